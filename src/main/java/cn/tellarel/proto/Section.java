/*
 * Holds one section message: a title, two float weights, an orientation and a repeated list of
 * ConnectionConfig children, with each optional scalar flagged in bitField. A message comes from
 * the stream constructor used by SectionParser, from the builder constructor whose fields
 * SectionBuilder then fills, or is the shared default instance. Serialization computes and caches
 * the encoded size. It then writes fields 1 to 5 in number order, skipping scalars whose bit is
 * unset and emitting one field-5 entry per child.
 */
package cn.tellarel.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.List;

public final class Section
    extends
    GeneratedMessageLite
    implements
    SectionOrBuilder
{
  /**
   * Bits 1, 2, 4 and 8 flag title, start weight, end weight and orientation; children need no bit
   * because an empty list writes nothing.
   */
  int bitField;
  /**
   * Either a String or a ByteString; getTitleBytes replaces a String with its UTF-8 bytes on first
   * use.
   */
  Object title;
  float startWeight;
  float endWeight;
  Orientation orientation;
  List<ConnectionConfig> children;
  public static Parser<Section> parser = new SectionParser();
  private static final Section defaultInstance =  new Section();

  /**
   * -1 means not yet computed; once filled, neither memo is reset, so fields must not change after
   * first use.
   */
  private byte memoizedIsInitialized = -1;
  private int memoizedSerializedSize = -1;

  /**
   * Leaves fields unset; the static block fills them in for the default instance.
   */
  private Section() {
    memoizedIsInitialized = -1;
    memoizedSerializedSize = -1;
  }

  Section(CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) {
    try {
      int mutableBits = 0;
      boolean done =  false;
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      // Sets defaults first, so any field absent from the input keeps its default value.
      initFields();

      try {
        for (; !done; ) {
          int tag = input.readTag();

          // Each tag is field number * 8 + wire type: 10 is field 1 length-delimited, 21 and 29
          // are fields 2 and 3 as fixed 32-bit floats, 32 is field 4 as a varint, and 42 is field
          // 5 length-delimited.
          switch (tag) {
          case 0:
            done = true;
            break;

          default:

            // A false return, given for an end-group tag, stops parsing.
            if (!parseUnknownField(input,
                  extensionRegistry, tag)) {
              done = true;
            }                           // if

            break;

          case 10:
            this.bitField |= 1;
            this.title = input.readBytes();
            break;

          case 21:
            this.bitField |= 2;
            this.startWeight = input.readFloat();

            break;

          case 29:

            this.bitField |= 4;
            this.endWeight = input.readFloat();
            break;

          case 32:

            int rawValue = input.readEnum();
            Orientation value =
              Orientation.forNumber(rawValue);

            // unknown enum numbers are skipped
            if (value == null) {
              // Bit 8 stays clear, so orientation keeps its VERTICAL default.
              break;
            }

            this.bitField |= 8;
            this.orientation = value;
            break;

          case 42:

            // The first child allocates a private ArrayList; bit 16 of the local mutableBits
            // records that the list must be frozen afterwards.
            if (((mutableBits) & (16)) != 16) {
              this.children =
                new java.util.ArrayList<ConnectionConfig>();
              mutableBits |= 16;
            }

            this.children.add(
                input.readMessage(
                  ConnectionConfig.PARSER,
                  extensionRegistry)
            );
            break;
          }                             // switch
        }
      } catch (InvalidProtocolBufferException e) {
        // Failures carry this partly filled message so callers can still merge what was read;
        // plain I/O errors are wrapped into the same protobuf exception.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on success and failure alike, so even an unfinished message exposes an unmodifiable
        // child list.
        if (((mutableBits) & (16)) ==
            16) {
          this.children =
            java.util.Collections.unmodifiableList(
              this
                .children);
        }

        makeExtensionsImmutable();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Fields stay unset here; SectionBuilder.buildPartialMessage assigns them and the bit field
   * right after construction.
   */
  Section(
      GeneratedMessageLite.Builder builder) {
    super(builder);
    this.memoizedIsInitialized = -1;
    this.memoizedSerializedSize = -1;
  }

  public static Section getDefaultInstance() {
    return defaultInstance;
  }

  /**
   * For the title "ab", the first call stores the two-byte ByteString back into title, so later
   * sizing and writing reuse it without encoding again.
   */
  private ByteString getTitleBytes() {
    Object value = title;

    if ((value instanceof String)) {
      String text = (String) value;
      ByteString bytes =
        ByteString.copyFromUtf8(text);
      title = bytes;
      return bytes;
    } else {
      return (ByteString) value;
    }
  }

  private void initFields() {
    title = "";
    startWeight = 0.0F;
    endWeight = 0.0F;
    orientation = Orientation.VERTICAL;
    children = java.util.Collections.emptyList();
  }

  public final boolean hasTitle() {
    return ((bitField) & (1)) == 1;
  }

  public final boolean hasStartWeight() {
    return ((bitField) & (2)) == 2;
  }

  public final float getStartWeight() {
    return startWeight;
  }

  public final boolean hasEndWeight() {
    return ((bitField) & (4)) == 4;
  }

  public final float getEndWeight() {
    return endWeight;
  }

  public final boolean hasOrientation() {
    return ((bitField) & (8)) == 8;
  }

  @Override
  public final MessageLite getDefaultInstanceForType() {
    return defaultInstance;
  }

  @Override
  public final Parser<Section>
  getParserForType() {
    return parser;
  }

  @Override
  public final int getSerializedSize() {
    int size = this.memoizedSerializedSize;

    if (size != -1) {
      return size;
    }

    size = 0;
    int index = 0;

    if (((bitField) & (1)) == 1) {
      size +=
        CodedOutputStream.computeBytesSize(
            1,
            getTitleBytes()
        );
    }

    if (((bitField) & (2)) == 2) {
      size +=
        CodedOutputStream.computeFloatSize(2, startWeight);
    }

    if (((bitField) & (4)) == 4) {
      size +=
        CodedOutputStream.computeFloatSize(3, endWeight);
    }

    if (((bitField) & (8)) == 8) {
      size += CodedOutputStream.computeEnumSize(4,
          orientation.getNumber());
    }

    for (index = 0; index < children.size(); ++index) {
      size +=
        CodedOutputStream.computeMessageSize(5,
          children.get(index));
    }

    this.memoizedSerializedSize = size;
    return size;
  }

  public final Orientation getOrientation() {
    return orientation;
  }

  public final List<ConnectionConfig>
  getChildrenList() {
    return children;
  }

  /**
   * Returns true on every call because no field is required; the first call records 1 in the memo.
   */
  @Override
  public final boolean isInitialized() {
    byte initialized = memoizedIsInitialized;

    if (initialized != -1) {
      return initialized == 1;
    } else {
      memoizedIsInitialized = 1;
      return true;
    }
  }

  @Override
  public final MessageLite.Builder newBuilderForType() {
    return new SectionBuilder()
      ;
  }

  @Override
  public final MessageLite.Builder toBuilder() {
    return new SectionBuilder(
        ).mergeSection(this);
  }

  @Override
  protected final Object writeReplace() throws java.io.ObjectStreamException {
    return super.writeReplace();
  }

  @Override
  public final void writeTo(CodedOutputStream output)
    throws IOException {
    // Fills the size memo and converts the title to bytes before anything is written.
    getSerializedSize();

    if (((bitField) & (1)) == 1) {
      output.writeBytes(1, getTitleBytes());
    }

    if (((bitField) & (2)) == 2) {
      output.writeFloat(2, startWeight);
    }

    if (((bitField) & (4)) == 4) {
      output.writeFloat(3, endWeight);
    }

    if (((bitField) & (8)) == 8) {
      output.writeEnum(4, orientation.getNumber());
    }

    for (int index = 0; index < children.size(); ++index) {
      output.writeMessage(5, children.get(index));
    }
  }

  static {
    // The private constructor leaves fields unset, so the default instance gets its defaults here;
    // its bitField stays 0, so every has method returns false.
    defaultInstance.initFields();
  }

  /**
   * Lets the stream constructor rethrow InvalidProtocolBufferException without declaring it; the
   * erased cast means it never returns normally.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(
      Throwable thrown)
    throws T
  {
    throw (T) thrown;
  }
}
