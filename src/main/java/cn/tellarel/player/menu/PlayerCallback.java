package cn.tellarel.player.menu;

public interface PlayerCallback {

    public void onMessage(String msg);

    public void onPlaybackChanged(BasePlayer player, boolean playing, boolean isFirstPlay, int id);

    public void onStateUpdated(EpisodeInfo episodeInfo, int state);
}
