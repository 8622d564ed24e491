/*
 * Handles a click in the source list. If the clicked source id differs from playInfo's, it applies
 * the new id and leaves the menu with goBack's first flag true. Clicking the current source leaves
 * with that flag false.
 */
package cn.tellarel.player.menu;

import android.view.View;
import android.widget.AdapterView;

import cn.tellarel.log.DebugLog;

final class EpisodeIdClickListener implements AdapterView.OnItemClickListener {
	final PlayMenu owner;
	
	EpisodeIdClickListener(PlayMenu menu) {
		owner  = menu;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String curId = owner.playInfo.source.id;
		String newId = owner.sources.get(position).id;
		DebugLog.logDebug("libin", "position ="+position + "      cur id="+curId+"    click id="+newId);
		if (!curId.equals(newId)) {
			owner.applySourceId(newId);
			owner.goBack(true, false, -1);
		} else {
			owner.goBack(false, false, -1);
		}
	}

}
