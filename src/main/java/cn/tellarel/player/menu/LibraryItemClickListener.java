/*
 * Handles a pick in the source list by comparing the clicked source id with the one playing. A
 * different id is selected on the menu before it closes with the first flag set, and the same id
 * just closes it.
 */
package cn.tellarel.player.menu;

import cn.tellarel.log.DebugLog;
import cn.tellarel.ui.adapter.OnItemSelectListener;

final class LibraryItemClickListener implements OnItemSelectListener {
    final PlayerMenu panel;
    
    LibraryItemClickListener(PlayerMenu menu) {
        this.panel = menu;
    }

    @Override
    public final void onItemSelected(int pos) {
        String curId = panel.playInfo.source.id;
        String clickId = panel.sourceItems.get(pos).id;
        DebugLog.logDebug("kaiyu", "position =" + pos + "      cur id=" + curId + "    click id="
        + clickId);
        
        if (!curId.equals(clickId)) {
        	panel.selectSource(clickId);
        	panel.exitMenu(true, false, -1);
        } else {
        	panel.exitMenu(false, false, -1);
        }
    }
}
