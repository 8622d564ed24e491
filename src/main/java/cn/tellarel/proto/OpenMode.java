package cn.tellarel.proto;

/**
 * Numbering starts at 1, so no entry has wire value 0. NORMAL is the builder's default mode.
 */
public enum OpenMode
        implements com.google.protobuf.Internal.EnumLite {
    NORMAL(1),
    DISABLED(2),
    CHECKFAV(3),
    ACTFAV(4),
    PLAY(5),
    SELECTEPISODE(6);

    private static com.google.protobuf.Internal.EnumLiteMap<OpenMode>
            internalValueMap = new OpenModeValueMap();
    private final int value;

    OpenMode(int value) {
        this.value = value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static OpenMode fromNumber(int value) {
        // 0 and any value above 6 return null.
        switch (value) {
            case 1:
                return NORMAL;
            case 2:
                return DISABLED;
            case 3:
                return CHECKFAV;
            case 4:
                return ACTFAV;
            case 5:
                return PLAY;
            case 6:
                return SELECTEPISODE;
            default:
                return null;
        }
    }

    @Override
    public final int getNumber() {
        return value;
    }
}
