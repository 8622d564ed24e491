/*
 * Accumulates ProgramList fields, from merged messages or a parsed stream, and produces
 * ProgramList messages. A presence bitmask tracks which optional fields are set. Its layout
 * differs from the message's bitField0_ because builder bit 8 instead marks the bundle list as a
 * private mutable copy. Stream parsing, cloning and the generic mergeFrom all funnel into
 * mergePage. build, buildPartial and clone all go through buildPartialMessage.
 */
package cn.tellarel.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.util.List;

public final class ProgramListBuilder
    extends
    GeneratedMessageLite.Builder
    implements
    PageOrBuilder
{
  /**
   * Bits 1, 2 and 4 mark start index, page size and total count; 8 marks bundles as an owned
   * ArrayList; 16, 32, 64, 128 and 256 mark category, name, sort order, detail and description.
   */
  private int presence;
  private int startIndex;
  private int pageSize;
  private int totalCount;
  private List<Bundle> bundles = java.util.Collections.emptyList();
  /**
   * Holds either a String or a ByteString, copied unchanged from merged messages.
   */
  private Object name = "";
  private int category;
  private int sortOrder;
  private Score detail = Score.getDefaultInstance();
  private Object description = "";


  ProgramListBuilder() {}

  /**
   * Even when parsing fails, the unfinished message is taken from the exception and merged in the
   * finally block before the exception propagates, so the builder keeps what was read.
   */
  private ProgramListBuilder mergeFromStream(CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
  {
    try {
      ProgramList parsed = null;

      try {
        parsed = ProgramList.PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsed = (ProgramList) e.getUnfinishedMessage();
        throw e;
      } finally {
        if (parsed != null) {
          mergePage(parsed);
        }
      }

      return this;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Resets every field to its default and drops each presence bit, bit 8 included, so the next
   * merge adopts or copies lists afresh.
   */
  private ProgramListBuilder resetFields() {
    super.clear();
    startIndex = 0;
    this.presence = (this.presence & ~1);
    pageSize = 0;
    this.presence = (this.presence & ~2);
    totalCount = 0;
    this.presence = (this.presence & ~4);
    bundles = java.util.Collections.emptyList();
    this.presence = (this.presence & ~8);
    category = 0;
    this.presence = (this.presence & ~16);
    name = "";
    this.presence = (this.presence & ~32);
    sortOrder = 0;
    this.presence = (this.presence & ~64);
    detail = Score.getDefaultInstance();
    this.presence = (this.presence & ~128);
    description = "";
    this.presence = (this.presence & ~256);
    return this;
  }

  /**
   * Builds a partial message and merges it into a fresh builder; that build freezes the bundle
   * list, so both builders share it until one of them appends and copies.
   */
  private ProgramListBuilder cloneBuilder() {
    return new ProgramListBuilder().mergePage(buildPartialMessage());
  }

  private ProgramList buildPartialMessage() {
    ProgramList result = new ProgramList(this, (byte) 0);
    int fromBits = this.presence;
    int toBits = 0;

    // Builder bits shift down past bundle bit 8: for presence 0x31 (start index, category, name)
    // the result gets 1 | 8 | 16 = 25.
    if ((fromBits & 0x1) == 1) {
      toBits |= 1;
    }

    result.startIndex = startIndex;

    if ((fromBits & 0x2) == 2) {
      toBits |= 2;
    }

    result.pageSize = pageSize;

    if ((fromBits & 0x4) == 4) {
      toBits |= 4;
    }

    result.totalCount = totalCount;

    // Freezes the list and clears bit 8, so a later merge copies before appending and never alters
    // the list the built message holds.
    if ((this.presence & 0x8) == 8) {
      this.bundles =
        java.util.Collections.unmodifiableList(this.bundles);
      this.presence
        = (this.presence & ~8);
    }

    result.items = this.bundles;

    if ((fromBits & 0x10) == 16) {
      toBits |= 8;
    }

    result.category = category;

    if ((fromBits & 0x20) == 32) {
      toBits |= 16;
    }

    result.name = name;

    if ((fromBits & 0x40) == 64) {
      toBits |= 32;
    }

    result.sortOrder = sortOrder;

    if ((fromBits & 0x80) == 128) {
      toBits |= 64;
    }

    result.detail = detail;

    if ((fromBits & 0x100) == 256) {
      toBits |= 128;
    }

    result.description = description;
    result.bitField0_ = toBits;
    return result;
  }

  /**
   * Throws the uninitialized-message exception when the partial result reports it is not
   * initialized.
   */
  public ProgramList buildChecked() {
    ProgramList result = buildPartialMessage();

    if (result.isInitialized()) {
      return result;
    }

    throw newUninitializedMessageException(result);
  }

  /**
   * Merging the shared default instance does nothing. Scalar fields present in other overwrite
   * ours, and lists are concatenated.
   */
  public ProgramListBuilder mergePage(ProgramList other) {
    if (other
        != ProgramList.getDefaultInstance()) {
      if (other.hasStartIndex()) {
        int otherStartIndex = other.getStartIndex();
        presence = (presence | 1);
        startIndex = otherStartIndex;
      }

      if (other.hasPageSize()) {
        int otherPageSize = other.getPageSize();
        presence = (presence | 2);
        pageSize = otherPageSize;
      }

      if (other.hasTotalCount()) {
        int otherTotalCount = other.getTotalCount();
        presence = (presence | 4);
        totalCount = otherTotalCount;
      }

      if ((!other.items.isEmpty())) {
        // An empty builder list adopts other's list without copying; clearing bit 8 forces a copy
        // before any later append.
        if (bundles.isEmpty()) {
          bundles = other.items;
          presence = ((presence) & (~8));
        } else {
          if ((presence & 8) != 8) {
            bundles =
              new java.util.ArrayList<Bundle>(
                bundles);
            presence = ((presence) | (8));
          }

          bundles.addAll(other.items);
        }
      }

      if (other.hasCategory()) {
        int otherCategory = other.getCategory();
        presence = (presence | 16);
        category = otherCategory;
      }

      if (other.hasName()) {
        presence = (presence | 32);
        name = other.name;
      }

      if (other.hasSortOrder()) {
        int otherSortOrder = other.getSortOrder();
        presence = (presence | 64);
        sortOrder = otherSortOrder;
      }

      // A detail already set to a non-default value is merged field by field through a Score
      // builder; otherwise other's detail replaces it.
      if (other.hasDetail()) {
        Score otherDetail = other.getDetail();

        if (((presence & 128) ==
            128) && (detail != Score.getDefaultInstance())) {
          detail =
            Score.newBuilder(
                detail).mergeFrom(otherDetail).buildScore();
        } else {
          detail = otherDetail;
        }

        presence = (presence | 128);
      }

      if (other.hasDescription()) {
        presence = (presence | 256);
        description = other.description;
      }
    }

    return this;
  }

  @Override
  public final MessageLite build() {
    return buildChecked();
  }

  @Override
  public final MessageLite buildPartial() {
    return buildPartialMessage();
  }


  @Override
  public final GeneratedMessageLite.Builder clear() {
    return resetFields();
  }




  @Override
  public final GeneratedMessageLite.Builder clone() {
    return cloneBuilder();
  }


  @Override
  public final GeneratedMessageLite getDefaultInstanceForType() {
    return
      ProgramList.getDefaultInstance();
  }

  @Override
  public final boolean isInitialized() {
    return true;
  }


  @Override
  public final GeneratedMessageLite.Builder mergeFrom(
      GeneratedMessageLite message) {
    return mergePage(
        (ProgramList) message);
  }

  @Override
  public final AbstractMessageLite.Builder mergeFrom(CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) {
    return mergeFromStream(input,
        extensionRegistry);
  }

  /**
   * Rethrows any throwable, checked ones included, without declaring it; the cast to T is erased,
   * so it never returns, and callers write throw sneakyThrow(t) only to satisfy the compiler.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(
      Throwable thrown)
    throws T
  {
    throw (T) thrown;
  }
}
