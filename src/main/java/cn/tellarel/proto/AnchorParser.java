/*
 * Connects Anchor's stream constructor to the library's parser, so Anchor.parser and readMessage
 * can create Anchor instances without the initialization check.
 */
package cn.tellarel.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class AnchorParser extends AbstractParser<Anchor> {
    @Override
    public final Anchor parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return new Anchor(codedInputStream, extensionRegistryLite, (byte) 0);
    }
}
