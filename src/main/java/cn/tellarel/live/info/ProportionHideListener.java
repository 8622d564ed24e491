/*
 * Runs when the panel's slide-out ends. It clears the current tab's highlight and reads the stored
 * proportion into menu.proportion. It then reports that value through onProportionChanged and sets
 * the whole menu view to GONE.
 */
package cn.tellarel.live.info;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import cn.tellarel.utils.ResourceUtils;

import org.cocos2dx.lib.Cocos2dxLocalStorage;

final class ProportionHideListener extends AnimatorListenerAdapter {

    final LiveMenu menu;

    ProportionHideListener(LiveMenu liveMenu) {
        menu = liveMenu;
    }

    @Override
    final public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
    }

    @Override
    final public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Example: stored bytes "0" give proportion 0, and a missing or empty entry gives 1, the
        // same default that refreshProportion uses.
        byte[] proportionTag = Cocos2dxLocalStorage.getByteItem("liveProportionTag");
        menu.tabForIndex(menu.currentTab).setBackgroundResource(ResourceUtils.getDrawableId(menu.activity, "blank"));
        if (proportionTag != null && proportionTag.length > 0) {
            menu.proportion = Integer.valueOf(new String(proportionTag));
        } else {
            menu.proportion = 1;
        }
        menu.menuListener.onProportionChanged(menu.proportion);
        menu.menuView.setVisibility(View.GONE);
    }

    @Override
    final public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }
}
