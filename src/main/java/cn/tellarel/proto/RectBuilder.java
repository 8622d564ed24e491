/*
 * Accumulates the fields of a Score message, held here as width, height and title, and produces
 * immutable Score instances. Its presence bits line up with the message's bits 1, 2 and 4, so
 * building copies values and bits across with no remapping. Stream input is parsed into a Score
 * first and then merged field by field, and Anchor's stream constructor uses this builder to
 * combine repeated occurrences of its nested Score.
 */
package cn.tellarel.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

public final class RectBuilder extends GeneratedMessageLite.Builder implements RectOrBuilder {
    /**
     * Bits: 1 width, 2 height, 4 title.
     */
    private int bitField;
    private float height;
    private float width;
    /**
     * Either a String or a ByteString, copied from a Score's label without conversion.
     */
    private Object title = "";

    RectBuilder() {
    }

    /**
     * Parses a whole Score and merges it; on a parse error the partial Score is merged before the
     * exception propagates.
     */
    private RectBuilder mergeFromStream(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        Score parsed = null;
        try {
            parsed = Score.parser.parsePartialFrom(codedInputStream, extensionRegistryLite);
        } catch (InvalidProtocolBufferException e) {
            // keep whatever was read before the failure
            parsed = (Score) e.getUnfinishedMessage();
            throw e;
        } finally {
            if (parsed != null) {
                mergeFrom(parsed);
            }
        }
        return this;
    }

    /**
     * Zeroes each value and clears its bit; -2, -3 and -5 are the complements of 1, 2 and 4.
     */
    private RectBuilder resetFields() {
        super.clear();
        this.width = 0.0f;
        this.bitField &= -2;
        this.height = 0.0f;
        this.bitField &= -3;
        this.title = "";
        this.bitField &= -5;
        return this;
    }

    private RectBuilder cloneBuilder() {
        // Snapshots the current values through buildScore and loads them into a new builder.
        return new RectBuilder().mergeFrom(buildScore());
    }

    public final Score buildScore() {
        // Starts at 1 and drops to 0 when width was never set; bits 2 and 4 pass through, so
        // builder bits 6 give message bits 6.
        int toBits = 1;
        Score score = new Score(this, (byte) 0);
        int fromBits = this.bitField;
        if ((fromBits & 1) != 1) {
            toBits = 0;
        }
        score.minValue = this.width;
        if ((fromBits & 2) == 2) {
            toBits |= 2;
        }
        score.maxValue = this.height;
        if ((fromBits & 4) == 4) {
            toBits |= 4;
        }
        score.label = this.title;
        score.bitField0 = toBits;
        return score;
    }

    /**
     * Copies only the fields the Score marks as present and overwrites the values here; fields the
     * Score lacks leave this builder unchanged.
     */
    public final RectBuilder mergeFrom(Score score) {
        if (score != Score.getDefaultInstance()) {
            if (score.hasMinValue()) {
                float minValue = score.getMinValue();
                this.bitField |= 1;
                this.width = minValue;
            }
            if (score.hasMaxValue()) {
                float maxValue = score.getMaxValue();
                this.bitField |= 2;
                this.height = maxValue;
            }
            if (score.hasLabel()) {
                this.bitField |= 4;
                this.title = score.label;
            }
        }
        return this;
    }

    @Override
    public final MessageLite build() {
        // Checks the built Score before returning it; buildPartial skips that check.
        Score built = buildScore();
        if (built.isInitialized()) {
            return built;
        }
        throw newUninitializedMessageException(built);
    }

    @Override
    public final MessageLite buildPartial() {
        return buildScore();
    }

    @Override
    public final GeneratedMessageLite.Builder clear() {
        return resetFields();
    }

    @Override
    public final GeneratedMessageLite.Builder clone() {
        return cloneBuilder();
    }

    @Override
    public final GeneratedMessageLite getDefaultInstanceForType() {
        return Score.getDefaultInstance();
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final AbstractMessageLite.Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return mergeFromStream(codedInputStream, extensionRegistryLite);
    }

    @Override
    public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite generatedMessageLite) {
        return mergeFrom((Score) generatedMessageLite);
    }
}
