/*
 * List adapter for plain text options, used by both the proportion list and the source list. It
 * inflates one TextView row per position and tints the row at the selected index.
 */
package cn.tellarel.live.info;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.tellarel.utils.ResourceUtils;

import java.util.ArrayList;

final class OptionAdapter extends BaseAdapter {
    final LiveMenu menu;
    ArrayList<String> items;

    /**
     * -1 means no row is tinted. setSelectedIndex replaces the value and redraws the list.
     */
    int selected = -1;

    OptionAdapter(LiveMenu liveMenu, ArrayList<String> arrayList) {
        menu = liveMenu;
        items = arrayList;
    }

    final void setSelectedIndex(int i) {
        selected = i;
        notifyDataSetChanged();
    }

    @Override
    final public int getCount() {
        return items.size();
    }

    @Override
    final public Object getItem(int position) {
        // Returns the position itself, not the option text.
        return position;
    }

    @Override
    final public long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and never reuses convertView, so a row never keeps a
        // tint from another position.
        View dropdownItemRow = LayoutInflater.from(menu.activity).inflate(ResourceUtils.getLayoutId(menu.activity, "live_proportion_item"), null, false);
        TextView dropDownText = (TextView) dropdownItemRow;
        dropDownText.setText(items.get(position));
        // A selected index outside 0 to count-1 tints no row.
        if (selected >= 0) {
            if (selected == position) {
                dropdownItemRow.setBackgroundColor(0x22d2dbe7);
            }
        }
        return dropdownItemRow;
    }
}
