/*
 * Handles a tap on a favourites row. It marks that channel as selected in the adapter, passes it
 * to the station listener, then closes the menu. The station listener is null when the hosting
 * activity does not implement LiveControlListener.
 */
package cn.tellarel.live.info;

import android.view.View;
import android.widget.AdapterView;

import cn.tellarel.proto.Document;

final class FavClickListener implements AdapterView.OnItemClickListener {

    final LiveMenu menu;

    FavClickListener(LiveMenu liveMenu) {
        menu = liveMenu;
    }

    @Override
    final public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Document stationClicked = menu.favAdapter.getChannel(position);
        menu.favAdapter.setSelectedChannel(stationClicked);
        menu.stationListener.onChannelSelected(stationClicked);
        menu.hideMenu();
    }
}
