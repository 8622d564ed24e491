/*
 * Holds a protobuf-lite message with an optional int32 number (field 1) and an optional string
 * name (field 2), and tracks which fields are present as bits in bitField0. Instances come from
 * three places: PageInfoBuilder.buildPartial, which assigns the fields right after construction;
 * the parsing constructor, reached through PageInfoParser; or the shared default instance. Size
 * computation and writeTo both skip any field whose bit is clear. The name is converted between
 * String and ByteString on demand, and the converted form is cached in place of the original.
 */
package cn.tellarel.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class PageInfo extends
        GeneratedMessageLite implements
        PageInfoOrBuilder {
  public static Parser<PageInfo> parser = new PageInfoParser();

  // Use PageInfo.newBuilder() to construct.
  private PageInfo(GeneratedMessageLite.Builder builder) {
    super(builder);
  }
  // Package-level entry for the builder; the byte argument is ignored.
  PageInfo(GeneratedMessageLite.Builder builder, byte marker) {
    this(builder);
  }
  private PageInfo() {
  }
  private static final PageInfo defaultInstance;
  public static PageInfo getDefaultInstance() {
    return defaultInstance;
  }

  public PageInfo getDefaultInstanceForType() {
    return defaultInstance;
  }

  /**
   * Bit 0x1 marks number as set and bit 0x2 marks name as set; a field whose bit is clear reads as
   * its default.
   */
  int bitField0;
  // field 1, int32
  int number;
  public boolean hasNumber() {
    return ((bitField0 & 0x00000001) == 0x00000001);
  }
  public int getNumber() {
    return number;
  }

  // field 2, string; holds either a String or a ByteString
  Object name;
  public boolean hasName() {
    return ((bitField0 & 0x00000002) == 0x00000002);
  }
  /**
   * Decodes a stored ByteString as UTF-8 but caches the String only when the bytes are valid, so
   * invalid input keeps its raw bytes for writing back unchanged.
   */
  public String getName() {
    Object ref = name;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString byteString = (ByteString) ref;
      String utf8String = byteString.toStringUtf8();
      if (byteString.isValidUtf8()) {
        name = utf8String;
      }
      return utf8String;
    }
  }
  /**
   * Encodes a stored String to UTF-8 once and caches the ByteString, so getSerializedSize and
   * writeTo reuse the same bytes.
   */
  private ByteString getNameBytes() {
    Object ref = name;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      name = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  private void initFields() {
    number = 0;
    name = "";
  }

  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // There are no required fields, so the first call stores 1 and the check never fails.
    memoizedIsInitialized = 1;
    return true;
  }

  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    // A value of -1 means the size is not yet computed; the cached size assumes the fields stay
    // unchanged after the first call. Example: number 150 and name "ab" give 3 bytes (tag plus a
    // two-byte varint) and 4 bytes (tag, length, two bytes), so 7 in total.
    int size = memoizedSerializedSize;
    if (size != -1) return size;
  
    size = 0;
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream.computeInt32Size(1, number);
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream.computeBytesSize(2, getNameBytes());
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    // Fills the cached size before writing; fields go out in field-number order and only when
    // their bit is set.
    getSerializedSize();
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      output.writeInt32(1, number);
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      output.writeBytes(2, getNameBytes());
    }
  }

  @Override
  protected Object writeReplace() throws java.io.ObjectStreamException {
    return super.writeReplace();
  }

  @Override
  public Parser<PageInfo> getParserForType() {
    return parser;
  }

  private PageInfo(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    initFields();
    try {
      boolean done = false;
      while (!done) {
        // Tag 0 means end of input; 8 is field 1 as a varint and 18 is field 2 length-delimited. A
        // repeated tag overwrites the earlier value.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // Unknown tags go to parseUnknownField; a false return, as on an end-group tag, stops
            // the loop.
            if (!parseUnknownField(input,
                extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 8: {
            bitField0 |= 0x00000001;
            number = input.readInt32();
            break;
          }
          case 18: {
            bitField0 |= 0x00000002;
            name = input.readBytes();
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaches the partly read message so PageInfoBuilder.mergeFrom can still merge the fields
      // decoded before the error.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      makeExtensionsImmutable();
    }
  }

  // Package-level entry for the parser; the byte argument is ignored.
  PageInfo(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry,
      byte marker)
      throws InvalidProtocolBufferException {
    this(input, extensionRegistry);
  }

  public MessageLite.Builder newBuilderForType() {
    return PageInfoBuilder.create();
  }

  public static PageInfoBuilder newBuilder() {
    return PageInfoBuilder.create();
  }

  public static PageInfoBuilder newBuilder(PageInfo prototype) {
    return PageInfoBuilder.create().mergeFrom(prototype);
  }

  public PageInfoBuilder toBuilder() {
    return newBuilder(this);
  }

  static {
    // The default instance has no bits set; builders compare against it by identity to skip
    // merging.
    defaultInstance = new PageInfo();
    defaultInstance.initFields();
  }
}
