package cn.tellarel.cloudbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import cn.tellarel.Launcher;
import cn.tellarel.db.ChannelDatabase;
import cn.tellarel.player.PlayerController;
import cn.tellarel.proto.Document;
import cn.tellarel.proto.ProtoTest;
import cn.tellarel.utils.ResourceUtils;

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
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
	Cloudbox cloudbox;
	LiveActivity live;

	static final String[] URLS = { "http://tv/1a", "http://tv/1b", "http://tv/2a", "http://tv/3a", "http://tv/21a",
			"http://db/1", "http://db/2" };

	@Before
	public void start() throws Exception {
		cloudbox = Launcher.start().get();
		for (String url : URLS) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 100));
		}
		// the native UI's part: the channel list it keeps, and a custom channel imported into the database
		Document one = ProtoTest.channel(1, "CCTV-1", URLS[0], URLS[1]).toBuilder().build();
		Cocos2dxLocalStorage.setByteItem("liveTagList", ProtoTest.catalog(
				ProtoTest.group(1001, "央视", named(ProtoTest.channel(1, "CCTV-1", URLS[0], URLS[1]), "cctv1"),
						ProtoTest.channel(2, "CCTV-2", URLS[2]), ProtoTest.channel(3, "CCTV-3", URLS[3])),
				ProtoTest.group(7, "卫视", ProtoTest.channel(21, "湖南卫视", URLS[4]))));
		ArrayList<String[]> custom = new ArrayList<String[]>();
		custom.add(new String[] { "My TV", URLS[5] + "\n" + URLS[6] });
		ChannelDatabase.getInstance(cloudbox).importSources(custom);
	}

	static Document named(Document d, String name) {
		return d;
	}

	/** Opens live TV on a station as the native UI's message 999 does, and lets its surface come up. */
	LiveActivity open(String stationId) {
		cloudbox.playLiveByStationId(stationId);
		Intent intent = shadowOf(cloudbox).getNextStartedActivity();
		ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, intent).setup();
		live = controller.get();
		SurfaceView surface = live.findViewById(ResourceUtils.getViewId(live, "liveSurfaceView"));
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		return live;
	}

	void assertPlaying(String url) {
		MediaPlayer mp = PlayerController.getInstance(live).player;
		assertEquals(DataSource.toDataSource(url), ((ShadowMediaPlayer) Shadow.extract(mp)).getDataSource());
	}

	@Test
	public void opensOnAStationAndPlaysItsFirstSource() throws Exception {
		open("AV:2");
		assertPlaying(URLS[2]);
		assertEquals(5001, live.groupsById.get(1001).get(3).getRevision()); // the database channel joins group 1001
		assertEquals("http://db/2", live.groupsById.get(1001).get(3).getPages(1).getFirstPage().getUrl());
	}
}
