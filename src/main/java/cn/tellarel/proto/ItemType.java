/*
 * Lists the item kinds as protobuf enum entries, each tied to a wire number from 0 to 18;
 * ItemBuilder keeps one as kind. fromNumber turns a wire number back into an entry,
 * ItemTypeValueMap exposes that lookup to protobuf, and getNumber goes the other way.
 */
package cn.tellarel.proto;

public enum ItemType
        implements com.google.protobuf.Internal.EnumLite {
    INVALID(0),
    ACTION(1),
    VIDEO(2),
    IMAGETEXT(3),
    IMAGE(4),
    SCROLL(5),
    SEARCH(6),
    LASTVIEW(7),
    FAV(8),
    RANK(9),
    FILTER(10),
    TEXT(11),
    IMAGESTAR(12),
    DOUBLELINE(13),
    GRAYDOUBLELINE(14),
    DESCRIPTION(15),
    FOOTERBOTTON(16),
    LIVE(17),
    APPBOX(18);

    private static com.google.protobuf.Internal.EnumLiteMap<ItemType>
            internalValueMap = new ItemTypeValueMap();
    /**
     * The wire number given to the constructor, which getNumber returns.
     */
    private final int value;

    ItemType(int value) {
        this.value = value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static ItemType fromNumber(int value) {
        switch (value) {
            case 0:
                return INVALID;
            case 1:
                return ACTION;
            case 2:
                return VIDEO;
            case 3:
                return IMAGETEXT;
            case 4:
                return IMAGE;
            case 5:
                return SCROLL;
            case 6:
                return SEARCH;
            case 7:
                return LASTVIEW;
            case 8:
                return FAV;
            case 9:
                return RANK;
            case 10:
                return FILTER;
            case 11:
                return TEXT;
            case 12:
                return IMAGESTAR;
            case 13:
                return DOUBLELINE;
            case 14:
                return GRAYDOUBLELINE;
            case 15:
                return DESCRIPTION;
            case 16:
                return FOOTERBOTTON;
            case 17:
                return LIVE;
            case 18:
                return APPBOX;
            // Any number outside 0 to 18, such as 19 or -1, gives null rather than an exception,
            // so callers must handle an unrecognized wire value.
            default:
                return null;
        }
    }

    @Override
    public final int getNumber() {
        return value;
    }
}
