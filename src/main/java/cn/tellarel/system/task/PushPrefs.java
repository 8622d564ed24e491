/*
 * Static helpers for push-task state held in shared preferences and manifest metadata. Tags and
 * the bind flag live in the default preferences, while the user id and per-task retry counts live
 * in a separate private file, so each value must be read with its matching getter. Tags are stored
 * as one comma-joined string that areTagsEqual compares against a task's wanted value and
 * splitTags turns back into a list.
 */
package cn.tellarel.system.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.tellarel.utils.HashUtil;

import java.util.ArrayList;
import java.util.List;

public final class PushPrefs {
	
	public static String defaultValue = "";
	
	public static void saveTags(Context context, List<String> tags){
		String tagsString = "";
		if(HashUtil.isEmpty(tags)){
			tagsString = "";
		}else{
			StringBuilder sb = new StringBuilder();
			// Commas go only between items, e.g. [a, b, c] becomes "a,b,c"; an item that contains
			// a comma would read back as two.
			for(int i=0; i<tags.size(); ++i){
				sb.append(tags.get(i));
				if(i < tags.size()-1){
					sb.append(",");
				}
			}
			tagsString = sb.toString();
		}
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("tags", tagsString);
		editor.commit();
	}
	
	public static void saveBindFlag(Context context, boolean success){
		String flag = "not";
		if(success){
			flag = "ok";
		}
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("bind_flag", flag);
		editor.commit();
	}
	
	public static List<String> splitTags(String pushTags){
		List<String> tags = null;
		// Null or "" gives null, not an empty list; otherwise "a,,b" gives [a, "", b], and a
		// trailing comma adds an empty last item.
		if(pushTags != null && !pushTags.equals("")){
			tags = new ArrayList<String>();
			int index = pushTags.indexOf(',');
			while(index != -1){
				tags.add(pushTags.substring(0,index));
				pushTags = pushTags.substring(index+1);
				index = pushTags.indexOf(',');
			}
			tags.add(pushTags);
		}
		return tags;
	}
	
	public static boolean isBound(Context context){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String flag = sp.getString("bind_flag", "");
		// Anything other than "ok" in any letter case, including the "" default when nothing was
		// saved, counts as unbound.
		return "ok".equalsIgnoreCase(flag);
	}
	
	public static String getBaiduUserId(Context context){
		SharedPreferences sp = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
		String userId = sp.getString("bd_userId", "");
		return userId;
	}
	
	public static void saveBaiduUserId(Context context, String userId){
		SharedPreferences sp = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("bd_userId", userId);
		editor.commit();
	}
	
	public static String readMetaData(Context app, String key){
		// Null arguments, an unknown package, no metadata or a missing key all give null, as does
		// a metadata value that is not a String, since Bundle.getString returns null for it.
		if(app == null || key == null){
			return null;
		}
		String value = null;
		try{
			PackageManager packageManager = app.getPackageManager();
			ApplicationInfo info = packageManager.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = null;
			if(null != info){
				metaData = info.metaData;	
			}
			if(null != metaData){
				value = metaData.getString(key);
			}
		}catch(PackageManager.NameNotFoundException e){
			
		}
		return value;
	}
	
	public static boolean areTagsEqual(Context context, String tagsString){
		boolean isEqual = false;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String spTagsString = sp.getString("tags", "");
		// The comparison is exact, so tag order and spacing matter; a never-saved value reads as
		// "", which matches only an empty input.
		if(spTagsString.equals(tagsString)){
			isEqual = true;
		}
		return isEqual;
	}
	
	public static void saveRetryTimes(Context context, String taskName, int times){
		// A null or empty task name writes nothing.
		if(TextUtils.isEmpty(taskName)){
			return;
		}
		// Each task gets its own counter, e.g. task_bind_retry_times.
		String key = taskName+"_retry_times";
		SharedPreferences sp = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, times);
		editor.commit();
	}
	
	public static int getRetryTimes(Context context, String taskName){
		String key = taskName+"_retry_times";
		SharedPreferences sp = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
		int times = sp.getInt(key, 0);
		return times;
	}
}
