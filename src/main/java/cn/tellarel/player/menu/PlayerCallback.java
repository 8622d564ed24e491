/*
 * Callbacks a player host implements to receive messages, playback changes and per-episode state
 * updates.
 */
package cn.tellarel.player.menu;

public interface PlayerCallback {

    public void onMessage(String msg);

    public void onPlaybackChanged(BasePlayer player, boolean settingsChanged, boolean episodeChanged, int episode);

    public void onStateUpdated(EpisodeInfo episodeInfo, int state);
}
