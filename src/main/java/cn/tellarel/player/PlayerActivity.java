/*
 * Full-screen video playback screen. It reads an episode descriptor from the launching intent and
 * fetches episode info from the server. Once the info (infoReady) and the drawing surface
 * (surfaceReady) are both ready, it asks PlayMenu for a play URL, which reaches onMessage and is
 * handed to PlayerController. Remote keys and screen taps are mapped to internal VK_ codes and
 * routed either to an open menu or to volume, seek, pause and back handling. Player callbacks move
 * a single playState integer through transitionState, which drives the PlayerView overlay and the
 * toast. Watch history and volume are written to Cocos2dxLocalStorage, and the static helpers at
 * the end expose private steps to other classes in this package.
 */
package cn.tellarel.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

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
import cn.tellarel.player.menu.PlayerSettings;
import cn.tellarel.player.menu.PlayerView;
import cn.tellarel.player.menu.PlayToastController;
import cn.tellarel.player.menu.ControlPanel;
import cn.tellarel.proto.ConnectionConfig;
import cn.tellarel.proto.IpInfo;
import cn.tellarel.proto.ItemBuilder;
import cn.tellarel.proto.ProgramList;
import cn.tellarel.proto.ProgramListBuilder;
import cn.tellarel.proto.TaggedStringList;
import cn.tellarel.proto.TaggedStringListBuilder;
import cn.tellarel.utils.ResourceUtils;
import cn.tellarel.utils.ServerApi;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLocalStorage;

/**
 * Listener for the episode fetcher, the PlayMenu and the player engine; onCreate and
 * loadFromIntent hand `this` to each of them.
 */
public class PlayerActivity extends Activity implements
		MediaInfoCallback, PlayerCallback, PlaybackListener{
	
	private static final String LOG_TAG = "boxui.PlayerActivity";
	
	//播放界面内部使用的按键码
	private static final int VK_UP = 1999;
	/**
	 * The internal codes lie outside the KeyEvent codes that mapKeyCode translates, so either form
	 * can be passed in and both land in the same VK_ case.
	 */
	private static final int VK_DOWN = 2000;
	private static final int VK_LEFT = 2001;
	private static final int VK_RIGHT = 2002;
	private static final int VK_PLAY = 2003;
	private static final int VK_MENU = 2004;
	private static final int VK_BACK = 2005;
	
	/**
	 * Public and mutable; loadFromIntent appends the episode's media id to build the info request
	 * URL.
	 */
	public static String mediaBaseUrl = Cloudbox.SERVER + "media/episodes/";
	/**
	 * Cleared to null on every onResume.
	 */
	public static String pendingPlayUrl;
	
	private static AudioManager audioManager;
	/**
	 * Non-null only while a seek key is held: startSeek creates it, and cancelSeek,
	 * handleKeyRelease and onPause cancel it. clearSeekTimer nulls it without cancelling.
	 */
	Timer seekTimer;
	/**
	 * Signed milliseconds per seek step, recomputed on each press: a 10 s rewind gives -10000.
	 */
	int seekStep;
	PlayerController playerEngine;
	private Timer clockTimer;
	String currentUrl;
	/**
	 * Position in milliseconds across the whole episode; for segmented sources onPositionChanged
	 * adds the earlier segment's start time.
	 */
	int playbackPosition;
	
	//播放器画面相关
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	PlayerView playbackPanel;
	private PlayToastController toastPanel;
	PlayMenu mediaController;
	private ControlPanel controlPanel;
	private MediaInfoFetcher episodeFetcher;
	private FinalBitmap imageCache;
	private EditText logView;
	
	/**
	 * The two codes are the param passed to transitionState(STATE_SEEKING, …) to choose between
	 * the fast-forward and rewind display.
	 */
	private int seekBackCode = 0;
	private int seekForwardCode = 1;
	private int seekSeconds = 10;
	
	/**
	 * Current state. transitionState writes it after its side effects, and changeSource also sets
	 * it directly.
	 */
	int playState = 0;
	/**
	 * State to return to after a pause or menu; only STATE_PLAY, STATE_PLAYING and the buffering
	 * value 6 are stored here.
	 */
	int pendingState = 0;
	boolean surfaceReady;
	/**
	 * infoReady is set by a successful onResult and cleared in onPause, so a restart needs a fresh
	 * fetch before anything plays.
	 */
	boolean infoReady;
	boolean urlDetermined;
	/**
	 * While set, onPlaybackError skips the URL refetch and goes straight to STATE_ERROR; the
	 * episode, segment and source helpers clear it, as does onPlaybackStarted.
	 */
	boolean episodeSwitching;
	
	/**
	 * Buffering has no named constant and appears as the literal 6. STATE_SEEKING is 8, the same
	 * number finishSeek passes as the param of transitionState(6, 8).
	 */
	private final int STATE_NONE = 0; //空闲状态
	private final int STATE_INFO = 1; //获取服务器信息
	private final int STATE_PLAY = 2; //通知播放
	private final int STATE_STOP = 3;
	private final int STATE_PLAYING = 4; //正在播放
	private final int STATE_PAUSED = 5; //暂停
	private final int STATE_SEEKING = 8; //快进快退
	private final int STATE_COMPLETED = 9; //播放一条视频结束
	private final int STATE_ERROR = 10; //播放一条视频出错
	
	/**
	 * Indexed by reportPlayEvent's reportWhat, so 0 records "play_loading" and 4 records
	 * "play_get_video_info_error".
	 */
	private String[] statActions = new String[]{"play_loading", "play_error", "play_event", "play_event",
			"play_get_video_info_error", "play_baidushare"};
	
	Handler uiHandler = new PlayerActivityHandler(this);
	private final SurfaceHolder.Callback surfaceCallback = new PlayerSurfaceCallback(this);
	/**
	 * resetPlayback sets this to the inverse of the auto-skip setting. With auto-skip on it stays
	 * false until the user keeps the outro from toast 10003, and while false, reaching the outro
	 * start ends the episode.
	 */
	private boolean tailSkipAllowed = false;//是否提示过即将片尾了，不再提示
	/**
	 * Once true, the intro hint is not shown again for the current episode; resetPlayback(false)
	 * rearms it.
	 */
	private boolean skipHintShown = false;//是否处理过片头
	/**
	 * True when the intro skip applies; getResumePosition clears it when resuming from a saved
	 * position.
	 */
	private boolean introSkipArmed = true;//标志开关
	
	/**
	 * Ignores a request to re-enter the current state; call transitionState directly when a param
	 * must be honoured or re-entry is needed.
	 */
	private void changeState(int newState){
		if (playState != newState) transitionState(newState, 0);
	}
	
	/**
	 * Performs the UI and engine side effects first and records playState last, so each case still
	 * sees the previous state; the STATE_ERROR case depends on this.
	 */
	private void transitionState(int newState, int param){
		switch (newState) {
		case STATE_NONE:
			break;
		// Shows the loading overlay and marks PLAY as the pending state.
		case STATE_PLAY:
			showPlayerOverlay();
			pendingState = STATE_PLAY;
			break;
		case STATE_INFO:
			showPlayerOverlay();//画面显示"正在加载"提示
			break;
		case STATE_PAUSED:
			DebugLog.logDebug(LOG_TAG, "进入暂停状态!!!");
			// Resets the panel, pauses both panel and engine, then opens the menu, so every pause
			// also shows the menu.
			playbackPanel.reset(-1);
			playbackPanel.pause();
			playerEngine.pause();
			mediaController.showMenu();
			break;
		case STATE_PLAYING:
			pendingState = STATE_PLAYING;
			playbackPanel.reset(-1);//画面下面显示播放进度条
			toastPanel.hideIfState();
			// Only param 1 resumes the engine. Other callers reach PLAYING after the engine has
			// already started, so they update only the UI.
			if (param == 1) playerEngine.resume();
			break;
		case 6://缓冲
			DebugLog.logDebug(LOG_TAG, "播放界面进入loading状态");
			// param 8 comes from finishSeek and hides the controls instead of resetting the panel.
			if (param == 8) {
				playbackPanel.hideControls();
			} else {
				playbackPanel.reset(-1);
			}
			playbackPanel.showBuffering();
			pendingState = 6;
			break;
		case STATE_COMPLETED:
			// urlType 0 has one URL per episode, so completion moves to the next episode or exits.
			// urlType 1 first plays the next segment (message 1004), then the next episode (1001).
			// Either is posted after 200 ms.
			if (mediaController.getUrlType() == 0) {
				if (mediaController.playNext()) {
					uiHandler.sendEmptyMessageDelayed(1001, 200L);
				} else {
					exitToCloud();
				}
			} else if (1 == mediaController.getUrlType()) {
				if (mediaController.hasNextSegment()) {
					uiHandler.sendEmptyMessageDelayed(1004, 200L);
				} else {
					if (mediaController.playNext()) {
						uiHandler.sendEmptyMessageDelayed(1001, 200L);
					} else {
						exitToCloud();
					}
				}
			}
			break;
		case STATE_SEEKING:
			playbackPanel.reset(-1);//快进快退的状态，画面显示快进快退按钮
			if (param == seekForwardCode) {
				playbackPanel.fastForward();
			} else {
				playbackPanel.rewind();
			}
			break;
		case STATE_STOP:
			break;
		// Branches on the previous state. A failure during STATE_INFO only shows toast 10005. A
		// failure during PLAY or PLAYING reports it and switches to the next source id above 0, or
		// shows the toast if none is left. Other previous states only get showError and the
		// broken-video report. The param is not read in this case.
		case STATE_ERROR:
			DebugLog.logDebug(LOG_TAG, "播放界面收到播放失败");
			playbackPanel.showError();
			if (playState == STATE_INFO) {//获取播放地址不成功
				reportPlayEvent(4);
				String msg = "从" + mediaController.getSourceName() + "加载失败，看看别的片子吧~";
				toastPanel.show(msg, 10005, playbackPanel.getMaskVisibility());
				DebugLog.logDebug(LOG_TAG, "当前状态：INFO");
			} else if (playState == STATE_PLAY || playState == STATE_PLAYING){
				reportPlayEvent(1);
				mediaController.reportPlayFailure();
				DebugLog.logDebug(LOG_TAG, "当前状态：PLAY");
				int srcId = mediaController.getNextSourceId();
				if (srcId > 0) {
					mediaController.switchSource(srcId);
					// Stopping the engine after switchSource makes the new source's address get
					// fetched again.
					playerEngine.stop();//重新获取播放地址
				} else {
					playerEngine.stop();
					String msg = "从" + mediaController.getSourceName() + "加载失败，看看别的片子吧~";
					toastPanel.show(msg, 10005, playbackPanel.getMaskVisibility());
				}
			}
			//向服务器上报失败
			if (mediaController != null && mediaController.getPlaybackInfo() != null) {
				if (AppUtils.isNotBlank(currentUrl)) {
					ServerApi.reportBrokenVideo(getApplicationContext(), mediaController.getPlaybackInfo().getMediaId(),
							mediaController.getPlaybackInfo().getCategory(), currentUrl );
				}
			}
			break;
		}

		DebugLog.logDebug("dev", "yyyyyyyyyyyyy设置当前状态   id=" + newState );
		playState = newState;
	}

	private void resizeVideo(int mode, int videoWidth, int videoHeight){
		// A zero dimension means the video size is not known yet, so the layout is left unchanged.
		if (videoWidth == 0 || videoHeight ==0) return;
		// mode is the aspect-ratio index. Only width and height are changed, and the cast requires
		// the surface's parent to be a RelativeLayout.
		SizeF size = AppUtils.computeScaledSize(videoWidth, videoHeight, mode);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
		lp.width = (int) size.width;
		lp.height = (int) size.height;
		surfaceView.setLayoutParams(lp);
		DebugLog.logDebug(LOG_TAG, "开始变形:" + " " + lp.width + " " + lp.height);
    }
	
	/**
	 * toStart=true is used between segments of one episode: it keeps the intro flags so the hints
	 * are not repeated. Every call clears currentUrl and enters STATE_PLAY, which shows the
	 * loading overlay unless the state is already STATE_PLAY.
	 */
	private void resetPlayback(boolean toStart){
		tailSkipAllowed = PlayerSettings.isAutoSkipOn() ? false : true;
		if (!toStart) {
			skipHintShown = false;
			introSkipArmed = true;
		}
		pendingState = STATE_PLAY;
		currentUrl = null;
		changeState(STATE_PLAY);
	}
	
	//快进快退
	private int startSeek(boolean is_forward) {
		float duration = getDuration();
		// Seeking is allowed only while playing, paused, seeking or buffering, and only when the
		// duration is known and positive.
		if ((playState == STATE_PLAYING || playState == STATE_PAUSED
				|| playState == STATE_SEEKING || playState == 6)
				&& duration > 0) {
			// Dropping a pending 999 lets a new press within a second of the last release continue
			// the same seek, without the earlier seek-finish firing.
			uiHandler.removeMessages(999);
			if (playState != STATE_SEEKING) {
				transitionState(STATE_SEEKING, is_forward?seekForwardCode:seekBackCode);
			}

			seekStep = this.seekSeconds * 1000;
			if(!is_forward) seekStep *= -1; //回退

			// The first press applies one step at once, for example 60000 → 70000 ms going
			// forward. It posts 1000 with the new position and direction, then starts the repeat
			// task after 500 ms, repeating every 100 ms. Later key repeats only refresh seekStep.
			if (this.seekTimer == null) {
				this.playbackPosition += seekStep;
				uiHandler.obtainMessage(1000, playbackPosition, is_forward?1:0).sendToTarget();
				this.seekTimer = new Timer();
				PlayerSeekTask task = new PlayerSeekTask(this, duration, is_forward);
				this.seekTimer.schedule(task, 500, 100);
			}
		}
		return 0;
	}
	
	/**
	 * Returns a start offset in milliseconds. toStart gives 0. Otherwise a saved position wins and
	 * disarms the intro skip. Failing that, with auto-skip on, the intro end in seconds is
	 * converted, for example 90.5 → 90500.
	 */
	private int getResumePosition(boolean toStart){
		int result = 0;
		if (!toStart) {
			int count = mediaController.getPlaybackInfo().getPlayPosition();
			float progress = mediaController.getIntroEnd();
			if (count > 0) {
				introSkipArmed = false;
				DebugLog.logError("dev", "跳转到历史播放的位置：" + count);
				result = count;//播放进度,单位毫秒
			} else if (PlayerSettings.isAutoSkipOn() && progress > 0) {
				introSkipArmed = true;
				DebugLog.logError("dev", "跳过片头：" + progress * 1000);
				result = (int) (progress * 1000);//跳过片头
			}
		}
		return result;
	}
	
	private void showPlayerOverlay(){
		playbackPanel.reset(-1);
		playbackPanel.showLoading();
		playbackPanel.setVideoName(mediaController.getPlayTitle());
		// Toast state 10000 carries the menu's "playing" tip over the loading screen.
		toastPanel.show(mediaController.getPlayingTip(), 10000, playbackPanel.getMaskVisibility());
	}
	
	private void handleKeyAction(int keyCode) {
		// While an error toast is showing, this condition decides which keys are swallowed; keys
		// that pass fall through to the switch below. Outside the error state, an open menu takes
		// every key.
		if (playState == STATE_ERROR && toastPanel.isShowing()) {
			if (toastPanel.getState() == 10005 && keyCode != VK_BACK 
					&& keyCode != VK_PLAY || toastPanel.getState() == 10006 && (keyCode == VK_RIGHT 
					|| keyCode != VK_BACK)) {
				return;
			}
		} else if (mediaController.menuShowing){//设置显示的时候，屏蔽所有按键，仅仅处理menucontroller的按键
			DebugLog.logDebug(LOG_TAG, "当前是设置状态");
			mediaController.handleKey(keyCode);
			return;
		}
		//处理播放界面按键
		switch (keyCode) {
		case VK_UP: //上
			playbackPanel.volumeUp();
			break;
		case VK_DOWN: //下
			playbackPanel.volumeDown();
			break;
		case VK_LEFT: //左
			// Toast 10001 follows an automatic intro skip, so Left replays from 0 through the
			// buffering state instead of seeking.
			if (toastPanel.isShowing() && toastPanel.getState() == 10001) {
				changeState(6);
				playerEngine.seekTo(0);
				toastPanel.hide();
			} else {
				startSeek(false);
			}
			break;
		case VK_RIGHT:
			if (toastPanel.isShowing()) {
				// With a toast up, Right means: 10003 keeps the outro, 10002 seeks to the intro
				// end, 10004 ends the episode. Any other toast falls back to a forward seek.
				if (toastPanel.getState() == 10003) {//观看片尾
					toastPanel.hide();
					tailSkipAllowed = true;
				} else if (toastPanel.getState() == 10002) {//跳过片头
					toastPanel.hide();
					changeState(6);
					playerEngine.seekTo((int) (mediaController.getIntroEnd() * 1000));
				} else if (toastPanel.getState() == 10004){
					toastPanel.hide();
					changeState(STATE_COMPLETED);
				} else {
					startSeek(true);
				}
			} else {
				startSeek(true);
			}
			break;
		case VK_PLAY: // 暂停/播放
		case VK_MENU: //菜单
			// An open notice absorbs the press: it is closed and message 1003 is posted, with no
			// pause toggle.
			if (playbackPanel.isNoticeShown()) {//提示显示出来的时候，先关闭提示
				playbackPanel.hideNotice();
				Message msg = new Message();
		    	msg.what = 1003;
		    	uiHandler.sendMessage(msg);
				break;
			} else if ((playState == STATE_PLAYING || playState == 6 || playState == STATE_PLAY)//如果刚开始播放
					&& infoReady) {
				changeState(STATE_PAUSED);//暂停
			} else if (playState == STATE_PAUSED) {
				transitionState(STATE_PLAYING, 1);//继续播放
			} else if (playState == STATE_ERROR) {//出错了点击“去看别的片子吧”
				exitToCloud();
			}
			break;
		case VK_BACK: //返回
			handleBack();
			break;
		}
		return;
	}

	/**
	 * Releasing Left or Right ends a seek. cancelSeek then posts the seek-finish (999) one second
	 * later.
	 */
	private void handleKeyRelease(int keyCode) {
		if (playState == STATE_ERROR && toastPanel.isShowing()
				&& (toastPanel.getState() == 10005 && keyCode != VK_BACK 
				|| toastPanel.getState() == 10006)) {//出错的时候，除了“去看别的片子吧之外”，其他界面都无法操作
			return;
		}
		switch (keyCode) {
		case VK_LEFT: // 左
			if (playState == STATE_SEEKING) {
				cancelSeek();
			}
			break;
		case VK_RIGHT: // 右
			if (playState == STATE_SEEKING) {
				//释放快进的timer
				if (this.seekTimer != null) {
					this.seekTimer.cancel();
					this.seekTimer = null;
				}
				cancelSeek();
			}
			break;
		case VK_BACK: // back
			DebugLog.logDebug(LOG_TAG, "放开：返回");
			break;
		}
	}

	/**
	 * Accepts both platform key codes and VK_ codes, so onTouchEvent can pass VK_ values straight
	 * through. Anything else maps to -1, and callers test for > 0.
	 */
	private static int mapKeyCode(int keyCode) {
		int arg = -1;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case VK_BACK:
			arg =  VK_BACK;//返回
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
		case VK_PLAY:
			arg =  VK_PLAY;
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
		case VK_UP:
			arg =  VK_UP;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case VK_DOWN:
			arg =  VK_DOWN;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case VK_LEFT:
			arg =  VK_LEFT;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case VK_RIGHT:
			arg =  VK_RIGHT;
			break;
		case KeyEvent.KEYCODE_MENU:
		case VK_MENU:
			arg =  VK_MENU;//菜单
			break;
		default:
			arg = -1;
			break;
		}
		return arg;
	}
	
	/**
	 * reportWhat also indexes statActions: 0, 1 and 4 log Play_Error, 2 logs Begin-Play, and 3 and
	 * 5 log End-Play without video fields. Other values record nothing.
	 */
	private void reportPlayEvent(int reportWhat) {
		String videoName = null;
		HashMap<String, String> paramsMap = null;
		switch (reportWhat) {
		case 0:
		case 1:
		case 4:
			paramsMap = new HashMap<String, String>();
			paramsMap.put("action", "Play_Error");
			if (mediaController != null) {
				paramsMap.put("videoId", mediaController.getMediaId());
				videoName = mediaController.getTitle();
				paramsMap.put("videoName", videoName);
			}
			AnalyticsUtil.recordEventWithMap(this, statActions[reportWhat], paramsMap);
			break;
		case 2:
			paramsMap = new HashMap<String, String>();
			paramsMap.put("action", "Begin-Play");
			if (mediaController != null) {
				paramsMap.put("videoId", mediaController.getMediaId());
				videoName = mediaController.getTitle();
				paramsMap.put("videoName", videoName);
			}
			AnalyticsUtil.recordEventWithMap(this, statActions[reportWhat], paramsMap);
			break;
		case 3:
			paramsMap = new HashMap<String, String>();
			paramsMap.put("action", "End-Play");//观影时间:
			AnalyticsUtil.recordEventWithMap(this, statActions[reportWhat], paramsMap);
			break;
		case 5:
			paramsMap = new HashMap<String, String>();
			paramsMap.put("action", "End-Play");//观影时间:
			AnalyticsUtil.recordEventWithMap(this, statActions[reportWhat], paramsMap);
			break;
		}
	}
	
	/**
	 * Segmented sources (urlType 1) use the whole list's duration, so positions and seek limits
	 * span all segments. This value is compared against millisecond positions.
	 */
	final float getDuration(){
		if (mediaController != null && mediaController.getUrlType() == 1) {
			return mediaController.getListDuration();
		}
		return playerEngine.getDuration();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, and the window flags keep the
		// screen on and fullscreen.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕保持唤醒状态
		setContentView(ResourceUtils.getLayoutId(this, "play_activity_layout"));
		getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		
		imageCache = FinalBitmap.create(this);
        String discCachePath = this.getDir("pic", Context.MODE_PRIVATE).getAbsolutePath();
        DebugLog.logError("dev", "disc 路径===" + discCachePath );
        imageCache.configDiskCachePath(discCachePath);//磁盘缓存路径设置为内部存储
        
		this.surfaceView = (SurfaceView) findViewById(ResourceUtils.getViewId(this, "playSurfaceView"));
		audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);//获得音量管理器
		
		this.playbackPanel = new PlayerView(this, imageCache);
		// The stored ProgramList feeds the ControlPanel. If parsing fails, media stays null and
		// loadFromIntent builds the panel from the series id instead.
		byte[] data = Cocos2dxLocalStorage.getByteItem("playMediaInfo");
		ProgramList media = null;
		ProgramListBuilder medias = ProgramList.newBuilder();
		try {
			medias.mergeFrom(data);
			media = medias.buildChecked();
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
		if (media != null) {
			controlPanel = new ControlPanel(this, media, "", imageCache);
		}
		// The surface callback is registered before the engine is configured, and loadFromIntent
		// runs last because it needs the panels built here.
		this.surfaceHolder = surfaceView.getHolder();
		this.surfaceHolder.addCallback(surfaceCallback);
		this.playerEngine = PlayerController.getInstance(this);
		this.playerEngine.setSurfaceView(this.surfaceView);
		this.playerEngine.setListener(this);
		this.toastPanel = new PlayToastController(this, ResourceUtils.getViewId(this, "playToastView"));

		this.logView = (EditText)this.findViewById(ResourceUtils.getViewId(this, "play_log"));
		this.logView.setAlpha(0.8f);
		logView.setEnabled(false);
		logView.setSelected(false);
		logView.setTextSize(30);
		logView.setTextColor(Color.RED);
		logView.setInputType(InputType.TYPE_NULL);
		// The log view is kept non-editable and hidden.
		logView.setVisibility(View.GONE);
		
		clockTimer = new Timer();
	    PlayerRefreshTask task = new PlayerRefreshTask(this);
	    // Refresh task every second; onPause cancels it and onRestart recreates it.
	    clockTimer.scheduleAtFixedRate(task, 1000, 1000);
	    
	    loadFromIntent();
	}
	
	private void loadFromIntent(){
		try {
			// The "url" extra holds a serialized ConnectionConfig; its tag is used as the series
			// id for the ControlPanel.
			byte[] data = getIntent().getByteArrayExtra("url");
			ItemBuilder bulider = ConnectionConfig.newBuilder();
			bulider.mergeFrom(data);
			ConnectionConfig head = bulider.buildChecked();
			DebugLog.logDebug(LOG_TAG, "电影名称：" + head.getSummary());
			DebugLog.logDebug(LOG_TAG, "电影第几集：" + head.getTimeout());

			String seriesId = head.getTag();
			if(controlPanel == null || !controlPanel.isAvailable()) {
				this.controlPanel = new ControlPanel(this, null, seriesId, imageCache);
			}

			BoxConfig box = new BoxConfig(head);
			this.mediaController = new PlayMenu(this, box, imageCache);
			String urlPath = mediaBaseUrl + box.getMediaId();
			DebugLog.logDebug(LOG_TAG,	"发起请求的url: " + urlPath);
			episodeFetcher = new MediaInfoFetcher(urlPath, this);
			episodeFetcher.start();
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
			changeState(STATE_ERROR);
			return;
		} catch (NullPointerException e) {
			e.printStackTrace();
			changeState(STATE_ERROR);
			return;
		}
		// Entering STATE_INFO shows the loading overlay while the fetch runs.
		changeState(STATE_INFO);//收到请求，立马界面提示"正在播放..."
	}
	
	/**
	 * Gate needed before any play URL is requested. urlDetermined is reset, and onMessage, which
	 * logs itself as onPlayUrlDetermined, takes the result.
	 */
	final void startPlaybackIfReady(){
		if (infoReady && surfaceReady) {
			urlDetermined = false;
			mediaController.determinePlayUrl();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		DebugLog.logDebug(LOG_TAG, "播放activity++++++++++++++++++++++++++++++++ onDestroy");
		// Only the image cache is released here; the player, timers and fetcher are stopped in
		// onPause.
		if (imageCache != null) imageCache.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// A visible ControlPanel takes presses first: Back closes it and other keys get default
		// Activity handling. Unmapped keys return false, so keys such as hardware volume reach the
		// system.
		if (controlPanel != null && controlPanel.isShowing()) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				controlPanel.dismissPanel();
			} else {
				handled = super.onKeyDown(keyCode, event);
			}
		} else {
			int arg = mapKeyCode(keyCode);
			if (arg > 0) {
				handleKeyAction(arg);
			} else {
				handled = false;
			}
		}
		return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled;
		// Releases are routed even while the ControlPanel is showing, unlike presses.
		int mapped = mapKeyCode(keyCode);
		if (mapped > 0) {
			handleKeyRelease(mapped);
			handled = true;
		} else handled = false;
		return handled;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		DebugLog.logDebug(LOG_TAG, "播放activity++++++++++++++++++++++++++++++++ onNewIntent");
	}

	@Override
	protected void onPause() {//从播放界面回到上一级界面
		super.onPause();
		AnalyticsUtil.onActivityPause(this);
		DebugLog.logDebug(LOG_TAG, "播放activity++++++++++++++++++++++++++++++++ onPause");
		// Teardown order: cancel the fetch, notify the menu, stop the engine and timers, then save
		// history before the playback state is reset.
		this.episodeFetcher.cancel();
		this.mediaController.onPlayerDestroy();
		this.playerEngine.stop();
		if (clockTimer != null) {
			clockTimer.cancel();
			clockTimer = null;
		}
		if (this.seekTimer != null) {
			seekTimer.cancel();
			this.seekTimer = null;
		}
		saveRecentWatched();
		reportPlayEvent(3);//播放结束
		// resetPlayback enters STATE_PLAY, so changeState(STATE_NONE) below always takes effect.
		resetPlayback(false);
		infoReady = false; // onRestart fetches the programme again
		changeState(STATE_NONE);//playState = 0
		playbackPanel.release();
		toastPanel.hide();
		// Volume is saved as its decimal text in bytes under "volume".
		Cocos2dxLocalStorage.setByteItem("volume", (playbackPanel.getVolume() + "").getBytes());
		playbackPanel.resetVolume();
		if (imageCache != null) imageCache.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		DebugLog.logDebug(LOG_TAG, "播放activity++++++++++++++++++++++++++++++++ onRestart");
		// onCreate does not run again on restart, so the clock timer cancelled in onPause is
		// rebuilt here, and the same intent is loaded again.
		clockTimer = new Timer();
		clockTimer.scheduleAtFixedRate(new PlayerRefreshTask(this), 1000, 1000);
		loadFromIntent();
	}
	
	@Override
	protected void onResume() {
		((CloudboxApp) getApplication()).setActivityState(this, true);
		super.onResume();
		AnalyticsUtil.onActivityResume(this);
		DebugLog.logDebug(LOG_TAG, "播放activity++++++++++++++++++++++++++++++++ onResume");
		pendingPlayUrl = null;
		if (imageCache != null) imageCache.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Begin-Play is recorded on every start, including returns after onRestart.
		reportPlayEvent(2);//开始播放
		DebugLog.logDebug(LOG_TAG, "播放activity++++++++++++++++++++++++++++++++ onStart");
	}

	@Override
	protected void onStop() {
		((CloudboxApp) getApplication()).setActivityState(this, false);
		super.onStop();
		DebugLog.logDebug(LOG_TAG, "播放activity++++++++++++++++++++++++++++++++ onStop");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		SizeF screen = AppUtils.getScreenSize();
		float x = event.getX();
		float y = event.getY();
		int keyCode;
		// Splits the screen into a 3×3 grid: middle-left is Left, middle-right Right, top-centre
		// Up, bottom-centre Down, centre Play, top-left Menu; other cells are ignored. On
		// 1920×1080, a tap at (200, 540) gives Left. Points exactly on a grid line match nothing.
		if (x < screen.width / 3.0f && y > screen.height / 3.0f && y < screen.height / 3.0f * 2.0f) {
			keyCode = VK_LEFT;
		} else if (x > screen.width / 3.0f * 2.0f && y > screen.height / 3.0f && y < screen.height / 3.0f * 2.0f) {
			keyCode = VK_RIGHT;
		} else if (y < screen.height / 3.0f && x > screen.width / 3.0f && x < screen.width / 3.0f * 2.0f) {
			keyCode = VK_UP;
		} else if (y > screen.height / 3.0f * 2.0f && x > screen.width / 3.0f && x < screen.width / 3.0f * 2.0f) {
			keyCode = VK_DOWN;
		} else if (x > screen.width / 3.0f && x < screen.width / 3.0f * 2.0f
				&& y > screen.height / 3.0f && y < screen.height / 3.0f * 2.0f) {
			keyCode = VK_PLAY;
		} else if (x < screen.width / 3.0f && y < screen.height / 3.0f) {
			keyCode = VK_MENU;
		} else {
			keyCode = -1;
		}
		int arg = mapKeyCode(keyCode);
		boolean handled;
		if (arg > 0) {
			// Down acts as a key press and up as a release. Other actions in a mapped cell do
			// nothing but are still consumed.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				handleKeyAction(arg);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				handleKeyRelease(arg);
			}
			handled = true;
		} else handled = false;
		return handled;
	}
	
	private void saveRecentWatched() {
		BoxConfig playInfo = mediaController.getPlaybackInfo();
		// Nothing is saved when the position is 0.
		if (playInfo.getPlayPosition() == 0) return;

		String currEp = "recentwatched_" + playInfo.getMediaId();
		TaggedStringListBuilder watchedDramaList = TaggedStringList.newBuilder();
		byte[] data = Cocos2dxLocalStorage.getByteItem("recentwatchedlist");
		if (data != null) {
			try {
				watchedDramaList.mergeFrom(data);
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
		}
		// Rebuilds the list most recent first: the current key, then older entries minus
		// case-insensitive duplicates, capped at 200. For example, stored [B, A, C] with current A
		// becomes [A, B, C].
		TaggedStringListBuilder watchedDramaList2 = TaggedStringList.newBuilder();
		watchedDramaList2.addString(currEp);
		for (String watched : watchedDramaList.getStringList()) {
			if (watched.equalsIgnoreCase(currEp)) continue;
			watchedDramaList2.addString(watched);
			if (watchedDramaList2.getStringCount() == 200) break;
		}
		DebugLog.logDebug(LOG_TAG, "当前一共有：" + watchedDramaList2.getStringCount());
		// The sequence is stamped with the current time in ms, and the full playback info is also
		// stored under the episode's own key.
		watchedDramaList2.setSequence(new Date().getTime());
		Cocos2dxLocalStorage.setByteItem("recentwatchedlist", watchedDramaList2.build().toByteArray());
		Cocos2dxLocalStorage.setByteItem(currEp, playInfo.toBox().toByteArray());
		DebugLog.logDebug("dev","------------------->保存播放记录<-------------------");
	}
	
	private void cancelSeek() {
		DebugLog.logDebug(LOG_TAG, "快进放开了，进行快进");

		if (this.seekTimer != null) {
			seekTimer.cancel();
			this.seekTimer = null;
		} 
		// The seek-finish (999) is delayed one second, and a new press removes it, so quick
		// repeated presses join one seek.
		if (playState == STATE_SEEKING) {
			uiHandler.sendEmptyMessageDelayed(999, 1000L);//999表示滑动结束
		}
	}
	
	//返回
	private int handleBack(){
		DebugLog.logDebug(LOG_TAG, "按下：返回");

        // Back goes to ControlPanel.goBack only when the panel is available and hidden; otherwise
        // playback stops and the screen exits.
        if(controlPanel != null && controlPanel.isAvailable() && !controlPanel.isShowing()){
			controlPanel.goBack();
		}else {
			playerEngine.stop();
			exitToCloud();
		}

		return 0;
	}

	final void uploadPlayTimes(){
		//当前meid
		String meid = mediaController.getPlaybackInfo().getMediaId();
		//当前级数
		int num = mediaController.getPlaybackInfo().getEpisode();
		DebugLog.logDebug("dev", "playTimesUpdate 开始检测上传   meid=" + meid + "    当前级数=" + num);
		//本地具有上传功能的meid列表
		String localList = ConfigManager.getInstance(getApplicationContext()).get("share_play_time_conf");
		if(AppUtils.isNotBlank(localList)){
			if(localList.contains(meid)){
				DebugLog.logDebug("dev", "playTimesUpdate 本地列表数据 存在");
				FinalHttp client = new FinalHttp();
				String url = ServerApi.getPlayTimesUpdateUrl() + "?meid=" + meid + "&num=" + num;
				DebugLog.logDebug("dev" , "playTimesUpdate   开始上传  url==== " + url);
				// The GET has no callback, so the response is ignored.
				client.get(url, null);
			}else{
				DebugLog.logDebug("dev", "playTimesUpdate 本地列表数据 不存在!!!!");
			}
		}else{
			DebugLog.logDebug("dev", "playTimesUpdate 本地列表数据 为空");
		}
	}
	
	public final void exitToCloud() {
		// History and volume are saved before leaving; the start activity opens with NO_HISTORY,
		// then this activity finishes.
		saveRecentWatched();
		//保存音量
		Cocos2dxLocalStorage.setByteItem("volume", (playbackPanel.getVolume() + "").getBytes());
		playbackPanel.reset(-1);
		this.toastPanel.hide();
		Intent intent = new Intent(this, Cloudbox.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intent);
		overridePendingTransition(ResourceUtils.getAnimId(PlayerActivity.this,
                "activity_fade_in"), ResourceUtils.getAnimId(PlayerActivity.this,
                "activity_fade_out"));
		finish();
	}

	@Override
	public void onPlaybackChanged(BasePlayer player, boolean sourceChanged,
			boolean episodeChanged, int episodeIndex) {
		DebugLog.logDebug("dev","yyyyyyyyyyyyy隐藏setting");
		// An episode change stops the engine and posts 1006 with the index after 200 ms, or errors
		// if the switch is refused.
		if (episodeChanged) {//更换集数
			this.playerEngine.stop();
			if (mediaController.switchEpisode(episodeIndex)) {
				Message msg = new Message();
		    	msg.what = 1006;
		    	msg.obj = episodeIndex;
	    		uiHandler.sendMessageDelayed(msg, 200L);
			} else {
				changeState(STATE_ERROR);
			}
		} else if (sourceChanged) {//更换数据源
			String sourceUrl = player.resolveSourceUrl();
			DebugLog.logDebug("dev", "change source   new url====" + sourceUrl);
			if (sourceUrl == null) {
				changeState(STATE_ERROR);
			} else if (!sourceUrl.equalsIgnoreCase(currentUrl)) {
				playerEngine.stop();
				uiHandler.sendEmptyMessageDelayed(1007, 200L);
				return;
			}
		}
		
		// Leaving the menu while paused resumes the engine if it is paused, otherwise restarts the
		// PLAY flow.
		if (this.playState == STATE_PAUSED) {
			if (playerEngine.isPaused()) {
				transitionState(STATE_PLAYING, 1);
			} else {
				changeState(STATE_PLAY);
			}
		}
		
		resizeVideo(mediaController.getAspectRatioIndex(),
		      playerEngine.getVideoWidth(), playerEngine.getVideoHeight());
	}

	@Override
	public void onStateUpdated(EpisodeInfo currentItem, int tabId) {
		DebugLog.logDebug(LOG_TAG, "切换的类型: " + tabId);
		// Only the aspect-ratio tab takes effect; the definition and source tabs do nothing.
		if (tabId == PlayMenu.tabProportion) {//比例
			resizeVideo(PlayerSettings.toScreenModeIndex(currentItem
					.getScreenMode()), this.playerEngine.getVideoWidth(),
					this.playerEngine.getVideoHeight());
		} else if (tabId == PlayMenu.tabDefinition) {//清晰度

		} else if (tabId == PlayMenu.tabSource) {//播放源

		}
	}

	//收到服务器返回fetcher
	@Override
	public void onResult(IpInfo ipInfo, boolean success) {
		if (success) {
			// On success resetPlayback clears currentUrl, which is then set from the menu before
			// the ready check. A null URL becomes STATE_ERROR.
			if (mediaController.play(ipInfo) == -1) {
				changeState(STATE_ERROR);
			} else {
				resetPlayback(false);
				currentUrl = mediaController.resolveSourceUrl();
				infoReady = true;
				DebugLog.logDebug(LOG_TAG, "本机IP：" + AppUtils.getLocalIpAddress());
				if (currentUrl != null) {//正常返回播放地址
					startPlaybackIfReady();
				} else {
					changeState(STATE_ERROR);
				}
			}
		} else {
			DebugLog.logDebug(LOG_TAG, "获取信息失败");
			// transitionState is used instead of changeState, so the error path runs even when
			// already in STATE_ERROR.
			transitionState(STATE_ERROR, 100);
		}
	}

	@Override
	public void onLog(String log) {
	}

	@Override
	public void onPlaybackStarted() {
		episodeSwitching = false;
		// If the user paused or opened the menu while loading, the engine is paused again and
		// PLAYING is kept pending.
		if (playState != STATE_PAUSED && !mediaController.menuShowing) {
			changeState(STATE_PLAYING);
		} else {
			pendingState = STATE_PLAYING;
			playerEngine.pause();
		}
	}

	@Override
	public void onSettingsChanged(int mode) {
		if (mode == PlayerController.SIZE_CHANGED) {
			int videoWidth = playerEngine.getVideoWidth();
			int videoHeight = playerEngine.getVideoHeight();
			if (videoWidth != 0 && videoHeight !=0) {//改变了视频分辨率
				resizeVideo(mediaController.getAspectRatioIndex(), videoWidth, videoHeight);
			}							
		} else if (mode == PlayerController.DURATION_CHANGED) {
			// A duration change is copied into the playback info, which saveRecentWatched stores.
			mediaController.getPlaybackInfo().setDuration(playerEngine.getDuration());
		}
	}

	//获取最原始的url链接
	@Override
	public void onMessage(String url) {
		DebugLog.logDebug(LOG_TAG, "onPlayUrlDetermined() playUrl: " + url);
		// The URL is kept even when not yet ready.
		this.currentUrl = url;
		if (infoReady && surfaceReady) {
			urlDetermined = true;
			this.playbackPanel.setVideoNameAndDefinition(mediaController.getPlayTitle(), mediaController.getDefinition());
		    // Source id 100 gets special handling: a non-m3u8 URL is posted as 1008 after 200 ms,
		    // and an m3u8 playlist is downloaded first through PlayerM3u8Callback. Other sources
		    // play at the resume offset, enter STATE_PLAY and upload play counts.
		    if (mediaController.getPlaybackInfo().getSourceId() == 100) {
		    	if (!currentUrl.contains(".m3u8"))
		    	{
		    		uiHandler.sendEmptyMessageDelayed(1008, 200L);
		    	} else {
		    		new FinalHttp().get(currentUrl, new PlayerM3u8Callback(this));
		    	}
		    } else {
		    	DebugLog.logDebug(LOG_TAG, "mCloudPlayer_.play: " + this.currentUrl);
		    	this.playerEngine.play(this.currentUrl, getResumePosition(false), mediaController.getMediaHeadList());
				changeState(STATE_PLAY);
				uploadPlayTimes();
		    }
		}
	}

	//播放结束
	@Override
	public void onPlaybackFinished() {
		DebugLog.logDebug(LOG_TAG, "收到播放器FINISH的通知");
		changeState(STATE_COMPLETED);
	}

	@Override
	public void onPositionChanged(int progress) {
		float duration = getDuration();
		// During a seek the seek task owns the position; the engine is only paused within 1000 ms
		// of the end.
		if (playState == STATE_SEEKING) {
			if (progress >= duration - 1000) {
				playerEngine.player.pause();
			}
			return;
		}
		
		// Adds the start time of segment index−1, for example currentIndex 2 with startTime 300000
		// turns 15000 into 315000. A value equal to the stored position is taken as already
		// absolute, as when finishSeek passes playbackPosition back in.
		if (progress != playbackPosition && mediaController.getUrlType() == 1 && mediaController.getCurrentIndex() > 0) {
			progress = (int) (mediaController.getSegmentList().get(mediaController.getCurrentIndex() -1).startTime + progress);
		}
		
		playbackPosition = progress;
		
		if (duration > 0) {//duration是总时长
			this.playbackPanel.setProgressState(progress, (int) (duration - progress), (float)progress / (float)duration);
			DebugLog.logError("dev","记录 当前级数 的播放历史时间:" + progress);
			mediaController.setPlayPosition(progress);
			// Saves history whenever the whole second is a multiple of 5, for example 25000–25999
			// ms, so one such second may save more than once.
			if ((progress / 1000) % 5 == 0) saveRecentWatched();
		}
		
		if (playState == STATE_PLAYING) {
			if (!skipHintShown) {//是否处理了片头
				// Shown once per episode: after an automatic skip the hint offers Left to rewatch
				// (10001), otherwise Right to skip (10002). When resuming from history instead,
				// the seek bar jumps to the engine position.
				if (mediaController.getIntroEnd() > 0 && introSkipArmed) {
					if (PlayerSettings.isAutoSkipOn()) {
						DebugLog.logDebug(LOG_TAG, "通知，已经跳过了片头");
						toastPanel.showTimed("已经跳过片头,按遥控器 [左键 < ] 可以回看片头", 10001, this.playbackPanel.getMaskVisibility());
					} else {
						DebugLog.logDebug(LOG_TAG, "通知，可以跳过片头");
						toastPanel.showTimed("按 [右键 > ] 可跳过片头", 10002, this.playbackPanel.getMaskVisibility());
					}
				} else if (mediaController.getPlayedLength() > 0 && !introSkipArmed) {
					float introSkipTo = playerEngine.getPosition();
					if (introSkipTo > 0) {
						playbackPanel.hideLoading();//跳到历史播放的位置
						playbackPanel.reset((int) introSkipTo);//并显示seekbar
					}
				}
				skipHintShown = true;
			}
			// The outro start is in seconds and compared with whole seconds. With outro 1320 and
			// auto-skip, the toast shows at 1315 s and the episode ends at 1320 s unless kept;
			// without auto-skip, toast 10004 shows at 1320 s.
			float skipTail = mediaController.getOutroStart();
			if (skipTail > 0) {//是否可以跳过片尾
				if (PlayerSettings.isAutoSkipOn()) {
					if (skipTail == progress / 1000 + 5) {
						toastPanel.showTimed("即将跳过片尾,按 [右键 > ] 可以观看片尾", 10003, this.playbackPanel.getMaskVisibility());
					} else if (skipTail == progress / 1000 && tailSkipAllowed == false) {
						changeState(STATE_COMPLETED);
					}
				} else {
					if (skipTail == progress / 1000) {
						toastPanel.showTimed("按 [右键 > ] 可跳过片尾", 10004, this.playbackPanel.getMaskVisibility());
					}
				}
			}
		}
	}

	
	//播放出错
	@Override
	public void onPlaybackError() {
	    DebugLog.logDebug(LOG_TAG, "收到播放器ERROR的通知");
	    String url = "";
	    if (mediaController != null) {
	    	url = mediaController.resolveSourceUrl();
	    }
	    
	    // Refetches a play URL only for a known current URL that is not on the pcs.baidu.com host,
	    // when the menu still resolves a URL and no episode switch is in progress; otherwise the
	    // error is final.
	    if (AppUtils.isNotBlank(currentUrl) && !currentUrl.contains("pcs.baidu.com") && AppUtils.isNotBlank(url) && episodeSwitching == false) {
	    	String title = mediaController.getPlaybackInfo().getMediaId();
	    	int sort = mediaController.getPlaybackInfo().getSourceId();
	    	int type = mediaController.getPlaybackInfo().getEpisode();
	    	String quality = mediaController.getPlaybackInfo().getDefinition();
	    	// Fills the [meid], [site], [edition] and [quality] placeholders with media id, source
	    	// id, episode and definition.
	    	String reportUrl = ServerApi.getPlaybackUrl().replace("[meid]", title).replace("[site]", "" + sort).replace("[edition]", "" + type).replace("[quality]", quality);
	    	DebugLog.logDebug("dev", "重新抓取播放链接 请求url === " + reportUrl);
			FinalHttp httpClient = new FinalHttp();
			try {
				httpClient.addHeader("Charset", "UTF-8");
				httpClient.addHeader("Accept-Encoding", "gzip");
				httpClient.addHeader("X-Version",Cocos2dxHelper.getAppVersion());
				String uuid = AppUtils.md5Hex(Cocos2dxHelper.getWifiMacAddress());
				DebugLog.logDebug("dev", "uuid===" + uuid);
				httpClient.addHeader("X-UUID", uuid);
				httpClient.addHeader("host", "api.media.example");

			} catch (Exception e) {
				e.printStackTrace();
			}
			httpClient.get(reportUrl, new PlayerUrlCallback(this));
	     } else {
	    	 changeState(STATE_ERROR);
	     }
	}

	//缓冲开始
	@Override
	public void onBufferingStart() {
		DebugLog.logDebug(LOG_TAG, "界面收到开始loading，onBufferingStart");
		// Every buffering start is reported; only PLAYING moves to the buffering display (param 0
		// resets the panel).
		reportPlayEvent(0);
		if (playState == STATE_PLAYING) {
			transitionState(6, 0);
		}
	}

	@Override
	public void onBufferingFinish() {
		DebugLog.logDebug(LOG_TAG, "界面收到开始loading结束的回调，onBufferingFinish");
		// After buffering while paused or in the menu, the engine is held paused and a pending
		// buffering or playing state becomes PLAYING, so a later resume continues. During a seek
		// nothing changes.
		if (playState == STATE_PAUSED || mediaController.menuShowing) {
			if (pendingState == STATE_PLAYING || pendingState == 6) {
				pendingState = STATE_PLAYING;
			}
			playerEngine.pause();
		} else if (playState == STATE_SEEKING) {
			DebugLog.logDebug(LOG_TAG, "当前的状态已经在loading了");
		} else {
			changeState(STATE_PLAYING);
			playbackPanel.hideSeekBar();
		}
	}
	
	/**
	 * Seeks to the intro end when auto-skip is on and an intro end is set, otherwise to 0.
	 */
	public void skipIntro(){
		resetPlayback(false);
		int seekTo = 0;
		float progress = mediaController.getIntroEnd();
		if (PlayerSettings.isAutoSkipOn() && progress > 0) {
			introSkipArmed = true;
			DebugLog.logDebug(LOG_TAG, "跳过片头：" + progress * 1000);
			seekTo = (int) (progress * 1000);//跳过片头
		}
		playerEngine.seekTo(seekTo);
	}
	
	//播放同一集的下一段
	static void playNextSegment(PlayerActivity activity, float position, int segmentIndex) {
		// A negative index keeps the current segment. A position of 0 or below falls back to
		// getResumePosition(true), which is always 0.
		if (activity.mediaController != null && segmentIndex >= 0) {
			activity.mediaController.setSegmentIndex(segmentIndex);
		}
		DebugLog.logDebug(LOG_TAG, "onCloudBoxComplete 开始播放下一部分!!!!!!");
		activity.playerEngine.stop();
		activity.resetPlayback(true);
		activity.currentUrl = activity.mediaController.resolveSourceUrl();
		activity.playbackPanel.setVideoNameAndDefinition(activity.mediaController.getPlayTitle(),
				activity.mediaController.getDefinition());
		if (position > 0) {
			activity.playerEngine.play(activity.currentUrl, (int) position, activity.mediaController.getMediaHeadList());
		} else {
			activity.playerEngine.play(activity.currentUrl, activity.getResumePosition(true),
					activity.mediaController.getMediaHeadList());
		}
	}
	
	/**
	 * Bypasses changeState's same-state check.
	 */
	static void applyState(PlayerActivity activity, int newState, int param) {
		activity.transitionState(newState, param);
	}
	
	/**
	 * Like startPlaybackIfReady but with a known URL, passed straight to onMessage.
	 */
	static void playUrlIfReady(PlayerActivity activity, String url) {
		if (activity.infoReady && activity.surfaceReady) {
			activity.urlDetermined = false;
			activity.onMessage(url);
		}
	}
	
	//快进快退结束，跳到选定的位置
	static void finishSeek(PlayerActivity activity, int position) {
		// Pauses, seeks, shows buffering with controls hidden (param 8), then refreshes the panel.
		// Since playState is no longer SEEKING, the refresh goes through; 0 is View.VISIBLE.
		if (activity.playerEngine.player != null) {
			activity.playerEngine.player.pause();
			activity.playerEngine.seekTo(position);
		}
		activity.transitionState(6, 8);
		activity.onPositionChanged(activity.playbackPosition);
		activity.playbackPanel.getProgressBar().setVisibility(0);
	}
	
	/**
	 * Stops the engine, rearms the intro flags, and requests a fresh play URL once info and
	 * surface are ready.
	 */
	static void playEpisode(PlayerActivity activity, int episodeIndex) {
		activity.episodeSwitching = false;
		DebugLog.logDebug(LOG_TAG, "onCloudBoxComplete 开始播放第" + episodeIndex + "集");
		activity.playerEngine.stop();
		activity.resetPlayback(false);
		activity.currentUrl = activity.mediaController.resolveSourceUrl();
		activity.startPlaybackIfReady();
	}
	
	/**
	 * Nulls the field without cancelling the timer, and returns null for the caller to store.
	 */
	static Timer clearSeekTimer(PlayerActivity activity) {
		activity.seekTimer = null;
		return null;
	}
	
	static void playNextEpisode(PlayerActivity activity) {
		DebugLog.logDebug(LOG_TAG, "playNextEpisode()");
		activity.episodeSwitching = false;
		DebugLog.logDebug(LOG_TAG, "onCloudBoxComplete 开始播放下一集");
		activity.playerEngine.stop();
		activity.resetPlayback(false);
		activity.currentUrl = activity.mediaController.resolveSourceUrl();
		activity.startPlaybackIfReady();
	}
	
	/**
	 * Repeats resetPlayback's steps but keeps the intro and outro flags, so the hints are not
	 * repeated after a source switch.
	 */
	static void changeSource(PlayerActivity activity) {
		activity.episodeSwitching = false;
		DebugLog.logDebug(LOG_TAG, "changeSource");
		DebugLog.logDebug(LOG_TAG, "播放url: " + activity.mediaController.resolveSourceUrl());
		activity.pendingState = activity.STATE_PLAY;
		activity.currentUrl = null;
		activity.changeState(activity.STATE_PLAY);
		activity.currentUrl = activity.mediaController.resolveSourceUrl();
		activity.startPlaybackIfReady();
		if (activity.playState != activity.STATE_INFO && activity.playState != activity.STATE_PLAY) {
			activity.showPlayerOverlay();
		}
		activity.playState = activity.STATE_PLAY;
	}
	
	static int getStartPosition(PlayerActivity activity) {
		return activity.getResumePosition(false);
	}
	
	static ArrayList getMediaHeadList(PlayerActivity activity) {
		return activity.mediaController.getMediaHeadList();
	}
	
	static void notifyPlay(PlayerActivity activity) {
		activity.changeState(activity.STATE_PLAY);
	}
	
	/**
	 * Always returns true; while the flag is set, player errors skip the URL refetch.
	 */
	static boolean markEpisodeSwitching(PlayerActivity activity) {
		activity.episodeSwitching = true;
		return true;
	}
	
}
