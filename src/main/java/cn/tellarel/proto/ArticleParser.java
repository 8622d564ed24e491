/*
 * Parses Article messages from a coded stream through Article's stream constructor, which fills
 * the fields and attaches any partial message to a parse error.
 */
package cn.tellarel.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class ArticleParser extends AbstractParser<Article> {
    @Override
    public final Article parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new Article(input, extensionRegistry);
    }
}
