/* Small replacement of LuaJava's LuaObject over a luaj value: calling a Lua function with Java arguments. */
package org.keplerproject.luajava;

import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import org.luaj.vm2.lib.jse.CoerceLuaToJava;

public final class LuaObject {
	private final LuaValue value;

	LuaObject(LuaValue value) {
		this.value = value;
	}

	public Object[] call(Object[] args, int nres) throws LuaException {
		if (!value.isfunction()) {
			throw new LuaException("not a function: " + value.typename());
		}
		LuaValue[] luaArgs = new LuaValue[args.length];
		for (int i = 0; i < args.length; i++) {
			luaArgs[i] = CoerceJavaToLua.coerce(args[i]);
		}
		try {
			Varargs results = value.invoke(LuaValue.varargsOf(luaArgs));
			Object[] out = new Object[nres];
			for (int i = 0; i < nres; i++) {
				LuaValue v = results.arg(i + 1);
				out[i] = v.isnil() ? null : CoerceLuaToJava.coerce(v, Object.class);
			}
			return out;
		} catch (LuaError e) {
			throw new LuaException(e.getMessage());
		}
	}
}
