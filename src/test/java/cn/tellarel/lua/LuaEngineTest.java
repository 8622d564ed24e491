package cn.tellarel.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.tellarel.Launcher;
import cn.tellarel.Vod;
import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.db.ConfigManager;
import cn.tellarel.player.PlayerActivity;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LuaEngineTest {
	/** A site script: answers a retry code first, then the page's play URL. */
	static final String SITE = "local tries = 0\n"
			+ "function getByUrlJson(params)\n"
			+ "  tries = tries + 1\n"
			+ "  if tries == 1 then return '{\"code\":5}' end\n"
			+ "  local page = string.match(params, '\"page\":\"([^\"]*)\"')\n"
			+ "  return '{\"code\":0,\"data\":{\"domain\":\"v.example\",\"items\":"
			+ "[{\"format\":\"hd\",\"urlType\":0,\"url\":\"http://lua/' .. page .. '.mp4\"}]}}'\n"
			+ "end\n";

	final List<String> updates = new ArrayList<String>();
	Cloudbox cloudbox;
	ActivityController<PlayerActivity> opened;

	@Before
	public void backend() throws Exception {
		Launcher.reset();
		Vod.media("http://v/1.mp4", "http://lua/ep1.mp4");
	}

	static byte[] encrypt(String lua) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Launcher.LUA_KEY.getBytes(), "AES"),
				new IvParameterSpec(Launcher.LUA_IV.getBytes()));
		return cipher.doFinal(lua.getBytes("UTF-8"));
	}

	/** A script as the backend's update list and a source's Lua control name it. */
	static String script(String name, long mtime) {
		return "{\"siteName\":\"优酷\",\"filename\":\"" + name + "\",\"mtime\":" + mtime + ",\"encrypt\":1,"
				+ "\"execute\":1,\"useRes\":1,\"download\":\"" + Launcher.backend.url() + "lua/script/" + name
				+ "\",\"params\":\"{\\\"page\\\":\\\"ep1\\\"}\",\"retryCodes\":\"5\",\"retryTimes\":1}";
	}

	/** Puts a script on the backend, on its update list. */
	void serve(String name, long mtime, byte[] content) {
		Launcher.backend.reply("lua/script/" + name, content);
		updates.add(script(name, mtime));
		Launcher.backend.reply("lua/checkscript", "{\"items\":[" + String.join(",", updates) + "]}");
	}

	String stored(String name) {
		return ConfigManager.getInstance(cloudbox).get("LUA_SCRIPT_" + name.toUpperCase());
	}

	/** The installed script file's bytes. */
	byte[] installed(String name) {
		try {
			return Files.readAllBytes(new File(new File(cloudbox.getFilesDir(), "luascript"), name).toPath());
		} catch (java.io.IOException e) {
			return new byte[0];
		}
	}

	/** Starts the launcher, until the script has been installed at that time. */
	void start(String name, long mtime) throws Exception {
		cloudbox = Launcher.start().get();
		Launcher.until(() -> stored(name).contains("\"mtime\":" + mtime));
	}

	/** Opens the player on a programme whose source runs these scripts, until it plays. */
	PlayerActivity play(String... scripts) throws Exception {
		Vod.episodes("m1", Vod.episode(1, Vod.source(3, "优酷", "{\"lua\":[" + String.join(",", scripts) + "]}",
				Vod.definition("hd", 0, "http://v/1.mp4", 0, 0))));
		if (opened != null) {
			opened.pause().stop().destroy();
		}
		opened = Vod.open(cloudbox, Vod.programme("m1", "movie", "电影", 1, 3));
		PlayerActivity player = opened.get();
		Launcher.until(() -> Vod.playing(player) != null);
		return player;
	}

	/** The codes reported to lua/log, in order. */
	static List<Integer> logged() throws Exception {
		List<Integer> codes = new ArrayList<Integer>();
		for (String form : Launcher.backend.received("lua/log")) {
			String info = URLDecoder.decode(form.substring("info=".length()), "UTF-8");
			codes.add(new JSONObject(info).getJSONObject("data").getInt("code"));
		}
		return codes;
	}

	@Test
	public void firstStartInstallsTheBundledScriptsAndLaterStartsFetchOnlyNewerOnes() throws Exception {
		serve("site.lua", 2, encrypt(SITE));
		start("site.lua", 2);
		assertEquals("1", ConfigManager.getInstance(cloudbox).get("LUA_CONF_LOADED"));
		assertTrue(new String(installed("postserver.lua")).contains("getByUrlJson"));
		assertTrue(Arrays.equals(encrypt(SITE), installed("site.lua")));

		updates.clear();
		serve("site.lua", 1, "older".getBytes()); // older than the one here: left alone
		serve("other.lua", 3, encrypt(SITE));
		start("other.lua", 3);
		assertEquals(1, Launcher.backend.received("lua/script/site.lua").size());
		assertTrue(Arrays.equals(encrypt(SITE), installed("site.lua")));
	}

	@Test
	public void aScriptsPlayUrlReplacesTheServersAfterARetryAndTheChangeIsCommitted() throws Exception {
		serve("site.lua", 2, encrypt(SITE));
		start("site.lua", 2);
		PlayerActivity player = play(script("site.lua", 2));
		assertEquals(DataSource.toDataSource("http://lua/ep1.mp4"), Vod.playing(player));

		Launcher.until(() -> !Launcher.backend.received("lua/result").isEmpty());
		JSONObject committed = new JSONObject(
				URLDecoder.decode(Launcher.backend.received("lua/result").get(0).substring(5), "UTF-8"));
		assertEquals("http://lua/ep1.mp4", committed.getJSONArray("items").getJSONObject(0).getString("url"));
		assertEquals(2, committed.getLong("lua_version"));
		Launcher.until(() -> !Launcher.backend.received("lua/log").isEmpty());
		assertEquals(Arrays.asList(0), logged());
	}

	@Test
	public void aScriptsUnreadablePartListIsDroppedAndTheServersPartsPlay() throws Exception {
		serve("parts.lua", 2, encrypt("function getByUrlJson(p) return '{\"code\":0,\"data\":{\"items\":"
				+ "[{\"format\":\"shd\",\"urlType\":1,\"url\":\"not a list\"}]}}' end"));
		start("parts.lua", 2);
		Vod.media(30000, "http://v/part1.mp4", "http://v/part2.mp4");
		String parts = "[{\"url\":\"http://v/part1.mp4\",\"dur\":30},{\"url\":\"http://v/part2.mp4\",\"dur\":30}]";
		Vod.episodes("m1", Vod.episode(1, Vod.source(3, "优酷", "{\"lua\":[" + script("parts.lua", 2) + "]}",
				Vod.definition("hd", 1, parts, 0, 0))));
		PlayerActivity player = Vod.<PlayerActivity>open(cloudbox, Vod.programme("m1", "movie", "电影", 1, 3)).get();
		Launcher.until(() -> Vod.playing(player) != null);
		assertEquals(DataSource.toDataSource("http://v/part1.mp4"), Vod.playing(player));
	}

	@Test
	public void failingScriptsReportTheirCodesAndTheServersUrlPlays() throws Exception {
		serve("syntax.lua", 2, encrypt("function getByUrlJson(params"));
		serve("nofunc.lua", 2, encrypt("x = 1"));
		serve("badjson.lua", 2, encrypt("function getByUrlJson(p) return 'not json' end"));
		start("badjson.lua", 2);
		Launcher.until(() -> stored("syntax.lua").contains("\"mtime\":2") && stored("nofunc.lua").contains("\"mtime\":2"));
		PlayerActivity player = play(script("syntax.lua", 2), script("nofunc.lua", 2), script("badjson.lua", 2));
		assertEquals(DataSource.toDataSource("http://v/1.mp4"), Vod.playing(player));
		Launcher.until(() -> Launcher.backend.received("lua/log").size() == 3);
		assertEquals(Arrays.asList(32, 32, 34), logged());
	}

	@Test
	public void aBadlyEncryptedScriptIsReportedAndDownloadedAgain() throws Exception {
		serve("site.lua", 2, "not encrypted".getBytes());
		start("site.lua", 2);
		Launcher.backend.reply("lua/script/site.lua", encrypt(SITE)); // the backend's copy is mended
		PlayerActivity player = play(script("site.lua", 2));
		assertEquals(DataSource.toDataSource("http://v/1.mp4"), Vod.playing(player));
		byte[] mended = encrypt(SITE);
		Launcher.until(() -> Arrays.equals(mended, installed("site.lua")) // downloaded again
				&& !Launcher.backend.received("lua/log").isEmpty());
		assertEquals(Arrays.asList(37), logged());

		player = play(script("site.lua", 2));
		assertEquals(DataSource.toDataSource("http://lua/ep1.mp4"), Vod.playing(player));
	}
}
