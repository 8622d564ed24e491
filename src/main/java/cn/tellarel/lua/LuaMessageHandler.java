/*
 * Decides, on the handler's thread, what happens to the outcome of a script worker thread. Each
 * message carries the sending thread in obj, and the message code picks the action. An outcome is
 * applied only when the thread's recorded episode still equals the current play data episode and
 * its info uses the result. Otherwise a timeout is just logged and the thread marked, or the
 * message is dropped. Codes 1 and 4, and code 3 for an unfinished thread, end the task through
 * onTaskResult or onScriptFailed. Code 2 refreshes the result without ending it.
 */
package cn.tellarel.lua;

import android.os.Handler;
import android.os.Message;

import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.log.DebugLog;

final class LuaMessageHandler extends Handler {
	final LuaScriptTask task;

	LuaMessageHandler(LuaScriptTask task) {
		this.task = task;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Every message from the worker puts the thread in obj, so a missing thread leaves no info
		// or episode to check.
		LuaScriptThread thread = (LuaScriptThread) msg.obj;
		if (thread == null) {
			DebugLog.logDebug("LuaController", "handleMessage() " + msg.what + " thread null. give up.");
			return;
		}
		LuaControlInfo info = thread.getInfo();
		if ((thread.getEpisodeNumber() == task.controller.playData
				.getEpisode()) && (info.isUsingResult())) {
			// Code 1 is sent only when the script succeeded before any timeout was marked. It
			// passes false to handleScriptResult, where the late-result path passes true.
			if (msg.what == 1) {
				DebugLog.logDebug("LuaController", "handleMessage() MSG_LUA_SCRIPT_SUCCESS. use new playinfo.");
				ScriptResult result = thread.getScriptResult();
				task.controller.showToast(LuaController.getSiteDisplayName(info) + "源抓取成功， 使用抓取结果播放");
				LuaScriptTask.handleScriptResult(this.task, thread.getSourceId(), result, thread.getInfo(),
						false);
				DebugLog.logDebug("LuaController_test", "onTaskResult() 4");
				task.onTaskResult();
				return;
			}

			if (msg.what == 3) {
				DebugLog.logDebug("LuaController", "handleMessage() MSG_LUA_SCRIPT_TIMEOUT");
				// The timeout is always scheduled, so a thread that already finished is skipped
				// here and its own code 1, 2 or 4 message decides the outcome.
				if (!thread.isFinished()) {
					DebugLog.logDebug("LuaController", "handleMessage() MSG_LUA_SCRIPT_TIMEOUT. thread havn't finish. use origin playinfo");
					// Setting both flags makes a success that arrives later be logged and dropped
					// instead of being sent as code 2.
					thread.markTimedOut();
					LuaEngine engine = LuaEngine.getInstance(Cloudbox.getInstance());
					engine.commitLuaLog(thread.getInfo(), 35, "LUA SCRIPT TIMEOUT");
					thread.markDiscarded();
					task.onScriptFailed("抓取超时");
					return;
				}

			} else if (msg.what == 2) {
				// A success after the timeout that was not discarded updates the result but leaves
				// the task running.
				DebugLog.logDebug("LuaController", "handleMessage() MSG_LUA_SCRIPT_SUCCESS_TO. refresh playinfo.");
				ScriptResult result = thread.getScriptResult();
				LuaScriptTask.handleScriptResult(this.task, thread.getSourceId(), result,thread.getInfo(), true);
			} else if (msg.what == 4) {
				DebugLog.logDebug("LuaController", "handleMessage() MSG_LUA_SCRIPT_FAILED. use origin playinfo");
				ScriptResult result = thread
						.getScriptResult();
				// The checks run in order and the first match wins. A null result means the script
				// was never run, and code 16 with an error set reports a crash. If nothing
				// matches, the empty message is still shown.
				String message = "";
				if (result == null) {
					message = LuaController.getSiteDisplayName(info) + "源抓取失败, 脚本需要更新/下载，未执行抓取.";
				} else if ((result != null)
						&& (result.getCode() == 16)) {
					message = LuaController.getSiteDisplayName(info) + "源抓取失败，脚本执行Crash. ";
				} else if ((result != null)
						&& (result.getCode() == 17)) {
					message = LuaController.getSiteDisplayName(info) + "源抓取失败，脚本解密失败. ";
				} else if ((result != null)
						&& (result.getCode() == 18)) {
					message = LuaController.getSiteDisplayName(info) + "源抓取失败，未知错误. ";
				} else if ((result != null)
						&& (result.hasError())) {
					message = LuaController.getSiteDisplayName(info) + "源抓取失败, 脚本执行返回error信息. ";
				} else if ((result != null)
						&& (!result.isValid())) {
					message = LuaController.getSiteDisplayName(info) + "源抓取失败, 脚本执行返回数据有误. ";
				}
				this.task.controller.showToast(message);
				DebugLog.logDebug("LuaController", message);
				task.onScriptFailed("抓取失败");
				return;
			}

		} else if (!info.isUsingResult()) {
			DebugLog.logDebug("LuaController", "handleMessage() " + msg.what + " do not using lua script result.");
			if (msg.what == 3) {
				DebugLog.logDebug("LuaController", "handleMessage() MSG_LUA_SCRIPT_TIMEOUT");
				// Without result use, a timeout is only logged with code 101 and the thread
				// marked, and the task is not failed.
				if (!thread.isFinished()) {
					DebugLog.logDebug("LuaController", "handleMessage() MSG_LUA_SCRIPT_ASYNC_TIMEOUT. thread havn't finish. ");
					thread.markTimedOut();
					LuaEngine engine = LuaEngine.getInstance(Cloudbox.getInstance());
					engine.commitLuaLog(thread.getInfo(), 101, "LUA SCRIPT ASYNC TIMEOUT");
					thread.markDiscarded();
				}
			}
		} else if (thread.getEpisodeNumber() != task.controller.playData.getEpisode()) {
			// The result belongs to an episode that is no longer playing, so it is ignored.
			DebugLog.logDebug("LuaController", "handleMessage() " + msg.what + " episode change from " + thread.getEpisodeNumber() + " to " + task.controller.playData.getEpisode() + ". give up.");
		}
	}
}
