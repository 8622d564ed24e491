/*
 * Controls an activity's playback overlay: a panel that slides in from above (lineupPanel), one
 * from below (linedownPanel) holding the seek progress view, a central status icon with notice and
 * download-speed text, and a clock. The constructor finds the views, measures the panels, builds
 * 500 ms slide animations and starts the once-a-second clock through ClockHandler. Panels slide
 * in, and the icon fades in, only when that view is GONE, while hideAll animates away whatever is
 * visible. After dismiss, the dismissed flag makes showLoading, showNotice and the panel slide-ins
 * do nothing.
 */
package cn.tellarel.player.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tellarel.log.AppUtils;
import cn.tellarel.utils.ResourceUtils;

public final class PlayerOverlay {

    /**
     * Set only by dismiss; the field is private and nothing in this class resets it, so a
     * dismissed overlay stays dismissed.
     */
    private boolean dismissed;
    private Animation iconFadeIn;
    private Animation iconFadeOut;
    private Animation linedownInAnimation;
    private Animation linedownOutAnimation;
    private Animation lineupInAnimation;
    private Animation lineupOutAnimation;
    private Activity activity;
    private AudioManager audioManager;
    private ImageView definitionIcon;
    private ImageView loadingIcon;
    private RelativeLayout linedownPanel;
    private RelativeLayout lineupPanel;
    private RelativeLayout miContainer;
    private SeekBarView progressController;
    private TextView noticeView;
    private int linedownHeight;
    private int lineupHeight;
    private TextView speedView;
    private TextView videoNameView;

    /**
     * Package-visible so ClockHandler can write the clock text and re-post to this same handler.
     */
    TextView timeView;
    Handler clockHandler;

    public PlayerOverlay(Activity activity) {
        // The handler uses the Looper of the thread running this constructor, which must have one,
        // and it writes to a view, so that thread has to be the UI thread.
        clockHandler = new ClockHandler(this);
        this.activity = activity;
        miContainer = (RelativeLayout) activity.findViewById(ResourceUtils.getViewId(activity, "relMiComponent"));
        lineupPanel = (RelativeLayout) activity.findViewById(ResourceUtils.getViewId(activity, "relLineup"));
        linedownPanel = (RelativeLayout) activity.findViewById(ResourceUtils.getViewId(activity, "relLinedown"));
        videoNameView = (TextView) activity.findViewById(ResourceUtils.getViewId(activity, "tvVideoName"));
        timeView = (TextView) activity.findViewById(ResourceUtils.getViewId(activity, "tvTime"));
        definitionIcon = (ImageView) activity.findViewById(ResourceUtils.getViewId(activity, "ivDefinition"));
        loadingIcon = (ImageView) activity.findViewById(ResourceUtils.getViewId(activity, "ivLoading"));
        noticeView = (TextView) activity.findViewById(ResourceUtils.getViewId(activity, "tvNotice"));
        speedView = (TextView) activity.findViewById(ResourceUtils.getViewId(activity, "tvDownloadSpeed"));
        progressController = new SeekBarView(activity, ResourceUtils.getViewId(activity, "play_progress"));
        progressController.show();
        // A MeasureSpec of 0 is UNSPECIFIED, so each panel reports the height its content wants
        // before any layout pass.
        lineupPanel.measure(0, 0);
        lineupHeight = lineupPanel.getMeasuredHeight();
        linedownPanel.measure(0, 0);
        linedownHeight = linedownPanel.getMeasuredHeight();
        // Offsets are fractions of the view's own height: the top panel slides from one full
        // height above into place and lineupOutAnimation reverses that, while the bottom pair
        // mirrors it below; fillAfter keeps each at its end offset.
        lineupInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1F, Animation.RELATIVE_TO_SELF, 0.0F);
        lineupInAnimation.setFillAfter(true);
        lineupInAnimation.setDuration(500L);
        lineupOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1F);
        lineupOutAnimation.setFillAfter(true);
        lineupOutAnimation.setDuration(500L);
        linedownInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        linedownInAnimation.setFillAfter(true);
        linedownInAnimation.setDuration(500L);
        linedownOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
        linedownOutAnimation.setFillAfter(true);
        linedownOutAnimation.setDuration(500L);
        iconFadeIn = AnimationUtils.loadAnimation(activity, ResourceUtils.getAnimId(activity, "icon_fade_in"));
        iconFadeOut = AnimationUtils.loadAnimation(activity, ResourceUtils.getAnimId(activity, "icon_fade_out"));
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Starts the clock loop at once; each handled message schedules the next.
        clockHandler.sendEmptyMessage(2046);
    }

    /**
     * Animates only when the panel is GONE, so repeated calls while it is shown do not restart the
     * slide.
     */
    private void showBottomPanel() {
        if(!dismissed && linedownPanel.getVisibility() == RelativeLayout.GONE) {
            linedownPanel.setVisibility(RelativeLayout.VISIBLE);
            linedownPanel.startAnimation(linedownInAnimation);
        }
    }

    public final SeekBarView getProgressController() {
        return progressController;
    }

    public final void setVideoName(String name) {
        videoNameView.setText(name);
    }

    /**
     * The value is shown as given after a fixed label, for example 120 gives the label followed by
     * 120 KB/S; no unit conversion is done.
     */
    public final void setSpeed(int speed) {
        String speedText = "下载速度:" + speed + " KB/S";
        speedView.setText(speedText);
    }

    public final void setProgressTime(int curPosition, float seekRatio) {
        progressController.updateSeekProgress(curPosition, seekRatio);
    }

    public final void setProgressState(int curTime, int leftTime, float playRate) {
        progressController.setCurDuration(curTime);
        progressController.setLeftDuration(leftTime);
        progressController.setPlayProgress(playRate);
    }

    /**
     * When showSpeed is true the background is cast to AnimationDrawable and started, so
     * drawableId must name one; with false the picture is set without starting and the speed text
     * is hidden. The fade-in runs only when the icon was GONE, so swapping icons while it is
     * visible changes the picture without animating.
     */
    public final void showLoading(int drawableId, boolean showSpeed) {  // 显示动画的loading标示图片。
        if(dismissed) {
            return;
        }
        loadingIcon.setBackgroundResource(drawableId);
        if(showSpeed) {
            ((AnimationDrawable) loadingIcon.getBackground()).start();
            speedView.setVisibility(RelativeLayout.VISIBLE);
        } else {
            speedView.setVisibility(RelativeLayout.GONE);
        }
        if(loadingIcon.getVisibility() == RelativeLayout.GONE) {
            loadingIcon.setVisibility(RelativeLayout.VISIBLE);
            loadingIcon.startAnimation(iconFadeIn);
        }
    }

    /**
     * The logo name is resolved to a drawable id by resource name and shown in definitionIcon; a
     * name that AppUtils.isNotBlank rejects keeps the current image.
     */
    public final void setTitleAndLogo(String title, String logoResId) {
        setVideoName(title);
        if(AppUtils.isNotBlank(logoResId)) {
            int resourceId = ResourceUtils.getDrawableId(activity, logoResId);
            definitionIcon.setImageResource(resourceId);
        }
    }

    /**
     * Each part is animated away only if it is VISIBLE, so a second call runs no exit animations;
     * notice and speed texts go together with the icon, and the container background is cleared on
     * every call.
     */
    public final void hideAll() {
        if(loadingIcon.getVisibility() == RelativeLayout.VISIBLE) {
            loadingIcon.startAnimation(iconFadeOut);
            loadingIcon.setVisibility(RelativeLayout.GONE);
            noticeView.setVisibility(RelativeLayout.GONE);
            speedView.setVisibility(RelativeLayout.GONE);
        }
        if(lineupPanel.getVisibility() == RelativeLayout.VISIBLE) {
            lineupPanel.startAnimation(lineupOutAnimation);
            lineupPanel.setVisibility(RelativeLayout.GONE);
        }
        miContainer.setBackgroundDrawable(null);
        if(linedownPanel.getVisibility() == RelativeLayout.VISIBLE) {
            linedownPanel.startAnimation(linedownOutAnimation);
            linedownPanel.setVisibility(RelativeLayout.GONE);
        }
    }

    public final void showNotice(String str) {
        if(dismissed) {
            return;
        } else {
            noticeView.setVisibility(RelativeLayout.VISIBLE);
            noticeView.setText(str);
        }
    }

    /**
     * Hides everything at once without animation and sets dismissed, which stops the show paths
     * guarded by it.
     */
    public final void dismiss() {
        loadingIcon.setVisibility(RelativeLayout.GONE);
        noticeView.setVisibility(RelativeLayout.GONE);
        speedView.setVisibility(RelativeLayout.GONE);
        lineupPanel.setVisibility(RelativeLayout.GONE);
        linedownPanel.setVisibility(RelativeLayout.GONE);
        dismissed = true;
    }

    /**
     * The top panel checks dismissed here, while the pause icon and bottom panel are checked
     * inside showLoading and showBottomPanel.
     */
    public final void showLineupPanel() {
        if(!dismissed) {
            if(lineupPanel.getVisibility() == RelativeLayout.GONE) {
                lineupPanel.setVisibility(RelativeLayout.VISIBLE);
                lineupPanel.startAnimation(lineupInAnimation);
            }
        }
        int drawableId = ResourceUtils.getDrawableId(activity, "mi_icon_pause");
        showLoading(drawableId, false);
        showBottomPanel();
    }

    public final void showPauseIcon() {
        int drawableId = ResourceUtils.getDrawableId(activity, "mi_icon_pause");
        showLoading(drawableId, false);
    }

    public final void volumeUp() {
        // Steps the music stream by one notch; FLAG_SHOW_UI makes the platform show its own volume
        // indicator.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }
    public final void volumeDown() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * setSeekVisible is not guarded by dismissed, unlike the icon and the bottom panel.
     */
    public final void showForwardIcon() {
        int drawableId = ResourceUtils.getDrawableId(activity, "mi_icon_forward");
        showLoading(drawableId, false);
        progressController.setSeekVisible(RelativeLayout.VISIBLE);
        showBottomPanel();
    }

    public final void showBackIcon() {
        int drawableId = ResourceUtils.getDrawableId(activity, "mi_icon_back");
        showLoading(drawableId, false);
        progressController.setSeekVisible(RelativeLayout.VISIBLE);
        showBottomPanel();
    }

    public final void hideProgress() {
        progressController.setSeekVisible(RelativeLayout.GONE);
    }
}
