/*
 * Handles a pick in the aspect list. A new mode updates the menu index, the play info, and the
 * listener with state code 3; the menu closes with no flags whether or not anything changed.
 */
package cn.tellarel.player.menu;

import cn.tellarel.ui.adapter.OnItemSelectListener;

final class TrackSelectListener implements OnItemSelectListener {
    final PlayerMenu panel;
    
    TrackSelectListener(PlayerMenu menu) {
        this.panel = menu;
    }

    @Override
    public final void onItemSelected(int changeTo) {
        if (!panel.aspectNames.get(changeTo).equals(panel.playInfo.screenMode)) {
        	panel.aspectMenu.setIndex(changeTo);
        	panel.playInfo.screenMode = panel.aspectNames.get(changeTo);
        	panel.aspectMenu.setData(panel.aspectNames);
            panel.listener.onStateUpdated(panel.playInfo, 3);
        }
        panel.exitMenu(false, false, -1);
    }
}
