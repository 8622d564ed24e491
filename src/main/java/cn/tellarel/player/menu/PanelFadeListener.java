/*
 * Locks menu keys while a panel animation runs. At the end it unlocks them and hides the panel,
 * then slides out the setting view if the menu is marked hidden.
 */
package cn.tellarel.player.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class PanelFadeListener extends AnimatorListenerAdapter {
   final PlayMenu  owner;
   final View      view;
   
   PanelFadeListener(PlayMenu menu, View panelView){
	   owner = menu;
	   view = panelView;
   }
	@Override
	public final void onAnimationCancel(Animator a)	{
		super.onAnimationCancel(a);
	}
	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		owner.keyLocked = false;
		view.setVisibility(View.GONE);
		if (owner.hidden) {
			owner.slideOutMenu(owner.settingView);
		}
	}
	@Override
	public final void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		owner.keyLocked = true;
	}

}
