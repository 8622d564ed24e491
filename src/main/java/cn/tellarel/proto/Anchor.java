/*
 * Holds an immutable protocol buffer message with three optional fields: a nested Score in field
 * 1, a caption string in field 2 and an int32 page number in field 3. Each field has a bit in
 * bitField that marks it as present, and only present fields are sized and written. The stream
 * constructor decodes the input tag by tag, AnchorParser exposes that constructor, and
 * CacheEntryBuilder makes modifiable copies. Serialized size and the initialized check are worked
 * out once and cached, which depends on an instance never changing after it is constructed.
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

public final class Anchor extends GeneratedMessageLite implements CacheEntryOrBuilder {
    /**
     * Shared empty message whose fields the static block fills with defaults; builders compare
     * against it by identity to decide whether a merge is needed.
     */
    private static final Anchor defaultInstance = new Anchor();
    /**
     * -1 means not yet checked and 1 means initialized.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSize = -1;
    /**
     * Presence bits: 1 rect, 2 caption, 4 pageNumber.
     */
    int bitField;
    Score rect;
    /**
     * Holds either a String or a ByteString; parsing stores raw bytes, and getCaptionBytes
     * replaces a String with its UTF-8 bytes the first time it runs.
     */
    Object caption;
    int pageNumber;
    public static Parser<Anchor> parser = new AnchorParser();

    static {
        defaultInstance.initFields();
    }

    private Anchor() {
    }

    private Anchor(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        RectBuilder rectBuilder;
        // Defaults go in first, so any field missing from the input still reads as its default.
        initFields();
        boolean done = false;
        try {
            while (!done) {
                int readTag = codedInputStream.readTag();
                // Each tag is the field number shifted left by 3 plus the wire type, so 10 is
                // field 1 length-delimited, 18 is field 2 length-delimited and 24 is field 3
                // varint; 0 marks the end of input.
                switch (readTag) {
                    case 0:
                        done = true;
                        break;
                    case 10:
                        // When field 1 occurs again, the new message is merged into the earlier
                        // one rather than replacing it, so fields set only in the first occurrence
                        // survive.
                        if ((this.bitField & 1) == 1) {
                            rectBuilder = this.rect.createBuilder();
                        } else {
                            rectBuilder = null;
                        }
                        this.rect = codedInputStream.readMessage(Score.parser, extensionRegistryLite);
                        if (rectBuilder != null) {
                            rectBuilder.mergeFrom(this.rect);
                            this.rect = rectBuilder.buildScore();
                        }
                        this.bitField |= 1;
                        break;
                    case 18:
                        this.bitField |= 2;
                        this.caption = codedInputStream.readBytes();
                        break;
                    case 24:
                        this.bitField |= 4;
                        this.pageNumber = codedInputStream.readInt32();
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
            // Attaches the partly filled message so a caller such as a builder merge can keep the
            // fields read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Other I/O errors are rewrapped so callers see a single exception type that carries
            // the partial message.
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            makeExtensionsImmutable();
        }
    }

    /**
     * The byte argument is ignored; this is the overload AnchorParser calls.
     */
    Anchor(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite, byte b) throws InvalidProtocolBufferException {
        this(codedInputStream, extensionRegistryLite);
    }

    private Anchor(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    /**
     * Package-visible overload with an ignored byte, so builders can construct instances.
     */
    Anchor(GeneratedMessageLite.Builder builder, byte b) {
        this(builder);
    }

    public static Anchor getDefaultInstance() {
        return defaultInstance;
    }

    public static CacheEntryBuilder newBuilder(Anchor anchor) {
        return new CacheEntryBuilder().mergeEntry(anchor);
    }

    /**
     * Converts a String caption to UTF-8 once and stores the bytes back in the field, so later
     * sizing and writing reuse them.
     */
    private ByteString getCaptionBytes() {
        ByteString byteString;
        Object obj = this.caption;
        if (obj instanceof String) {
            byteString = ByteString.copyFromUtf8((String) obj);
            this.caption = byteString;
        } else {
            byteString = (ByteString) obj;
        }
        return byteString;
    }

    private void initFields() {
        this.rect = Score.getDefaultInstance();
        this.caption = "";
        this.pageNumber = 0;
    }

    public final boolean hasRect() {
        return (this.bitField & 1) == 1;
    }

    public final Score getRect() {
        return this.rect;
    }

    public final boolean hasCaption() {
        return (this.bitField & 2) == 2;
    }

    public final boolean hasPageNumber() {
        return (this.bitField & 4) == 4;
    }

    public final int getPageNumber() {
        return this.pageNumber;
    }

    /**
     * Returns a new builder already holding this message's fields, so edits never reach this
     * instance.
     */
    public final CacheEntryBuilder createBuilder() {
        return new CacheEntryBuilder().mergeEntry(this);
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final Parser<Anchor> getParserForType() {
        return parser;
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not computed; because the message never changes after construction, the cached
        // value stays valid.
        int memoized = this.memoizedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        if ((this.bitField & 1) == 1) {
            // computeMessageSize counts the tag, the length prefix and the nested message's own
            // size.
            size = 0 + CodedOutputStream.computeMessageSize(1, this.rect);
        }
        if ((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, getCaptionBytes());
        }
        if ((this.bitField & 4) == 4) {
            size += CodedOutputStream.computeInt32Size(3, this.pageNumber);
        }
        this.memoizedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b != -1) {
            return b == 1;
        }
        // No field is required, so the check always succeeds and is cached as 1.
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return new CacheEntryBuilder();
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        return createBuilder();
    }

    @Override
    protected final Object writeReplace() throws java.io.ObjectStreamException {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Called for its side effect of filling the size caches, including the nested one that
        // writeMessage reads for the length prefix.
        getSerializedSize();
        // Fields are written in field-number order, matching getSerializedSize; absent fields
        // write nothing.
        if ((this.bitField & 1) == 1) {
            codedOutputStream.writeMessage(1, this.rect);
        }
        if ((this.bitField & 2) == 2) {
            codedOutputStream.writeBytes(2, getCaptionBytes());
        }
        if ((this.bitField & 4) == 4) {
            codedOutputStream.writeInt32(3, this.pageNumber);
        }
    }
}
