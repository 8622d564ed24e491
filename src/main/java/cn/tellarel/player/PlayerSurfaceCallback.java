/*
 * Links playback to the video surface. Creating it sets surfaceReady and calls
 * startPlaybackIfReady, destroying it clears surfaceReady, and size changes are only logged.
 */
package cn.tellarel.player;

import android.view.SurfaceHolder;

import cn.tellarel.log.DebugLog;

final class PlayerSurfaceCallback implements SurfaceHolder.Callback {
    final PlayerActivity activity;

    PlayerSurfaceCallback(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
        DebugLog.logDebug("boxui.PlayerActivity", "surfaceChanged+++++++++++++++");
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        DebugLog.logDebug("boxui.PlayerActivity", "surfaceCreated+++++++++++++++++++");
        // Set first so startPlaybackIfReady runs with the flag already true.
        activity.surfaceReady = true;
        activity.startPlaybackIfReady();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder arg0) {
        DebugLog.logDebug("boxui.PlayerActivity", "surfaceDestroyed++++++++++++++++++++++++");
        // Only the flag is cleared; playback is not stopped here.
        activity.surfaceReady = false;
    }

}
