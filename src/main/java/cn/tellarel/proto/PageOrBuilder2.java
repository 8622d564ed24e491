package cn.tellarel.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public abstract interface PageOrBuilder2 extends
		MessageLiteOrBuilder {
	
}
