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
    EpisodeInfo playData;
    boolean playerDestroyed = false;
    BasePlayer playState;
    PlayerCallback resultSink;
    PlayEpisodeData scriptResults;
    private Activity activity;
    private LuaScriptTask task;

    public LuaController(Activity act, BasePlayer state) {
        this.activity = act;
        this.playState = state;
    }

    // Display name of the script's source: the disk service for network disk scripts, else the site name
    static String getSiteDisplayName(LuaControlInfo info) {
        String name;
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
        if (LuaFlags.showDebugToast) {
            Toast.makeText(this.activity, msg, 0).show();
        }
    }

    public final void determinePlayUrl() {
        this.playData = this.playState.getPlayInfo();
        this.scriptResults = this.playState.getDataSource();
        this.resultSink = this.playState.getListener();
        if (this.task != null) {
            boolean hasFootprint = false;
            Iterator it = this.scriptResults.getDefinitions(this.playData.getSource().id).iterator();
            while (it.hasNext()) {
                if (this.scriptResults.getFootprint(this.playData.getSource().id, (String) it.next()) != null) {
                    hasFootprint = true;
                    break;
                }
            }
            if (hasFootprint) {
                DebugLog.logDebug("LuaController", "该源Lua脚本已执行过， 使用当前播放地址");
                showToast(this.playState.getSourceName() + "源: Lua脚本已执行过， 使用当前播放地址");
                this.task.onTaskResult();
                return;
            }
        }
        String sourceUrl = this.playData.getSource().id;
        int quality = this.playData.getEpisode();
        DebugLog.logDebug("LuaController", "determinePlayUrl() source: " + sourceUrl);
        if (this.task != null && this.task.working) {
            this.task.detach();
        }
        this.task = new LuaScriptTask(this, sourceUrl, quality);
        this.task.startWork();
    }

    public final void reportPlayFailure() {
        DebugLog.logDebug("LuaEngine", "onPlayStatus success: false");
        ScriptResult scriptResult = this.scriptResults.getFootprint(this.playData.getSource().id, this.playData.getDefinition());
        if (scriptResult != null) {
            LuaControlInfo info = scriptResult.getInfo();
            if (info != null && info.isFinish() && info.isDataValid() && info.isUsingResult()) {
                LuaEngine.getInstance(this.activity).commitLuaLog2(info, 39, "url: " + this.playState.resolveSourceUrl() + " 播放失败");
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
