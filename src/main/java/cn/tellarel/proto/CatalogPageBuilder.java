/*
 * Collects a header and a list of Document items and turns them into CatalogPage messages. Items
 * use copy-on-write: bit 0x2 of bitField means items_ is a private ArrayList this builder may
 * change. Without that bit the list may be shared with a built or merged message, so
 * ensureItemsIsMutable copies it before any add. buildPartialMessage hands the current list to the
 * result and clears bit 0x2, so later adds copy instead of changing the built message.
 */
package cn.tellarel.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CatalogPageBuilder extends GeneratedMessageLite.Builder<CatalogPage, CatalogPageBuilder>
    implements CatalogPageOrBuilder {
  /**
   * Bit 0x1: header set; bit 0x2: items_ is owned and mutable.
   */
  private int bitField;

  private PageInfo header_ = PageInfo.getDefaultInstance();
  private List<Document> items_ = Collections.emptyList();

  CatalogPageBuilder() {}

  public CatalogPageBuilder setHeaderBuilder(PageInfoBuilder builderForValue) {
    this.header_ = builderForValue.build();
    this.bitField |= 1;
    return this;
  }

  /**
   * For example, after buildPartial the result and builder share one list; the next addItems
   * copies it first, so the result keeps its old items.
   */
  private void ensureItemsIsMutable() {
    if (!((this.bitField & 0x2) == 2)) {
      this.items_ = new ArrayList<Document>(this.items_);
      this.bitField |= 2;
    }
  }

  public CatalogPageBuilder addItems(Document value) {
    if (value == null)
    {
      throw new NullPointerException();
    }

    ensureItemsIsMutable();
    this.items_.add(value);

    return this;
  }

  public CatalogPageBuilder addItems(DocumentBuilder builderForValue)
  {
    ensureItemsIsMutable();
    this.items_.add(builderForValue.build());

    return this;
  }

  private CatalogPageBuilder clearFields()
  {
    super.clear();
    this.header_ = PageInfo.getDefaultInstance();
    // -2 is ~0x1 and -3 is ~0x2: each mask clears one flag and leaves the other bits alone.
    this.bitField &= -2;
    this.items_ = Collections.emptyList();
    this.bitField &= -3;
    return this;
  }

  public CatalogPageBuilder clear() {
    return clearFields();
  }

  private CatalogPageBuilder copyBuilder() {
    // Goes through buildPartialMessage, which freezes items_ and clears bit 0x2, so both builders
    // share the list until one of them adds to it.
    return new CatalogPageBuilder().mergeFrom(buildPartialMessage());
  }

  public CatalogPageBuilder clone() {
    return copyBuilder();
  }

  public CatalogPage getDefaultInstanceForType()
  {
    return CatalogPage.getDefaultInstance();
  }

  public CatalogPage build()
  {
    CatalogPage result = buildPartialMessage();
    // CatalogPage.isInitialized always returns true, so this check never throws.
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  public CatalogPage buildPartial() {
    return buildPartialMessage();
  }

  private CatalogPage buildPartialMessage() {
    CatalogPage result = new CatalogPage(this, (byte) 0);
    int from_bitField = this.bitField;
    int to_bitField = 0;
    // Only the header-present bit moves to the message; bit 0x2 belongs to the builder alone.
    if ((from_bitField & 0x1) == 1)
    {
      to_bitField |= 1;
    }
    // When bit 0x1 is clear, header_ is the PageInfo default, and the cleared bit keeps it out of
    // serialization.
    result.header = this.header_;
    if ((this.bitField & 0x2) == 2) {
      this.items_ = Collections.unmodifiableList(this.items_);
      this.bitField &= -3;
    }
    result.items = this.items_;
    result.bitField = to_bitField;
    return result;
  }

  public final boolean isInitialized() {
    return true;
  }

  public CatalogPageBuilder mergeFrom(CatalogPage other) {
    // Merging the default instance is a no-op, checked by identity.
    if (other == CatalogPage.getDefaultInstance()) return this;
    if (other.hasHeader()) {
      PageInfo value = other.getHeader();
      // An existing non-default header is merged with the incoming one; otherwise the incoming
      // header is taken as is.
      if (((this.bitField & 0x1) == 1) && (this.header_ != PageInfo.getDefaultInstance()))
      {
        this.header_ = PageInfo.newBuilder(this.header_).mergeFrom(value).buildPartial();
      }
      else
      {
        this.header_ = value;
      }

      this.bitField |= 1;
    }
    if (!other.items.isEmpty()) {
      // When this list is empty, the other message's list is shared rather than copied, and bit
      // 0x2 is cleared so a later add copies it first.
      if (this.items_.isEmpty()) {
        this.items_ = other.items;
        this.bitField &= -3;
      } else {
        ensureItemsIsMutable();
        this.items_.addAll(other.items);
      }
    }
    return this;
  }

  public CatalogPageBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
  {
    CatalogPage parsedPageBuilder = null;
    try {
      parsedPageBuilder = CatalogPage.parser.parsePartialFrom(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      // The recovered partial message is still merged in the finally block before the exception
      // propagates.
      parsedPageBuilder = (CatalogPage)e.getUnfinishedMessage();
      throw e;
    } finally {
      if (parsedPageBuilder != null)
        mergeFrom(parsedPageBuilder);
    }
    return this;
  }

  static CatalogPageBuilder create()
  {
    return new CatalogPageBuilder();
  }

}
