package cn.tellarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.player.PlayerController;
import cn.tellarel.proto.ProtoTest;
import cn.tellarel.utils.ResourceUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLocalStorage;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/** A programme on the backend stand-in, and the player opened on it as the launcher's message 1000 does. */
public final class Vod {

	/** What the native UI hands over (ConnectionConfig): 7 group, 8 label, 9 name, 12 episode, 19 site. */
	public static byte[] programme(String label, String group, String name, int episode, int site) throws Exception {
		return ProtoTest.message(7, group, 8, label, 9, name, 12, episode, 19, site);
	}

	/** A definition (Page): 1 name, 4 url type, 5 url or segment list, 2 intro end and 3 tail start in seconds. */
	public static byte[] definition(String name, int urlType, String url, float introEnd, float tailStart)
			throws Exception {
		return ProtoTest.message(1, name, 2, introEnd, 3, tailStart, 4, urlType, 5, url);
	}

	/** A source (CacheFile): 1 site id, 2 name, 5 definitions, 8 label (heads and Lua control JSON). */
	public static byte[] source(int site, String name, String label, byte[]... definitions) throws Exception {
		List<Object> fields = new ArrayList<Object>(Arrays.asList(1, site, 2, name));
		for (byte[] d : definitions) {
			fields.addAll(Arrays.asList(5, d));
		}
		fields.addAll(Arrays.asList(8, label));
		return ProtoTest.message(fields.toArray());
	}

	/** An episode (Channel): 1 number, 2 issue, 3 sources. */
	public static byte[] episode(int number, byte[]... sources) throws Exception {
		List<Object> fields = new ArrayList<Object>(Arrays.asList(1, number, 2, "期" + number));
		for (byte[] s : sources) {
			fields.addAll(Arrays.asList(3, s));
		}
		return ProtoTest.message(fields.toArray());
	}

	/** The backend's answer to media/episodes/<label> (an IpInfo: 1 episodes). */
	public static void episodes(String label, byte[]... episodes) throws Exception {
		List<Object> fields = new ArrayList<Object>();
		for (byte[] e : episodes) {
			fields.addAll(Arrays.asList(1, e));
		}
		Launcher.backend.reply("media/episodes/" + label, ProtoTest.message(fields.toArray()));
	}

	/** Registers playable media of a minute with the player's host; a stream takes a second to prepare. */
	public static void media(String... urls) {
		media(60000, urls);
	}

	public static void media(int durationMs, String... urls) {
		for (String url : urls) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMs, 1000));
		}
	}

	/** Opens the player the launcher picks on the programme, lets its surface come up. */
	@SuppressWarnings("unchecked")
	public static <A extends Activity> ActivityController<A> open(Cloudbox cloudbox, byte[] programme)
			throws Exception {
		Cocos2dxLocalStorage.setByteItem("playMediaInfo", new byte[0]); // the native UI's programme page
		cloudbox.playAndroidVideo(programme);
		Intent intent = shadowOf(cloudbox).getNextStartedActivity();
		ActivityController<A> controller = Robolectric
				.buildActivity((Class<A>) Class.forName(intent.getComponent().getClassName()), intent).setup();
		Activity player = controller.get();
		surfaceUp((SurfaceView) player.findViewById(ResourceUtils.getViewId(player, "playSurfaceView")));
		return controller;
	}

	/** The player's surface comes up, as the window system tells its callbacks. */
	public static void surfaceUp(SurfaceView surface) {
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surface))
				.getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	/** The playing video's size becomes known, as the media player reports it. */
	public static void videoSize(Context player, int width, int height) throws Exception {
		PlayerController engine = PlayerController.getInstance(player);
		for (String name : new String[] { "videoWidth", "videoHeight" }) {
			Field f = ShadowMediaPlayer.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(Shadow.extract(engine.player), name.equals("videoWidth") ? width : height);
		}
		engine.onVideoSizeChanged(engine.player, width, height);
	}

	/** What the player plays now, or null. */
	public static DataSource playing(Context player) {
		PlayerController engine = PlayerController.getInstance(player);
		return engine.player == null ? null : ((ShadowMediaPlayer) Shadow.extract(engine.player)).getDataSource();
	}
}
