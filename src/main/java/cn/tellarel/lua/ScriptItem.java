/*
 * Describes one local script: its source site, file name, an mtime used for update comparison,
 * encryption flag, type, file path and download URL. LuaEngine stores it as Gson JSON under
 * LUA_SCRIPT_ plus the upper-cased name.
 */
package cn.tellarel.lua;

import java.io.File;

/**
 * 本地脚本对象
 */
public class ScriptItem {

	/**
	 * transient, so Gson leaves the engine out of the stored JSON.
	 */
	transient final LuaEngine engine;
	String source;
	String scriptName;
	long mtime;
	boolean encrypted;
	String path;
	int type;
	String url; // 脚本下载地址
	
	ScriptItem(LuaEngine engine, String source, String scriptName, long mtime,
			boolean encrypted, int type) {
		this.engine = engine;
		this.source = source;
		this.scriptName = scriptName;
		this.mtime = mtime;
		this.encrypted = encrypted;
		this.type = type;
		// The path is the luascript directory plus the script name, so a.lua maps to
		// <filesDir>/luascript/a.lua. A null directory makes this throw.
		this.path = LuaEngine.getLuaScriptDir(engine.context)
				.getAbsolutePath() + File.separator + scriptName;
	}
	ScriptItem(LuaEngine engine, String source, String scriptName, long mtime,
			boolean encrypted, int type, String downloadUrl) {
		this.engine = engine;
		this.source = source;
		this.scriptName = scriptName;
		this.mtime = mtime;
		this.encrypted = encrypted;
		this.type = type;
		// Also keeps the download URL, which runScript uses to download a script again after it
		// fails to decrypt.
		this.url = downloadUrl;
		this.path = LuaEngine.getLuaScriptDir(engine.context)
				.getAbsolutePath() + File.separator + scriptName;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Item{");
		sb.append("source=").append('\'').append(source).append('\'');
		sb.append(", script=").append('\'').append(scriptName).append('\'');
		sb.append(", mtime ='").append(mtime).append('\'');
		sb.append(", encrypt=").append(encrypted);
		sb.append(", path=").append('\'').append(path).append('\'');
		sb.append(", type=").append('\'').append(type).append('\'');
		sb.append(", url=").append('\'').append(url).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
