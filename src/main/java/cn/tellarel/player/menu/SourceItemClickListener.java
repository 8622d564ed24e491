package cn.tellarel.player.menu;

import android.view.View;
import android.widget.AdapterView;

final class SourceItemClickListener implements AdapterView.OnItemClickListener {
	final PlayMenu owner;
	
	SourceItemClickListener(PlayMenu menu) {
		owner  = menu;
	}
	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView, View view, int position, long id) {
		String url = (String)owner.qualityList.get(position);
		String info = owner.playInfo.url;
		if (!info.equals(url)) {
			owner.definitionAdapter.setSelectedIndex(position);
			owner.playInfo.url = url;
			owner.goBack(true, false, -1);
		} else {
			owner.goBack(false, false, -1);
		}
	}

}
