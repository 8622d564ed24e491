/*
 * Groups the segments parsed from one definition's JSON, that raw JSON string, and the sum of
 * their durations.
 */
package cn.tellarel.player.menu;

import java.util.ArrayList;

/**
 * 多码率单码率统一片段列表
 * 
 */
public final class PlayUrlList
{
	public float totalDuration;

	public String json;

	public ArrayList<UrlSegment> segments;
	
		final PlayEpisodeData owner;
		public PlayUrlList(final PlayEpisodeData owner)
		{
			this.owner=owner;
			segments = new ArrayList<UrlSegment>();
		}
        
	
}
