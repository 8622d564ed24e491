/*
 * Lets protobuf look up ItemType entries by wire number; unknown numbers give null.
 */
package cn.tellarel.proto;

final class ItemTypeValueMap implements com.google.protobuf.Internal.EnumLiteMap<ItemType> {
    @Override
    public final ItemType findValueByNumber(int number) {
        return ItemType.fromNumber(number);
    }
}
