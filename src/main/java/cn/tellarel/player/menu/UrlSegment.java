/*
 * One segment list entry: its URL, its duration (JSON dur times 1000) and summed durations through
 * it.
 */
package cn.tellarel.player.menu;

public final class UrlSegment
{
	public String url;
	public float duration;
	public float startTime;
	final PlayEpisodeData owner;
	public UrlSegment(final PlayEpisodeData owner)
	{
		this.owner=owner;
	}
	@Override
	public final String toString()
	{
		return "url=" + url + "   dur="+duration;
	}
}
