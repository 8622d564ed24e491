/*
 * Holds a protobuf-lite message with an optional PageInfo header (field 1) and a repeated list of
 * Document items (field 2). PageParser calls the stream constructor, which reads tags until end of
 * input and merges repeated header occurrences into one. It then freezes the items list in a
 * finally block. CatalogPageBuilder assigns the package-private fields header, items and bitField
 * directly when it builds. Bit 0x1 of bitField decides whether the header is counted and
 * serialized.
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

public final class CatalogPage extends GeneratedMessageLite
    implements CatalogPageOrBuilder {

  /**
   * Returned by getParserForType and used by CatalogPageBuilder.mergeFrom to decode a stream.
   */
  public static Parser<CatalogPage> parser = new PageParser();

  private static final CatalogPage defaultInstance = new CatalogPage();
  private byte memoizedIsInitialized = -1;
  private int memoizedSerializedSize = -1;

  static {
    defaultInstance.initFields();
  }

  private CatalogPage(GeneratedMessageLite.Builder builder)
  {
    super(builder);
  }

  // Lets the builder create an instance through the private constructor.
  CatalogPage(GeneratedMessageLite.Builder builder, byte unused)
  {
    this(builder);
  }

  private CatalogPage() {
  }

  private void initFields()
  {
    // An absent header reads as the PageInfo default rather than null; hasHeader tells the two
    // apart.
    header = PageInfo.getDefaultInstance();
    items = Collections.emptyList();
  }

  private CatalogPage(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    initFields();
    // Bit 0x2 records that items has been swapped for a mutable ArrayList during this parse.
    int mutable_bitField0_ = 0;
   
    try
    {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
        case 0:
          done = true;

          break;
        // 10 is field 1 with wire type 2. When a header was already read, the new one is merged
        // into a builder of the earlier one instead of replacing it.
        case 10:
          PageInfoBuilder subBuilder = null;
          if ((this.bitField & 0x1) == 1) {
            subBuilder = this.header.toBuilder();
          }
          this.header = input.readMessage(PageInfo.parser, extensionRegistry);
          if (subBuilder != null) {
            subBuilder.mergeFrom(this.header);
            this.header = subBuilder.buildPartial();
          }
          this.bitField |= 1;

          break;
        default:
          // Unknown tags are skipped; a false return ends parsing.
          if (parseUnknownField(input, extensionRegistry, tag)) 
        	  break;
          done = true;

          break;
        // 18 is field 2 with wire type 2: one Document, appended in wire order.
        case 18:
          if ((mutable_bitField0_ & 0x2) != 2) {
            this.items = new ArrayList<Document>();
            mutable_bitField0_ |= 2;
          }
          this.items.add(input.readMessage(Document.PARSER, extensionRegistry));
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The unfinished message lets CatalogPageBuilder.mergeFrom keep what was decoded before the
      // error.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
    }
    finally
    {
      // Freezes items on success or failure, so the unfinished message handed back is read-only
      // too.
      if ((mutable_bitField0_ & 0x2) == 2) {
        this.items = Collections.unmodifiableList(this.items);
      }
      makeExtensionsImmutable();
    }
  }

  // Lets the parser create an instance through the private constructor.
  CatalogPage(CodedInputStream input, ExtensionRegistryLite extensionRegistry, byte unused)
      throws InvalidProtocolBufferException {
    this(input, extensionRegistry);
  }

  public static CatalogPageBuilder newBuilder() {
    return CatalogPageBuilder.create();
  }

  public Parser<CatalogPage> getParserForType() {
    return parser;
  }

  /**
   * Package-private so CatalogPageBuilder.buildPartialMessage can assign them; bit 0x1 means the
   * header is set.
   */
  int bitField;
  PageInfo header;
  List<Document> items;
  public boolean hasHeader()
  {
    return (this.bitField & 0x1) == 1;
  }
  public PageInfo getHeader() {
    return this.header;
  }

  public List<Document> getItemsList() {
    return this.items;
  }

  public boolean isInitialized()
  {
    byte isInitialized = this.memoizedIsInitialized;
    if (isInitialized != -1)
      return isInitialized == 1;
    // There are no required fields, so the cached value is always 1.
    this.memoizedIsInitialized = 1;
    return true;
  }

  /**
   * The header counts only when bit 0x1 is set, so a default header that was never set adds
   * nothing.
   */
  public int getSerializedSize()
  {
    int size = this.memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    if ((this.bitField & 0x1) == 1) {
      size += CodedOutputStream.computeMessageSize(1, this.header);
    }
    for (int i = 0; i < this.items.size(); i++) {
      size += CodedOutputStream.computeMessageSize(2, this.items.get(i));
    }
    this.memoizedSerializedSize = size;
    return size;
  }

  protected Object writeReplace() throws java.io.ObjectStreamException
  {
    return super.writeReplace();
  }

  public static CatalogPage getDefaultInstance() {
    return defaultInstance;
  }

  public MessageLite getDefaultInstanceForType() {
    return defaultInstance;
  }

  public void writeTo(CodedOutputStream output)
    throws IOException
  {
    // Computes and caches the sizes before writing, as the nested length prefixes depend on them.
    getSerializedSize();
    if ((this.bitField & 0x1) == 1) {
      output.writeMessage(1, this.header);
    }
    for (int i = 0; i < this.items.size(); i++) {
      output.writeMessage(2, this.items.get(i));
    }
  }

  public MessageLite.Builder newBuilderForType() {
    return CatalogPageBuilder.create();
  }
  public MessageLite.Builder toBuilder() { return CatalogPageBuilder.create().mergeFrom(this); }

}
