/*
 * Wraps a push payload parsed from JSON and maps its data type to a numeric code. parse returns
 * null when the object is null, lacks event, the index key or data, or when reading any of them
 * fails.
 */
package cn.tellarel.system.message;

import cn.tellarel.log.DebugLog;

import org.json.JSONObject;

public final class PushMessage {
	
	private String event;
	private String index;
	private String data;
	private String type;
	
	public static PushMessage parse(JSONObject object){
		//check
		boolean valid = true;
		if(object == null 
				|| !object.has("event") 
				|| !object.has("baepushIndex") 
				|| !object.has("data") ){
			
			valid = false;
		}
		PushMessage msg = null;
		if(!valid){
			DebugLog.logDebug("PushMessage", "Message data invalid.");
		}else{
			msg = new PushMessage();
			try {
				msg.event = object.getString("event");
				msg.index = object.getString("baepushIndex");
				msg.data = object.getString("data");
				// data is stored as text above and read again as an object here, so a data value
				// that is not an object, or has no string type, makes parse return null.
				JSONObject dataObj = object.getJSONObject("data");
				msg.type = dataObj.getString("type");
			} catch (Exception e) {
				e.printStackTrace();
				msg = null;
			}
		}
		
		return msg;
	}
	
	public final String getData(){
		return this.data;
	}
	
	public final boolean isNotification(){
		boolean isIt = false;
		if("notification".equals(this.event)){
			isIt = true;
		}
		return isIt;
	}
	
	public final int getMessageCode(){
		int it = 1000;
		if("text".equals(this.type)){
			it = 1030;
		}else if("media".equals(this.type)){
			it = 1040;
		}else if("version".equals(this.type)){
			it = 1010;
		}
		return it;
	}
}
