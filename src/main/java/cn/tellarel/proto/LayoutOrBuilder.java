/*
 * Empty interface extending MessageLiteOrBuilder; it declares no methods of its own.
 */
package cn.tellarel.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface LayoutOrBuilder extends MessageLiteOrBuilder {
}
