/*
 * Runs full-screen live TV playback: it reads the stored catalog of channel groups and adds
 * database channels to groups 1001 and 100. It then picks the channel named by the intent's
 * "stationId" and plays one of its sources on a SurfaceView, starting from onSurfaceReady. Remote
 * keys are mapped to internal codes 1999–2005, and the static handleState routes them to the
 * channel list, the menu or handleKey. Player callbacks set playState and errorState, which decide
 * which overlays return when a menu closes and whether the right key switches source or channel.
 * Each channel's chosen source lives in sourceIndexes, which runs parallel to channels. The title
 * of the last chosen source is also stored in local storage under the channel revision.
 */
package cn.tellarel.cloudbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.tellarel.log.AppUtils;
import cn.tellarel.log.DebugLog;
import cn.tellarel.log.MediaConstants;
import cn.tellarel.log.SizeF;
import cn.tellarel.player.menu.LoadingView;
import cn.tellarel.player.menu.VolumeController;
import cn.tellarel.db.ChannelDatabase;
import cn.tellarel.live.info.ChannelInfoView;
import cn.tellarel.live.info.ChannelListView;
import cn.tellarel.live.info.FavToastPanel;
import cn.tellarel.live.info.LiveControlListener;
import cn.tellarel.live.info.LiveEventListener;
import cn.tellarel.live.info.LiveMenu;
import cn.tellarel.live.info.LoadingIndicator;
import cn.tellarel.live.info.MenuEventListener;
import cn.tellarel.live.info.ShowInfoPanel;
import cn.tellarel.player.PlaybackListener;
import cn.tellarel.player.PlayerController;
import cn.tellarel.proto.Article;
import cn.tellarel.proto.CacheFile;
import cn.tellarel.proto.CacheFileBuilder;
import cn.tellarel.proto.Catalog;
import cn.tellarel.proto.CatalogPage;
import cn.tellarel.proto.CatalogPageBuilder;
import cn.tellarel.proto.Document;
import cn.tellarel.proto.DocumentBuilder;
import cn.tellarel.proto.Page;
import cn.tellarel.proto.PageBuilder;
import cn.tellarel.proto.PageInfo;
import cn.tellarel.proto.PageInfoBuilder;
import cn.tellarel.proto.PageListBuilder;
import cn.tellarel.utils.ResourceUtils;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxLocalStorage;

public class LiveActivity extends Activity implements LiveEventListener, LiveControlListener, MenuEventListener, PlaybackListener {

	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	ImageView mask; // 遮罩
	boolean exitPending; // 已按过一次返回键
	boolean exitScheduled; // 退出计时已启动
	Timer exitTimer = new Timer();
	/**
	 * A java.util.TimerTask can be scheduled only once, so renewExitTask swaps in a fresh instance
	 * before the next back press schedules it again.
	 */
	TimerTask exitTask = new LiveUpdateTimerTask(this);

	/**
	 * -1 while playing or buffering. It is 1003 after a failure on a channel with several sources;
	 * then the right key switches source and the left key is ignored. It is 1004 after a failure
	 * on a single-source channel.
	 */
	private int errorState = -1;
	private int videoWidth;
	private int videoHeight;
	/**
	 * Read and reset by onKeyDown/onKeyUp for the up and down keys; when holdSeek is false on
	 * release, the current source is restarted.
	 */
	private boolean holdSeek = false;
	private boolean holdStarted = false;
	/**
	 * While true, channel up/down still changes currentChannel, the programme panel and
	 * sourceIndexes but starts no playback; onKeyUp sets it back to false.
	 */
	private boolean skipSwitch = false; // 是否跳过切源
	/**
	 * Set true in onPlaybackStarted together with message 1000 posted to switchHandler 3300 ms
	 * later; every channel or source change clears it.
	 */
	boolean sourceSwitchPending = false;

	LoadingView progressIcon;
	FavToastPanel toast;
	ShowInfoPanel programPanel;
	private ChannelListView channelList;
	LoadingIndicator loadingIndicator;
	private ChannelInfoView infoView;
	private LiveMenu menuView;
	private VolumeController volumeBar;

	private PlayerController player;
	/**
	 * Static, so it is shared by every instance; onCreate starts it at ACTIVITY_HANDLE, and
	 * onKeyDown sends keys to the channel list, the menu or handleKey by its value.
	 */
	public static LiveHandleType handleState; // 当前由哪个界面处理按键

	public List<Document> channels; // 当前分组的频道列表
	/**
	 * Same length and order as channels, filled with 0 in loadChannels; an entry is only ever read
	 * through currentChannelIndex or a wrapped neighbour index.
	 */
	private ArrayList<Integer> sourceIndexes; // 多源视频时，每个频道的播放源index
	private String stationId;
	private Document currentChannel; // 当前频道

	public List<CatalogPage> groups;
	/**
	 * Keyed by each group's header number; built after rebuildGroups, so groups 1001 and 100
	 * already include the database channels.
	 */
	public SparseArray<List<Document>> groupsById; // 台号 -> 频道列表

	private Timer tickTimer;

	PlayState playState = PlayState.NOT_PLAY;

	/**
	 * Message 1005 is the 15 s source timeout armed by switchSource; 1001 is sent at once when
	 * playback starts. errorHandler is handed to the single-source toast, and switchHandler gets
	 * 1000 after playback starts.
	 */
	public Handler timeoutHandler = new LiveActivityHandler(this);
	public Handler errorHandler = new LiveRefreshHandler(this);
	public Handler switchHandler = new LiveBufferHandler(this);

	private SurfaceHolder.Callback surfaceCallback = new LiveSurfaceCallback(this);

	/**
	 * Matches by revision, not by identity, and returns the first hit. It returns -1 when
	 * currentChannel belongs to another group, e.g. a channel picked through onChannelSelected.
	 */
	private int currentChannelIndex() {
		for (int i = 0; i < channels.size(); i++) {
			if (channels.get(i).getRevision() == currentChannel.getRevision()) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * With "AV:" the text after the last marker is parsed as a revision, e.g. "xAV:12" splits to
	 * ["x","12"] and finds revision 12; that text must be a decimal integer or parseInt throws
	 * NumberFormatException. Without the marker the channel name must match exactly. Returns null
	 * when nothing matches.
	 */
	private Document findChannel(String str) {
		if (str.contains("AV:")) {
			String[] tmp = str.split("AV:");
			if (tmp.length > 0) {
				int tid = Integer.parseInt(tmp[tmp.length - 1]);
				for (Document channel : channels) {
					if (channel.getRevision() == tid) {
						return channel;
					}
				}				
			}
		} else {
			for (Document channel : channels) {
				if (channel.getName().equals(str)) {
					return channel;
				}
			}			
		}

		return null;
	}
	
	// 该频道最后一次播放的源的index，没有保存过时为 pageIndex
	private static int lastSourceIndex(Document channel, int pageIndex) {
		// Key is the revision followed by "liveLastSource", e.g. revision 42 gives
		// "42liveLastSource"; the title is compared with each source title in order and the first
		// equal one wins.
		byte[] lastSource = Cocos2dxLocalStorage.getByteItem(channel.getRevision() + "liveLastSource");
		if (lastSource != null && lastSource.length > 0) {
			String lastSourceTitle = new String(lastSource);
			for (int index = 0; index < channel.getPagesCount(); ++index) {
				if (channel.getPages(index).getTitle().equals(lastSourceTitle)) {
					return index;
				}
			}
		}
		return pageIndex;
	}

	// 将数据库中保存的频道加入分组
	private void addDatabaseChannels(CatalogPageBuilder page) {

		int count = 0;
		String[][] channel_item = ChannelDatabase.getInstance(this).queryAll();
		if (channel_item != null && channel_item.length != 0) {
			count = channel_item.length;
		}

		for (int i = 0; i < count; i++) {// 导入数据库里面项目
			String channel_name = channel_item[i][1];
			String URLs = channel_item[i][2];
			DebugLog.logError("tvlog", "数据库数据  name---->" + channel_item[i][0]
					+ "\n      url---->" + channel_item[i][1]);

			DocumentBuilder item = Document.newBuilder();
			item.setTitle(channel_name); // 频道名称
			item.addDefaultId();
			// Column 0 must be a decimal integer, otherwise parseInt throws and the whole load
			// fails.
			item.setRevision(Integer.parseInt(channel_item[i][0])); // 频道revision

			String[] urllist = URLs.split("\n");
			for(int k = 0, len = urllist.length; k < len; k++) {
			CacheFileBuilder file = CacheFile.newBuilder();
			file.setTitle("源" + (k+1));

			PageBuilder np = Page.newBuilder();
            np.setUrl(urllist[k]);
			file.addPages(np); // URL
			item.addPages(file);
			}
			page.addItems(item);
		}
	}
	
	// 将遥控器按键转换为内部按键码
	private static int mapKeyCode(int keyCode) {
		int key = -1;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
		case 1999:
			key = 1999;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case 2000:
			key = 2000;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case 2001:
			key = 2001;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case 2002:
			key = 2002;
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
		case 2003:
			key = 2003;
			break;
		case KeyEvent.KEYCODE_MENU:
		case 2004:
			key = 2004;
			break;
		case KeyEvent.KEYCODE_BACK:
		case 2005:
			key = 2005;
			break;
		default:
			key = -1;
			break;
		}
		return key;
	}

	// 画面就绪后开始播放
	final void onSurfaceReady() {
		// true lets the source stored for this channel take precedence over the sourceIndexes
		// entry.
		switchSource(true);
	}

	// 退出计时结束：需再按两次返回键
	final void resetExitPending() {
		exitPending = false;
	}

	// 计时任务只能执行一次：换一个新的，下次按返回键时再启动
	final void renewExitTask() {
		exitTask = new LiveUpdateTimerTask(this);
	}

	// 切换源
	private void switchSource(boolean startFromLast) { //判断是否优先播放历史播放源
		DebugLog.logError("tvlog", "发送切下一个源  等待15秒");
		timeoutHandler.removeMessages(1005);
		timeoutHandler.sendEmptyMessageDelayed(1005, 15000);
		progressIcon.show(
				ResourceUtils.getDrawableId(this, "progress_animation"), true);
		loadingIndicator.show();
		mask.setVisibility(View.VISIBLE);

		// 选择要播放源的index
		int pageIndex = 0;

		int channelIndex = currentChannelIndex();
		if (channelIndex >= 0) {
			pageIndex = sourceIndexes.get(channelIndex).intValue();
		} 
		if (startFromLast) { //从已播放源index中获取该播放源位置
			pageIndex = lastSourceIndex(currentChannel, pageIndex);
		}

		CacheFile nextPage = currentChannel.getPages(pageIndex); // 需要播放的源nextPage

		// The player is stopped and playState reset to NOT_PLAY before the new URL starts, so
		// callbacks from the old stream no longer count as PLAYING.
		player.stop(); //中断当前媒体播放
		playState = PlayState.NOT_PLAY;
		player.play(nextPage.getFirstPage().getUrl(),0, null); //播放该源
	}

	// 节目单处理
	private void updateProgram(Document channel) {
		int setindex = 0;
		int nextindex = 1;

		int nextProgramStartTime = Integer.MAX_VALUE;

		int now = (int) (System.currentTimeMillis() / 1000);
		for (int i = 0; i < channel.getSectionsCount(); i++) {
			Article section = channel.getSections(i);
			int startTime = section.getViews();
			int endTime = section.getLikes();
			if (startTime <= now && endTime >= now) {
				setindex = i;
			}
			int interval = startTime - now;
			if (interval > 0 && interval < nextProgramStartTime
					&& i != setindex) {
				nextProgramStartTime = interval;
				nextindex = i;
			}
		}
		programPanel.update(channel, setindex, nextindex);
	}

	// 处理切换按键
	private void handleKey(int key) {
		switch (key) {
		case 1999: // 上 调节音量
			volumeBar.volumeUp();
			volumeBar.fadeOut();
			break;
		case 2000: // 下 调节音量
			volumeBar.volumeDown();
			volumeBar.fadeOut();
			break;
		case 2001: // 左 上一个频道
			// While a multi-source failure is shown (1003), left does nothing so that right stays
			// the way to try another source.
			if (errorState != 1003) {
				previousChannel();
			}
			break;
		case 2002: // 右 多源加载失败时切换源，否则下一个频道
			if (errorState == 1003) {
				nextSource();
				break;
			}
			nextChannel();
			break;
		case 2005:
			// The first back press only arms the exit: it shows a toast and schedules exitTask for
			// 2 s later; a second press while exitPending is still true leaves the activity.
			if (!exitPending) { // 判断退出状态
				exitPending = true;
				AppUtils.showToast(this, "再按一次退出");
				if (!exitScheduled) {
					exitTimer.schedule(exitTask, 2000); // 2秒后执行
				}
			} else { // 退出状态
				// The channel is stored as the last watched one unless its id list holds exactly
				// one id that is not 1001.
				if (currentChannel.getIdsList().size() != 1
						|| currentChannel.getIdsList().get(0).intValue() == 1001) {
					Cocos2dxLocalStorage.setByteItem("liveLastWatched",
							currentChannel.toByteArray());
				}
				player.stop();
				// The pending 15 s source timeout is removed before finishing.
				timeoutHandler.removeMessages(1005);
				LiveActivity.this.finish();
                overridePendingTransition(ResourceUtils.getAnimId(
                        this, "activity_fade_in"),
                        ResourceUtils.getAnimId(this,
                                "activity_fade_out"));

			}
			break;
		case 2004: // menu键控制条
			programPanel.hide();
			if (playState == PlayState.PLAYING_LOAING) { // 加载则隐藏加载界面
				progressIcon.hide();
				loadingIndicator.hide();
			}
			menuView.showMenu(currentChannel);
			break;
		case 2003: // OK 显示频道列表和当前频道信息
			if (playState == PlayState.PLAYING_LOAING) {
				progressIcon.hide();
			}
			// The index is -1 when the current channel comes from another group.
			channelList.showAt(currentChannelIndex());
			loadingIndicator.show();
			infoView.showStation(currentChannel);

			break;
		}
	}
	
	/**
	 * Does nothing when the current channel is not in this group. Otherwise it steps forward with
	 * wraparound past entries the channel list marks unselectable. It stores that channel's
	 * resolved source index and starts it unless skipSwitch is set.
	 */
	private void nextChannel() {
			Document nextChannel = currentChannel;
			int channelIndex = currentChannelIndex();
			if (channelIndex != -1) {
				sourceSwitchPending = false;

				int nextIndex = channelIndex + 1;
				// Wraps the end of the list, e.g. with 5 channels index 4 becomes (5 + 5) % 5 = 0.
				nextIndex = (nextIndex + channels.size()) % channels.size();
				while (channelList != null
						&& !channelList.isSelectable(nextIndex)) {
					nextIndex = (nextIndex + 1 + channels.size())
							% channels.size();
				}
				nextChannel = channels.get(nextIndex);
				if (nextChannel != null) {
					currentChannel = nextChannel;

					int pageIndex = lastSourceIndex(nextChannel, sourceIndexes.get(nextIndex));
					updateProgram(currentChannel);
					toast.fadeOut();
					sourceIndexes.set(nextIndex, pageIndex);
					if (!skipSwitch) {
						switchSource(true);
					}
				}
			}
	}
	
	
	private void previousChannel() {
		Document nextChannel = currentChannel;
		int channelIndex = currentChannelIndex();
		if (channelIndex != -1) {
			sourceSwitchPending = false;
			int nextIndex = channelIndex - 1;
			// Wraps the start of the list, e.g. with 5 channels index 0 becomes (-1 + 5) % 5 = 4.
			nextIndex = (nextIndex + channels.size()) % channels.size();
			while (channelList != null
					&& !channelList.isSelectable(nextIndex)) {
				nextIndex = (nextIndex - 1 + channels.size())
						% channels.size();
			}
			nextChannel = channels.get(nextIndex);
			if (nextChannel != null) {
				currentChannel = nextChannel;
				int pageIndex = lastSourceIndex(nextChannel, sourceIndexes.get(nextIndex));
				updateProgram(currentChannel);
				toast.fadeOut();
				sourceIndexes.set(nextIndex, pageIndex);
				if (!skipSwitch) {
					switchSource(true);
				}
			}
		}
		
	}

	/**
	 * Reached from the right key on error 1003 and from onPlaybackError. A single-source channel
	 * only gets a toast, with errorHandler attached unless the state is ERROR. Otherwise the index
	 * advances with wraparound and the new title is persisted before playback restarts.
	 */
	final void nextSource() {// 切换到下一个源
		DebugLog.logError("tvlog", "开始 切换 下一个源!!!!");
		if (currentChannel.getPagesCount() == 1) {
			int toastIcon;
			if (playState == PlayState.PLAYING) {
				toastIcon = ResourceUtils.getDrawableId(this, "info_toast");
			} else {
				toastIcon = ResourceUtils.getDrawableId(this, "blank");
			}
			if (playState == PlayState.ERROR) {
				toast.showAutoHide("当前频道只有一个源", toastIcon, null);
			} else {
				toast.showAutoHide("当前频道只有一个源", toastIcon, errorHandler);
			}

		} else {
			sourceSwitchPending = false;

			int channelIndex = currentChannelIndex();
			int pageIndex = 0;
			if (channelIndex >= 0) {
				pageIndex = sourceIndexes.get(channelIndex).intValue();
			} else { // a channel of another group: the source it plays is the one stored last
				pageIndex = lastSourceIndex(currentChannel, 0);
			}
			// E.g. 3 sources at index 2: (2 + 3 + 1) % 3 = 0.
			pageIndex = (pageIndex + currentChannel.getPagesCount() + 1)
					% currentChannel.getPagesCount();
			if (channelIndex >= 0) {
				sourceIndexes.set(channelIndex, pageIndex);
			}
			toast.show(
					"正在从"
							+ currentChannel.getPages(pageIndex)
									.getTitle() + "为您加载",
					ResourceUtils.getDrawableId(this, "blank"));
			Cocos2dxLocalStorage.setByteItem(
					currentChannel.getRevision() + "liveLastSource",
					currentChannel.getPages(pageIndex)//PageList中需要获取的源.
							.getTitle().getBytes());
			// An in-group channel passes false so the sourceIndexes value just set is played. An
			// out-of-group channel passes true so the title just persisted is looked up instead.
			switchSource(channelIndex < 0);
		}
	}

	// 隐藏节目信息面板
	public final void hideProgramPanel() {
		// Only hides while actually playing; during loading, error or before playback the panel
		// stays.
		if (programPanel != null && playState == PlayState.PLAYING) {
			programPanel.hide();
		}
	}

	/**
	 * Same single-source toast as nextSource. For an in-group channel the index is recorded and
	 * persisted. switchSource(false) ignores the stored title, so an out-of-group channel plays
	 * source 0 whatever index was asked for.
	 */
	public final void selectSource(int index) {
		if (currentChannel.getPagesCount() == 1) {
			int toastIcon;
			if (playState == PlayState.PLAYING) {
				toastIcon = ResourceUtils.getDrawableId(this, "info_toast");
			} else {
				toastIcon = ResourceUtils.getDrawableId(this, "blank");
			}
			if (playState == PlayState.ERROR) {
				toast.showAutoHide("当前频道只有一个源", toastIcon, null);
			} else {
				toast.showAutoHide("当前频道只有一个源", toastIcon, errorHandler);
			}

		} else {
			sourceSwitchPending = false;

			int channelIndex = currentChannelIndex();
			if (channelIndex >= 0) {
				sourceIndexes.set(channelIndex, index);
				toast.show(
						"正在从"
								+ currentChannel.getPages(index)
										.getTitle() + "为您加载",
						ResourceUtils.getDrawableId(this, "blank"));
				Cocos2dxLocalStorage.setByteItem(
						currentChannel.getRevision() + "liveLastSource",
						currentChannel.getPages(index)//PageList中需要获取的源.
								.getTitle().getBytes());
			}
			switchSource(false);
		}
	}

	@Override
	public final void onSettingsChanged(int key) {
		// 视频尺寸可用时按保存的比例调整画面
		if (key == PlayerController.SIZE_CHANGED) {
			videoWidth = player.getVideoWidth();
			videoHeight = player.getVideoHeight();
			if (videoWidth == 0 || videoHeight == 0) {
				return;
			}
			byte[] proportion = Cocos2dxLocalStorage
					.getByteItem("liveProportionTag");
			if (proportion != null && proportion.length > 0) {
				int proportionTag = Integer.valueOf(new String(proportion));
				applyProportion(proportionTag);
			} else {
				applyProportion(MediaConstants.SCALE_SCREEN);
			}
		}

	}

	@Override
	public final void dismiss() { // 根据播放状态恢复界面
		if (playState == PlayState.PLAYING_LOAING) {
			loadingIndicator.show();
			progressIcon
					.show(ResourceUtils.getDrawableId(this,
							"progress_animation"), true);
		} else if (playState == PlayState.NOT_PLAY) {
			loadingIndicator.show();
			programPanel.show();
		} else if (playState == PlayState.ERROR) {
			loadingIndicator.show();
		}

	}

	@Override
	public final void onMenuClosed() {// 根据播放状态恢复界面
		if (playState == PlayState.PLAYING_LOAING) {
			loadingIndicator.show();
			progressIcon
					.show(ResourceUtils.getDrawableId(this,
							"progress_animation"), true);
		} else if (playState == PlayState.NOT_PLAY) {
			loadingIndicator.show();
			programPanel.show();
		} else if (playState == PlayState.ERROR) {
			loadingIndicator.show();
		}

	}

	@Override
	public final void onPlaybackFinished() {
	}

	@Override
	public final void onPlaybackStarted() {
		errorState = -1;
		playState = PlayState.PLAYING;
		timeoutHandler.sendEmptyMessage(1001);

		sourceSwitchPending = true;
		Message message = new Message();
		message.what = 1000;
		switchHandler.sendMessageDelayed(message, 3300);
	}

	@Override
	public final void onBufferingStart() { // 缓冲开始
		errorState = -1;
		playState = PlayState.PLAYING_LOAING;

		progressIcon.show(
				ResourceUtils.getDrawableId(this, "progress_animation"), true);
		loadingIndicator.show();
	}

	@Override
	public final void onBufferingFinish() { // 缓冲结束
		errorState = -1;
		playState = PlayState.PLAYING;

		progressIcon.hide();
		loadingIndicator.hide();

		DebugLog.logError("tvlog", "取消  发送切下一个源");
		timeoutHandler.removeMessages(1005);
	}

	@Override
	public final void onPositionChanged(int progress) { // 缓冲进度
	}

	@Override
	public final void onPlaybackError() { // 播放失败

		playState = PlayState.ERROR;

		int channelIndex = currentChannelIndex();
		if (channelIndex != -1) {
			// The failed source is named from the stored title, falling back to the sourceIndexes
			// entry.
			int pageIndex = lastSourceIndex(currentChannel, sourceIndexes.get(channelIndex));
			programPanel.hide();
			loadingIndicator.show();
			mask.setVisibility(View.VISIBLE);

			progressIcon.show(
					ResourceUtils.getDrawableId(this, "icon_error"), false);
			String message;
			if (currentChannel.getPagesCount() > 1) {
				message = "从"
						+ currentChannel.getPages(pageIndex)
								.getTitle()
						+ "加载失败，按遥控器右键可切换到下一个源";
				errorState = 1003;
			} else {
				message = "从"
						+ currentChannel.getPages(pageIndex)
								.getTitle() + "加载失败";
				errorState = 1004;
			}
			toast.show(message, ResourceUtils
					.getDrawableId(this, "blank"));
			nextSource();
		}
	}

	@Override
	public final void onProportionChanged(int value) { // 改变Ratio
		applyProportion(value);// 视频宽度 高度 比例
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题模式
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置窗口的标志位
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 防止屏幕锁屏
		setContentView(ResourceUtils.getLayoutId(this, "live_activity")); // 加载界面布局

		// 视图
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN); // 设置全屏模式
		handleState = LiveHandleType.ACTIVITY_HANDLE;
		surfaceView = (SurfaceView) findViewById(ResourceUtils.getViewId(this,
				"liveSurfaceView")); // 设置播放画面
		mask = (ImageView) findViewById(ResourceUtils.getViewId(this,
				"liveMask")); // 遮罩
		progressIcon = new LoadingView(this); // 读条
		toast = new FavToastPanel(this);
		programPanel = new ShowInfoPanel(this); // 用于显示当前节目信息的控件

		volumeBar = new VolumeController(this, ResourceUtils.getViewId(this, "play_volume_progress"));
		// 获取频道信息
		stationId = getIntent().getStringExtra("stationId");

		tickTimer = new Timer();
		TimerTask task = new LiveStationTimerTask(this);
		tickTimer.scheduleAtFixedRate(task, 1000, 1000);

		loadChannels();
	}

	/**
	 * Size comes from the video dimensions and the mode. SCALE_FILL also sets negative margins of
	 * half the screen and a window of 1.00001 times the screen size. For 1920x1080 that casts back
	 * to 1920x1080, since (int)(1920 * 1.00001) = 1920.
	 */
	private void applyProportion(int value) { // 视频比例
		SizeF size = AppUtils.computeScaledSize(videoWidth, videoHeight, value); // 计算尺寸
		RelativeLayout.LayoutParams pm = (RelativeLayout.LayoutParams) surfaceView
				.getLayoutParams(); // 获取播放窗口参数
		pm.width = (int) (size.width); // 设置播放窗口参数 宽跟高
		pm.height = (int) (size.height);

		if (value == MediaConstants.SCALE_FILL) {
			pm.leftMargin = -(int) AppUtils.getScreenSize().width / 2; // 左边边距
			pm.topMargin = -(int) AppUtils.getScreenSize().height / 2; // 顶部边距
			getWindow().setLayout(
					(int) (AppUtils.getScreenSize().width * 1.00001),
					(int) (AppUtils.getScreenSize().height * 1.00001));
		} else
			getWindow().setLayout((int) AppUtils.getScreenSize().width,
					(int) AppUtils.getScreenSize().height);

		surfaceView.setLayoutParams(pm); // 设置参数
		surfaceView.invalidate(); // 更新界面
	}

	/**
	 * Groups numbered 1001 or 100 are copied with the same header number and name, their items,
	 * and then the database channels. Since the database is queried for each such group, both
	 * receive the same rows. Other groups are reused unchanged.
	 */
	private void rebuildGroups() {
		ArrayList<CatalogPage> rebuilt = new ArrayList<>();
		for (CatalogPage group : this.groups) {
			DebugLog.logError("tvlog",
					" 台号=====" + group.getHeader().getNumber() + "      名称====="
							+ group.getHeader().getName());
			if (group.getHeader().getNumber() == 1001 || group.getHeader().getNumber() == 100) { // 这两个分组需要加入数据库中的频道
				CatalogPageBuilder groupBuilder = CatalogPage.newBuilder();
				PageInfoBuilder builder = PageInfo.newBuilder();
				builder.setNumber(group.getHeader().getNumber());
				builder.setName(group.getHeader().getName());
				groupBuilder.setHeaderBuilder(builder);
				for (Document file : group.getItemsList()) {
					groupBuilder.addItems(file);
				}
				addDatabaseChannels(groupBuilder);
				rebuilt.add(groupBuilder.build());
			} else {
				rebuilt.add(group);
			}
		}
		this.groups = rebuilt;
	}

	// 加载频道
	private void loadChannels() {
		long startTime = System.currentTimeMillis();
		byte[] tagList = Cocos2dxLocalStorage.getByteItem("liveTagList");
		if (tagList == null) {
			Intent toHomeView = new Intent(LiveActivity.this, Cloudbox.class);
			toHomeView.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			LiveActivity.this.startActivity(toHomeView);
			overridePendingTransition(ResourceUtils.getAnimId(
					this, "activity_fade_in"),
					ResourceUtils.getAnimId(this,
							"activity_fade_out"));
			this.finish();
			return;
		}
		PageListBuilder pagelist = Catalog.newBuilder();
		Catalog catalog = null;
		try {
			pagelist.mergeFrom(tagList);
			catalog = pagelist.build();
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
			this.finish();
			return;
		}
		long storageTime = System.currentTimeMillis() - startTime;
		this.groups = catalog.getPagesList();
		rebuildGroups();
		this.channels = this.groups.get(0).getItemsList(); 
		
		groupsById = new SparseArray<>();
		for (CatalogPage group : this.groups) { //获取台号和频道列表
			groupsById.put(group.getHeader().getNumber(), group.getItemsList());
		}

		sourceIndexes = new ArrayList<>();
		for (int i = 0; i < this.channels.size(); ++i) { // 初始化每个频道的播放源index
			sourceIndexes.add(0);
		}

		DebugLog.logError("++++++++++++ duration", "storage:" + storageTime
				+ " map" + (System.currentTimeMillis() - startTime));
		Document channel = findChannel(stationId);
		if (channel == null) {
			this.finish();
			return;
		} else {
			currentChannel = channel;
		}
		loadingIndicator = new LoadingIndicator(this);
		menuView = new LiveMenu(this, toast);
		infoView = new ChannelInfoView(this);
		channelList = new ChannelListView(
				this, channels, loadingIndicator, infoView); // 频道列表
		int pageIndex = lastSourceIndex(currentChannel, 0);
		updateProgram(currentChannel);

		// The index is non-negative here because findChannel searched this same channels list and
		// currentChannelIndex matches that channel's own revision.
		sourceIndexes.set(currentChannelIndex(), pageIndex);
		this.surfaceHolder = this.surfaceView.getHolder();
		this.surfaceHolder.addCallback(this.surfaceCallback); // 设置surfaceCallback
		this.player = PlayerController.getInstance(this); // 创建视频播放实例
		this.player.setSurfaceView(this.surfaceView);
		this.player.setListener(this);
	}

	@Override
	protected void onDestroy() {
		// Only the exit timer is cancelled here; tickTimer is cancelled in onPause.
		super.onDestroy();
		exitTimer.cancel();
	}

	@Override
	public final void onChannelSelected(Document newChannel) {
		if (currentChannel.getRevision() != newChannel.getRevision()) {
			sourceSwitchPending = false;
			currentChannel = newChannel;

			int channelIndex = currentChannelIndex();
			if (channelIndex == -1) {
				switchSource(true);
			} else {
				updateProgram(currentChannel);

				switchSource(true);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int key = mapKeyCode(keyCode);
		if (key > 0) {
			if (handleState == LiveHandleType.CHANNLE_VIEW_HANDLE) { // ChannelList
				channelList.handleKey(key);
				return true;
			} else if (handleState == LiveHandleType.ACTIVITY_HANDLE) {
				if (key == 1999
						|| key == 2000) {
					event.startTracking();
					if (holdStarted) {
						holdSeek = false;
					} else {
						holdSeek = true;
						holdStarted = false;
					}
					handleKey(key);
				} else {
					handleKey(key);
				}
				return true;

			} else if (handleState == LiveHandleType.MENU_HANDLE) {
				menuView.onKey(key);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		int key = mapKeyCode(keyCode);
		if (key > 0) {
			if (handleState == LiveHandleType.CHANNLE_VIEW_HANDLE) { // 频道列表切换控制
				return true;
			} else if (handleState == LiveHandleType.ACTIVITY_HANDLE) {
				if (key == 1999
						|| key == 2000) {
					event.startTracking();
					if (!holdSeek) {
						skipSwitch = false;

						switchSource(true);
					} else {
						skipSwitch = false;
					}
					holdSeek = true;
					holdStarted = false;
					return true;
				}
			}
		}
		return super.onKeyUp(keyCode, event);

	}

	@Override
	protected void onPause() {
		super.onPause();

		AnalyticsUtil.onActivityPause(this);

		if (tickTimer != null) {
			tickTimer.cancel();
			tickTimer = null;
		}
		player.stop();
	}

	@Override
	protected void onResume() {
		((CloudboxApp) getApplication()).setActivityState(this, true);

		super.onResume();

		AnalyticsUtil.onActivityResume(this);

		if (tickTimer == null) {
			tickTimer = new Timer();
			tickTimer.scheduleAtFixedRate(new LiveStationTimerTask(this), 1000, 1000);
		}
	}

	@Override
	protected void onStop() {
		((CloudboxApp) getApplication()).setActivityState(this, false);

		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean focus) {
		super.onWindowFocusChanged(focus);
	}

}
