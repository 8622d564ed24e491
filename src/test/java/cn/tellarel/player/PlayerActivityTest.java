package cn.tellarel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.tellarel.Launcher;
import cn.tellarel.Vod;
import cn.tellarel.db.ConfigManager;
import cn.tellarel.proto.ConnectionConfig;

import org.cocos2dx.lib.Cocos2dxLocalStorage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;

/** PlayerActivity's jobs, from the launcher's message 1000. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest extends PlayerTestBase<PlayerActivity> {

	@Override
	String id(String part) {
		return part.equals("title") ? "playVideoName" : part.equals("speed") ? "playVideoDownloadSpeed"
				: part.equals("clock") ? "playSystemTime" : "playToastContentView";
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
		assertPlaying(url(2, "yk", "hd"));
		assertTrue(media().isPlaying());

		key(KeyEvent.KEYCODE_MENU); // the source tab: the second site
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		click("sourceList", 1);
		assertPlaying(url(2, "qq", "hd"));

		key(KeyEvent.KEYCODE_MENU); // back to the first site, then its definitions
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		click("sourceList", 0);
		key(KeyEvent.KEYCODE_MENU);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		click("definitionList", 1);
		idle(1);
		assertPlaying(url(2, "yk", "sd"));
		assertTrue(media().isPlaying());
	}

	@Test
	public void aspectRatioResizesTheSurface() throws Exception {
		open(1);
		Vod.videoSize(player, 400, 100);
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
	public void introAndTailSkippedByThemselvesOrByTheRightKey() throws Exception {
		Vod.media("http://v/m2.mp4");
		Vod.episodes("m2", Vod.episode(1, Vod.source(3, "优酷", "{}", Vod.definition("hd", 0, "http://v/m2.mp4", 10, 50))));
		open(Vod.programme("m2", "movie", "大话西游", 1, 3)); // skipping on (the native UI's setting 104 unset)
		assertEquals(12000, media().getCurrentPosition(), 1000);
		assertEquals("已经跳过片头,按遥控器 [左键 < ] 可以回看片头", text("notice"));
		key(KeyEvent.KEYCODE_DPAD_LEFT); // watch the intro after all
		idle(1);
		assertEquals(2000, media().getCurrentPosition(), 1000);
		idle(44);
		assertEquals("即将跳过片尾,按 [右键 > ] 可以观看片尾", text("notice"));
		idle(5);
		assertTrue(player.isFinishing()); // the tail skipped: the movie is over
		controller.pause().stop().destroy();

		ConfigManager.getInstance(cloudbox).put("104", "1"); // skipping off: the right key skips
		open(Vod.programme("m2", "movie", "大话西游", 1, 3));
		assertEquals("按 [右键 > ] 可跳过片头", text("notice"));
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		idle(1);
		assertEquals(12000, media().getCurrentPosition(), 1000);
		idle(39);
		assertEquals("按 [右键 > ] 可跳过片尾", text("notice"));
		assertFalse(player.isFinishing());
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(player.isFinishing());
		controller.pause().stop().destroy();

		open(Vod.programme("m2", "movie", "大话西游", 1, 3)); // the hint fades away; a later notice is seen
		View toast = view("playToastView");
		idle(5);
		toast.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation()); // drawn
		assertNotEquals(View.VISIBLE, toast.getVisibility());
		Shadow.<ShadowMediaPlayer>extract(media()).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
		Launcher.until(() -> text("notice").equals("从优酷加载失败，看看别的片子吧~"));
		assertEquals(View.VISIBLE, toast.getVisibility());
		assertNull(toast.getAnimation());
	}

	@Test
	public void backExitsKeepingThePositionAndALaterOpenResumesThereOrFromTheBeginning() throws Exception {
		byte[] history = watchAndLeave();
		int kept = ConnectionConfig.newBuilder().mergeFrom(history).build().getEndOffset();
		assertEquals(12000, kept, 1500);

		open(history); // the native UI opens the programme from its history
		assertEquals(kept + 2000, media().getCurrentPosition(), 1000);
		assertEquals(View.VISIBLE, view("play_notice_from_begin").getVisibility());
		key(KeyEvent.KEYCODE_DPAD_CENTER); // from the beginning
		idle(1);
		assertEquals(2000, media().getCurrentPosition(), 1000);
		assertTrue(media().isPlaying());
	}

	@Test
	public void aMasterPlaylistResolvesToItsStream() throws Exception {
		Vod.media("http://v/fx/1/hd/index.m3u8");
		Launcher.backend.reply("video/fx/1.m3u8",
				"#EXTM3U\n#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=800000\nhttp://v/fx/1/hd/index.m3u8\n");
		Vod.episodes("m4", Vod.episode(1,
				Vod.source(100, "风行", "{}", Vod.definition("hd", 0, Launcher.backend.url() + "video/fx/1.m3u8", 0, 0))));
		open(Vod.programme("m4", "movie", "风行电影", 1, 100));
		assertPlaying("http://v/fx/1/hd/index.m3u8");
		assertTrue(media().isPlaying());
	}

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
}
