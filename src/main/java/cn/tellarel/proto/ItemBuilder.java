/*
 * Collects field values for a ConnectionConfig message and builds it, using builder names that
 * differ from the message's: weight goes to speed, pageSize to timeout, kind to mode and mode to
 * kind. Values come in through the setters, through mergeFromItem, which copies every field
 * another ConnectionConfig reports as present, or through mergeFrom, which parses a stream and
 * then merges the result. bitField0 and bitField1 record which fields are set, and
 * buildPartialItem packs them into the message's single bitField0. Built messages share the
 * sections list, so the builder copies it before appending again and can keep merging after a
 * build.
 */
package cn.tellarel.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;

import java.util.ArrayList;
import java.util.List;

public final class ItemBuilder extends
        GeneratedMessageLite.Builder<ConnectionConfig, ItemBuilder>
        implements ItemOrBuilder {
    /**
     * Text fields are typed Object. They start as "" or take a String from setTitle or
     * setSubtitle, and mergeFromItem copies the message's stored field object into them as it is.
     */
    private Object label;
    private Object coverUrl;
    /**
     * Bit 0x00008000 of bitField0 does not mean "set" here. It means this list is the builder's
     * own ArrayList and may be appended to. While the bit is clear, the list may be the empty
     * list, another message's items or the read-only view given to a built message, and
     * mergeFromItem copies it before adding.
     */
    private List<Layout> sections;
    private Object title;
    private Object subtitle;
    private NavigationEvent banner;
    private ByteString payload;
    private Object url;
    private Object description;
    private Object name;
    private Object summary;
    private int count;
    private int total;
    private float ratio;
    private int offset;
    private Score score;
    private Score trend;
    private Score bonus;
    private float weight;
    private Score extraScore;
    private OpenMode mode;
    /**
     * The names cross over: kind (an ItemType) is written to the message's mode, and mode (an
     * OpenMode) is written to the message's kind.
     */
    private ItemType kind;
    private Object cover;
    private int level;
    private int sortKey;
    private int width;
    private int rank;
    private Object remark;
    private int pageSize;
    private int index;
    private int duration;
    private int height;
    private int sortOrder;
    // Presence bits of the fields that have been set on this builder.
    private int bitField0;
    /**
     * Holds only the presence bit of sortKey (0x00000001), because all 32 bits of bitField0 are
     * taken.
     */
    private int bitField1;

    /**
     * Starts with both bit words at zero, so no field counts as set. Text fields begin empty,
     * message fields at their default instances, kind at INVALID and mode at NORMAL (OpenMode has
     * no 0 entry); the ints not assigned here stay at Java's 0.
     */
    ItemBuilder() {
        weight = 0F;
        ratio = 0F;
        name = "";
        score = Score.getDefaultInstance();
        kind = ItemType.INVALID;
        label = "";
        url = "";
        cover = "";
        coverUrl = "";
        summary = "";
        sections =
                java.util.Collections.emptyList();
        description = "";
        bonus = Score.getDefaultInstance();
        banner = NavigationEvent.getDefaultInstance();
        trend = Score.getDefaultInstance();
        mode = OpenMode.NORMAL;
        title = "";
        payload = ByteString.EMPTY;
        subtitle = "";
        remark = "";
        extraScore = Score.getDefaultInstance();
    }

    /**
     * Parses one ConnectionConfig from the stream and merges it into this builder, so items append
     * and already-set message fields merge as in mergeFromItem.
     */
    private ItemBuilder mergeFromStream(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        ConnectionConfig parsedMessage = null;
        try {
            parsedMessage = ConnectionConfig.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // On malformed input the fields read so far are taken from the exception. The
            // exception is rethrown, but the finally block merges those fields first.
            parsedMessage = (ConnectionConfig) e.getUnfinishedMessage();
            throw e;
        } finally {
            // parsedMessage is null when the exception carried no unfinished message; in that case
            // nothing is merged.
            if (parsedMessage != null) {
                mergeFromItem(parsedMessage);
            }
        }
        return this;
    }

    static ItemBuilder create() {
        return new ItemBuilder();
    }

    /**
     * Calls the base clear first, then returns each field to its starting value and clears its
     * bit, including sortKey's bit in bitField1. sections goes back to the shared empty list with
     * its ownership bit cleared.
     */
    private ItemBuilder reset() {
        super.clear();
        weight = 0F;
        bitField0 = (bitField0 & ~0x00000001);
        ratio = 0F;
        bitField0 = (bitField0 & ~0x00000002);
        name = "";
        bitField0 = (bitField0 & ~0x00000004);
        score = Score.getDefaultInstance();
        bitField0 = (bitField0 & ~0x00000008);
        kind = ItemType.INVALID;
        bitField0 = (bitField0 & ~0x00000010);
        rank = 0;
        bitField0 = (bitField0 & ~0x00000020);
        label = "";
        bitField0 = (bitField0 & ~0x00000040);
        url = "";
        bitField0 = (bitField0 & ~0x00000080);
        cover = "";
        bitField0 = (bitField0 & ~0x00000100);
        coverUrl = "";
        bitField0 = (bitField0 & ~0x00000200);
        duration = 0;
        bitField0 = (bitField0 & ~0x00000400);
        pageSize = 0;
        bitField0 = (bitField0 & ~0x00000800);
        index = 0;
        bitField0 = (bitField0 & ~0x00001000);
        total = 0;
        bitField0 = (bitField0 & ~0x00002000);
        summary = "";
        bitField0 = (bitField0 & ~0x00004000);
        sections = java.util.Collections.emptyList();
        bitField0 = (bitField0 & ~0x00008000);
        description = "";
        bitField0 = (bitField0 & ~0x00010000);
        bonus = Score.getDefaultInstance();
        bitField0 = (bitField0 & ~0x00020000);
        offset = 0;
        bitField0 = (bitField0 & ~0x00040000);
        banner = NavigationEvent.getDefaultInstance();
        bitField0 = (bitField0 & ~0x00080000);
        sortOrder = 0;
        bitField0 = (bitField0 & ~0x00100000);
        width = 0;
        bitField0 = (bitField0 & ~0x00200000);
        height = 0;
        bitField0 = (bitField0 & ~0x00400000);
        trend = Score.getDefaultInstance();
        bitField0 = (bitField0 & ~0x00800000);
        mode = OpenMode.NORMAL;
        bitField0 = (bitField0 & ~0x01000000);
        title = "";
        bitField0 = (bitField0 & ~0x02000000);
        count = 0;
        bitField0 = (bitField0 & ~0x04000000);
        payload = ByteString.EMPTY;
        bitField0 = (bitField0 & ~0x08000000);
        subtitle = "";
        bitField0 = (bitField0 & ~0x10000000);
        level = 0;
        bitField0 = (bitField0 & ~0x20000000);
        remark = "";
        bitField0 = (bitField0 & ~0x40000000);
        extraScore = Score.getDefaultInstance();
        bitField0 = (bitField0 & ~0x80000000);
        sortKey = 0;
        bitField1 = (bitField1 & ~0x00000001);
        return this;
    }

    /**
     * Builds a partial message from this builder and merges it into a fresh one. Building freezes
     * this builder's sections list, so both builders then share one read-only list, and each
     * copies it before its next append.
     */
    private ItemBuilder copy() {
        return new ItemBuilder().mergeFromItem(buildPartialItem());
    }

    private ConnectionConfig buildPartialItem() {
        ConnectionConfig result = new ConnectionConfig(this, (byte) 0);
        // The presence bits are read once into locals. The sections step below reads and changes
        // the live bitField0 instead, because it updates the builder's own state.
        int from_bitField0_ = bitField0;
        int from_bitField1_ = bitField1;
        int to_bitField0_ = 0;
        // Every value is copied whether or not it was set, so an unset field carries the builder's
        // default. Only the bit copied into to_bitField0_ records that a field was set.
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
            to_bitField0_ |= 0x00000001;
        }
        result.speed = weight;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
            to_bitField0_ |= 0x00000002;
        }
        result.rate = ratio;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
            to_bitField0_ |= 0x00000004;
        }
        result.name = name;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
            to_bitField0_ |= 0x00000008;
        }
        result.options = score;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
            to_bitField0_ |= 0x00000010;
        }
        result.mode = kind;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
            to_bitField0_ |= 0x00000020;
        }
        result.count = rank;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
            to_bitField0_ |= 0x00000040;
        }
        result.tag = label;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
            to_bitField0_ |= 0x00000080;
        }
        result.label = url;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
            to_bitField0_ |= 0x00000100;
        }
        result.summary = cover;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
            to_bitField0_ |= 0x00000200;
        }
        result.description = coverUrl;
        if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
            to_bitField0_ |= 0x00000400;
        }
        result.priority = duration;
        if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
            to_bitField0_ |= 0x00000800;
        }
        result.timeout = pageSize;
        if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
            to_bitField0_ |= 0x00001000;
        }
        result.retryCount = index;
        if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
            to_bitField0_ |= 0x00002000;
        }
        result.port = total;
        if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
            to_bitField0_ |= 0x00004000;
        }
        result.url = summary;
        // If the builder owns the list, it is wrapped read-only and the ownership bit is cleared.
        // The message and the builder then share the list, and the next append in mergeFromItem
        // makes a fresh copy instead of changing the built message.
        if (((bitField0 & 0x00008000) == 0x00008000)) {
            sections = java.util.Collections.unmodifiableList(sections);
            bitField0 = (bitField0 & ~0x00008000);
        }
        result.items = sections;
        // sections has no presence bit in the message, so every later builder bit moves down one
        // place. For example, description's 0x00010000 becomes 0x00008000, and width's 0x00200000
        // becomes endOffset's 0x00100000.
        if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
            to_bitField0_ |= 0x00008000;
        }
        result.key = description;
        if (((from_bitField0_ & 0x00020000) == 0x00020000)) {
            to_bitField0_ |= 0x00010000;
        }
        result.metadata = bonus;
        if (((from_bitField0_ & 0x00040000) == 0x00040000)) {
            to_bitField0_ |= 0x00020000;
        }
        result.revision = offset;
        if (((from_bitField0_ & 0x00080000) == 0x00080000)) {
            to_bitField0_ |= 0x00040000;
        }
        result.schedule = banner;
        if (((from_bitField0_ & 0x00100000) == 0x00100000)) {
            to_bitField0_ |= 0x00080000;
        }
        result.startOffset = sortOrder;
        if (((from_bitField0_ & 0x00200000) == 0x00200000)) {
            to_bitField0_ |= 0x00100000;
        }
        result.endOffset = width;
        if (((from_bitField0_ & 0x00400000) == 0x00400000)) {
            to_bitField0_ |= 0x00200000;
        }
        result.sequence = height;
        if (((from_bitField0_ & 0x00800000) == 0x00800000)) {
            to_bitField0_ |= 0x00400000;
        }
        result.parent = trend;
        if (((from_bitField0_ & 0x01000000) == 0x01000000)) {
            to_bitField0_ |= 0x00800000;
        }
        result.kind = mode;
        if (((from_bitField0_ & 0x02000000) == 0x02000000)) {
            to_bitField0_ |= 0x01000000;
        }
        result.hash = title;
        if (((from_bitField0_ & 0x04000000) == 0x04000000)) {
            to_bitField0_ |= 0x02000000;
        }
        result.size = count;
        if (((from_bitField0_ & 0x08000000) == 0x08000000)) {
            to_bitField0_ |= 0x04000000;
        }
        result.payload = payload;
        if (((from_bitField0_ & 0x10000000) == 0x10000000)) {
            to_bitField0_ |= 0x08000000;
        }
        result.source = subtitle;
        if (((from_bitField0_ & 0x20000000) == 0x20000000)) {
            to_bitField0_ |= 0x10000000;
        }
        result.flags = level;
        if (((from_bitField0_ & 0x40000000) == 0x40000000)) {
            to_bitField0_ |= 0x20000000;
        }
        result.comment = remark;
        if (((from_bitField0_ & 0x80000000) == 0x80000000)) {
            to_bitField0_ |= 0x40000000;
        }
        result.owner = extraScore;
        // sortKey's bit lives in bitField1 but fills the message's top bit, 0x80000000, which the
        // shift left free.
        if (((from_bitField1_ & 0x00000001) == 0x00000001)) {
            to_bitField0_ |= 0x80000000;
        }
        result.timestamp = sortKey;
        result.bitField0 = to_bitField0_;
        return result;
    }

    /**
     * Builds the message and throws an uninitialized-message exception if the built message
     * reports itself not initialized. build uses this method; buildPartial skips the check.
     */
    public final ConnectionConfig buildChecked() {
        ConnectionConfig result = buildPartialItem();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    /**
     * Any int is accepted, and the value becomes the message's timeout.
     */
    public final ItemBuilder setPageSize(int value) {
        bitField0 |= 0x00000800;
        pageSize = value;

        return this;
    }

    /**
     * Copies into this builder every field that other reports present: scalars and text are
     * overwritten, message fields are merged and items are appended. Fields that other lacks are
     * left as they are.
     */
    public final ItemBuilder mergeFromItem(ConnectionConfig other) {
        // This is an identity check, so only the shared default instance is skipped. An equal but
        // distinct empty message still goes through the checks below.
        if (other == ConnectionConfig.getDefaultInstance()) {
            return this;
        }
        if (other.hasSpeed()) {
            float speed = other.getSpeed();
            bitField0 |= 0x00000001;
            weight = speed;
        }
        if (other.hasRate()) {
            float rate = other.getRate();
            bitField0 |= 0x00000002;
            ratio = rate;
        }
        // The message's stored field object is copied directly, not the result of a getter.
        if (other.hasName()) {
            bitField0 |= 0x00000004;
            name = other.name;

        }
        // If a Score is already set here and is not the default instance, the incoming one is
        // merged into it through a builder; otherwise the incoming Score replaces it. The same
        // rule applies to bonus, trend and extraScore, and to banner with NavigationEvent.
        if (other.hasOptions()) {
            Score value = other.getOptions();
            if ((bitField0 & 0x00000008) == 0x00000008 && score != Score.getDefaultInstance()) {
                score = Score.newBuilder(score).mergeFrom(value).buildScore();
            } else {
                score = value;
            }
            bitField0 |= 0x00000008;
        }
        // Goes through setKind, which sets bit 0x00000010 and rejects null.
        if (other.hasMode()) {
            setKind(other.getMode());
        }
        if (other.hasCount()) {
            int value = other.getCount();
            bitField0 |= 0x00000020;
            rank = value;
        }
        if (other.hasTag()) {
            bitField0 |= 0x00000040;
            label = other.tag;

        }
        if (other.hasLabel()) {
            bitField0 |= 0x00000080;
            url = other.label;

        }
        if (other.hasSummary()) {
            bitField0 |= 0x00000100;
            cover = other.summary;

        }
        if (other.hasDescription()) {
            bitField0 |= 0x00000200;
            coverUrl = other.description;

        }
        if (other.hasPriority()) {
            int value = other.getPriority();
            bitField0 |= 0x00000400;
            duration = value;
        }
        if (other.hasTimeout()) {
            setPageSize(other.getTimeout());
        }
        if (other.hasRetryCount()) {
            int value = other.getRetryCount();
            bitField0 |= 0x00001000;
            index = value;
        }
        if (other.hasPort()) {
            int value = other.getPort();
            bitField0 |= 0x00002000;
            total = value;
        }
        if (other.hasUrl()) {
            bitField0 |= 0x00004000;
            summary = other.url;

        }
        // Items are only ever added. An empty list here adopts other's list as it is, without
        // owning it. Otherwise the list is copied once if not owned, and other's items are
        // appended; for example, 2 sections merged with 3 items gives 5.
        if (!other.items.isEmpty()) {
            if (sections.isEmpty()) {
                sections = other.items;
                bitField0 = (bitField0 & ~0x00008000);
            } else {
                // Copy the shared list before appending to it.
                if ((bitField0 & 0x00008000) != 0x00008000) {
                    sections = new ArrayList<>(sections);
                    bitField0 |= 0x00008000;
                }
                sections.addAll(other.items);
            }

        }
        if (other.hasKey()) {
            bitField0 |= 0x00010000;
            description = other.key;

        }
        if (other.hasMetadata()) {
            Score value = other.getMetadata();
            if ((bitField0 & 0x00020000) == 0x00020000 && bonus != Score.getDefaultInstance()) {
                bonus = Score.newBuilder(bonus).mergeFrom(value).buildScore();
            } else {
                bonus = value;
            }
            bitField0 |= 0x00020000;
        }
        if (other.hasRevision()) {
            setOffset(other.getRevision());
        }
        if (other.hasSchedule()) {
            NavigationEvent value = other.getSchedule();
            if ((bitField0 & 0x00080000) == 0x00080000 && banner != NavigationEvent.getDefaultInstance()) {
                banner = NavigationEvent.newBuilder(banner).mergeFromEvent(value).buildPartialMessage();
            } else {
                banner = value;
            }
            bitField0 |= 0x00080000;
        }
        if (other.hasStartOffset()) {
            int value = other.getStartOffset();
            bitField0 |= 0x00100000;
            sortOrder = value;
        }
        if (other.hasEndOffset()) {
            setWidth(other.getEndOffset());
        }
        if (other.hasSequence()) {
            setHeight(other.getSequence());
        }
        if (other.hasParent()) {
            Score value = other.getParent();
            if ((bitField0 & 0x00800000) == 0x00800000 && trend != Score.getDefaultInstance()) {
                trend = Score.newBuilder(trend).mergeFrom(value).buildScore();
            } else {
                trend = value;
            }
            bitField0 |= 0x00800000;
        }
        // A null kind is rejected with NullPointerException before the bit is set, and a null
        // payload is handled the same way below.
        if (other.hasKind()) {
            OpenMode value = other.getKind();
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x01000000;
            mode = value;
        }
        if (other.hasHash()) {
            bitField0 |= 0x02000000;
            title = other.hash;

        }
        if (other.hasSize()) {
            int value = other.getSize();
            bitField0 |= 0x04000000;
            count = value;
        }
        if (other.hasPayload()) {
            ByteString value = other.getPayload();
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x08000000;
            payload = value;
        }
        if (other.hasSource()) {
            bitField0 |= 0x10000000;
            subtitle = other.source;

        }
        if (other.hasFlags()) {
            int value = other.getFlags();
            bitField0 |= 0x20000000;
            level = value;
        }
        if (other.hasComment()) {
            bitField0 |= 0x40000000;
            remark = other.comment;

        }
        if (other.hasOwner()) {
            Score value = other.getOwner();
            if ((bitField0 & 0x80000000) == 0x80000000 && extraScore != Score.getDefaultInstance()) {
                extraScore = Score.newBuilder(extraScore).mergeFrom(value).buildScore();
            } else {
                extraScore = value;
            }
            bitField0 |= 0x80000000;
        }
        // sortKey's presence is kept in bitField1, not in bitField0.
        if (other.hasTimestamp()) {
            int value = other.getTimestamp();
            bitField1 |= 0x00000001;
            sortKey = value;
        }
        return this;
    }

    /**
     * null is rejected, while INVALID is accepted like any other entry. The value becomes the
     * message's mode.
     */
    public final ItemBuilder setKind(ItemType value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0 |= 0x00000010;
        kind = value;
        return this;
    }

    /**
     * A null title throws NullPointerException before any state changes. The value becomes the
     * message's hash.
     */
    public final ItemBuilder setTitle(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0 |= 0x02000000;
        title = value;
        return this;
    }

    /**
     * The value becomes the message's revision.
     */
    public final ItemBuilder setOffset(int value) {
        bitField0 |= 0x00040000;
        offset = value;
        return this;
    }

    /**
     * Rejects null in the same way as setTitle. The value becomes the message's source.
     */
    public final ItemBuilder setSubtitle(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0 |= 0x10000000;
        subtitle = value;
        return this;
    }

    /**
     * Returns the ItemType, which is INVALID until set; the message stores this value as mode.
     */
    public final ItemType getKind() {
        return kind;
    }

    @Override
    public final ConnectionConfig build() {
        ConnectionConfig result = buildChecked();
        return result;
    }

    @Override
    public final ConnectionConfig buildPartial() {
        return buildPartialItem();
    }

    /**
     * The value becomes the message's endOffset.
     */
    public final ItemBuilder setWidth(int value) {
        bitField0 |= 0x00200000;
        width = value;
        return this;
    }

    @Override
    public final ItemBuilder clear() {
        return reset();
    }

    @Override
    public final ItemBuilder clone() {
        return copy();
    }

    /**
     * The value becomes the message's sequence.
     */
    public final ItemBuilder setHeight(int value) {
        bitField0 |= 0x00400000;
        height = value;
        return this;
    }

    @Override
    public final ConnectionConfig getDefaultInstanceForType() {
        return ConnectionConfig.getDefaultInstance();
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final ItemBuilder mergeFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return mergeFromStream(input, extensionRegistry);
    }

    @Override
    public final ItemBuilder mergeFrom(ConnectionConfig other) {
        return mergeFromItem(other);
    }
}
