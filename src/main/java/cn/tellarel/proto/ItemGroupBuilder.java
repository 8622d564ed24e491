/*
 * Builds DocumentList messages from an optional int version and a list of Document items. It uses
 * the same copy-on-write scheme as CatalogPageBuilder. Bit 0x2 marks items_ as a private mutable
 * list, and ensureItemsIsMutable copies the list before writes. buildPartial freezes the list,
 * shares it with the result and clears that bit. Bit 0x1 marks version as present, and it is the
 * only bit copied into the message's bitField0.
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

public final class ItemGroupBuilder extends GeneratedMessageLite.Builder<DocumentList, ItemGroupBuilder>
    implements ItemGroupOrBuilder {
  private int bitField;

  /**
   * Meaningful only while bit 0x1 is set; clear resets it to 0.
   */
  private int version_;
  private List<Document> items_ = Collections.emptyList();

  ItemGroupBuilder() {}

  private void ensureItemsIsMutable() {
    if (!((bitField & 0x00000002) == 0x00000002)) {
      items_ = new ArrayList<Document>(items_);
      bitField |= 0x00000002;
     }
  }

  public DocumentList buildPartial() {
    DocumentList result = new DocumentList(this, (byte) 0);
    int from_bitField = this.bitField;
    int to_bitField = 0;
    if ((from_bitField & 0x00000001) == 1)
    {
      to_bitField |= 1;
    }
    result.version = this.version_;
    // Freezing here means the next addAllItems copies the list, so DocumentList objects already
    // built keep their contents.
    if ((this.bitField & 0x2) == 2) {
      this.items_ = Collections.unmodifiableList(this.items_);
      this.bitField &= -3;
    }
    result.items = this.items_;
    result.bitField0 = to_bitField;
    return result;
  }

  public final boolean isInitialized() {
    return true;
  }

  public ItemGroupBuilder mergeFrom(DocumentList other) {
    if (other == DocumentList.getDefaultInstance()) return this;
    // A present version in other overwrites this one even when it is 0; an absent one leaves it
    // untouched.
    if (other.hasVersion()) {
      int version = other.getVersion();
      bitField |= 1;
      version_ = version;
    }
    // An empty builder list takes the other list by reference and drops the ownership bit;
    // otherwise its items are appended after a copy.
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

  public ItemGroupBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    DocumentList parsedItemGroupBuilder = null;
    try {
      parsedItemGroupBuilder = DocumentList.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      // The part of the DocumentList decoded before the error is merged in the finally block, then
      // the exception is rethrown.
      parsedItemGroupBuilder = (DocumentList)e.getUnfinishedMessage();
      throw e;
    } finally {
      if (parsedItemGroupBuilder != null)
        mergeFrom(parsedItemGroupBuilder);
    }
    return this;
  }

  public ItemGroupBuilder addAllItems(Iterable<? extends Document> values) {
    // The list is copied first when it is shared, so messages built earlier are not changed.
    ensureItemsIsMutable();
    GeneratedMessageLite.Builder.addAll(values, this.items_);
    return this;
  }

  private ItemGroupBuilder clearFields()
  {
    super.clear();
    this.version_ = 0;
    // 0xFFFFFFFE clears only bit 0x1, marking version absent.
    this.bitField = (this.bitField & 0xFFFFFFFE);
    this.items_ = Collections.emptyList();
    this.bitField &= -3;
    return this;
  }

  public ItemGroupBuilder clear() {
    return clearFields();
  }

  private ItemGroupBuilder copyBuilder() {
    // buildPartial freezes items_, so the clone and this builder share the list until either one
    // writes to it.
    return new ItemGroupBuilder().mergeFrom(buildPartial());
  }

  static ItemGroupBuilder create()
  {
    return new ItemGroupBuilder();
  }

  public ItemGroupBuilder clone() {
    return copyBuilder();
  }

  public DocumentList getDefaultInstanceForType()
  {
    return DocumentList.getDefaultInstance();
  }

  public DocumentList build()
  {
    DocumentList result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }
}
