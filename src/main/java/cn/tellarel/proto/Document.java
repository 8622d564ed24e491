/*
 * Immutable protocol buffer message holding a name, revision, title, repeated pages, an info
 * sub-message, repeated integer ids, repeated sections and a note, parsed and written with the
 * lite runtime. Input reaches it through DocumentParser, which calls the stream constructor. That
 * constructor reads tags until end of input, records which singular fields were present in
 * bitField0, and freezes the repeated lists in its finally block. DocumentBuilder assigns the
 * package-private fields directly when building. After that, getSerializedSize and isInitialized
 * memoize their results, so the fields must not change once either has run. writeTo emits fields
 * in field-number order and gates them on the same presence bits as the size computation.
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

public final class Document extends GeneratedMessageLite
        implements DocumentOrBuilder {
    /**
     * Shared empty message returned by getDefaultInstance; DocumentBuilder compares against it by
     * identity to skip merges that would add nothing.
     */
    private static final Document defaultInstance;
    /**
     * Handed to readMessage by DocumentList for nested items and used by
     * DocumentBuilder.mergeFromStream.
     */
    public static Parser<Document> PARSER = new DocumentParser();
    /**
     * Presence bits of the message: 0x01 name, 0x02 revision, 0x04 title, 0x08 info, 0x10 note.
     * Repeated fields have no bit and are written whenever non-empty.
     */
    int bitField0;
    /**
     * Holds either a String or raw UTF-8 bytes as a ByteString; the accessors convert between the
     * two forms and store the result back. Title and note follow the same scheme.
     */
    Object name;
    int revision;
    Object title;
    List<CacheFile> pages;
    Score info;
    List<Integer> ids;
    List<Article> sections;
    Object note;
    /**
     * -1 means not yet computed, otherwise 1 for initialized; the serialized size below uses the
     * same -1 sentinel.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    static {
        defaultInstance = new Document();
        // Filling the defaults here makes the shared instance report empty strings and lists
        // instead of nulls.
        defaultInstance.initFields();
    }

    private Document() {
    }

    private Document(CodedInputStream input,
                     ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Defaults come first, so fields absent from the input keep empty values rather than null.
        initFields();
        // Records which repeated lists this parse replaced with a fresh ArrayList: 0x08 pages,
        // 0x20 ids, 0x40 sections. These bits are separate from bitField0.
        int mutable_bitField0_ = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag;
                // A tag is the field number shifted left by three plus the wire type, so 10 is
                // field 1 length-delimited and 16 is field 2 varint. A tag of 0 ends the loop.
                tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Although it is listed early, default runs only for tags no case matches.
                    // Those go to parseUnknownField, and a false return stops the loop.
                    default: {
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        bitField0 |= 0x00000001;
                        name = input.readBytes();
                        break;
                    }
                    case 16: {
                        bitField0 |= 0x00000002;
                        revision = input.readInt32();
                        break;
                    }
                    case 26: {
                        bitField0 |= 0x00000004;
                        title = input.readBytes();
                        break;
                    }
                    case 34: {
                        // The first page swaps the shared empty list for a mutable one; later
                        // pages append to it.
                        if ((mutable_bitField0_ & 0x00000008) != 0x00000008) {
                            pages =
                                    new ArrayList<CacheFile>();
                            mutable_bitField0_ |= 0x00000008;
                        }
                        pages.add(input.readMessage(CacheFile.parser, extensionRegistry));
                        break;
                    }
                    case 42:
                        // A repeated occurrence of field 5 is merged into the info already read
                        // instead of replacing it. The check relies on bitField0, which is set
                        // only after the first occurrence.
                        RectBuilder subBuilder = null;
                        if (((bitField0 & 0x00000008) == 0x00000008)) {
                            subBuilder = info.createBuilder();
                        }
                        info = input.readMessage(Score.parser, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(info);
                            info = subBuilder.buildScore();
                        }
                        bitField0 |= 0x00000008;
                        break;
                    // Unpacked form of field 6: one varint per tag.
                    case 48: {
                        if ((mutable_bitField0_ & 0x00000020) != 0x00000020) {
                            ids = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x00000020;
                        }
                        ids.add(input.readInt32());
                        break;
                    }
                    // Packed form of field 6 (50 = field 6, wire type 2): a length prefix, then
                    // back-to-back varints. The pushed limit confines reading to that span, so the
                    // loop stops at its end; an empty span allocates no list.
                    case 50: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        if ((mutable_bitField0_ & 0x00000020) != 0x00000020 &&
                                input.getBytesUntilLimit() > 0) {
                            ids = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x00000020;
                        }
                        while (input.getBytesUntilLimit() > 0) {
                            ids.add(input.readInt32());
                        }
                        input.popLimit(limit);
                        break;
                    }
                    case 58: {
                        if ((mutable_bitField0_ & 0x00000040) != 0x00000040) {
                            sections =
                                    new ArrayList<Article>();
                            mutable_bitField0_ |= 0x00000040;
                        }
                        sections.add(input.readMessage(Article.parser, extensionRegistry));
                        break;
                    }
                    case 66: {
                        bitField0 |= 0x00000010;
                        note = input.readBytes();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The message built so far is attached, so callers such as mergeFromStream can still
            // use the partial data.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Other I/O errors are rewrapped, so the constructor throws only
            // InvalidProtocolBufferException, again carrying the partial message.
            throw new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and failure alike, so even an unfinished message exposes
            // unmodifiable lists. Lists that were never replaced remain the empty lists from
            // initFields.
            if (((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
                pages = Collections.unmodifiableList(pages);
            }
            if (((mutable_bitField0_ & 0x00000020) == 0x00000020)) {
                ids = Collections.unmodifiableList(ids);
            }
            if (((mutable_bitField0_ & 0x00000040) == 0x00000040)) {
                sections = Collections.unmodifiableList(sections);
            }
            makeExtensionsImmutable();
        }
    }

    // Package-level entry point used by DocumentParser.
    Document(CodedInputStream input,
             ExtensionRegistryLite extensionRegistry, byte unused)
            throws InvalidProtocolBufferException {
        this(input, extensionRegistry);
    }

    /**
     * Used on the builder path; initFields is not called because the builder assigns every field
     * afterwards.
     */
    private Document(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    // Package-level entry point used by DocumentBuilder.
    Document(GeneratedMessageLite.Builder builder, byte unused) {
        this(builder);
    }

    public static Document getDefaultInstance() {
        return defaultInstance;
    }

    public static DocumentBuilder newBuilder() {
        return DocumentBuilder.create();
    }

    /**
     * Encodes a String value to UTF-8 once and stores the bytes back, so sizing and writing reuse
     * the same encoding.
     */
    private ByteString getNameBytes() {
        Object ref = name;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            name = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Same caching as getNameBytes, for the title.
     */
    private ByteString getTitleBytes() {
        Object ref = title;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            title = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Same caching as getNameBytes, for the note.
     */
    private ByteString getNoteBytes() {
        Object ref = note;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            note = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Sets every field to its empty value; presence bits stay clear, so none of these defaults is
     * serialized.
     */
    private void initFields() {
        name = "";
        revision = 0;
        title = "";
        pages = Collections.emptyList();
        info = Score.getDefaultInstance();
        ids = Collections.emptyList();
        sections = Collections.emptyList();
        note = "";
    }

    public final boolean hasName() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    /**
     * Decodes the bytes on demand and caches the String only when the bytes are valid UTF-8.
     * Invalid bytes stay as the ByteString, so re-serializing writes the original bytes rather
     * than a lossy re-encoding.
     */
    public final String getName() {
        Object ref = name;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                name = s;
            }
            return s;
        }
    }

    public final boolean hasRevision() {
        return ((bitField0 & 0x00000002) == 0x00000002);
    }

    public final int getRevision() {
        return revision;
    }

    public final boolean hasTitle() {
        return ((bitField0 & 0x00000004) == 0x00000004);
    }

    public final String getTitle() {
        Object ref = title;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                title = s;
            }
            return s;
        }
    }

    /**
     * The index must lie between 0 and getPagesCount() - 1; the list's get throws otherwise.
     */
    public final CacheFile getPages(int index) {
        return pages.get(index);
    }

    public final int getPagesCount() {
        return pages.size();
    }

    public final boolean hasInfo() {
        return ((bitField0 & 0x00000008) == 0x00000008);
    }

    public final Score getInfo() {
        return info;
    }

    /**
     * Returns the stored list itself, without copying.
     */
    public final List<Integer> getIdsList() {
        return ids;
    }

    public final Article getSections(int index) {
        return sections.get(index);
    }

    public final int getSectionsCount() {
        return sections.size();
    }

    public final boolean hasNote() {
        return ((bitField0 & 0x00000010) == 0x00000010);
    }

    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }

    public final Parser<Document> getParserForType() {
        return PARSER;
    }

    /**
     * Adds tag plus encoded length for each present singular field and each list element, then
     * caches the total. For example, a name of "ab" adds one tag byte, one length byte and two
     * data bytes, 4 in all.
     */
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream
                    .computeBytesSize(1, getNameBytes());
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream
                    .computeInt32Size(2, revision);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            size += CodedOutputStream
                    .computeBytesSize(3, getTitleBytes());
        }
        for (int i = 0; i < pages.size(); i++) {
            size += CodedOutputStream.computeMessageSize(4, pages.get(i));
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            size += CodedOutputStream.computeMessageSize(5, info);
        }
        {
            // Field 6 is sized unpacked to match writeTo: the varint bytes of each value plus one
            // tag byte each, since tag 48 fits in one byte. For ids 5 and 300 that gives 1 + 2
            // data bytes plus 2 tag bytes, 5 in all; a negative value takes 10 data bytes.
            int dataSize = 0;
            for (int i = 0; i < ids.size(); i++) {
                dataSize += CodedOutputStream
                        .computeInt32SizeNoTag(ids.get(i));
            }
            size += dataSize;
            size += 1 * getIdsList().size();
        }
        for (int i = 0; i < sections.size(); i++) {
            size += CodedOutputStream.computeMessageSize(7, sections.get(i));
        }
        if (((bitField0 & 0x00000010) == 0x00000010)) {
            size += CodedOutputStream
                    .computeBytesSize(8, getNoteBytes());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * No field is required, so the check always succeeds; the byte cache holds 1 after the first
     * call.
     */
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        memoizedIsInitialized = 1;
        return true;
    }

    public final DocumentBuilder newBuilderForType() {
        return DocumentBuilder.create();
    }

    /**
     * Copies through mergeDocument, so fields unset here stay unset in the builder.
     */
    public final DocumentBuilder toBuilder() {
        return DocumentBuilder.create().mergeDocument(this);
    }

    protected final Object writeReplace()
            throws ObjectStreamException {
        return super.writeReplace();
    }

    public final void writeTo(CodedOutputStream output)
            throws IOException {
        // Called for its side effect: it fills the memoized size here, and computeMessageSize does
        // the same for each nested page, info and section, before any bytes are written.
        getSerializedSize();

        // Presence bits gate singular fields exactly as in getSerializedSize, so the bytes written
        // match the size reported.
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.writeBytes(1, getNameBytes());
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            output.writeInt32(2, revision);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            output.writeBytes(3, getTitleBytes());
        }
        for (int i = 0; i < pages.size(); i++) {
            output.writeMessage(4, pages.get(i));
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            output.writeMessage(5, info);
        }
        // Ids are always written unpacked, one tag per value, even if they were read in packed
        // form.
        for (int i = 0; i < ids.size(); i++) {
            output.writeInt32(6, ids.get(i));
        }
        for (int i = 0; i < sections.size(); i++) {
            output.writeMessage(7, sections.get(i));
        }
        if (((bitField0 & 0x00000010) == 0x00000010)) {
            output.writeBytes(8, getNoteBytes());
        }
    }
}
