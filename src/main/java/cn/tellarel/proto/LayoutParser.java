/*
 * Connects Layout's stream constructor to the library's parser, so Layout.parser and its inherited
 * parse methods produce Layout instances.
 */
package cn.tellarel.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class LayoutParser extends AbstractParser<Layout> {
    @Override
    public final Layout parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return new Layout(codedInputStream, extensionRegistryLite, (byte) 0);
    }
}
