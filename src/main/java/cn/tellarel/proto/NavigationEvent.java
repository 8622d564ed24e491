/*
 * Holds one immutable navigation event with three optional fields: an action, a page type and a
 * target string, numbered 1 to 3 on the wire. Instances come from NavigationEventBuilder, from
 * NavigationEventParser through the stream constructor, or from the shared default instance.
 * Presence bits in bitField0_ decide which fields are sized and written. writeTo and
 * getSerializedSize read them in the same field order. The target field switches lazily between
 * String and ByteString forms, and the latest conversion is cached back into the field.
 */
package cn.tellarel.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class NavigationEvent extends GeneratedMessageLite
    implements NavigationEventOrBuilder {
 /**
  * A shared parser that delegates to the stream constructor below. The message's getParserForType
  * returns it, and the builder uses it to merge from a stream.
  */
 public static Parser<NavigationEvent> PARSER = new NavigationEventParser();
 /**
  * The all-defaults event. The builder compares against it by identity, so merging this exact
  * object changes nothing.
  */
 private static final NavigationEvent defaultInstance = new NavigationEvent();

 private NavigationEvent(GeneratedMessageLite.Builder builder) {
  super(builder);
 }
 // Package entry point used by NavigationEventBuilder.
 NavigationEvent(GeneratedMessageLite.Builder builder, byte unused) {
  this(builder);
 }
 private NavigationEvent() {
 }
 static {
  defaultInstance.initFields();
 }
 public static NavigationEvent getDefaultInstance() {
  return defaultInstance;
 }
 @Override
 public final MessageLite getDefaultInstanceForType() {
  return defaultInstance;
 }
 /**
  * Presence bits: 1 for action, 2 for pageType, 4 for target. A field only reaches the wire when
  * its bit is set, even if it holds a non-default value.
  */
 int bitField0_;
 
 ActionType action;
 
 public final boolean hasAction() {
  return ((bitField0_ & 0x00000001) == 1);
 }
 public final ActionType getAction() {
  return action;
 }
 
 PageType pageType;
 
 public final boolean hasPageType() {
  return ((bitField0_ & 0x00000002) == 2);
 }
 public final PageType getPageType() {
  return pageType;
 }
 
 /**
  * Holds either a String or the raw ByteString read from the wire. It is empty by default.
  */
 Object target;
 public final boolean hasTarget() {
  return ((bitField0_ & 0x00000004) == 4);
 }
 /**
  * Decodes the bytes as UTF-8 on each call until a decode succeeds cleanly. Only valid UTF-8
  * replaces the stored bytes with the String. Invalid input is decoded again on every call.
  */
 public final java.lang.String getTarget() {
  java.lang.Object ref = target;
  if (ref instanceof java.lang.String) {
   return (java.lang.String) ref;
  } else {
   com.google.protobuf.ByteString bs = 
    (com.google.protobuf.ByteString) ref;
   java.lang.String s = bs.toStringUtf8();
   if (bs.isValidUtf8()) {
    target = s;
   }
   return s;
  }
 }
 /**
  * Encodes a stored String once and keeps the ByteString. Later size and write passes then reuse
  * the same bytes.
  */
 private com.google.protobuf.ByteString getTargetBytes() {
  java.lang.Object ref = target;
  if (ref instanceof java.lang.String) {
   com.google.protobuf.ByteString b = 
       com.google.protobuf.ByteString.copyFromUtf8((java.lang.String) ref);
   target = b;
   return b;
  } else {
   return (com.google.protobuf.ByteString) ref;
  }
 }
 private void initFields() {
  action = ActionType.OVERLAY;
  pageType = PageType.HOME;
  target = "";
 }
 /**
  * -1 means not yet checked. With no required fields, the first check always records 1 (true).
  */
 private byte memoizedIsInitialized = -1;
 @Override
 public final boolean isInitialized() {
  byte isInitialized = memoizedIsInitialized;
  if (isInitialized != -1) return isInitialized == 1;
  
  
  memoizedIsInitialized = 1;
  return true;
 }
 
 @Override
 public final void writeTo(com.google.protobuf.CodedOutputStream output)
                     throws java.io.IOException {
  // Called first so the memoized size exists before any bytes are written. Its result is not
  // needed here.
  getSerializedSize();
  if (((bitField0_ & 0x00000001) == 1)) {
   output.writeEnum(1, action.getNumber());
  }
  if (((bitField0_ & 0x00000002) == 2)) {
   output.writeEnum(2, pageType.getNumber());
  }
  if (((bitField0_ & 0x00000004) == 4)) {
   output.writeBytes(3, getTargetBytes());
  }
 }
 
 /**
  * The encoded length, cached after the first computation. With only action set to PLAY,
  * computeEnumSize(1, 2) gives one tag byte plus one varint byte, so 2.
  */
 private int memoizedSerializedSize = -1;
 @Override
 public final int getSerializedSize() {
  int size = memoizedSerializedSize;
  if (size != -1) return size;

  size = 0;
  if (((bitField0_ & 0x00000001) == 1)) {
    size += com.google.protobuf.CodedOutputStream
      .computeEnumSize(1, action.getNumber());
  }
  if (((bitField0_ & 0x00000002) == 2)) {
    size += com.google.protobuf.CodedOutputStream
      .computeEnumSize(2, pageType.getNumber());
  }
  if (((bitField0_ & 0x00000004) == 4)) {
    size += com.google.protobuf.CodedOutputStream
      .computeBytesSize(3, getTargetBytes());
  }
  memoizedSerializedSize = size;
  return size;
 }
 
 @java.lang.Override
 protected final java.lang.Object writeReplace()
     throws java.io.ObjectStreamException {
  return super.writeReplace();
 }
 
 @java.lang.Override
 public final com.google.protobuf.Parser<NavigationEvent> getParserForType() {
   return PARSER;
 }
 
 private NavigationEvent(
     com.google.protobuf.CodedInputStream input,
     com.google.protobuf.ExtensionRegistryLite extensionRegistry)
     throws InvalidProtocolBufferException {
   // Starts from defaults so fields missing from the input keep OVERLAY, HOME and "".
   initFields();
   boolean done = false;
   try {
     while (!done) {
       // Each tag is fieldNumber << 3 | wireType. So 8 is field 1 as a varint, 16 is field 2 as a
       // varint, and 26 (3 << 3 | 2) is field 3 as length-delimited. A tag of 0 means the input
       // has ended.
       int tag = input.readTag();
       switch (tag) {
         case 0:
           done = true;
           break;
         default: {
           // Unknown tags are handed to the base class. A false result ends the loop.
           if (!parseUnknownField(input, extensionRegistry, tag)) {
             done = true;
           }
           break;
         }
         case 8: {
           int rawValue = input.readEnum();
           ActionType value = ActionType.forNumber(rawValue);
           // An enum number that forNumber does not know is dropped. The field keeps its default
           // and its presence bit stays clear.
           if (value != null) {
             bitField0_ |= 0x00000001;
             action = value;
           }
           break;
         }
         case 16: {
           int rawValue = input.readEnum();
           PageType value = PageType.forNumber(rawValue);
           if (value != null) {
             bitField0_ |= 0x00000002;
             pageType = value;
           }
           break;
         }
         case 26: {
           // The bytes are kept undecoded; getTarget converts them on first read.
           bitField0_ |= 0x00000004;
           target = input.readBytes();
           break;
         }
       }
     }
   } catch (InvalidProtocolBufferException e) {
     // The partly filled message travels with the exception, so
     // NavigationEventBuilder.mergeFromStream can still merge what was read before the failure.
     throw e.setUnfinishedMessage(this);
   } catch (IOException e) {
     throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
   } finally {
     makeExtensionsImmutable();
   }
 }

 // Package entry point used by NavigationEventParser.
 NavigationEvent(CodedInputStream input, ExtensionRegistryLite extensionRegistry, byte unused)
     throws InvalidProtocolBufferException {
   this(input, extensionRegistry);
 }
 
 
 @Override
 public final MessageLite.Builder newBuilderForType() { return NavigationEventBuilder.create(); }
 /**
  * Starts a fresh builder and copies only the fields whose presence bits are set in the prototype.
  */
 public static NavigationEventBuilder newBuilder(cn.tellarel.proto.NavigationEvent prototype) {
  return NavigationEventBuilder.create().mergeFromEvent(prototype);
 }
 @Override
 public final NavigationEventBuilder toBuilder() { return newBuilder(this); }
}
