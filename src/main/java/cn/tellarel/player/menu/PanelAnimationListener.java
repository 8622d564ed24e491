/*
 * Animator listener tied to a PlayMenu that overrides nothing, so only the adapter's empty
 * callbacks run.
 */
package cn.tellarel.player.menu;

import android.animation.AnimatorListenerAdapter;

final class PanelAnimationListener extends AnimatorListenerAdapter {
	final PlayMenu owner;
	
	PanelAnimationListener(PlayMenu menu) {
		owner = menu;
	}
}
