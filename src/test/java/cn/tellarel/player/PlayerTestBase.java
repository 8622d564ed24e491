package cn.tellarel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import cn.tellarel.Launcher;
import cn.tellarel.Vod;
import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.db.ConfigManager;
import cn.tellarel.proto.TaggedStringList;
import cn.tellarel.utils.ResourceUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URLDecoder;
import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxLocalStorage;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A player opened as the launcher's message 1000 opens it, on a teleplay of three episodes with two sources in the
 * backend stand-in, used with the remote's keys; the jobs both players share.
 */
public abstract class PlayerTestBase<A extends Activity> {
	Cloudbox cloudbox;
	ActivityController<A> controller;
	A player;

	/** The view that plays the part (title, speed, clock, notice) in this player's layout. */
	abstract String id(String part);

	static String url(int episode, String site, String def) {
		return "http://v/" + site + "/" + episode + "/" + def + ".mp4";
	}

	@Before
	public void start() throws Exception {
		cloudbox = Launcher.start().get();
		byte[][] episodes = new byte[3][];
		for (int e = 1; e <= 3; e++) {
			episodes[e - 1] = Vod.episode(e,
					Vod.source(3, "优酷", "{}", Vod.definition("hd", 0, url(e, "yk", "hd"), 0, 0),
							Vod.definition("sd", 0, url(e, "yk", "sd"), 0, 0)),
					Vod.source(5, "腾讯", "{}", Vod.definition("hd", 0, url(e, "qq", "hd"), 0, 0)));
			Vod.media(url(e, "yk", "hd"), url(e, "yk", "sd"), url(e, "qq", "hd"));
		}
		Vod.episodes("m1", episodes);
	}

	void open(int episode) throws Exception {
		open(Vod.programme("m1", "teleplay", "西游记", episode, 3));
	}

	void open(byte[] programme) throws Exception {
		controller = Vod.open(cloudbox, programme);
		player = controller.get();
		Launcher.until(() -> Vod.playing(player) != null);
		idle(3); // prepared, and its first position
	}

	void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	void key(int keyCode) {
		player.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		player.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		idle(1);
	}

	@SuppressWarnings("unchecked")
	<T extends View> T view(String id) {
		return (T) player.findViewById(ResourceUtils.getViewId(player, id));
	}

	String text(String part) {
		return ((TextView) view(id(part))).getText().toString();
	}

	MediaPlayer media() {
		return PlayerController.getInstance(player).player;
	}

	void assertPlaying(String url) {
		assertEquals(DataSource.toDataSource(url), Vod.playing(player));
	}

	/** Watches the first episode for twelve seconds and leaves with Back: what the native UI keeps of it. */
	byte[] watchAndLeave() throws Exception {
		open(1);
		idle(12);
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(player.isFinishing());
		assertEquals(Cloudbox.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
		controller.pause().stop().destroy();
		TaggedStringList watched = TaggedStringList.newBuilder()
				.mergeFrom(Cocos2dxLocalStorage.getByteItem("recentwatchedlist")).build();
		assertEquals("recentwatched_m1", watched.getString(0));
		return Cocos2dxLocalStorage.getByteItem("recentwatched_m1");
	}

	@Test
	public void opensAndPlaysTheEpisode() throws Exception {
		open(2);
		assertPlaying(url(2, "yk", "hd"));
		assertTrue(media().isPlaying());
		assertEquals("西游记（第2集）", text("title"));
	}

	@Test
	public void anUnreadableProgrammeLeavesThePlayerInItsErrorState() throws Exception {
		controller = Vod.open(cloudbox, new byte[] { 1, 2, 3 });
		Activity opened = controller.get();
		idle(2);
		assertEquals(10, opened instanceof PlayerActivity ? ((PlayerActivity) opened).playState
				: ((MiPlayerActivity) opened).playState);
	}

	@Test
	public void theSpeedTicksAgainAfterLeavingAndComingBack() throws Exception {
		open(1);
		controller.pause().stop().restart().resume();
		Vod.surfaceUp((SurfaceView) view("playSurfaceView"));
		String speed = Launcher.speedWhileTrafficFlows(() -> text("speed"));
		assertTrue(speed, speed.matches(".*[1-9]\\d* KB/S"));
	}

	@Test
	public void seekForwardAndBackLands() throws Exception {
		open(1);
		idle(20);
		int before = media().getCurrentPosition();
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true)); // the seek bar's art, drawn while the key is held
		try {
			key(KeyEvent.KEYCODE_DPAD_RIGHT); // 10 s on, landing a second later
			idle(2);
			assertTrue(media().isPlaying());
			int after = media().getCurrentPosition();
			assertEquals(before + 10000 + 2000, after, 1000);
			key(KeyEvent.KEYCODE_DPAD_LEFT);
			idle(2);
			assertEquals(after - 10000 + 2000, media().getCurrentPosition(), 1000);
		} finally {
			System.setErr(err);
		}
		assertFalse(log.toString(), log.toString().contains("FileNotFoundException"));
	}

	@Test
	public void aMultiPartUrlPlaysItsPartsAndTheEndStartsTheNextEpisode() throws Exception {
		Vod.media(30000, "http://v/part1.mp4", "http://v/part2.mp4");
		String parts = "[{\"url\":\"http://v/part1.mp4\",\"dur\":30},{\"url\":\"http://v/part2.mp4\",\"dur\":30}]";
		Vod.episodes("m3", Vod.episode(1, Vod.source(3, "优酷", "{}", Vod.definition("hd", 1, parts, 0, 0))),
				Vod.episode(2, Vod.source(3, "优酷", "{}", Vod.definition("hd", 0, url(2, "yk", "hd"), 0, 0))));
		open(Vod.programme("m3", "teleplay", "大话西游", 1, 3));
		assertPlaying("http://v/part1.mp4");
		idle(31);
		assertPlaying("http://v/part2.mp4");
		idle(31);
		assertPlaying(url(2, "yk", "hd"));
		assertTrue(media().isPlaying());
	}

	@Test
	public void volumeUpAndDown() throws Exception {
		AudioManager audio = (AudioManager) cloudbox.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		open(1);
		key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void aPlayerErrorRefetchesTheUrlThenMovesToTheNextSourceThenShowsTheError() throws Exception {
		Vod.media("http://v/yk/1/hd-again.mp4");
		Launcher.backend.reply("media/playurl", "http://v/yk/1/hd-again.mp4");
		open(1);
		Shadow.<ShadowMediaPlayer>extract(media()).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
		Launcher.until(() -> DataSource.toDataSource("http://v/yk/1/hd-again.mp4").equals(Vod.playing(player)));
		assertEquals("meid=m1&site=3&edition=1&quality=hd", Launcher.backend.received("media/playurl").get(0));
		idle(2);

		Launcher.backend.clear(); // the refetch fails now: the next source, and the broken video reported
		Shadow.<ShadowMediaPlayer>extract(media()).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
		Launcher.until(() -> DataSource.toDataSource(url(1, "qq", "hd")).equals(Vod.playing(player)));
		Launcher.until(() -> !Launcher.backend.received("broken").isEmpty());
		String report = URLDecoder.decode(Launcher.backend.received("broken").get(0), "UTF-8");
		assertTrue(report, report.contains("\"video_url\":\"http:\\/\\/v\\/yk\\/1\\/hd-again.mp4\""));
		idle(2);

		Shadow.<ShadowMediaPlayer>extract(media()).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
		Launcher.until(() -> text("notice").endsWith("看看别的片子吧~"));
		assertEquals("从腾讯加载失败，看看别的片子吧~", text("notice"));
		assertNull(media());
	}

	@Test
	public void clockSpeedAndThePlayCountOfAConfiguredProgramme() throws Exception {
		Launcher.backend.reply("playTimesConf", "m1,m7");
		boolean mi = Cloudbox.WHT_MIHOME == 1;
		cloudbox = Launcher.start().get();
		Cloudbox.WHT_MIHOME = mi ? 1 : 0;
		Launcher.until(() -> !ConfigManager.getInstance(cloudbox).get("share_play_time_conf").isEmpty());
		open(2);
		Launcher.until(() -> text("speed").length() > 0 && !Launcher.backend.received("playTimesUpdate").isEmpty());
		assertTrue(text("speed"), text("speed").endsWith("0 KB/S"));
		assertTrue(text("clock").matches("\\d{1,2}:\\d{2}"));
		assertEquals("meid=m1&num=2", Launcher.backend.received("playTimesUpdate").get(0));
	}
}
