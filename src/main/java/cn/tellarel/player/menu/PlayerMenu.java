/*
 * Drives the player's on-screen settings menu, which has source, episode, definition and aspect
 * panels, and the playback choices behind it. preparePlayback must run first: applySelection
 * builds the media data and a fresh EpisodeInfo, then creates or refreshes the episode, aspect,
 * definition and source panels. showMenu, onKeyEvent and resetButtonBackgrounds need all four
 * panels to exist. Key events go to whichever panel is active; if none is, the keys move focus
 * between the four buttons, open the focused panel, or close the menu. exitMenu can copy the
 * chosen source, definition and screen mode back into the shared BoxConfig before telling the
 * activity's PlayerCallback. The remaining methods report on, or step through, the current
 * source's URL segments, episodes and alternative sources.
 */
package cn.tellarel.player.menu;

import static cn.tellarel.utils.ResourceUtils.getDrawableId;
import static cn.tellarel.utils.ResourceUtils.getViewId;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import cn.tellarel.bean.MediaHeadInfo;
import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.lua.LuaController;
import cn.tellarel.log.AppUtils;
import cn.tellarel.log.AssetImageUtils;
import cn.tellarel.log.DebugLog;
import cn.tellarel.mediainfo.BoxConfig;
import cn.tellarel.mediainfo.MediaInfoLookup;
import cn.tellarel.proto.Channel;
import cn.tellarel.proto.IpInfo;
import cn.tellarel.ui.adapter.BasePanel;
import cn.tellarel.ui.adapter.DefinitionPanel;
import cn.tellarel.ui.adapter.EpisodePanel;
import cn.tellarel.ui.adapter.SourcePanel;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 视频源选区的类
 */
public final class PlayerMenu extends BasePlayer {
	/**
	 * Both slide animations move the settings view by a whole multiple of its own height, run for
	 * 300 ms and keep their end position through fillAfter.
	 */
	private Animation showAnimation;
	private Animation hideAnimation;
	
	private RelativeLayout sourceButton;
	private RelativeLayout aspectButton;
	private RelativeLayout definitionButton;
	private RelativeLayout episodeButton;
	private View episodeLayout;
	private View settingView;
	private FinalBitmap imageLoader;
	/**
	 * Package-private, like aspectMenu and the lists below, so other classes in this package can
	 * reach them; the listeners built here receive this menu.
	 */
	BasePanel definitionMenu;
	private BasePanel sourceMenu;
	BasePanel aspectMenu;
	private BasePanel episodeMenu;
	private Activity activity;
	
	/**
	 * Set by preparePlayback from the category "movie". When true the episode button is hidden and
	 * left/right navigation skips it.
	 */
	private boolean isMovie;
	/**
	 * Definition keys for the current source, replaced on each refreshDefinitions or selectSource.
	 * getListDuration uses its indices.
	 */
	ArrayList<String> definitions;
	ArrayList<MediaSource> sourceItems;
	ArrayList<String> aspectNames;

	// currently focused button: 0 source, 1 episode, 2 definition, 3 aspect
	private int focusIndex = 0;
	
	/**
	 * Changed together with menuShowing in showMenu and exitMenu. exitMenu checks only this flag,
	 * so a second call does not hide the view again.
	 */
	private boolean menuHidden = true;
	public boolean menuShowing = false;
	
	/**
	 * Finds the menu views by resource name and starts with the settings view hidden. The supplied
	 * config replaces the inherited source field only when it is non-null.
	 */
	public PlayerMenu(Activity activity, BoxConfig source, FinalBitmap imageLoader) {
		this.activity = activity;
		this.imageLoader = imageLoader;
		// The activity has to implement PlayerCallback; if it does not, this cast throws
		// ClassCastException.
		this.listener = (PlayerCallback) activity;

		settingView = activity.findViewById(getViewId(activity,"mi_play_setting"));
		episodeLayout = activity.findViewById(getViewId(activity,"linEpisodeLayout"));
		episodeButton = (RelativeLayout) activity.findViewById(getViewId(activity,"relBtnEpisode"));
		definitionButton = (RelativeLayout) activity.findViewById(getViewId(activity,"relBtnDef"));
		aspectButton = (RelativeLayout) activity.findViewById(getViewId(activity,"relBtnPro"));
		sourceButton = (RelativeLayout) activity.findViewById(getViewId(activity,"relBtnSource"));
		
		// Slides in from one full view height below its resting place (y 1.0 to 0.0). The hide
		// animation further down does the reverse.
		showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		showAnimation.setFillAfter(true);
		showAnimation.setDuration(300);
		hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				1.0f);
		hideAnimation.setFillAfter(true);
		hideAnimation.setDuration(300);
		
		setMenuVisibility(View.GONE);
		
		if (source != null) this.source = source;
	}

	/**
	 * 设置来源的菜单
	 */
	private void updateSourceMenu() {
		// Selects the entry whose id matches the playing source. If none matches, the first entry
		// (index 0) is selected.
		sourceItems = dataSource.getItems();
		int defaultSelectedIndex = 0;
		for (int i = 0; i < sourceItems.size(); i++) {
			if (sourceItems.get(i).id.equals(playInfo.source.id)) {
				defaultSelectedIndex = i;
				break;
			}
		}
		// The panel and its listeners are created only once. Later calls only move its selection
		// and replace its data.
		if (sourceMenu == null) {
			sourceMenu = new SourcePanel(activity, sourceItems, dataSource, defaultSelectedIndex, imageLoader);
			sourceMenu.setOnHideListener(new PanelBackCallback(this));
			sourceMenu.setOnItemSelectListener(new LibraryItemClickListener(this));
		} else {
			sourceMenu.setIndex(defaultSelectedIndex);
			sourceMenu.setData(sourceItems);
		}

	}

	/**
	 * Reset all button backgrounds.
	 */
	final void resetButtonBackgrounds() {
		// Puts every button back on the plain background, then refocuses focusIndex. That also
		// hides every panel and shows only the focused one.
		episodeButton.setBackgroundResource(getDrawableId(this.activity,"btn_mi_menu"));
		definitionButton.setBackgroundResource(getDrawableId(this.activity,"btn_mi_menu"));
		aspectButton.setBackgroundResource(getDrawableId(this.activity,"btn_mi_menu"));
		sourceButton.setBackgroundResource(getDrawableId(this.activity,"btn_mi_menu"));
		focusButton(focusIndex);
	}

	/**
	 * Rebuilds the playback choice for an episode. It returns -1 when no media info exists for the
	 * episode and 0 otherwise. The requested source id, definition and screen mode are kept where
	 * the media data allows it.
	 */
	private int applySelection(String sourceId, String definition, String screenMode, int episode) {
		// 构建播放信息
		this.dataSource = MediaInfoLookup.buildMediaInfo(episode);
		if (this.dataSource == null)
			return -1;

		// A new EpisodeInfo replaces the previous one each time, so every playInfo field must be
		// set again below.
		this.playInfo = new EpisodeInfo(this);
		ArrayList<MediaSource> sources = dataSource.getItems();
		
		// A null sourceId counts as not found, so the first source is used.
		boolean contained= false;
		for (int i = 0; i < sources.size(); i++) {
			if (sourceId == null)
				break;
			if (sources.get(i).id.equals(sourceId)) {
				contained = true;
				break;
			}
		}

		if (contained) {
			for (MediaSource source : sources) {
				if (source.id.equals(sourceId)) {
					playInfo.source = source;
					break;
				}
			}
		} else {
			// Needs at least one source; an empty list throws IndexOutOfBoundsException here.
			MediaSource source = dataSource.getItems().get(0);
			playInfo.source = source;
		}
		
		// 更新清晰度信息
		ArrayList<String> defs = dataSource.getDefinitions(playInfo.source.id);
		// A null definition is first replaced by the default quality key. Any requested key the
		// source does not offer goes through pickDefinition, which can return null.
		if (definition == null || !defs.contains(definition)) {
			if (definition == null)
				definition = PlayerSettings.getQualityKey(PlayerSettings.getDefaultQuality());
			definition = pickDefinition(definition, defs);
			playInfo.definition = definition;
		} else {
			playInfo.definition = definition;
		}
		
		// 更新画面比例
		playInfo.screenMode = screenMode;
		this.playInfo.episode = episode;

		// 更新source
		int type = Integer.valueOf(playInfo.source.id);
		// Source ids are parsed as integers just above, so a non-numeric id throws
		// NumberFormatException before the shared config is updated.
		source.setDefinition(playInfo.definition);
		source.setSourceId(type);
		String sourceName = playInfo.source.name;
		if (AppUtils.isNotBlank(sourceName))
			source.setSourceName(sourceName);
		source.setScreenMode(playInfo.screenMode);
		source.setEpisode(episode);

		// 更新panel信息
		if (episodeMenu == null) {
			// The episode panel shows the channel list of the current mediaBox, so preparePlayback
			// has to set MediaInfoLookup.mediaBox before this point.
			episodeMenu = new EpisodePanel(this.activity, source, MediaInfoLookup.mediaBox.getChannelList(), episode);
			episodeMenu.setOnHideListener(new MenuRefreshListener(this));
			episodeMenu.setOnItemSelectListener(new DefinitionItemClickListener(this));
		} else {
			episodeMenu.setIndex(episode);
			episodeMenu.setData(MediaInfoLookup.mediaBox.getChannelList());
		}
		if (aspectMenu == null) {
			//set the default selected menu item
			aspectNames = new ArrayList<String>();
			aspectNames.add("原始比例");
			aspectNames.add("铺满全屏");
			// Gives -1 when screenMode is neither of the two labels; that value is passed on
			// unchanged as the selected index.
			int indexOfRatio = aspectNames.indexOf(playInfo.screenMode);
			aspectMenu = new DefinitionPanel(this.activity,getViewId(this.activity,"linPro"), aspectNames, indexOfRatio);
			aspectMenu.setOnHideListener(new PanelHideCallback(this));
			aspectMenu.setOnItemSelectListener(new TrackSelectListener(this));
		} else {
			//set the default selected menu item
			int index = aspectNames.indexOf(playInfo.screenMode);
			aspectMenu.setIndex(index);
			aspectMenu.setData(aspectNames);
		}
		
		// 更新清晰度菜单
		refreshDefinitions();
		
		// 更新来源菜单
		updateSourceMenu();
		return 0;
	}

	/**
	 * 在可选择定义的列表里判断是否存在当前定义,不存在则选择一个
	 */
	private static String pickDefinition(String definition, ArrayList<String> definitions) {
    	// Falls back through the fixed order ori, shd, hd, sd, starting at the requested key and
    	// wrapping around. Example: "hd" with offered ["sd","ori"] tries hd, then sd, and returns
    	// "sd".
    	ArrayList<String> activeDefinitions = new ArrayList<String>();
		if (definition != null && definitions != null && definitions.size() != 0) {
			activeDefinitions.add("ori");
			activeDefinitions.add("shd");
			activeDefinitions.add("hd");
			activeDefinitions.add("sd");
			// A key outside the four known ones, a null key, or a null or empty offered list all
			// lead to null.
			int position = activeDefinitions.indexOf(definition);
			if (position != -1) {
				DebugLog.logDebug("box.ui", "当前的清晰度：" + definition);
				DebugLog.logDebug("box.ui", "可选择的清晰度：" + definitions.toString());
				String candidate;
				// All four positions are checked, so null after this loop means none of the known
				// keys is offered.
				for (int i = 0; i < 4; ++i) {
					candidate = activeDefinitions.get((position + i) % 4);
					if (definitions.contains(candidate))
						return candidate;
				}
			}
		}
		return null;
	}
	
	/**
	 * Switches to the source with the given id and keeps its panel selection in step. For the
	 * definition, it prefers the user's default quality, then the current definition, then the
	 * pickDefinition fallback.
	 */
	void selectSource(String id) {
		MediaSource mediaSource = null;
		for (int i = 0; i < sourceItems.size(); i++) {
			if (sourceItems.get(i).id.equals(id)) {
				mediaSource = sourceItems.get(i);
				sourceMenu.setIndex(i);
				break;
			}
		}
		// playInfo.source becomes null when no entry has this id.
		this.playInfo.source = mediaSource;
		definitions = this.dataSource.getDefinitions(id);
		DebugLog.logDebug("devlog", "设置源 id===" + id);
		DebugLog.logDebug("box.ui", "可选择的清晰度：" + definitions.toString());
		// When the source offers the default quality, that quality wins over whatever definition
		// was playing before.
		String def0 = PlayerSettings.getQualityKey(PlayerSettings.getDefaultQuality());
		int i = definitions.indexOf(def0);
		if (i != -1) {
			this.playInfo.definition = definitions.get(i);
			refreshDefinitions();
		} else {
			String def1 = playInfo.definition;
			int found = definitions.indexOf(def1);
			// If even pickDefinition finds nothing, the old definition stays and the definition
			// panel is not refreshed.
			if (found == -1) {
				def1 = pickDefinition(def1, definitions);
				if (def1 != null) {
					playInfo.definition = def1;
					refreshDefinitions();
				}
			} else {
				refreshDefinitions();
			}
		}
	}

	/**
	 * Hide the media setting box
	 */
	final void exitMenu(boolean save, boolean episodeChanged, int episode) {
		
		// The hide animation runs only when the menu is shown. The sound, the optional save and
		// the callback still happen on every call.
		if (!this.menuHidden) {
			DebugLog.logError("devlog", "setting view 隐藏");
			this.menuHidden = true;
			this.menuShowing = false;
			setMenuVisibility(View.GONE);
		}
		DebugLog.logDebug("box.ui", "按下：返回");
		
		if (save) {
			Cloudbox.getInstance().playSound(Cloudbox.SOUND_OK);
		} else {
			Cloudbox.getInstance().playSound(Cloudbox.SOUND_BACK);
		}
		
		// 更新source播放调整
		if (save) {
			// Only a save copies playInfo into the shared config; a cancel leaves the config as it
			// was for the callback.
			source.setDefinition(playInfo.definition);
			source.setSourceId(Integer.valueOf(playInfo.source.id));
			source.setSourceName(playInfo.source.name);
			source.setScreenMode(playInfo.screenMode);
		}

		// The listener receives the save flag and the episode values exactly as given; callers
		// inside this class pass false and -1.
		listener.onPlaybackChanged(this, save, episodeChanged, episode);
	}

	/**
	 * Only VISIBLE and GONE are handled. For VISIBLE the view is shown before sliding in; for GONE
	 * the slide-out starts before the view is hidden.
	 */
	private void setMenuVisibility(int val) {
		if (val == View.VISIBLE) {
			settingView.setVisibility(val);
			settingView.startAnimation(showAnimation);
		} else if (val == View.GONE) {
			settingView.startAnimation(hideAnimation);
			settingView.setVisibility(val);
		}
	}

	/**
	 * Focused and actived the given button in the bottom layout
	 * @param buttonTag 
	 */
	private void focusButton(int buttonTag) {
		// Every panel is hidden first, so at most one panel is visible afterwards. All four panels
		// must already exist.
		sourceMenu.hideView();
		episodeMenu.hideView();
		definitionMenu.hideView();
		aspectMenu.hideView();
		
		View v = null;
		switch(buttonTag) {
		case 0:
			v = sourceButton;
			sourceMenu.showView();
			break;
		case 1:
			v = episodeButton;
			episodeMenu.showView();
			break;
		case 2:
			v = definitionButton;
			definitionMenu.showView();
			break;
		case 3:
			v = aspectButton;
			aspectMenu.showView();
			break;
		}
		// An index outside 0..3 leaves focusIndex and the focus unchanged.
		if (v!=null) { 
			v.requestFocus();
			this.focusIndex = buttonTag;
		}
	}

	/**
	 * Get the title of current playing video
	 */
	public final String getTitle() {
		// Example: name "X" in category "variety" with label "3" gives "X（3期）". Any other category
		// besides movie, with episode 5, gives "X（第5集）".
		if (source == null) {
			return "";
		}
		DebugLog.logDebug("box.ui", "视频的频道：" + source.getCategory());
		if (source.getCategory().equalsIgnoreCase("movie")) {
			return source.getName();
		} else if (source.getCategory().equalsIgnoreCase("variety")) {
			return source.getName() + "（" + source.getEpisodeLabel() + "期）";
		} else {
			return source.getName() + "（第" + source.getEpisode() + "集）";
		}
	}
	
	/**
	 * Show the setting box
	 */
	public final void showMenu() {
		// Needs preparePlayback to have run, because the four panels are used here without a null
		// check.
		DebugLog.logDebug("devlog", "show menu");
		menuShowing = true;
		menuHidden = false;
		setMenuVisibility(View.VISIBLE);
		episodeMenu.deactivate();
		sourceMenu.deactivate();
		definitionMenu.deactivate();
		aspectMenu.deactivate();
		
		// Movies have no episode button, so focus starts on the source button; other categories
		// start on the episode button.
		if (isMovie) {
			focusIndex = 0;
		}else{
			focusIndex = 1;
		}
		resetButtonBackgrounds();
		Cloudbox.getInstance().playSound(Cloudbox.SOUND_SLIDE);
	}

	/**
	 * Start the play of given source information
	 */
	public final int preparePlayback(IpInfo mediaBox) {
		// Sets the lookup's global mediaBox, which every later lookup call in this class reads.
		MediaInfoLookup.mediaBox = mediaBox;
		//剩余不足10秒时切到下一集，没有下一集则从头播放
		if (source.getPlayPosition() > 0) {
			DebugLog.logError("box.ui", "视频总时长：" + source.getDuration() +" 视频已经播放的长度：" + source.getPlayPosition());
			// Example: duration 3,600,000 ms with 3,595,000 ms played leaves 5,000 ms, under the
			// 10,000 ms limit, so playback moves on.
			int leftMs = source.getDuration() - source.getPlayPosition();
			if (leftMs < 10000) {
				int type = source.getEpisode();
				
				// 没有下一集，就将视频重新开始播放
				if (!MediaInfoLookup.hasChannel(type + 1)) {
					// Without a next episode the position and the time text are both reset. With a
					// next episode, only the position is reset.
					source.setPlayPosition(0);
					source.setPlayTimeText("00:00:00");
				} else {
					source.setEpisode(type + 1);
					source.setPlayPosition(0);
				}
			}
		}

		// The requested definition is always the user's default quality, not the one stored in the
		// config. applySelection adjusts it to what the source offers.
		String definitionTag = PlayerSettings.getQualityKey(PlayerSettings.getDefaultQuality()); 
		String sourceTag = source.getSourceName();
		String ratioTag = PlayerSettings.getScreenMode();

		DebugLog.logError("box.ui", "清晰度：" + definitionTag);
		DebugLog.logError("box.ui", "源：" + sourceTag);
		DebugLog.logError("box.ui", "播放尺寸：" + ratioTag);
		if (source.getCategory().equalsIgnoreCase("movie")) {
			isMovie = true;
			episodeButton.setVisibility(View.GONE);
		}else{
			isMovie = false;
			episodeButton.setVisibility(View.VISIBLE);
		}
		// On failure the LuaController is not created and -1 is returned to the caller.
		int result = applySelection(source.getSourceId() + "", definitionTag, ratioTag, source.getEpisode());
		if (result == -1) return result;
		
		this.controller = new LuaController(activity, this);
		return 0;
	}

	/**
	 * Sets the segment position that hasNextSegment advances and playEpisode resets to 0.
	 */
	public final void setSegmentIndex(int segmentIndex) {
		this.currentIndex = segmentIndex;
	}
	
	/**
	 * Get the source of the current video
	 */
	@Override
	public final String getSourceName() {
		return this.source == null ? "" : this.source.getSourceName();
	}

	/**
	 * Codes 2004 and 2005 close the menu without saving, even while a panel is active. Every other
	 * code goes first to the active panel, checked in the order episode, source, definition,
	 * aspect.
	 */
	public final void onKeyEvent(int eventCode) {
		if (eventCode == 2005 || eventCode == 2004) {
			exitMenu(false, false, -1);
			return;
		}
		if (episodeMenu.isActive()) {
			episodeMenu.handleKey(eventCode);
			return;
		}
		if (sourceMenu.isActive()) {
			sourceMenu.handleKey(eventCode);
			return;
		}
		if (definitionMenu.isActive()) {
			definitionMenu.handleKey(eventCode);
			return;
		}
		if (aspectMenu.isActive()) {
			aspectMenu.handleKey(eventCode);
			return;
		}
		
		View v = null;
		switch(eventCode) {
		// 上下键
		case 1999:
		case 2000:
			DebugLog.logDebug("box.ui", "按下：上 | 下");
			// Code 1999 only plays the edge sound. Code 2000 activates the panel of the focused
			// button and marks that button with a translucent white background.
			if(eventCode==1999){
				Cloudbox.getInstance().playSound(Cloudbox.SOUND_EDGE);
				return;
			}
			switch(focusIndex) {
			case 0:
				sourceMenu.activate();
				v = sourceButton;
				break;
			case 1:
				episodeMenu.activate();
				v = episodeButton;
				break;
			case 2:
				definitionMenu.activate();
				v = definitionButton;
				break;
			case 3:
				aspectMenu.activate();
				v = aspectButton;
				break;
			}
			if (v != null) {
				v.setBackgroundColor(0x22ffffff);
			}

			Cloudbox.getInstance().playSound(Cloudbox.SOUND_MOVE);
			break;
		// 左右键
		case 2001:
		case 2002:
			// Code 2001 moves focus in the cycle 0→1→3→2→0 and code 2002 moves it the reverse way.
			// For movies, button 1 is skipped between 0 and 3.
			if (eventCode == 2001) {
				switch(focusIndex) {
				case 0:
					if(isMovie){
						focusButton(3);
					}else{
						focusButton(1);
					}
					break;
				case 1:
					focusButton(3);
					break;
				case 2:
					focusButton(0);
					break;
				case 3:
					focusButton(2);
					break;
				}
			} else if (eventCode == 2002) {
				switch(focusIndex) {
				case 0:
					focusButton(2);
					break;
				case 1:
					focusButton(0);
					break;
				case 2:
					focusButton(3);
					break;
				case 3:
					if(isMovie){
						focusButton(0);
					}else{
						focusButton(1);
					}
					break;
				}
			}
			Cloudbox.getInstance().playSound(Cloudbox.SOUND_MOVE);
			break;
		// Closes the menu without saving and without playing a sound here; exitMenu plays the back
		// sound itself.
		case 2003:
			exitMenu(false, false, -1);
			break;
		case 2004:
		case 2005:
			Cloudbox.getInstance().playSound(Cloudbox.SOUND_BACK);
			exitMenu(false, false, -1);
			break;
		}
	}
	
	public final float getListDuration() {
		// A value is returned only when the URL type is 1. The definition's position in the
		// definitions list serves as the index, so that list must belong to the current source.
		if (dataSource != null && dataSource.getUrlType(playInfo.source.id, playInfo.definition) == 1) {
			return dataSource
					.getDuration(playInfo.source.id, definitions.indexOf(playInfo.definition));
		} else {
			return 0;
		}
	}
	
	/**
	 * Looks up the segment list again for the current source and definition on each call.
	 */
	public final ArrayList<UrlSegment> getSegments() {
		String sourceTag = playInfo.source.id;
		String definitionTag = playInfo.definition;
		return dataSource.getUrlList(sourceTag, definitionTag).segments;
	}

	public final void setPlayPosition(int milliseconds) {
		if (this.source != null) {
			this.source.setPlayPosition(milliseconds);
			this.source.setPlayTimeText(AssetImageUtils.formatDuration(milliseconds));
		}
	}

	/**
	 * Returns false and changes nothing when the next episode does not exist.
	 */
	public final boolean playNextEpisode() {
		return this.playEpisode(source.getEpisode() + 1);
	}

	/**
	 * Passes the episode number as text to selectSource as a source id, then closes the menu with
	 * save set.
	 */
	public final void selectEpisode(int episode) {
		this.selectSource(episode+"");
		this.exitMenu(true, false, -1);
	}

	public final boolean playEpisode(int episode) {
		// playInfo must already exist, because its source, definition and screen mode are carried
		// over to the new episode.
		boolean ret = MediaInfoLookup.hasChannel(episode);
		if (ret) {
			Channel ch = MediaInfoLookup.findChannel(episode);
			source.setPlayPosition(0);
			source.setEpisodeLabel(ch.getTag());

			// The result of applySelection is ignored here, so the method returns true even when
			// no media info was built for the episode.
			this.applySelection(playInfo.source.id, playInfo.definition, playInfo.screenMode, episode);
			currentIndex = 0;
		}
		return ret;
	}

	/**
	 * currentIndex moves forward on every call, whatever the result. Example: 3 segments with
	 * currentIndex 1 gives true and leaves currentIndex at 2.
	 */
	public final boolean hasNextSegment() {
		int size = dataSource.getUrlList(playInfo.source.id, playInfo.definition).segments.size();
		boolean hasNext = size > currentIndex + 1;
		currentIndex++;
		return hasNext;
	}
	
	public final String getDefinition() {
		return this.playInfo.definition;
	}
	
	public final int getAspectRatioIndex() {
		// With no playInfo, an empty mode string is passed to PlayerSettings.
		return PlayerSettings.toScreenModeIndex(this.playInfo != null ? this.playInfo.screenMode : "");
	}
	
	public final String getVideoTitle() {
		return this.source.getName();
	}

	public final String getMediaId() {
		return this.source.getMediaId();
	}

	@Override
	public final void refreshDefinitions() {
		// Re-reads the current source's definitions and maps each one to its display label. The
		// panel's selected index is the current definition's position, or -1 when it is absent.
		definitions = this.dataSource.getDefinitions(playInfo.source.id);

		ArrayList<String> definitionNames = new ArrayList<String>();
		for (String d : definitions) {
			definitionNames.add(PlayerSettings.getQualityLabel(d));
		}
		int selectedDefinition = definitions.indexOf(playInfo.definition);
		
		// Until this first call definitionMenu is null, so applySelection has to reach here before
		// focusButton or showMenu runs.
		if (definitionMenu == null) {
			definitionMenu = new DefinitionPanel(this.activity,getViewId(this.activity,"linDef"), definitionNames, selectedDefinition);
			definitionMenu.setOnHideListener(new PanelCloseCallback(this));
			definitionMenu.setOnItemSelectListener(new ListSelectListener(this));
		} else {
			definitionMenu.setIndex(selectedDefinition);
			definitionMenu.setData(definitionNames);
		}
	}

	/**
	 * Both the intro end and the outro start come from the lookup, using the episode, source id
	 * and definition stored in the config; with no config they give 0.
	 */
	public final float getIntroEnd() {
		return this.source == null 
				? 0 : MediaInfoLookup.getIntroEnd(source.getEpisode(), source.getSourceId(), source.getDefinition());
	}

	public final float getOutroStart() {
		return this.source == null ? 0 
				: MediaInfoLookup.getOutroStart(source.getEpisode(), source.getSourceId(), source.getDefinition());
	}

	public final BoxConfig getPlaybackInfo() {
		return source;
	}
	
	public final int getPlayedLength() {
		return this.source == null ? 0 : this.source.getPlayPosition();
	}

	public final int getUrlType() {
		return this.dataSource != null ? this.dataSource.getUrlType(playInfo.source.id, playInfo.definition) : 0;
	}
	
	/**
	 * Returns head info only when the current source has headSwitch set. A missing data source, an
	 * empty list, or no matching source gives null.
	 */
	public final ArrayList<MediaHeadInfo> getHeadInfoList() {
		if(dataSource==null)return null;
		ArrayList<MediaSource> sources = dataSource.getItems();
		if(sources==null||sources.size()==0)return null;
		for (MediaSource source : sources) {
			if (source.id.equals(playInfo.source.id)) {
				return source.headSwitch ? source.headInfos : null;
			}
		}
		return null;
	}

	/**
	 * Finds the source after the playing one in list order and wraps around at the end. Example:
	 * three sources playing index 2 gives (2+3+1)%3 = 0.
	 */
	public final int getNextSourceId() {
		ArrayList<MediaSource> lists = dataSource.getItems();
		if(lists.size()==1)return -1;
		int playingPosition = -1;
		for (int i = 0; i < lists.size(); ++i) {
			if (lists.get(i).id.equals(playInfo.source.id)) {
				playingPosition = i;
				break;
			}
		}
		if (playingPosition == -1)
			return -1;
		int nextSourceIndex = (playingPosition + lists.size() + 1) % lists.size();
		// Each call marks the playing source as visited. Once the next one is also marked, -1 ends
		// the rotation instead of cycling through the sources again.
		lists.get(playingPosition).isSelected = true;
		if (lists.get(nextSourceIndex).isSelected)
			return -1;
		return Integer.parseInt(lists.get(nextSourceIndex).id);
	}

	/**
	 * The tip names the source from the config, so it reflects the config's source name rather
	 * than playInfo.
	 */
	public final String getPlayingTip() {
		return (this.source == null ? "" : "正在前往" + this.source.getSourceName() + "为您播放");
	}

}
