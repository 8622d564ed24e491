/* Small replacement of LuaJava's checked exception for a failed Lua call. */
package org.keplerproject.luajava;

public class LuaException extends Exception {
	public LuaException(String message) {
		super(message);
	}
}
