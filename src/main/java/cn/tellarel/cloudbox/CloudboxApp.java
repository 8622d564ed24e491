/*
 * Application subclass that records, per activity class name, whether that activity is showing,
 * holds a separately set foreground flag, and stores the created application in a static field.
 */
package cn.tellarel.cloudbox;

import android.app.Activity;

import com.baidu.frontia.FrontiaApplication;

import java.util.HashMap;
import java.util.Map;

public class CloudboxApp extends FrontiaApplication {

	private boolean foreground = true;
	private static CloudboxApp instance = null;
	private HashMap<String, Boolean> activityStates = new HashMap<String, Boolean>();

	/**
	 * Entries are keyed by class name, so two instances of one activity class share an entry and
	 * the latest call wins.
	 */
	public final void setActivityState(Activity activity, boolean isShow) {
		if (activityStates.containsKey(activity.getClass().getName())) {
			activityStates.remove(activity.getClass().getName());
			activityStates.put(activity.getClass().getName(), isShow);
		} else {
  		    activityStates.put(activity.getClass().getName(), isShow);
		}
	}

	public final void setForeground(boolean foreground) {
		this.foreground = foreground;
	}

	/**
	 * True if any recorded activity is marked shown; false when nothing has been recorded.
	 */
	public final boolean hasVisibleActivity() {
		for (Map.Entry<String, Boolean> entry : activityStates.entrySet()) {
			if (entry.getValue()) {
				return true;
			}
		}
		return false;
	}

	public final boolean getForeground() {
		return foreground;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
