/*
 * Holds one BasePlayer's current definition, media source, screen mode and episode number.
 */
package cn.tellarel.player.menu;

public final class EpisodeInfo {
    /**
     * Only definition has a setter; the other fields are assigned directly from within the package
     * and stay null or 0 until then.
     */
    String definition;
    MediaSource source;
    String screenMode;
    int episode;
    final BasePlayer owner;

    public EpisodeInfo(BasePlayer owner) {
        this.owner = owner;
    }

    public final MediaSource getSource() {
        return source;
    }

    public final void setDefinition(String definition) {
        this.definition = definition;
    }

    public final String getDefinition() {
        return definition;
    }

    public final String getScreenMode() {
        return screenMode;
    }

    public final int getEpisode() {
        return episode;
    }
}
