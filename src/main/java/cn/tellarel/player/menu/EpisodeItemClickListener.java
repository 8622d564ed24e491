/*
 * Handles a click in the screen-ratio list. A mode different from playInfo.screenMode updates the
 * adapter selection and playInfo, then notifies the listener with the proportion tab. Either way,
 * it leaves the menu with goBack's first flag false.
 */
package cn.tellarel.player.menu;

import android.view.View;
import android.widget.AdapterView;

final class EpisodeItemClickListener implements AdapterView.OnItemClickListener {
	final PlayMenu owner;
	
	EpisodeItemClickListener(PlayMenu menu) {
		owner  = menu;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String screenMode = owner.ratioOptions.get(position);
		if (!screenMode.equals(owner.playInfo.screenMode)) {
			owner.ratioAdapter.setSelectedIndex(position);
			owner.playInfo.screenMode = screenMode;
			owner.listener.onStateUpdated(owner.playInfo, PlayMenu.tabProportion);
		}
		owner.goBack(false, false, -1);
	}

}
