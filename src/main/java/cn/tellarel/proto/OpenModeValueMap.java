/*
 * Lets protobuf look up OpenMode entries by wire number; unknown numbers give null.
 */
package cn.tellarel.proto;

final
class OpenModeValueMap implements com.google.protobuf.Internal.EnumLiteMap<OpenMode> {
    @Override
    public final OpenMode findValueByNumber(int number) {
        return OpenMode.fromNumber(number);
    }
}
