/*
 * Parser for CatalogPage: parsePartialFrom builds a message straight from the stream through the
 * package-private constructor.
 */
package cn.tellarel.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class PageParser extends AbstractParser
{
  public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
  {
    // The unused byte only selects the accessible overload.
    return new CatalogPage(input, extensionRegistry, (byte) 0);
  }
}
