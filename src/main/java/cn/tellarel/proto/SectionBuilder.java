/*
 * Collects Section fields from merged messages or a stream and builds Section messages. Presence
 * bits 1, 2, 4 and 8 stand for title, start weight, end weight and orientation, matching Section's
 * own bit field. Bit 16 only marks the children list as a private ArrayList this builder may
 * append to. The stream, clone and the generic mergeFrom all merge through mergeSection.
 */
package cn.tellarel.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.util.List;

public final class SectionBuilder
    extends
    GeneratedMessageLite.Builder
    implements
    SectionOrBuilder
{
  private int presence;
  private Orientation orientation = Orientation.VERTICAL;
  private List<ConnectionConfig> children = java.util.Collections.emptyList();
  private Object title = "";
  private float startWeight;
  private float endWeight;


  SectionBuilder() {}

  /**
   * If parsing fails, the unfinished Section taken from the exception is still merged before the
   * exception propagates, so the builder keeps every field read so far.
   */
  private SectionBuilder mergeFromStream(CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
  {
    try {
      Section parsed = null;

      try {
        parsed = Section.parser.parsePartialFrom(
            input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsed = (Section) e.getUnfinishedMessage();
        throw e;
      } finally {
        if (parsed != null) {
          mergeSection(parsed);
        }
      }

      return this;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Resets every field and clears all presence bits, bit 16 included.
   */
  private SectionBuilder resetFields() {
    super.clear();
    title = "";
    this.presence = (presence & ~1);
    startWeight = 0F;
    this.presence = (presence & ~2);
    endWeight = 0F;
    this.presence = (presence & ~4);
    orientation = Orientation.VERTICAL;
    this.presence = (presence & ~8);
    children = java.util.Collections.emptyList();
    this.presence = (presence & ~16);
    return this;
  }

  private SectionBuilder cloneBuilder() {
    return new SectionBuilder()
        .mergeSection(buildPartialMessage());
  }

  /**
   * Bits 1 to 8 pass through unchanged: for presence 0x1B (title, start weight, orientation, owned
   * children) the result gets 1 | 2 | 8 = 11, and bit 16 is dropped.
   */
  private Section buildPartialMessage() {
    Section result = new Section(this);
    int fromBits = presence;
    int toBits = 0;

    if ((fromBits & 1) == 1) {
      toBits |= 1;
    }

    result.title = title;

    if ((fromBits & 2) == 2) {
      toBits |= 2;
    }

    result.startWeight = startWeight;

    if ((fromBits & 4) == 4) {
      toBits |= 4;
    }

    result.endWeight = endWeight;

    if ((fromBits & 8) == 8) {
      toBits |= 8;
    }

    result.orientation = orientation;

    // Freezing here and dropping bit 16 makes a later merge copy before adding, so the built
    // Section never sees later changes.
    if ((presence & 16) == 16) {
      children = java.util.Collections.unmodifiableList(children);
      presence = (presence & ~16);
    }

    result.children = children;
    result.bitField = toBits;
    return result;
  }

  /**
   * The shared default instance is skipped; present scalars overwrite ours, the title is taken
   * unchanged whether String or ByteString, and children are appended.
   */
  public SectionBuilder mergeSection(Section other) {
    if (other != Section.getDefaultInstance()) {
      if (other.hasTitle()) {
        presence = (presence | 1);
        title = other.title;
      }

      if (other.hasStartWeight()) {
        float otherStartWeight = other.getStartWeight();
        presence = (presence | 2);
        startWeight = otherStartWeight;
      }

      if (other.hasEndWeight()) {
        float otherEndWeight = other.getEndWeight();
        presence = (presence | 4);
        endWeight = otherEndWeight;
      }

      if (other.hasOrientation()) {
        Orientation otherOrientation = other.getOrientation();

        if (otherOrientation == null) {
          throw new NullPointerException();
        }

        presence = (presence | 8);
        orientation = otherOrientation;
      }

      if ((!other.children.isEmpty())) {
        // An empty list adopts other's children without copying; a non-empty one is copied into an
        // ArrayList on the first append and then grows in place.
        if (children.isEmpty()) {
          children =
            other.children;
          presence = ((presence) & (~16));
        } else {
          if ((presence & 16) != 16) {
            children =
              new java.util.ArrayList<ConnectionConfig>(
                children);
            presence = ((presence) | (16));
          }

          children.addAll(other.children);
        }
      }
    }

    return this;
  }

  /**
   * Section.isInitialized returns true on a freshly built message, so this returns the result
   * rather than throwing.
   */
  @Override
  public final MessageLite build() {
    Section result = buildPartialMessage();

    if (result.isInitialized()) {
      return result;
    }

    throw newUninitializedMessageException(result);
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
      Section.getDefaultInstance();
  }

  @Override
  public final boolean isInitialized() {
    return true;
  }


  @Override
  public final GeneratedMessageLite.Builder mergeFrom(
      GeneratedMessageLite message) {
    return mergeSection(
        (Section) message);
  }

  @Override
  public final AbstractMessageLite.Builder mergeFrom(CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) {
    return mergeFromStream(input,
        extensionRegistry);
  }

  /**
   * Rethrows the caught throwable unchanged without a throws clause; the erased cast means it
   * never returns.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(
      Throwable thrown)
    throws T
  {
    throw (T) thrown;
  }
}
