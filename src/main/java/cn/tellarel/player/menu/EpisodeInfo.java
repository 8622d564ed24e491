package cn.tellarel.player.menu;

public final class EpisodeInfo {
    String url;
    MediaSource source;
    String qualityName;
    int position;
    final BasePlayer owner;

    public EpisodeInfo(BasePlayer owner) {
        this.owner = owner;
    }

    public final MediaSource getSource() {
        return source;
    }

    public final void setUrl(String episodeUrl) {
        url = episodeUrl;
    }

    public final String getUrl() {
        return url;
    }

    public final String getQualityName() {
        return qualityName;
    }

    public final int getPosition() {
        return position;
    }
}
