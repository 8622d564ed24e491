package cn.tellarel.system;

/**
 * Holds the intent action and extra keys for notification broadcasts. The fields are non-final
 * statics.
 */
public final class NotificationParams {
	
	public static String notificationAction = "cn.tellarel.system.action.NOTIFICATION";
	
	/**
	 * params of msg tag
	 */
	public static String tagParam = "params_notification_tag";
	
	/**
	 * params of msg description
	 */
	public static String descParam = "params_notification_desc";
	
}
