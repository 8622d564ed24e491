/*
 * Runs a source's Lua scripts one at a time until one yields a usable play URL or all have been
 * tried. The constructor takes the source's script list from the controller's data store and
 * starts at index 0. startWork picks a timeout, checks the entry and launches a LuaScriptThread;
 * onScriptFailed advances to the next entry, and onTaskResult hands the final URL to the
 * controller's listener. handleScriptResult merges a finished script's result into the shared play
 * data. Detachment and the controller's playerDestroyed flag are checked at each stage so a
 * superseded or dead task delivers nothing.
 */
package cn.tellarel.lua;

import android.os.Handler;
import android.text.TextUtils;

import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.player.menu.PlayEpisodeData;
import cn.tellarel.player.menu.PlayerSettings;
import cn.tellarel.log.DebugLog;
import cn.tellarel.utils.HashUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class LuaScriptTask {
    final LuaController controller;
    int timeoutMs;
    /**
     * True from startWork until onTaskResult; a new determinePlayUrl detaches the old task only
     * while this is true.
     */
    boolean working;
    Handler handler;
    private LuaControlInfo currentInfo;
    /**
     * Accessed only through the synchronized isDetached and detach.
     */
    private boolean detached;
    private List<LuaControlInfo> scripts;
    /**
     * Stays -1 when there are no scripts; otherwise it is the index of currentInfo in scripts.
     */
    private int scriptIndex;
    private int episode;
    private String sourceId;

    LuaScriptTask(LuaController controller, String sourceId, int episode) {
        this.controller = controller;
        this.working = false;
        this.detached = false;
        this.scriptIndex = -1;
        this.timeoutMs = 5000;
        this.handler = new LuaMessageHandler(this);
        this.sourceId = sourceId;
        this.episode = episode;
        this.scripts = controller.scriptResults.getLuaControls(sourceId);
        // With an empty list, currentInfo stays null, and startWork falls back to the current play
        // URL.
        if (HashUtil.isNotEmpty(this.scripts)) {
            DebugLog.logDebug("LuaController", "source " + sourceId + " has " + this.scripts.size() + " lua scrpit. ");
            this.currentInfo = this.scripts.get(0);
            this.scriptIndex = 0;
        }
    }

    // Applies a finished script's result to the play data and refreshes playback when the source is current
    static void handleScriptResult(LuaScriptTask task, String source, ScriptResult scriptResult, LuaControlInfo info, boolean timedOut) {
        if (!task.isDetached() && !task.controller.playerDestroyed) {
            // A successful result marks the entry finished and links it to the result, so
            // startWork will not run it again and reportPlayFailure can find it.
            if (scriptResult != null && scriptResult.isSuccess() && info != null) {
                info.setFinish(true);
                scriptResult.setInfo(info);
            }
            // Nothing is replaced unless the store reports that the result differs from what it
            // holds for the source.
            if (task.controller.scriptResults.isContentChanged(source, scriptResult)) {
                DebugLog.logDebug("LuaController", "isFromNetworkDisk(): " + info.isNetworkDiskType() + " isTimeout: " + timedOut);
                // Auto-switching is considered only for disk scripts that did not time out.
                boolean autoSwitch = info.isNetworkDiskType() && !timedOut ? task.shouldAutoSwitchDefinition(source, scriptResult) : false;
                // If the URLs could not be replaced, a successful entry is marked unfinished
                // again; a changed URL type also switches execution off for that entry.
                if (!task.controller.scriptResults.replacePlayUrls(source, scriptResult) && scriptResult != null && scriptResult.isSuccess() && info != null) {
                    info.setFinish(false);
                    if (scriptResult.isUrlTypeChanged()) {
                        task.controller.showToast("腾讯源urlType不同， 不使用Lua抓取结果");
                        info.setExecute(0);
                    }
                }
                DebugLog.logDebug("LuaController", "lua script " + source + " result changed. replace play url data & refresh.");
                // Player definitions are refreshed only when the result belongs to the source now
                // playing; for another source the data is just stored.
                if (TextUtils.equals(source, task.controller.playData.getSource().id)) {
                    DebugLog.logDebug("LuaController", "source same. call setDef()");
                    task.controller.player.refreshDefinitions();
                    if (autoSwitch) {
                        task.controller.playData.setDefinition(PlayerSettings.getQualityKey(PlayerSettings.getDefaultQuality()));
                        task.controller.showToast(LuaController.getSiteDisplayName(info) + "源 自动切换到至 默认清晰度");
                        DebugLog.logDebug("LuaController", "switch for def: " + PlayerSettings.getQualityKey(PlayerSettings.getDefaultQuality()));
                    }
                } else {
                    DebugLog.logDebug("LuaController", "source changed. only replace play data.");
                }
            } else {
                DebugLog.logDebug("LuaController", "lua script " + source + " result do not changed. do not replace play data.");
            }
        } else {
            DebugLog.logDebug("LuaController", "Current Task is detached. Discard refresh play data.");
        }
    }

    public final synchronized boolean isDetached() {
        return this.detached;
    }

    public final void onScriptFailed(String reason) {
        String message;
        // With a next entry, the index advances and startWork runs it. Once the list is used up,
        // the current URL is delivered through onTaskResult. With an empty list neither branch
        // runs.
        if (hasNextScript()) {
            DebugLog.logDebug("LuaController", LuaController.getSiteDisplayName(this.currentInfo) + "源抓取失败，切换到下一脚本抓取");
            this.controller.showToast(LuaController.getSiteDisplayName(this.currentInfo) + "源:" + reason + "，切换到下一脚本抓取");
            if (hasNextScript()) {
                this.scriptIndex++;
                this.currentInfo = this.scripts.get(this.scriptIndex);
                startWork();
            }
        } else if (HashUtil.isNotEmpty(this.scripts)) {
            // The toast wording differs only by whether one or several scripts were tried.
            if (this.scripts.size() == 1) {
                message = LuaController.getSiteDisplayName(this.currentInfo) + "源:" + reason + "，使用服务器播放地址";
            } else {
                message = LuaController.getSiteDisplayName(this.currentInfo) + "源:" + reason + "，所有脚本已尝试，使用服务器播放地址";
            }
            this.controller.showToast(message);
            DebugLog.logDebug("LuaController", "源:" + reason + "，所有脚本已尝试，使用服务器播放地址");
            onTaskResult();
        }
    }

    final boolean shouldAutoSwitchDefinition(String url, ScriptResult scriptResult) {
        // url here is the source id passed by handleScriptResult. It returns true only when three
        // things hold: the current definition is not above the default, the stored definitions
        // lack the default, and the new result contains it. For example, with default D, current
        // below D, stored definitions without D and a result listing D, all three hold and it
        // returns true.
        if (scriptResult == null || HashUtil.isEmpty(scriptResult.getPlayUrls())) {
            DebugLog.logDebug("LuaController", "checkIfAutoSwitchDefinition() script result is null or result item is null");
            return false;
        }
        String currentDefinition = this.controller.playData.getDefinition();
        String defaultDefinition = PlayerSettings.getQualityKey(PlayerSettings.getDefaultQuality());
        boolean notHigherThanDefault = !PlayEpisodeData.isHigherQuality(currentDefinition, defaultDefinition);
        boolean scriptLacksDefault;
        ArrayList<String> scriptDefinitions = this.controller.scriptResults.getDefinitions(url);
        if (HashUtil.isNotEmpty(scriptDefinitions)) {
            scriptLacksDefault = !scriptDefinitions.contains(defaultDefinition);
        } else {
            scriptLacksDefault = true;
        }
        boolean resultHasDefault = false;
        Iterator<PlayUrlInfo> it = scriptResult.getPlayUrls().iterator();
        while (it.hasNext()) {
            PlayUrlInfo resultItem = it.next();
            DebugLog.logDebug("LuaController", "checkIfAutoSwitchDefinition() resultItem.definition: " + resultItem.definition);
            if (resultItem.definition.equals(defaultDefinition)) {
                resultHasDefault = true;
                break;
            }
        }
        DebugLog.logDebug("LuaController", "checkIfAutoSwitchDefinition() con1: " + notHigherThanDefault + " con2: " + scriptLacksDefault + " con3: " + resultHasDefault);
        return notHigherThanDefault && scriptLacksDefault && resultHasDefault;
    }

    private boolean hasNextScript() {
        // For example, with 3 scripts at index 1, 3 > 2 so one remains; at index 2 none remain.
        return this.scripts.size() > this.scriptIndex + 1;
    }

    final void onTaskResult() {
        // Cleared first, so a task that ends on any path counts as idle.
        this.working = false;
        if (isDetached() || this.controller.playerDestroyed) {
            DebugLog.logDebug("LuaController", "Current Task is detached. discard onTaskResult()");
            return;
        }
        try {
            DebugLog.logDebug("LuaController", "onTaskResult() isPlayerDestroyed: " + this.controller.playerDestroyed);
            if (this.controller.resultSink != null && !isDetached() && !this.controller.playerDestroyed) {
                // The listener receives the player's resolved source URL; exceptions from the
                // listener are printed and swallowed.
                this.controller.resultSink.onMessage(this.controller.player.resolveSourceUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final synchronized void detach() {
        this.detached = true;
    }

    public final void startWork() {
        if (isDetached() || this.controller.playerDestroyed) {
            DebugLog.logDebug("LuaController", "Current Task is detached. discard startWork()");
            return;
        }
        if (this.currentInfo != null) {
            // The timeout is the entry's own positive value, else 10000 ms for disk scripts, else
            // 5000 ms. With no entry, the previous value stays (5000 from the constructor).
            if (this.currentInfo.isTimeoutSet()) {
                this.timeoutMs = this.currentInfo.getTimeout();
            } else if (this.currentInfo.isNetworkDiskType()) {
                this.timeoutMs = 10000;
            } else {
                this.timeoutMs = 5000;
            }
        }
        this.working = true;
        DebugLog.logDebug("LuaController", "luaInfo: " + this.currentInfo);
        // Falls back to the current URL when there is no entry, or the entry is switched off,
        // already finished or invalid.
        if (this.currentInfo == null || !this.currentInfo.isExecute() || this.currentInfo.isFinish() || !this.currentInfo.isDataValid()) {
            if (this.currentInfo != null) {
                DebugLog.logDebug("LuaController", "use original play info. luaInfo != null:" + (this.currentInfo != null) + " luaInfo.isExecute():" + this.currentInfo.isExecute() + " !luaInfo.isFinish()" + (!this.currentInfo.isFinish()));
                // Checked first; an invalid entry can only be an executable one. It is logged with
                // code 36 and skipped to the next script.
                if (!this.currentInfo.isDataValid()) {
                    this.controller.showToast(LuaController.getSiteDisplayName(this.currentInfo) + "源: Lua脚本控制信息错误， 使用当前播放地址");
                    LuaEngine.getInstance(Cloudbox.getInstance()).commitLuaLog(this.currentInfo, 36, "LUA CONTROL INFO INVALID");
                    onScriptFailed("控制信息有误");
                    return;
                } else if (this.currentInfo.isFinish()) {
                    this.controller.showToast(LuaController.getSiteDisplayName(this.currentInfo) + "源: Lua脚本已执行过， 使用当前播放地址");
                } else if (!this.currentInfo.isExecute()) {
                    this.controller.showToast(LuaController.getSiteDisplayName(this.currentInfo) + "源: 不执行Lua脚本， 使用当前播放地址");
                    onScriptFailed("不执行");
                    return;
                }
            } else {
                DebugLog.logDebug("LuaController", "use original play into. luaInfo null.");
                this.controller.showToast(this.controller.player.getSourceName() + "源: 无Lua信息， 使用服务器播放地址");
            }
            DebugLog.logDebug("LuaController_test", "onTaskResult() 2");
            onTaskResult();
            return;
        }
        DebugLog.logDebug("LuaController", this.timeoutMs + " timeout span for script: " + this.currentInfo.getFilename());
        String result;
        if (this.currentInfo.isUsingResult()) {
            result = "开始抓取 ";
        } else {
            result = "开始异步抓取 " + LuaController.getSiteDisplayName(this.currentInfo) + "源";
        }
        DebugLog.logDebug("LuaController", result);
        this.controller.showToast(result);
        new LuaScriptThread(this, this.currentInfo).start();
        // When the result is not used for playback, the task does not wait for the thread and
        // moves straight to the next entry. Asynchronous entries therefore launch back to back
        // until one uses its result or the list ends.
        if (!this.currentInfo.isUsingResult()) {
            onScriptFailed("异步情况下轮循");
        }
    }
}
