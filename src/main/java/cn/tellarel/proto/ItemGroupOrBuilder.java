/*
 * Empty marker interface implemented by ItemGroupBuilder; it adds no methods.
 */
package cn.tellarel.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ItemGroupOrBuilder extends
		 MessageLiteOrBuilder {
	
}
