package cn.tellarel.lua;

import android.content.Context;

import cn.tellarel.lua.http.HttpParams;
import cn.tellarel.lua.http.JsonResponseHandler;

import net.tsz.afinal.FinalHttp;

/**
 * 脚本相关的异步请求
 */
final class LuaHttpClient {

	// POST 表单
	static void request(Context context, String url, HttpParams params, JsonResponseHandler handler) {
		new FinalHttp().post(url, params, handler);
	}

	// GET
	static void request(Context context, String url, JsonResponseHandler handler) {
		new FinalHttp().get(url, handler);
	}
}
