package cn.tellarel.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PageBuilder3 extends GeneratedMessageLite.Builder<Page2, PageBuilder3>
    implements PageOrBuilder2 {
  private int bitField;

  private PageInfo header_ = PageInfo.getDefaultInstance();
  private List<Document> items_ = Collections.emptyList();

  PageBuilder3() {}

  public PageBuilder3 setHeaderBuilder(PageInfoBuilder builderForValue) {
    this.header_ = builderForValue.build();
    this.bitField |= 1;
    return this;
  }

  private void ensureItemsIsMutable() {
    if (!((this.bitField & 0x2) == 2)) {
      this.items_ = new ArrayList<Document>(this.items_);
      this.bitField |= 2;
    }
  }

  public PageBuilder3 addItems(Document value) {
    if (value == null)
    {
      throw new NullPointerException();
    }

    ensureItemsIsMutable();
    this.items_.add(value);

    return this;
  }

  public PageBuilder3 addItems(DocumentBuilder builderForValue)
  {
    ensureItemsIsMutable();
    this.items_.add(builderForValue.build());

    return this;
  }

  private PageBuilder3 clearFields()
  {
    super.clear();
    this.header_ = PageInfo.getDefaultInstance();
    this.bitField &= -2;
    this.items_ = Collections.emptyList();
    this.bitField &= -3;
    return this;
  }

  public PageBuilder3 clear() {
    return clearFields();
  }

  private PageBuilder3 copyBuilder() {
    return new PageBuilder3().mergeFrom(buildPartialMessage());
  }

  public PageBuilder3 clone() {
    return copyBuilder();
  }

  public Page2 getDefaultInstanceForType()
  {
    return Page2.getDefaultInstance();
  }

  public Page2 build()
  {
    Page2 result = buildPartialMessage();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  public Page2 buildPartial() {
    return buildPartialMessage();
  }

  private Page2 buildPartialMessage() {
    Page2 result = new Page2(this, (byte) 0);
    int from_bitField = this.bitField;
    int to_bitField = 0;
    if ((from_bitField & 0x1) == 1)
    {
      to_bitField |= 1;
    }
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

  public PageBuilder3 mergeFrom(Page2 other) {
    if (other == Page2.getDefaultInstance()) return this;
    if (other.hasHeader()) {
      PageInfo value = other.getHeader();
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

  public PageBuilder3 mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
  {
    Page2 parsedPageBuilder = null;
    try {
      parsedPageBuilder = Page2.parser.parsePartialFrom(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      parsedPageBuilder = (Page2)e.getUnfinishedMessage();
      throw e;
    } finally {
      if (parsedPageBuilder != null)
        mergeFrom(parsedPageBuilder);
    }
    return this;
  }

  static PageBuilder3 create()
  {
    return new PageBuilder3();
  }

}
