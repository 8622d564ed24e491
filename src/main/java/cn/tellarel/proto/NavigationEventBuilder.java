/*
 * Collects the action, page type and target of a navigation event and turns them into
 * NavigationEvent instances. It tracks presence with the same bit layout as the message.
 * buildPartialMessage copies values and set bits across, while mergeFromEvent and mergeFromStream
 * move data the other way. The stream path parses a whole message first and then merges it field
 * by field.
 */
package cn.tellarel.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.io.IOException;

public final class NavigationEventBuilder extends GeneratedMessageLite.Builder implements NavigationEventOrBuilder {
 /**
  * Bit 1 marks action, 2 pageType and 4 target, matching NavigationEvent's bitField0_.
  */
 private int bitField0_;
 
  /**
   * Parses a complete message with the shared parser and then merges it. On a parse failure, the
   * finally block still merges the unfinished message carried by the exception before the
   * exception is rethrown. The builder may therefore hold partial data afterwards.
   */
  private NavigationEventBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
      NavigationEvent parsedMessage = null;
      try {
          parsedMessage = NavigationEvent.PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (cn.tellarel.proto.NavigationEvent) e.getUnfinishedMessage();
          throw e;
      } finally {
          if (parsedMessage != null) {
              mergeFromEvent(parsedMessage);
          }
      }
      return this;
  }
  NavigationEventBuilder() {
    }
  static NavigationEventBuilder create() {
    return new NavigationEventBuilder();
  }
	  /**
	   * Restores each default and clears its presence bit. The next build then writes no fields.
	   */
	  private NavigationEventBuilder resetFields() {
	    super.clear();
	    action = ActionType.OVERLAY;
	    bitField0_ &= ~1;
	    pageType = PageType.HOME;
	    bitField0_ &= ~2;
	    target = "";
	    bitField0_ &= ~4;
	    return this;
	  }
	  /**
	   * Copies by building a partial message and merging it into a new builder. Only fields whose
	   * bits are set carry over, and the rest keep the new builder's defaults.
	   */
	  private NavigationEventBuilder cloneBuilder() {
	    return new NavigationEventBuilder().mergeFromEvent(buildPartialMessage());
	  }
	  private ActionType action = ActionType.OVERLAY;
	  private PageType pageType = PageType.HOME;
	  private Object target = "";
    /**
     * Always copies all three values, but passes on only the presence bits that are set. An unset
     * field therefore keeps its value in the message yet is not written.
     */
    public final NavigationEvent buildPartialMessage() {
        NavigationEvent result = new NavigationEvent(this, (byte) 0);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if ((from_bitField0_ & 0x00000001) == 1) to_bitField0_ |= 0x00000001;
        result.action = action;
        if ((from_bitField0_ & 0x00000002) == 2) to_bitField0_ |= 0x00000002;
        result.pageType = pageType;
        if ((from_bitField0_ & 0x00000004) == 4) to_bitField0_ |= 0x00000004;
        result.target = target;
        result.bitField0_ = to_bitField0_;
        return result;
    }
  public final NavigationEventBuilder mergeFromEvent(cn.tellarel.proto.NavigationEvent other) {
    // Identity check against the shared default. An equal but distinct empty message still goes
    // through the per-field checks, none of which fire.
    if (other != NavigationEvent.getDefaultInstance()) {
      if (other.hasAction()) {
        ActionType value = other.getAction();
        if (value == null) throw new NullPointerException();
        bitField0_ |= 0x00000001;
        action = value;
      }
      if (other.hasPageType()) {
        PageType value = other.getPageType();
        if (value == null) throw new NullPointerException();
        bitField0_ |= 0x00000002;
        pageType = value;
      }
      if (other.hasTarget()) {
        bitField0_ |= 0x00000004;
        // Copies the stored reference as is, whether String or ByteString, without converting it.
        target = other.target;
      }
    }
    return this;
  }
  
  @Override
  public final NavigationEvent getDefaultInstanceForType() {
    return NavigationEvent.getDefaultInstance();
  }
  
  @Override
  public final boolean isInitialized() {
    // The message has no required fields, so any state can be built.
    return true;
  }

  @Override
  public final MessageLite build() {
    // Builds exactly as buildPartial does. The check that follows cannot fail, because
    // NavigationEvent.isInitialized always ends up true.
    NavigationEvent result = buildPartialMessage();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  @Override
  public final MessageLite buildPartial() {
    return buildPartialMessage();
  }
  
  @Override
  public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
    // The cast throws ClassCastException for any other message type.
    return mergeFromEvent((cn.tellarel.proto.NavigationEvent) message);
  }
  
  @Override
  public final NavigationEventBuilder clear() {
    return resetFields();
  }
  
  @Override
  public final NavigationEventBuilder mergeFrom(CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return mergeFromStream(input, extensionRegistry);
  }

  @Override
  public final NavigationEventBuilder clone() {
    return cloneBuilder();
  }
	
}
