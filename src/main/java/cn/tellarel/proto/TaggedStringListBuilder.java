/*
 * Builds TaggedStringList messages from added strings and an optional sequence. In bitField0, bit
 * 0x1 means strings is the builder's own mutable list and bit 0x2 means sequence is set;
 * buildPartial translates the second into the message's bit 0x1. Lists are shared with merged or
 * built messages, and ensureStringsIsMutable copies one only before the next append, so built
 * messages never see later additions.
 */
package cn.tellarel.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.UnmodifiableLazyStringList;

import java.io.IOException;
import java.util.List;

public final class TaggedStringListBuilder extends
        GeneratedMessageLite.Builder<TaggedStringList, TaggedStringListBuilder>
        implements TaggedStringListOrBuilder {
    TaggedStringListBuilder() {}

    static TaggedStringListBuilder create() {
        return new TaggedStringListBuilder();
    }

    private int bitField0;
    /**
     * Starts as the shared empty list, which must never be written to; ensureStringsIsMutable
     * replaces it before any add.
     */
    private LazyStringList strings = LazyStringArrayList.EMPTY;

    private long sequence;

    @Override
    public TaggedStringListBuilder clear() {
        super.clear();
        strings = LazyStringArrayList.EMPTY;
        bitField0 = (bitField0 & ~0x00000001);
        sequence = 0L;
        bitField0 = (bitField0 & ~0x00000002);
        return this;
    }

    @Override
    public TaggedStringListBuilder clone() {
        // buildPartial freezes the list, so the clone and this builder share a read-only list, and
        // each copies it on its next add.
        return create().mergeFrom(buildPartial());
    }

    @Override
    public TaggedStringList getDefaultInstanceForType() {
        return TaggedStringList.getDefaultInstance();
    }

    @Override
    public TaggedStringList build() {
        TaggedStringList result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public TaggedStringList buildPartial() {
        TaggedStringList result = new TaggedStringList(this, (byte) 0);
        int from_bitField0_ = bitField0;
        int to_bitField0_ = 0;
        // Freeze the list once it is handed to the message.
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            strings = new UnmodifiableLazyStringList(strings);
            // Clearing bit 0x1 means the next add copies the list instead of changing the one now
            // held by the built message.
            bitField0 = (bitField0 & ~0x00000001);
        }
        result.strings = strings;
        // The builder's sequence bit maps to the message's first bit.
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
            to_bitField0_ |= 0x00000001;
        }
        result.sequence = sequence;
        result.bitField0 = to_bitField0_;
        return result;
    }

    @Override
    public TaggedStringListBuilder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        TaggedStringList parsedMessage = null;
        try {
            parsedMessage = TaggedStringList.parser.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (TaggedStringList) e.getUnfinishedMessage();
            throw e;
        } finally {
            if (parsedMessage != null) {
                mergeFrom(parsedMessage);
            }
        }
        return this;
    }

    @Override
    public TaggedStringListBuilder mergeFrom(TaggedStringList other) {
        if (other == TaggedStringList.getDefaultInstance()) return this;
        if (!other.strings.isEmpty()) {
            // An empty builder adopts the other message's list as it is and marks it as not owned.
            // Example: merging ["a", "b"] and then calling addString("c") copies the list into a
            // new [a, b], sets bit 0x1 and appends, leaving the message's list at two entries.
            if (strings.isEmpty()) {
                strings = other.strings;
                bitField0 = (bitField0 & ~0x00000001);
            } else {
                ensureStringsIsMutable();
                strings.addAll(other.strings);
            }

        }
        if (other.hasSequence()) {
            setSequence(other.getSequence());
        }
        return this;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    /**
     * Copies the current list into a new LazyStringArrayList the first time a write is needed
     * after any share or freeze.
     */
    private void ensureStringsIsMutable() {
        if (!((bitField0 & 0x00000001) == 0x00000001)) {
            strings = new LazyStringArrayList(strings);
            bitField0 |= 0x00000001;
        }
    }
    public List<String>
            getStringList() {
        // Returns a read-only view over the current list object; the view does not follow a later
        // replacement of that object by a copy.
        return java.util.Collections.unmodifiableList(strings);
    }
    public int getStringCount() {
        return strings.size();
    }

    public TaggedStringListBuilder addString(
            String value) {
        // Nulls are rejected before the list is copied or changed.
        if (value == null) {
            throw new NullPointerException();
        }
        ensureStringsIsMutable();
        strings.add(value);

        return this;
    }

    public TaggedStringListBuilder setSequence(long value) {
        bitField0 |= 0x00000002;
        sequence = value;

        return this;
    }
}
