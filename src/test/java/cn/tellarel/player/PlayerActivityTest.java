package cn.tellarel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.tellarel.Launcher;
import cn.tellarel.Vod;
import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.db.ConfigManager;
import cn.tellarel.proto.ConnectionConfig;
import cn.tellarel.proto.TaggedStringList;
import cn.tellarel.utils.ResourceUtils;

import java.net.URLDecoder;
import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxLocalStorage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** PlayerActivity's jobs, from the launcher's message 1000 on a teleplay in the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
	Cloudbox cloudbox;
	ActivityController<PlayerActivity> controller;
	PlayerActivity player;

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

	@Test
	public void opensAndPlaysTheEpisode() throws Exception {
		open(2);
		assertEquals(DataSource.toDataSource(url(2, "yk", "hd")), Vod.playing(player));
		assertTrue(PlayerController.getInstance(player).player.isPlaying());
		assertEquals("西游记（第2集）", ((TextView) view("playVideoName")).getText().toString());
	}

	MediaPlayer media() {
		return PlayerController.getInstance(player).player;
	}

	@Test
	public void okPausesAndResumesAndMenuOpensTheMenu() throws Exception {
		open(1);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertFalse(media().isPlaying());
		assertEquals(View.VISIBLE, view("play_setting").getVisibility());
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(media().isPlaying());
		idle(1);
		key(KeyEvent.KEYCODE_MENU);
		assertFalse(media().isPlaying());
		assertEquals(View.VISIBLE, view("play_setting").getVisibility());
	}

	@Test
	public void seekForwardAndBackLands() throws Exception {
		open(1);
		idle(20);
		int before = media().getCurrentPosition();
		key(KeyEvent.KEYCODE_DPAD_RIGHT); // 10 s on, landing a second later
		idle(2);
		assertTrue(media().isPlaying());
		int after = media().getCurrentPosition();
		assertEquals(before + 10000 + 2000, after, 1000);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		idle(2);
		assertEquals(after - 10000 + 2000, media().getCurrentPosition(), 1000);
	}

	@Test
	public void aMultiPartUrlPlaysItsPartsInTurn() throws Exception {
		Vod.media(30000, "http://v/part1.mp4", "http://v/part2.mp4");
		Vod.episodes("m3", Vod.episode(1, Vod.source(3, "优酷", "{}", Vod.definition("hd", 1,
				"[{\"url\":\"http://v/part1.mp4\",\"dur\":30},{\"url\":\"http://v/part2.mp4\",\"dur\":30}]", 0, 0))));
		open(Vod.programme("m3", "movie", "大话西游", 1, 3));
		assertEquals(DataSource.toDataSource("http://v/part1.mp4"), Vod.playing(player));
		idle(31);
		assertEquals(DataSource.toDataSource("http://v/part2.mp4"), Vod.playing(player));
		assertTrue(media().isPlaying());
	}

	@Test
	public void theEndStartsTheNextEpisode() throws Exception {
		open(1);
		idle(61);
		assertEquals(DataSource.toDataSource(url(2, "yk", "hd")), Vod.playing(player));
		assertEquals("西游记（第2集）", ((TextView) view("playVideoName")).getText().toString());
	}

	/** Picks an item of a menu list as the remote's OK key on it does. */
	void click(String listId, int position) {
		ListView list = view(listId);
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(position), position, position);
		idle(1);
	}

	@Test
	public void episodeSourceAndDefinitionChosenInTheMenu() throws Exception {
		open(1);
		key(KeyEvent.KEYCODE_MENU);
		key(KeyEvent.KEYCODE_DPAD_LEFT); // the episode tab
		key(KeyEvent.KEYCODE_DPAD_DOWN); // the next episode
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		idle(1);
		assertEquals(DataSource.toDataSource(url(2, "yk", "hd")), Vod.playing(player));
		assertTrue(media().isPlaying());

		key(KeyEvent.KEYCODE_MENU); // the source tab: the second site
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		click("sourceList", 1);
		assertEquals(DataSource.toDataSource(url(2, "qq", "hd")), Vod.playing(player));

		key(KeyEvent.KEYCODE_MENU); // back to the first site, then its definitions
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		click("sourceList", 0);
		key(KeyEvent.KEYCODE_MENU);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		click("definitionList", 1);
		idle(1);
		assertEquals(DataSource.toDataSource(url(2, "yk", "sd")), Vod.playing(player));
		assertTrue(media().isPlaying());
	}

	@Test
	public void aspectRatioResizesTheSurface() throws Exception {
		open(1);
		java.lang.reflect.Field w = ShadowMediaPlayer.class.getDeclaredField("videoWidth");
		java.lang.reflect.Field h = ShadowMediaPlayer.class.getDeclaredField("videoHeight");
		w.setAccessible(true);
		h.setAccessible(true);
		w.set(Shadow.extract(media()), 400);
		h.set(Shadow.extract(media()), 100);
		PlayerController.getInstance(player).onVideoSizeChanged(media(), 400, 100);
		ViewGroup.LayoutParams surface = view("playSurfaceView").getLayoutParams();
		assertEquals(4, surface.width / surface.height); // the video's own ratio
		key(KeyEvent.KEYCODE_MENU);
		for (int i = 0; i < 3; i++) {
			key(KeyEvent.KEYCODE_DPAD_LEFT);
		}
		click("proportionList", 1); // 铺满全屏
		surface = view("playSurfaceView").getLayoutParams();
		assertTrue(surface.width / (float) surface.height < 2);
	}

	@Test
	public void volumeUpAndDown() throws Exception {
		AudioManager audio = (AudioManager) cloudbox.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		open(1);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(View.VISIBLE, view("play_volume_progress").getVisibility());
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(volume - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	String toast() {
		return ((TextView) view("playToastContentView")).getText().toString();
	}

	@Test
	public void introAndTailSkippedByThemselvesOrByTheRightKey() throws Exception {
		Vod.media("http://v/m2.mp4");
		Vod.episodes("m2", Vod.episode(1, Vod.source(3, "优酷", "{}", Vod.definition("hd", 0, "http://v/m2.mp4", 10, 50))));
		open(Vod.programme("m2", "movie", "大话西游", 1, 3)); // skipping on (the native UI's setting 104 unset)
		assertEquals(12000, media().getCurrentPosition(), 1000);
		assertEquals("已经跳过片头,按遥控器 [左键 < ] 可以回看片头", toast());
		key(KeyEvent.KEYCODE_DPAD_LEFT); // watch the intro after all
		idle(1);
		assertEquals(2000, media().getCurrentPosition(), 1000);
		idle(44);
		assertEquals("即将跳过片尾,按 [右键 > ] 可以观看片尾", toast());
		idle(5);
		assertTrue(player.isFinishing()); // the tail skipped: the movie is over
		controller.pause().stop().destroy();

		ConfigManager.getInstance(cloudbox).put("104", "1"); // skipping off: the right key skips
		open(Vod.programme("m2", "movie", "大话西游", 1, 3));
		assertEquals("按 [右键 > ] 可跳过片头", toast());
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		idle(1);
		assertEquals(12000, media().getCurrentPosition(), 1000);
		idle(39);
		assertEquals("按 [右键 > ] 可跳过片尾", toast());
		assertFalse(player.isFinishing());
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(player.isFinishing());
	}

	@Test
	public void backExitsKeepingThePositionAndALaterOpenResumesThereOrFromTheBeginning() throws Exception {
		open(1);
		idle(12);
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(player.isFinishing());
		assertEquals(Cloudbox.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
		controller.pause().stop().destroy();
		TaggedStringList watched = TaggedStringList.newBuilder()
				.mergeFrom(Cocos2dxLocalStorage.getByteItem("recentwatchedlist")).build();
		assertEquals("recentwatched_m1", watched.getString(0));
		byte[] history = Cocos2dxLocalStorage.getByteItem("recentwatched_m1");
		assertEquals(12000, ConnectionConfig.newBuilder().mergeFrom(history).build().getEndOffset(), 1500);

		open(history); // the native UI opens the programme from its history
		assertEquals(14000, media().getCurrentPosition(), 1500);
		assertEquals(View.VISIBLE, view("play_notice_from_begin").getVisibility());
		key(KeyEvent.KEYCODE_DPAD_CENTER); // from the beginning
		idle(1);
		assertEquals(2000, media().getCurrentPosition(), 1000);
		assertTrue(media().isPlaying());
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
		Launcher.until(() -> toast().endsWith("看看别的片子吧~"));
		assertEquals("从腾讯加载失败，看看别的片子吧~", toast());
		assertNull(media());
	}

	@Test
	public void aMasterPlaylistResolvesToItsStream() throws Exception {
		Vod.media("http://v/fx/1/hd/index.m3u8");
		Launcher.backend.reply("video/fx/1.m3u8",
				"#EXTM3U\n#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=800000\nhttp://v/fx/1/hd/index.m3u8\n");
		Vod.episodes("m4", Vod.episode(1,
				Vod.source(100, "风行", "{}", Vod.definition("hd", 0, Launcher.backend.url() + "video/fx/1.m3u8", 0, 0))));
		open(Vod.programme("m4", "movie", "风行电影", 1, 100));
		assertEquals(DataSource.toDataSource("http://v/fx/1/hd/index.m3u8"), Vod.playing(player));
		assertTrue(media().isPlaying());
	}

	/** What the native UI keeps under recent_update: the updates strip, and per category the control panel's list. */
	static void recentUpdates() {
		Cocos2dxLocalStorage.setByteItem("recent_update", ("{\"title\":\"最近更新\",\"list\":[{\"name\":\"三国演义\","
				+ "\"icon\":\"http://img/1.png\"}],\"tlist\":{\"teleplay\":[{\"name\":\"红楼梦\",\"icon\":\"\","
				+ "\"url\":\"box://m9\",\"img\":\"\"}]}}").getBytes());
	}

	@Test
	public void theRecentUpdatesStripOnTheLoadingMask() throws Exception {
		recentUpdates();
		controller = Vod.open(cloudbox, Vod.programme("m1", "teleplay", "西游记", 1, 3));
		player = controller.get();
		assertEquals(View.VISIBLE, view("playMask").getVisibility());
		LinearLayout strip = view("linRecentUpdate");
		assertEquals(" 最近更新:        ", ((TextView) strip.getChildAt(0)).getText().toString());
		assertTrue(strip.getChildAt(1) instanceof ImageView);
		assertEquals(" 三国演义        ", ((TextView) strip.getChildAt(2)).getText().toString());
	}

	@Test
	public void backShowsTheControlPanelAndItsButtonsWork() throws Exception {
		recentUpdates();
		open(1);
		idle(10);
		key(KeyEvent.KEYCODE_BACK);
		View panel = view("controlPlay");
		assertEquals(View.VISIBLE, ((View) panel.getParent()).getVisibility());
		assertFalse(player.isFinishing());
		key(KeyEvent.KEYCODE_BACK); // Back again: closed
		assertEquals(View.GONE, ((View) panel.getParent()).getVisibility());

		key(KeyEvent.KEYCODE_BACK);
		view("controlPlay").performClick(); // go on watching
		assertEquals(View.GONE, ((View) panel.getParent()).getVisibility());
		assertTrue(media().isPlaying());
		key(KeyEvent.KEYCODE_BACK);
		view("controlReplay").performClick(); // from the start
		idle(1);
		assertEquals(1000, media().getCurrentPosition(), 1000);

		key(KeyEvent.KEYCODE_BACK); // another programme of the same kind: back to the launcher, which plays it
		LinearLayout recent = view("controlRecent");
		assertEquals("红楼梦", ((TextView) recent.getChildAt(1)).getText().toString());
		recent.getChildAt(1).performClick();
		assertEquals("box://m9", PlayerActivity.pendingPlayUrl);
		assertTrue(player.isFinishing());
	}

	@Test
	public void clockAndDownloadSpeedShown() throws Exception {
		open(1);
		TextView speed = view("playVideoDownloadSpeed");
		Launcher.until(() -> speed.getText().length() > 0);
		assertEquals("0 KB/S", speed.getText().toString());
		assertTrue(((TextView) view("playSystemTime")).getText().toString().matches("\\d{1,2}:\\d{2}"));
	}

	@Test
	public void thePlayCountReachesTheBackendForAConfiguredProgramme() throws Exception {
		Launcher.backend.reply("playTimesConf", "m1,m7");
		cloudbox = Launcher.start().get();
		Launcher.until(() -> !ConfigManager.getInstance(cloudbox).get("share_play_time_conf").isEmpty());
		open(2);
		Launcher.until(() -> !Launcher.backend.received("playTimesUpdate").isEmpty());
		assertEquals("meid=m1&num=2", Launcher.backend.received("playTimesUpdate").get(0));
	}
}
