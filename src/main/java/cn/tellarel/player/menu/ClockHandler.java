/*
 * Keeps the overlay clock running: a message with code 2046 writes the current time as H:mm into
 * owner.timeView, then posts code 2046 again one second later; other codes are ignored.
 */
package cn.tellarel.player.menu;

import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;

final class ClockHandler extends Handler {

    final PlayerOverlay owner;

    ClockHandler(PlayerOverlay owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2046:
                // 每秒刷新一次时钟
                Date now = new Date();
                // H gives the hour without zero padding, for example 9:05 or 21:05.
                String time = new SimpleDateFormat("H:mm").format(now);
                owner.timeView.setText(time);
                owner.clockHandler.sendEmptyMessageDelayed(2046, 1000L);
                break;
        }
    }
}
