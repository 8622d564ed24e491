/*
 * Parses a ConnectionConfig by passing the stream and extension registry to ConnectionConfig's
 * package-level three-argument constructor; AbstractParser builds its other parse methods on this
 * one.
 */
package cn.tellarel.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class PageMessageParser extends AbstractParser<ConnectionConfig> {
  public ConnectionConfig parsePartialFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return new ConnectionConfig(input, extensionRegistry, (byte) 0);
  }
}
