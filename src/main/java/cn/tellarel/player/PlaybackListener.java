package cn.tellarel.player;

// 播放器事件
public interface PlaybackListener {

	void onPlaybackStarted();

	void onSettingsChanged(int mode);

	void onPlaybackFinished();

	void onPositionChanged(int progress);

	void onPlaybackError();

	void onBufferingStart();

	void onBufferingFinish();
}
