/*
 * Immutable message holding an optional int32 version as field 1 and a repeated list of Document
 * items as field 2. DocumentListParser drives the stream constructor, which reads each item with
 * Document.PARSER. ItemGroupBuilder creates new instances and the copies made by toBuilder. Size
 * and initialization results are memoized, and writeTo emits fields in the same order the size is
 * computed.
 */
package cn.tellarel.proto;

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

public final class DocumentList extends GeneratedMessageLite
        implements ItemGroupOrBuilder {
    public static Parser<DocumentList> PARSER = new DocumentListParser();
    private static final DocumentList defaultInstance;

    static {
        defaultInstance = new DocumentList();
        defaultInstance.initFields();
    }

    /**
     * Presence bit 0x01 marks version; items has no bit and is written whenever non-empty.
     */
    int bitField0;
    int version;
    List<Document> items;
    /**
     * These have no initializers and are set to -1 in each constructor. Left at the default 0,
     * isInitialized would report false and getSerializedSize would return 0 without computing
     * anything.
     */
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;

    private DocumentList() {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    private DocumentList(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        initFields();
        // Bit 0x02 marks that items was replaced by a fresh ArrayList during this parse.
        int mutable_bitField0_ = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag;
                // Tag 8 is field 1 as a varint and tag 18 is field 2 length-delimited. A tag of 0
                // ends input, and default handles any other tag regardless of its place in the
                // switch.
                tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 8: {
                        bitField0 |= 0x00000001;
                        version = input.readInt32();
                        break;
                    }
                    case 18: {
                        if ((mutable_bitField0_ & 0x00000002) != 0x00000002) {
                            items =
                                    new ArrayList<Document>();
                            mutable_bitField0_ |= 0x00000002;
                        }
                        // Each occurrence of field 2 is parsed as a complete nested Document and
                        // appended.
                        items.add(input.readMessage(Document.PARSER, extensionRegistry));
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Both failure paths attach this partially filled message.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Freezes items on success or failure; if no item was read, items stays the empty list
            // from initFields.
            if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                items = Collections.unmodifiableList(items);
            }
            makeExtensionsImmutable();
        }
    }

    // Package-level entry point used by DocumentListParser.
    DocumentList(CodedInputStream input, ExtensionRegistryLite extensionRegistry, byte unused)
            throws InvalidProtocolBufferException {
        this(input, extensionRegistry);
    }

    /**
     * The builder path also sets both caches to -1, since the builder assigns the fields
     * afterwards.
     */
    private DocumentList(GeneratedMessageLite.Builder builder) {
        super(builder);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    // Package-level entry point used by the list builder.
    DocumentList(GeneratedMessageLite.Builder builder, byte unused) {
        this(builder);
    }

    public static DocumentList getDefaultInstance() {
        return defaultInstance;
    }

    public static ItemGroupBuilder newBuilder() {
        return ItemGroupBuilder.create();
    }

    private void initFields() {
        version = 0;
        items = Collections.emptyList();
    }

    public final boolean hasVersion() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    public final int getVersion() {
        return version;
    }

    public final List<Document> getItemsList() {
        return items;
    }

    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }

    public final Parser<DocumentList> getParserForType() {
        return PARSER;
    }

    /**
     * Example: version 3 with no items gives one tag byte plus one varint byte, 2 in all. Each
     * item adds its tag, a length prefix and its nested size.
     */
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream
                    .computeInt32Size(1, version);
        }
        for (int i = 0; i < items.size(); i++) {
            size += CodedOutputStream.computeMessageSize(2, items.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * No field is required, so the answer is always true once computed.
     */
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        memoizedIsInitialized = 1;
        return true;
    }

    public final ItemGroupBuilder newBuilderForType() {
        return ItemGroupBuilder.create();
    }

    public final ItemGroupBuilder toBuilder() {
        return ItemGroupBuilder.create()
                .mergeFrom(this);
    }

    protected final Object writeReplace()
            throws ObjectStreamException {
        return super.writeReplace();
    }

    public final void writeTo(CodedOutputStream output)
            throws IOException {
        // Fills the size caches, including each item's through computeMessageSize, before writing.
        getSerializedSize();

        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.writeInt32(1, version);
        }
        for (int i = 0; i < items.size(); i++) {
            output.writeMessage(2, items.get(i));
        }
    }
}
