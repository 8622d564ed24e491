/*
 * Turns selection moves in the proportion list into proportion changes, skipping one event each
 * time ignoreSelect has been reset to false.
 */
package cn.tellarel.live.info;

import android.view.View;
import android.widget.AdapterView;

final class ProportionSelectListener implements AdapterView.OnItemSelectedListener {

    final LiveMenu menu;

    ProportionSelectListener(LiveMenu liveMenu) {
        menu = liveMenu;
    }

    @Override
    final public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The first event after a reset only flips the flag to true. Every later event passes the
        // row position to onProportionChanged.
        if (menu.ignoreSelect) {
            menu.menuListener.onProportionChanged(position);
        } else {
            menu.ignoreSelect = !menu.ignoreSelect;
        }
    }

    @Override
    final public void onNothingSelected(AdapterView<?> parent) {
    }
}
