/*
 * Holds a protobuf-lite message with an optional int32 count (field 1) and a repeated list of
 * CatalogPage messages (field 2). CatalogParser calls the stream constructor, which reads tags
 * until end of input and hands each page to CatalogPage.parser. It then freezes the pages list in
 * a finally block, so even a partially parsed result is read-only. getSerializedSize caches the
 * encoded length, and writeTo calls it before emitting fields in field-number order. A shared
 * default instance stands for the empty message.
 */
package cn.tellarel.proto;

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

public final class Catalog extends GeneratedMessageLite
    implements PageListOrBuilder
{
  /**
   * Returned by getParserForType; its parsePartialFrom calls the stream constructor below.
   */
  public static Parser<Catalog> parser = new CatalogParser();

  private static final Catalog defaultInstance = new Catalog();
  /**
   * -1 means not yet computed; once isInitialized runs it holds 1.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * -1 means not yet computed; otherwise it holds the byte length cached by getSerializedSize.
   */
  private int memoizedSerializedSize = -1;
  /**
   * Bit 0x1 records that count was present, so an explicit 0 can be told apart from an absent
   * count.
   */
  int bitField;
  int count;
  List<CatalogPage> pages;

  static {
    defaultInstance.initFields();
  }

  public boolean hasCount()
  {
    return (this.bitField & 0x1) == 1;
  }
  public int getCount() {
    return this.count;
  }

  public List<CatalogPage> getPagesList() {
    return this.pages;
  }

  private Catalog(GeneratedMessageLite.Builder builder) {
    super(builder);
  }

  // Lets the builder create an instance through the private constructor.
  Catalog(GeneratedMessageLite.Builder builder, byte unused) {
    this(builder);
  }

  private Catalog() {
  }

  private void initFields()
  {
    this.count = 0;
    // Starts as the shared immutable empty list; parsing swaps in an ArrayList only when the first
    // page arrives.
    this.pages = Collections.emptyList();
  }

  private Catalog(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
  {
    initFields();
    // Bit 0x2 tracks whether pages has been replaced by a mutable ArrayList during this parse; it
    // is local and never stored in bitField.
    int mutable_bitField0_ = 0;
  
    try
    {
      boolean done = false;
      while (!done) {
        // A tag is (field number << 3) | wire type; 0 means end of input.
        int tag = input.readTag();
        switch (tag) {
        case 0:
          done = true;

          break;
        // 8 is field 1 with wire type 0 (varint); a repeated occurrence overwrites the earlier
        // count.
        case 8:
          this.bitField |= 1;
          this.count = input.readInt32();

          break;
        default:
          // Unrecognized tags are skipped by parseUnknownField; a false return (an end-group tag)
          // stops the loop.
          if (parseUnknownField(input, extensionRegistry, tag)) 
        	  break;
          done = true;

          break;
        // 18 is field 2 with wire type 2 (length-delimited): one page, appended in wire order.
        case 18:
          if ((mutable_bitField0_ & 0x2) != 2) {
            this.pages = new ArrayList<CatalogPage>();
            mutable_bitField0_ |= 2;
          }
          this.pages.add(input.readMessage(CatalogPage.parser, extensionRegistry));
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaches the partly filled message so a caller can still recover what was read before the
      // error.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Other I/O failures are rewrapped so this constructor only throws
      // InvalidProtocolBufferException.
      throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
    }
    finally
    {
      // Runs on success and failure alike, so the list returned by getPagesList cannot be modified
      // afterwards.
      if ((mutable_bitField0_ & 0x2) == 2) {
        this.pages = Collections.unmodifiableList(this.pages);
      }
      makeExtensionsImmutable();
    }
  }

  // Lets the parser create an instance through the private constructor.
  Catalog(CodedInputStream input, ExtensionRegistryLite extensionRegistry, byte unused)
      throws InvalidProtocolBufferException
  {
    this(input, extensionRegistry);
  }

  public static PageListBuilder newBuilder() {
    return PageListBuilder.create();
  }

  public Parser<Catalog> getParserForType()
  {
    return parser;
  }

  public MessageLite getDefaultInstanceForType() {
    return defaultInstance;
  }

  /**
   * There are no required fields, so the first call caches 1 and every call returns true.
   */
  public boolean isInitialized()
  {
    byte isInitialized = this.memoizedIsInitialized;
    if (isInitialized != -1)
      return isInitialized == 1;
    this.memoizedIsInitialized = 1;
    return true;
  }

  /**
   * For example count 5 costs 2 bytes (one tag byte plus a one-byte varint); each page adds its
   * tag, length prefix and body.
   */
  public int getSerializedSize()
  {
    int size = this.memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    if ((this.bitField & 0x1) == 1) {
      size += CodedOutputStream.computeInt32Size(1, this.count);
    }
    for (int i = 0; i < this.pages.size(); i++) {
      size += CodedOutputStream.computeMessageSize(2, this.pages.get(i));
    }
    this.memoizedSerializedSize = size;
    return size;
  }

  protected Object writeReplace() throws java.io.ObjectStreamException
  {
    return super.writeReplace();
  }

  public static Catalog getDefaultInstance() {
    return defaultInstance;
  }

  public void writeTo(CodedOutputStream output)
    throws IOException
  {
    // Fills the size caches first so each nested page's length prefix can be written from its
    // cached size.
    getSerializedSize();
    if ((this.bitField & 0x1) == 1) {
      output.writeInt32(1, this.count);
    }
    for (int i = 0; i < this.pages.size(); i++) {
      output.writeMessage(2, this.pages.get(i));
    }
  }

  public MessageLite.Builder toBuilder() { return PageListBuilder.create().mergeFrom(this); }
  public MessageLite.Builder newBuilderForType() {
    return PageListBuilder.create();
  }

}
