package cn.tellarel.live.info;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ChannelPanelSwitchListener extends AnimatorListenerAdapter {
  final ChannelListView panel;

  ChannelPanelSwitchListener(ChannelListView panel) {
    this.panel = panel;
  }

  @Override
  public final void onAnimationCancel(Animator animator) {
    super.onAnimationCancel(animator);
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    super.onAnimationEnd(animator);
    this.panel.popLayout.setVisibility(View.GONE);
  }

  @Override
  public final void onAnimationStart(Animator animator) {
    super.onAnimationStart(animator);
    this.panel.systemTimeView.hide();
    this.panel.channelInfoView.hide();
  }
}
