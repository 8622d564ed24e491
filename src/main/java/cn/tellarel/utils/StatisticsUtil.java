/*
 * Counts events per day in the "StatisticsUtil" preferences under keys "date@key", with counts
 * stored as strings. getCounter drains all counts into a "cnt[day]=key:n,..." query fragment and
 * clears the store.
 */
package cn.tellarel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.log.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class StatisticsUtil {
	// 定义一个sharedPreferences
	private static final String PREFS_NAME = "StatisticsUtil";
	/**
	 * Increments today's counter for key.
	 */
	public static void saveCounter( String key) 
	{
		saveCounterBase(key, "");
		DebugLog.logDebug("mylog", "saveCounter - " + key);		

	}
	public static String getCounter()
	{
		StringBuffer sb=new StringBuffer();
		SharedPreferences countSP = Cloudbox.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		Map<String,?> map=countSP.getAll();
		Map<String,String> countsByDate=new HashMap<String,String>();
		for(Map.Entry<String, ?> e:map.entrySet()){
			// Every key must contain "@", as written by saveCounterBase. The day comes before it
			// and the event name after it.
			String[] parts=e.getKey().split("@");
			String date=parts[0];
			String mod=parts[1];
			if(countsByDate.containsKey(date)){
				countsByDate.put(date, countsByDate.get(date)+","+mod+":"+e.getValue().toString());
			}else{
				countsByDate.put(date, mod+":"+e.getValue().toString());
			}
		}
		// Days and modules come out in HashMap order, which is unspecified. For example,
		// "<day>@open"=3 and "<day>@close"=1 give "cnt[<day>]=open:3,close:1".
		for(String k:countsByDate.keySet()){
			sb.append("&cnt["+k+"]="+countsByDate.get(k));
		}
		// Clearing after reading means each call reports only what was counted since the previous
		// call.
		countSP.edit().clear().commit();
		String res="";
		if(sb.length()>0)
			res = sb.toString().substring(1);
		DebugLog.logDebug("mylog", res);
		return res;
	}
	public static void saveCounterBase(String key, String date) 
	{
		// An empty date means today, formatted yyyy-MM-dd so all events of one day share a key.
		if (date.length() == 0){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date curDate = new Date();
			date = sdf.format(curDate);
		}
		

		SharedPreferences statisticsSP = Cloudbox.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String key_name = date + "@" + key;
		String cnt = statisticsSP.getString(key_name, "0");
		int count = Integer.parseInt(cnt) + 1;
		
		
		Editor statisticsSP_ed = statisticsSP.edit();// 获得SharedPreferences的编辑器
		statisticsSP_ed.putString(key_name, "" + count);
		statisticsSP_ed.commit();// 提交所有修改 
	}
	
}
