package cn.tellarel.live.info;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ChannelPanelStartListener extends AnimatorListenerAdapter {
  final ChannelListView panel;

  ChannelPanelStartListener(ChannelListView panel) {
    this.panel = panel;
  }

  @Override
  public final void onAnimationCancel(Animator animator) {
    super.onAnimationCancel(animator);
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    super.onAnimationEnd(animator);
  }

  @Override
  public final void onAnimationStart(Animator animator) {
    super.onAnimationStart(animator);
  }
}
