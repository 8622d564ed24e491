/*
 * Runs PlayerActivity's work on the handler's thread, picking an action for each message code. The
 * timer tasks and url callbacks post here: seek ticks change playbackPosition and send 1000 for
 * the panel, 999 applies the finished seek, 1002 updates the download speed, and 1005 and 1008
 * start a url. Any code without a branch goes to applyState with arg1.
 */
package cn.tellarel.player;

import android.os.Handler;
import android.os.Message;

import cn.tellarel.log.DebugLog;
import cn.tellarel.mediainfo.TrafficSpeedMonitor;

final class PlayerActivityHandler extends Handler {
    final PlayerActivity activity;

    PlayerActivityHandler(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        float pos;
        if (msg.what == 999) {
            // With segmented urls (type 1) the engine's position is treated as within the current
            // segment, so the previous segment's startTime is added; e.g. 40 after a startTime of
            // 300 gives 340.
            float current = activity.playerEngine.getPosition();
            int currentindex = 0;
            if (activity.mediaController.getUrlType() == 1) {
                currentindex = activity.mediaController.getCurrentIndex();
                if (currentindex > 0) {
                    current += activity.mediaController.getSegmentList().get(currentindex - 1).startTime;
                }
            }
            // An unchanged target means no seek tick reached it, so it is moved by one seekStep.
            if (activity.playbackPosition == current) {
                DebugLog.logDebug("boxui.PlayerActivity", "压根就没收到啊");
                activity.playbackPosition += activity.seekStep;
            }
            // The seek task is cancelled before seeking so it cannot keep changing
            // playbackPosition.
            if (activity.seekTimer != null) {
                activity.seekTimer.cancel();
                PlayerActivity.clearSeekTimer(activity);
            }
            float duration = activity.getDuration();
            // The target is clamped: beyond the duration it becomes duration minus 1000, below
            // zero it becomes 0.
            if (activity.playbackPosition > duration) {
                activity.playbackPosition = (int) duration - 1000;
            } else if (activity.playbackPosition < 0) {
                activity.playbackPosition = 0;
            }
            DebugLog.logDebug("boxui.PlayerActivity", "seek的目的：" + activity.playbackPosition);
            DebugLog.logDebug("boxui.PlayerActivity", "视频总的时长：" + activity.playerEngine.getDuration());
            if (activity.mediaController.getUrlType() != 1) {
                PlayerActivity.finishSeek(activity, activity.playbackPosition);
                return;
            } else if (activity.playbackPosition < current) {
                // find the segment holding the target and seek inside it
                currentindex = 0;
                // Finds the first segment whose startTime is above the target and seeks to the
                // target minus the previous startTime, or the target itself in the first segment.
                // E.g. startTimes 200, 500, 800 with target 650 give index 2 and offset 150; a
                // target past the last startTime seeks nothing.
                while (currentindex < activity.mediaController.getSegmentList().size()) {
                    if (activity.mediaController.getSegmentList().get(currentindex).startTime > activity.playbackPosition) {
                        pos = activity.playbackPosition - (currentindex == 0 ? 0 : activity.mediaController.getSegmentList().get(currentindex - 1).startTime);
                        if (currentindex == activity.mediaController.getCurrentIndex()) {
                            PlayerActivity.finishSeek(activity, (int) pos);
                            return;
                        } else {
                            PlayerActivity.playNextSegment(activity, pos, currentindex);
                            return;
                        }
                    } else {
                        currentindex++;
                    }
                }
                return;
            } else if (activity.playbackPosition > current) {
                currentindex = 0;
                while (currentindex < activity.mediaController.getSegmentList().size()) {
                    // Same search forward; since the target exceeds current, a startTime above the
                    // target also passes the first test.
                    if (activity.mediaController.getSegmentList().get(currentindex).startTime > current && activity.mediaController.getSegmentList().get(currentindex).startTime > activity.playbackPosition) {
                        pos = activity.playbackPosition - (currentindex == 0 ? 0 : activity.mediaController.getSegmentList().get(currentindex - 1).startTime);
                        if (currentindex == activity.mediaController.getCurrentIndex()) {
                            PlayerActivity.finishSeek(activity, (int) pos);
                            return;
                        } else {
                            PlayerActivity.playNextSegment(activity, pos, currentindex);
                            return;
                        }
                    } else {
                        currentindex++;
                    }
                }
                return;
            } else {
                return;
            }
        } else if (msg.what == 1000) {
            float duration = activity.getDuration();
            // arg1 holds the pending position; a zero duration is skipped so no infinite or NaN
            // fraction is shown.
            if (0.0f != duration) {
                activity.playbackPanel.setProgressValue(msg.arg1, msg.arg1 / duration);
            }
        } else if (1001 == msg.what) {
            PlayerActivity.playNextEpisode(activity);
        } else if (1004 == msg.what) {
            // An optional Float in obj sets the start offset, otherwise 0; -1 stands where the
            // seek branch gives a segment index.
            float seekPosition = 0.0f;
            if (msg.obj != null) {
                seekPosition = ((Float) msg.obj).floatValue();
            }
            PlayerActivity.playNextSegment(activity, seekPosition, -1);
        } else if (1002 == msg.what) {
            activity.playbackPanel.setDownloadSpeed(TrafficSpeedMonitor.getSpeed());
        } else if (msg.what == 1003) {
            // The intro is skipped unconditionally; obj is not read.
            activity.skipIntro();
        } else if (msg.what == 1005) {
            activity.currentUrl = (String) msg.obj;
            PlayerActivity.playUrlIfReady(activity, activity.currentUrl);
        } else if (msg.what == 1006) {
            PlayerActivity.playEpisode(activity, ((Integer) msg.obj).intValue());
        } else if (msg.what == 1007) {
            PlayerActivity.changeSource(activity);
        } else if (msg.what == 1008) {
            // Plays currentUrl, possibly just swapped by the m3u8 callback, then calls notifyPlay
            // and uploads the play count.
            activity.playerEngine.play(activity.currentUrl, PlayerActivity.getStartPosition(activity), PlayerActivity.getMediaHeadList(activity));
            PlayerActivity.notifyPlay(activity);
            activity.uploadPlayTimes();
        } else {
            // Everything else, including 10 from a failed url fetch, is handed to applyState with
            // arg1.
            PlayerActivity.applyState(activity, msg.what, msg.arg1);
        }

    }

}
