package cn.tellarel.cloudbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.tellarel.Launcher;
import cn.tellarel.Vod;
import cn.tellarel.db.ChannelDatabase;
import cn.tellarel.player.PlayerController;
import cn.tellarel.proto.Document;
import cn.tellarel.proto.DocumentList;
import cn.tellarel.proto.ProtoTest;
import cn.tellarel.utils.ResourceUtils;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxLocalStorage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
	static final String[] URLS = { "http://tv/1a", "http://tv/1b", "http://tv/2a", "http://tv/3a", "http://tv/4a",
			"http://tv/21a", "http://db/1", "http://db/2", "http://tv/21b" };

	Cloudbox cloudbox;
	ActivityController<LiveActivity> controller;
	LiveActivity live;

	/** A channel with a field the builders lack (1 name, 6 ids) added on the wire. */
	static Document with(Document d, int field, Object value) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		CodedOutputStream out = CodedOutputStream.newInstance(bytes);
		if (value instanceof String) {
			out.writeString(field, (String) value);
		} else {
			out.writeInt32(field, (Integer) value);
		}
		out.flush();
		return Document.newBuilder().mergeFrom(d.toByteString().concat(ByteString.copyFrom(bytes.toByteArray())))
				.build();
	}

	@Before
	public void start() throws Exception {
		cloudbox = Launcher.start().get();
		for (String url : URLS) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 100));
		}
		// the native UI's part: the channel list it keeps (channel 3 has a source site the box lacks),
		// and a custom channel imported into the database
		Cocos2dxLocalStorage.setByteItem("liveTagList", ProtoTest.catalog(
				ProtoTest.group(1001, "央视", with(ProtoTest.channel(1, "CCTV-1", URLS[0], URLS[1]), 1, "cctv1"),
						ProtoTest.channel(2, "CCTV-2", URLS[2]), with(ProtoTest.channel(3, "CCTV-3", URLS[3]), 6, 7),
						ProtoTest.channel(4, "CCTV-4", URLS[4])),
				ProtoTest.group(7, "卫视", ProtoTest.channel(21, "湖南卫视", URLS[5], URLS[8]))));
		ArrayList<String[]> custom = new ArrayList<String[]>();
		custom.add(new String[] { "My TV", URLS[6] + "\n" + URLS[7] });
		ChannelDatabase.getInstance(cloudbox).importSources(custom);
	}

	/** Opens live TV on a station as the native UI's message 999 does, lets its surface come up and play. */
	void open(String stationId) {
		cloudbox.playLiveByStationId(stationId);
		Intent intent = shadowOf(cloudbox).getNextStartedActivity();
		controller = Robolectric.buildActivity(LiveActivity.class, intent).setup();
		live = controller.get();
		Vod.surfaceUp(view("liveSurfaceView"));
		idle(1);
	}

	@SuppressWarnings("unchecked")
	<T extends View> T view(String id) {
		return (T) live.findViewById(ResourceUtils.getViewId(live, id));
	}

	void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	void key(int keyCode) {
		live.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		idle(1);
	}

	/** Picks an item of a list as the remote's OK key on it does. */
	void click(String listId, int position) {
		ListView list = view(listId);
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(position), position, position);
		idle(1);
	}

	ShadowMediaPlayer media() {
		return Shadow.extract(PlayerController.getInstance(live).player);
	}

	void assertPlaying(String url) {
		assertEquals(DataSource.toDataSource(url), media().getDataSource());
	}

	String toastText() {
		return ((TextView) view("toastText")).getText().toString();
	}

	@Test
	public void opensOnAStationByNumberOrNameAndPlaysItsFirstSource() throws Exception {
		open("AV:2");
		assertPlaying(URLS[2]);
		assertEquals(ShadowMediaPlayer.State.STARTED, media().getState());
		assertEquals(View.GONE, view("popLayout").getVisibility()); // the channel panel and the menu wait for OK/Menu
		assertEquals(View.GONE, view("menuSetting").getVisibility());
		// the database channel joins group 1001, with one source a line
		Document mine = live.groupsById.get(1001).get(4);
		assertEquals(5001, mine.getRevision());
		assertEquals("My TV", mine.getTitle());
		assertEquals(URLS[7], mine.getPages(1).getFirstPage().getUrl());

		controller.pause().stop().destroy();
		open("cctv1");
		assertPlaying(URLS[0]);

		controller.pause().stop().destroy();
		Cocos2dxLocalStorage.setByteItem("liveTagList", null); // no channel list: back to the home screen
		open("AV:1");
		assertTrue(live.isFinishing());
		assertEquals(Cloudbox.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());

		Cocos2dxLocalStorage.setByteItem("liveTagList", new byte[] { 1, 2, 3 }); // a list it cannot read: closed
		open("AV:1");
		assertTrue(live.isFinishing());
	}

	@Test
	public void startedPlaybackHidesTheLoadingUiAndFailuresMoveOn() throws Exception {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URLS[0]), new ShadowMediaPlayer.MediaInfo(60000, -1));
		open("AV:1");
		assertEquals(View.VISIBLE, view("liveMask").getVisibility());
		idle(13);
		assertPlaying(URLS[0]);
		idle(1); // 15 s without playback: the next source
		assertPlaying(URLS[1]);
		assertEquals("正在从源2为您加载", toastText());
		idle(1); // playing: the loading UI goes
		assertEquals(View.GONE, view("liveMask").getVisibility());
		assertEquals(View.GONE, view("liveToast").getVisibility());

		media().invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		idle(1);
		assertPlaying(URLS[0]);
		assertEquals("正在从源1为您加载", toastText());
		assertEquals("源1", new String(Cocos2dxLocalStorage.getByteItem("1liveLastSource")));

		controller.pause().resume(); // left and back again: the loading UI's speed goes on ticking
		String speed = Launcher.speedWhileTrafficFlows(() -> ((TextView) view("downSpeed")).getText().toString());
		assertTrue(speed, speed.matches("[1-9]\\d* KB/S"));
	}

	@Test
	public void previousAndNextChannelSkipUnselectableOnesAndRememberTheSource() throws Exception {
		open("AV:1");
		live.nextSource();
		idle(1);
		assertPlaying(URLS[1]);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertPlaying(URLS[2]);
		key(KeyEvent.KEYCODE_DPAD_RIGHT); // channel 3 lacks its source site
		assertPlaying(URLS[4]);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertPlaying(URLS[1]); // channel 1 again, on the source chosen last
		key(KeyEvent.KEYCODE_DPAD_LEFT); // round to the last channel of the group
		assertPlaying(URLS[6]);
	}

	@Test
	public void volumeUpAndDown() throws Exception {
		AudioManager audio = (AudioManager) cloudbox.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		open("AV:1");
		key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(View.VISIBLE, view("play_volume_progress").getVisibility());
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void channelListGroupsPickAndChannelWithoutSource() throws Exception {
		open("AV:1");
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(LiveHandleType.CHANNLE_VIEW_HANDLE, LiveActivity.handleState);
		TextView group = view("selectedType");
		ListView list = view("channelList");
		assertEquals("央视", group.getText().toString());
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals("卫视", group.getText().toString());
		assertEquals(1, list.getAdapter().getCount());
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(5, list.getAdapter().getCount());

		click("channelList", 2); // channel 3: no source here
		assertTrue(ShadowToast.shownToastCount() > 0);
		assertPlaying(URLS[0]);
		click("channelList", 1);
		assertEquals(LiveHandleType.ACTIVITY_HANDLE, LiveActivity.handleState);
		assertPlaying(URLS[2]);

		// a channel of the other group whose first source never starts: after 15 s its second, then its first
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URLS[5]), new ShadowMediaPlayer.MediaInfo(60000, -1));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URLS[8]), new ShadowMediaPlayer.MediaInfo(60000, -1));
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		click("channelList", 0);
		assertPlaying(URLS[5]);
		idle(15);
		assertPlaying(URLS[8]);
		idle(15);
		assertPlaying(URLS[5]);
	}

	@Test
	public void menuFavouritesSourceAndProportion() throws Exception {
		open("AV:2");
		key(KeyEvent.KEYCODE_MENU);
		assertEquals(LiveHandleType.MENU_HANDLE, LiveActivity.handleState);
		key(KeyEvent.KEYCODE_DPAD_RIGHT); // the favourite tab: add CCTV-2
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals("收藏成功", toastText());
		DocumentList favs = DocumentList.newBuilder().mergeFrom(Cocos2dxLocalStorage.getByteItem("liveFavCacheList"))
				.build();
		assertEquals(2, favs.getItemsList().get(0).getRevision());
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(LiveHandleType.ACTIVITY_HANDLE, LiveActivity.handleState);

		key(KeyEvent.KEYCODE_DPAD_LEFT); // to CCTV-1, then pick the favourite from the menu's list
		assertPlaying(URLS[0]);
		key(KeyEvent.KEYCODE_MENU);
		click("favList", 0);
		assertPlaying(URLS[2]);
		key(KeyEvent.KEYCODE_MENU); // remove it again
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals("取消收藏", toastText());
		assertEquals(0, DocumentList.newBuilder().mergeFrom(Cocos2dxLocalStorage.getByteItem("liveFavCacheList"))
				.build().getItemsList().size());
		key(KeyEvent.KEYCODE_MENU);

		key(KeyEvent.KEYCODE_DPAD_LEFT); // CCTV-1: choose its second source in the menu
		key(KeyEvent.KEYCODE_MENU);
		click("sourceList", 1);
		assertPlaying(URLS[1]);
		assertEquals("源2", new String(Cocos2dxLocalStorage.getByteItem("1liveLastSource")));

		// proportion: preview the original size, then save full-screen crop
		Vod.videoSize(live, 640, 360);
		SurfaceView surface = view("liveSurfaceView");
		int screenWidth = surface.getLayoutParams().width;
		key(KeyEvent.KEYCODE_MENU);
		for (int i = 0; i < 3; i++) {
			key(KeyEvent.KEYCODE_DPAD_RIGHT);
		}
		key(KeyEvent.KEYCODE_DPAD_DOWN); // preview of 原始尺寸
		int fitHeight = surface.getLayoutParams().height;
		assertEquals(screenWidth * 360 / 640, fitHeight, 1);
		click("proportionList", 2);
		assertEquals("2", new String(Cocos2dxLocalStorage.getByteItem("liveProportionTag")));
		assertEquals(LiveHandleType.ACTIVITY_HANDLE, LiveActivity.handleState);
		assertTrue(surface.getLayoutParams().width >= screenWidth);
	}

	@Test
	public void nextSourceAfterAFailureAndTheOneSourceCase() throws Exception {
		open("AV:1");
		media().invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		idle(1);
		assertPlaying(URLS[1]); // a failure moves on by itself
		media().invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		key(KeyEvent.KEYCODE_DPAD_RIGHT); // right after a failure: the next source, not the next channel
		assertPlaying(URLS[1]);

		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertPlaying(URLS[2]);
		media().invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0); // one source: nothing to move on to
		assertEquals("当前频道只有一个源", toastText());
		idle(3);
		assertEquals(View.VISIBLE, view("liveToast").getVisibility()); // after a failure the message stays
		assertNull(PlayerController.getInstance(live).player); // and no other source is tried
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		open("AV:2");
		key(KeyEvent.KEYCODE_BACK);
		assertEquals("再按一次退出", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		assertFalse(live.isFinishing());
		Thread.sleep(2300); // the exit timer runs out
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(live.isFinishing());
		assertNull(Cocos2dxLocalStorage.getByteItem("liveLastWatched"));
		Thread.sleep(2300); // every first press opens a new window
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(live.isFinishing());
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(live.isFinishing());
		assertEquals(2, Document.newBuilder().mergeFrom(Cocos2dxLocalStorage.getByteItem("liveLastWatched")).build()
				.getRevision());
		assertNull(PlayerController.getInstance(live).player);
	}

	@Test
	public void opensInTheMiLookToo() throws Exception {
		Cloudbox.WHT_MIHOME = 1;
		open("AV:1");
		assertPlaying(URLS[0]);
		assertTrue(view("showInfo").getBackground() != null);
		key(KeyEvent.KEYCODE_MENU);
		assertEquals(LiveHandleType.MENU_HANDLE, LiveActivity.handleState);
		key(KeyEvent.KEYCODE_BACK);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(LiveHandleType.CHANNLE_VIEW_HANDLE, LiveActivity.handleState);
	}
}
