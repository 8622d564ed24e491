/*
 * Collects number and name for a PageInfo, records which of them were set in bitField0, and copies
 * them into a new message in buildPartial. mergeFrom overlays only the fields that another message
 * has set. The stream variant parses a message and merges it, including the partial result when
 * parsing fails.
 */
package cn.tellarel.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class PageInfoBuilder extends
        GeneratedMessageLite.Builder<PageInfo, PageInfoBuilder>
        implements PageInfoOrBuilder {
  PageInfoBuilder() {}

  static PageInfoBuilder create() {
    return new PageInfoBuilder();
  }

  /**
   * Bit 0x1 marks number as set and bit 0x2 marks name as set, the same layout as PageInfo's bits.
   */
  private int bitField0;

  private int number ;
  public PageInfoBuilder setNumber(int value) {
    bitField0 |= 0x00000001;
    number = value;
    
    return this;
  }

  /**
   * Holds either a String from setName or whichever form, String or ByteString, was copied from
   * another message.
   */
  private Object name = "";
  public PageInfoBuilder setName(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0 |= 0x00000002;
    name = value;
    
    return this;
  }

  @Override
  public PageInfoBuilder clear() {
    super.clear();
    number = 0;
    bitField0 = (bitField0 & ~0x00000001);
    name = "";
    bitField0 = (bitField0 & ~0x00000002);
    return this;
  }

  @Override
  public PageInfoBuilder clone() {
    return create().mergeFrom(buildPartial());
  }

  @Override
  public PageInfo getDefaultInstanceForType() {
    return PageInfo.getDefaultInstance();
  }

  @Override
  public PageInfo build() {
    PageInfo result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  @Override
  public PageInfo buildPartial() {
    PageInfo result = new PageInfo(this, (byte) 0);
    int from_bitField0_ = bitField0;
    // Presence bits are copied one at a time; values are copied even when unset, in which case
    // they hold the defaults 0 and "".
    int to_bitField0_ = 0;
    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
      to_bitField0_ |= 0x00000001;
    }
    result.number = number;
    if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
      to_bitField0_ |= 0x00000002;
    }
    result.name = name;
    result.bitField0 = to_bitField0_;
    return result;
  }

  @Override
  public PageInfoBuilder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    PageInfo parsedMessage = null;
    try {
      parsedMessage = PageInfo.parser.parsePartialFrom(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      // The partly parsed message is merged in the finally block before the exception propagates,
      // so fields read before the error are kept.
      parsedMessage = (PageInfo) e.getUnfinishedMessage();
      throw e;
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }

  @Override
  public PageInfoBuilder mergeFrom(PageInfo other) {
    // Merging the default instance would change nothing, so it is skipped by identity.
    if (other == PageInfo.getDefaultInstance()) return this;
    if (other.hasNumber()) {
      setNumber(other.getNumber());
    }
    if (other.hasName()) {
      bitField0 |= 0x00000002;
      // Copies the stored object directly, which avoids a UTF-8 decode when the other message
      // still holds a ByteString.
      name = other.name;
    }
    return this;
  }

  @Override
  public final boolean isInitialized() {
    return true;
  }
}
