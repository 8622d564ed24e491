package cn.tellarel.cloudbox;

/**
 * PLAYING_LOAING is separate from PLAYING, so checks for PLAYING treat loading as not playing.
 */
public enum PlayState {
	/** 播放中 */
	PLAYING, 
	/** 未播放 */
	NOT_PLAY,
	/** 错误 */
	ERROR,
	/** 正在加载 */
	PLAYING_LOAING
}
