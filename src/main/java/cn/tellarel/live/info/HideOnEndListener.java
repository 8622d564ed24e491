/*
 * Animator listener for a FavToastPanel that sets the panel's root view to GONE when the animation
 * ends. A cancelled Android animator also calls onAnimationEnd, so the panel is hidden in both
 * cases.
 */
package cn.tellarel.live.info;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideOnEndListener extends AnimatorListenerAdapter {
    final FavToastPanel panel;

    HideOnEndListener(FavToastPanel favToastPanel) {
        panel = favToastPanel;
    }

    @Override
    final public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
    }

    @Override
    final public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        panel.root.setVisibility(View.GONE);
    }
}
