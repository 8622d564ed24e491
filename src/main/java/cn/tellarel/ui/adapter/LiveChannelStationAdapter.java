/*
 * ListView adapter that binds a list of Document entries to rows showing the title and the
 * revision number. A parallel flags list dims rows whose flag is false, and the row whose name
 * matches the selected document gets a highlight background. The setters replace data and call
 * notifyDataSetChanged, so the visible rows rebind.
 */
package cn.tellarel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.tellarel.proto.Document;
import cn.tellarel.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveChannelStationAdapter extends BaseAdapter {

	private Context ctx;
	private LayoutInflater inflater;
	private ChannelHolder holder;
	private List<Document> channels;
	private Document selectedChannel;
	private boolean filtered;
	private ArrayList<Boolean> flags = new ArrayList<Boolean>();

	public LiveChannelStationAdapter(Context ctx) {
		this.ctx = ctx;
		inflater = LayoutInflater.from(this.ctx);
	}

	public final void setSelectedChannel(Document c) {
		selectedChannel = c;
		notifyDataSetChanged();
	}

	public final void setChannels(List<Document> channels, ArrayList<Boolean> flags) {
		this.channels = new ArrayList<Document>();
		this.channels = channels;
		this.filtered = false;
		this.flags = flags;
		notifyDataSetChanged();
	}

	public final boolean isChannelEnabled(int position) {
		// && binds before ?:, and filtered is only ever set to false, so this returns
		// flags.get(position); position must lie inside flags.
		return filtered && position >= flags.size() ? true : flags.get(position).booleanValue();
	}

	public final Document getChannel(int position) {
		return channels.get(position);
	}

	public int getCount() {
		return channels.size();
	}

	public Object getItem(int position) {
		return getChannel(position);
	}

	public long getItemId(int position) {
		// Ids are list positions, so they change whenever the list is replaced.
		return position;
	}

	public View getView(int position, View cv, ViewGroup parent) {

		final Document channel;

		// A new row is inflated and its holder saved as the view tag; a recycled row reuses that
		// tag.
		if (cv == null) {
			holder = new ChannelHolder(this);
			cv = inflater.inflate(ResourceUtils.getLayoutId(ctx, "live_channel_station_item"), null);
			holder.nameText = (TextView) cv.findViewById(ResourceUtils.getViewId(ctx, "name"));
			holder.numText = (TextView) cv.findViewById(ResourceUtils.getViewId(ctx, "num"));
			cv.setTag(holder);
		} else {
			holder = (ChannelHolder) cv.getTag();
		}
		channel = getChannel(position);

		// A null flags list, or a position past its end, gets the normal text color.
		if (flags != null && position < flags.size() && !flags.get(position).booleanValue())
			holder.nameText.setTextColor(0xff424242);
		else
			holder.nameText.setTextColor(0xfff0f0f0);

		holder.position = position;
		holder.nameText.setText(channel.getTitle());
		holder.nameText.setSelected(false);
		holder.numText.setText(String.valueOf(channel.getRevision()));

		// Rows are matched by getName, so another Document with the same name is highlighted too.
		// Each branch sets a background, so recycled rows lose an old highlight.
		if (selectedChannel != null && selectedChannel.getName().equals(channel.getName()))
			cv.setBackgroundColor(0x22d2dbe7);
		else
			cv.setBackgroundResource(ResourceUtils.getDrawableId(ctx, "blank"));

		return cv;
	}

}
