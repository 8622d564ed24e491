/*
 * Holds a protobuf-lite message with twelve optional fields: five text fields (title, author,
 * category, source, content), four int32 counters, a summary string and two nested Score messages.
 * ArticleParser reaches the stream constructor, which reads tags into the fields and sets a
 * presence bit for each field seen. ArticleBuilder instead uses the builder constructor and then
 * assigns the fields and bits directly. Text fields are kept as Object so each can hold a String
 * or a ByteString, and the private byte helpers and the public getters switch between the two
 * forms and cache the result. getSerializedSize and writeTo visit the same fields in the same
 * order, and both skip any field whose presence bit is clear.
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

public final class Article extends GeneratedMessageLite implements ArticleOrBuilder {
    // one presence bit per optional field, in field-number order
    int bitField;
    int comments;
    /**
     * Text fields hold either a String (after initFields or a getter decoded it) or a ByteString
     * (as read from the wire or after a byte helper encoded it), so every reader must handle both
     * forms.
     */
    Object content;
    Object title;
    Object author;
    Object category;
    Object source;
    /**
     * Nested messages start as Score's shared default instance rather than null, so getCover and
     * getExtra return a usable value even when the presence bit is clear.
     */
    Score cover;
    Score extra;
    /**
     * Counters default to 0, but a 0 whose bit is set is still written by writeTo, unlike an
     * absent counter.
     */
    int likes;
    Object summary;
    int views;
    /**
     * -1 means not yet checked and 1 means initialized.
     */
    private byte memoizedIsInitialized;
    /**
     * -1 means not yet computed; once stored, the size is reused, so the fields must not change
     * after the first size call or writes and sizes will disagree.
     */
    private int memoizedSerializedSize;
    /**
     * Shared parser used by ArticleBuilder and by callers; each parse creates a new Article
     * through the stream constructor.
     */
    public static Parser<Article> parser = new ArticleParser();
    /**
     * Shared empty message: mergeArticle compares against it by identity to skip work, and both
     * default-instance getters return it.
     */
    private static final Article defaultInstance = new Article();
    int rank;

    static {
        // The private constructor leaves the object fields null, so the shared default must
        // receive its empty values here before anyone reads it.
        defaultInstance.initFields();
    }

    private Article() {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
    }

    /**
     * Used by ArticleBuilder.buildInternal, which assigns every field and the presence bits right
     * after this returns.
     */
    Article(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
    }

    /**
     * Returns the UTF-8 encoding of content and replaces a stored String with that ByteString, so
     * later size and write calls reuse it; for example "hé" becomes a 3-byte ByteString.
     */
    private ByteString contentBytes() {
        Object obj = this.content;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.content = copyFromUtf8;
        return copyFromUtf8;
    }

    private ByteString summaryBytes() {
        Object obj = this.summary;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.summary = copyFromUtf8;
        return copyFromUtf8;
    }

    /**
     * Reads tags until tag 0 ends the input or parseUnknownField returns false. Each tag is the
     * field number shifted left three bits plus the wire type: 10 is field 1 with type 2
     * (length-delimited), and 48 is field 6 with type 0 (varint). A repeated scalar or text field
     * keeps the last value read.
     */
    Article(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        RectBuilder subBuilder;
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        initFields();
        boolean done = false;
        while (!done) {
            try {
                try {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            this.bitField |= 1;
                            this.title = input.readBytes();
                            break;
                        case 18:
                            this.bitField |= 2;
                            this.author = input.readBytes();
                            break;
                        case 26:
                            this.bitField |= 4;
                            this.category = input.readBytes();
                            break;
                        case 34:
                            this.bitField |= 8;
                            this.source = input.readBytes();
                            break;
                        case 42:
                            this.bitField |= 16;
                            this.content = input.readBytes();
                            break;
                        case 48:
                            this.bitField |= 32;
                            this.views = input.readInt32();
                            break;
                        case 56:
                            this.bitField |= 64;
                            this.likes = input.readInt32();
                            break;
                        case 64:
                            this.bitField |= 128;
                            this.comments = input.readInt32();
                            break;
                        case 74:
                            // If field 9 was already read, a builder is taken from the earlier
                            // value so that value can be merged with the new one instead of being
                            // replaced, keeping fields from both occurrences.
                            subBuilder = (this.bitField & 256) == 256 ? this.cover.createBuilder() : null;
                            this.cover = input.readMessage(Score.parser, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.cover);
                                this.cover = subBuilder.buildScore();
                            }
                            // The bit is set only after the merge, so the check above reflects
                            // only earlier occurrences.
                            this.bitField |= 256;
                            break;
                        case 80:
                            this.bitField |= 512;
                            this.rank = input.readInt32();
                            break;
                        case 90:
                            this.bitField |= 1024;
                            this.summary = input.readBytes();
                            break;
                        case 98:
                            subBuilder = (this.bitField & 2048) == 2048 ? this.extra.createBuilder() : null;
                            this.extra = input.readMessage(Score.parser, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.extra);
                                this.extra = subBuilder.buildScore();
                            }
                            this.bitField |= 2048;
                            break;
                        // Unknown field numbers go to parseUnknownField, and a false result ends
                        // the loop.
                        default:
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                                break;
                            } else {
                                break;
                            }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaching the partly built message lets ArticleBuilder.mergeFromStream keep
                    // the fields read before the failure.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    // Other I/O failures are wrapped so callers see one exception type, which
                    // still carries the partial message.
                    throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                }
            } catch (Throwable th) {
                // Extensions are made immutable on every exit path, whether parsing finished or
                // threw.
                makeExtensionsImmutable();
                throw th;
            }
        }
        makeExtensionsImmutable();
    }

    @Override
    protected final Object writeReplace() throws ObjectStreamException {
        // Defers to the superclass so Java serialization writes its replacement object instead of
        // this instance.
        return super.writeReplace();
    }

    /**
     * Gives each field its empty value (empty strings, zero counters and the Score default), which
     * is what the getters return for an absent field.
     */
    private void initFields() {
        this.title = "";
        this.author = "";
        this.category = "";
        this.source = "";
        this.content = "";
        this.views = 0;
        this.likes = 0;
        this.comments = 0;
        this.cover = Score.getDefaultInstance();
        this.rank = 0;
        this.summary = "";
        this.extra = Score.getDefaultInstance();
    }

    public static Article getDefaultInstance() {
        return defaultInstance;
    }

    private ByteString titleBytes() {
        Object obj = this.title;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.title = copyFromUtf8;
        return copyFromUtf8;
    }

    private ByteString authorBytes() {
        Object obj = this.author;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.author = copyFromUtf8;
        return copyFromUtf8;
    }

    private ByteString categoryBytes() {
        Object obj = this.category;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.category = copyFromUtf8;
        return copyFromUtf8;
    }

    private ByteString sourceBytes() {
        Object obj = this.source;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.source = copyFromUtf8;
        return copyFromUtf8;
    }

    /**
     * Presence comes only from bitField, never from comparing the value with its default.
     */
    public final boolean hasTitle() {
        return (this.bitField & 1) == 1;
    }

    public final boolean hasAuthor() {
        return (this.bitField & 2) == 2;
    }

    public final boolean hasCategory() {
        return (this.bitField & 4) == 4;
    }

    /**
     * Decodes a ByteString on first read and caches the String only when the bytes are valid
     * UTF-8. Invalid bytes stay stored raw, so writeTo sends the original bytes rather than the
     * decoded text with replacement characters.
     */
    public final String getCategory() {
        Object ref = this.category;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (!bs.isValidUtf8()) {
            return s;
        }
        this.category = s;
        return s;
    }

    public final boolean hasSource() {
        return (this.bitField & 8) == 8;
    }

    public final String getSource() {
        Object ref = this.source;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (!bs.isValidUtf8()) {
            return s;
        }
        this.source = s;
        return s;
    }

    public final boolean hasContent() {
        return (this.bitField & 16) == 16;
    }

    public final String getContent() {
        Object ref = this.content;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (!bs.isValidUtf8()) {
            return s;
        }
        this.content = s;
        return s;
    }

    public final boolean hasViews() {
        return (this.bitField & 32) == 32;
    }

    public final int getViews() {
        return this.views;
    }

    public final boolean hasLikes() {
        return (this.bitField & 64) == 64;
    }

    public final int getLikes() {
        return this.likes;
    }

    public final boolean hasComments() {
        return (this.bitField & 128) == 128;
    }

    public final int getComments() {
        return this.comments;
    }

    public final boolean hasCover() {
        return (this.bitField & 256) == 256;
    }

    /**
     * Returns the Score default when no cover was read; use hasCover to tell the two cases apart.
     */
    public final Score getCover() {
        return this.cover;
    }

    public final boolean hasRank() {
        return (this.bitField & 512) == 512;
    }

    public final int getRank() {
        return this.rank;
    }

    public final boolean hasSummary() {
        return (this.bitField & 1024) == 1024;
    }

    public final boolean hasExtra() {
        return (this.bitField & 2048) == 2048;
    }

    public final Score getExtra() {
        return this.extra;
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        // The new builder starts empty and receives only the fields whose presence bit is set
        // here.
        return new ArticleBuilder().mergeArticle(this);
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Called first to fill the size memo; its byte helpers also turn every present text field
        // into a ByteString, so the writes below reuse those encodings.
        getSerializedSize();
        // Fields are written in field-number order, each only when its bit is set, with the same
        // numbers and wire types the stream constructor reads.
        if ((this.bitField & 1) == 1) {
            output.writeBytes(1, titleBytes());
        }
        if ((this.bitField & 2) == 2) {
            output.writeBytes(2, authorBytes());
        }
        if ((this.bitField & 4) == 4) {
            output.writeBytes(3, categoryBytes());
        }
        if ((this.bitField & 8) == 8) {
            output.writeBytes(4, sourceBytes());
        }
        if ((this.bitField & 16) == 16) {
            output.writeBytes(5, contentBytes());
        }
        if ((this.bitField & 32) == 32) {
            output.writeInt32(6, this.views);
        }
        if ((this.bitField & 64) == 64) {
            output.writeInt32(7, this.likes);
        }
        if ((this.bitField & 128) == 128) {
            output.writeInt32(8, this.comments);
        }
        if ((this.bitField & 256) == 256) {
            // writeMessage prefixes the nested Score with its length, which Score computes from
            // its own serialized size.
            output.writeMessage(9, this.cover);
        }
        if ((this.bitField & 512) == 512) {
            output.writeInt32(10, this.rank);
        }
        if ((this.bitField & 1024) == 1024) {
            output.writeBytes(11, summaryBytes());
        }
        if ((this.bitField & 2048) == 2048) {
            output.writeMessage(12, this.extra);
        }
    }

    @Override
    public final boolean isInitialized() {
        // No field is required, so the first call stores 1 and every later call returns true from
        // the memo.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized != -1) {
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public final Parser<Article> getParserForType() {
        return parser;
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return new ArticleBuilder();
    }

    @Override
    public final int getSerializedSize() {
        // Sums the tag and payload size of each present field. For example, a present title "abc"
        // adds 1 tag byte, 1 length byte and 3 data bytes (5 in all), and views = 300 adds 1 tag
        // byte and 2 varint bytes.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField & 1) == 1) {
            // Assigning instead of adding gives the same result here because size was just reset
            // to 0.
            size = CodedOutputStream.computeBytesSize(1, titleBytes());
        }
        if ((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, authorBytes());
        }
        if ((this.bitField & 4) == 4) {
            size += CodedOutputStream.computeBytesSize(3, categoryBytes());
        }
        if ((this.bitField & 8) == 8) {
            size += CodedOutputStream.computeBytesSize(4, sourceBytes());
        }
        if ((this.bitField & 16) == 16) {
            size += CodedOutputStream.computeBytesSize(5, contentBytes());
        }
        if ((this.bitField & 32) == 32) {
            size += CodedOutputStream.computeInt32Size(6, this.views);
        }
        if ((this.bitField & 64) == 64) {
            size += CodedOutputStream.computeInt32Size(7, this.likes);
        }
        if ((this.bitField & 128) == 128) {
            size += CodedOutputStream.computeInt32Size(8, this.comments);
        }
        if ((this.bitField & 256) == 256) {
            size += CodedOutputStream.computeMessageSize(9, this.cover);
        }
        if ((this.bitField & 512) == 512) {
            size += CodedOutputStream.computeInt32Size(10, this.rank);
        }
        if ((this.bitField & 1024) == 1024) {
            size += CodedOutputStream.computeBytesSize(11, summaryBytes());
        }
        if ((this.bitField & 2048) == 2048) {
            size += CodedOutputStream.computeMessageSize(12, this.extra);
        }
        // Cached so writeTo and later calls skip the recount.
        this.memoizedSerializedSize = size;
        return size;
    }
}
