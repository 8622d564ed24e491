/*
 * Parser for DocumentList that passes the stream to its package-level constructor; AbstractParser
 * supplies the parseFrom variants built on parsePartialFrom.
 */
package cn.tellarel.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class DocumentListParser extends AbstractParser<DocumentList> {
    public final DocumentList parsePartialFrom(CodedInputStream input,
                                               ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return new DocumentList(input, extensionRegistry, (byte) 0);
    }
}
