/*
 * Drives Lua script resolution of the play URL for one player screen. determinePlayUrl pulls the
 * current episode, the episode data store and the result listener from the player. It then either
 * reuses an earlier script result for the source or replaces the running LuaScriptTask with a new
 * one for that source and episode. LuaScriptTask reads playData, scriptResults, resultSink and
 * playerDestroyed through package access, so determinePlayUrl must run before any task uses them.
 * onPlayerDestroy marks the controller dead and detaches the task so later callbacks are dropped.
 */
package cn.tellarel.lua;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import cn.tellarel.player.menu.BasePlayer;
import cn.tellarel.player.menu.EpisodeInfo;
import cn.tellarel.player.menu.PlayEpisodeData;
import cn.tellarel.player.menu.PlayerCallback;
import cn.tellarel.log.DebugLog;

import java.util.Iterator;

public final class LuaController {
    /**
     * Refreshed from the player on every determinePlayUrl call.
     */
    EpisodeInfo playData;
    /**
     * Never reset here; tasks check it before starting work or delivering a result.
     */
    boolean playerDestroyed = false;
    BasePlayer player;
    PlayerCallback resultSink;
    PlayEpisodeData scriptResults;
    private Activity activity;
    private LuaScriptTask task;

    public LuaController(Activity activity, BasePlayer player) {
        this.activity = activity;
        this.player = player;
    }

    // Display name of the script's source: the disk service for network disk scripts, else the site name
    static String getSiteDisplayName(LuaControlInfo info) {
        String name;
        // For a disk script the name comes from the filename prefix; an empty or unmatched
        // filename gives an empty string.
        if (info.isNetworkDiskType()) {
            name = "";
            if (!TextUtils.isEmpty(info.getFilename())) {
                if (info.getFilename().startsWith("vmall")) {
                    name = "华为网盘";
                } else if (info.getFilename().startsWith("xunlei")) {
                    name = "迅雷网盘";
                } else if (info.getFilename().startsWith("baiduyun")) {
                    name = "百度云";
                }
            }
        } else {
            name = info.getSiteName();
        }
        return name;
    }

    final void showToast(String msg) {
        // Toasts appear only while the debug toast flag in LuaFlags is on.
        if (LuaFlags.showDebugToast) {
            Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public final void determinePlayUrl() {
        this.playData = this.player.getPlayInfo();
        this.scriptResults = this.player.getDataSource();
        this.resultSink = this.player.getListener();
        // When a task already exists, a stored footprint for any definition of the source means a
        // script already ran for it. The current URL is then delivered through the old task's
        // onTaskResult, and no new script is started.
        if (this.task != null) {
            boolean hasFootprint = false;
            Iterator<String> it = this.scriptResults.getDefinitions(this.playData.getSource().id).iterator();
            while (it.hasNext()) {
                if (this.scriptResults.getFootprint(this.playData.getSource().id, it.next()) != null) {
                    hasFootprint = true;
                    break;
                }
            }
            if (hasFootprint) {
                DebugLog.logDebug("LuaController", "该源Lua脚本已执行过， 使用当前播放地址");
                showToast(this.player.getSourceName() + "源: Lua脚本已执行过， 使用当前播放地址");
                this.task.onTaskResult();
                return;
            }
        }
        String sourceId = this.playData.getSource().id;
        int episode = this.playData.getEpisode();
        DebugLog.logDebug("LuaController", "determinePlayUrl() source: " + sourceId);
        // A task that is still working is detached so its late result is ignored; a finished one
        // is simply replaced.
        if (this.task != null && this.task.working) {
            this.task.detach();
        }
        this.task = new LuaScriptTask(this, sourceId, episode);
        this.task.startWork();
    }

    public final void reportPlayFailure() {
        DebugLog.logDebug("LuaEngine", "onPlayStatus success: false");
        ScriptResult scriptResult = this.scriptResults.getFootprint(this.playData.getSource().id, this.playData.getDefinition());
        if (scriptResult != null) {
            LuaControlInfo info = scriptResult.getInfo();
            // A playback failure is logged with code 39 only when the script finished, is valid
            // and its result was used for playback.
            if (info != null && info.isFinish() && info.isDataValid() && info.isUsingResult()) {
                LuaEngine.getInstance(this.activity).commitLuaLog(info, 39, "url: " + this.player.resolveSourceUrl() + " 播放失败");
            }
        }
    }

    public final void onPlayerDestroy() {
        DebugLog.logDebug("LuaController", "onPlayerDestory()");
        this.playerDestroyed = true;
        DebugLog.logDebug("LuaController", "onPlayerDestory() isPlayerDestroyed: " + this.playerDestroyed);
        if (this.task != null) {
            DebugLog.logDebug("LuaController", "onPlayerDestory() set detached true");
            this.task.detach();
        }
    }
}
