/*
 * Marquee step that scrolls the update strip by 1 px and reposts itself every 20 ms. Once scrollX
 * reaches the strip's measured width, it scrolls back by twice that width.
 */
package cn.tellarel.player.menu;

final class RecentUpdateScroller implements Runnable {
	final RecentUpdateView owner;
	
	RecentUpdateScroller(RecentUpdateView view) {
		owner = view;
	}
	@Override
	public final void run() {
		 float startX = owner.updateContainer.getScrollX();
	     int deltaX = owner.scrollWidth <= startX ? -2*owner.scrollWidth : 1;
	     owner.updateContainer.scrollBy(deltaX, 0);
	     owner.handler.postDelayed(this, 20L);
	}

}
