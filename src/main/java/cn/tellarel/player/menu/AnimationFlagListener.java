/*
 * Mirrors an animator's lifecycle into three PlayMenu flags: start sets animating and keyLocked,
 * end clears all three including menuShowing, and cancel clears only animating.
 */
package cn.tellarel.player.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimationFlagListener extends AnimatorListenerAdapter {

    final PlayMenu owner;

    AnimationFlagListener(PlayMenu owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        owner.animating = false;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Android calls onAnimationEnd right after onAnimationCancel, so a cancelled animation
        // still ends up with keyLocked and menuShowing cleared here.
        owner.animating = false;
        owner.menuShowing = false;
        owner.keyLocked = false;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        owner.animating = true;
        owner.keyLocked = true;
    }
}
