package cn.tellarel.player.menu;

import cn.tellarel.ui.adapter.OnItemSelectListener;

final class TrackSelectListener implements OnItemSelectListener {
    final PlayerMenu panel;
    
    TrackSelectListener(PlayerMenu menu) {
        this.panel = menu;
    }

    @Override
    public final void onItemSelected(int changeTo) {
        if (!panel.aspectNames.get(changeTo).equals(panel.episode.qualityName)) {
        	panel.aspectMenu.selectItem(changeTo);
        	panel.episode.qualityName = panel.aspectNames.get(changeTo);
        	panel.aspectMenu.setItems(panel.aspectNames);
            panel.listener.onStateUpdated(panel.episode, 3);
        }
        panel.exitMenu(false, false, -1);
    }
}
