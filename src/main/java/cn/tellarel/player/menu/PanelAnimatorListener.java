/*
 * Listener for a PlayMenu panel animation: it marks the menu as showing when the animation starts
 * and fades in owner.sourceList when it ends.
 */
package cn.tellarel.player.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

// owner类：PlayMenu
final class PanelAnimatorListener extends AnimatorListenerAdapter {

    final PlayMenu owner;

    PanelAnimatorListener(PlayMenu owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // The source list appears only after the panel animation has finished.
        owner.fadeInView(owner.sourceList);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        owner.menuShowing = true;
    }
}
