package cn.tellarel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellarel.Vod;
import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.proto.ConnectionConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** MiPlayerActivity's jobs: the launcher's message 1000 in the Mi look. */
@RunWith(RobolectricTestRunner.class)
public class MiPlayerActivityTest extends PlayerTestBase<MiPlayerActivity> {

	@Override
	String id(String part) {
		return part.equals("title") ? "tvVideoName" : part.equals("speed") ? "tvDownloadSpeed"
				: part.equals("clock") ? "tvTime" : "tvNotice";
	}

	@Before
	public void miLook() {
		Cloudbox.WHT_MIHOME = 1;
	}

	@Test
	public void okPausesAndResumesAndMenuOpensThePanels() throws Exception {
		open(1);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertFalse(media().isPlaying());
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(media().isPlaying());
		key(KeyEvent.KEYCODE_MENU);
		assertFalse(media().isPlaying());
		assertEquals(View.VISIBLE, view("mi_play_setting").getVisibility());
		key(KeyEvent.KEYCODE_MENU);
		assertEquals(View.GONE, view("mi_play_setting").getVisibility());
		assertTrue(media().isPlaying());
	}

	@Test
	public void episodeChosenInTheNumberAndRangePanels() throws Exception {
		byte[][] episodes = new byte[12][];
		for (int e = 1; e <= 12; e++) {
			episodes[e - 1] = Vod.episode(e, Vod.source(3, "优酷", "{}", Vod.definition("hd", 0, url(e, "yk", "hd"), 0, 0)));
			Vod.media(url(e, "yk", "hd"));
		}
		Vod.episodes("m5", episodes);
		open(Vod.programme("m5", "teleplay", "红楼梦", 1, 3));
		key(KeyEvent.KEYCODE_MENU);
		key(KeyEvent.KEYCODE_DPAD_DOWN); // into the episode numbers
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals("红楼梦（第2集）", ((TextView) view("tvEpisodeName")).getText().toString());
		key(KeyEvent.KEYCODE_DPAD_DOWN); // down to the ranges: the next ten
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		LinearLayout numbers = view("linEpisodeNum");
		assertEquals("11", ((TextView) ((ViewGroup) numbers.getChildAt(0)).getChildAt(0)).getText().toString());
		key(KeyEvent.KEYCODE_DPAD_UP); // back to the numbers: episode 11
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		idle(1);
		assertPlaying(url(11, "yk", "hd"));
		assertTrue(media().isPlaying());
	}

	@Test
	public void sourceDefinitionAndAspectRatioChosenInThePanels() throws Exception {
		open(1);
		key(KeyEvent.KEYCODE_MENU);
		key(KeyEvent.KEYCODE_DPAD_RIGHT); // the source button
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		idle(1);
		assertPlaying(url(1, "qq", "hd"));
		assertEquals(1, ((LinearLayout) view("linDef")).getChildCount()); // the new source's one definition

		key(KeyEvent.KEYCODE_MENU); // back to the first source, then its second definition
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		idle(1);
		key(KeyEvent.KEYCODE_MENU);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		key(KeyEvent.KEYCODE_DPAD_RIGHT); // the definition button
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		idle(1);
		assertPlaying(url(1, "yk", "sd"));
		assertTrue(media().isPlaying());

		Vod.videoSize(player, 400, 100);
		ViewGroup.LayoutParams surface = view("playSurfaceView").getLayoutParams();
		assertEquals(4, surface.width / surface.height);
		key(KeyEvent.KEYCODE_MENU);
		key(KeyEvent.KEYCODE_DPAD_LEFT); // the aspect button: 铺满全屏
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		surface = view("playSurfaceView").getLayoutParams();
		assertTrue(surface.width / (float) surface.height < 2);
	}

	@Test
	public void backKeepsThePositionAndALaterOpenResumesWithTheFromTheBeginningHint() throws Exception {
		byte[] history = watchAndLeave();
		int kept = ConnectionConfig.newBuilder().mergeFrom(history).build().getEndOffset();
		assertEquals(14000, kept, 1500);

		open(history);
		assertEquals(kept + 2000, media().getCurrentPosition(), 1000); // resumed where Back left it
		assertTrue(ShadowToast.getLatestToast().getView() instanceof ImageView); // "from the beginning"
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		idle(1);
		assertEquals(2000, media().getCurrentPosition(), 1000);
	}
}
