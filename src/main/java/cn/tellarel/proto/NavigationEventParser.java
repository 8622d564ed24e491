/*
 * Connects the library's AbstractParser to NavigationEvent's stream-reading constructor. The
 * inherited entry points all arrive at parsePartialFrom, which returns whatever the constructor
 * built from the stream.
 */
package cn.tellarel.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class NavigationEventParser extends AbstractParser<NavigationEvent> {
 @Override
 public final NavigationEvent parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
     throws InvalidProtocolBufferException {
  // The byte argument only picks the package-visible constructor.
  return new NavigationEvent(input, extensionRegistry, (byte) 0);
 }
}
