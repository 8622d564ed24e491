/*
 * Integer codes for style, flag and scale modes; the SCALE_* values select the branch in
 * AppUtils.computeScaledSize. FLAG_NONE and FLAG_OFF share 0.
 */
package cn.tellarel.log;

public final class MediaConstants {

    public static int STYLE_NONE = 0;
    public static int STYLE_ONE = 1;
    public static int STYLE_TWO = 2;

    public static int FLAG_NONE = 0;
    public static int FLAG_OFF = 0;
    public static int FLAG_ON = 1;

    public static int SCALE_FIT = 0;
    public static int SCALE_SCREEN = 1;
    public static int SCALE_FILL = 2;


    public static final String[] VIDEO_EXTENSIONS = {".m3u8", ".mp4", ".flv", ".xvedio"};

}
