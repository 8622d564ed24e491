/*
 * Holds a protocol-buffer message with thirty-three numbered fields and converts it to and from
 * the binary wire format using the protobuf lite runtime. The parsing constructor reads tags from
 * a CodedInputStream, stores each value and sets a matching presence bit in bitField0.
 * getSerializedSize and writeTo then walk the same bits in field-number order, so they size and
 * emit only the fields marked present. Text fields are held as either a String or a ByteString,
 * and their accessors switch form on demand and cache the result in the field. A shared default
 * instance is built once in the static initializer and backs getDefaultInstance and
 * getDefaultInstanceForType, while builders come from ItemBuilder.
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
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ConnectionConfig extends GeneratedMessageLite
        implements ItemOrBuilder {
    /**
     * Shared parser that getParserForType returns for every instance.
     */
    public static Parser<ConnectionConfig> PARSER =
            new PageMessageParser();
    /**
     * Single empty message shared by getDefaultInstance and getDefaultInstanceForType, created
     * once when the class is initialised.
     */
    private static final ConnectionConfig defaultInstance;

    static {
        defaultInstance = new ConnectionConfig();
        // initFields must follow construction because the no-argument constructor leaves every
        // field at Java's null or zero. Without it, the text getters would cast null and the items
        // loops in getSerializedSize and writeTo would fail on a null list.
        defaultInstance.initFields();
    }

    /**
     * Presence bits, one per singular field. Field numbers 1 to 15 use bits 0 to 14, the repeated
     * field 16 has no bit, and fields 17 to 33 use bits 15 to 31. For example, key (field 17) is
     * 0x8000 and timestamp (field 33) is the sign bit 0x80000000. The has methods, writeTo and
     * getSerializedSize all read these bits, so a field whose bit is clear is never serialized,
     * even when its value differs from the default.
     */
    int bitField0;
    float speed;
    float rate;
    // String-valued fields hold either a String or a ByteString until converted
    Object name;
    Score options;
    ItemType mode;
    int count;
    Object tag;
    Object label;
    Object summary;
    Object description;
    int priority;
    int timeout;
    int retryCount;
    int port;
    Object url;
    /**
     * Repeated field 16 in arrival order. It starts as the shared empty list, and after parsing it
     * is either that list or an unmodifiable wrapper around the list built while reading.
     */
    List<Layout> items;
    Object key;
    Score metadata;
    int revision;
    NavigationEvent schedule;
    int startOffset;
    int endOffset;
    int sequence;
    Score parent;
    OpenMode kind;
    Object hash;
    int size;
    /**
     * Raw bytes of field 28, always stored as a ByteString, so unlike the text fields it needs no
     * conversion.
     */
    ByteString payload;
    Object source;
    int flags;
    Object comment;
    Score owner;
    int timestamp;
    /**
     * Holds -1 until isInitialized first runs; afterwards 1 means initialized.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Holds -1 until getSerializedSize first runs, then the total byte count. Nothing here resets
     * it, so the fields must not change after the first size or write call.
     */
    private int memoizedSerializedSize = -1;

    /**
     * Used when a builder produces a message. It does not call initFields, so any field that
     * nothing assigns after this constructor keeps Java's null or zero.
     */
    private ConnectionConfig(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    /**
     * Reads fields until the stream returns tag 0 or an end-group tag. Each tag is the field
     * number shifted left three bits plus the wire type: 13 is field 1 with wire type 5 (32-bit
     * float), and 264 is field 33 with wire type 0 (varint). Fields may arrive in any order, and a
     * later scalar value overwrites an earlier one.
     */
    private ConnectionConfig(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException {
        // Defaults come first, so any field absent from the stream still has a usable value while
        // its presence bit stays clear.
        initFields();
        // Records whether this parse has created its own items list. It is separate from bitField0
        // because the repeated field has no presence bit, so 0x8000 here is unrelated to key's
        // 0x8000 in bitField0.
        int mutableBitField0 = 0;
        boolean done = false;
        try {
            while (!done) {
                int readTag = codedInputStream.readTag();
                switch (readTag) {
                    // readTag returns 0 at the end of input, which ends the loop normally.
                    case 0:
                        done = true;
                        break;
                    case 13:
                        bitField0 |= 1;
                        this.speed = codedInputStream.readFloat();
                        break;
                    case 21:
                        bitField0 |= 2;
                        this.rate = codedInputStream.readFloat();
                        break;
                    case 26:
                        bitField0 |= 4;
                        // Text arrives as raw bytes and is kept as a ByteString; decoding waits
                        // until a getter needs a String, so malformed UTF-8 does not fail the
                        // parse.
                        this.name = codedInputStream.readBytes();
                        break;
                    // A second occurrence of an embedded message is merged into the first rather
                    // than replacing it. When bit 8 is already set, the existing value seeds a
                    // builder, the newly read message is merged into it, and the merged result is
                    // stored.
                    case 34: {
                        RectBuilder builder = null;
                        if ((bitField0 & 8) == 8) {
                            builder = this.options.createBuilder();
                        }
                        // readMessage parses one complete length-prefixed Score, so each
                        // occurrence is read as a separate message before any merge.
                        this.options = codedInputStream.readMessage(Score.parser, extensionRegistryLite);
                        if (builder != null) {
                            builder.mergeFrom(this.options);
                            this.options = builder.buildScore();
                        }
                        bitField0 |= 8;
                        break;
                    }
                    case 40: {
                        // readEnum consumes the value either way. When fromNumber does not
                        // recognise the number it returns null, and the value is then dropped:
                        // mode keeps its previous value and its bit is unchanged.
                        ItemType itemType = ItemType.fromNumber(codedInputStream.readEnum());
                        if (itemType != null) {
                            bitField0 |= 0x10;
                            this.mode = itemType;
                        }
                        break;
                    }
                    case 48:
                        bitField0 |= 0x20;
                        this.count = codedInputStream.readInt32();
                        break;
                    case 58:
                        bitField0 |= 0x40;
                        this.tag = codedInputStream.readBytes();
                        break;
                    case 66:
                        bitField0 |= 0x80;
                        this.label = codedInputStream.readBytes();
                        break;
                    case 74:
                        bitField0 |= 0x100;
                        this.summary = codedInputStream.readBytes();
                        break;
                    case 82:
                        bitField0 |= 0x200;
                        this.description = codedInputStream.readBytes();
                        break;
                    case 88:
                        bitField0 |= 0x400;
                        this.priority = codedInputStream.readInt32();
                        break;
                    case 96:
                        bitField0 |= 0x800;
                        this.timeout = codedInputStream.readInt32();
                        break;
                    case 104:
                        bitField0 |= 0x1000;
                        this.retryCount = codedInputStream.readInt32();
                        break;
                    case 112:
                        bitField0 |= 0x2000;
                        this.port = codedInputStream.readInt32();
                        break;
                    case 122:
                        bitField0 |= 0x4000;
                        this.url = codedInputStream.readBytes();
                        break;
                    case 130:
                        // The first element of field 16 replaces the shared empty list with a
                        // fresh ArrayList. The mutable bit makes this happen only once, so later
                        // elements append to the same list.
                        if ((mutableBitField0 & 0x8000) != 32768) {
                            this.items = new ArrayList<>();
                            mutableBitField0 |= 0x8000;
                        }
                        // Each element is parsed as its own Layout message and appended, so the
                        // list order matches stream order.
                        this.items.add(codedInputStream.readMessage(Layout.parser, extensionRegistryLite));
                        break;
                    case 138:
                        bitField0 |= 0x8000;
                        this.key = codedInputStream.readBytes();
                        break;
                    // Merges repeated occurrences of field 18 the same way as options, keyed on
                    // bit 0x10000.
                    case 146: {
                        RectBuilder builder = null;
                        if ((bitField0 & 0x10000) == 65536) {
                            builder = this.metadata.createBuilder();
                        }
                        this.metadata = codedInputStream.readMessage(Score.parser, extensionRegistryLite);
                        if (builder != null) {
                            builder.mergeFrom(this.metadata);
                            this.metadata = builder.buildScore();
                        }
                        bitField0 |= 0x10000;
                        break;
                    }
                    case 152:
                        bitField0 |= 0x20000;
                        this.revision = codedInputStream.readInt32();
                        break;
                    // Same merge rule for field 20. NavigationEvent uses toBuilder, mergeFromEvent
                    // and buildPartialMessage in place of the Score builder calls.
                    case 162: {
                        NavigationEventBuilder builder = null;
                        if ((bitField0 & 0x40000) == 262144) {
                            builder = this.schedule.toBuilder();
                        }
                        this.schedule = codedInputStream.readMessage(NavigationEvent.PARSER, extensionRegistryLite);
                        if (builder != null) {
                            builder.mergeFromEvent(this.schedule);
                            this.schedule = builder.buildPartialMessage();
                        }
                        bitField0 |= 0x40000;
                        break;
                    }
                    case 168:
                        bitField0 |= 0x80000;
                        this.startOffset = codedInputStream.readInt32();
                        break;
                    case 176:
                        bitField0 |= 0x100000;
                        this.endOffset = codedInputStream.readInt32();
                        break;
                    case 184:
                        bitField0 |= 0x200000;
                        this.sequence = codedInputStream.readInt32();
                        break;
                    // Same merge rule for field 24, keyed on bit 0x400000.
                    case 194: {
                        RectBuilder builder = null;
                        if ((bitField0 & 0x400000) == 4194304) {
                            builder = this.parent.createBuilder();
                        }
                        this.parent = codedInputStream.readMessage(Score.parser, extensionRegistryLite);
                        if (builder != null) {
                            builder.mergeFrom(this.parent);
                            this.parent = builder.buildScore();
                        }
                        bitField0 |= 0x400000;
                        break;
                    }
                    case 200: {
                        // An unrecognised number is dropped here just as for mode, leaving kind
                        // and bit 0x800000 unchanged.
                        OpenMode openMode = OpenMode.fromNumber(codedInputStream.readEnum());
                        if (openMode != null) {
                            bitField0 |= 0x800000;
                            this.kind = openMode;
                        }
                        break;
                    }
                    case 210:
                        bitField0 |= 0x1000000;
                        this.hash = codedInputStream.readBytes();
                        break;
                    case 216:
                        bitField0 |= 0x2000000;
                        this.size = codedInputStream.readInt32();
                        break;
                    case 226:
                        bitField0 |= 0x4000000;
                        this.payload = codedInputStream.readBytes();
                        break;
                    case 234:
                        bitField0 |= 0x8000000;
                        this.source = codedInputStream.readBytes();
                        break;
                    case 240:
                        bitField0 |= 0x10000000;
                        this.flags = codedInputStream.readInt32();
                        break;
                    case 250:
                        bitField0 |= 0x20000000;
                        this.comment = codedInputStream.readBytes();
                        break;
                    // Same merge rule for field 32, keyed on bit 0x40000000.
                    case 258: {
                        RectBuilder builder = null;
                        if ((bitField0 & 0x40000000) == 1073741824) {
                            builder = this.owner.createBuilder();
                        }
                        this.owner = codedInputStream.readMessage(Score.parser, extensionRegistryLite);
                        if (builder != null) {
                            builder.mergeFrom(this.owner);
                            this.owner = builder.buildScore();
                        }
                        bitField0 |= 0x40000000;
                        break;
                    }
                    case 264:
                        // Setting bit 31 makes bitField0 negative, which is why the checks for
                        // this field compare against Integer.MIN_VALUE.
                        bitField0 |= 0x80000000;
                        this.timestamp = codedInputStream.readInt32();
                        break;
                    // Unknown field numbers are consumed by parseUnknownField. A false return, as
                    // for an end-group tag, ends the loop.
                    default:
                        if (!parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
            // Attaching this partly filled message lets a caller inspect the fields read before
            // the error.
            throw invalidProtocolBufferException.setUnfinishedMessage(this);
        } catch (IOException iOException) {
            // Plain I/O errors are rewrapped, so callers see only InvalidProtocolBufferException,
            // again carrying the partial message.
            throw new InvalidProtocolBufferException(iOException.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure, so items ends up read-only either way. When no
            // element was read, items is still the shared empty list from initFields and needs no
            // wrapping.
            if ((mutableBitField0 & 0x8000) == 32768) {
                this.items = Collections.unmodifiableList(this.items);
            }
            this.makeExtensionsImmutable();
        }
    }

    // Entry points used by the parser and the builder
    ConnectionConfig(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite, byte unused)
            throws InvalidProtocolBufferException {
        this(codedInputStream, extensionRegistryLite);
    }

    ConnectionConfig(GeneratedMessageLite.Builder builder, byte unused) {
        this(builder);
    }

    private ConnectionConfig() {
    }

    /**
     * Returns field 26 as bytes for sizing and writing. A String value is encoded to UTF-8 once
     * and the ByteString replaces it in the field, so later calls skip the encoding.
     */
    private ByteString getHashBytes() {
        Object object = hash;
        if (object instanceof String) {
            ByteString byteString = ByteString.copyFromUtf8((String) object);
            hash = byteString;
            return byteString;
        }
        return (ByteString) object;
    }

    /**
     * Each has method tests one bit of bitField0. The matching getter returns the stored value, or
     * the initFields default, whether or not the bit is set.
     */
    public final boolean hasSize() {
        return (bitField0 & 0x2000000) == 33554432;
    }

    public final int getSize() {
        return size;
    }

    public final boolean hasPayload() {
        return (bitField0 & 0x4000000) == 67108864;
    }

    /**
     * Returns ByteString.EMPTY when field 28 was never read.
     */
    public final ByteString getPayload() {
        return payload;
    }

    public final boolean hasSource() {
        return (bitField0 & 0x8000000) == 134217728;
    }

    /**
     * Decodes the stored bytes as UTF-8 on demand. The String is cached only when the bytes are
     * valid UTF-8. Otherwise the original ByteString stays, so serialization still writes the
     * exact bytes received, and each call decodes again with invalid sequences replaced in the
     * returned text.
     */
    public final String getSource() {
        Object object = source;
        if (object instanceof String) {
            return (String) object;
        } else {
            ByteString byteString = (ByteString) object;
            String string = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                source = string;
            }
            return string;
        }
    }

    /**
     * Same caching as getHashBytes, for field 29. After this call the field holds a ByteString
     * again, even if getSource had cached a String.
     */
    private ByteString getSourceBytes() {
        Object object = source;
        if (object instanceof String) {
            ByteString byteString = ByteString.copyFromUtf8((String) object);
            source = byteString;
            return byteString;
        }
        return (ByteString) object;
    }

    public final boolean hasFlags() {
        return (bitField0 & 0x10000000) == 268435456;
    }

    public final int getFlags() {
        return flags;
    }

    public final boolean hasComment() {
        return (bitField0 & 0x20000000) == 536870912;
    }

    /**
     * Same String-to-ByteString caching as getHashBytes, for field 31.
     */
    private ByteString getCommentBytes() {
        Object object = comment;
        if (object instanceof String) {
            ByteString byteString = ByteString.copyFromUtf8((String) object);
            comment = byteString;
            return byteString;
        }
        return (ByteString) object;
    }

    public final boolean hasOwner() {
        return (bitField0 & 0x40000000) == 1073741824;
    }

    /**
     * Returns the Score default instance when field 32 is absent, never null once initFields has
     * run.
     */
    public final Score getOwner() {
        return owner;
    }

    public final boolean hasTimestamp() {
        // Bit 31 is the int sign bit, so the masked result is either 0 or Integer.MIN_VALUE.
        return (bitField0 & 0x80000000) == Integer.MIN_VALUE;
    }

    public final int getTimestamp() {
        return timestamp;
    }

    public final boolean hasSpeed() {
        return (bitField0 & 1) == 1;
    }

    public final float getSpeed() {
        return speed;
    }

    public final boolean hasRate() {
        return (bitField0 & 2) == 2;
    }

    public final float getRate() {
        return rate;
    }

    public final boolean hasName() {
        return (bitField0 & 4) == 4;
    }

    /**
     * Same String-to-ByteString caching as getHashBytes, for field 3.
     */
    private ByteString getNameBytes() {
        Object object = name;
        if (object instanceof String) {
            ByteString byteString = ByteString.copyFromUtf8((String) object);
            name = byteString;
            return byteString;
        }
        return (ByteString) object;
    }

    public final boolean hasOptions() {
        return (bitField0 & 8) == 8;
    }

    /**
     * Returns the merged value when field 4 appeared more than once in the input.
     */
    public final Score getOptions() {
        return options;
    }

    public final boolean hasMode() {
        return (bitField0 & 0x10) == 16;
    }

    public final ItemType getMode() {
        return mode;
    }

    public final boolean hasCount() {
        return (bitField0 & 0x20) == 32;
    }

    public final int getCount() {
        return count;
    }

    public final boolean hasTag() {
        return (bitField0 & 0x40) == 64;
    }

    /**
     * Same lazy decoding as getSource: the String is cached only if the stored bytes are valid
     * UTF-8.
     */
    public final String getTag() {
        Object object = tag;
        if (object instanceof String) {
            return (String) object;
        } else {
            ByteString byteString = (ByteString) object;
            String string = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                tag = string;
            }
            return string;
        }
    }

    /**
     * Same caching as getHashBytes, for field 7.
     */
    private ByteString getTagBytes() {
        Object object = tag;
        if (object instanceof String) {
            ByteString byteString = ByteString.copyFromUtf8((String) object);
            tag = byteString;
            return byteString;
        }
        return (ByteString) object;
    }

    public final boolean hasLabel() {
        return (bitField0 & 0x80) == 128;
    }

    /**
     * Same lazy decoding as getSource, for field 8.
     */
    public final String getLabel() {
        Object object = label;
        if (object instanceof String) {
            return (String) object;
        } else {
            ByteString byteString = (ByteString) object;
            String string = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                label = string;
            }
            return string;
        }
    }

    private ByteString getLabelBytes() {
        Object object = label;
        if (object instanceof String) {
            ByteString byteString = ByteString.copyFromUtf8((String) object);
            label = byteString;
            return byteString;
        }
        return (ByteString) object;
    }

    public final boolean hasSummary() {
        return (bitField0 & 0x100) == 256;
    }

    /**
     * Same lazy decoding as getSource, for field 9.
     */
    public final String getSummary() {
        Object object = summary;
        if (object instanceof String) {
            return (String) object;
        } else {
            ByteString byteString = (ByteString) object;
            String string = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                summary = string;
            }
            return string;
        }
    }

    private ByteString getSummaryBytes() {
        Object object = summary;
        if (object instanceof String) {
            ByteString byteString = ByteString.copyFromUtf8((String) object);
            summary = byteString;
            return byteString;
        }
        return (ByteString) object;
    }

    public final boolean hasDescription() {
        return (bitField0 & 0x200) == 512;
    }

    /**
     * Same lazy decoding as getSource, for field 10.
     */
    public final String getDescription() {
        Object object = description;
        if (object instanceof String) {
            return (String) object;
        } else {
            ByteString byteString = (ByteString) object;
            String string = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                description = string;
            }
            return string;
        }
    }

    private ByteString getDescriptionBytes() {
        Object object = description;
        if (object instanceof String) {
            ByteString byteString = ByteString.copyFromUtf8((String) object);
            description = byteString;
            return byteString;
        }
        return (ByteString) object;
    }

    public final boolean hasPriority() {
        return (bitField0 & 0x400) == 1024;
    }

    public final int getPriority() {
        return priority;
    }

    public final boolean hasTimeout() {
        return (bitField0 & 0x800) == 2048;
    }

    /**
     * Starts an empty builder; toBuilder instead seeds one with this message's values.
     */
    public static ItemBuilder newBuilder() {
        return ItemBuilder.create();
    }

    /**
     * The shared instance has no presence bits set, so every has method returns false on it.
     */
    public static ConnectionConfig getDefaultInstance() {
        return defaultInstance;
    }

    public final int getTimeout() {
        return timeout;
    }

    public final boolean hasRetryCount() {
        return (bitField0 & 0x1000) == 4096;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final boolean hasPort() {
        return (bitField0 & 0x2000) == 8192;
    }

    public final int getPort() {
        return port;
    }

    public final boolean hasUrl() {
        return (bitField0 & 0x4000) == 16384;
    }

    /**
     * Same caching as getHashBytes, for field 15.
     */
    private ByteString getUrlBytes() {
        Object object = url;
        if (object instanceof String) {
            ByteString byteString = ByteString.copyFromUtf8((String) object);
            url = byteString;
            return byteString;
        }
        return (ByteString) object;
    }

    public final boolean hasKey() {
        return (bitField0 & 0x8000) == 32768;
    }

    /**
     * Same caching as getHashBytes, for field 17.
     */
    private ByteString getKeyBytes() {
        Object object = key;
        if (object instanceof String) {
            ByteString byteString = ByteString.copyFromUtf8((String) object);
            key = byteString;
            return byteString;
        }
        return (ByteString) object;
    }

    public final boolean hasMetadata() {
        return (bitField0 & 0x10000) == 65536;
    }

    public final Score getMetadata() {
        return metadata;
    }

    public final boolean hasRevision() {
        return (bitField0 & 0x20000) == 131072;
    }

    public final int getRevision() {
        return revision;
    }

    public final boolean hasSchedule() {
        return (bitField0 & 0x40000) == 262144;
    }

    public final NavigationEvent getSchedule() {
        return schedule;
    }

    public final boolean hasStartOffset() {
        return (bitField0 & 0x80000) == 524288;
    }

    public final int getStartOffset() {
        return startOffset;
    }

    public final boolean hasEndOffset() {
        return (bitField0 & 0x100000) == 1048576;
    }

    public final int getEndOffset() {
        return endOffset;
    }

    /**
     * Gives the same fresh builder as newBuilder, typed as MessageLite.Builder for runtime code
     * that knows only the message type.
     */
    @Override
    public final MessageLite.Builder newBuilderForType() {
        return ItemBuilder.create();
    }

    public final boolean hasSequence() {
        return (bitField0 & 0x200000) == 2097152;
    }

    public final int getSequence() {
        return sequence;
    }

    public final boolean hasParent() {
        return (bitField0 & 0x400000) == 4194304;
    }

    public final Score getParent() {
        return parent;
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        // Copies this message's values into a new builder through mergeFromItem.
        return ItemBuilder.create().mergeFromItem(this);
    }

    public final boolean hasKind() {
        return (bitField0 & 0x800000) == 8388608;
    }

    public final OpenMode getKind() {
        return kind;
    }

    public final boolean hasHash() {
        return (bitField0 & 0x1000000) == 16777216;
    }

    /**
     * Same lazy decoding as getSource, for field 26.
     */
    public final String getHash() {
        Object object = hash;
        if (object instanceof String) {
            return (String) object;
        } else {
            ByteString byteString = (ByteString) object;
            String string = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                hash = string;
            }
            return string;
        }
    }

    @Override
    public final Parser<ConnectionConfig> getParserForType() {
        return PARSER;
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }

    /**
     * Sets the protocol defaults: zero for numbers, empty text, ByteString.EMPTY for the bytes
     * field, shared default instances for embedded messages, and named constants for the two
     * enums. It does not touch bitField0, so applying defaults never marks a field present.
     */
    private void initFields() {
        speed = 0.0f;
        rate = 0.0f;
        name = "";
        options = Score.getDefaultInstance();
        // ItemType.INVALID and OpenMode.NORMAL below are what getMode and getKind return when
        // those fields are absent.
        mode = ItemType.INVALID;
        count = 0;
        tag = "";
        label = "";
        summary = "";
        description = "";
        priority = 0;
        timeout = 0;
        retryCount = 0;
        port = 0;
        url = "";
        // The shared immutable empty list is never added to; the parser swaps in a new list before
        // its first add.
        items = Collections.emptyList();
        key = "";
        metadata = Score.getDefaultInstance();
        revision = 0;
        schedule = NavigationEvent.getDefaultInstance();
        startOffset = 0;
        endOffset = 0;
        sequence = 0;
        parent = Score.getDefaultInstance();
        kind = OpenMode.NORMAL;
        hash = "";
        size = 0;
        payload = ByteString.EMPTY;
        source = "";
        flags = 0;
        comment = "";
        owner = Score.getDefaultInstance();
        timestamp = 0;
    }

    /**
     * No field is checked here. The first call records 1 in memoizedIsInitialized and returns
     * true; later calls return true only while the stored value is 1.
     */
    @Override
    public final boolean isInitialized() {
        boolean initialized = true;
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) {
            if (isInitialized != 1) {
                initialized = false;
            }
        } else {
            memoizedIsInitialized = 1;
        }
        return initialized;
    }

    @Override
    protected final Object writeReplace() throws ObjectStreamException {
        // Java serialization writes whatever super.writeReplace returns in place of this object.
        return super.writeReplace();
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {

        int i = 0;

        // The returned size is discarded. The call fills memoizedSerializedSize and, through the
        // Bytes helpers, caches each present text field as a ByteString, so the writes below reuse
        // those encodings.
        this.getSerializedSize();

        if ((this.bitField0 & 1) == 1) {
            codedOutputStream.writeFloat(1, this.speed);
        }
        if ((this.bitField0 & 2) == 2) {
            codedOutputStream.writeFloat(2, this.rate);
        }
        if ((this.bitField0 & 4) == 4) {
            codedOutputStream.writeBytes(3, this.getNameBytes());
        }
        if ((this.bitField0 & 8) == 8) {
            codedOutputStream.writeMessage(4, this.options);
        }
        if ((this.bitField0 & 0x10) == 16) {
            // getNumber writes the enum's numeric value, so a mode read from the stream
            // round-trips with the same number.
            codedOutputStream.writeEnum(5, this.mode.getNumber());
        }
        if ((this.bitField0 & 0x20) == 32) {
            codedOutputStream.writeInt32(6, this.count);
        }
        if ((this.bitField0 & 0x40) == 64) {
            codedOutputStream.writeBytes(7, this.getTagBytes());
        }
        if ((this.bitField0 & 0x80) == 128) {
            codedOutputStream.writeBytes(8, this.getLabelBytes());
        }
        if ((this.bitField0 & 0x100) == 256) {
            codedOutputStream.writeBytes(9, this.getSummaryBytes());
        }
        if ((this.bitField0 & 0x200) == 512) {
            codedOutputStream.writeBytes(10, this.getDescriptionBytes());
        }
        if ((this.bitField0 & 0x400) == 1024) {
            codedOutputStream.writeInt32(11, this.priority);
        }
        if ((this.bitField0 & 0x800) == 2048) {
            codedOutputStream.writeInt32(12, this.timeout);
        }
        if ((this.bitField0 & 0x1000) == 4096) {
            codedOutputStream.writeInt32(13, this.retryCount);
        }
        if ((this.bitField0 & 0x2000) == 8192) {
            codedOutputStream.writeInt32(14, this.port);
        }
        if ((this.bitField0 & 0x4000) == 16384) {
            codedOutputStream.writeBytes(15, this.getUrlBytes());
        }
        // Field 16 has no presence bit: every element is written with its own tag, between fields
        // 15 and 17 to keep field order, and an empty list writes nothing.
        for (i = 0; i < this.items.size(); ++i) {
            codedOutputStream.writeMessage(16, this.items.get(i));
        }
        if ((this.bitField0 & 0x8000) == 32768) {
            codedOutputStream.writeBytes(17, this.getKeyBytes());
        }
        if ((this.bitField0 & 0x10000) == 65536) {
            codedOutputStream.writeMessage(18, this.metadata);
        }
        if ((this.bitField0 & 0x20000) == 131072) {
            codedOutputStream.writeInt32(19, this.revision);
        }
        if ((this.bitField0 & 0x40000) == 262144) {
            codedOutputStream.writeMessage(20, this.schedule);
        }
        if ((this.bitField0 & 0x80000) == 524288) {
            codedOutputStream.writeInt32(21, this.startOffset);
        }
        if ((this.bitField0 & 0x100000) == 1048576) {
            codedOutputStream.writeInt32(22, this.endOffset);
        }
        if ((this.bitField0 & 0x200000) == 2097152) {
            codedOutputStream.writeInt32(23, this.sequence);
        }
        if ((this.bitField0 & 0x400000) == 4194304) {
            codedOutputStream.writeMessage(24, this.parent);
        }
        if ((this.bitField0 & 0x800000) == 8388608) {
            codedOutputStream.writeEnum(25, this.kind.getNumber());
        }
        if ((this.bitField0 & 0x1000000) == 16777216) {
            codedOutputStream.writeBytes(26, this.getHashBytes());
        }
        if ((this.bitField0 & 0x2000000) == 33554432) {
            codedOutputStream.writeInt32(27, this.size);
        }
        if ((this.bitField0 & 0x4000000) == 67108864) {
            // payload is written as stored; an empty ByteString is still written when its bit is
            // set.
            codedOutputStream.writeBytes(28, this.payload);
        }
        if ((this.bitField0 & 0x8000000) == 134217728) {
            codedOutputStream.writeBytes(29, this.getSourceBytes());
        }
        if ((this.bitField0 & 0x10000000) == 268435456) {
            codedOutputStream.writeInt32(30, this.flags);
        }
        if ((this.bitField0 & 0x20000000) == 536870912) {
            codedOutputStream.writeBytes(31, this.getCommentBytes());
        }
        if ((this.bitField0 & 0x40000000) == 1073741824) {
            codedOutputStream.writeMessage(32, this.owner);
        }
        // Masking with Integer.MIN_VALUE isolates bit 31, the presence bit for field 33.
        if ((this.bitField0 & Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            codedOutputStream.writeInt32(33, this.timestamp);
        }
    }

    @Override
    public final int getSerializedSize() {

        int i = this.memoizedSerializedSize;
        // A cached total is returned at once; -1 marks it as not yet computed.
        if (i != -1) {
            return i;
        }
        i = 0;
        if ((this.bitField0 & 1) == 1) {
            i += CodedOutputStream.computeFloatSize(1, this.speed);
        }
        if ((this.bitField0 & 2) == 2) {
            i += CodedOutputStream.computeFloatSize(2, this.rate);
        }
        if ((this.bitField0 & 4) == 4) {
            // Encoding the text here caches the ByteString in the field, and writeTo later reuses
            // it.
            i += CodedOutputStream.computeBytesSize(3, this.getNameBytes());
        }
        if ((this.bitField0 & 8) == 8) {
            // computeMessageSize counts the tag, the varint length prefix and the nested message's
            // own size.
            i += CodedOutputStream.computeMessageSize(4, this.options);
        }
        if ((this.bitField0 & 0x10) == 16) {
            i += CodedOutputStream.computeEnumSize(5, this.mode.getNumber());
        }
        if ((this.bitField0 & 0x20) == 32) {
            i += CodedOutputStream.computeInt32Size(6, this.count);
        }
        if ((this.bitField0 & 0x40) == 64) {
            i += CodedOutputStream.computeBytesSize(7, this.getTagBytes());
        }
        if ((this.bitField0 & 0x80) == 128) {
            i += CodedOutputStream.computeBytesSize(8, this.getLabelBytes());
        }
        if ((this.bitField0 & 0x100) == 256) {
            i += CodedOutputStream.computeBytesSize(9, this.getSummaryBytes());
        }
        if ((this.bitField0 & 0x200) == 512) {
            i += CodedOutputStream.computeBytesSize(10, this.getDescriptionBytes());
        }
        if ((this.bitField0 & 0x400) == 1024) {
            i += CodedOutputStream.computeInt32Size(11, this.priority);
        }
        if ((this.bitField0 & 0x800) == 2048) {
            i += CodedOutputStream.computeInt32Size(12, this.timeout);
        }
        if ((this.bitField0 & 0x1000) == 4096) {
            i += CodedOutputStream.computeInt32Size(13, this.retryCount);
        }
        if ((this.bitField0 & 0x2000) == 8192) {
            i += CodedOutputStream.computeInt32Size(14, this.port);
        }
        if ((this.bitField0 & 0x4000) == 16384) {
            i += CodedOutputStream.computeBytesSize(15, this.getUrlBytes());
        }
        // Each list element adds its own tag and length-prefixed size; an empty list adds nothing.
        for (int i2 = 0; i2 < this.items.size(); ++i2) {
            i += CodedOutputStream.computeMessageSize(16, this.items.get(i2));
        }
        if ((this.bitField0 & 0x8000) == 32768) {
            i += CodedOutputStream.computeBytesSize(17, this.getKeyBytes());
        }
        if ((this.bitField0 & 0x10000) == 65536) {
            i += CodedOutputStream.computeMessageSize(18, this.metadata);
        }
        if ((this.bitField0 & 0x20000) == 131072) {
            i += CodedOutputStream.computeInt32Size(19, this.revision);
        }
        if ((this.bitField0 & 0x40000) == 262144) {
            i += CodedOutputStream.computeMessageSize(20, this.schedule);
        }
        if ((this.bitField0 & 0x80000) == 524288) {
            i += CodedOutputStream.computeInt32Size(21, this.startOffset);
        }
        if ((this.bitField0 & 0x100000) == 1048576) {
            i += CodedOutputStream.computeInt32Size(22, this.endOffset);
        }
        if ((this.bitField0 & 0x200000) == 2097152) {
            i += CodedOutputStream.computeInt32Size(23, this.sequence);
        }
        if ((this.bitField0 & 0x400000) == 4194304) {
            i += CodedOutputStream.computeMessageSize(24, this.parent);
        }
        if ((this.bitField0 & 0x800000) == 8388608) {
            i += CodedOutputStream.computeEnumSize(25, this.kind.getNumber());
        }
        if ((this.bitField0 & 0x1000000) == 16777216) {
            i += CodedOutputStream.computeBytesSize(26, this.getHashBytes());
        }
        if ((this.bitField0 & 0x2000000) == 33554432) {
            i += CodedOutputStream.computeInt32Size(27, this.size);
        }
        if ((this.bitField0 & 0x4000000) == 67108864) {
            i += CodedOutputStream.computeBytesSize(28, this.payload);
        }
        if ((this.bitField0 & 0x8000000) == 134217728) {
            i += CodedOutputStream.computeBytesSize(29, this.getSourceBytes());
        }
        if ((this.bitField0 & 0x10000000) == 268435456) {
            i += CodedOutputStream.computeInt32Size(30, this.flags);
        }
        if ((this.bitField0 & 0x20000000) == 536870912) {
            i += CodedOutputStream.computeBytesSize(31, this.getCommentBytes());
        }
        if ((this.bitField0 & 0x40000000) == 1073741824) {
            i += CodedOutputStream.computeMessageSize(32, this.owner);
        }
        if ((this.bitField0 & Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            i += CodedOutputStream.computeInt32Size(33, this.timestamp);
        }
        // Cached before returning, so writeTo and later size calls skip the summing.
        this.memoizedSerializedSize = i;
        return i;

    }
}
