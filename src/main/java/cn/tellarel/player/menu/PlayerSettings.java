/*
 * Static helpers that convert between quality keys (sd, hd, shd, ori) and display labels, and read
 * the stored auto-skip, screen-mode and default-quality settings. The label maps are built on
 * first use, while the settings are read again on each call, from ConfigManager for auto-skip and
 * from Cocos2dxLocalStorage for the other two.
 */
package cn.tellarel.player.menu;

import cn.tellarel.db.ConfigManager;
import cn.tellarel.cloudbox.Cloudbox;

import cn.tellarel.log.MediaConstants;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxLocalStorage;

public final class PlayerSettings {

    private static HashMap<String, String> qualityLabels;
    private static HashMap<String, String> labelKeys;

    public static String getQualityLabel(String qualityKey) {
        if(qualityLabels == null) {
            qualityLabels = new HashMap<String, String>();
            qualityLabels.put("sd", "流畅");
            qualityLabels.put("hd", "高清");
            qualityLabels.put("shd", "超清");
            qualityLabels.put("ori", "蓝光");
        }
        // An unknown or null key returns null.
        return qualityLabels.get(qualityKey);
    }

    public static boolean isAutoSkipOn() {
        final byte[] bytes = ConfigManager.getInstance(Cloudbox.getInstance()).getBytes("104");
        // A missing setting and a stored 0 both mean on; any other value means off.
        if(bytes == null) {
            return true;
        }
        if(new String(bytes).equalsIgnoreCase("0")) {
            return true;
        }
        return false;
    }

    public static String getScreenMode() {
        final byte[] bytes = Cocos2dxLocalStorage.getByteItem("102");
        // A missing item defaults to index 0; a non-numeric value throws NumberFormatException and
        // an index other than 0 or 1 throws ArrayIndexOutOfBoundsException.
        int radioIndex = (bytes != null) ? Integer.valueOf(new String(bytes)).intValue() : 0;
        return new String[]{"原始比例", "铺满全屏"}[radioIndex];
    }

    public static String getQualityKey(String qualityLabel) {
        if(labelKeys == null) {
            labelKeys = new HashMap<String, String>();
            labelKeys.put("流畅", "sd");
            labelKeys.put("高清", "hd");
            labelKeys.put("超清", "shd");
            labelKeys.put("蓝光", "ori");
        }
        return labelKeys.get(qualityLabel);
    }

    public static int toScreenModeIndex(String modeLabel) {
        // Matching ignores case; only the second screen-mode label gives SCALE_SCREEN, and null or
        // any other text falls back to SCALE_FIT.
        return modeLabel == null ? MediaConstants.SCALE_FIT
                : modeLabel.equalsIgnoreCase("原始比例") ? MediaConstants.SCALE_FIT
                : modeLabel.equalsIgnoreCase("铺满全屏") ? MediaConstants.SCALE_SCREEN : MediaConstants.SCALE_FIT;
    }

    public static String getDefaultQuality() {
        final byte[] bytes = Cocos2dxLocalStorage.getByteItem("103");
        // Default index 1 picks the second label, which getQualityKey maps to shd; valid indexes
        // run from 0 to 3.
        int radioIndex = (bytes != null) ? Integer.valueOf(new String(bytes)).intValue() : 1;
        return new String[]{"蓝光", "超清", "高清", "流畅"}[radioIndex];
    }
}
