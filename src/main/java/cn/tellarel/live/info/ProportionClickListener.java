/*
 * On tapping a proportion option, it stores the position as decimal text under liveProportionTag
 * and drops list focus. It then re-highlights that option and closes the menu. The activity
 * receives the value when ProportionHideListener reads it back after the panel slides out.
 */
package cn.tellarel.live.info;

import android.view.View;
import android.widget.AdapterView;

import org.cocos2dx.lib.Cocos2dxLocalStorage;

final class ProportionClickListener implements AdapterView.OnItemClickListener {

    final LiveMenu menu;

    ProportionClickListener(LiveMenu liveMenu) {
        menu = liveMenu;
    }


    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cocos2dxLocalStorage.setByteItem("liveProportionTag", String.valueOf(position).getBytes());
        menu.ignoreSelect = false;
        menu.proportionList.setFocusable(false);
        menu.refreshProportion();
        menu.hideMenu();
    }
}
