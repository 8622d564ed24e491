/*
 * Base class for a player that holds the episode data, the callback, the Lua controller and the
 * current play info. When a controller is set, it forwards URL resolution, failure reports and
 * teardown to it. resolveSourceUrl turns the current source id and definition into one URL, taking
 * a segment by currentIndex when the URL is split. Subclasses must assign playInfo and dataSource
 * before determinePlayUrl or resolveSourceUrl is called, because neither method null-checks them.
 */
package cn.tellarel.player.menu;

import cn.tellarel.log.DebugLog;
import cn.tellarel.lua.LuaController;
import cn.tellarel.mediainfo.BoxConfig;

public abstract class BasePlayer {
	protected PlayEpisodeData dataSource;
	protected PlayerCallback listener;
	protected LuaController controller;
	protected EpisodeInfo playInfo;
	protected BoxConfig source;
	protected int currentIndex = 0;
 	public abstract void refreshDefinitions();
   public final int getCurrentIndex(){
    	return this.currentIndex;
    }

	/**
	 * Returns an empty string rather than null when no source config has been assigned.
	 */
	public String getSourceName() {
		if (source == null) {
			return "";
		}
		return source.getSourceName();
	}

	/**
	 * Reads playInfo.source.id for the log before the controller check, so playInfo must be set
	 * even when there is no controller.
	 */
	public final void determinePlayUrl() {
		DebugLog.logDebug("box.ui", "determinePlayUrl() source: " + this.playInfo.source.id);
		if (controller != null) {
			controller.determinePlayUrl();
		}

	}
	public final void reportPlayFailure(){
		if(controller!=null){
			controller.reportPlayFailure();
		}
	}
	
	public final EpisodeInfo getPlayInfo() {
		return playInfo;
	}

	public final PlayEpisodeData getDataSource() {
		return dataSource;
	}

	public final PlayerCallback getListener() {
		return listener;
	}
	public final void onPlayerDestroy(){
		if(controller!=null){
			controller.onPlayerDestroy();
		}
	}
			
	/**
	 * A type other than 0 or 1 returns the empty string. For type 1, currentIndex picks the
	 * segment: for example, 2 reads the third segment's url, so the index must lie inside the
	 * segment list.
	 */
	public final String resolveSourceUrl() {
		String sourceId = this.playInfo.source.id;
		String definition = this.playInfo.definition;
		int type = this.dataSource.getUrlType(sourceId, definition);
		String filteredUrl = "";
		// 0: a single url, 1: a url split into several parts
		if (type == 0) {
			DebugLog.logDebug("libin", "type 0   单一链接");
			filteredUrl = this.dataSource.getUrl(sourceId, definition);
		} else if (1 == type) {
			DebugLog.logDebug("libin", "type 1   多部分播放");
			filteredUrl = this.dataSource.getUrlList(sourceId, definition).segments.get(this.currentIndex).url;
		}
		return filteredUrl;
	}
}
