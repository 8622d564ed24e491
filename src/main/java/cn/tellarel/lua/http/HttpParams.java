package cn.tellarel.lua.http;

import net.tsz.afinal.http.AjaxParams;

/**
 * 表单参数
 */
public class HttpParams extends AjaxParams {
}
