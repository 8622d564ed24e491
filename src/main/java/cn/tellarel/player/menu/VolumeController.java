/*
 * Draws a vertical volume meter and sets the system music-stream volume. The constructor lays out
 * the nine-patch background, frame and end icons at fixed pixel sizes near the right screen edge,
 * keeps the starting volume in originalVolume, and applies a saved volume item if one exists.
 * volumeUp and volumeDown re-read the live volume, step it by one and redraw the bar through
 * setVolumeLevel, and restoreVolume later puts the starting volume back. hide and fadeOut touch
 * only the view, not the audio.
 */
package cn.tellarel.player.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.tellarel.cloudbox.Cloudbox;

import cn.tellarel.log.AppUtils;
import cn.tellarel.log.AssetImageUtils;
import cn.tellarel.log.DebugLog;
import cn.tellarel.log.SizeF;
import cn.tellarel.utils.ResourceUtils;

import org.cocos2dx.lib.Cocos2dxLocalStorage;

public final class VolumeController {
    private Context context;
    private ImageView volumeBar;
    private ImageView frameView;
    private RelativeLayout container;
    private int currentVolume;
    private int maxVolume;
    /**
     * Volume read before any saved level is applied; restoreVolume writes it back.
     */
    private int originalVolume;
    private AudioManager audioManager;
    public VolumeController(Context context, int viewId) {
        this.context = context;
        Activity volumeActivity = (Activity) context;
        container = (RelativeLayout) volumeActivity.findViewById(viewId);
        volumeBar = (ImageView) container.findViewById(ResourceUtils.getViewId(volumeActivity, "volumeSize"));
        frameView = (ImageView) container.findViewById(ResourceUtils.getViewId(volumeActivity, "volumeSizeFrame"));
        audioManager = Cloudbox.getAudioManager();
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        originalVolume = currentVolume;
        DebugLog.logDebug("boxdev", " 原始音量====="+originalVolume);
        int width = 90;
        int height = 342;
        String backAsset = "v2/movieplaybg/voice_bg.9.png";
        Bitmap img = AssetImageUtils.loadNinePatchAsset(context, backAsset, width, height);
        ImageView bgView = new ImageView(context);
        bgView.setImageBitmap(img);
        // The temporary ImageView supplies the Drawable used as the container background; the
        // ImageView itself is never added to a layout.
        container.setBackgroundDrawable(bgView.getDrawable());
        /** 调整容器背景的宽高和位置 */
        SizeF sizeF = AppUtils.getScreenSize();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.getLayoutParams();
        lp.width = width;
        lp.height = height;
        // Leaves a 36-pixel gap to the right screen edge; on a 1280-pixel screen leftMargin is
        // 1280 - 90 - 36 = 1154.
        lp.leftMargin = (int) sizeF.width - width - 36;
        container.setLayoutParams(lp);

        String frameAsset = "v2/movieplaybg/voice_progress_frame.9.png";
        Bitmap frameBmp = AssetImageUtils.loadNinePatchAsset(context, frameAsset, 20, 242);
        frameView.setImageBitmap(frameBmp);
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) frameView.getLayoutParams();
        lp2.width = 20;
        lp2.height = 242;
        lp2.leftMargin = 35;
        frameView.setLayoutParams(lp2);

        ImageView maxView = (ImageView) container.findViewById(ResourceUtils.getViewId(context, "maxVolumeImage"));
        Drawable drawable = AssetImageUtils.loadDrawableAsset(context, "v2/movieplaybg/voice_inc_icon.png");
        maxView.setImageDrawable(drawable);
        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) maxView.getLayoutParams();
        lp3.width = 26;
        lp3.height = 28;
        lp3.topMargin = 12;
        maxView.setLayoutParams(lp3);

        ImageView minView = (ImageView) container.findViewById(ResourceUtils.getViewId(context, "minVolumeImage"));
        drawable = AssetImageUtils.loadDrawableAsset(context, "v2/movieplaybg/voice_des_icon.png");
        minView.setImageDrawable(drawable);
        RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) minView.getLayoutParams();
        lp4.width = 28;
        lp4.height = 26;
        // Puts the lower icon 38 pixels above the box bottom: 342 - 38 = 304.
        lp4.topMargin = height - 38;
        minView.setLayoutParams(lp4);

        // A saved volume item overrides the current stream volume and is written to the system at
        // once; a non-numeric item throws NumberFormatException.
        byte[] volumeBytes = Cocos2dxLocalStorage.getByteItem("volume");
        if(volumeBytes == null) {
            setVolumeLevel(currentVolume);
        } else {
            int volume = Integer.valueOf(new String(volumeBytes)).intValue();
            setVolumeLevel(volume);
        }
    }

    /**
     * Clamps level to 0..maxVolume, writes it to the music stream with no flags so no system UI
     * appears, and redraws the bar. The bar is up to 234 pixels tall with its bottom fixed 54
     * pixels above the box bottom, so it grows upward: maxVolume 15 and level 5 give height 78 and
     * topMargin 342 - 78 - 4 - 50 = 210.
     */
    private void setVolumeLevel(int level) {
        if(level < 0) level = 0;
        if(level > maxVolume) level = maxVolume;
        currentVolume = level;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        DebugLog.logDebug("boxdev", " 开始播放设置音量====="+audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        int width = 12;
        int height = (int) (((float) currentVolume / (float) maxVolume) * 234);
        // A level that scales to 0 pixels clears the image; with maxVolume 0 the ratio is 0/0,
        // NaN, which casts to 0 and also lands here.
        if(height == 0) {
            volumeBar.setImageDrawable(null);
        } else {
            String vSizeBarAsset = "v2/movieplaybg/voice_progress.9.png";
            Bitmap img = AssetImageUtils.loadNinePatchAsset(context, vSizeBarAsset, width, height);
            volumeBar.setImageBitmap(img);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) volumeBar.getLayoutParams();
            lp.height = height;
            lp.width = width;
            lp.topMargin = 342 - height - 4 - 50;
            lp.leftMargin = 39;
            volumeBar.setLayoutParams(lp);
        }
    }

    /**
     * Re-reads the live stream volume so a change made outside this class becomes the base for the
     * next step; passing it through setVolumeLevel also redraws the bar.
     */
    private void refreshVolume() {
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        setVolumeLevel(currentVolume);
    }
    /**
     * Shows the meter even when the volume is already at maximum; returns 0 after a step and -1
     * when nothing changed.
     */
    public final int volumeUp() {
        refreshVolume();
        container.setVisibility(RelativeLayout.VISIBLE);
        int result;
        if(currentVolume < maxVolume) {
            currentVolume++;
            setVolumeLevel(currentVolume);
            result = 0;
        } else {
            result = -1;
        }
        return result;
    }

    /**
     * Mirrors volumeUp: returns -1 at volume 0 without changing anything.
     */
    public final int volumeDown() {
        refreshVolume();
        container.setVisibility(RelativeLayout.VISIBLE);
        int result;
        if(currentVolume > 0) {
            currentVolume--;
            setVolumeLevel(currentVolume);
            result = 0;
        } else {
            result = -1;
        }
        return result;
    }

    public final int getVolume() {
        int volume = 0;
        if(audioManager != null) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return volume;
    }
    public final void hide() {
        container.setVisibility(RelativeLayout.GONE);
    }

    /**
     * Waits 1000 ms, then fades over 1000 ms; fillAfter leaves the container transparent, but its
     * visibility stays as it was.
     */
    public final void fadeOut() {
        container.clearAnimation();
        final AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
        animation.setDuration(1000L);
        animation.setStartOffset(1000L);
        animation.setFillAfter(true);
        container.setAnimation(animation);
        animation.startNow();
    }
    /**
     * Writes back the volume found at construction, undoing both the saved level and any steps; no
     * UI flag is passed.
     */
    public final void restoreVolume() {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
        DebugLog.logDebug("boxdev", " 结束设置为原始音量====="+audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
