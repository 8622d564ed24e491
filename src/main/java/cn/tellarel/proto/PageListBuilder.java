/*
 * Builds Catalog messages that hold an optional count and a repeated list of CatalogPage entries.
 * Lists taken from merged messages are shared rather than copied until something must be appended
 * to them. Bit 0x2 in bits records whether entries is the builder's own mutable copy.
 */
package cn.tellarel.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PageListBuilder extends
        GeneratedMessageLite.Builder<Catalog, PageListBuilder>
        implements PageListOrBuilder {
  PageListBuilder() {}

  static PageListBuilder create() {
    return new PageListBuilder();
  }

  /**
   * Bit 0x1 marks count as set; bit 0x2 marks entries as a private mutable ArrayList.
   */
  private int bits;

  private int number;
  private List<CatalogPage> entries = java.util.Collections.emptyList();

  @Override
  public PageListBuilder clear() {
    super.clear();
    number = 0;
    bits = (bits & ~0x00000001);
    entries = java.util.Collections.emptyList();
    bits = (bits & ~0x00000002);
    return this;
  }

  @Override
  public PageListBuilder clone() {
    return create().mergeFrom(buildPartial());
  }

  @Override
  public Catalog getDefaultInstanceForType() {
    return Catalog.getDefaultInstance();
  }

  @Override
  public Catalog build() {
    Catalog result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  @Override
  public Catalog buildPartial() {
    // Only the count bit carries over to the message; the list has no presence bit and is always
    // assigned.
    Catalog result = new Catalog(this, (byte) 0);
    int from_bitField0_ = bits;
    int to_bitField0_ = 0;
    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
      to_bitField0_ |= 0x00000001;
    }
    result.count = number;
    // Freeze the list once it is handed to the message.
    if (((bits & 0x00000002) == 0x00000002)) {
      entries = java.util.Collections.unmodifiableList(entries);
      // Clearing the bit makes the next merge that appends copy the list first, so later appends
      // never reach the built Catalog's list.
      bits = (bits & ~0x00000002);
    }
    result.pages = entries;
    result.bitField = to_bitField0_;
    return result;
  }

  @Override
  public PageListBuilder mergeFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    Catalog parsedMessage = null;
    try {
      parsedMessage = Catalog.parser.parsePartialFrom(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      parsedMessage = (Catalog) e.getUnfinishedMessage();
      throw e;
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }

  @Override
  public PageListBuilder mergeFrom(Catalog other) {
    if (other == Catalog.getDefaultInstance()) return this;
    if (other.hasCount()) {
      bits |= 0x00000001;
      number = other.getCount();
    }
    if (!other.pages.isEmpty()) {
      // An empty builder adopts the other message's list as it is. Example: merging catalogs with
      // 2 and then 3 pages first shares the 2-page list, then copies it into an ArrayList, sets
      // bit 0x2 and appends, giving 5 entries.
      if (entries.isEmpty()) {
        entries = other.pages;
        bits = (bits & ~0x00000002);
      } else {
        // Copy into a private mutable list before appending.
        if (!((bits & 0x00000002) == 0x00000002)) {
          entries = new ArrayList<CatalogPage>(entries);
          bits |= 0x00000002;
        }
        entries.addAll(other.pages);
      }

    }
    return this;
  }

  @Override
  public final boolean isInitialized() {
    return true;
  }
}
