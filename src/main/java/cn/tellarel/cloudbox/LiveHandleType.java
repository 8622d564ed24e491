package cn.tellarel.cloudbox;

/** 遥控器操作类型 */
public enum LiveHandleType {
    /** 正常的任务对应的操作,例如换台，声音播放等 */
    ACTIVITY_HANDLE,
    /** channelsView显示后，执行换台操作 */
    CHANNLE_VIEW_HANDLE, 
    /** 菜单界面显示之后的操作 */
    MENU_HANDLE
}
