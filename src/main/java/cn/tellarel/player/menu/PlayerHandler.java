/*
 * Applies timed updates to a PlayerView on the thread whose Looper created this handler. Message
 * 2046 rewrites the clock text, 2047 hides the progress bar when one exists, and any other code is
 * ignored.
 */
package cn.tellarel.player.menu;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

@SuppressLint("HandlerLeak")
final class PlayerHandler extends Handler {
    final PlayerView owner;
    
    PlayerHandler(PlayerView playerView) {
        this.owner = playerView;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 2046: {
                owner.systemTimeView.setText(PlayerView.getCurrentTime());
                break;
            }
            case 2047: {
                if (owner.progressBar != null) {
                	owner.progressBar.setVisibility(View.GONE);
                }
                
                break;
            }
        }
    }
}
