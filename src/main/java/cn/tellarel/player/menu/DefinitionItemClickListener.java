/*
 * Handles a pick in a channel list. The chosen entry's channel id is compared with the current
 * episode, and the menu then closes either with no change or with both flags set and that id
 * passed on.
 */
package cn.tellarel.player.menu;

import cn.tellarel.mediainfo.MediaInfoLookup;
import cn.tellarel.ui.adapter.OnItemSelectListener;

final class DefinitionItemClickListener implements OnItemSelectListener {
    final PlayerMenu panel;
    
    DefinitionItemClickListener(PlayerMenu menu) {
        this.panel = menu;
    }

    @Override
    public final void onItemSelected(int position) {
        int id = MediaInfoLookup.mediaBox.getChannelList().get(position).getChannelId();
        if (panel.playInfo.episode == id) {
        	panel.exitMenu(false, false, -1);
        } else {
        	panel.exitMenu(true, true, MediaInfoLookup.mediaBox.getChannelList().get(position).getChannelId());
        }
    }
}
