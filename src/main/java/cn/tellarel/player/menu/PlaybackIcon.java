package cn.tellarel.player.menu;

/**
 * 播放状态图标类型
 */
public enum PlaybackIcon {
	/** 暂停 */
	PAUSE,
	/** 快进 */
	FORWARD,
    /** 快退 */
    BACK,
    /** 错误 */
    ERROR;
}
