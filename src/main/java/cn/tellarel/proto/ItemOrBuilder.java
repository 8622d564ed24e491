/*
 * Declares no members of its own; ItemBuilder implements it as its MessageLiteOrBuilder type.
 */
package cn.tellarel.proto;

public interface ItemOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
}
