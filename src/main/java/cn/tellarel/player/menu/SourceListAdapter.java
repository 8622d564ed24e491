/*
 * Lists MediaSource entries for PlayMenu: each freshly inflated row gets its text from
 * owner.showSourceTip using the source id and its logo from owner.imageLoader, and the row at
 * selectedIndex is painted with the fixed highlight color.
 */
package cn.tellarel.player.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tellarel.log.DebugLog;
import cn.tellarel.utils.ResourceUtils;

import java.util.ArrayList;

final class SourceListAdapter extends BaseAdapter {

    final PlayMenu owner;
    ArrayList<MediaSource> sources;
    /**
     * -1 means no highlighted row; setSelectedIndex stores the index and redraws the list.
     */
    int selectedIndex;

    SourceListAdapter(PlayMenu owner, ArrayList<MediaSource> sources) {
        this.selectedIndex = -1;
        this.owner = owner;
        this.sources = sources;
    }

    final void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return sources.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position, not the MediaSource.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(owner.activity);
        // A new row is inflated on each call and convertView is ignored, so highlight and image
        // state start fresh for every row.
        convertView = inflater.inflate(ResourceUtils.getLayoutId(owner.activity, "source_item"), null, false);
        MediaSource source = sources.get(position);
        // The id field, not name, is what showSourceTip receives.
        String sourceName = source.id;
        TextView tv = (TextView)convertView.findViewById(ResourceUtils.getViewId(owner.activity, "tv"));
        ImageView iv = (ImageView)convertView.findViewById(ResourceUtils.getViewId(owner.activity, "iv"));
        owner.showSourceTip(tv, sourceName);
        DebugLog.logDebug("boxdev", "logo url====="+source.logoUrl);
        // Without an imageLoader no logo is loaded; with one, clear runs before every display
        // call.
        if(owner.imageLoader != null) {
            owner.imageLoader.clear();
            owner.imageLoader.display(iv, source.logoUrl);
        }
        if(selectedIndex >= 0 && selectedIndex == position) {
            convertView.setBackgroundColor(584244199);
        }
        return convertView;
    }
}
