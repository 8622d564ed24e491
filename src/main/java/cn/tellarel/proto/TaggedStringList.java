/*
 * Holds a protobuf-lite message with a repeated string field 1 and an optional int64 sequence in
 * field 2. The list has no presence bit; bit 0x1 of bitField0 tracks only sequence. The parsing
 * constructor allocates a fresh list on the first string it meets and wraps it read-only when
 * parsing ends, so the shared empty list set by initFields is never modified.
 * TaggedStringListBuilder fills the fields directly after construction, and the serialized size is
 * cached the first time it is computed.
 */
package cn.tellarel.proto;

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

public final class TaggedStringList extends
        GeneratedMessageLite implements
        TaggedStringListOrBuilder {
    public static Parser<TaggedStringList> parser = new TaggedStringListParser();

    // Use TaggedStringList.newBuilder() to construct.
    private TaggedStringList(GeneratedMessageLite.Builder builder) {
        super(builder);
    }
    // Package-level entry for the builder; the byte argument is ignored.
    TaggedStringList(GeneratedMessageLite.Builder builder, byte marker) {
        this(builder);
    }
    private TaggedStringList() {
    }
    private static final TaggedStringList defaultInstance;
    public static TaggedStringList getDefaultInstance() {
        return defaultInstance;
    }

    public TaggedStringList getDefaultInstanceForType() {
        return defaultInstance;
    }

    int bitField0;
    // field 1, repeated string
    LazyStringList strings;
    /**
     * The lazy list returns each element as a String, decoding stored bytes when the element is
     * read.
     */
    public String getString(int index) {
        return strings.get(index);
    }
    public int getStringCount() {
        return strings.size();
    }

    // field 2, int64
    long sequence;
    public boolean hasSequence() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }
    public long getSequence() {
        return sequence;
    }

    private void initFields() {
        // This is a shared empty list; code that adds strings replaces it with a fresh list first.
        strings = LazyStringArrayList.EMPTY;
        sequence = 0L;
    }

    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // There are no required fields, so the first call stores 1 and the check never fails.
        memoizedIsInitialized = 1;
        return true;
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        {
            // Each string costs its length prefix and bytes plus one tag byte, because tag 10 fits
            // in a single byte. Example: ["ab", "cde"] with sequence 5 gives 3 + 4 + 2 tags = 9,
            // plus 2 for the sequence, so 11.
            int dataSize = 0;
            for (int i = 0; i < strings.size(); i++) {
                dataSize += CodedOutputStream
                        .computeBytesSizeNoTag(strings.getByteString(i));
            }
            size += dataSize;
            size += 1 * strings.size();
        }
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream.computeInt64Size(2, sequence);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        getSerializedSize();
        // Each element is written as its own field-1 entry in list order; an empty list writes
        // nothing.
        for (int i = 0; i < strings.size(); i++) {
            output.writeBytes(1, strings.getByteString(i));
        }
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.writeInt64(2, sequence);
        }
    }

    @Override
    protected Object writeReplace() throws java.io.ObjectStreamException {
        return super.writeReplace();
    }

    public Parser<TaggedStringList> getParserForType() {
        return parser;
    }

    private TaggedStringList(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        initFields();
        // Tracks whether this parse has already allocated its own list.
        int mutable_bitField0_ = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        if (!parseUnknownField(input,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 10 is field 1 length-delimited and 16 is field 2 as a varint; repeated
                    // strings accumulate, while a repeated sequence overwrites the earlier one.
                    case 10: {
                        if (!((mutable_bitField0_ & 0x00000001)
                                == 0x00000001)) {
                            strings = new LazyStringArrayList();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        strings.add(input.readBytes());
                        break;
                    }
                    case 16: {
                        bitField0 |= 0x00000001;
                        sequence = input.readInt64();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly read message so the builder's mergeFrom can keep the strings and
            // sequence read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs in finally so that a partly parsed message handed out with an error also gets a
            // read-only list.
            if ((mutable_bitField0_ & 0x00000001)
                    == 0x00000001) {
                strings = new UnmodifiableLazyStringList(strings);
            }
            makeExtensionsImmutable();
        }
    }

    // Package-level entry for the parser; the byte argument is ignored.
    TaggedStringList(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry,
            byte marker)
            throws InvalidProtocolBufferException {
        this(input, extensionRegistry);
    }

    public MessageLite.Builder newBuilderForType() {
        return TaggedStringListBuilder.create();
    }

    public MessageLite.Builder toBuilder() {
        // The builder starts from this message's values and shares its list until an add forces a
        // copy.
        return TaggedStringListBuilder.create().mergeFrom(this);
    }

    public static TaggedStringListBuilder newBuilder() {
        return TaggedStringListBuilder.create();
    }

    static {
        // The default instance has an empty list and no sequence; builders skip merging it by
        // identity.
        defaultInstance = new TaggedStringList();
        defaultInstance.initFields();
    }
}
