/*
 * Parses Score messages by running Score's stream constructor; on malformed input the exception
 * carries the partly filled Score.
 */
package cn.tellarel.proto;

final class ScoreParser extends com.google.protobuf.AbstractParser<Score> {
    @Override
    public final Score parsePartialFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return new Score(input, extensionRegistry, (byte) 0);
    }
}
