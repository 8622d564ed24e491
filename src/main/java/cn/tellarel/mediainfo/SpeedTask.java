/*
 * Posts the monitor's speed message so the byte counting runs on the handler's thread rather than
 * the timer thread.
 */
package cn.tellarel.mediainfo;

import java.util.TimerTask;

final class SpeedTask extends TimerTask {

    final TrafficSpeedMonitor monitor;

    SpeedTask(TrafficSpeedMonitor monitor) {
        this.monitor = monitor;
    }

    // TimerTask 进行任务调度
    @Override
    public final void run() {

        // 发送消息
        monitor.handler.obtainMessage(monitor.speedMessage).sendToTarget();
    }
}
