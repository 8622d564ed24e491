/*
 * Finishes a list's fade-out by setting that list to GONE. While the menu is closing, it then
 * slides the whole menu view out, which leads to ProportionHideListener.
 */
package cn.tellarel.live.info;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ViewHideListener extends AnimatorListenerAdapter {

    final LiveMenu menu;
    final View view;

    ViewHideListener(LiveMenu liveMenu, View view) {
        menu = liveMenu;
        this.view = view;
    }

    @Override
    final public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
    }

    @Override
    final public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        view.setVisibility(View.GONE);
        // When closing is false, this was a tab switch, so only the single list disappears and the
        // panel stays.
        if (menu.closing) {
            menu.slideOutView(menu.menuView);
        }
    }

    @Override
    final public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }
}
