/*
 * Holds a protobuf message with two optional string fields, numbers 1 and 2, and a repeated
 * Section field, number 3. The private constructor reads it from a CodedInputStream and writeTo
 * writes it back. bitField records which of the two strings were present. Each string is held as
 * either a String or a ByteString and is converted lazily in whichever direction is asked for,
 * with the result cached. Serialized size and initialization status are memoized, with -1 meaning
 * not yet computed.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Bundle extends GeneratedMessageLite
  implements ReplyOrBuilder
{
  private static final Bundle defaultInstance = new Bundle();
  public static Parser<Bundle> PARSER = new BundleParser();
  /**
   * Bit 0x1 is set when title was present and 0x2 when subtitle was; the has-methods, the size
   * count and writeTo test these bits rather than the field values.
   */
  int bitField;
  /**
   * Holds either a String or a ByteString; the accessors replace it with whichever form they last
   * converted to.
   */
  Object title;
  Object subtitle;
  List<Section> items;
  private byte memoizedIsInitialized;
  private int memoizedSerializedSize;

  private Bundle()
  {
    this.memoizedIsInitialized = -1;
    this.memoizedSerializedSize = -1;
  }

  private Bundle(GeneratedMessageLite.Builder builder)
  {
    super(builder);
    this.memoizedIsInitialized = -1;
    this.memoizedSerializedSize = -1;
  }

  /**
   * Package-visible entry to the private builder constructor; the byte argument only gives it a
   * distinct signature.
   */
  Bundle(GeneratedMessageLite.Builder builder, byte unused)
  {
    this(builder);
  }

  /**
   * Reads tags until tag 0 (end of input) or until parseUnknownField returns false. Each tag is
   * the field number shifted left three bits plus wire type 2, so 10 is field 1, 18 is field 2 and
   * 26 is field 3.
   */
  private Bundle(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
  {
    int mutableBitField = 0;
    this.memoizedIsInitialized = -1;
    this.memoizedSerializedSize = -1;
    // Starts every field at its empty value, so absent fields read as "" or an empty list.
    initFields();
    boolean done = false;

    try {
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          case 10:
            this.bitField |= 0x1;
            this.title = input.readBytes();
            break;
          case 18:
            this.bitField |= 0x2;
            this.subtitle = input.readBytes();
            break;
          case 26:
            // the list is created lazily on the first item
            if ((mutableBitField & 0x4) != 4) {
              this.items = new ArrayList<>();
              mutableBitField |= 0x4;
            }
            this.items.add(input.readMessage(Section.parser, extensionRegistry));
            break;
          default:
            // Unknown fields are handed to parseUnknownField; a false return ends the loop.
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              done = true;
            }
            break;
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaches the partly filled message so callers can see what was read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // Runs even when parsing fails, so a partial message never exposes a mutable list; the bit
      // is set only when this parse replaced the empty list from initFields.
      if ((mutableBitField & 0x4) == 4) {
        this.items = Collections.unmodifiableList(this.items);
      }
      makeExtensionsImmutable();
    }
  }

  Bundle(CodedInputStream input, ExtensionRegistryLite extensionRegistry, byte unused) throws InvalidProtocolBufferException
  {
    this(input, extensionRegistry);
  }

  public static Bundle getDefaultInstance()
  {
    return defaultInstance;
  }

  private ByteString getTitleBytes()
  {
    // Encodes a String once and stores the ByteString, so later size and write calls reuse the
    // bytes.
    Object ref = this.title; ByteString b; if ((ref instanceof String)) { b = ByteString.copyFromUtf8((String)ref);
      this.title = b;
      return b;
    }
    return (ByteString)ref;
  }

  private ByteString getSubtitleBytes() {
    Object ref = this.subtitle; ByteString b;
    if ((ref instanceof String)) { b = ByteString.copyFromUtf8((String)ref);
      this.subtitle = b;
      return b;
    }
    return (ByteString)ref;
  }

  private void initFields()
  {
    this.title = "";
    this.subtitle = "";
    this.items = Collections.emptyList();
  }

  public final boolean hasTitle() { return (this.bitField & 0x1) == 1; } 
  public final String getTitle() {
    Object ref = this.title;
    if ((ref instanceof String)) {
      String s = (String)ref;
      return s;
    }

    ByteString bs = (ByteString)ref;
    String s = bs.toStringUtf8();
    // Invalid UTF-8 is not cached, so the field keeps the raw bytes and writeTo emits the original
    // input rather than replacement characters.
    if (bs.isValidUtf8()) {
      this.title = s;
    }

    return s;
  }

  public final boolean hasSubtitle()
  {
    return (this.bitField & 0x2) == 2;
  }

  public final List<Section> getItemsList() {
    return this.items;
  }

  public final boolean isInitialized() {
    byte isInitialized = this.memoizedIsInitialized;
    // The check has nothing to verify, so the first call caches 1 and every call returns true.
    if (isInitialized != -1) return isInitialized == 1;

    this.memoizedIsInitialized = 1;
    return true;
  }

  public final void writeTo(CodedOutputStream output) throws IOException {
    // Fills the size caches before any bytes are written.
    getSerializedSize();
    if ((this.bitField & 0x1) == 1) {
      output.writeBytes(1, getTitleBytes());
    }
    if ((this.bitField & 0x2) == 2) {
      output.writeBytes(2, getSubtitleBytes());
    }
    for (int i = 0; i < this.items.size(); i++)
      output.writeMessage(3, this.items.get(i));
  }

  public final int getSerializedSize()
  {
    // A value of -1 means not yet computed; after the first full pass the stored total is returned
    // directly.
    int size = this.memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if ((this.bitField & 0x1) == 1) {
      size += CodedOutputStream.computeBytesSize(1, getTitleBytes());
    }
    if ((this.bitField & 0x2) == 2) {
      size += CodedOutputStream.computeBytesSize(2, getSubtitleBytes());
    }
    for (int i = 0; i < this.items.size(); i++) {
      size += CodedOutputStream.computeMessageSize(3, this.items.get(i));
    }
    this.memoizedSerializedSize = size;
    return size;
  }

  public final MessageLite getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public final Parser<Bundle> getParserForType() {
    return PARSER;
  }

  public final MessageLite.Builder newBuilderForType() {
    return new ReplyBuilder();
  }

  public final MessageLite.Builder toBuilder() {
    return new ReplyBuilder().mergeReply(this);
  }

  protected final Object writeReplace() throws java.io.ObjectStreamException
  {
    return super.writeReplace();
  }
  
  static {
    // Needed because the no-argument constructor leaves title, subtitle and items null; this runs
    // after defaultInstance and PARSER are assigned.
    defaultInstance.initFields();
  }
}
