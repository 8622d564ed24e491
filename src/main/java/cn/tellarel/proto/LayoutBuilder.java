/*
 * Accumulates Layout field values and turns them into immutable Layout messages. It keeps presence
 * in its own bitField, where bit 4 marks that it owns a private mutable tag list, so its bits
 * differ from the message's. Values arrive through mergeFrom from another Layout or from a stream,
 * which is parsed into a Layout first and then merged. buildLayout copies the current values out
 * and freezes the tag list, so the built message never shares a list that the builder can still
 * modify.
 */
package cn.tellarel.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.MessageLite;
import com.google.protobuf.UnmodifiableLazyStringList;

public final class LayoutBuilder extends GeneratedMessageLite.Builder implements LayoutOrBuilder {
    /**
     * Bits: 1 mode, 2 description, 4 tags owned and mutable, 8 primary, 16 secondary.
     */
    private int bitField;
    private Anchor primary = Anchor.getDefaultInstance();
    private Anchor secondary = Anchor.getDefaultInstance();
    private EntryType mode = EntryType.SINGLE;
    private Object description = "";
    /**
     * Starts as the shared empty list and may be shared with merged or built messages until bit 4
     * is set.
     */
    private LazyStringList tags = LazyStringArrayList.EMPTY;

    LayoutBuilder() {
    }

    /**
     * Parses a whole Layout and merges it in; on a parse error the part read so far is merged
     * before the exception propagates.
     */
    private LayoutBuilder mergeFromStream(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        Layout parsed = null;
        try {
            parsed = Layout.parser.parsePartialFrom(codedInputStream, extensionRegistryLite);
        } catch (InvalidProtocolBufferException e) {
            // keep whatever was read before the failure
            parsed = (Layout) e.getUnfinishedMessage();
            throw e;
        } finally {
            if (parsed != null) {
                mergeFrom(parsed);
            }
        }
        return this;
    }

    /**
     * Resets every field to its default and clears its bit; each mask is the complement of one
     * bit, for example -5 is ~4.
     */
    private LayoutBuilder clearFields() {
        super.clear();
        this.mode = EntryType.SINGLE;
        this.bitField &= -2;
        this.description = "";
        this.bitField &= -3;
        this.tags = LazyStringArrayList.EMPTY;
        this.bitField &= -5;
        this.primary = Anchor.getDefaultInstance();
        this.bitField &= -9;
        this.secondary = Anchor.getDefaultInstance();
        this.bitField &= -17;
        return this;
    }

    private LayoutBuilder cloneBuilder() {
        // Goes through buildLayout, which also freezes this builder's tag list, so both builders
        // start from a read-only shared list.
        return new LayoutBuilder().mergeFrom(buildLayout());
    }

    private Layout buildLayout() {
        Layout layout = new Layout(this, (byte) 0);
        int fromBits = this.bitField;
        // the tag list has no presence bit in the message, so later bits shift down
        int toBits = (fromBits & 1) != 1 ? 0 : 1;
        layout.mode = this.mode;
        if ((fromBits & 2) == 2) {
            toBits |= 2;
        }
        layout.description = this.description;
        // Handing out the mutable list would let later builder edits change the built message, so
        // the list is wrapped and bit 4 cleared; the next edit must copy it first.
        if ((this.bitField & 4) == 4) {
            this.tags = new UnmodifiableLazyStringList(this.tags);
            this.bitField &= -5;
        }
        layout.tags = this.tags;
        if ((fromBits & 8) == 8) {
            toBits |= 4;
        }
        layout.primary = this.primary;
        if ((fromBits & 16) == 16) {
            toBits |= 8;
        }
        layout.secondary = this.secondary;
        layout.bitField = toBits;
        return layout;
    }

    public final LayoutBuilder mergeFrom(Layout layout) {
        // The default instance has nothing set, so merging it is skipped.
        if (layout != Layout.getDefaultInstance()) {
            if (layout.hasMode()) {
                EntryType entryType = layout.getMode();
                if (entryType == null) {
                    throw new NullPointerException();
                }
                this.bitField |= 1;
                this.mode = entryType;
            }
            if (layout.hasDescription()) {
                this.bitField |= 2;
                this.description = layout.description;
            }
            // Appends rather than replaces: builder ["a"] merged with ["b","c"] gives
            // ["a","b","c"]. An empty builder list just adopts the incoming list and clears bit 4,
            // so the list is copied before any later change.
            if (!layout.tags.isEmpty()) {
                if (this.tags.isEmpty()) {
                    this.tags = layout.tags;
                    this.bitField &= -5;
                } else {
                    if ((this.bitField & 4) != 4) {
                        this.tags = new LazyStringArrayList(this.tags);
                        this.bitField |= 4;
                    }
                    this.tags.addAll(layout.tags);
                }
            }
            if (layout.hasPrimary()) {
                Anchor otherPrimary = layout.getPrimary();
                // Merges field by field into a primary that is already set and non-default;
                // otherwise the incoming anchor is taken as it is.
                if ((this.bitField & 8) == 8 && this.primary != Anchor.getDefaultInstance()) {
                    this.primary = Anchor.newBuilder(this.primary).mergeEntry(otherPrimary).buildEntry();
                } else {
                    this.primary = otherPrimary;
                }
                this.bitField |= 8;
            }
            if (layout.hasSecondary()) {
                Anchor otherSecondary = layout.getSecondary();
                // Same merge rule as primary.
                if ((this.bitField & 16) == 16 && this.secondary != Anchor.getDefaultInstance()) {
                    this.secondary = Anchor.newBuilder(this.secondary).mergeEntry(otherSecondary).buildEntry();
                } else {
                    this.secondary = otherSecondary;
                }
                this.bitField |= 16;
            }
        }
        return this;
    }

    @Override
    public final MessageLite build() {
        Layout built = buildLayout();
        // Checks the built message before returning it; buildPartial skips that check.
        if (built.isInitialized()) {
            return built;
        }
        throw newUninitializedMessageException(built);
    }

    @Override
    public final MessageLite buildPartial() {
        return buildLayout();
    }

    @Override
    public final GeneratedMessageLite.Builder clear() {
        return clearFields();
    }

    @Override
    public final GeneratedMessageLite.Builder clone() {
        return cloneBuilder();
    }

    @Override
    public final GeneratedMessageLite getDefaultInstanceForType() {
        return Layout.getDefaultInstance();
    }

    @Override
    public final boolean isInitialized() {
        // No field is required, so the builder always counts as complete.
        return true;
    }

    @Override
    public final AbstractMessageLite.Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return mergeFromStream(codedInputStream, extensionRegistryLite);
    }

    @Override
    public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite generatedMessageLite) {
        // The cast throws ClassCastException for any message that is not a Layout.
        return mergeFrom((Layout) generatedMessageLite);
    }
}
