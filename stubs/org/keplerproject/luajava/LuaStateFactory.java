/* Small replacement of LuaJava's state factory (LuaJava is not served by a registry); it hands on to luaj. */
package org.keplerproject.luajava;

public final class LuaStateFactory {
	public static LuaState newLuaState() {
		return new LuaState();
	}
}
