package cn.tellarel.live.info;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import cn.tellarel.utils.ResourceUtils;

public final class FavToastPanel {
  View root;
  private TextView textView;
  private AnimatorSet fade;

  public FavToastPanel(Activity activity) {
    this.root =  activity.findViewById(ResourceUtils.getViewId(activity,"liveToast"));
    this.textView = (TextView) activity.findViewById(ResourceUtils.getViewId(activity,"toastText"));
    this.hide();
  }

  public final void hide() {
    this.root.setVisibility(View.GONE);
  }

  public final void show(String text, int drawable) {
    this.showAutoHide(text, drawable, null);
  }

  public final void showAutoHide(String text, int drawable, Handler handler) {
    if(this.fade != null) {
      this.fade.cancel();
    }
    this.textView.setText(text);
    this.root.setAlpha(1.0F);
    this.root.setVisibility(View.VISIBLE);
    this.root.setBackgroundResource(drawable);
    if(handler != null) {
      handler.removeMessages(1002);
      handler.sendEmptyMessageDelayed(1002, 3000L);
    }

  }

  public final void fadeOut() {
    AnimatorSet set = this.fade = new AnimatorSet();
    set.setTarget(this.root);
    set.play(ObjectAnimator.ofFloat(this.root, "alpha", new float[]{1.0F, 0.0F}));
    set.setDuration(300L);
    set.setInterpolator(new DecelerateInterpolator());
    set.addListener(new HideOnEndListener(this));
    set.start();
  }
}
