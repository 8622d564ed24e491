/*
 * Starts the AnimationDrawable set as the loading image's background. It is posted from
 * LoadingView.show, so it runs on the view's message queue after the background is set.
 */
package cn.tellarel.player.menu;

import android.graphics.drawable.AnimationDrawable;

final class LoadingAnimationStarter implements Runnable {
	final LoadingView loadingView;
	
	LoadingAnimationStarter(LoadingView view) {
		loadingView  = view;
	}
	@Override
	public final void run() {
		((AnimationDrawable) loadingView.animationImage.getBackground()).start();
	}

}
