/*
 * Parses a TaggedStringList by passing the stream and extension registry to its package-level
 * parsing constructor, on which AbstractParser builds its other parse methods.
 */
package cn.tellarel.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class TaggedStringListParser extends AbstractParser<TaggedStringList> {
  public TaggedStringList parsePartialFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return new TaggedStringList(input, extensionRegistry, (byte) 0);
  }
}
