/*
 * Marker interface that joins navigation events and their builder under the library's
 * MessageLiteOrBuilder.
 */
package cn.tellarel.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface NavigationEventOrBuilder 
    extends MessageLiteOrBuilder {
}
