/*
 * Parses a PageInfo by passing the stream and extension registry to PageInfo's package-level
 * parsing constructor; AbstractParser derives its other parse methods from this one.
 */
package cn.tellarel.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class PageInfoParser extends AbstractParser<PageInfo> {
    public PageInfo parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return new PageInfo(input, extensionRegistry, (byte) 0);
    }
}
