package cn.tellarel.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PageOrBuilder3 extends MessageLiteOrBuilder {
}
