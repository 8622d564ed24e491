/*
 * Handles a pick in the definition list. A new value moves the menu index and is stored in the
 * play info before exitMenu runs with the first flag set, while the current value just closes the
 * menu.
 */
package cn.tellarel.player.menu;

import cn.tellarel.ui.adapter.OnItemSelectListener;

final class ListSelectListener implements OnItemSelectListener {
    final PlayerMenu panel;
    
    ListSelectListener(PlayerMenu menu) {
        this.panel = menu;
    }

    @Override
    public final void onItemSelected(int pos) {
        String definition = panel.definitions.get(pos);
        if (!panel.playInfo.definition.equals(definition)) {
        	panel.definitionMenu.setIndex(pos);
        	panel.playInfo.definition = definition;
        	panel.definitionMenu.setData(null);
        	panel.exitMenu(true, false, -1);
        } else {
        	panel.exitMenu(false, false, -1);
        }
    }
}
