/*
 * Shows a message in an on-screen container: the text is measured, a nine-patch background is
 * sized to fit it, and the text is offset as if that box were centred on the screen. show leaves
 * the message up, showTimed fades it out after a delay, and hide removes it at once. A
 * caller-supplied state number is kept with the message so getState and hideIfState can tell which
 * message is up; -1 means nothing is shown.
 */
package cn.tellarel.player.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tellarel.log.AppUtils;
import cn.tellarel.log.AssetImageUtils;
import cn.tellarel.log.DebugLog;
import cn.tellarel.utils.ResourceUtils;

public final class PlayToastController implements Animation.AnimationListener {

    private Context context;
    private RelativeLayout container;
    private ImageView backgroundView;
    private ImageView iconView;
    private TextView contentView;
    private int toastPadding;
    /**
     * Caller-defined tag of the current message; hide and the end of the timed fade both set it to
     * -1.
     */
    private int state;

    public PlayToastController(Context context, int viewId) {
        state = 0;
        toastPadding = 32;

        this.context = context;
        // Replaces the initial 32 with the dip_32 dimension in pixels, used as the gap on each
        // side of the text.
        toastPadding = (int) context.getResources().getDimension(ResourceUtils.getDimenId(context, "dip_32"));
        Activity activity = (Activity) context;
        container = (RelativeLayout) activity.findViewById(viewId);
        backgroundView = (ImageView) container.findViewById(ResourceUtils.getViewId(activity, "playToastBackgroundImageView"));
        iconView = (ImageView) container.findViewById(ResourceUtils.getViewId(activity, "playToastImageView"));
        contentView = (TextView) container.findViewById(ResourceUtils.getViewId(activity, "playToastContentView"));
    }

    /**
     * VISIBLE hides the background image; any other value shows it.
     */
    private void setBackgroundVisible(int maskVisibility) {
        if(maskVisibility == View.VISIBLE) {
            backgroundView.setVisibility(View.GONE);
        } else {
            backgroundView.setVisibility(View.VISIBLE);
        }
    }

    private void layoutToast(String text) {
        // A null text leaves the container, its layout and its visibility unchanged.
        if(text != null) {
            container.setVisibility(View.INVISIBLE);
            iconView.setVisibility(View.INVISIBLE);
            contentView.setText(text);
            int textWidth = (int) AppUtils.measureTextWidth(text, (int) contentView.getTextSize());
            int height = (int) context.getResources().getDimension(ResourceUtils.getDimenId(context, "dip_58"));
            // 背景宽度 = 文字宽度 + 两侧留白
            int width = toastPadding * 2 + textWidth;
            DebugLog.logDebug("boxui.PlayToastController", "检查尺寸：" + width + " " + height);
            Bitmap img = AssetImageUtils.loadNinePatchAsset(context, "v2/movieplaybg/info_bg.9.png", width, height);
            backgroundView.setImageBitmap(img);
            ViewGroup.LayoutParams lp = backgroundView.getLayoutParams();
            lp.width = width;
            lp.height = height;
            backgroundView.setLayoutParams(lp);
            int wWidth = (int) AppUtils.getScreenSize().width;
            RelativeLayout.LayoutParams relLp = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            // Example: a 1280-pixel screen, 32-pixel padding and 200-pixel text give width 264, so
            // the text starts at (1280 - 264) / 2 + 32 = 540, one padding inside the centred box.
            relLp.leftMargin = ((wWidth - width) / 2) + toastPadding;
            relLp.width = textWidth;
            contentView.setLayoutParams(relLp);
            container.setVisibility(View.VISIBLE);
        }
    }

    public final void show(String text, int state, int maskVisibility) {
        container.clearAnimation();
        layoutToast(text);
        this.state = state;
        setBackgroundVisible(maskVisibility);
    }

    public final boolean isShowing() {
        // True while the container is VISIBLE, which includes a showTimed message that is still
        // fading.
        if(container.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    public final void hide() {
        container.clearAnimation();
        state = -1;
        container.setVisibility(View.INVISIBLE);
    }

    public final void showTimed(String text, int state, int maskVisibility) {
        this.state = state;
        container.clearAnimation();
        layoutToast(text);
        // The fade starts 3000 ms after startNow and lasts 1000 ms; fillAfter keeps the container
        // fully transparent until onAnimationEnd makes it invisible and resets state.
        final AlphaAnimation animation = new AlphaAnimation(1F, 0.0F);
        animation.setDuration(1000L);
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        animation.setStartOffset(3000L);
        container.setAnimation(animation);
        animation.setAnimationListener(this);
        animation.startNow();
        setBackgroundVisible(maskVisibility);
    }

    /**
     * Hides the message only when it was shown with state 10000; any other state leaves it up.
     */
    public final void hideIfState() {
        if(state == 10000) {
            hide();
        }
    }

    public final int getState() {
        return state;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        state = -1;
        container.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
