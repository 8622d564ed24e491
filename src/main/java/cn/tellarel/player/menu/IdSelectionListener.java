/*
 * Restarts the menu's hide timer each time a different list item becomes selected, keeping the
 * menu open while the user browses. An empty selection is ignored.
 */
package cn.tellarel.player.menu;

import android.view.View;
import android.widget.AdapterView;

final class IdSelectionListener implements AdapterView.OnItemSelectedListener {
	final PlayMenu owner;
	
	IdSelectionListener(PlayMenu menu) {
		owner = menu;
	}
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		owner.resetHideTimer();
	}
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}

}
