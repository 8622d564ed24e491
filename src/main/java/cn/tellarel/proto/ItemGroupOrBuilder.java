package cn.tellarel.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public abstract interface ItemGroupOrBuilder extends
		 MessageLiteOrBuilder {
	
}
