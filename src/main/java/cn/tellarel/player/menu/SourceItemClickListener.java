/*
 * Handles a click in the definition list. A definition different from playInfo's updates the
 * adapter selection and playInfo.definition, then leaves the menu with goBack's first flag true.
 * Clicking the current definition leaves with that flag false.
 */
package cn.tellarel.player.menu;

import android.view.View;
import android.widget.AdapterView;

final class SourceItemClickListener implements AdapterView.OnItemClickListener {
	final PlayMenu owner;
	
	SourceItemClickListener(PlayMenu menu) {
		owner  = menu;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String definition = owner.qualityList.get(position);
		if (!owner.playInfo.definition.equals(definition)) {
			owner.definitionAdapter.setSelectedIndex(position);
			owner.playInfo.definition = definition;
			owner.goBack(true, false, -1);
		} else {
			owner.goBack(false, false, -1);
		}
	}

}
