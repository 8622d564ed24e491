package cn.tellarel.player.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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

import java.util.Locale;

public final class PlayToastController implements Animation.AnimationListener {

    private Context context;
    private RelativeLayout container;
    private ImageView backgroundView;
    private ImageView iconView;
    private TextView contentView;
    private int toastPadding;
    private int state;

    public PlayToastController(Context context, int viewId) {
        state = 0;
        toastPadding = 32;

        this.context = context;
        toastPadding = (int) context.getResources().getDimension(ResourceUtils.getDimenId(context, "dip_32"));
        Activity activity = (Activity) context;
        container = (RelativeLayout) activity.findViewById(viewId);
        backgroundView = (ImageView) container.findViewById(ResourceUtils.getViewId(activity, "playToastBackgroundImageView"));
        iconView = (ImageView) container.findViewById(ResourceUtils.getViewId(activity, "playToastImageView"));
        contentView = (TextView) container.findViewById(ResourceUtils.getViewId(activity, "playToastContentView"));
    }

    private void setBackgroundVisible(int visible) {
        if(visible == 0) {
            backgroundView.setVisibility(8);
        } else {
            backgroundView.setVisibility(0);
        }
    }

    private void layoutToast(String text) {
        if(text != null) {
            container.setVisibility(4);
            iconView.setVisibility(4);
            contentView.setText(text);
            int textWidth = (int) AppUtils.measureTextWidth(text, (int) contentView.getTextSize());
            int height = (int) context.getResources().getDimension(ResourceUtils.getDimenId(context, "dip_58"));
            // 背景宽度 = 文字宽度 + 两侧留白
            int width = toastPadding * 2 + textWidth;
            DebugLog.logDebug("boxui.PlayToastController", "检查尺寸：" + width + " " + height);
            String layoutAssetPath = String.format(Locale.ENGLISH, "v2/movieplaybg/info_bg.9.png");
            Bitmap img = AssetImageUtils.loadNinePatchAsset(context, layoutAssetPath, width, height);
            backgroundView.setImageBitmap(img);
            ViewGroup.LayoutParams lp = backgroundView.getLayoutParams();
            lp.width = width;
            lp.height = height;
            backgroundView.setLayoutParams(lp);
            Context ctx = context;
            int wWidth = (int) AppUtils.getScreenSize().width;
            RelativeLayout.LayoutParams relLp = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            relLp.leftMargin = ((wWidth - width) / 2) + toastPadding;
            relLp.width = textWidth;
            contentView.setLayoutParams(relLp);
            container.setVisibility(0);
        }
    }

    public final void show(String text, int state, int backgroundVisible) {
        container.clearAnimation();
        layoutToast(text);
        this.state = state;
        setBackgroundVisible(backgroundVisible);
    }

    public final boolean isShowing() {
        if(container.getVisibility() == 0) {
            return true;
        }
        return false;
    }

    public final void hide() {
        container.clearAnimation();
        state = -1;
        container.setVisibility(4);
    }

    public final void showTimed(String text, int state, int backgroundVisible) {
        this.state = state;
        container.clearAnimation();
        layoutToast(text);
        final AlphaAnimation animation = new AlphaAnimation(1F, 0.0F);
        animation.setDuration(1000L);
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        animation.setStartOffset(3000L);
        container.setAnimation(animation);
        animation.setAnimationListener(this);
        animation.startNow();
        setBackgroundVisible(backgroundVisible);
    }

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
        container.setVisibility(4);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
