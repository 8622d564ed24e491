package cn.tellarel.player;

import android.os.Handler;
import android.os.Message;

import cn.tellarel.log.DebugLog;
import cn.tellarel.mediainfo.TrafficSpeedMonitor;
import cn.tellarel.player.menu.UrlSegment;

final class PlayerActivityHandler extends Handler {
    final PlayerActivity activity;

    PlayerActivityHandler(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        float pos;
        if (msg.what == 999) {
            float current = activity.playerEngine.getPosition();
            int currentindex = 0;
            if (activity.mediaController.getSegmentType() == 1) {
                currentindex = activity.mediaController.getCurrentIndex();
                if (currentindex > 0) {
                    current += ((UrlSegment) activity.mediaController.getSegments().get(currentindex - 1)).startTime;
                }
            }
            if (activity.playbackPosition == current) {
                DebugLog.logDebug("boxui.PlayerActivity", "压根就没收到啊");
                activity.playbackPosition += activity.seekStep;
            }
            if (activity.seekTimer != null) {
                activity.seekTimer.cancel();
                activity.cancelSeek();
            }
            float duration = activity.getDuration();
            if (activity.playbackPosition > duration) {
                activity.playbackPosition = (int) duration - 1000;
            } else if (activity.playbackPosition < 0) {
                activity.playbackPosition = 0;
            }
            DebugLog.logDebug("boxui.PlayerActivity", "seek的目的：" + activity.playbackPosition);
            DebugLog.logDebug("boxui.PlayerActivity", "视频总的时长：" + activity.playerEngine.getDuration());
            if (activity.mediaController.getSegmentType() != 1) {
                activity.seekTo(activity.playbackPosition);
                return;
            } else if (activity.playbackPosition < current) {
                // find the segment holding the target and seek inside it
                currentindex = 0;
                while (currentindex < activity.mediaController.getSegments().size()) {
                    if (activity.mediaController.getSegments().get(currentindex).startTime > activity.playbackPosition) {
                        pos = activity.playbackPosition - (currentindex == 0 ? 0 : activity.mediaController.getSegments().get(currentindex - 1).startTime);
                        if (currentindex == activity.mediaController.getCurrentIndex()) {
                            activity.seekTo((int) pos);
                            return;
                        } else {
                            activity.seekToSegment(pos, currentindex);
                            return;
                        }
                    } else {
                        currentindex++;
                    }
                }
                return;
            } else if (activity.playbackPosition > current) {
                currentindex = 0;
                while (currentindex < activity.mediaController.getSegments().size()) {
                    if (((UrlSegment) activity.mediaController.getSegments().get(currentindex)).startTime > current && ((UrlSegment) activity.mediaController.getSegments().get(currentindex)).startTime > activity.playbackPosition) {
                        pos = activity.playbackPosition - (currentindex == 0 ? 0 : activity.mediaController.getSegments().get(currentindex - 1).startTime);
                        if (currentindex == activity.mediaController.getCurrentIndex()) {
                            activity.seekTo((int) pos);
                            return;
                        } else {
                            activity.seekToSegment(pos, currentindex);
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
            if (0.0f != duration) {
                activity.playbackPanel.updateProgress(msg.arg1, msg.arg1 / duration);
            }
        } else if (1001 == msg.what) {
            activity.onPlaybackFinished();
        } else if (1004 == msg.what) {
            float seekPosition = 0.0f;
            if (msg.obj != null) {
                seekPosition = ((Float) msg.obj).floatValue();
            }
            activity.seekToSegment(seekPosition, -1);
        } else if (1002 == msg.what) {
            activity.playbackPanel.updateSpeed(TrafficSpeedMonitor.getSpeed());
        } else if (msg.what == 1003) {
            activity.skipIntro();
        } else if (msg.what == 1005) {
            activity.currentUrl = (String) msg.obj;
            activity.loadUrl(activity.currentUrl);
        } else if (msg.what == 1006) {
            activity.onSpeedChanged(((Integer) msg.obj).intValue());
        } else if (msg.what == 1007) {
            activity.onPlayerError();
        } else if (msg.what == 1008) {
            activity.playerEngine.play(activity.currentUrl, activity.getStartPosition(), activity.getStartSeconds());
            activity.onPlayStarted();
            activity.uploadPlayTimes();
        } else {
            activity.handleOtherMessage(msg.what, msg.arg1);
        }

    }

}
