/*
 * Runs player work on the handler's thread, mapping each message code to an action on the shared
 * MiPlayerActivity. The timer tasks and network callbacks post codes here instead of touching the
 * screen themselves. Seek ticks move currentPosition and post 1000 for the progress bar, 999
 * commits the seek, 1002 refreshes the speed readout, and 1005 and 1008 start a url. Codes that
 * match no branch go to changeState with arg1.
 */
package cn.tellarel.player;

import android.os.Handler;
import android.os.Message;

import cn.tellarel.log.DebugLog;
import cn.tellarel.mediainfo.TrafficSpeedMonitor;

final class MiPlayerActivityHandler extends Handler {
    final MiPlayerActivity activity;

    MiPlayerActivityHandler(MiPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        float pos;
        if (msg.what == 999) {
            // For segmented urls (type 1) the player position is taken as relative to the current
            // segment, so the previous segment's startTime is added to make it absolute; e.g. a
            // position of 50 after a startTime of 600 gives 650.
            float current = activity.playerController.getPosition();
            int currentindex = 0;
            if (activity.episodeManager.getUrlType() == 1) {
                currentindex = activity.episodeManager.getCurrentIndex();
                if (currentindex > 0) {
                    current += activity.episodeManager.getSegments().get(currentindex - 1).startTime;
                }
            }
            // A target still equal to the playing position was never moved by a seek tick, so it
            // is nudged by one seekStep.
            if (activity.currentPosition == current) {
                DebugLog.logDebug("boxui.PlayerActivity", "压根就没收到啊");
                activity.currentPosition += activity.seekStep;
            }
            // The seek task is stopped first so it cannot move currentPosition while the seek is
            // applied.
            if (activity.seekTimer != null) {
                activity.seekTimer.cancel();
                MiPlayerActivity.clearSeekTimer(activity);
            }
            float duration = activity.getCurrentDuration();
            // A target past the end becomes duration minus 1000; a target below zero becomes 0.
            if (activity.currentPosition > duration) {
                activity.currentPosition = (int) duration - 1000;
            } else if (activity.currentPosition < 0) {
                activity.currentPosition = 0;
            }
            DebugLog.logDebug("boxui.PlayerActivity", "seek的目的：" + activity.currentPosition);
            DebugLog.logDebug("boxui.PlayerActivity", "视频总的时长：" + activity.playerController.getDuration());
            if (activity.episodeManager.getUrlType() != 1) {
                MiPlayerActivity.seekAndBuffer(activity, activity.currentPosition);
                return;
            } else if (activity.currentPosition < current) {
                // find the segment holding the target and seek inside it
                currentindex = 0;
                // Picks the first segment whose startTime exceeds the target, and seeks to the
                // target minus the previous startTime (0 for the first segment). E.g. startTimes
                // 300, 600, 900 and target 450 give index 1 and offset 150: it seeks in place if
                // index 1 is current, else loads segment 1 at 150. A target beyond every startTime
                // seeks nothing.
                while (currentindex < activity.episodeManager.getSegments().size()) {
                    if (activity.episodeManager.getSegments().get(currentindex).startTime > activity.currentPosition) {
                        pos = activity.currentPosition - (currentindex == 0 ? 0 : activity.episodeManager.getSegments().get(currentindex - 1).startTime);
                        if (currentindex == activity.episodeManager.getCurrentIndex()) {
                            MiPlayerActivity.seekAndBuffer(activity, (int) pos);
                            return;
                        } else {
                            MiPlayerActivity.playNextSegment(activity, pos, currentindex);
                            return;
                        }
                    } else {
                        currentindex++;
                    }
                }
                return;
            } else if (activity.currentPosition > current) {
                currentindex = 0;
                while (currentindex < activity.episodeManager.getSegments().size()) {
                    // Same search as the backward case; the target is above current, so any
                    // startTime above the target is above current too.
                    if (activity.episodeManager.getSegments().get(currentindex).startTime > current && activity.episodeManager.getSegments().get(currentindex).startTime > activity.currentPosition) {
                        pos = activity.currentPosition - (currentindex == 0 ? 0 : activity.episodeManager.getSegments().get(currentindex - 1).startTime);
                        if (currentindex == activity.episodeManager.getCurrentIndex()) {
                            MiPlayerActivity.seekAndBuffer(activity, (int) pos);
                            return;
                        } else {
                            MiPlayerActivity.playNextSegment(activity, pos, currentindex);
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
            float duration = activity.getCurrentDuration();
            // arg1 is the pending seek position; a zero duration is skipped so the bar never gets
            // an infinite or NaN fraction.
            if (0.0f != duration) {
                activity.uiController.setProgressTime(msg.arg1, msg.arg1 / duration);
            }
        } else if (1001 == msg.what) {
            MiPlayerActivity.playNextEpisode(activity);
        } else if (1004 == msg.what) {
            // obj is an optional Float start offset, 0 when absent; -1 is passed where the seek
            // branch passes a chosen segment index.
            float seekPosition = 0.0f;
            if (msg.obj != null) {
                seekPosition = ((Float) msg.obj).floatValue();
            }
            MiPlayerActivity.playNextSegment(activity, seekPosition, -1);
        } else if (1002 == msg.what) {
            activity.uiController.setSpeed(TrafficSpeedMonitor.getSpeed());
        } else if (msg.what == 1003) {
            // obj must be a Boolean; clearFromBeginPending runs whether or not the intro is
            // skipped.
            Boolean needSkip = (Boolean) msg.obj;
            if (needSkip.booleanValue()) {
                activity.skipIntro();
            }
            MiPlayerActivity.clearFromBeginPending(activity);
        } else if (msg.what == 1005) {
            activity.currentPlayUrl = (String) msg.obj;
            MiPlayerActivity.replayWithUrl(activity, activity.currentPlayUrl);
        } else if (msg.what == 1006) {
            MiPlayerActivity.playEpisode(activity, ((Integer) msg.obj).intValue());
        } else if (msg.what == 1007) {
            MiPlayerActivity.changeSource(activity);
        } else if (msg.what == 1008) {
            // Plays currentPlayUrl, which the m3u8 callback may have just replaced, then enters
            // the preparing state and reports the play.
            activity.playerController.play(activity.currentPlayUrl, MiPlayerActivity.getStartPosition(activity), MiPlayerActivity.getHeadInfoList(activity));
            MiPlayerActivity.enterPreparing(activity);
            activity.reportPlayTimes();
        } else {
            // Other codes, such as 10 from a failed url fetch, are state changes with arg1 as
            // their argument.
            MiPlayerActivity.changeState(activity, msg.what, msg.arg1);
        }
    }

}
