/*
 * Listens to the menu panel's slide-in animation started by showMenu. When it starts, it
 * highlights tab 0 with a selector drawable or a colour, depending on Cloudbox.WHT_MIHOME. When it
 * ends, it fades the favourites list in over 300 ms.
 */
package cn.tellarel.live.info;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.utils.ResourceUtils;

final class FavListShowListener extends AnimatorListenerAdapter {

    final LiveMenu menu;

    FavListShowListener(LiveMenu liveMenu) {
        menu = liveMenu;
    }

    @Override
    final public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        menu.animateShowView(menu.favList, 300);
    }

    @Override
    final public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        if (1 == Cloudbox.WHT_MIHOME) {
            menu.tabForIndex(0).setBackgroundResource(ResourceUtils.getDrawableId(menu.activity, "mi_channel_list_selector"));
        } else {
            menu.tabForIndex(0).setBackgroundResource(ResourceUtils.getColorId(menu.activity, "backgroundColor1"));
        }
    }
}
