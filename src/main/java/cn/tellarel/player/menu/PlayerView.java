/*
 * Drives the playback overlay of an Activity: it looks up the views, hands display work to helper
 * widgets, and offers show and hide calls for loading, pause, seeking, errors and volume. A Timer
 * started in the constructor runs ProgressTimerTask each second, which posts message 2046 to the
 * shared handler so that PlayerHandler rewrites the clock text on the handler's thread. The clock
 * and the download speed view switch together through setControlsVisibility. The Timer keeps
 * firing until release cancels it.
 */
package cn.tellarel.player.menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

import cn.tellarel.log.AppUtils;
import cn.tellarel.log.AssetImageUtils;
import cn.tellarel.utils.ResourceUtils;

import net.tsz.afinal.FinalBitmap;

import org.cocos2dx.lib.Cocos2dxLocalStorage;

public final class PlayerView {
    /** 系统时间偏移量（毫秒） */
    public static long timeOffset = 0;
    /** 系统时间刷新 */
    @SuppressLint("HandlerLeak")
    Handler handler = new PlayerHandler(this);
    
    /** 进度条控件*/
    ProgressBarView progressBar;
    /** 音量调节控件 */
    private VolumeController volumeBar;
    /** 从头播放提示控件*/
    private CountdownView  noticeView;
    /** 遮罩层 */
    private RecentUpdateView maskView;
    /** 播放状态 */
    private ImageView statusIcon;
    /** 加载控件 */
    private LoadingView loadingView;
    /** 电影名称 */
    private TextView videoNameView;
    /** 清晰度图标显示 */
    private ImageView definitionIcon;
    /** 系统时间显示 */
    TextView systemTimeView;
    /** 后台运行线程 */
    private Timer timer;
    /** 下载速度显示 */
    private TextView downloadSpeedView;
    /** 上下文------- */
    private Context context;
    /** 清晰度图标 */
    private String definitionIconPath;
    /**
     * Bitmap loader that is only handed on to the mask view; this class draws no images with it
     * itself.
     */
    private FinalBitmap imageLoader;
    
    /**
     * The context must be an Activity, because it is cast to one to look up views by name; the
     * helper widgets receive the context and their own view ids.
     */
    public PlayerView(Context ctx, FinalBitmap imageLoader) {
        this.context = ctx;
        this.imageLoader = imageLoader;
        
        maskView = new RecentUpdateView(context, ResourceUtils.getViewId(ctx, "playMask"), this.imageLoader);
        progressBar = new ProgressBarView(context, ResourceUtils.getViewId(ctx, "play_progress"));
        volumeBar = new VolumeController(context, ResourceUtils.getViewId(ctx, "play_volume_progress"));
        noticeView = new CountdownView(context, ResourceUtils.getViewId(ctx, "play_notice_from_begin"));
        Activity act = (Activity) ctx;
        statusIcon = (ImageView) act.findViewById(ResourceUtils.getViewId(ctx, "playStatusIcon"));
        loadingView = new LoadingView(context, ResourceUtils.getViewId(ctx, "playLoadingView"));
        videoNameView = (TextView) act.findViewById(ResourceUtils.getViewId(ctx, "playVideoName"));
        definitionIcon = (ImageView) act.findViewById(ResourceUtils.getViewId(ctx, "definitionIcon"));
        systemTimeView = (TextView) act.findViewById(ResourceUtils.getViewId(ctx, "playSystemTime"));
        systemTimeView.setTextColor(Color.argb(255, 240, 240, 240));
        // The clock is filled in at once so that it is not empty before the first 2046 message is
        // handled.
        systemTimeView.setText(getCurrentTime());
        timer = new Timer();
        
        ProgressTimerTask task = new ProgressTimerTask(this);
        // No initial delay and a 1000 ms period, so the clock refreshes about once a second until
        // release cancels the timer.
        timer.schedule(task, 0, 1000);
        downloadSpeedView = (TextView) act.findViewById(ResourceUtils.getViewId(ctx, "playVideoDownloadSpeed"));
        downloadSpeedView.setTextColor(Color.argb(255, 240, 240, 240));
        
        // Everything starts hidden. This call comes last because it touches downloadSpeedView,
        // which is only looked up just above.
        setControlsVisibility(View.GONE);
    }

    /**
     * Maps each icon type to an asset image and sets it as the status icon background. A null type
     * leaves the previous background in place but still makes the icon visible.
     */
    private void showIcon(PlaybackIcon type) {
        String imgPath = null;
        
        if (type == PlaybackIcon.PAUSE) {
            imgPath = "v2/movieplaybg/icon_pause.png";
        } else if (type == PlaybackIcon.FORWARD) {
            imgPath = "v2/movieplaybg/icon_forward.png";
        } else if (type == PlaybackIcon.BACK) {
            imgPath = "v2/movieplaybg/icon_back.png";
        } else if (type == PlaybackIcon.ERROR) {
            imgPath = "v2/movieplaybg/icon_error.png";
        }
        
        if (imgPath != null) {
            Drawable icon = AssetImageUtils.loadDrawableAsset(context, imgPath);
            statusIcon.setBackgroundDrawable(icon);
        }
        
        statusIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Applies the given visibility to the clock; the speed view follows it unless the stored flag
     * says to keep it shown.
     */
    private void setControlsVisibility(int visibility) {
        systemTimeView.setVisibility(visibility);
        boolean []arrays = new boolean []{true, false};
        
        // The stored value is parsed as an index into arrays. With nothing stored, pos stays 1
        // (false), so the speed view follows the controls; a stored "0" gives true and keeps it
        // visible even while the controls are hidden. Only 0 and 1 fit the two-entry array.
        byte[] index = Cocos2dxLocalStorage.getByteItem("105");
        int pos = 1;
        if (index != null) {
        	pos = Integer.valueOf(new String(index)).intValue();
        }
        
        boolean showSpeed = arrays[pos];
        if (showSpeed) {
        	downloadSpeedView.setVisibility(View.VISIBLE);
        } else {
        	downloadSpeedView.setVisibility(visibility);
        }
        
        // Alpha marks the state even for a speed view that stays shown: full opacity along with
        // the controls, and 0.5 without them.
        if(visibility == View.VISIBLE)
        	downloadSpeedView.setAlpha(1.0f);
        else
        	downloadSpeedView.setAlpha(0.5f);
    }

    /**
     * Returns wall-clock time shifted by timeOffset in 24-hour H:mm form, so 9:05 has no leading
     * zero and 14:30 stays as is. An offset of 3600000 ms moves the shown time on by one hour.
     */
    static String getCurrentTime() {
        Date date = new Date();
        long currentTime = System.currentTimeMillis();
        if (timeOffset != 0) {
            currentTime += timeOffset;
        }
        date.setTime(currentTime);
        
        SimpleDateFormat dateFormat = new SimpleDateFormat("H:mm");
        return dateFormat.format(date);
    }
    
    /**
     * Shows the title, definition icon, clock and speed view together; showLoading and
     * showBuffering both use it.
     */
    private void showOverlay() {
        videoNameView.setVisibility(View.VISIBLE);
        definitionIcon.setVisibility(View.VISIBLE);
        setControlsVisibility(View.VISIBLE);
    }

    public final ProgressBarView getProgressBar() { return progressBar; }
    
    /**
     * Hides every overlay element, including the progress bar. A positive hideTime also starts the
     * notice countdown; showError and release pass -1 to skip it. Only the sign of hideTime is
     * tested.
     */
    public final void reset(int hideTime) {
    	maskView.setVisibility(View.GONE);
    	loadingView.setRootVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        volumeBar.hide();
        videoNameView.setVisibility(View.GONE);
        definitionIcon.setVisibility(View.GONE);
        setControlsVisibility(View.GONE);
        statusIcon.setVisibility(View.GONE);
        if (hideTime > 0) {
        	noticeView.start();
        }
    }

	public final void setProgressValue(int millisecond, float ratio) {
		progressBar.setSeekProgress(millisecond, ratio);
	}
	
	public final void setProgressState(int duration, int timeLeft, float playProgress) {
		progressBar.setCurrentDuration(duration);
		progressBar.setLeftDuration(timeLeft);
		progressBar.setPlayProgress(playProgress);
	}
	
	public final void setVideoName(String title) {
		// Title text is near white (240), with a shadow of radius 10 shifted 10 px right and down,
		// in the platform background_dark color.
		videoNameView.setTextColor(Color.argb(255, 240, 240, 240));
		videoNameView.setText(title);
		videoNameView.setShadowLayer(10, 10, 10,
				context.getResources().getColor(android.R.color.background_dark));
	}
	
    public final void setVideoNameAndDefinition(String title, String def) {
        setVideoName(title);
        
        // A blank def keeps the earlier icon. Otherwise the asset name is built from it, so "hd"
        // loads v2/movieplaybg/definition_hd.png.
        if (AppUtils.isNotBlank(def)) {
            definitionIconPath = "v2/movieplaybg/definition_" + def + ".png";
            Drawable icon = AssetImageUtils.loadDrawableAsset(context, definitionIconPath);
            definitionIcon.setBackgroundDrawable(icon);
        }
    }

    /**
     * Unlike showBuffering, this also shows the mask layer behind the overlay.
     */
    public final void showLoading() {
    	maskView.setVisibility(View.VISIBLE);

        showOverlay();
        loadingView.setRootVisibility(View.VISIBLE);
    }

    public final void setDownloadSpeed(int speed) {
    	loadingView.setSpeedText(speed);
    	
    	// The same value goes to the loading view and to the overlay label; 256, for example,
    	// becomes "256 KB/S".
    	downloadSpeedView.setText(speed + " KB/S");
    	
    }
    
    public final boolean isNoticeShown() {
    	return noticeView.isRunning();
    }

    /**
     * Hides the same views as reset except the progress bar, and never starts the notice
     * countdown.
     */
    public final void hideControls() {
        maskView.setVisibility(View.GONE);
        loadingView.setRootVisibility(View.GONE);
        volumeBar.hide();
        videoNameView.setVisibility(View.GONE);
        definitionIcon.setVisibility(View.GONE);
        setControlsVisibility(View.GONE);
        statusIcon.setVisibility(View.GONE);
    }

    /**
     * The bar is shown and then any queued 2047 message is dropped, so a pending hide cannot
     * remove the bar that was just shown.
     */
    public final void pause() {
        showIcon(PlaybackIcon.PAUSE);
        progressBar.setVisibility(View.VISIBLE);
        handler.removeMessages(2047);
        progressBar.fadeOut();
    }

    public final void showBuffering() {
        showOverlay();
        loadingView.setRootVisibility(View.VISIBLE);
    }

    /**
     * The bar and its seek controls stay visible until hideSeekBar hides the controls.
     */
    public final void fastForward() {
        showIcon(PlaybackIcon.FORWARD);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setControlsVisibility(View.VISIBLE);
    }

    public final void rewind() {
        showIcon(PlaybackIcon.BACK);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setControlsVisibility(View.VISIBLE);
    }

    public final void hideSeekBar() {
        progressBar.setControlsVisibility(View.GONE);
    }

    /**
     * reset(-1) clears everything without starting the notice, and the mask is then shown again
     * behind the error icon.
     */
    public final void showError() {
        reset(-1);
        maskView.setVisibility(View.VISIBLE);
        loadingView.setRootVisibility(View.GONE);
        showIcon(PlaybackIcon.ERROR);
    }

    public final void hideLoading() {
        loadingView.setRootVisibility(View.GONE);
    }

    public final void hideNotice() {
        noticeView.stop();
    }

    /**
     * Returns the level reported by the volume bar after the step, then starts the bar's fade-out.
     */
    public final int volumeUp() {
        int volume = volumeBar.volumeUp();
        volumeBar.fadeOut();
        return volume;
    }

    public final int volumeDown() {
        int volume = volumeBar.volumeDown();
        volumeBar.fadeOut();
        return volume;
    }

    public final int getVolume() {
        return volumeBar.getVolume();
    }

    public final int getMaskVisibility() {
        return maskView.getVisibility();
    }

    public final void resetVolume() {
        volumeBar.restoreVolume();
    }

    /**
     * Cancelling the timer stops new 2046 clock messages, and nulling it makes a second release
     * skip the cancel. The definition drawable is dropped before the views are reset.
     */
    public final void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        definitionIcon.setBackgroundDrawable(null);
        reset(-1);
    }
}
