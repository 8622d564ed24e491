/*
 * Keeps one lazily created instance whose Timer posts a sample message every second. getSpeed
 * starts that timer on first use and returns the latest speed; the first caller's thread must have
 * a Looper for the handler.
 */
package cn.tellarel.mediainfo;

import android.os.Handler;

import java.text.DecimalFormat;
import java.util.Timer;

public final class TrafficSpeedMonitor {

    private static TrafficSpeedMonitor instance;

    /** 网速检测timer */
    private Timer timer;

    /** 消息处理器，获取手机的流量信息 */
    Handler handler;

    long lastRxBytes = 0;

    /** 当前网速 */
    float speedKbps = 0;
    int speedMessage = 20019;


    /**
     * 构造函数
     */
    public TrafficSpeedMonitor() {
        // 监听处理程序
        handler = new SpeedHandler(this);
    }

    public static int getSpeed(){
        if (instance == null){
            instance = new TrafficSpeedMonitor();
        }
        if (instance.timer == null) {
            instance.timer = new Timer();
            // The first run is immediate, but that sample only sets the baseline, so early calls
            // return 0.
            instance.timer.scheduleAtFixedRate(new SpeedTask(instance), 0, 1000);
        }
        // Pattern "0" prints no decimals, and the value is already whole, so 1250.0 becomes "1250"
        // and parseInt succeeds.
        DecimalFormat format = new DecimalFormat("0");
        String x = format.format(instance.speedKbps);
        return Integer.parseInt(x);
    }
}
