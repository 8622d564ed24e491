/*
 * Message with two optional floats, minValue and maxValue, and an optional text label, numbered 1
 * to 3 on the wire. Instances come from a RectBuilder or from ScoreParser through the stream
 * constructor, and bitField0 records which fields are present. After parsing, label is kept as
 * bytes; it becomes a String when read and goes back to bytes when sized or written. The
 * serialized size and the initialization result are computed once and cached.
 */
package cn.tellarel.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class Score extends
        com.google.protobuf.GeneratedMessageLite implements
        RectOrBuilder {
    /**
     * Returned by getParserForType; each parse runs the stream constructor below.
     */
    public static com.google.protobuf.Parser<Score> parser =
            new ScoreParser();
    private static final Score DEFAULT_INSTANCE;

    static {
        // The shared empty instance has no presence bits and label "". ItemBuilder compares
        // against it by identity to tell that a Score is unset.
        DEFAULT_INSTANCE = new Score();
        DEFAULT_INSTANCE.initFields();
    }

    /**
     * Presence bits: 0x1 for minValue, 0x2 for maxValue and 0x4 for label.
     */
    int bitField0;
    /**
     * <code>optional float minValue = 1;</code>
     */
    float minValue;
    /**
     * <code>optional float maxValue = 2;</code>
     */
    float maxValue;
    /**
     * <code>optional string label = 3;</code>
     */
    Object label;
    /**
     * -1 means not yet computed, and 1 means initialized.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed; otherwise it holds the byte count cached by getSerializedSize.
     */
    private int memoizedSize = -1;

    private Score(
            GeneratedMessageLite.Builder builder) {
        super(builder);

    }

    // Package-level entry point for the builders; the trailing byte only selects this overload.
    Score(GeneratedMessageLite.Builder builder, byte unused) {
        this(builder);
    }

    /**
     * Leaves the fields at Java defaults, with label null; the static block then calls initFields
     * on the default instance.
     */
    private Score() {
    }

    private Score(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Defaults are set first, so fields absent from the input read as 0 or "".
        initFields();

        boolean done = false;
        try {
            while (!done) {
                // readTag returns 0 at the end of input, which ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        done = true;
                        break;
                    }
                    default: {
                        // Unrecognized tags are passed to parseUnknownField, and a false result
                        // stops parsing.
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 13 is field 1 with wire type 5, a 4-byte float: (1 << 3) | 5. Tag 21 is
                    // field 2 in the same way, and tag 26 is field 3 with wire type 2,
                    // length-delimited.
                    case 13: {
                        bitField0 |= 0x00000001;
                        minValue = input.readFloat();
                        break;
                    }
                    case 21: {
                        bitField0 |= 0x00000002;
                        maxValue = input.readFloat();
                        break;
                    }
                    case 26: {
                        bitField0 |= 0x00000004;
                        // Stored as raw bytes; getLabel decodes them as UTF-8 when first read.
                        label = input.readBytes();
                        break;
                    }
                }
            }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // The partly filled message travels with the exception, and other I/O errors are
            // wrapped the same way below.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            throw new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs whether parsing succeeds or fails.
            makeExtensionsImmutable();
        }
    }

    // Package-level entry point for the parser; the trailing byte only selects this overload.
    Score(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry,
            byte unused)
            throws com.google.protobuf.InvalidProtocolBufferException {
        this(input, extensionRegistry);
    }

    public static Score getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns a RectBuilder preloaded with the prototype's fields.
     */
    public static RectBuilder newBuilder(Score prototype) {
        return new RectBuilder().mergeFrom(prototype);
    }

    /**
     * Encodes a String label as UTF-8 once and caches the bytes in label, so later sizing and
     * writing reuse them.
     */
    private com.google.protobuf.ByteString getLabelBytes() {
        java.lang.Object ref = label;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            label = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    private void initFields() {
        minValue = 0F;
        maxValue = 0F;
        label = "";
    }

    /**
     * <code>optional float minValue = 1;</code>
     */
    public final boolean hasMinValue() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    /**
     * <code>optional float minValue = 1;</code>
     */
    public final float getMinValue() {
        return minValue;
    }

    /**
     * <code>optional float maxValue = 2;</code>
     */
    public final boolean hasMaxValue() {
        return ((bitField0 & 0x00000002) == 0x00000002);
    }

    /**
     * <code>optional float maxValue = 2;</code>
     */
    public final float getMaxValue() {
        return maxValue;
    }

    /**
     * <code>optional string label = 3;</code>
     */
    public final boolean hasLabel() {
        return ((bitField0 & 0x00000004) == 0x00000004);
    }

    /**
     * <code>optional string label = 3;</code>
     */
    public final String getLabel() {
        // Decodes stored bytes as UTF-8. The String replaces the bytes only when they are valid
        // UTF-8, so invalid input is decoded again on each call and its original bytes are still
        // the ones written out.
        java.lang.Object ref = label;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;

            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                label = s;
            }
            return s;
        }
    }

    @Override
    public final com.google.protobuf.MessageLite getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final com.google.protobuf.Parser<Score> getParserForType() {
        return parser;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        // There are no required fields, so the result is always true and is cached on the first
        // call.
        if (isInitialized != -1) return isInitialized == 1;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final int getSerializedSize() {
        // For example, with only minValue set the size is 1 tag byte plus 4 float bytes, 5 in all.
        // The sum is stored in memoizedSize and is not computed again.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeFloatSize(1, minValue);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeFloatSize(2, maxValue);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(3, getLabelBytes());
        }
        memoizedSize = size;
        return size;
    }

    @Override
    protected final Object writeReplace()
            throws java.io.ObjectStreamException {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Called for its side effects: the size is cached and a String label is turned into bytes
        // before writing. The return value is unused.
        getSerializedSize();
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.writeFloat(1, minValue);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            output.writeFloat(2, maxValue);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            output.writeBytes(3, getLabelBytes());
        }
    }

    /**
     * Returns a builder preloaded with this message's fields; toBuilder returns the same.
     */
    public final RectBuilder createBuilder() {
        return new RectBuilder().mergeFrom(this);
    }

    @Override
    public final com.google.protobuf.MessageLite.Builder newBuilderForType() {
        return new RectBuilder();
    }

    @Override
    public final com.google.protobuf.MessageLite.Builder toBuilder() {
        return createBuilder();
    }

}
