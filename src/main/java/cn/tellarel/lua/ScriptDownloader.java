package cn.tellarel.lua;

import cn.tellarel.log.DebugLog;
import cn.tellarel.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 脚本下载线程：下载到临时目录，成功后替换本地脚本并保存脚本项
 */
final class ScriptDownloader implements Runnable {
	final LuaEngine engine;
	final ScriptItem item;

	ScriptDownloader(LuaEngine engine, ScriptItem item) {
		this.engine = engine;
		this.item = item;
	}

	@Override
	public final void run() {
		LuaEngine.increaseRunningCount(engine);
		try {
			File temp = new File(LuaEngine.getTempDir(engine.context), item.scriptName);
			if (FileUtils.downloadToStream(item.url, new FileOutputStream(temp))
					&& temp.renameTo(new File(item.path))) {
				engine.updateItem(item);
			} else {
				DebugLog.logDebug("LuaEngine", "download failed: " + item);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			LuaEngine.decreaseRunningCount(engine);
		}
	}
}
