/*
 * Holds an immutable protocol buffer message for a layout: an EntryType mode (field 1), a
 * description string (2), a repeated list of tag strings (3) and two nested Anchor messages,
 * primary (4) and secondary (5). Presence of the singular fields is tracked in bitField, while the
 * tag list counts as present whenever it is non-empty. The stream constructor decodes fields when
 * LayoutParser asks for them, LayoutBuilder assembles instances by assigning fields directly, and
 * getSerializedSize and writeTo walk the same fields in the same order. Size and initialization
 * results are cached on each instance.
 */
package cn.tellarel.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.UnmodifiableLazyStringList;

import java.io.IOException;

public final class Layout extends GeneratedMessageLite implements LayoutOrBuilder {
    /**
     * Shared empty message, filled with defaults by the static block and compared by identity in
     * LayoutBuilder.mergeFrom.
     */
    private static final Layout defaultInstance = new Layout();
    private byte memoizedIsInitialized = -1;
    private int memoizedSize = -1;
    /**
     * Presence bits: 1 mode, 2 description, 4 primary, 8 secondary; the tag list has no bit.
     */
    int bitField;
    EntryType mode;
    /**
     * Starts as the shared empty list; parsing or building swaps in an unmodifiable list, so the
     * message cannot be changed through it.
     */
    LazyStringList tags;
    /**
     * Either a String or a ByteString; getDescriptionBytes turns a String into cached UTF-8 bytes.
     */
    Object description;
    Anchor primary;
    Anchor secondary;
    public static Parser<Layout> parser = new LayoutParser();

    static {
        defaultInstance.initFields();
    }

    private Layout() {
    }

    private Layout(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        CacheEntryBuilder primaryBuilder;
        CacheEntryBuilder secondaryBuilder;
        // Defaults go in first, so fields missing from the input read as their defaults.
        initFields();
        boolean done = false;
        // bit 4 set once the tag list has been replaced by a mutable one
        int mutableBits = 0;
        try {
            while (!done) {
                int readTag = codedInputStream.readTag();
                // 8 is field 1 as a varint, and 18, 26, 34 and 42 are fields 2 to 5, all
                // length-delimited; 0 marks the end of input.
                switch (readTag) {
                    case 0:
                        done = true;
                        break;
                    case 8:
                        EntryType forNumber = EntryType.forNumber(codedInputStream.readEnum());
                        // A number that forNumber does not map gives null; the value is then
                        // dropped, and mode and its bit keep their earlier state.
                        if (forNumber != null) {
                            this.bitField = 1 | this.bitField;
                            this.mode = forNumber;
                        }
                        break;
                    case 18:
                        this.bitField |= 2;
                        this.description = codedInputStream.readBytes();
                        break;
                    case 26:
                        // The first tag swaps the shared empty list for a new mutable one; each
                        // later occurrence appends, so tags keep their stream order.
                        if ((mutableBits & 4) != 4) {
                            this.tags = new LazyStringArrayList();
                            mutableBits |= 4;
                        }
                        this.tags.add(codedInputStream.readBytes());
                        break;
                    case 34:
                        // A repeated field 4 is merged into the primary already read instead of
                        // replacing it.
                        if ((this.bitField & 4) == 4) {
                            primaryBuilder = this.primary.createBuilder();
                        } else {
                            primaryBuilder = null;
                        }
                        this.primary = codedInputStream.readMessage(Anchor.parser, extensionRegistryLite);
                        if (primaryBuilder != null) {
                            primaryBuilder.mergeEntry(this.primary);
                            this.primary = primaryBuilder.buildEntry();
                        }
                        this.bitField |= 4;
                        break;
                    case 42:
                        // Same merge rule as primary, applied to field 5.
                        if ((this.bitField & 8) == 8) {
                            secondaryBuilder = this.secondary.createBuilder();
                        } else {
                            secondaryBuilder = null;
                        }
                        this.secondary = codedInputStream.readMessage(Anchor.parser, extensionRegistryLite);
                        if (secondaryBuilder != null) {
                            secondaryBuilder.mergeEntry(this.secondary);
                            this.secondary = secondaryBuilder.buildEntry();
                        }
                        this.bitField |= 8;
                        break;
                    default:
                        // Unrecognised fields are skipped; a false result ends the loop.
                        if (!parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partial message so LayoutBuilder.mergeFromStream can still merge what
            // was read.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Other I/O errors are rewrapped into the single exception type that carries the
            // partial message.
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Freezes the list only when parsing created it; otherwise tags is still the shared
            // empty list.
            if ((mutableBits & 4) == 4) {
                this.tags = new UnmodifiableLazyStringList(this.tags);
            }
            makeExtensionsImmutable();
        }
    }

    /**
     * The byte argument is ignored; LayoutParser calls this overload.
     */
    Layout(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite, byte b) throws InvalidProtocolBufferException {
        this(codedInputStream, extensionRegistryLite);
    }

    private Layout(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    /**
     * Used by LayoutBuilder, which then assigns every field itself.
     */
    Layout(GeneratedMessageLite.Builder builder, byte b) {
        this(builder);
    }

    public static Layout getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Turns a String description into UTF-8 once and caches the bytes back in the field.
     */
    private ByteString getDescriptionBytes() {
        ByteString byteString;
        Object obj = this.description;
        if (obj instanceof String) {
            byteString = ByteString.copyFromUtf8((String) obj);
            this.description = byteString;
        } else {
            byteString = (ByteString) obj;
        }
        return byteString;
    }

    /**
     * Defaults: mode SINGLE, empty description and tags, and default anchors.
     */
    private void initFields() {
        this.mode = EntryType.SINGLE;
        this.description = "";
        this.tags = LazyStringArrayList.EMPTY;
        this.primary = Anchor.getDefaultInstance();
        this.secondary = Anchor.getDefaultInstance();
    }

    public final boolean hasMode() {
        return (this.bitField & 1) == 1;
    }

    public final EntryType getMode() {
        return this.mode;
    }

    public final boolean hasDescription() {
        return (this.bitField & 2) == 2;
    }

    public final boolean hasPrimary() {
        return (this.bitField & 4) == 4;
    }

    public final Anchor getPrimary() {
        return this.primary;
    }

    public final boolean hasSecondary() {
        return (this.bitField & 8) == 8;
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final Parser<Layout> getParserForType() {
        return parser;
    }

    @Override
    public final int getSerializedSize() {
        int memoized = this.memoizedSize;
        if (memoized != -1) {
            return memoized;
        }
        int fieldsSize = 0;
        if ((this.bitField & 1) == 1) {
            // computeEnumSize counts the tag byte plus the varint of the enum number.
            fieldsSize = 0 + CodedOutputStream.computeEnumSize(1, this.mode.getNumber());
        }
        if ((this.bitField & 2) == 2) {
            fieldsSize += CodedOutputStream.computeBytesSize(2, getDescriptionBytes());
        }
        int tagsSize = 0;
        // Each tag adds its length prefix and bytes, and one byte per element is added afterwards
        // for the field tag 26. For example, tags "ab" and "c" give (1+2)+(1+1)=5 plus 2 tag
        // bytes, 7 in total.
        for (int i = 0; i < this.tags.size(); i++) {
            tagsSize += CodedOutputStream.computeBytesSizeNoTag(this.tags.getByteString(i));
        }
        int size = fieldsSize + tagsSize + (this.tags.size() * 1);
        if ((this.bitField & 4) == 4) {
            size += CodedOutputStream.computeMessageSize(4, this.primary);
        }
        if ((this.bitField & 8) == 8) {
            size += CodedOutputStream.computeMessageSize(5, this.secondary);
        }
        // Safe to cache because the message never changes after construction.
        this.memoizedSize = size;
        return size;
    }

    public final Anchor getSecondary() {
        return this.secondary;
    }

    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b != -1) {
            return b == 1;
        }
        // No field is required, so the result is always true and is cached as 1.
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return new LayoutBuilder();
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        // Copies this message into a new builder through mergeFrom; the tag list stays shared
        // until the builder changes it.
        return new LayoutBuilder().mergeFrom(this);
    }

    @Override
    protected final Object writeReplace() throws java.io.ObjectStreamException {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Called first to fill the size caches that the nested writeMessage calls use for length
        // prefixes.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            codedOutputStream.writeEnum(1, this.mode.getNumber());
        }
        if ((this.bitField & 2) == 2) {
            codedOutputStream.writeBytes(2, getDescriptionBytes());
        }
        // Each tag goes out as its own field-3 record, in list order, between fields 2 and 4 to
        // match the size computation.
        for (int i = 0; i < this.tags.size(); i++) {
            codedOutputStream.writeBytes(3, this.tags.getByteString(i));
        }
        if ((this.bitField & 4) == 4) {
            codedOutputStream.writeMessage(4, this.primary);
        }
        if ((this.bitField & 8) == 8) {
            codedOutputStream.writeMessage(5, this.secondary);
        }
    }
}
