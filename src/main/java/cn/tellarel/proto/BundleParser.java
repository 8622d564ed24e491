/*
 * Plugs Bundle's stream-reading constructor into protobuf's AbstractParser, whose parse methods
 * build on parsePartialFrom.
 */
package cn.tellarel.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class BundleParser extends AbstractParser
{
  public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
  {
    return new Bundle(input, extensionRegistry, (byte) 0);
  }
}
