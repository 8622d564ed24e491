package cn.tellarel.lua;

import android.os.Handler;
import android.os.Message;

import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.log.DebugLog;

final class LuaMessageHandler extends Handler {
	final LuaScriptTask controller;

	LuaMessageHandler(LuaScriptTask paramLuaScriptTask) {
		controller = paramLuaScriptTask;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		LuaScriptThread localLuaScriptThread = (LuaScriptThread) paramMessage.obj;
		if (localLuaScriptThread == null) {
			DebugLog.logDebug("LuaController", "handleMessage() " + paramMessage.what + " thread null. give up.");
			return;
		}
		LuaControlInfo localLuaControlInfo = localLuaScriptThread.getInfo();
		if ((localLuaScriptThread.getEpisodeNumber() == controller.controller.playData
				.getEpisode()) && (localLuaControlInfo.isUsingResult())) {
			if (paramMessage.what == 1) {
				DebugLog.logDebug("LuaController", "handleMessage() MSG_LUA_SCRIPT_SUCCESS. use new playinfo.");
				ScriptResult localScriptResult2 = localLuaScriptThread.getScriptResult();
				LuaController localLuaController4 = controller.controller;
				LuaController localLuaController5 = controller.controller;
				String str6 = LuaController.getSiteDisplayName(localLuaControlInfo);
				localLuaController4.showToast(str6 + "源抓取成功， 使用抓取结果播放");
				LuaScriptTask.handleScriptResult(this.controller, localLuaScriptThread.getSourceId(), localScriptResult2, localLuaScriptThread.getInfo(),
						false);
				DebugLog.logDebug("LuaController_test", "onTaskResult() 4");
				controller.onTaskResult();
				return;
			}

			if (paramMessage.what == 3) {
				DebugLog.logDebug("LuaController", "handleMessage() MSG_LUA_SCRIPT_TIMEOUT");
				if (!localLuaScriptThread.isFinished()) {
					DebugLog.logDebug("LuaController", "handleMessage() MSG_LUA_SCRIPT_TIMEOUT. thread havn't finish. use origin playinfo");
					localLuaScriptThread.markTimedOut();
					LuaEngine localLuaEngine = LuaEngine.getInstance(Cloudbox.getInstance());
					LuaControlInfo localLuaControlInfo2 = localLuaScriptThread.getInfo();
					localLuaEngine.commitLuaLog2(localLuaControlInfo2, 35, "LUA SCRIPT TIMEOUT");
					localLuaScriptThread.markDiscarded();
					controller.onScriptFailed("抓取超时");
					return;
				}

			} else if (paramMessage.what == 2) {
				DebugLog.logDebug("LuaController", "handleMessage() MSG_LUA_SCRIPT_SUCCESS_TO. refresh playinfo.");
				ScriptResult localScriptResult1 = localLuaScriptThread.getScriptResult();
				LuaScriptTask.handleScriptResult(this.controller, localLuaScriptThread.getSourceId(), localScriptResult1,localLuaScriptThread.getInfo(), true);
			} else if (paramMessage.what == 4) {
				DebugLog.logDebug("LuaController", "handleMessage() MSG_LUA_SCRIPT_FAILED. use origin playinfo");
				ScriptResult localScriptResult3 = localLuaScriptThread
						.getScriptResult();
				String str1 = "";
				if (localScriptResult3 == null) {
					LuaController localLuaController3 = controller.controller;
					String str5 = LuaController
							.getSiteDisplayName(localLuaControlInfo);
					str1 = str5 + "源抓取失败, 脚本需要更新/下载，未执行抓取.";
				} else if ((localScriptResult3 != null)
						&& (localScriptResult3.getCode() == 16)) {
					LuaController localLuaController2 = controller.controller;
					String str4 = LuaController
							.getSiteDisplayName(localLuaControlInfo);
					str1 = str4 + "源抓取失败，脚本执行Crash. ";
				} else if ((localScriptResult3 != null)
						&& (localScriptResult3.getCode() == 17)) {
					LuaController localLuaController1 = controller.controller;
					String str3 = LuaController
							.getSiteDisplayName(localLuaControlInfo);
					str1 = str3 + "源抓取失败，脚本解密失败. ";
				} else if ((localScriptResult3 != null)
						&& (localScriptResult3.getCode() == 18)) {
					LuaController localLuaController3 = controller.controller;
					String str5 = LuaController
							.getSiteDisplayName(localLuaControlInfo);
					str1 = str5 + "源抓取失败，未知错误. ";
				} else if ((localScriptResult3 != null)
						&& (localScriptResult3.hasError())) {
					LuaController localLuaController6 = controller.controller;
					String str7 = LuaController
							.getSiteDisplayName(localLuaControlInfo);
					str1 = str7 + "源抓取失败, 脚本执行返回error信息. ";
				} else if ((localScriptResult3 != null)
						&& (!localScriptResult3.isValid())) {
					LuaController localLuaController7 = controller.controller;
					String str8 = LuaController
							.getSiteDisplayName(localLuaControlInfo);
					str1 = str8 + "源抓取失败, 脚本执行返回数据有误. ";
				}
				this.controller.controller.showToast(str1);
				DebugLog.logDebug("LuaController", str1);
				controller.onScriptFailed("抓取失败");
				return;
			}

		} else if (!localLuaControlInfo.isUsingResult()) {
			DebugLog.logDebug("LuaController", "handleMessage() " + paramMessage.what + " do not using lua script result.");
			if (paramMessage.what == 3) {
				DebugLog.logDebug("LuaController", "handleMessage() MSG_LUA_SCRIPT_TIMEOUT");
				if (!localLuaScriptThread.isFinished()) {
					DebugLog.logDebug("LuaController", "handleMessage() MSG_LUA_SCRIPT_ASYNC_TIMEOUT. thread havn't finish. ");
					localLuaScriptThread.markTimedOut();
					LuaEngine localLuaEngine = LuaEngine.getInstance(Cloudbox.getInstance());
					LuaControlInfo localLuaControlInfo1 = localLuaScriptThread.getInfo();
					localLuaEngine.commitLuaLog2(localLuaControlInfo1, 101, "LUA SCRIPT ASYNC TIMEOUT");
					localLuaScriptThread.markDiscarded();
				}
			}
		} else if (localLuaScriptThread.getEpisodeNumber() != controller.controller.playData.getEpisode()) {
			DebugLog.logDebug("LuaController", "handleMessage() " + paramMessage.what + " episode change from " + localLuaScriptThread.getEpisodeNumber() + " to " + controller.controller.playData.getEpisode() + ". give up.");
		}
	}
}
