/*
 * Copies the bundled lua/luaScripts asset folder into the app's luascript directory on its own
 * thread. Only when the copy reports success does it set LUA_SCRIPTS_INSTALLED, which checkConf
 * needs, and then start the update check.
 */
package cn.tellarel.lua;

import cn.tellarel.log.DebugLog;
import cn.tellarel.db.ConfigManager;
import cn.tellarel.utils.FileUtils;

import java.io.File;

/**
 * 脚本安装线程
 */
final class ScriptInstaller extends Thread {
	final LuaEngine engine;
	ScriptInstaller(LuaEngine engine) {
		this.engine = engine;
	}
	@Override
	public final void run() {
		super.run();
		File scriptDir = LuaEngine.getLuaScriptDir(engine.context);
		if (FileUtils.copyAssetsDirectory(engine.activity,
				"lua/luaScripts", scriptDir.getAbsolutePath())) {
			ConfigManager.getInstance(engine.context).put("LUA_SCRIPTS_INSTALLED", "1");
			DebugLog.logDebug("LuaEngine", "installLuaScripts() success.");
			engine.checkUpdateAllScripts();
		}
	}
}
