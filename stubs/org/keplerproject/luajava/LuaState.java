/*
 * Small replacement of LuaJava's LuaState, handing on to org.luaj:luaj-jse (Lua 5.2): the standard libraries,
 * running a file or a string (status 0, or 1 on a Lua error) and reading a global.
 */
package org.keplerproject.luajava;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.lib.jse.JsePlatform;
import org.luaj.vm2.lib.jse.LuajavaLib;

public final class LuaState {
	private Globals globals;

	public void openLibs() {
		globals = JsePlatform.standardGlobals();
		globals.load(new AppLuajava());
	}

	/** luajava as LuaJava has it: bindClass and newInstance find the application's classes, not only the system's. */
	public static final class AppLuajava extends LuajavaLib {
		@Override
		protected Class classForName(String name) throws ClassNotFoundException {
			return Class.forName(name, true, LuaState.class.getClassLoader());
		}
	}

	public int LdoString(String source) {
		try {
			globals.load(source, "=string").call();
			return 0;
		} catch (LuaError e) {
			return 1;
		}
	}

	public int LdoFile(String path) {
		try {
			globals.loadfile(path).call();
			return 0;
		} catch (LuaError e) {
			return 1;
		}
	}

	public LuaObject getLuaObject(String name) {
		return new LuaObject(globals.get(name));
	}

	public void close() {
		globals = null;
	}
}
