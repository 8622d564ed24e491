/*
 * Backs the quality list in PlayMenu: items hold quality keys such as hd, each row shows the
 * matching label from PlayerSettings, and the row at selectedIndex gets the fixed highlight color.
 */
package cn.tellarel.player.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.tellarel.utils.ResourceUtils;

import java.util.ArrayList;

final class ResolutionAdapter extends BaseAdapter {

    final PlayMenu owner;
    ArrayList<String> items;
    /**
     * -1 means nothing is highlighted; setSelectedIndex stores the index and redraws the list.
     */
    int selectedIndex;

    ResolutionAdapter(PlayMenu owner, ArrayList<String> items) {
        this.selectedIndex = -1;
        this.owner = owner;
        this.items = items;
    }

    final void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position, not the key.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(owner.activity);
        // Rows are inflated anew on every call and convertView is ignored, so the highlight never
        // leaks to another position.
        convertView = inflater.inflate(ResourceUtils.getLayoutId(owner.activity, "play_setting_list_item"),
            null, false);
        TextView tv = (TextView) convertView;
        // A key without a label gives null, which TextView shows as empty text.
        tv.setText(PlayerSettings.getQualityLabel(items.get(position)));
        if(selectedIndex >= 0 && selectedIndex == position) {
            convertView.setBackgroundColor(584244199);
        }
        return convertView;
    }
}
