/*
 * Runs a full-screen video player whose behaviour is driven by the integer state in playState,
 * changed by enterState and setPlayState. loadEpisodeFromIntent parses the launch intent into a
 * PlayerMenu (episodeManager) and starts a MediaInfoFetcher. Its result arrives in onResult, which
 * resolves a source and calls startPlayback; a URL reaching onMessage is handed to
 * PlayerController.play. Player callbacks (started, buffering, position, finished, error), remote
 * keys and touch zones then move the state, with keys and touches first turned into command codes
 * 1999 to 2005. Progress is written to Cocos2dx local storage as a recent-watched list, and the
 * static methods taking the activity expose private steps to other classes in the package.
 */
package cn.tellarel.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.tellarel.db.ConfigManager;
import cn.tellarel.cloudbox.AnalyticsUtil;
import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.cloudbox.CloudboxApp;
import cn.tellarel.log.AppUtils;
import cn.tellarel.log.DebugLog;
import cn.tellarel.log.SizeF;
import cn.tellarel.mediainfo.BoxConfig;
import cn.tellarel.mediainfo.MediaInfoCallback;
import cn.tellarel.mediainfo.MediaInfoFetcher;
import cn.tellarel.player.menu.BasePlayer;
import cn.tellarel.player.menu.EpisodeInfo;
import cn.tellarel.player.menu.PlayMenu;
import cn.tellarel.player.menu.PlayerCallback;
import cn.tellarel.player.menu.PlayerMenu;
import cn.tellarel.player.menu.PlayerOverlay;
import cn.tellarel.player.menu.PlayerSettings;
import cn.tellarel.proto.ConnectionConfig;
import cn.tellarel.proto.IpInfo;
import cn.tellarel.proto.ItemBuilder;
import cn.tellarel.proto.TaggedStringList;
import cn.tellarel.proto.TaggedStringListBuilder;
import cn.tellarel.utils.ResourceUtils;
import cn.tellarel.utils.ServerApi;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLocalStorage;

public class MiPlayerActivity extends Activity implements MediaInfoCallback, PlayerCallback, PlaybackListener {

    /**
     * Prefix of the episode-info request; loadEpisodeFromIntent appends the media id to it. It is
     * public, static and not final, so any code can reassign it for every later request.
     */
    public static String episodeApiBase = Cloudbox.SERVER + "media/episodes/";
    
    /**
     * Static, so it is shared by all instances; onCreate reassigns it each time an activity is
     * created.
     */
    private static AudioManager audioManager = null;
    /**
     * Set by markEpisodeSwitching and cleared when an episode or source starts, or when the player
     * reports it has started. While it is true, onPlaybackError goes straight to the error state
     * instead of requesting a fresh play URL.
     */
    boolean episodeSwitching;

    /**
     * Starts in state 0. backwardTarget (0) and forwardTarget (1) are passed as the argument of
     * state 8 to choose the seek icon, and seekSeconds of 10 gives seek steps of 10000 ms.
     */
    public MiPlayerActivity()
    {
        playState = 0;
        pendingState = 0;
        backwardTarget = 0;
        forwardTarget = 1;
        seekSeconds = 10;
        handler = new MiPlayerActivityHandler(this);
        surfaceCallback = new MiPlayerSurfaceCallback(this);
        skipIntroEnabled = false;
        fromBeginShown = false;
        skipIntroPending = true;
        fromBeginPending = false;
        // Indexed by the reportPlayEvent code, so code 0 sends "play_loading" and code 3 sends
        // "play_event"; codes outside 0 to 5 never reach the array.
        eventNames = (new String[]{
                "play_loading", "play_error", "play_event", "play_event", "play_get_video_info_error", "play_baidushare"
        });
    }

    /**
     * Runs the entry actions only on a real change, always with argument 0. Re-entering the
     * current state, for example paused to paused, does nothing here; changeState or enterState
     * must be used to repeat the actions.
     */
    private void setPlayState(int state)
    {
        if(playState != state)
            enterState(state, 0);
    }

    /**
     * Runs the side effects for the target state and records it in playState only at the end, so
     * inside the switch playState still holds the previous state; case 10 relies on this to choose
     * its branch. States with no case, such as 0, are only recorded.
     */
    private void enterState(int state, int arg)
    {
        switch(state)
        {
        case 1:
            showPlayInfo();
            break;

        case 2:
            showPlayInfo();
            pendingState = 2;
            break;

        case 4:
            pendingState = 4;
            // Argument 1 resumes the player, as when leaving a pause or closing the menu. Argument
            // 0, from setPlayState after the player reports it is playing, only hides the overlay.
            if(arg == 1)
                playerController.resume();
            uiController.hideAll();
            break;

        case 5:
            DebugLog.logDebug("boxui.PlayerActivity", "进入暂停状态!!!");
            playerController.pause();
            // The menu key and resume paths pass 1 and get the pause icon. togglePause goes
            // through setPlayState with 0 and shows the lineup panel instead.
            if(arg == 1)
                uiController.showPauseIcon();
            else
                uiController.showLineupPanel();
            break;

        case 6:
            DebugLog.logDebug("boxui.PlayerActivity", "播放界面进入loading状态");
            pendingState = 6;
            uiController.showLoading(ResourceUtils.getDrawableId(this, "mi_progress_animation"), true);
            break;

        case 8:
            uiController.hideAll();
            // startSeek passes forwardTarget or backwardTarget; any value other than forwardTarget
            // shows the back icon.
            if(arg == forwardTarget)
                uiController.showForwardIcon();
            else
                uiController.showBackIcon();
            break;

        case 9:
            // End of media. Whole-file URLs (type 0) move to the next episode. Segmented URLs
            // (type 1) try the next segment first, then the next episode. When neither exists the
            // player exits. The 200 ms delayed messages leave the actual restart to the handler;
            // other URL types only record state 9.
            if(episodeManager.getUrlType() == 0)
            {
                if(episodeManager.playNextEpisode())
                    handler.sendEmptyMessageDelayed(1001, 200L);
                else
                    exitToCloudbox();
            } else
            if(1 == episodeManager.getUrlType())
                if(episodeManager.hasNextSegment())
                    handler.sendEmptyMessageDelayed(1004, 200L);
                else
                if(episodeManager.playNextEpisode())
                    handler.sendEmptyMessageDelayed(1001, 200L);
                else
                    exitToCloudbox();
            break;

        case 10:
            DebugLog.logDebug("boxui.PlayerActivity", "播放界面收到播放失败");
            // The reaction depends on the state being left. From 1 (loading info) it shows an
            // error. From 2 or 4 it reports the failure and switches to the next source id if one
            // is positive, otherwise it shows an error. Any other previous state only reports the
            // broken video below.
            if(playState == 1)
            {
                reportPlayEvent(4);
                String s = "从" + episodeManager.getSourceName() + "加载失败，看看别的片子吧~";
                uiController.showLoading(ResourceUtils.getDrawableId(this, "mi_icon_error"), false);
                uiController.showNotice(s);
                DebugLog.logDebug("boxui.PlayerActivity", "当前状态：INFO");
            } else
            if(playState == 2 || playState == 4)
            {
                reportPlayEvent(1);
                episodeManager.reportPlayFailure();
                DebugLog.logDebug("boxui.PlayerActivity", "当前状态：PLAY");
                int k = episodeManager.getNextSourceId();
                if(k > 0)
                {
                    episodeManager.selectEpisode(k);
                    playerController.stop();
                } else
                {
                    playerController.stop();
                    String s1 = "从" + episodeManager.getSourceName() + "加载失败，看看别的片子吧~";
                    uiController.showLoading(ResourceUtils.getDrawableId(this, "mi_icon_error"), false);
                    uiController.showNotice(s1);
                }
            }
            // prepareSource nulls currentPlayUrl, so a failure before a URL was resolved is not
            // reported as a broken video.
            if(episodeManager != null && episodeManager.getPlaybackInfo() != null && AppUtils.isNotBlank(currentPlayUrl))
                ServerApi.reportBrokenVideo(getApplicationContext(), episodeManager.getPlaybackInfo().getMediaId(), episodeManager.getPlaybackInfo().getCategory(), currentPlayUrl);
            break;
        }
        DebugLog.logDebug("jdoe", "yyyyyyyyyyyyy设置当前状态   id=" + state);
        playState = state;
    }

    /**
     * i is the aspect-ratio index, j and k are the video width and height. A zero dimension, as
     * before the size is known, leaves the layout unchanged. The float size from computeScaledSize
     * is truncated to whole pixels.
     */
    private void resizeSurface(int i, int j, int k)
    {
        if(j != 0 && k != 0)
        {
            SizeF sizef = AppUtils.computeScaledSize(j, k, i);
            RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)surfaceView.getLayoutParams();
            layoutparams.width = (int)sizef.width;
            layoutparams.height = (int)sizef.height;
            surfaceView.setLayoutParams(layoutparams);
            DebugLog.logDebug("boxui.PlayerActivity", "开始变形: " + layoutparams.width + " " + layoutparams.height);
        }
    }

    // Plays the next part of a segmented video, starting at the given position when positive.
    static void playNextSegment(MiPlayerActivity activity, float f, int i)
    {
        // A negative index keeps the current segment. A positive f is a start position in
        // milliseconds; otherwise computeStartPosition(true) gives 0. prepareSource(true) keeps
        // the intro and from-begin flags, so those prompts are not repeated for each segment.
        if(activity.episodeManager != null && i >= 0)
            activity.episodeManager.setSegmentIndex(i);
        DebugLog.logDebug("boxui.PlayerActivity", "onCloudBoxComplete 开始播放下一部分!!!!!!");
        activity.playerController.stop();
        activity.prepareSource(true);
        activity.currentPlayUrl = activity.episodeManager.resolveSourceUrl();
        if(f > 0.0F)
            activity.playerController.play(activity.currentPlayUrl, (int)f, activity.episodeManager.getHeadInfoList());
        else
            activity.playerController.play(activity.currentPlayUrl, activity.computeStartPosition(true), activity.episodeManager.getHeadInfoList());
    }

    /**
     * Calls enterState directly, so entry actions run even when the state is unchanged.
     */
    static void changeState(MiPlayerActivity activity, int i, int j)
    {
        activity.enterState(i, j);
    }

    /**
     * flag true means the same video continues in another segment, so the one-time prompt flags
     * survive. skipIntroEnabled is the inverse of the auto-skip setting, and onPositionChanged
     * reads it before auto-skipping the outro.
     */
    private void prepareSource(boolean flag)
    {
        skipIntroEnabled = !PlayerSettings.isAutoSkipOn();
        if(!flag)
        {
            fromBeginShown = false;
            skipIntroPending = true;
        }
        pendingState = 2;
        currentPlayUrl = null;
        setPlayState(2);
    }

    /**
     * Works only while playing, paused, seeking or buffering, and only once a duration is known.
     * Removing message 999 cancels a commit queued by finishSeek, so presses within a second
     * accumulate. The first press moves currentPosition at once, for example 60000 to 70000 for
     * right, and posts 1000 with the position and direction. A timer then repeats from 500 ms
     * every 100 ms while held. The return value is always 0.
     */
    private int startSeek(boolean flag)
    {
        float f = getCurrentDuration();
        if((playState == 4 || playState == 5 || playState == 8 || playState == 6) && f > 0.0F)
        {
            handler.removeMessages(999);
            if(playState != 8)
                enterState(8, flag ? forwardTarget : backwardTarget);
            seekStep = seekSeconds * 1000;
            if(!flag)
                seekStep *= -1;
            // If a timer is already running, only seekStep is updated and the running task keeps
            // applying it.
            if(seekTimer == null)
            {
                currentPosition = currentPosition + seekStep;
                handler.obtainMessage(1000, currentPosition, flag ? 1 : 0).sendToTarget();
                seekTimer = new Timer();
                MiPlayerSeekTask miplayerseektask = new MiPlayerSeekTask(this, f, flag);
                seekTimer.schedule(miplayerseektask, 500L, 100L);
            }
        }
        return 0;
    }

    /**
     * Acts only while video info is ready and the activity is resumed. It clears isStarted and
     * replays the URL through onMessage.
     */
    static void replayWithUrl(MiPlayerActivity activity, String s)
    {
        if(activity.isVideoInfoReady && activity.isResumed)
        {
            activity.isStarted = false;
            activity.onMessage(s);
        }
    }

    /**
     * Returns milliseconds; flag true returns 0. A saved position wins and clears
     * skipIntroPending, which allows the from-begin prompt. Otherwise, with auto-skip on, it
     * returns the intro end in seconds times 1000, so 85.5 becomes 85500; with neither it returns
     * 0.
     */
    private int computeStartPosition(boolean flag)
    {
        int i = 0;
        if(!flag)
        {
            int playPosition = episodeManager.getPlaybackInfo().getPlayPosition();
            float f = episodeManager.getIntroEnd();
            if(playPosition > 0)
            {
                skipIntroPending = false;
                DebugLog.logDebug("boxui.PlayerActivity", "跳转到历史播放的位置：" + playPosition);
                i = playPosition;
            } else
            if(PlayerSettings.isAutoSkipOn() && f > 0.0F)
            {
                skipIntroPending = true;
                DebugLog.logDebug("boxui.PlayerActivity", "跳过片头：" + (f * 1000F));
                i = (int)(f * 1000F);
            }
        }
        return i;
    }

    // Pauses, seeks to the given position and shows the buffering state.
    static void seekAndBuffer(MiPlayerActivity activity, int i)
    {
        if(activity.playerController.player != null)
        {
            activity.playerController.player.pause();
            activity.playerController.seekTo(i);
        }
        activity.enterState(6, 8);
        activity.onPositionChanged(activity.currentPosition);
        activity.uiController.getProgressController().show();
    }

    /**
     * While the episode menu is open, every command goes to the menu. 2001 during the from-begin
     * window posts 1003 with true at once, replacing the delayed false message, instead of seeking
     * back. 2004 opens the menu and pauses with the pause icon only after video info has loaded.
     */
    private void handleKeyCommand(int i)
    {
        if(episodeManager.menuShowing) { 
            DebugLog.logDebug("boxui.PlayerActivity", "当前是设置状态");
            episodeManager.onKeyEvent(i);
        } else {
            Message message;
            switch(i)
            {
            case 2003:
                togglePause();
                break;

            case 2002:
                startSeek(true);
                break;

            case 2001:
                if(fromBeginPending)
                {
                    handler.removeMessages(1003);
                    message = new Message();
                    message.what = 1003;
                    message.obj = Boolean.valueOf(true);
                    handler.sendMessage(message);
                } else
                {
                    startSeek(false);
                }
                break;

            case 2000:
                uiController.volumeDown();
                break;

            case 1999:
                uiController.volumeUp();
                break;

            case 2004:
                if(isVideoInfoReady)
                {
                    episodeManager.showMenu();
                    enterState(5, 1);
                }
                break;

            case 2005:
                exitPlayer();
                break;

            default:
                break;

            }
        } 
    }

    /**
     * Restarts from scratch for episode i. prepareSource(false) resets the intro flags, and
     * startPlayback requests the play URL again, so the URL assigned here is replaced when
     * onMessage receives a new one.
     */
    static void playEpisode(MiPlayerActivity activity, int i)
    {
        activity.episodeSwitching = false;
        DebugLog.logDebug("boxui.PlayerActivity", "onCloudBoxComplete 开始播放第" + i + "集");
        activity.playerController.stop();
        activity.prepareSource(false);
        activity.currentPlayUrl = activity.episodeManager.resolveSourceUrl();
        activity.startPlayback();
    }

    /**
     * Only left and right releases during a seek (state 8) do anything; they stop the repeat timer
     * and schedule the seek commit through finishSeek.
     */
    private void handleKeyUp(int i)
    {
        switch(i)
        {
        case 2005:
            DebugLog.logDebug("boxui.PlayerActivity", "放开：返回");
            break;

        case 2001:
            if(playState == 8)
                finishSeek();
            break;
        case 2002:
        	if(playState == 8)
            {
                if(seekTimer != null)
                {
                    seekTimer.cancel();
                    seekTimer = null;
                }
                finishSeek();
            }
        default:
            break;
        }        
    }

    /**
     * Maps Android keys and the internal codes themselves to internal command codes, so an already
     * translated code passes through unchanged. Anything else gives -1, which the key handlers
     * treat as not consumed.
     */
    private static int mapKeyCode(int i)
    {
        int j;
        j = -1;
        switch(i)
        {
        default:
            break;

        case KeyEvent.KEYCODE_BACK:
        case 2005:
            j = 2005;        
            break;

        case KeyEvent.KEYCODE_MENU:
        case 2004:
            j = 2004;
            break;

        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
        case 2003:
            j = 2003;
            break;

        case KeyEvent.KEYCODE_DPAD_RIGHT:
        case 2002:
            j = 2002;
            break;

        case KeyEvent.KEYCODE_DPAD_LEFT:
        case 2001:
            j = 2001;
            break;

        case KeyEvent.KEYCODE_DPAD_DOWN:
        case 2000:
            j = 2000;
            break;

        case KeyEvent.KEYCODE_DPAD_UP:
        case 1999:
            j = 1999;
            break;
        }        
        return j;
    }

    /**
     * Drops the reference without cancelling the timer; the return value is always null.
     */
    static Timer clearSeekTimer(MiPlayerActivity activity)
    {
        activity.seekTimer = null;
        return null;
    }

    /**
     * For segmented URLs (type 1) this is the whole list's duration, otherwise the player's.
     * Progress, remaining time and the end-of-seek check all rely on it, and 0 disables seeking.
     */
    final float getCurrentDuration()
    {
        float f;
        if(episodeManager!=null && episodeManager.getUrlType() == 1)
            f = episodeManager.getListDuration();
        else
            f = playerController.getDuration();
        return f;
    }

    /**
     * Codes 0, 1 and 4 send a Play_Error action with the video id and name when a menu exists,
     * code 2 sends Begin-Play, and codes 3 and 5 send End-Play without ids. Other codes send
     * nothing.
     */
    private void reportPlayEvent(int i)
    {
        switch(i)
        {
        case 0:
        case 1:
        case 4:
            HashMap<String, String> hashmap4 = new HashMap<String, String>();
            hashmap4.put("action", "Play_Error");
            if(episodeManager != null)
            {
                hashmap4.put("videoId", episodeManager.getMediaId());
                hashmap4.put("videoName", episodeManager.getVideoTitle());
            }
            AnalyticsUtil.recordEventWithMap(this, eventNames[i], hashmap4);
            break;

        case 2:
            HashMap<String, String> hashmap2 = new HashMap<String, String>();
            hashmap2.put("action", "Begin-Play");
            if(episodeManager != null)
            {
                hashmap2.put("videoId", episodeManager.getMediaId());
                hashmap2.put("videoName", episodeManager.getVideoTitle());
            }
            AnalyticsUtil.recordEventWithMap(this, eventNames[i], hashmap2);
            break;

        case 3:
            HashMap<String, String> hashmap1 = new HashMap<String, String>();
            hashmap1.put("action", "End-Play");
            AnalyticsUtil.recordEventWithMap(this, eventNames[i], hashmap1);
            break;

        case 5:
            HashMap<String, String> hashmap = new HashMap<String, String>();
            hashmap.put("action", "End-Play");
            AnalyticsUtil.recordEventWithMap(this, eventNames[i], hashmap);
            break;
        }
    }

    /**
     * Parses the "url" byte extra as a ConnectionConfig protobuf. A malformed extra, or a missing
     * one caught as a NullPointerException, enters state 10. On success the fetch is started first
     * and state 1 is entered; the result arrives later through onResult.
     */
    private void loadEpisodeFromIntent()
    {
        try
        {
            ItemBuilder connectionconfigbuilder = ConnectionConfig.newBuilder();
            connectionconfigbuilder.mergeFrom(getIntent().getByteArrayExtra("url"));
            ConnectionConfig connectionconfig = connectionconfigbuilder.buildChecked();
            DebugLog.logDebug("boxui.PlayerActivity", "电影名称：" + connectionconfig.getSummary());
            DebugLog.logDebug("boxui.PlayerActivity", "电影第几集：" + connectionconfig.getTimeout());
            BoxConfig boxconfig = new BoxConfig(connectionconfig);
            episodeManager = new PlayerMenu(this, boxconfig, diskCache);
            String s = episodeApiBase + boxconfig.getMediaId();
            DebugLog.logDebug("boxui.PlayerActivity", "发起请求的url: " + s);
            playUrlRequest = new MediaInfoFetcher(s, this);
            playUrlRequest.start();
        }
        catch(InvalidProtocolBufferException invalidprotocolbufferexception)
        {
            invalidprotocolbufferexception.printStackTrace();
            setPlayState(10);
            return;
        }
        catch(NullPointerException nullpointerexception)
        {
            nullpointerexception.printStackTrace();
            setPlayState(10);
            return;
        }
        setPlayState(1);
    }

    /**
     * Needs episodeManager to exist. It shows the title, the loading animation and the source tip.
     */
    private void showPlayInfo()
    {
        uiController.setVideoName(episodeManager.getTitle());
        uiController.showLoading(ResourceUtils.getDrawableId(this, "mi_progress_animation"), true);
        uiController.showNotice(episodeManager.getPlayingTip());
    }

    static void playNextEpisode(MiPlayerActivity activity)
    {
        DebugLog.logDebug("boxui.PlayerActivity", "playNextEpisode()");
        activity.episodeSwitching = false;
        DebugLog.logDebug("boxui.PlayerActivity", "onCloudBoxComplete 开始播放下一集");
        activity.playerController.stop();
        activity.prepareSource(false);
        activity.currentPlayUrl = activity.episodeManager.resolveSourceUrl();
        activity.startPlayback();
    }

    /**
     * Does nothing unless video info has arrived and the activity is resumed. Clearing isStarted
     * lets onMessage mark the start once a URL is played.
     */
    final void startPlayback()
    {
        if(isVideoInfoReady && isResumed)
        {
            isStarted = false;
            episodeManager.determinePlayUrl();
        }
    }

    /**
     * Always returns false, the new flag value.
     */
    static boolean clearFromBeginPending(MiPlayerActivity activity)
    {
        activity.fromBeginPending = false;
        return false;
    }

    /**
     * Saves history before leaving, opens the home activity without keeping it in history, applies
     * the fade transition and finishes this one.
     */
    private void exitToCloudbox()
    {
        saveRecentWatched();
        uiController.dismiss();
        Intent intent = new Intent(this, Cloudbox.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
        overridePendingTransition(ResourceUtils.getAnimId(this, "activity_fade_in"), ResourceUtils.getAnimId(this, "activity_fade_out"));
        finish();
    }

    /**
     * Skips saving when the position is 0. It rebuilds the list with this media's key first,
     * followed by the stored keys minus any case-insensitive duplicate of it. If the stored bytes
     * fail to parse, whatever merged is kept. For example, [a, b, recentwatched_X] becomes
     * [recentwatched_X, a, b]. The list is stamped with the current time and stored, and the
     * playback config is stored under the per-media key.
     */
    private void saveRecentWatched()
    {
        BoxConfig boxconfig = episodeManager.getPlaybackInfo();
        if(boxconfig.getPlayPosition() == 0)
            return;
        String s = "recentwatched_" + boxconfig.getMediaId();
        TaggedStringListBuilder taggedstringlistbuilder = TaggedStringList.newBuilder();
        byte abyte0[] = Cocos2dxLocalStorage.getByteItem("recentwatchedlist");
        if(abyte0 != null)
            try
            {
                taggedstringlistbuilder.mergeFrom(abyte0);
            }
            catch(InvalidProtocolBufferException invalidprotocolbufferexception)
            {
                invalidprotocolbufferexception.printStackTrace();
            }
        TaggedStringListBuilder taggedstringlistbuilder1 = TaggedStringList.newBuilder();
        taggedstringlistbuilder1.addString(s);
        Iterator iterator = taggedstringlistbuilder.getStringList().iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            String s1 = (String)iterator.next();
            if(!s1.equalsIgnoreCase(s))
            {
                taggedstringlistbuilder1.addString(s1);
                // The count includes the new key, so the saved list holds at most 200 entries.
                if(taggedstringlistbuilder1.getStringCount() == 200)
                    break;
            }
        } while(true);
        DebugLog.logDebug("boxui.PlayerActivity", "当前一共有：" + taggedstringlistbuilder1.getStringCount());
        taggedstringlistbuilder1.setSequence((new Date()).getTime());
        Cocos2dxLocalStorage.setByteItem("recentwatchedlist", taggedstringlistbuilder1.build().toByteArray());
        Cocos2dxLocalStorage.setByteItem(s, boxconfig.toBox().toByteArray());
        DebugLog.logDebug("jdoe", "------------------->保存播放记录<-------------------");
    }

    /**
     * Switches source within the current episode without resetting the intro flags. It enters
     * state 2, asks for the URL again and finally forces playState back to 2.
     */
    static void changeSource(MiPlayerActivity activity)
    {
        activity.episodeSwitching = false;
        DebugLog.logDebug("boxui.PlayerActivity", "changeSource");
        DebugLog.logDebug("boxui.PlayerActivity", "播放url: " + activity.episodeManager.resolveSourceUrl());
        activity.pendingState = 2;
        activity.currentPlayUrl = null;
        activity.setPlayState(2);
        activity.currentPlayUrl = activity.episodeManager.resolveSourceUrl();
        activity.startPlayback();
        activity.playState = 2;
    }

    static int getStartPosition(MiPlayerActivity activity)
    {
        return activity.computeStartPosition(false);
    }

    /**
     * Commits the seek 1000 ms after release, and only while still in state 8; another press
     * within that second removes message 999 and keeps accumulating.
     */
    private void finishSeek()
    {
        DebugLog.logDebug("boxui.PlayerActivity", "快进放开了，进行快进");
        if(seekTimer != null)
        {
            seekTimer.cancel();
            seekTimer = null;
        }
        if(playState == 8)
            handler.sendEmptyMessageDelayed(999, 1000L);
    }

    static ArrayList getHeadInfoList(MiPlayerActivity activity)
    {
        return activity.episodeManager.getHeadInfoList();
    }

    /**
     * Pauses from playing or buffering, but only after video info is ready. Resumes from paused
     * and exits from the error state; other states ignore the key.
     */
    private void togglePause()
    {
        if(playState != 4 && playState != 6)
        {
            if(playState == 5)
                enterState(4, 1);
            else
            if(playState == 10)
                exitToCloudbox();
        } else
        if(isVideoInfoReady)
            setPlayState(5);
    }

    /**
     * Stops the player before saving history and leaving; the return value is always 0.
     */
    private int exitPlayer()
    {
        DebugLog.logDebug("boxui.PlayerActivity", "按下：返回");
        playerController.stop();
        exitToCloudbox();
        return 0;
    }

    static void enterPreparing(MiPlayerActivity activity)
    {
        activity.setPlayState(2);
    }

    /**
     * Reports a play only when the stored "share_play_time_conf" string contains the media id.
     * This is a substring test, so an id appearing inside a longer entry also matches. The GET
     * carries meid and num (the episode), and its response is ignored.
     */
    final void reportPlayTimes()
    {
        String s = episodeManager.getPlaybackInfo().getMediaId();
        int type = episodeManager.getPlaybackInfo().getEpisode();
        DebugLog.logDebug("jdoe", "playTimesUpdate 开始检测上传   meid=" + s + "    当前级数=" + type);
        String s1 = ConfigManager.getInstance(getApplicationContext()).get("share_play_time_conf");
        if(AppUtils.isNotBlank(s1))
        {
            if(s1.contains(s))
            {
                DebugLog.logDebug("jdoe", "playTimesUpdate 本地列表数据 存在");
                FinalHttp httpclient = new FinalHttp();
                String s2 = ServerApi.getPlayTimesUpdateUrl() + "?meid=" + s + "&num=" + type;
                DebugLog.logDebug("jdoe", "playTimesUpdate   开始上传  url==== " + s2);
                httpclient.get(s2, (AjaxCallBack)null);
            } else
            {
                DebugLog.logDebug("jdoe", "playTimesUpdate 本地列表数据 不存在!!!!");
            }
        } else
        {
            DebugLog.logDebug("jdoe", "playTimesUpdate 本地列表数据 为空");
        }
    }

    static boolean markEpisodeSwitching(MiPlayerActivity activity)
    {
        activity.episodeSwitching = true;
        return true;
    }

    /**
     * prepareSource(false) resets the flags, enters state 2 and nulls the URL. The player then
     * seeks to the intro end in milliseconds when auto-skip is on and an intro exists, otherwise
     * to 0.
     */
    public final void skipIntro()
    {
        int i = 0;
        prepareSource(false);
        float f = episodeManager.getIntroEnd();
        if(PlayerSettings.isAutoSkipOn() && f > 0.0F)
        {
            skipIntroPending = true;
            DebugLog.logDebug("boxui.PlayerActivity", "跳过片头：" + (f * 1000F));
            i = (int)(f * 1000F);
        }
        playerController.seekTo(i);
    }

    /**
     * An episode change stops the player and, if the menu accepts the episode, posts 1006 with it
     * after 200 ms; otherwise it enters the error state. A settings change whose URL is null is an
     * error, and one whose URL differs ignoring case stops the player, posts 1007 and returns
     * early. In the remaining cases a paused player resumes and the surface is resized to the
     * current aspect.
     */
    @Override
    public final void onPlaybackChanged(BasePlayer player, boolean settingsChanged, boolean episodeChanged, int episode)
    {
        DebugLog.logDebug("jdoe", "yyyyyyyyyyyyy隐藏setting");
        if(episodeChanged)
        {
            playerController.stop();
            if(episodeManager.playEpisode(episode))
            {
                Message message = new Message();
                message.what = 1006;
                message.obj = Integer.valueOf(episode);
                handler.sendMessageDelayed(message, 200L);
            } else
            {
                setPlayState(10);
            }
        } else
        if(settingsChanged)
        {
            String s = player.resolveSourceUrl();
            DebugLog.logDebug("jdoe", "change source   new url====" + s);
            if(s == null)
                setPlayState(10);
            else
            if(!s.equalsIgnoreCase(currentPlayUrl))
            {
                playerController.stop();
                handler.sendEmptyMessageDelayed(1007, 200L);
                return;
            }
        }
        if(playState == 5)
            enterState(4, 1);
        resizeSurface(episodeManager.getAspectRatioIndex(), playerController.getVideoWidth(), playerController.getVideoHeight());
    }

    /**
     * Only a change on the proportion tab resizes, using the screen mode chosen in the menu.
     */
    @Override
    public final void onStateUpdated(EpisodeInfo episodeinfo, int i)
    {
        DebugLog.logDebug("boxui.PlayerActivity", "切换的类型: " + i);
        if(i == PlayMenu.tabProportion)
            resizeSurface(PlayerSettings.toScreenModeIndex(episodeinfo.getScreenMode()), playerController.getVideoWidth(), playerController.getVideoHeight());
    }

    /**
     * flag false means the info fetch failed. isVideoInfoReady must be set before startPlayback,
     * which checks it. A null resolved URL or a preparePlayback result of -1 enters the error
     * state.
     */
    @Override
    public final void onResult(IpInfo ipinfo, boolean flag)
    {
        if(flag)
        {
            if(episodeManager.preparePlayback(ipinfo) == -1)
            {
                setPlayState(10);
            } else
            {
                prepareSource(false);
                currentPlayUrl = episodeManager.resolveSourceUrl();
                isVideoInfoReady = true;
                DebugLog.logDebug("boxui.PlayerActivity", "本机IP：" + AppUtils.getLocalIpAddress());
                if(currentPlayUrl != null)
                    startPlayback();
                else
                    setPlayState(10);
            }
        } else
        {
            DebugLog.logDebug("boxui.PlayerActivity", "获取信息失败");
            enterState(10, 100);
        }
    }

    @Override
    public final void onLog(String s)
    {
        DebugLog.logDebug("jdoe", s);
    }

    /**
     * If the user paused or opened the menu while loading, the player is paused again and 4 is
     * kept as the pending state; otherwise the state becomes playing.
     */
    @Override
    public final void onPlaybackStarted()
    {
        episodeSwitching = false;
        if(playState == 5 || episodeManager.menuShowing)
        {
            pendingState = 4;
            playerController.pause();
        } else
        {
            setPlayState(4);
        }
    }

    /**
     * A size change resizes once both dimensions are known, and a duration change is copied into
     * the playback info that saveRecentWatched stores.
     */
    @Override
    public final void onSettingsChanged(int i)
    {
        if(i == PlayerController.SIZE_CHANGED)
        {
            int j = playerController.getVideoWidth();
            int k = playerController.getVideoHeight();
            if(j != 0 && k != 0)
                resizeSurface(episodeManager.getAspectRatioIndex(), j, k);
        } else
        if(i == PlayerController.DURATION_CHANGED)
        {
            episodeManager.getPlaybackInfo().setDuration(playerController.getDuration());
        }
    }

    /**
     * Stores the URL in every case but plays only while info is ready and the activity is resumed.
     * Source id 100 is handled separately: a non-m3u8 URL posts 1008 after 200 ms, and an m3u8 URL
     * is downloaded with MiPlayerM3u8Callback. Any other source plays at the computed start
     * position, enters state 2 and reports the play count.
     */
    @Override
    public final void onMessage(String s)
    {
        DebugLog.logDebug("boxui.PlayerActivity", "onPlayUrlDetermined() playUrl: " + s);
        currentPlayUrl = s;
        if(isVideoInfoReady && isResumed)
        {
            isStarted = true;
            uiController.setTitleAndLogo(episodeManager.getTitle(), episodeManager.getDefinition());
            if(episodeManager.getPlaybackInfo().getSourceId() == 100)
            {
                if(!currentPlayUrl.contains(".m3u8"))
                    handler.sendEmptyMessageDelayed(1008, 200L);
                else
                    (new FinalHttp()).get(currentPlayUrl, new MiPlayerM3u8Callback(this));
            } else
            {
                playerController.play(currentPlayUrl, computeStartPosition(false), episodeManager.getHeadInfoList());
                setPlayState(2);
                reportPlayTimes();
            }
        }
    }

    /**
     * State 9 chooses between the next segment, the next episode or exit.
     */
    @Override
    public final void onPlaybackFinished()
    {
        DebugLog.logDebug("boxui.PlayerActivity", "收到播放器FINISH的通知");
        setPlayState(9);
    }

    /**
     * While seeking, only pauses within one second of the end and skips progress updates. For
     * segmented video the position is offset by the start time of the entry before the current
     * index, so index 2 with an entry startTime of 600000 turns 30000 into 630000. Positions equal
     * to currentPosition are not offset again. History is saved whenever the whole seconds are a
     * multiple of 5, so each callback between 15000 and 15999 saves.
     */
    @Override
    public final void onPositionChanged(int i)
    {
        float f = getCurrentDuration();
        if(playState == 8)
        {
            if((float)i >= f - 1000F)
                playerController.player.pause();
            return;
        }
        if(i != currentPosition && episodeManager.getUrlType() == 1 && episodeManager.getCurrentIndex() > 0)
            i = (int)(episodeManager.getSegments().get(episodeManager.getCurrentIndex() - 1).startTime + i);
        currentPosition = i;
        if(f > 0.0F)
        {
            uiController.setProgressState(i, (int)(f - (float)i), (float)i / f);
            episodeManager.setPlayPosition(i);
            if(i / 1000 % 5 == 0)
                saveRecentWatched();
        }
        if(playState == 4)
        {
            // Runs once per source while playing. After resuming from a saved position it shows
            // the from-begin toast and opens a 5000 ms window, closed by message 1003 with false,
            // during which the left key restarts instead of seeking.
            if(!fromBeginShown)
            {
                if(episodeManager.getIntroEnd() > 0.0F && skipIntroPending)
                {
                    if(PlayerSettings.isAutoSkipOn())
                        DebugLog.logDebug("boxui.PlayerActivity", "通知，已经跳过了片头");
                    else
                        DebugLog.logDebug("boxui.PlayerActivity", "通知，可以跳过片头");
                } else
                if(episodeManager.getPlayedLength() > 0.0F && !skipIntroPending && playerController.getPosition() > 0.0F)
                {
                    ImageView imageview = new ImageView(this);
                    imageview.setImageResource(ResourceUtils.getDrawableId(this, "from_begin"));
                    Toast toast = new Toast(this);
                    toast.setView(imageview);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.show();
                    fromBeginPending = true;
                    handler.removeMessages(1003);
                    Message message = new Message();
                    message.what = 1003;
                    message.obj = Boolean.valueOf(false);
                    handler.sendMessageDelayed(message, 5000L);
                }
                fromBeginShown = true;
            }
            // With auto-skip on, reaching the outro's start second ends playback through state 9,
            // which can start the next episode.
            float f1 = episodeManager.getOutroStart();
            if(f1 > 0.0F && PlayerSettings.isAutoSkipOn() && f1 != (float)(i / 1000 + 5) && f1 == (float)(i / 1000) && !skipIntroEnabled)
                setPlayState(9);
        }
    }

    /**
     * Tries to refresh the play URL when the current one is not blank and lacks the listed host,
     * the source still resolves and no switch is running; otherwise it enters state 10. The
     * request URL fills the [meid], [site], [edition] and [quality] placeholders. Exceptions while
     * adding headers, which include an MD5 of the Wi-Fi MAC, are caught so the request is still
     * sent.
     */
    @Override
    public final void onPlaybackError()
    {
        DebugLog.logDebug("boxui.PlayerActivity", "收到播放器ERROR的通知");
        String url ="";
        if(episodeManager != null)
            url = episodeManager.resolveSourceUrl();
        if(AppUtils.isNotBlank(currentPlayUrl) && !currentPlayUrl.contains("pcs.baidu.com") && AppUtils.isNotBlank(url) && !episodeSwitching)
        {
            String s = episodeManager.getPlaybackInfo().getMediaId();
            int i = episodeManager.getPlaybackInfo().getSourceId();
            int j = episodeManager.getPlaybackInfo().getEpisode();
            String s2 = episodeManager.getPlaybackInfo().getDefinition();
            String playurl = ServerApi.getPlaybackUrl().replace("[meid]", s).replace("[site]", String.valueOf(i)).replace("[edition]", String.valueOf(j)).replace("[quality]", s2);
            DebugLog.logDebug("jdoe", "重新抓取播放链接 请求url === " + playurl);
            FinalHttp httpclient = new FinalHttp();
            try
            {
                httpclient.addHeader("Charset", "UTF-8");
                httpclient.addHeader("Accept-Encoding", "gzip");
                httpclient.addHeader("X-Version", Cocos2dxHelper.getAppVersion());
                String s1 = AppUtils.md5Hex(Cocos2dxHelper.getWifiMacAddress());
                DebugLog.logDebug("jdoe", "uuid===" + s1);
                httpclient.addHeader("X-UUID", s1);
                httpclient.addHeader("host", "api.mediabox.example");
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            httpclient.get(playurl, new MiPlayerUrlCallback(this));
        } else
        {
            setPlayState(10);
        }
    }

    /**
     * Records a loading event every time, but only the playing state moves to buffering, so paused
     * or seeking states are kept.
     */
    @Override
    public final void onBufferingStart()
    {
        DebugLog.logDebug("boxui.PlayerActivity", "界面收到开始loading，onBufferingStart");
        reportPlayEvent(0);
        if(playState == 4)
            setPlayState(6);
    }

    /**
     * If paused or the menu is open, it stays paused with the pause icon and a pending buffering
     * state becomes playing. A seek in progress is left alone; otherwise the state becomes playing
     * and the progress bar is hidden.
     */
    @Override
    public final void onBufferingFinish()
    {
        DebugLog.logDebug("boxui.PlayerActivity", "界面收到开始loading结束的回调，onBufferingFinish");
        if(playState == 5 || episodeManager.menuShowing)
        {
            if(pendingState == 4 || pendingState == 6)
                pendingState = 4;
            enterState(5, 1);
        } else
        if(playState == 8)
            DebugLog.logDebug("boxui.PlayerActivity", "当前的状态已经在loading了");
        else
        {
            setPlayState(4);
            uiController.hideProgress();
        }
    }

    /**
     * requestWindowFeature has to come before setContentView. The image cache uses a private "pic"
     * directory, and the shared PlayerController is bound to this surface and listener. The
     * progress timer fires every second after a one-second delay, then the episode starts loading.
     */
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(ResourceUtils.getLayoutId(this, "mi_play_activity"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        diskCache = FinalBitmap.create(this);
        String pics = getDir("pic", Context.MODE_PRIVATE).getAbsolutePath();
        DebugLog.logError("jdoe", "disc 路径===" + pics);
        diskCache.configDiskCachePath(pics);
        surfaceView = (SurfaceView)findViewById(ResourceUtils.getViewId(this, "playSurfaceView"));
        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(surfaceCallback);
        uiController = new PlayerOverlay(this);
        playerController = PlayerController.getInstance(this);
        playerController.setSurfaceView(surfaceView);
        playerController.setListener(this);
        progressTimer = new Timer();
        MiPlayerRefreshTask miplayerrefreshtask = new MiPlayerRefreshTask(this);
        progressTimer.scheduleAtFixedRate(miplayerrefreshtask, 1000L, 1000L);
        loadEpisodeFromIntent();
    }

    /**
     * Releases the image cache after the platform teardown.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        DebugLog.logDebug("boxui.PlayerActivity", "播放activity++++++++++++++++++++++++++++++++ onDestroy");
        if(diskCache != null)
            diskCache.onDestroy();
    }

    /**
     * Consumes the key only when it maps to a command, so other keys keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        int j = mapKeyCode(keyCode);
        boolean flag = false;
        if(j > 0)
        {
            handleKeyCommand(j);
            flag = true;
        }
        return flag;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        int j = mapKeyCode(keyCode);
        boolean flag = false;
        if(j > 0)
        {
            handleKeyUp(j);
            flag = true;
        }
        return flag;
    }

    /**
     * Only logs; getIntent keeps returning the original intent, so a restart reloads the first
     * episode.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        DebugLog.logDebug("boxui.PlayerActivity", "播放activity++++++++++++++++++++++++++++++++ onNewIntent");
    }

    /**
     * Tears playback down fully: it cancels the fetch and the timers, stops the player, saves
     * history, reports the end, resets the source state and returns to state 0. onRestart has to
     * rebuild the timer and reload everything.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        AnalyticsUtil.onActivityPause(this);
        DebugLog.logDebug("boxui.PlayerActivity", "播放activity++++++++++++++++++++++++++++++++ onPause");
        playUrlRequest.cancel();
        episodeManager.onPlayerDestroy();
        playerController.stop();
        if(progressTimer != null)
        {
            progressTimer.cancel();
            progressTimer = null;
        }
        if(seekTimer != null)
        {
            seekTimer.cancel();
            seekTimer = null;
        }
        saveRecentWatched();
        reportPlayEvent(3);
        prepareSource(false);
        isVideoInfoReady = false; // onRestart fetches the programme again
        setPlayState(0);
        if(diskCache != null)
            diskCache.onPause();
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so a new timer is created before the
     * episode is reloaded.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
        DebugLog.logDebug("boxui.PlayerActivity", "播放activity++++++++++++++++++++++++++++++++ onRestart");
        progressTimer = new Timer();
        progressTimer.scheduleAtFixedRate(new MiPlayerRefreshTask(this), 1000L, 1000L);
        loadEpisodeFromIntent();
    }

    /**
     * Clears the shared lastPlayUrl on each resume.
     */
    @Override
    protected void onResume()
    {
        ((CloudboxApp)getApplication()).setActivityState(this, true);
        super.onResume();
        AnalyticsUtil.onActivityResume(this);
        DebugLog.logDebug("boxui.PlayerActivity", "播放activity++++++++++++++++++++++++++++++++ onResume");
        lastPlayUrl = null;
        if(diskCache != null)
            diskCache.onResume();
    }

    /**
     * Sends the begin-play event on every start, including after a restart.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        reportPlayEvent(2);
        DebugLog.logDebug("boxui.PlayerActivity", "播放activity++++++++++++++++++++++++++++++++ onStart");
    }

    @Override
    protected void onStop()
    {
        ((CloudboxApp)getApplication()).setActivityState(this, false);
        super.onStop();
        DebugLog.logDebug("boxui.PlayerActivity", "播放activity++++++++++++++++++++++++++++++++ onStop");
    }

    /**
     * Splits the screen into a 3×3 grid. The middle-left cell seeks back and the middle-right
     * seeks forward, top-centre raises volume, bottom-centre lowers it, the centre toggles pause
     * and the top-left opens the menu. Bounds are strict: on a 1920×1080 screen, x below 640 with
     * y between 360 and 720 seeks back. A press runs the command and a release runs the key-up;
     * other actions in a zone are consumed without effect.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        SizeF sizef = AppUtils.getScreenSize();
        float f = motionevent.getX();
        float f1 = motionevent.getY();
        int i = -1;
        if(f < sizef.width / 3F && f1 > sizef.height / 3F && f1 < (sizef.height / 3F) * 2.0F)
            i = 2001;
        else
        if(f > (sizef.width / 3F) * 2.0F && f1 > sizef.height / 3F && f1 < (sizef.height / 3F) * 2.0F)
            i = 2002;
        else
        if(f1 < sizef.height / 3F && f > sizef.width / 3F && f < (sizef.width / 3F) * 2.0F)
            i = 1999;
        else
        if(f1 > (sizef.height / 3F) * 2.0F && f > sizef.width / 3F && f < (sizef.width / 3F) * 2.0F)
            i = 2000;
        else
        if(f > sizef.width / 3F && f < (sizef.width / 3F) * 2.0F && f1 > sizef.height / 3F && f1 < (sizef.height / 3F) * 2.0F)
            i = 2003;
        else
        if(f < sizef.width / 3F && f1 < sizef.height / 3F)
            i = 2004;
        boolean flag = false;
        if(i > 0)
        {
            if(motionevent.getAction() == MotionEvent.ACTION_DOWN)
                handleKeyCommand(i);
            else
            if(motionevent.getAction() == MotionEvent.ACTION_UP)
                handleKeyUp(i);
            flag = true;
        }
        return flag;
    }

    /**
     * Registered on the surface holder in onCreate.
     */
    private final SurfaceHolder.Callback surfaceCallback;

    /**
     * Static and shared between instances; onResume resets it to null.
     */
    public static String lastPlayUrl;
    PlayerOverlay uiController;
    PlayerMenu episodeManager;
    PlayerController playerController;
    private MediaInfoFetcher playUrlRequest;
    private Timer progressTimer;
    Handler handler;
    /**
     * Non-null while a held seek key repeats; cancelled by finishSeek, handleKeyUp and onPause.
     */
    Timer seekTimer;
    /**
     * Signed step in milliseconds: +10000 forward, -10000 back.
     */
    int seekStep;
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    /**
     * Cleared when a URL is requested and set once onMessage starts using one.
     */
    boolean isStarted;
    boolean isResumed;
    boolean isVideoInfoReady;
    /**
     * Nulled by prepareSource; onPlaybackError and broken-video reports check it before use.
     */
    String currentPlayUrl;
    private int seekSeconds;
    private int backwardTarget;
    private int forwardTarget;
    /**
     * Current state code; only enterState and changeSource assign it.
     */
    int playState;
    private boolean fromBeginShown;
    private boolean skipIntroEnabled;
    private boolean skipIntroPending;
    /**
     * Last reported position in milliseconds, offset across segments; startSeek moves it before
     * the seek is committed.
     */
    int currentPosition;
    private FinalBitmap diskCache;
    private String eventNames[];
    /**
     * True only during the five-second from-begin window, during which the left key restarts
     * playback.
     */
    boolean fromBeginPending;
    /**
     * State to return to after a pause or loading; playback start and buffering end rewrite it.
     */
    int pendingState;
}
