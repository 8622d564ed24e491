/*
 * Click handler holding one recent-detail entry; a click asks the control panel to play that
 * entry's url.
 */
package cn.tellarel.player.menu;

import android.view.View;

import cn.tellarel.bean.RecentDetailBean;

final class RecentDetailClickListener implements View.OnClickListener {
	final ControlPanel owner;
	final RecentDetailBean detail;
	
	RecentDetailClickListener(ControlPanel controlPanel, RecentDetailBean bean) {
		owner  = controlPanel;
		detail = bean;
		
	}

	@Override
	public final void onClick(View view) {
		owner.playUrl(detail.url);
	}

}
