/*
 * Describes the generic type List<LuaControlInfo> so Gson can turn a lua control JSON array into
 * that list.
 */
package cn.tellarel.player.menu;

import cn.tellarel.lua.LuaControlInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class LuaInfoTypeToken extends TypeToken<List<LuaControlInfo>>
{
	final PlayEpisodeData owner;
	LuaInfoTypeToken(final PlayEpisodeData owner)
	{
		this.owner=owner;
	}
}
