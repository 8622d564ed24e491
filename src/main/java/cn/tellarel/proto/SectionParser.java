/*
 * Parses Section messages by running the stream-reading Section constructor, which returns a
 * message or throws with the unfinished one attached.
 */
package cn.tellarel.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

final class SectionParser
  extends AbstractParser
{
  @Override
  public final Object parsePartialFrom(CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) {
    return new Section(input, extensionRegistry
        );
  }

}
