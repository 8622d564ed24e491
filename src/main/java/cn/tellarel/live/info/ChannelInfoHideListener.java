package cn.tellarel.live.info;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ChannelInfoHideListener extends AnimatorListenerAdapter {
  final ShowInfoPanel showInfoPanel;

  ChannelInfoHideListener(ShowInfoPanel showInfoPanel) {
    this.showInfoPanel =  showInfoPanel;
  }

  @Override
  public final void onAnimationCancel(Animator animator) {
    super.onAnimationCancel(animator);
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    super.onAnimationEnd(animator);
    showInfoPanel.infoView.setVisibility(View.GONE);
  }
}
