package cn.tellarel.utils;

import static org.junit.Assert.assertEquals;

import cn.tellarel.Launcher;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsUtilTest {

	@Test
	public void countersSavedAndReadBackOnce() throws Exception {
		Launcher.start();
		StatisticsUtil.saveCounter("live");
		StatisticsUtil.saveCounter("live");
		StatisticsUtil.saveCounter("vod");
		StatisticsUtil.saveCounterBase("live", "2026-12-01");
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

		String[] days = StatisticsUtil.getCounter().split("&");
		assertEquals(2, days.length);
		for (String day : days) {
			if (day.startsWith("cnt[" + today + "]=")) {
				assertEquals(new HashSet<>(Arrays.asList("live:2", "vod:1")),
						new HashSet<>(Arrays.asList(day.substring(day.indexOf('=') + 1).split(","))));
			} else {
				assertEquals("cnt[2026-12-01]=live:1", day);
			}
		}
		assertEquals("", StatisticsUtil.getCounter()); // read once, then cleared
	}
}
