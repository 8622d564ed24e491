/*
 * Runs on the Looper thread the fetcher's handler was created on and turns worker messages into
 * listener calls. Results and log lines reach the listener only while not cancelled, and a success
 * or failure message also stops the worker.
 */
package cn.tellarel.mediainfo;

import android.os.Handler;
import android.os.Message;

final class FetcherHandler extends Handler {

    final MediaInfoFetcher owner;

    FetcherHandler(MediaInfoFetcher owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {

        // Uses the same monitor as MediaInfoFetcher.cancel, so a cancel cannot interleave with a
        // callback.
        synchronized (owner) {
            // Message 1000 restarts the fetch.
            if (msg.what == 1000) {
                owner.start();
            } else if (msg.what == owner.msgSuccess) {

                if (owner.listener != null && !owner.cancelled) {
                    owner.listener.onResult(owner.result, true);
                }

                owner.stopWorker();
            } else if (msg.what == owner.msgFailure) {

                if (owner.listener != null && !owner.cancelled) {
                    owner.listener.onResult(null, false);
                }

                owner.stopWorker();
            } else if (msg.what == owner.msgLog) {
                if (owner.listener != null && !owner.cancelled) {
                    owner.listener.onLog((String) msg.obj);
                }
            }

        }
    }

}
