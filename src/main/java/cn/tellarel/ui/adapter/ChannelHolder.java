/*
 * Row view cache that the channel adapter stores in each row's tag, so recycled rows skip view
 * lookups.
 */
package cn.tellarel.ui.adapter;

import android.widget.TextView;

final class ChannelHolder {

	TextView nameText;
	TextView numText;
	int position;
    final LiveChannelStationAdapter owner;

    ChannelHolder(LiveChannelStationAdapter channelstationadapter)
    {
        owner = channelstationadapter;
        
    }
}
