package cn.tellarel.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public abstract interface NavigationEventOrBuilder 
    extends MessageLiteOrBuilder {
}
