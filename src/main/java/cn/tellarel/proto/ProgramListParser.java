/*
 * Connects the library's AbstractParser to ProgramList's stream-reading constructor. The inherited
 * parse methods reach parsePartialFrom, which returns whatever the constructor built from the
 * stream.
 */
package cn.tellarel.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class ProgramListParser extends AbstractParser<ProgramList> {
  @Override
  public final ProgramList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // The byte argument only selects the package-visible constructor.
    return new ProgramList(input, extensionRegistry, (byte) 0);
  }
}
