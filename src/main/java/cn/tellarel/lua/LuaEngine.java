/*
 * Installs, updates and runs Lua scripts that turn request parameters into a ScriptResult, and
 * reports how each run went. All script metadata is kept as Gson JSON in ConfigManager under
 * LUA_CONF and LUA_SCRIPT_<NAME> keys. On first run, init parses the bundled lua/conf.json and
 * starts ScriptInstaller; on later runs it goes straight to a server update check. runScriptSync
 * runs a script only when checkExecute finds the local copy current, and otherwise starts a
 * background download. A run loads the script (decrypting it if flagged), calls getByUrlJson with
 * retries, uploads log codes, and may pass the output to postserver.lua on another thread.
 */
package cn.tellarel.lua;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.player.menu.PlayEpisodeData;
import cn.tellarel.log.AppUtils;
import cn.tellarel.log.DebugLog;
import cn.tellarel.db.ConfigManager;
import cn.tellarel.lua.http.HttpParams;
import cn.tellarel.lua.http.JsonResponseHandler;
import cn.tellarel.player.PlayerActivity;
import cn.tellarel.utils.FileUtils;
import cn.tellarel.utils.HashUtil;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONObject;
import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaObject;
import org.keplerproject.luajava.LuaState;
import org.keplerproject.luajava.LuaStateFactory;

/**
 * Lua脚本引擎
 */
public final class LuaEngine {
	
	/**
	 * Process-wide singleton. getInstance keeps the first Activity it is given and ignores the
	 * argument on every later call.
	 */
	private static LuaEngine instance;
	Context context;
	Activity activity;

	/**
	 * lock guards runningCount inside increaseRunningCount and decreaseRunningCount.
	 */
	Object lock = new Object();
	int runningCount = 0;

	private LuaEngine(Activity activity) {
		this.context = activity;
		this.activity = activity;
	}

	public static LuaEngine getInstance(Activity activity) {
		if (instance == null) {
			instance = new LuaEngine(activity);
		}
		return instance;
	}

	/**
	 * 初始化
	 */
	public final void init() {
		DebugLog.logDebug("LuaEngine", "init()");
		try {
			// This branch runs when either install marker is missing: it parses the bundled
			// config, saves it and each named item, then installs the scripts. Otherwise init only
			// checks the server for updates.
			if (!checkConf()) {
				DebugLog.logDebug("LuaEngine", "loadConf()");
				String content = loadConfigFile();
				LuaConfig config = loadConfigObject(content);
				List<ScriptItem> items = parseConfigItems(content);
				// Saving happens only when both the config and the item list parsed.
				// LUA_CONF_LOADED is set only then, so a bad config leaves the marker unset and
				// this branch runs again on the next init.
				if (config != null && HashUtil.isNotEmpty(items)) {
					setObjectItem("LUA_CONF", config);
					for (ScriptItem item : items) {
						if (!TextUtils.isEmpty(item.scriptName)) {
							setObjectItem("LUA_SCRIPT_"
									+ item.scriptName.toUpperCase(), item);
						}
					}
					ConfigManager.getInstance(context).put(
							"LUA_CONF_LOADED", "1");
				}
				DebugLog.logDebug("LuaEngine", "installLuaScripts()");
				// Installation starts even if the config failed to parse. ScriptInstaller sets
				// LUA_SCRIPTS_INSTALLED and then starts the update check itself.
				new ScriptInstaller(this).start();
			} else {
				checkUpdateAllScripts();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 同步运行脚本
	 * @param controlInfo 控制信息
	 */
	public final ScriptResult runScriptSync(String name, LuaControlInfo controlInfo, PlayEpisodeData playData) {
		DebugLog.logDebug("LuaEngine", "runScriptSync()");
		ScriptResult sr = null;
		// When the script is missing or outdated, checkExecute has already started a download and
		// returns false. This call then returns null, and a later call runs the new copy.
		if (!checkExecute(controlInfo))
			DebugLog.logDebug("LuaEngine", "do not execute script.");
		else
			sr = runScript(name, controlInfo, playData);
		return sr;
	}
	/**
	 * 提交脚本日志
	 * @param controlInfo 脚本控制信息
	 */
	public final void commitLuaLog(LuaControlInfo controlInfo, int code, String desc) {
		DebugLog.logDebug("LuaEngine", "commitLuaLog() source: " + controlInfo.getSiteName() + " code: " + code + " log: " + desc);
		// A non-logable controlInfo is only noted in the debug log; the upload below still goes
		// ahead.
		if (!controlInfo.isLogable())
			DebugLog.logDebug("LuaEngine", "Base configuration. Donot commit log controlInfo: " + controlInfo);
		
		if (controlInfo == null)
			DebugLog.logDebug("LuaEngine", "commitLuaLog() controlInfo is null");
		else
			sendLuaLog(controlInfo.getSiteName(), controlInfo.getFilename(),
					controlInfo.getParams(), code, desc);
	}

	/**
	 * 更新或保存脚本
	 * @param name 站点名
	 * @param mtime 更新时间戳
	 * @param encrypted 是否加密
	 * @param downloadUrl 脚本地址
	 * @param type 脚本类型
	 */
	final void doUpdateOrStore(String name, String scriptName, long mtime, boolean encrypted, String downloadUrl, int type) {
		DebugLog.logDebug("LuaEngine", "doUpdateOrStore() source: " + name + " scriptName: " + scriptName + " mtime: "+ mtime + " encrypted: " + encrypted + " scriptUrl: " + downloadUrl);
		// A stored item keeps its path, encryption flag and type and only takes the new mtime and
		// URL. A new item gets the luascript path for scriptName.
		ScriptItem itemFromDB = getScriptItem(scriptName);
		ScriptItem scriptItem = null;
		if (itemFromDB == null) {
			scriptItem = new ScriptItem(this, name, scriptName, mtime,
					encrypted, type, downloadUrl);
		} else {
			scriptItem = itemFromDB;
			scriptItem.mtime = mtime;
			scriptItem.url = downloadUrl;
		}
		// The item is not saved here. The download runs on a new thread with this item.
		Thread t = new Thread(new ScriptDownloader(this, scriptItem));
		t.start();
	}

	/**
	 * 更新本地脚本
	 * @param item 脚本项
	 */
	public final void updateItem(ScriptItem item) {
		DebugLog.logDebug("LuaEngine", "updateItem: " + item);
		// Overwrites the JSON under LUA_SCRIPT_ plus the upper-cased name, so getScriptItem finds
		// it whatever letter case is used.
		setObjectItem("LUA_SCRIPT_" + item.scriptName.toUpperCase(), item);
	}
	/**
	 * 上报脚本日志
	 * @param siteName 脚本站点
	 * @param fileName 脚本名称
	 * @param urlParams 调用URL
	 * @param code 返回码
	 * @param desc 返回描述
	 */
	public final void sendLuaLog(String siteName, String fileName,
			String urlParams, int code, String desc) {
		DebugLog.logDebug("LuaEngine", "commitLuaLog() siteName: " + siteName
				+ " fileName: " + fileName + " urlParams: " + urlParams
				+ " code: " + code + " log: " + desc);
		String requestUrl;
		// verboseLogging sends the upload to a fixed development host instead of the server's
		// lua/log path.
		if (LuaFlags.verboseLogging)
			requestUrl = "http://192.168.1.65:81/lua/exception";
		else
			requestUrl = Cloudbox.SERVER + "lua/log";
		try {
			// uuid is the MD5 hex of the Wi-Fi MAC, the same value runScript adds to committed
			// results.
			String md5Key = AppUtils.md5Hex(Cocos2dxHelper.getWifiMacAddress());
			JSONObject data = new JSONObject();
			data.put("site", siteName);
			data.put("filename", fileName);
			data.put("vate", 1);
			data.put("code", code);
			data.put("domain", PlayerActivity.mediaBaseUrl);
			data.put("msg", desc);
			data.put("url", urlParams);
			data.put("uuid", md5Key);
			data.put("version", Cocos2dxHelper.getAppVersion());
			ScriptItem item = getScriptItem(fileName);
			// lua_version is the stored mtime of fileName's item, or 0 when no item is stored.
			data.put("lua_version", item != null ? item.mtime : 0);

			JSONObject info = new JSONObject();
			// data is wrapped with code 10 and posted as a single form field, info, holding the
			// JSON text.
			info.put("data", data);
			info.put("code", 10);
			HttpParams params = new HttpParams();
			params.put("info", info.toString());
			DebugLog.logDebug("LuaEngine", "requestUrl: " + requestUrl
					+ " info: " + info.toString());
			LuaHttpClient.request(context, requestUrl, params,
					new LogCommitCallback(this));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns null when no stored item or path exists (after logging code 33). Returns
	 * ScriptResult(17) when decryption yields nothing, 16 on a LuaException and 18 on any other
	 * exception. Otherwise it returns the last parsed result.
	 */
	private ScriptResult runScript(String name, LuaControlInfo controlInfo, PlayEpisodeData playData) {
		DebugLog.logDebug("LuaEngine", "runScript() " + controlInfo);
		ScriptResult scriptResult = null;
		try {
			String filenameKey = controlInfo.getFilename();
			long beginTime = System.currentTimeMillis();
			ScriptItem item = getScriptItem(filenameKey);
			if (item == null || TextUtils.isEmpty(item.path)) {
				// The log lists every stored LUA_SCRIPT_ entry so it shows which scripts were
				// present.
				String allScript = ConfigManager.getInstance(context)
						.findLike("LUA_SCRIPT_");
				DebugLog.logDebug("LuaEngine", "runScript() invoke commitLuaLog()");
				commitLuaLog(controlInfo, 33,
						"can not find lua script file "
								+ controlInfo.getFilename() + ". all script: "
								+ allScript);
				return null;
			}
			// Each run uses a fresh LuaState with the standard libraries open, so no Lua state
			// carries over between runs.
			LuaState L = LuaStateFactory.newLuaState();
			L.openLibs();
			if (item.encrypted) {
				DebugLog.logDebug("LuaEngine", "run encrypted file");
				String content = LuaDecryptor.decryptFile(item.path);
				if (TextUtils.isEmpty(content)) {
					String message = item.toString() + " error: "
							+ LuaDecryptor.lastError;
					commitLuaLog(controlInfo,
						37, " decrypt error "
								+ controlInfo.getFilename() + "error:"
								+ message);
					// 脚本地址有效时，重新下载脚本
					if (!TextUtils.isEmpty(item.url)
							&& !"null".equals(item.url)) {
						DebugLog.logDebug("LuaEngine",
								"Try to redownload script "
										+ item.scriptName);
						new Thread(new ScriptDownloader(this, item)).start();
					}
					L.close();
					return new ScriptResult(17);
				}
				L.LdoString(content);
			} else {
				DebugLog.logDebug("LuaEngine", "run unencrypted file");
				L.LdoFile(item.path);
			}
			// The script must define a global getByUrlJson that takes the params string and
			// returns a JSON string for ScriptResult.parse.
			LuaObject obj = L.getLuaObject("getByUrlJson");
			int count = 0;
			// The loop always runs at least once and repeats while isNeedRetry accepts the code
			// and count <= getRetryTimes. With retryTimes 2 that allows three calls: after the
			// third, count is 3 and 3 <= 2 fails.
			do {
				Object[] r = obj.call(new Object[] { controlInfo.getParams() }, 1);
				String response = (String) r[0];
				scriptResult = ScriptResult.parse(response);
				count++;
				String luaName = item.scriptName;
				DebugLog.logDebug("LuaEngine", "run lua script "
						+ luaName + " " + count
						+ " time. scriptResult: "
						+ scriptResult.getCode()
						+ " isNeedRetry: "
						+ controlInfo.isNeedRetry(scriptResult
								.getCode()) + ". " + "maxRetryTimes: "
						+ controlInfo.getRetryTimes());
			} while (controlInfo.isNeedRetry(scriptResult.getCode())
					&& count <= controlInfo.getRetryTimes());
			
			long endTime = System.currentTimeMillis();
			DebugLog.logDebug("LuaEngine", "runScript() "
					+ controlInfo.getFilename() + " take time: "
					+ ((float) (endTime - beginTime) / 1000));
			L.close();
			// A successful result marks controlInfo finished; an invalid one is reported with code
			// 34 and its error description.
			if (scriptResult != null && scriptResult.isSuccess())
				controlInfo.setFinish(true);
			else if (scriptResult != null && !scriptResult.isValid())
				commitLuaLog(controlInfo, 34,
					"Return data invalid. error desc: "
							+ scriptResult.getErrorDesc());
			DebugLog.logDebug("LuaEngine", "scriptResult: " + scriptResult);
			// 脚本运行成功，解析数据保存，提交脚本解析结果
			try {
				// Post-processing happens only for a valid result with data and a given playData
				// and name. Otherwise the result leaves through the final return with no commit.
				if (scriptResult.isValid()
						&& !TextUtils.isEmpty(scriptResult.getData())
						&& playData != null && !TextUtils.isEmpty(name)
						&& controlInfo != null) {
					// The data must parse as a JSON object. It gains uuid, the app version and the
					// script's mtime before being committed.
					JSONObject json = new JSONObject(scriptResult.getData());
					String md5Key = AppUtils.md5Hex(Cocos2dxHelper
							.getWifiMacAddress());
					json.put("uuid", md5Key);
					json.put("version", Cocos2dxHelper.getAppVersion());
					ScriptItem script = getScriptItem(controlInfo.getFilename());
					json.put("lua_version", script.mtime);
					boolean commit = false;
					// A success commits only when playData reports changed content, and it also
					// logs code 0. A result with hasError always commits.
					if (scriptResult.isSuccess()) {
						commit = playData.isContentChanged(name, scriptResult);
						DebugLog.logDebug("LuaEngine",
								"commitResult() data changed: " + commit);
						commitLuaLog(controlInfo, 0,
								"lua script run success.");
					}
					// 脚本捕获异常，提交结果
					if (scriptResult.hasError()) {
						DebugLog.logDebug("LuaEngine",
								"commitResult() script catch error.");
						commit = true;
					}
					if (commit) {
						DebugLog.logDebug("LuaEngine",
								"commitResult() commit result");
						// 启新线程提交脚本结果
						new LogCommitThread(this, controlInfo, json).start();
					} else
						DebugLog.logDebug("LuaEngine",
								"commitResult() do not commit result");
					return scriptResult;
				} else
					DebugLog.logDebug("LuaEngine",
							"commitResult() dont satisfy condition. do not commit result");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (LuaException e) {
			e.printStackTrace();
			commitLuaLog(controlInfo, 32, e.getMessage());
			scriptResult = new ScriptResult(16);
		} catch (Exception e) {
			e.printStackTrace();
			scriptResult = new ScriptResult(18);
		}
		return scriptResult;
	}
	
	/**
	 * One handler is shared by every update check. On success it calls back into
	 * checkUpdateOrStoreScript and doUpdateOrStore.
	 */
	protected JsonResponseHandler updateCallback = new UpdateCheckCallback(
			this);

	/**
	 * 检查更新
	 */
	final void checkUpdateAllScripts() {
		// 检查配置是否完整
		if (!checkConf() || !LuaFlags.autoSwitchEnabled)
			return;

		DebugLog.logDebug("LuaEngine", "checkUpdateAllScripts()");
		String requestUrl;
		if (LuaFlags.verboseLogging)
			requestUrl = "http://192.168.1.65:81/lua/checkscript?format=json";
		else
			requestUrl = Cloudbox.SERVER + "lua/checkscript?format=json";
		LuaHttpClient.request(context, requestUrl, updateCallback);
	}

	/**
	 * Returns false for a null controlInfo, and also when the script needs a download, after
	 * starting that download. An exception during the check is printed and the run is allowed.
	 */
	private boolean checkExecute(LuaControlInfo controlInfo) {
		DebugLog.logDebug("LuaEngine", "checkExecute()");
		try {
			if (controlInfo == null) {
				DebugLog.logDebug("LuaEngine", "checkExecute() controlInfo is null.");
				return false;
			}
			if (checkUpdateOrStoreScript(controlInfo.getFilename(),
					controlInfo.getMtime(), controlInfo.isEncrypted())) {
				DebugLog.logDebug("LuaEngine",
						"checkExecute() script not exists or need to update.");
				doUpdateOrStore(controlInfo.getSiteName(),
						controlInfo.getFilename(), controlInfo.getMtime(),
						controlInfo.isEncrypted(), controlInfo.getDownload(),
						controlInfo.getType());
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Returns true when scriptName is non-empty, its encryption flag agrees with the stored
	 * config, and the script is unstored, has no path, or is older. For example, a stored mtime of
	 * 100 with mtime 120 gives true, while 100 or lower gives false.
	 */
	boolean checkUpdateOrStoreScript(String scriptName, long mtime,
			boolean encrypted) {
		boolean needUpdate = false;
		DebugLog.logDebug("LuaEngine", "checkUpdateOrStoreScript() scriptName: "
				+ scriptName + " mtime: " + mtime + " encrypted: " + encrypted);
		if (TextUtils.isEmpty(scriptName)) {
			return false;
		}
		LuaConfig conf = (LuaConfig) getObjectItem("LUA_CONF", LuaConfig.class);
		// 配置文件允许加密，则脚本必须加密，否则更新错误
		// 配置文件限制不加密，则脚本必须不加密，否着更新错误
		if (conf != null && conf.encryptAble ^ encrypted) {
			DebugLog.logDebug("LuaEngine",
					"The encrypted parameter didn't match. do not update encrypted script.");
			return false;
		}
		ScriptItem itemFromDB = getScriptItem(scriptName);
		DebugLog.logDebug("LuaEngine", "checkUpdateOrStoreScript(): itemFromDB: "
				+ itemFromDB);
		if (itemFromDB == null || TextUtils.isEmpty(itemFromDB.path)) {
			// 脚本文件不存在
			DebugLog.logDebug("LuaEngine", "Script not exists local. download. scriptName: " + scriptName);
			needUpdate = true;
		} else {
			DebugLog.logDebug("LuaEngine", "Script need update or not: "
					+ (mtime > itemFromDB.mtime) + " scriptMtime: " + mtime
					+ " local_mtime: " + itemFromDB.mtime);
			if (mtime > itemFromDB.mtime)
				needUpdate = true;
		}
		return needUpdate;
	}

	/**
	 * Both version and encrypt_able are required. A missing key or any parse error is printed and
	 * gives null, which makes init skip saving.
	 */
	private LuaConfig loadConfigObject(String configFile) {
		DebugLog.logDebug("LuaEngine", "loadConfigObject()");
		LuaConfig conf = null;
		if (!TextUtils.isEmpty(configFile))
			try {
				JSONObject json = new JSONObject(configFile);
				if (json.has("version") && json.has("encrypt_able"))
					conf = new LuaConfig(this, json.getString("version"),
							json.getBoolean("encrypt_able"));
				else
					throw new Exception("config file invalid.");
			} catch (Exception e) {
				e.printStackTrace();
			}
		return conf;
	}

	/**
	 * Returns null for empty content, a missing or empty items array, or any item lacking source,
	 * script, mtime or encrypt; one bad item discards the whole list. A missing type makes getInt
	 * throw, with the same result.
	 */
	private List<ScriptItem> parseConfigItems(String configFile) {
		List<ScriptItem> items = null;
		if (!TextUtils.isEmpty(configFile))
			try {
				JSONObject json = new JSONObject(configFile);
				if (json.has("items")) {
					JSONArray jsonItems = json.getJSONArray("items");
					if (jsonItems != null && jsonItems.length() > 0) {
						items = new ArrayList<ScriptItem>();
						for (int i = 0; i < jsonItems.length(); i++) {
							JSONObject jsonItem = jsonItems.getJSONObject(i);
							if (jsonItem.has("source")
									&& jsonItem.has("script")
									&& jsonItem.has("mtime")
									&& jsonItem.has("encrypt")) {
								ScriptItem item = new ScriptItem(
										this,
										jsonItem.getString("source"),
										jsonItem.getString("script"),
										jsonItem.getLong("mtime"),
										jsonItem.getBoolean("encrypt"),
										jsonItem.getInt("type"));
								items.add(item);
							} else
								throw new Exception(
										"config file invalid. item invalid.");
						}
					} else
						throw new Exception(
								"config file invalid. items empty.");
				} else
					throw new Exception("config file invalid.");
			} catch (Exception e) {
				e.printStackTrace();
			}
		return items;
	}

	/**
	 * Case-insensitive lookup in the bundled config, so POSTSERVER.LUA matches postserver.lua. If
	 * the config does not parse, the loop over a null list throws, and runCommitScript catches
	 * that.
	 */
	private ScriptItem loadConfigItemByName(String scriptName) {
		ScriptItem item = null;
		if (!TextUtils.isEmpty(scriptName)) {
			List<ScriptItem> items = parseConfigItems(loadConfigFile());
			for (ScriptItem i : items) {
				if (i.scriptName.toUpperCase().equals(scriptName.toUpperCase())) {
					item = i;
					break;
				}
			}
		}
		return item;
	}

	/**
	 * Reads lua/conf.json from the assets and joins the lines with no separator. On a read error
	 * it returns whatever was read so far.
	 */
	private String loadConfigFile() {
		DebugLog.logDebug("LuaEngine", "loadConfigFile()");
		StringBuffer sb = new StringBuffer();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					activity.getAssets().open("lua/conf.json")));
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Whatever item is passed, the file copied is always the bundled postserver.lua. The item is
	 * stored only if the copy reports success.
	 */
	private void saveScriptItem(ScriptItem item) {
		try {
			File scriptDir = getLuaScriptDir(this.context);
			// 复制内置的 postserver.lua 成功且脚本名不为空时，保存脚本项
			if (FileUtils.copyAssetFile(activity, "lua/luaScripts", "postserver.lua",
					scriptDir.getAbsolutePath())) {
				if (!TextUtils.isEmpty(item.scriptName))
					setObjectItem("LUA_SCRIPT_"
							+ item.scriptName.toUpperCase(), item);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Both markers must be non-empty: init sets LUA_CONF_LOADED after a good config, and
	 * ScriptInstaller sets LUA_SCRIPTS_INSTALLED after copying.
	 */
	private boolean checkConf() {
		DebugLog.logDebug("LuaEngine", "checkConf()");
		String confLoaded = ConfigManager.getInstance(context).get(
				"LUA_CONF_LOADED");
		String scriptsInstalled = ConfigManager.getInstance(context).get(
				"LUA_SCRIPTS_INSTALLED");
		return !TextUtils.isEmpty(confLoaded)
				&& !TextUtils.isEmpty(scriptsInstalled);
	}

	private ScriptItem getScriptItem(String key) {
		// The key is upper-cased, matching how items are saved; key must not be null.
		Object obj = getObjectItem("LUA_SCRIPT_" + key.toUpperCase(),
				ScriptItem.class);
		ScriptItem item = null;
		if (obj != null)
			item = (ScriptItem) obj;
		return item;
	}

	private Object getObjectItem(String key, Class<?> clazz) {
		String content = ConfigManager.getInstance(context).get(key);
		// A new Gson reads the stored string, and transient engine fields are not filled from it.
		Object obj = new Gson().fromJson(content, clazz);
		return obj;
	}

	private void setObjectItem(String key, Object object) {
		DebugLog.logDebug("LuaEngine", "setObjectItem() key: " + key + " object: "
				+ object);
		String content = new Gson().toJson(object);
		ConfigManager.getInstance(context).put(key, content);
	}

	/**
	 * Creates <filesDir>/luascript on demand and returns null if building or creating it throws.
	 */
	static File getLuaScriptDir(Context context) {
		File scriptDir = null;
		try {
			scriptDir = new File(context.getFilesDir().getAbsolutePath()
					+ File.separator + "luascript");
			if (!scriptDir.exists()) {
				scriptDir.mkdirs();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			scriptDir = null;
		}
		return scriptDir;
	}

	static File getTempDir(Context context) {
		File tempDir = null;
		try {
			tempDir = new File(context.getFilesDir().getAbsolutePath()
					+ File.separator + "luascript/temp");
			if (!tempDir.exists()) {
				tempDir.mkdirs();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			tempDir = null;
		}
		return tempDir;
	}

	static void increaseRunningCount(LuaEngine engine) {
		// Both counter updates hold engine.lock so increments from different threads are not lost.
		synchronized (engine.lock) {
			engine.runningCount++;
		}
	}

	static void decreaseRunningCount(LuaEngine engine) {
		synchronized (engine.lock) {
			engine.runningCount--;
		}
	}

	/**
	 * Feeds the result JSON to postserver.lua's getByUrlJson. An empty response does nothing.
	 */
	static void runCommitScript(LuaEngine engine, LuaControlInfo controlInfo,
			String response) {
		DebugLog.logDebug("LuaEngine", "runCommitScript() result: " + response);
		if (!TextUtils.isEmpty(response)) {
			// 查询脚本
			try {
				ScriptItem item = engine.getScriptItem("postserver.lua");
				// A missing item is rebuilt from the bundled config, and an item with no path gets
				// the default luascript path; either is then saved after the bundled file is
				// copied again.
				if (item == null || TextUtils.isEmpty(item.path)) {
					DebugLog.logDebug("LuaEngine", "before commitScriptProtection() item: " + item);
					if (item == null) {
						DebugLog.logDebug("LuaEngine", "item null. loadConfigItemByName()");
						item = engine.loadConfigItemByName("postserver.lua");
					} else if (TextUtils.isEmpty(item.path)) {
						DebugLog.logDebug("LuaEngine", "item path null. reset path");
						item.path = LuaEngine.getLuaScriptDir(engine.context).getAbsolutePath() + File.separator + "postserver.lua";
					}
					DebugLog.logDebug("LuaEngine", "after commitScriptProtection() item: " + item);
					// 恢复内置的提交脚本
					engine.saveScriptItem(item);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// The item is read again so the run uses what saveScriptItem stored. If it is still
			// missing, code 33 is reported and nothing runs.
			ScriptItem item = engine.getScriptItem("postserver.lua");
			if (item == null || TextUtils.isEmpty(item.path)) {
				String allScript = ConfigManager.getInstance(engine.context).findLike("LUA_SCRIPT_");
				DebugLog.logDebug("LuaEngine", "runCommitScript() invoke commitLuaLog()");
				engine.commitLuaLog(controlInfo, 33, "can not find lua script file postserver.lua. all script: " + allScript);
				return;
			}
			try {
				long time = System.currentTimeMillis();
				LuaState L = LuaStateFactory.newLuaState();
				L.openLibs();
				if (item.encrypted) {
					String content = LuaDecryptor.decryptFile(item.path);
					if (TextUtils.isEmpty(content)) {
						String message = item.toString() + " error: " + LuaDecryptor.lastError;
						// 解密失败，恢复内置的提交脚本
						engine.saveScriptItem(item);
						// 再次尝试解密
						content = LuaDecryptor.decryptFile(item.path);
						// 再次解密失败，提交脚本异常，不再重试
						if (TextUtils.isEmpty(content)) {
							engine.commitLuaLog(controlInfo,
								37, " decrypt error "
										+ item.scriptName + "error:" + message);
							L.close();
							return;
						}
					}
					L.LdoString(content);
				} else {
					DebugLog.logDebug("LuaEngine", "run unencrypted commit file");
					L.LdoFile(item.path);
				}
				LuaObject obj = L.getLuaObject("getByUrlJson");
				// The commit script's return value is not used.
				obj.call(new Object[] { response }, 1);
				L.close();
				time = System.currentTimeMillis() - time;
				DebugLog.logDebug("LuaEngine", "runCommitScript() take time: "
						+ ((float) time / 1000));
			} catch (LuaException e) {
				e.printStackTrace();
				engine.commitLuaLog(controlInfo, 32,
						e.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
