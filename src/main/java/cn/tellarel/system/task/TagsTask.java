/*
 * Tags task whose wanted value is "partner_" plus the WHT_CHANNEL manifest metadata; it is
 * complete once the stored tags string equals that exactly, and each attempt sends the split list
 * through PushManager.setTags.
 */
package cn.tellarel.system.task;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;

import java.util.List;

public final class TagsTask extends PushBaseTask {

	private static TagsTask instance;
	private String tags;
	
	private TagsTask(Context context, String nameOfTask , String tags) {
		super(context, nameOfTask);
		this.tags = tags;
	}
	
	public static TagsTask getInstance(Context context){
		if(instance == null){
			String wht_channel = PushPrefs.readMetaData(context, "WHT_CHANNEL");
			// Missing metadata yields "partner_null", since concatenation turns null into "null".
			String newTags = "partner_"+wht_channel;
			instance = new TagsTask(context, "task_set_tags", newTags);
		}
		
		return instance;
	}
	
	@Override
	protected final boolean isTaskComplete() {
		return PushPrefs.areTagsEqual(context, tags);
	}

	@Override
	protected final void doWork() {
		List<String> tags = PushPrefs.splitTags(this.tags);
		PushManager.setTags(context, tags);
	}

}
