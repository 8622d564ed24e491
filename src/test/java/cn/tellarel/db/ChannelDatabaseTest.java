package cn.tellarel.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import cn.tellarel.Launcher;

import java.util.ArrayList;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelDatabaseTest {

	static ArrayList<String[]> channels(String... nameUrl) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		for (int i = 0; i < nameUrl.length; i += 2) {
			list.add(new String[] { nameUrl[i], nameUrl[i + 1] });
		}
		return list;
	}

	@Test
	public void importPageAndDeleteChannels() throws Exception {
		Launcher.start();
		Application app = RuntimeEnvironment.getApplication();

		ChannelDatabase.getInstance(app).importSources(channels(" CCTV-1 ", "http://a/1 ", "CCTV-2", "http://a/2"));
		assertEquals(Integer.valueOf(2), Cocos2dxActivity.importLiveStationDone);
		// a known name gets the new url added; a url it has already is not added twice
		ChannelDatabase.getInstance(app).importSources(channels("CCTV-1", "http://b/1", "CCTV-1", "http://a/1"));
		assertEquals(Integer.valueOf(2), Cocos2dxActivity.importLiveStationDone);

		String[][] all = ChannelDatabase.getInstance(app).queryAll();
		assertEquals(2, all.length);
		assertArrayEquals(new String[] { "5001", "CCTV-1", "http://a/1\nhttp://b/1\n" }, all[0]);
		assertArrayEquals(new String[] { "5002", "CCTV-2", "http://a/2\n" }, all[1]);
		assertEquals(Arrays.asList("5001[seprator]CCTV-1", "5002[seprator]CCTV-2"),
				Arrays.asList(ChannelDatabase.getInstance(app).getPage(0)));
		assertNull(ChannelDatabase.getInstance(app).getPage(1));
		assertEquals(2, ChannelDatabase.getInstance(app).count());

		ChannelDatabase.getInstance(app).importSources(new ArrayList<String[]>());
		assertEquals(Integer.valueOf(-1), Cocos2dxActivity.importLiveStationDone);
		assertEquals(2, ChannelDatabase.getInstance(app).deleteAll());
		assertEquals(0, ChannelDatabase.getInstance(app).count());
		assertNull(ChannelDatabase.getInstance(app).queryAll());
	}
}
