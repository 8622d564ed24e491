/*
 * Parser for Document that delegates to its package-level stream constructor; the inherited
 * parseFrom methods build on parsePartialFrom.
 */
package cn.tellarel.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class DocumentParser extends AbstractParser<Document> {
    public final Document parsePartialFrom(CodedInputStream input,
                                           ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return new Document(input, extensionRegistry, (byte) 0);
    }
}
