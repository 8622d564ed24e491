package cn.tellarel.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.SurfaceView;

import cn.tellarel.bean.MediaHeadInfo;
import cn.tellarel.log.DebugLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 播放器：在 SurfaceView 上用 MediaPlayer 播放，并把事件交给 PlaybackListener
public final class PlayerController implements MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnVideoSizeChangedListener,
		MediaPlayer.OnSeekCompleteListener {
	public static final int SIZE_CHANGED = 1; // 视频尺寸可用
	public static final int DURATION_CHANGED = 2; // 总时长可用

	private static PlayerController instance;

	public MediaPlayer player;
	private Context context;
	private SurfaceView surfaceView;
	private PlaybackListener listener;
	private boolean paused;
	private int startPosition;
	private final Handler handler = new Handler();
	private final Runnable positionTick = new Runnable() {
		@Override
		public void run() {
			listener.onPositionChanged(getPosition());
			handler.postDelayed(this, 1000);
		}
	};

	public static PlayerController getInstance(Context context) {
		if (instance == null) {
			instance = new PlayerController();
		}
		instance.context = context;
		return instance;
	}

	public void setSurfaceView(SurfaceView surfaceView) {
		this.surfaceView = surfaceView;
	}

	public void setListener(PlaybackListener listener) {
		this.listener = listener;
	}

	public void play(String url, int startMs, List<MediaHeadInfo> headers) {
		stop();
		DebugLog.logDebug("PlayerController", "play " + url + " from " + startMs);
		Map<String, String> headerMap = new HashMap<String, String>();
		if (headers != null) {
			for (MediaHeadInfo head : headers) {
				headerMap.put(head.key, head.value);
			}
		}
		startPosition = startMs;
		player = new MediaPlayer();
		player.setOnPreparedListener(this);
		player.setOnInfoListener(this);
		player.setOnErrorListener(this);
		player.setOnCompletionListener(this);
		player.setOnVideoSizeChangedListener(this);
		player.setOnSeekCompleteListener(this);
		try {
			if (surfaceView != null) {
				player.setDisplay(surfaceView.getHolder());
			}
			player.setDataSource(context, Uri.parse(url), headerMap);
			player.prepareAsync();
		} catch (Exception e) {
			DebugLog.logError("PlayerController", "play failed: " + e);
			listener.onPlaybackError();
		}
	}

	public void pause() {
		if (player != null) {
			player.pause();
			paused = true;
		}
	}

	public void resume() {
		if (player != null) {
			player.start();
			paused = false;
		}
	}

	public void stop() {
		handler.removeCallbacks(positionTick);
		if (player != null) {
			player.release();
			player = null;
		}
		paused = false;
	}

	public void seekTo(int ms) {
		if (player != null) {
			player.seekTo(ms);
		}
	}

	public boolean isPaused() {
		return paused;
	}

	public int getPosition() {
		return player == null ? 0 : player.getCurrentPosition();
	}

	public int getDuration() {
		return player == null ? 0 : player.getDuration();
	}

	public int getVideoWidth() {
		return player == null ? 0 : player.getVideoWidth();
	}

	public int getVideoHeight() {
		return player == null ? 0 : player.getVideoHeight();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (startPosition > 0) {
			mp.seekTo(startPosition);
		}
		mp.start();
		listener.onSettingsChanged(DURATION_CHANGED);
		listener.onPlaybackStarted();
		handler.postDelayed(positionTick, 1000);
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
			listener.onBufferingStart();
		} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
			listener.onBufferingFinish();
		}
		return false;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		DebugLog.logError("PlayerController", "error " + what + "/" + extra);
		stop();
		listener.onPlaybackError();
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		handler.removeCallbacks(positionTick);
		listener.onPlaybackFinished();
	}

	// 跳转完成即缓冲结束：未被用户暂停时继续播放
	@Override
	public void onSeekComplete(MediaPlayer mp) {
		if (!paused) {
			mp.start();
			listener.onBufferingFinish();
		}
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		listener.onSettingsChanged(SIZE_CHANGED);
	}
}
