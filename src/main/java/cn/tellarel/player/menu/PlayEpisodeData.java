/*
 * Keeps, per play source key, an ordered list of definition names and, at matching positions,
 * either a single URL or a parsed segment list, plus each definition's URL type (0 single URL, 1
 * segment list), Lua control info and the script result last applied. A definition's position in
 * definitionNames is the index used to read definitionUrls and definitionUrlLists, so every insert
 * or removal must touch them at the same index. Data is loaded through addDefinition, addUrl,
 * addUrlList and putUrlType, or merged from a ScriptResult by replacePlayUrls, which places new
 * definitions by quality rank. isContentChanged compares a ScriptResult with the stored data.
 */
package cn.tellarel.player.menu;

import android.text.TextUtils;

import cn.tellarel.log.DebugLog;
import cn.tellarel.lua.LuaControlInfo;
import cn.tellarel.lua.PlayUrlInfo;
import cn.tellarel.lua.ScriptResult;
import cn.tellarel.utils.HashUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 节目播放信息
 * 
 */
public final class PlayEpisodeData
{
	/**
	 * Definitions ranked from highest to lowest quality; a smaller index means higher quality.
	 */
	public static ArrayList<String> qualityOrder;
	public ArrayList<MediaSource> items = new ArrayList<MediaSource>();
	/**
	 * Per source, definition names in display order; their positions index definitionUrls and
	 * definitionUrlLists.
	 */
	public HashMap<String, ArrayList<String>> definitionNames = new HashMap<String, ArrayList<String>>();
	public HashMap<String, ArrayList<String>> definitionUrls = new HashMap<String, ArrayList<String>>();
	/**
	 * Per source, segment lists for type 1 definitions, indexed like definitionNames.
	 */
	public HashMap<String, ArrayList<PlayUrlList>> definitionUrlLists = new HashMap<String, ArrayList<PlayUrlList>>();
	/**
	 * Per source, the URL type recorded for each definition name: 0 for a single URL, 1 for a
	 * segment list JSON.
	 */
	public HashMap<String, HashMap<String, Integer>> urlTypes = new HashMap<String, HashMap<String, Integer>>();
	/**
	 * Lua control entries per source, filled by parseLuaInfo.
	 */
	public HashMap<String, ArrayList<LuaControlInfo>> luaControls = new HashMap<String, ArrayList<LuaControlInfo>>();
	// definitionUrl or list
	public HashMap<String, HashMap<String, ScriptResult>> footprints = new HashMap<String, HashMap<String, ScriptResult>>();

	static
	{
		qualityOrder = new ArrayList<String>();
		qualityOrder.add("ori");
		qualityOrder.add("shd");
		qualityOrder.add("hd");
		qualityOrder.add("sd");
	}

	/**
	 * Parses a JSON array of objects with "url" and "dur" into a PlayUrlList and keeps the raw
	 * JSON for later comparison; each dur is multiplied by 1000, so entries with dur 10 and 20
	 * give durations 10000 and 20000 and totalDuration 30000. Any malformed entry makes the whole
	 * parse return null, which appendItem and replaceItem treat as failure.
	 */
	private PlayUrlList parseSegments(String json)
	{
		try
		{
			PlayUrlList urllist = new PlayUrlList(this);
			urllist.json = json;
			JSONArray array = new JSONArray(json);
			for (int i = 0, len = array.length(); i < len; i++)
			{
				JSONObject js = array.getJSONObject(i);
				UrlSegment seg = new UrlSegment(this);
				seg.url = js.getString("url");
				seg.duration = js.getLong("dur") * 1000;
				// 确定片段开始时间
				if (i == 0)
				{
					seg.startTime = seg.duration;
				}
				else
				{
					seg.startTime = seg.duration + urllist.segments.get(i - 1).startTime;
				}
				urllist.segments.add(seg);
				urllist.totalDuration += seg.duration;
			}
			return urllist;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 判断def1的画质是否高于def2
	 * 
	 * @param def1
	 * @param def2
	 * @return
	 */
	public static boolean isHigherQuality(String def1, String def2)
	{
		// Names not in qualityOrder have index -1, so they rank above every listed one:
		// isHigherQuality("4k", "ori") is true since -1 < 0, and two unlisted names compare false.
		return qualityOrder.indexOf(def1) < qualityOrder.indexOf(def2);
	}

	/**
	 * Returns the insert position that keeps a source's definitions ordered high to low: the index
	 * of the first stored definition that def outranks, or the list size if none. With stored
	 * [shd, sd] and def hd, shd is not outranked but sd is, giving 1. Returns -1 when source or
	 * def is null or the source has no list yet.
	 */
	private int indexOfDefinition(String source, String def)
	{
		int index = -1;
		if (source == null || def == null)
			return index;
		ArrayList<String> sourceDef = definitionNames.get(source);
		if (sourceDef == null)
			return index;
		index = 0;
		for (String definition : sourceDef)
		{
			if (isHigherQuality(def, definition))
				return index;
			index++;
		}
		return index;
	}

	/**
	 * Reads totalDuration of the segment list at position index; a missing source yields 0, and an
	 * out-of-range index is caught, logged and also yields 0.
	 */
	public final float getDuration(String source, int index)
	{
		float dur = 0;
		try
		{
			if (definitionUrlLists != null)
			{
				if (definitionUrlLists.get(source) != null)
				{
					dur = definitionUrlLists.get(source).get(index).totalDuration;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			return dur;
		}
	}

	public final int getUrlType(String source, String definition)
	{
		// Stays 0 when the source has no recorded types.
		int urlType = 0;
		if (urlTypes != null)
		{
			if (urlTypes.get(source) != null)
			{
				urlType = urlTypes.get(source).get(definition);
			}
		}
		return urlType;
	}

	public final ArrayList<MediaSource> getItems()
	{
		return items;
	}

	/**
	 * Returns the live list, so changes by the caller change stored state; an unknown source gets
	 * a new empty list registered under it.
	 */
	public final ArrayList<String> getDefinitions(String source)
	{
		if (source == null)
			return null;

		ArrayList<String> definitions = definitionNames.get(source);
		if (definitions == null)
		{
			definitions = new ArrayList<String>();
		}
		definitionNames.put(source, definitions);
		return definitions;
	}

	public final void addItem(MediaSource source)
	{
		if (source != null)
		{
			items.add(source);
		}
	}

	/**
	 * Appends at the end without rank ordering and without checking for duplicates, so the
	 * caller's call order sets the order of names.
	 */
	public final void addDefinition(String source, String def)
	{
		if (source != null && def != null)
		{
			ArrayList<String> definitions = definitionNames.get(source);
			if (definitions == null)
				definitions = new ArrayList<String>();
			definitions.add(def);
			definitionNames.put(source, definitions);
		}
	}

	/**
	 * def的urltype类型将被强制转换为传进来的UrlType
	 * 
	 * @param source
	 * @param definition
	 * @param type 0 为地址，1 为地址列表
	 */
	public final void putUrlType(String source, String definition, int type)
	{
		DebugLog.logDebug("libin", "addDefiniUrlType=========source=" + source + "========def========" + definition
				+ "=======type" + type);
		// Overwrites any earlier type for the same definition.
		if (urlTypes == null)
			urlTypes = new HashMap<String, HashMap<String, Integer>>();

		HashMap<String, Integer> sourceDef = urlTypes.get(source);
		if (sourceDef == null)
			sourceDef = new HashMap<String, Integer>();
		sourceDef.put(definition, type);
		urlTypes.put(source, sourceDef);
	}

	/**
	 * 替换指定播放源的多码率地址
	 * 
	 * @param source
	 * @param result
	 *            该次脚本结果
	 * @return
	 */
	public final boolean replacePlayUrls(String source, ScriptResult result)
	{
		// Merges a script result into a source: each returned definition either overwrites its
		// stored URL or list in place or is inserted at its quality rank, and on success the
		// result is recorded as that definition's footprint. Returns true once the loop finishes
		// even if some entries failed; returns false for invalid input, a type mismatch or any
		// exception.
		try
		{
			if (result == null || !result.isValid() || TextUtils.isEmpty(source))
				return false;

			List<PlayUrlInfo> playUrls = result.getPlayUrls();
			if (!HashUtil.isNotEmpty(playUrls))
				return false;

			// 先判断连接类型和原有的类型是否对应，如果不对应，放弃该次更新
			boolean isTypeMatch = false;
			int urlType = playUrls.get(0).type;
			// Only the first returned entry's type is checked, against the first value the
			// source's type map yields; a source with no recorded types never matches, so the
			// result is invalidated and nothing is replaced.
			if (urlTypes != null && urlTypes.get(source) != null)
			{
				for (int type : urlTypes.get(source).values())
				{
					isTypeMatch = type == urlType;
					break;
				}
			}
			if (!isTypeMatch)
			{
				DebugLog.logDebug("PlayEpisodeData",
						"replacePlayUrlData() urltype change. give up replace.");
				result.invalidate();
				return false;
			}

			for (int i = 0; i < playUrls.size(); i++)
			{
				PlayUrlInfo playUrl = playUrls.get(i);
				String definition = playUrl.definition;
				urlType = playUrl.type;
				String url = playUrl.content;
				DebugLog.logDebug("PlayEpisodeData",
						"replacePlayUrlData() url format=========" + definition);
				DebugLog.logDebug("PlayEpisodeData",
						"replacePlayUrlData() url type=========" + urlType);
				DebugLog.logDebug("PlayEpisodeData",
						"replacePlayUrlData() url content=========" + url);

				// 先判断清晰度是否存在,根据结果判断是更新数据还是添加新清晰度
				boolean hasDefinition = false;
				if (source != null && definition != null)
				{
					ArrayList<String> sourceDef = definitionNames.get(source);
					if (sourceDef != null)
						hasDefinition = sourceDef.contains(definition);
				}

				boolean ret = false;
				if (hasDefinition)
				{
					DebugLog.logDebug("PlayEpisodeData",
							"replacePlayUrlData() definition exists.");//清晰度存在
					// replaceItem keeps the definition's position, while appendItem inserts by
					// rank and shifts later entries of the aligned lists.
					int index = replaceItem(source, definition, url, urlType);
					if (index >= 0)
					{
						ret = true;
					}
				}
				else
				{
					DebugLog.logDebug("PlayEpisodeData",
							"replacePlayUrlData() definition isn't exists.");
					ret = appendItem(source, definition, url, urlType) >= 0;
				}
				if (ret)
				{
					// 指纹替换
					DebugLog.logDebug("PlayEpisodeData", "setDefinitionUrlFootprint=========source="
							+ source + "========def========" + definition
							+ " foorprint: " + result);
					if (result == null)
					{
						continue;
					}
					if (footprints == null)
						footprints = new HashMap<String, HashMap<String, ScriptResult>>();

					HashMap<String, ScriptResult> sourceFootprints = footprints.get(source);
					if (sourceFootprints == null)
						sourceFootprints = new HashMap<String, ScriptResult>();
					// Footprints are keyed by definition name, so getFootprint must be given the
					// definition, and a later result for the same definition overwrites this one.
					sourceFootprints.put(definition, result);
					footprints.put(source, sourceFootprints);
				}
			}
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 添加新清晰度，并返回添加的位置，-1表明添加失败
	 * 
	 * @param source
	 * @param def
	 * @param url
	 * @param type
	 * @return
	 */
	private int appendItem(String source, String def, String url, int type)
	{
		DebugLog.logDebug("PlayEpisodeData", "appendItem() source: " + source + " definition: " + def
				+ " url: " + url);
		int index = -1;
		// 先插入定义，然后再插入地址
		int definitionIndex = indexOfDefinition(source, def);
		DebugLog.logDebug("PlayEpisodeData", "insertDefinitionBySource() source: " + source
				+ " definition: " + def + " index: " + definitionIndex);
		if (source != null && def != null)
		{
			ArrayList<String> sourceDef = definitionNames.get(source);
			if (sourceDef == null)
				sourceDef = new ArrayList<String>();
			sourceDef.add(definitionIndex, def);
			definitionNames.put(source, sourceDef);
		}

		// 记录该清晰度的地址类型
		putUrlType(source, def, type);

		switch (type)
		{
			case 0:
				{
					DebugLog.logDebug("PlayEpisodeData", "insertDefinitionUrlBySource() source: "
							+ source + " definitionUrl: " + url + " index: " + definitionIndex);
					if (source == null || url == null)
						return index;
					ArrayList<String> sourceDe = definitionUrls.get(source);
					if (sourceDe == null)
						sourceDe = new ArrayList<String>();
					sourceDe.add(definitionIndex, url);
					definitionUrls.put(source, sourceDe);
					index = definitionIndex;
				}
				break;

			case 1:
				{
					DebugLog.logDebug("PlayEpisodeData", "insertDefinitionUrlListBySource() source: "
							+ source + " index: " + definitionIndex);
					if (source == null || url == null)
						return index;
					PlayUrlList urllist = parseSegments(url);
					if (urllist == null)
					{
						// Removes the name just inserted so definitionNames stays aligned with
						// definitionUrlLists when the JSON cannot be parsed.
						definitionNames.get(source).remove(definitionIndex);
						return index;
					}
					ArrayList<PlayUrlList> urlList = definitionUrlLists.get(source);
					if (urlList == null)
						urlList = new ArrayList<PlayUrlList>();
					urlList.add(definitionIndex, urllist);
					definitionUrlLists.put(source, urlList);
					index = definitionIndex;
				}
				break;
			// Other types insert the name and record the type but add no URL, and return -1.
			default:
				break;
		}
		return index;
	}

	/**
	 * 替换对应源地址
	 * 
	 * @param source
	 * @param def
	 * @param url
	 * @param type
	 * @return 替换的位置，-1表明替换失败
	 */
	private int replaceItem(String source, String def, String url, int type)
	{
		DebugLog.logDebug("PlayEpisodeData", "replaceItem() source: " + source + " definition: " + def
				+ " url: " + url);
		int index = -1;
		// Reuses the existing name's position so the new URL or list overwrites the entry at the
		// same index.
		index = definitionNames.get(source).indexOf(def);
		if (index < 0)
			return index;

		boolean ret = false;
		switch (type)
		{
			case 0:
				{
					DebugLog.logDebug("PlayEpisodeData", "replaceDefinitionUrlBySource() source: "
							+ source + " url: " + url + " index: " + index);
					if (source == null || url == null)
						return -1;

					ArrayList<String> sourceDef = definitionUrls.get(source);
					if (sourceDef != null)
					{
						sourceDef.set(index, url);
						ret = true;
					}
					definitionUrls.put(source, sourceDef);
				}

				break;

			case 1:
				{
					DebugLog.logDebug("PlayEpisodeData", "replaceDefinitionUrlListBySource() source: "
							+ source + " url: " + url + " index: " + index);
					if (source == null || url == null)
						return -1;
					PlayUrlList urllist = parseSegments(url);
					if (urllist == null)
						return -1;

					ArrayList<PlayUrlList> urlList = definitionUrlLists.get(source);
					if (urlList != null)
					{
						urlList.set(index, urllist);
						ret = true;
					}
					definitionUrlLists.put(source, urlList);
				}
				break;
			default:
				break;
		}
		// Also -1 when the source has no URL or list collection or for an unknown type; the name
		// list is never changed here.
		return ret ? index : -1;
	}

	/**
	 * 查询该清晰度对应的清晰度是否发生变化
	 * 
	 * @param source
	 * @param result
	 * @return
	 */
	public final boolean isContentChanged(String source, ScriptResult result)
	{
		DebugLog.logDebug("PlayEpisodeData", "checkIfContentChanged()");
		try
		{
			// False means invalid input or no difference; true means the stored data lacks, types
			// differently or holds different content for some returned definition, or that an
			// exception occurred.
			if (result == null || !result.isValid() || TextUtils.isEmpty(source))
				return false;

			List<PlayUrlInfo> playUrls = result.getPlayUrls();
			if (!HashUtil.isNotEmpty(playUrls))
				return false;

			List<String> definitions = definitionNames.get(source);
			if (HashUtil.isEmpty(definitions))
			{
				DebugLog.logDebug("PlayEpisodeData", "checkIfContentChanged() origin playinfo is empty.");
				return true;
			}

			// Only definitions present in the result are checked; stored definitions the result
			// omits do not count as a change.
			for (int i = 0; i < playUrls.size(); i++)
			{
				PlayUrlInfo playUrl = playUrls.get(i);
				String definition = playUrl.definition;
				int newType = playUrl.type;
				String content = playUrl.content;

				if (!definitions.contains(definition))
				{
					DebugLog.logDebug("PlayEpisodeData", "checkIfContentChanged() source do not exists: " + definition);
					return true;
				}
				int urlType = getUrlType(source, definition);
				if (urlType != newType)
				{
					DebugLog.logDebug("PlayEpisodeData", "checkIfContentChanged() url type different urlType: " + urlType + " playUrl: " + content);
					return true;
				}

				if (urlType == 0)
				{
					String url = getUrl(source, definition);
					if (!TextUtils.equals(url, content))
					{
						DebugLog.logDebug("PlayEpisodeData", "checkIfContentChanged() url different url: " + url + " playUrl: " + content);
						return true;
					}
				}
				else if (urlType == 1)
				{
					// Compared with the raw JSON kept by parseSegments or addUrlList, so a
					// formatting difference alone counts as a change; a missing list throws and
					// the catch reports a change.
					String json = getUrlList(source, definition).json;
					if (!TextUtils.equals(content, json))
					{
						DebugLog.logDebug("PlayEpisodeData", "checkIfContentChanged() url list different url: " + json + " playUrl: " + content);
						return true;
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return true;
		}
		return false;
	}

	/**
	 * 每个定义有一个唯一地址
	 * 
	 * @param source
	 * @param url
	 */
	public final void addUrl(String source, String url)
	{
		// Appends, so the n-th URL pairs with the n-th name added by addDefinition; adding them in
		// a different order pairs URLs with the wrong names in getUrl.
		if (source != null && url != null)
		{
			ArrayList<String> definitionUrls = this.definitionUrls.get(source);
			if (definitionUrls == null)
			{
				definitionUrls = new ArrayList<String>();
			}
			definitionUrls.add(url);
			this.definitionUrls.put(source, definitionUrls);
		}
	}

	/**
	 * 为每个定义添加地址列表
	 * 
	 * @param source
	 * @param urllists
	 */
	public final void addUrlList(String source, String urllists)
	{
		// Parses like parseSegments and appends, pairing with definition names by position as
		// addUrl does; on malformed JSON nothing is added and the error is only logged.
		if (source != null && urllists != null)
		{
			try
			{
				PlayUrlList urllist = new PlayUrlList(this);
				urllist.json = urllists;
				JSONArray array = new JSONArray(urllists);
				for (int i = 0, len = array.length(); i < len; i++)
				{
					JSONObject js = array.getJSONObject(i);
					UrlSegment seg = new UrlSegment(this);
					seg.url = js.getString("url");
					seg.duration = js.getLong("dur") * 1000;
					// 确定片段开始时间
					if (i == 0)
					{
						seg.startTime = seg.duration;
					}
					else
					{
						seg.startTime = seg.duration + urllist.segments.get(i - 1).startTime;
					}
					urllist.segments.add(seg);
					urllist.totalDuration += seg.duration;
				}

				ArrayList<PlayUrlList> definitionURLLists = definitionUrlLists.get(source);
				if (definitionURLLists == null)
				{
					definitionURLLists = new ArrayList<PlayUrlList>();
				}
				definitionURLLists.add(urllist);
				definitionUrlLists.put(source, definitionURLLists);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

		}
	}

	/**
	 * 获取播放地址
	 * 
	 * @param source
	 * @param definition
	 * @return
	 */
	public final String getUrl(String source, String definition)
	{
		String url = null;
		// Finds the definition's position in definitionNames and reads the URL at that position;
		// null when the name is unknown or no URL sits there. Unknown sources get empty lists
		// registered as a side effect.
		if (source != null && definition != null)
		{
			ArrayList<String> definitionUrls = this.definitionUrls.get(source);
			if (definitionUrls == null)
			{
				definitionUrls = new ArrayList<String>();
				this.definitionUrls.put(source, definitionUrls);
			}
			int index = getDefinitions(source).indexOf(definition);
			if (index != -1 && index < definitionUrls.size())
			{
				url = definitionUrls.get(index);
				DebugLog.logDebug("libin", "取  url  ===  " + url);
			}
		}
		return url;
	}

	/**
	 * 获取播放地址列表
	 * 
	 * @param source
	 * @param definition
	 * @return
	 */
	public final PlayUrlList getUrlList(String source, String definition)
	{
		if (source != null && definition != null)
		{
			ArrayList<PlayUrlList> definitionUrlLists = this.definitionUrlLists.get(source);
			if (definitionUrlLists == null)
			{
				definitionUrlLists = new ArrayList<PlayUrlList>();
				this.definitionUrlLists.put(source, definitionUrlLists);
			}
			// Same position lookup as getUrl, against the segment lists.
			int index = getDefinitions(source).indexOf(definition);
			if (index != -1 && index < definitionUrlLists.size())
			{
				return definitionUrlLists.get(index);
			}
		}
		return null;
	}

	/**
	 * 获取对应源地址/地址列表  相关的脚本运行结果指纹
	 * @param source
	 * @param definitionUrl
	 */
	public final ScriptResult getFootprint(String source, String definitionUrl)
	{
		DebugLog.logDebug("PlayEpisodeData", "setDefinitionUrlFootprint=========source=" + source + "========def========");
		if (footprints == null)
			footprints = new HashMap<String, HashMap<String, ScriptResult>>();

		// The per-source map created below is not stored; it only makes an unknown source return
		// null.
		HashMap<String, ScriptResult> sources = footprints.get(source);
		if (sources == null)
			sources = new HashMap<String, ScriptResult>();
		return sources.get(definitionUrl);
	}

	/**
	 * 解析节目Lua控制信息
	 * 
	 * @param source
	 * @param luaInfo
	 */
	public final void parseLuaInfo(String source, String luaInfo)
	{
		DebugLog.logDebug("PlayEpisodeData", "source: " + source + " luaInfo: " + luaInfo);
		if (TextUtils.isEmpty(luaInfo))
			return;
		try
		{
			// Expects an object with a "lua" array; without it nothing changes. Gson builds an
			// ArrayList for a List type by default, which the cast below depends on. An empty
			// array keeps any earlier entry, and malformed JSON is logged and ignored.
			JSONObject obj = new JSONObject(luaInfo);
			if (obj.has("lua"))
			{
				JSONArray array = obj.getJSONArray("lua");

				Gson gson = new Gson();
				List<LuaControlInfo> items = gson.fromJson(array.toString(),
						new LuaInfoTypeToken(this).getType());
				if (HashUtil.isNotEmpty(items))
					luaControls.put(source, (ArrayList<LuaControlInfo>) items);

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public final List<LuaControlInfo> getLuaControls(String source)
	{
		// Null for an empty source or one parseLuaInfo never stored.
		if (TextUtils.isEmpty(source))
			return null;
		return luaControls.get(source);
	}
}
