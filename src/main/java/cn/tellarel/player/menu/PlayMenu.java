/*
 * Drives the on-screen playback settings panel for a remote-controlled player, with source,
 * episode, definition and aspect-ratio tabs built from the media info of the current episode.
 * play() picks three or four tabs from the category and calls setupPlayer. setupPlayer resolves
 * the source, definition, screen mode and episode into playInfo, copies them into the BoxConfig
 * held in source, and rebuilds the lists. showMenu slides the panel in; handleKey moves between
 * tabs and list items and restarts a 4-second hide timer; goBack copies playInfo into source when
 * saving and reports to the activity's PlayerCallback. The remaining getters answer the player
 * about segments, durations, intro and outro times and fallback sources.
 */
package cn.tellarel.player.menu;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import cn.tellarel.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Iterator;

import net.tsz.afinal.FinalBitmap;

/**
 * 播放设置菜单：来源、清晰度、剧集、比例
 * 
 * 线程：<br>
 * PlayMenu -> hideHandler - to hide setting<br>
 * 
 * 控件:<br>
 * sourceList, OnItemClickListener, OnItemSelectedListener <br>
 * definitionList, OnItemClickListener, OnItemSelectedListener<br>
 * relEpisode<br>
 * proportionList, OnItemClickListener, OnItemSelectedListener<br>
 */
public final class PlayMenu extends BasePlayer {

    //tab
    public static int tabSource = 0;//刚进入setting时始终选择第一个
    /**
     * The tab indices are static and rewritten by play(), so every instance shares them. For a
     * movie only source, definition and proportion are renumbered 0 to 2, and tabEpisode keeps the
     * value 1, equal to tabDefinition; handleKey tests the definition branch before the episode
     * branch.
     */
    public static int tabEpisode = 1;
    public static int tabDefinition = 2;
    public static int tabProportion = 3;
    /**
     * Index of the highlighted tab, compared against the static tab indices; showMenu resets it to
     * 0, the source tab.
     */
    private int currentTab;//当前的tab

    //数据 - 播放源Adapter, 分辨率adapter, 比例adapter, 播放源列表, 清晰度列表, 比例选择
    SourceListAdapter sourceAdapter;
    ResolutionAdapter definitionAdapter;
    PlaySettingAdapter ratioAdapter;
    ArrayList<MediaSource> sources;
    /**
     * Definitions of the selected source, refilled by refreshDefinitions and applySourceId;
     * handleKey treats null or a single entry as an edge.
     */
    ArrayList<String> qualityList;
    /**
     * The two screen-mode labels; playInfo.screenMode is matched against them by text, so a mode
     * outside the list selects index -1.
     */
    ArrayList<String> ratioOptions;
    
    //界面 - 根布局，tab布局，列表布局
    View settingView;
    private RelativeLayout definitionLayout;
    private RelativeLayout sourceLayout;
    private RelativeLayout proportionLayout;
    private RelativeLayout episodeLayout;
    ListView sourceList;
    private ListView definitionList;
    private ListView proportionList;

    //界面 - 剧集选择
    private RelativeLayout episodeContainer;
    private TextView episodeText;

    //界面 - 标题
    private TextView playNameText;

    //状态
    private int tabCount = 0;//3（电影）或者4（电视剧）
    /**
     * hidden is true while the panel is closed, and goBack only fades out the current tab when it
     * is false; tabCount stays 0 until play() sets it to 3 or 4.
     */
    boolean hidden = true;
    public boolean menuShowing;
    boolean animating;
    /**
     * While true, handleKey drops every key without restarting the hide timer.
     */
    boolean keyLocked;
    
    /**
     * A delayed message with code 111 on this handler is the hide timer; resetHideTimer and goBack
     * remove it by that code.
     */
    private Handler hideHandler = new PanelHandler(this);
    Activity activity;
    /**
     * Last confirmed episode; playInfo.episode can run ahead of it while the user browses the
     * episode tab, and Enter or a tab change brings the two back in line.
     */
    private int episodeIndex;

    FinalBitmap imageLoader;

    public PlayMenu(Activity activity, BoxConfig config, FinalBitmap imageLoader) {
        this.currentTab = tabSource;
        this.activity = activity;
        this.imageLoader = imageLoader;
        // The activity must implement PlayerCallback, or this cast throws ClassCastException.
        this.listener = (PlayerCallback)activity;

        this.settingView = this.activity.findViewById(ResourceUtils.getViewId(this.activity, "play_setting"));
        this.definitionLayout = (RelativeLayout)this.activity.findViewById(ResourceUtils.getViewId(this.activity, "definition_layout"));
        this.definitionList = (ListView)this.activity.findViewById(ResourceUtils.getViewId(this.activity, "definitionList"));
        this.sourceLayout = (RelativeLayout)this.activity.findViewById(ResourceUtils.getViewId(this.activity, "source_layout"));
        this.sourceList = (ListView)this.activity.findViewById(ResourceUtils.getViewId(this.activity, "sourceList"));
        this.proportionLayout = (RelativeLayout)this.activity.findViewById(ResourceUtils.getViewId(this.activity, "proportion_layout"));
        this.proportionList = (ListView)this.activity.findViewById(ResourceUtils.getViewId(this.activity, "proportionList"));
        this.episodeLayout = (RelativeLayout)this.activity.findViewById(ResourceUtils.getViewId(this.activity, "episode_layout"));
        this.episodeContainer = (RelativeLayout)this.activity.findViewById(ResourceUtils.getViewId(this.activity, "relEpisode"));
        this.episodeText = (TextView)this.activity.findViewById(ResourceUtils.getViewId(this.activity, "tvEpisode"));
        this.playNameText = (TextView)this.activity.findViewById(ResourceUtils.getViewId(this.activity, "playName"));

        // The panel starts invisible; showMenu makes it visible.
        this.settingView.setVisibility(View.INVISIBLE);
        // A null config leaves source as it was.
        if (config != null)
            this.source = config;
    }

    /**  保留4000毫秒以隐藏播放中的settingView部分  */
    final void resetHideTimer() {
    	// Removing before sending keeps at most one hide message pending, so each key press
    	// restarts the full 4000 ms countdown instead of stacking timers.
    	hideHandler.removeMessages(111);
    	hideHandler.sendEmptyMessageDelayed(111, 4000);
    }

    /**  更新剧集和标题显示  */
    private void updateTitles() {
        // Only teleplays refresh the episode label here; other categories keep whatever text was
        // last set.
        if (source.getCategory().equalsIgnoreCase("teleplay")) {
            this.episodeText.setText("" + source.getEpisodeLabel());
        }
        this.playNameText.setText(getPlayTitle());
    }

    /**  初始化来源列表  */
    private void initSourceList() {
        // Rebuilt from dataSource on every setupPlayer call; the highlighted row is the first
        // whose id matches playInfo.source.
        this.sources = this.dataSource.getItems();
        this.sourceAdapter = new SourceListAdapter(this, this.sources);
        for (int i = 0; i < this.sources.size(); i++) {
            if (this.sources.get(i).id.equals(playInfo.source.id)) {
            	this.sourceAdapter.setSelectedIndex(i);
                break;
            }
        }
        this.sourceList.setAdapter(this.sourceAdapter);
        // Lists start non-focusable; handleKey makes one focusable only when the down key enters
        // it.
        this.sourceList.setFocusable(false);
        this.sourceList.setOnItemClickListener(new EpisodeIdClickListener(this));
        this.sourceList.setOnItemSelectedListener(new IdSelectionListener(this));
    }

    private int getMenuOffset() {
        // Resource dimension in pixels, truncated to int; all four panel animations use it as
        // their slide distance.
        return (int)(this.activity.getResources().getDimension(ResourceUtils.getDimenId(this.activity, "dip_80")));
    }

    /**  隐藏播放setting  */
    final void hideSettingView() {
        DebugLog.logError("libin",  "setting view 隐藏");
        this.hidden = true;
        
        // The else branch covers the episode tab, which shows a container rather than a list and
        // so has no list focus to reset.
        if (currentTab == tabSource) {
            fadeOutView(sourceList);
            resetListFocus(sourceList);
        } else if (currentTab == tabDefinition) {
            fadeOutView(definitionList);
            resetListFocus(definitionList);
        } else if (currentTab == tabProportion) {
            fadeOutView(proportionList);
            resetListFocus(proportionList);
        } else {
            fadeOutView(episodeContainer);
        }
    }

    /**
     * Resolves the play state for one episode and returns 0, or -1 when no media info exists for
     * it. The requested source id is used if present, otherwise the first item. The requested
     * quality is used if that source offers it, otherwise the default quality passed through
     * pickQuality, which can give null. The result goes into playInfo and is mirrored into source.
     * Titles, definition list and source list are then rebuilt in that order, since the last two
     * read playInfo.source.
     */
    private int setupPlayer(final String srcId, String quality, String scaleMode, int episode) {
        this.dataSource = MediaInfoLookup.buildMediaInfo(episode);
        if (this.dataSource == null) {
            return -1;
        }
        
        this.playInfo = new EpisodeInfo(this);
        
        // This loop only checks that srcId exists; a null srcId never matches and falls through to
        // the first item.
        boolean isFound = false;
        final ArrayList<MediaSource> mediaList = this.dataSource.getItems();
    	// 找到播放的源（sourceId）
        for (int i = 0; i < mediaList.size(); i++) {
        	final MediaSource media = mediaList.get(i);
            if (srcId != null && media.id.equals(srcId)) {
                isFound = true;
                break;
            }
        }
        if (isFound) {
        	MediaSource playingSource = null;
            for (MediaSource src : mediaList) {
                if (src.id.equals(srcId)) {
                    playingSource = src;
                    break;
                }
            }
            this.playInfo.source = playingSource;
        } else {
        	//for null sourceId
            this.playInfo.source = this.dataSource.getItems().get(0);
        }
        // 找到播放的清晰度（quality）
    	final ArrayList<String> qualities = this.dataSource.getDefinitions(this.playInfo.source.id);
        // Example: quality "hd" with qualities [shd, hd] keeps "hd"; with [shd, ori] it goes to
        // pickQuality, which returns "ori".
        if (quality != null && qualities.contains(quality)) {
            this.playInfo.definition = quality;
        } else {
        	//for null quality
        	if(quality == null)
        		quality = PlayerSettings.getQualityKey(PlayerSettings.getDefaultQuality());
            this.playInfo.definition = pickQuality(quality, qualities);
        }
        
        //保存信息
        this.playInfo.screenMode = scaleMode;
        this.episodeIndex = episode;
        this.playInfo.episode = episode;
        
        
        // The source id must be numeric text; Integer.valueOf throws NumberFormatException
        // otherwise.
        int sort = Integer.valueOf(this.playInfo.source.id);
        this.source.setDefinition(this.playInfo.definition);
        this.source.setSourceId(sort);
        String sourceName = this.playInfo.source.name;
        // A blank name leaves the previously saved source name in place.
        if(AppUtils.isNotBlank(sourceName)) {
			this.source.setSourceName(sourceName);
        }
        this.source.setScreenMode(this.playInfo.screenMode);
        this.source.setEpisode(episode);
        
        //初始化 比例 tab
        this.ratioOptions = new ArrayList<String>();
        this.ratioOptions.add("原始比例");
        this.ratioOptions.add("铺满全屏");
        this.ratioAdapter = new PlaySettingAdapter(this, this.ratioOptions);
        this.ratioAdapter.setSelectedIndex(this.ratioOptions.indexOf(this.playInfo.screenMode));
        this.proportionList.setAdapter(this.ratioAdapter);
        this.proportionList.setFocusable(false);
        this.proportionList.setOnItemClickListener(new EpisodeItemClickListener(this));
        this.proportionList.setOnItemSelectedListener(new EpisodeSelectionListener(this));
        
        //其它更新：包括 setting 中的title，清晰度列表，来源列表
        updateTitles();
        refreshDefinitions();
        initSourceList();
        
        return 0;
    }

    /**
     * 通过数组选出 所选清晰度 的最优选项
     * @param quality 所选的清晰度
     * @param qualityList 清晰度列表
     * @return 最优的清晰度，没有则为 null
     */
    private static String pickQuality(String quality, ArrayList<String> qualityList) {
        String result = null;
        if (quality == null || qualityList == null || qualityList.size() == 0) { //in case!
            return result;
        }

        //已知 scaleList
        //例如 quality=hd, qualityList=[shd, hd, ori]
        ArrayList<String> scaleList = new ArrayList<String>();
        scaleList.add("ori");
        scaleList.add("shd");
        scaleList.add("hd");
        scaleList.add("sd");
        
        //获取所选清晰度的位置
        int position = -1;
        if (quality != null) {
            position = scaleList.indexOf(quality);
        }
        
        if (position != -1) {
        	//打印
        	DebugLog.logDebug("box.ui", "当前的清晰度：" + quality);
        	DebugLog.logDebug("box.ui", "可选择的清晰度：" + qualityList.toString());
        	//选出最优选项
            for (int i = 0; i < scaleList.size(); i++) {
            	result = scaleList.get((position + i) % scaleList.size());
                if (qualityList.contains(result)) {
                    return result;
                }
            }
            return null;
        }
        return result;
    }

    /**
     * Returns a list to its idle state: no focus, first row selected, and not focusable until the
     * down key enters it again.
     */
    private static void resetListFocus(ListView listView) {
        listView.clearFocus();
        listView.setSelection(0);
        listView.setFocusable(false);
    }

    /**  显示来源支持的最高清晰度  */
    void showSourceTip(TextView view, String srcId) {
        ArrayList<String> definitions = this.dataSource.getDefinitions(srcId);
        String tip = "";
        if (definitions.contains("ori")) {
            tip = "支持蓝光";
        } else if (definitions.contains("shd")) {
            tip = "支持超清";
        }
        view.setText(tip);
    }

    /**
     * 更改来源
     * @param newSrcId 来源 id
     */
    void applySourceId(String newSrcId) {
        MediaSource newSource = null;
        for (int i = 0; i < this.sources.size(); i++) {
        	final MediaSource source = this.sources.get(i);
            if (source.id.equals(newSrcId)) {
            	this.sourceAdapter.setSelectedIndex(i);
                newSource = source;
                break;
            }
        }
        this.qualityList = this.dataSource.getDefinitions(newSrcId);
        
        DebugLog.logDebug("libin",  "设置源 id===" +  newSrcId);
        DebugLog.logDebug("box.ui", "可选择的清晰度：" + this.qualityList.toString());
        String qualityKey = PlayerSettings.getQualityKey(PlayerSettings.getDefaultQuality());
        // Example: default key "shd" with new list [hd, sd] gives -1; a current definition "hd" is
        // kept as is, while a current "ori" goes to pickQuality and becomes "hd".
        int position = this.qualityList.indexOf(qualityKey);
        if (position == -1) {

            String oldUrl = this.playInfo.definition;
            int index = this.qualityList.indexOf(oldUrl);
            if (index == -1) {
                String result = pickQuality(oldUrl, this.qualityList);
                if (result == null) {
                    return;
                }
                
                this.playInfo.definition = result;
                this.definitionAdapter.setSelectedIndex(this.qualityList.indexOf(result));
            }
        } else {
            this.playInfo.definition = this.qualityList.get(position);
            this.definitionAdapter.setSelectedIndex(this.qualityList.indexOf(this.qualityList.get(position)));
        }
        
        this.playInfo.source = newSource;
    }

    /**
     * 退出设置
     * @param save 是否保存当前设置
     * @param episodeChanged 是否重新播放当前视频
     * @param episode 要播放的剧集
     */
    final void goBack(boolean save, boolean episodeChanged, int episode) {
    	hideHandler.removeMessages(111);
        
        // Only fades out when the panel is still open.
        if (!hidden)
            hideSettingView();
        DebugLog.logDebug("box.ui", "按下：返回");
        Cloudbox.getInstance().playSound(Cloudbox.SOUND_BACK);
        
        if (save) {
            this.source.setDefinition(this.playInfo.definition);
            this.source.setSourceId(Integer.valueOf(this.playInfo.source.id));
            this.source.setSourceName(this.playInfo.source.name);
            this.source.setScreenMode(this.playInfo.screenMode);
        }
        this.listener.onPlaybackChanged(this, save, episodeChanged, episode);
    }

    /**  隐藏设置  */
    private void fadeOutView(View menu) {
        // Alpha is forced to 1 so the fade always starts from fully visible.
        menu.setAlpha(1.0F);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(menu, "alpha", 1.0F, 0.0F);
        ObjectAnimator position = ObjectAnimator.ofFloat(menu, "translationY", getMenuOffset(), 0.0F);

        AnimatorSet set = new AnimatorSet();
        set.setTarget(menu);
        set.play(alpha).with(position);
        set.setDuration(400);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new PanelFadeListener(this, menu));
        set.start();
    }

    /**
     * The argument is a visibility constant used as a flag: GONE clears the highlight, and any
     * other value paints backgroundColor1. The source, proportion and episode setters below follow
     * the same rule for their layouts.
     */
    private void setDefinitionBackground(int i) {
        if (i == View.GONE) {
            this.definitionLayout.setBackgroundDrawable(null);
        } else {
            this.definitionLayout.setBackgroundResource(ResourceUtils.getColorId(this.activity, "backgroundColor1"));
        }
    }

    final void setSourceBackground(int i) {
        if (i == View.GONE) {
            this.sourceLayout.setBackgroundDrawable(null);
        } else {
            this.sourceLayout.setBackgroundResource(ResourceUtils.getColorId(this.activity, "backgroundColor1"));
        }
    }

    private void setProportionBackground(int i) {
        if (i == View.GONE) {
            this.proportionLayout.setBackgroundDrawable(null);
        } else {
            this.proportionLayout.setBackgroundResource(ResourceUtils.getColorId(this.activity, "backgroundColor1"));
        }
    }

    private void setEpisodeBackground(int i) {
        if (i == View.GONE) {
            this.episodeLayout.setBackgroundDrawable(null);
        } else {
            this.episodeLayout.setBackgroundResource(ResourceUtils.getColorId(this.activity, "backgroundColor1"));
        }
    }
    
    /**
     * Index 0 maps to source, 1 to definition, 2 to episode and 3 to proportion, independent of
     * the static tab indices; any other index returns null. showMenu passes all four to blank each
     * background.
     */
    private RelativeLayout getTabLayout(int index){
    	RelativeLayout tabLayout = null;
    	switch (index) {
		case 0:
			tabLayout = this.sourceLayout;
			break;
		case 1:
			tabLayout = this.definitionLayout;
			break;	
		case 2:
			tabLayout = this.episodeLayout;
			break;	
		case 3:
			tabLayout = this.proportionLayout;
			break;	
		}
    	return tabLayout;
    }

    /**  获取视频描述信息，格式：xxx（yyy） <br> 1.teleplay：6（1） <br> 2.movie：6  */
    public final String getPlayTitle() {
        String title = "";
        if (source == null) {
            return title;
        }

        DebugLog.logDebug("box.ui", "视频的频道：" + source.getCategory());
        if (source.getCategory().equalsIgnoreCase("movie"))
        	title = source.getName();
        else if (source.getCategory().equalsIgnoreCase("variety"))
        	title = source.getName() + "（" + source.getEpisodeLabel() + "期）";
        else
        	title = source.getName() + "（" + "第" + source.getEpisode() + "集）";
        
        return title;
    }

    /**
     * Opens the panel on the source tab. It restarts the hide timer, marks the panel shown,
     * refreshes existing adapters, blanks all four tab backgrounds, updates the titles, and slides
     * the panel from one offset above into place over 300 ms. Definitions are rebuilt only once
     * setupPlayer has created their adapter, since refreshDefinitions reads dataSource and
     * playInfo.
     */
    public final void showMenu() {
        resetHideTimer();
        DebugLog.logDebug("libin",  "show menu");

        this.menuShowing = true;
        this.hidden = false;
        
        //刷新数据
        if(this.sourceAdapter!=null){
        	this.sourceAdapter.notifyDataSetChanged();
        }
        if(this.ratioAdapter !=null){
        	this.ratioAdapter.notifyDataSetChanged();
        }
        
        if (definitionAdapter != null) {
			refreshDefinitions();
		}
        
        //背景重置
        this.currentTab = 0;
        getTabLayout(0).setBackgroundResource(ResourceUtils.getDrawableId(this.activity, "blank"));
        getTabLayout(1).setBackgroundResource(ResourceUtils.getDrawableId(this.activity, "blank"));
        getTabLayout(2).setBackgroundResource(ResourceUtils.getDrawableId(this.activity, "blank"));
        getTabLayout(3).setBackgroundResource(ResourceUtils.getDrawableId(this.activity, "blank"));
        
        //title重置
        updateTitles();

        //动画
        View menu = this.settingView;
        menu.setVisibility(View.VISIBLE);
        ObjectAnimator objAnim = ObjectAnimator.ofFloat(menu, "translationY", -getMenuOffset(), 0.0F);
        AnimatorSet set = new AnimatorSet();
        set.setTarget(menu);
        set.play(objAnim);
        set.setDuration(300);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new PanelAnimatorListener(this));
        set.start();
    }

    /**
     * 播放
     * @param ip 新的播放信息
     * @return 0 成功，-1 失败
     */
    public final int play(IpInfo ip) {
        MediaInfoLookup.mediaBox = ip;

        //快结束时播放下一集
        if (this.source.getPlayPosition() > 0) { //already played
        	DebugLog.logError("box.ui", "视频总时长：" + this.source.getDuration() + " 视频已经播放的长度：" + this.source.getPlayPosition());
            if (this.source.getDuration() - this.source.getPlayPosition() < 10000) {
                int episode = this.source.getEpisode();
                if (MediaInfoLookup.hasChannel(episode + 1)) {
                    this.source.setEpisode(this.source.getEpisode() + 1);
                    this.source.setPlayPosition(0);
                } else {
                    this.source.setPlayPosition(0);
                    this.source.setPlayTimeText("00:00:00");
                }
            }
        }

        //其它设置
        String quality = PlayerSettings.getQualityKey(PlayerSettings.getDefaultQuality());
        // The source name is only logged here.
        String sourceName = this.source.getSourceName();
        String screenMode = PlayerSettings.getScreenMode();
        DebugLog.logError("box.ui", "清晰度：" + quality);
        DebugLog.logError("box.ui", "源：" + sourceName);
        DebugLog.logError("box.ui", "播放尺寸：" + screenMode);
        
        // 初始化 setting
        if (this.source.getCategory().equalsIgnoreCase("movie")) {
            tabCount = 3;
            this.activity.findViewById(ResourceUtils.getViewId(this.activity, "frameEpisode")).setVisibility(View.GONE);
            tabSource = 0;
            tabDefinition = 1;
            tabProportion = 2;
        } else {
            tabCount = 4;
            this.activity.findViewById(ResourceUtils.getViewId(this.activity, "frameEpisode")).setVisibility(View.VISIBLE);
            tabSource = 0;
            tabEpisode = 1;
            tabDefinition = 2;
            tabProportion = 3;
        }

        //执行设置
        String srcId = "" + this.source.getSourceId();
        int episode = this.source.getEpisode();
        if (setupPlayer(srcId, quality, screenMode, episode) != -1) {
            // The controller is created only after a successful setup.
            this.controller = new LuaController(this.activity, this);
            return 0;
        }
        
        return -1;
    }

    /**
     * Sets the segment position that hasNextSegment advances.
     */
    public final void setSegmentIndex(int segmentIndex) {
        this.currentIndex = segmentIndex;
    }

    /**
     * Slides the panel up by the menu offset over 350 ms. Nothing starts while animating is set or
     * when the menu is not showing.
     */
    public final void slideOutMenu(View menu) {
        if ((!this.animating) && this.menuShowing) {
            DebugLog.logError("libin", "menu out animation start!!!!!!");
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator animator = ObjectAnimator.ofFloat(menu, "translationY", 0.0F, -getMenuOffset());
            set.setTarget(menu);
            set.play(animator);
            set.setDuration(350);
            set.setInterpolator(new DecelerateInterpolator());
            set.addListener(new AnimationFlagListener(this));
            set.start();
        }
    }

    /**
     * Makes the view visible at alpha 0, then fades it in over 300 ms while moving it down by the
     * menu offset; fadeOutView later animates translationY from that offset back to 0.
     */
    public final void fadeInView(View menu) {
    	menu.setAlpha(0.0F);
    	menu.setVisibility(View.VISIBLE);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(menu, "alpha", 0.0F, 1.0F);
        ObjectAnimator position = ObjectAnimator.ofFloat(menu, "translationY", 0.0F, getMenuOffset());
        AnimatorSet set = new AnimatorSet();
        set.setTarget(menu);
        set.play(alpha).with(position);
        set.setDuration(300);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new PanelAnimationListener(this));
        set.start();
    }

    /**
     * 切换到指定剧集，直接切换到播放
     * @param episodeNo 剧集
     */
    public final boolean switchEpisode(int episodeNo) {
        final boolean isFound = MediaInfoLookup.hasChannel(episodeNo);
        if (isFound) {
        	final Channel channel = MediaInfoLookup.findChannel(episodeNo);
            this.source.setPlayPosition(0);
            this.source.setEpisodeLabel(channel.getTag());
            setupPlayer(this.playInfo.source.id, this.playInfo.definition, this.playInfo.screenMode, episodeNo);
            this.currentIndex = 0;
        }
        return isFound;
        
    }

	/**
	 * Applies the source, then leaves with save set, so the new source is written to the config
	 * and the listener is told there is no episode change.
	 */
	public final void switchSource(int sourceId) {
		applySourceId("" + sourceId);
		goBack(true, false, -1);
	}

    /**
     * Stores the position in milliseconds along with its formatted text; does nothing before a
     * config is set.
     */
    public final void setPlayPosition(int milliseconds) {
        if (this.source != null) {
            this.source.setPlayPosition(milliseconds);
            this.source.setPlayTimeText(AssetImageUtils.formatDuration(milliseconds));
        }
    }

    /**
     * 处理设置菜单的按键 <br>
     * 更改tab栏
     */
    public final void handleKey(int keyCode) {
    	
    	if (this.keyLocked) {
    		return;
    	}
    	
        DebugLog.logDebug("libin",  " setting handle key");
        resetHideTimer(); // 4seconds delay to hide
        
        switch (keyCode) {
            case 2001://左
                // Left raises the tab index and right lowers it. Example with four tabs: from tab
                // 1, left gives (1 + 4 + 1) % 4 = 2 and right gives (1 + 4 - 1) % 4 = 0. Left
                // stops at the last tab and is ignored while tabCount is 0, which also avoids a
                // modulo by zero; right stops at 0.
                if (currentTab == tabCount - 1 || tabCount == 0)
                    return;
                DebugLog.logDebug("box.ui", "按下：左");
                currentTab = (currentTab + tabCount + 1) % tabCount;
                break;
            case 2002://右
                if (currentTab == 0)
                    return;
                DebugLog.logDebug("box.ui", "按下：右");
                currentTab = (currentTab + tabCount - 1) % tabCount;
                break;

            case 1999://上
            case 2000://下
            	DebugLog.logDebug("box.ui", "按下：上 | 下");
                // isEdge only chooses the sound: edge when the tab has nothing to move through.
                boolean isEdge = false;//对于本页面, 最上或者最下的边
                if (currentTab == tabDefinition) {//清晰度：shd, hd, ori
                    if ((qualityList == null) || (qualityList.size() <= 1)) {
                        isEdge = true;
                    } else {
                        switch (keyCode) {
                        	//按下向上键：退出去，右上
	                        case 1999: {
	                            // Up leaves the list only from its first row, dropping list focus
	                            // and restoring the tab highlight.
	                            if (definitionList.getSelectedItemPosition() == 0) {
	                                definitionList.clearFocus();
	                                definitionList.setFocusable(false);
	                                setDefinitionBackground(View.VISIBLE);
	                            }
	                            break;
	                        }
	                        //按下向下键：进入列表
	                        case 2000: {
	                            // Down makes the list focusable and selects its first row,
	                            // clearing the tab highlight while the list has focus.
	                            definitionLayout.setBackgroundResource(ResourceUtils.getDrawableId(this.activity, "blank"));
	                            setDefinitionBackground(View.GONE);
	                            definitionList.setFocusable(true);
	                            definitionList.setSelection(0);
	                            break;
	                        }
	                        default:
	                        	break;
                        }
                    }
                }
                else if (currentTab == tabSource) {//播放源：v1, v2, v3, ...
                	// A null list or a single source is an edge.
                	if (sources == null || sources.size()==1) {
                        isEdge = true;
                    } else {
                        switch (keyCode) {
                        	//按下向上键：退出去，右上
                            case 1999: {
	                            if (sourceList.getSelectedItemPosition() == 0) {
	                                setSourceBackground(View.VISIBLE);
	                                sourceList.clearFocus();
	                                sourceList.setFocusable(false);
	                            }
	                            break;
	                        }
                            //按下向下键：进入列表
	                        case 2000: {
	                            // Down enters the list only when the selected row is not the last
	                            // one.
	                            int lastItemIndex = sourceList.getCount() - 1;
	                            if (sourceList.getSelectedItemPosition() != lastItemIndex) {
	                                setSourceBackground(View.GONE);
	                                sourceList.setFocusable(true);
	                                sourceList.setSelection(0);
	                            }
	                            break;
	                        }
	                        default:
	                        	break;
                        }
                    }
                }
                else if (currentTab == tabProportion) {//播放比例：原始比例， 铺满全屏
                	//只有一项时为边界
                	if (ratioOptions.size() == 1) {
                        isEdge = true;
                    } else {
                    	//keycode
                        switch (keyCode) {
                        	//按下向上键：退出去，右上
	                        case 1999: {
	                        	if (proportionList.getSelectedItemPosition() == 0) {
	                                proportionList.clearFocus();
	                                proportionList.setFocusable(false);
	                                setProportionBackground(View.VISIBLE);
	                            }
	                            break;
	                        }
	                        //按下向下键：进入列表
	                        case 2000: {
	                        	 setProportionBackground(View.GONE);
	                             proportionList.setFocusable(true);
	                             proportionList.setSelection(0);
	                            break;
	                        }
	                        default:
	                        	break;
                        }
                    }
                }
                else if (currentTab == tabEpisode) {//集数：1,2,3,...
                    // Browsing episodes only changes playInfo.episode and the label; nothing is
                    // played until Enter.
                    int totalCount = 0;
	                if(MediaInfoLookup.mediaBox !=null){
	                	totalCount = MediaInfoLookup.mediaBox.getChannelCount();//集数总共有多少
	                }
	                DebugLog.logDebug("libin", "total episode=" + totalCount);
	                if (totalCount > 1) {
                		//获取
                		int currentIndex = MediaInfoLookup.indexOfChannel(playInfo.episode);
	                	//处理keycode
	                	switch (keyCode) {
						case 1999://上一集
							// Adding totalCount - 1 or totalCount + 1 before the modulo wraps in
							// both directions. Example with 5 channels: up from index 0 gives 4 %
							// 5 = 4, the last, and down from 4 gives 10 % 5 = 0.
							currentIndex += totalCount - 1;
							break;
	                    case 2000://下一集
	                    	currentIndex += totalCount + 1;
	                        break;
	                    default:
	                    	break;
						}
	                	//找到集数，更新信息
	                	currentIndex %= totalCount;
	                	// playInfo.episode takes the channel id at the new index, not the index
	                	// itself; an out-of-range index or a null channel makes it -1.
	                	int currentTag = -1;
	                	if (currentIndex >= 0) {
							 Channel ch;
							if ((MediaInfoLookup.mediaBox != null)&& (currentIndex < MediaInfoLookup.mediaBox.getChannelCount())) {
								ch = MediaInfoLookup.mediaBox.getChannel(currentIndex);
								if (ch != null) {
									currentTag = ch.getChannelId();
								}
							}
	                	}
	                	//更新位置,展示
	                	playInfo.episode = currentTag;
	                	this.episodeText.setText("" + playInfo.episode);
	                } else {
	                	isEdge = true;//边界无效
	                }
                }
                
                //按键音
                if (!isEdge) 
                	Cloudbox.getInstance().playSound(Cloudbox.SOUND_MOVE);
                else
                	Cloudbox.getInstance().playSound(Cloudbox.SOUND_EDGE);
                
                return;
            case 2003://---------------------------   确定键
            	Cloudbox.getInstance().playSound(Cloudbox.SOUND_OK);
                // Enter confirms a browsed episode only on the episode tab and only when it
                // differs from episodeIndex, saving and requesting that episode. Any other Enter
                // closes without saving and undoes an unconfirmed browse.
                if (currentTab == tabEpisode && episodeIndex != playInfo.episode) {
                    episodeIndex = playInfo.episode;
                    goBack(true, true, playInfo.episode);
                } else {
                	goBack(false, false, -1);
                    playInfo.episode = episodeIndex;
                }
                return;
            case 2004://---------------------------   返回键
            case 2005:
            	// Both back codes close without saving; goBack also plays the back sound.
            	Cloudbox.getInstance().playSound(Cloudbox.SOUND_BACK);
            	goBack(false, false, -1);
                return;
            default:
            	return;
        }
        
		//重设UI
		// 按键音
		Cloudbox.getInstance().playSound(Cloudbox.SOUND_MOVE);

		// Only left and right reach this point. With four tabs, the episode tab sits between
		// source and definition, which decides which view is faded out when leaving a tab.
		boolean isAppended = tabCount == 4;
		// All three lists are returned to idle so that no list keeps focus on the new tab.
		resetListFocus(definitionList);
		resetListFocus(proportionList);
		resetListFocus(sourceList);

		if (currentTab == tabSource) {
			setDefinitionBackground(View.GONE);
			setSourceBackground(View.VISIBLE);
			setProportionBackground(View.GONE);
			setEpisodeBackground(View.GONE);

			//隐藏之前的tab
			switch (keyCode) {
			// Arriving on the source tab with right means leaving tab 1: the episode container
			// with four tabs, or the definition list with three.
			case 2002:
				if (isAppended) {
					fadeOutView(episodeContainer);
				} else {
					fadeOutView(definitionList);
				}
				break;
			}
			fadeInView(sourceList);
		} else if (currentTab == tabDefinition) {
			setDefinitionBackground(View.VISIBLE);
			setSourceBackground(View.GONE);
			setProportionBackground(View.GONE);
			setEpisodeBackground(View.GONE);

			//隐藏之前的tab
			switch (keyCode) {
			// Left onto definition comes from the episode container with four tabs, or the source
			// list with three; right comes from proportion.
			case 2001:
				if (isAppended) {
					fadeOutView(episodeContainer);
				} else {
					fadeOutView(sourceList);
				}
				break;
			case 2002:
				fadeOutView(proportionList);
				break;
			}
			fadeInView(definitionList);
		} else if (currentTab == tabProportion) {
			setDefinitionBackground(View.GONE);
			setSourceBackground(View.GONE);
			setProportionBackground(View.VISIBLE);
			setEpisodeBackground(View.GONE);

			//隐藏之前的tab
			switch (keyCode) {
			case 2001:
				fadeOutView(definitionList);
				break;
			}
			fadeInView(proportionList);
		} else {// episode
			setDefinitionBackground(View.GONE);
			setSourceBackground(View.GONE);
			setProportionBackground(View.GONE);
			setEpisodeBackground(View.VISIBLE);

			//隐藏之前的tab
			switch (keyCode) {
			case 2001:
				fadeOutView(sourceList);
				break;
			case 2002:
				fadeOutView(definitionList);
				break;
			}

			// 更新位置, 展示
			playInfo.episode = episodeIndex;
			
			// playInfo.episode was just reset to episodeIndex, so entering this tab discards any
			// unconfirmed browse and shows the confirmed episode.
			episodeText.setText("" + episodeIndex);
			fadeInView(episodeContainer);
		}
    }

    /**
     * Rebuilds the definition list for playInfo.source and highlights playInfo.definition; a
     * definition missing from the list passes index -1 to the adapter.
     */
    @Override
    public final void refreshDefinitions() {
        this.qualityList = this.dataSource.getDefinitions(this.playInfo.source.id);
        this.definitionAdapter = new ResolutionAdapter(this, this.qualityList);
        this.definitionAdapter.setSelectedIndex(this.qualityList.indexOf(this.playInfo.definition));
        this.definitionList.setAdapter(this.definitionAdapter);
        this.definitionList.setFocusable(false);
        this.definitionList.setOnItemClickListener(new SourceItemClickListener(this));
        this.definitionList.setOnItemSelectedListener(new SourceSelectionListener(this));
    }
    
    /**
     * Returns a duration only for URL type 1, passing the definition's position in qualityList;
     * any other type, or no media info, gives 0.
     */
    public final float getListDuration() {
        if (this.dataSource != null) {
            int type = this.dataSource.getUrlType(this.playInfo.source.id, this.playInfo.definition);
            if (type == 1) {
                return this.dataSource.getDuration(this.playInfo.source.id, this.qualityList.indexOf(this.playInfo.definition));
            }
        }
        return 0.0F;
    }

    /**
     * Gives 0 when no media info is loaded.
     */
    public final int getUrlType() {
        int count = 0;

        if (this.dataSource != null) {
            count = this.dataSource.getUrlType(this.playInfo.source.id, this.playInfo.definition);
        }
        return count;
    }

    /**
     * Segments for the current source and definition; dataSource and playInfo are read unchecked,
     * so setupPlayer must have succeeded first.
     */
    public final ArrayList<UrlSegment> getSegmentList() {
        return this.dataSource.getUrlList(this.playInfo.source.id, this.playInfo.definition).segments;
    }

    public final String getTitle() {
    	return this.source.getName();
    }

    public final String getMediaId() {
    	return this.source.getMediaId();
    }

    public final int getAspectRatioIndex() {
        String scale = (playInfo != null) ? playInfo.screenMode : "";
        return PlayerSettings.toScreenModeIndex(scale);
    }

    public final String getDefinition() {
        return this.playInfo.definition;
    }

    /**
     * The next episode is the config's episode plus one; returns false when no channel has that
     * number.
     */
    public final boolean playNext() {
        return switchEpisode(this.source.getEpisode() + 1);
    }

    /**
     * Advances currentIndex on every call, so call it once per finished segment. Example: three
     * segments at index 1: this call moves to 2 and returns true, and the next moves to 3 and
     * returns false.
     */
    public final boolean hasNextSegment() {
        int count = this.dataSource.getUrlList(this.playInfo.source.id, this.playInfo.definition).segments.size();

        this.currentIndex += 1;

        return (this.currentIndex < count);
    }

    public final int getPlayedLength() {
        if (this.source == null) 
        	return 0;
        return this.source.getPlayPosition();
    }

    /**
     * Intro end and outro start are looked up by the episode, source id and definition saved in
     * source, not in playInfo; with no config, both give 0.
     */
    public final float getIntroEnd() {
        if (this.source == null)
        	return 0.0F;
        return MediaInfoLookup.getIntroEnd(this.source.getEpisode(), this.source.getSourceId(), this.source.getDefinition());
    }

    public final float getOutroStart() {
        if (this.source == null)
        	return 0.0F;
        return MediaInfoLookup.getOutroStart(this.source.getEpisode(), this.source.getSourceId(), this.source.getDefinition());
    }

	public final BoxConfig getPlaybackInfo() {
		return this.source;
	}

    /**
     * Head info is returned only when the playing source has headSwitch set; otherwise, or when
     * there are no items, the result is null.
     */
    public final ArrayList<MediaHeadInfo> getMediaHeadList() {
        if ((this.dataSource != null) && (this.dataSource.getItems() != null) && (this.dataSource.getItems().size() != 0)) {
            Iterator<MediaSource> it = this.dataSource.getItems().iterator();
            while (it.hasNext()) {
                MediaSource src = it.next();
                if (src.id.equals(this.playInfo.source.id)) {
                    if (src.headSwitch)
                        return src.headInfos;
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Gives the numeric id of the source after the playing one, wrapping to the first. Each call
     * marks the current source isSelected, and -1 comes back once the next source is already
     * marked. Example: three sources playing at index 2 give next index (2 + 3 + 1) % 3 = 0. A
     * single source, or a playing id not in the list, also gives -1.
     */
    public final int getNextSourceId() {
        int nextSrcId=-1;
        ArrayList<MediaSource> sources = this.dataSource.getItems();
        if (sources.size() != 1) {
            int index = -1;
            for (int i = 0, count = sources.size(); i < count; i++) {
                if (sources.get(i).id.equals(this.playInfo.source.id)) {
                    index = i;
                    break;
                }
            }

            if (index == -1) {
                return -1;
            }
            int size = sources.size();
            int nextIndex = (index + size + 1) % size;
            sources.get(index).isSelected = true;
            if (sources.get(nextIndex).isSelected)
                return -1;
            nextSrcId= Integer.parseInt(sources.get(nextIndex).id);
        }
        return nextSrcId;
    }

    /**
     * Empty before a config is set.
     */
    public final String getPlayingTip() {
        if (this.source == null) 
        	return "";
        return "正在前往" + this.source.getSourceName() + "为您播放";
    }

}
