/*
 * Runs the commit step on its own thread. runScript builds the result JSON, and run hands its
 * string form to LuaEngine.runCommitScript.
 */
package cn.tellarel.lua;

import org.json.JSONObject;

final class LogCommitThread extends Thread {
	
	final LuaEngine engine;
	final LuaControlInfo controlInfo;
	final JSONObject json;

	LogCommitThread(LuaEngine engine, LuaControlInfo controlInfo, JSONObject json) {
		this.engine = engine;
		this.controlInfo = controlInfo;
		this.json = json;
	}

	@Override
	public final void run() {
		super.run();
		LuaEngine.runCommitScript(engine, controlInfo, json.toString());
	}
}
