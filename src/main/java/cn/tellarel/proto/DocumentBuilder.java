/*
 * Mutable builder for Document: setters and merges fill private copies of each field, and
 * buildPartialDocument hands them to a new Document. Its bitField0 mixes two kinds of bits.
 * Presence bits are 0x01 name, 0x02 revision, 0x04 title, 0x10 info and 0x80 note. Ownership bits
 * 0x08, 0x20 and 0x40 mark pages, ids or sections as a private ArrayList this builder may modify.
 * Lists start shared and immutable and are copied on their first change, so building and merging
 * can share lists with messages.
 */
package cn.tellarel.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DocumentBuilder extends
        GeneratedMessageLite.Builder<
                Document, DocumentBuilder>
        implements DocumentOrBuilder {

    private int bitField0;
    private Object name = "";
    private int revision;
    private Object title = "";
    private List<CacheFile> pages = Collections.emptyList();
    private Score info = Score.getDefaultInstance();
    private List<Integer> ids = Collections.emptyList();
    private List<Article> sections = Collections.emptyList();
    private Object note = "";

    DocumentBuilder() {
    }

    static DocumentBuilder create() {
        return new DocumentBuilder();
    }

    /**
     * Restores every field and clears every bit, ownership bits included, so the next list change
     * allocates a fresh list instead of touching one a built message may hold.
     */
    private DocumentBuilder resetFields() {
        super.clear();
        name = "";
        bitField0 = (bitField0 & ~0x00000001);
        revision = 0;
        bitField0 = (bitField0 & ~0x00000002);
        title = "";
        bitField0 = (bitField0 & ~0x00000004);
        pages = Collections.emptyList();
        bitField0 = (bitField0 & ~0x00000008);
        info = Score.getDefaultInstance();
        bitField0 = (bitField0 & ~0x00000010);
        ids = Collections.emptyList();
        bitField0 = (bitField0 & ~0x00000020);
        sections = Collections.emptyList();
        bitField0 = (bitField0 & ~0x00000040);
        note = "";
        bitField0 = (bitField0 & ~0x00000080);
        return this;
    }

    public DocumentBuilder clear() {
        return resetFields();
    }

    /**
     * Builds a partial message and merges it into a new builder. Both builders then share the
     * frozen lists, and each copies them on its next change.
     */
    public DocumentBuilder clone() {
        return create().mergeDocument(buildPartialDocument());
    }

    public Document getDefaultInstanceForType() {
        return Document.getDefaultInstance();
    }

    public Document build() {
        Document result = buildPartialDocument();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    public Document buildPartial() {
        return buildPartialDocument();
    }

    /**
     * Name, revision, title and note are copied whether set or not, since unset ones still hold
     * empty values. Only the presence bits decide what the message reports and serializes.
     */
    private Document buildPartialDocument() {
        Document result = new Document(this, (byte) 0);
        int from_bitField0_ = bitField0;
        int to_bitField0_ = 0;

        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
            to_bitField0_ |= 0x00000001;
        }
        result.name = name;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
            to_bitField0_ |= 0x00000002;
        }
        result.revision = revision;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
            to_bitField0_ |= 0x00000004;
        }
        result.title = title;
        // An owned list is frozen and handed over, and its ownership bit is cleared, so a later
        // add on this builder copies the list instead of mutating the message's.
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            pages = Collections.unmodifiableList(pages);
            bitField0 = (bitField0 & ~0x00000008);
        }
        result.pages = pages;
        // Builder bit 0x10 becomes message bit 0x08 for info, and builder bit 0x80 becomes message
        // bit 0x10 for note, because the message keeps no list bits.
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
            to_bitField0_ |= 0x00000008;
        }
        result.info = info;
        if (((bitField0 & 0x00000020) == 0x00000020)) {
            ids = Collections.unmodifiableList(ids);
            bitField0 = (bitField0 & ~0x00000020);
        }
        result.ids = ids;
        if (((bitField0 & 0x00000040) == 0x00000040)) {
            sections = Collections.unmodifiableList(sections);
            bitField0 = (bitField0 & ~0x00000040);
        }
        result.sections = sections;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
            to_bitField0_ |= 0x00000010;
        }
        result.note = note;
        result.bitField0 = to_bitField0_;
        return result;
    }

    /**
     * Copy-on-write: copies the current list once, then reuses it while the ownership bit stays
     * set.
     */
    private void ensurePagesMutable() {
        if (!((bitField0 & 0x00000008) == 0x00000008)) {
            pages = new ArrayList<CacheFile>(pages);
            bitField0 |= 0x00000008;
        }
    }

    private void ensureIdsMutable() {
        if (!((bitField0 & 0x00000020) == 0x00000020)) {
            ids = new ArrayList<Integer>(ids);
            bitField0 |= 0x00000020;
        }
    }

    /**
     * No required fields, so any state builds.
     */
    public boolean isInitialized() {
        return true;
    }

    public DocumentBuilder mergeFrom(Document other) {
        return mergeDocument(other);
    }

    public DocumentBuilder mergeDocument(Document other) {
        // Merging the shared default instance changes nothing, so identity is checked first.
        if (other == Document.getDefaultInstance()) return this;
        if (other.hasName()) {
            bitField0 |= 0x00000001;
            // Copies the stored object as is, String or ByteString, without decoding.
            name = other.name;
        }
        if (other.hasRevision()) {
            setRevision(other.getRevision());
        }
        if (other.hasTitle()) {
            bitField0 |= 0x00000004;
            title = other.title;
        }
        // Appends the other message's elements. An empty list here adopts the other list by
        // reference and drops ownership, so a later change copies it first.
        if (!other.pages.isEmpty()) {
            if (pages.isEmpty()) {
                pages = other.pages;
                bitField0 = (bitField0 & ~0x00000008);
            } else {
                ensurePagesMutable();
                pages.addAll(other.pages);
            }

        }
        if (other.hasInfo()) {
            Score nInfo = other.getInfo();
            // An info already set to a non-default value is merged through a Score builder;
            // otherwise the incoming info replaces it.
            if (((bitField0 & 0x00000010) == 0x00000010) &&
                    info != Score.getDefaultInstance()) {
                info =
                        Score.newBuilder(info)
                                .mergeFrom(nInfo).buildScore();
            } else {
                info = nInfo;
            }

            bitField0 |= 0x00000010;
        }
        if (!other.ids.isEmpty()) {
            if (ids.isEmpty()) {
                ids = other.ids;
                bitField0 = (bitField0 & ~0x00000020);
            } else {
                ensureIdsMutable();
                ids.addAll(other.ids);
            }

        }
        if (!other.sections.isEmpty()) {
            if (sections.isEmpty()) {
                sections = other.sections;
                bitField0 = (bitField0 & ~0x00000040);
            } else {
                // Same copy-on-write as ensurePagesMutable, done inline for sections.
                if (!((bitField0 & 0x00000040) == 0x00000040)) {
                    sections = new ArrayList<Article>(sections);
                    bitField0 |= 0x00000040;
                }
                sections.addAll(other.sections);
            }

        }
        if (other.hasNote()) {
            bitField0 |= 0x00000080;
            note = other.note;
        }
        return this;
    }

    public DocumentBuilder mergeFrom(CodedInputStream input,
                                     ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return mergeFromStream(input, extensionRegistry);
    }

    /**
     * On a parse error, any partially parsed message is still merged in the finally block before
     * the exception propagates, so the builder keeps whatever was read.
     */
    private DocumentBuilder mergeFromStream(CodedInputStream input,
                                            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        Document parsedMessage = null;
        try {
            parsedMessage = Document.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (Document) e.getUnfinishedMessage();
            throw e;
        } finally {
            if (parsedMessage != null) {
                mergeDocument(parsedMessage);
            }
        }
        return this;
    }

    /**
     * The page is built from the given builder at the moment it is added.
     */
    public DocumentBuilder addPages(CacheFileBuilder builderForValue) {
        ensurePagesMutable();
        pages.add(builderForValue.buildFile());
        return this;
    }

    public DocumentBuilder setRevision(int value) {
        bitField0 |= 0x00000002;
        revision = value;
        return this;
    }

    /**
     * Null is rejected up front; the String is stored as is and encoded only when the built
     * message is sized or written.
     */
    public DocumentBuilder setTitle(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0 |= 0x00000004;
        title = value;
        return this;
    }

    /**
     * Appends a fixed id value, copying the ids list first if this builder does not own it.
     */
    public DocumentBuilder addDefaultId() {
        ensureIdsMutable();
        ids.add(1001);
        return this;
    }
}
