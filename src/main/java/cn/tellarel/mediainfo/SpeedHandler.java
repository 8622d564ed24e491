/*
 * Turns each speed message into a traffic figure: it reads the device-wide received byte total and
 * stores the growth since the previous message, divided by 1000.
 */
package cn.tellarel.mediainfo;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

final class SpeedHandler extends Handler {

    final TrafficSpeedMonitor monitor;

    SpeedHandler(TrafficSpeedMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void handleMessage(Message msg) {

        if (monitor.speedMessage == msg.what) {
            // 开机以来接收的总字节数
            long nowRxBytes = TrafficStats.getTotalRxBytes();
            // The first sample only sets a baseline. With samples one second apart, going from
            // 2,500,000 to 3,750,000 bytes gives 1250; long division drops the remainder.
            if (0 != monitor.lastRxBytes) {
                // 与上次测量值的差值除以 1000
                monitor.speedKbps = (nowRxBytes - monitor.lastRxBytes) / 1000;
            }
            // save last value for next round
            monitor.lastRxBytes = nowRxBytes;
        }
    }

}
