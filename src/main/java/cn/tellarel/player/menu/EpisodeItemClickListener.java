package cn.tellarel.player.menu;

import android.view.View;
import android.widget.AdapterView;

final class EpisodeItemClickListener implements AdapterView.OnItemClickListener {
	final PlayMenu owner;
	
	EpisodeItemClickListener(PlayMenu menu) {
		owner  = menu;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String episodeQuality = (String)owner.ratioOptions.get(position);
		String episodeCong = owner.playInfo.qualityName;
		if (!episodeQuality.equals(episodeCong)) {
			owner.ratioAdapter.setSelectedIndex(position);
			owner.playInfo.qualityName = (String)owner.ratioOptions.get(position);
			owner.listener.onStateUpdated(owner.playInfo, PlayMenu.tabProportion);
		}
		owner.goBack(false, false, -1);
	}

}
