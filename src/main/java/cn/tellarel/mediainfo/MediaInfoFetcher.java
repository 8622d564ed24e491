/*
 * Runs one fetch at a time. start interrupts any running FetchThread and launches a new one, which
 * writes its result into this object's fields and reports through the handler made in the
 * constructor. That handler must be built on a thread with a Looper, because listener calls are
 * delivered there.
 */
package cn.tellarel.mediainfo;

import android.os.Handler;

import cn.tellarel.proto.IpInfo;

/**
 * 从网络取媒体信息
 * 处理消息
 * 不用就要停止工作线程
 */
public final class MediaInfoFetcher {

    /** ip */
    String serverIp;

    /** 请求的url */
    String url;
    /** 媒体信息回调处理对象 */
    MediaInfoCallback listener;

    /** 消息处理对象 */
    Handler handler;

    /** 取网络的线程 */
    private Thread worker;

    /**
     * Message codes shared with FetcherHandler; they must differ from each other and from 1000,
     * which the handler treats as a restart.
     */
    private int msgRetry = 3999;
    int msgSuccess = 4000;
    int msgFailure = 4001;
    int msgLog = 4002;

    /** 是否中断 */
    boolean cancelled = false;

    /** 网络获取到的媒体信息 */
    IpInfo result;
    /** 错误消息 */
    String errorMessage;

    /**
     * 构造
     *
     * @param url      请求的url
     * @param listener 回调处理对象
     */
    public MediaInfoFetcher(String url, MediaInfoCallback listener) {
        this.url = url;
        this.listener = listener;

        handler = new FetcherHandler(this);
    }

    /**
     * Log text goes through the handler so onLog runs on the handler's thread, not on the worker.
     */
    final void postLog(String log) {
        handler.obtainMessage(msgLog, log).sendToTarget();
    }

    /**
     * 开始取数据的工作线程
     */
    public final void start() {
        // stopWorker also clears cancelled, so calling start after cancel turns callbacks back on.
        stopWorker();

        worker = new FetchThread(this);
        worker.start();
    }

    /**
     * 取消获取，如果工作线程存活着就中断线程
     */
    public final synchronized void cancel() {
        cancelled = true;

        if (worker != null && worker.isAlive()) {
            worker.interrupt();
            worker = null;
        }
    }

    /**
     * 取网络的工作线程是否存活着，如果存活着就中断线程
     */
    public final void stopWorker() {
        cancelled = false;

        if (worker != null && worker.isAlive()) {
            worker.interrupt();
            worker = null;
        }
    }

}
