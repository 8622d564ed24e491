/*
 * Tapping a source row other than the highlighted one closes the menu and asks LiveActivity to
 * switch to that source. Tapping the highlighted row does nothing.
 */
package cn.tellarel.live.info;

import android.view.View;
import android.widget.AdapterView;

import cn.tellarel.cloudbox.LiveActivity;

final class SourceClickListener implements AdapterView.OnItemClickListener {

    final LiveMenu menu;

    SourceClickListener(LiveMenu liveMenu) {
        menu = liveMenu;
    }

    @Override
    final public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast means the hosting activity must be a LiveActivity.
        if (position != menu.sourceAdapter.selected) {
            menu.hideMenu();
            ((LiveActivity) menu.activity).selectSource(position);
        }
    }
}
