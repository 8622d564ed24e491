/*
 * Holds an editable copy of a stored viewing record. The constructor reads episode, source,
 * duration, position and labels out of a ConnectionConfig, and setters change them during
 * playback. toBox writes the playback values back into a fresh copy of the original record, marked
 * LASTVIEW.
 */
package cn.tellarel.mediainfo;

import cn.tellarel.log.DebugLog;
import cn.tellarel.proto.ConnectionConfig;
import cn.tellarel.proto.ItemBuilder;
import cn.tellarel.proto.ItemType;

public final class BoxConfig {

    /**
     * Original record, kept so toBox can start from all of its fields and overwrite only the
     * tracked ones.
     */
    private ConnectionConfig box;
    private String name;
    private int episode;
    private int sourceId;
    private String sourceName;
    private String category;
    private String mediaId;
    private int duration;
    private int playPosition;
    private String definition;
    private String episodeLabel;
    private String playTimeText;
    private String screenMode;

    public BoxConfig(ConnectionConfig box) {
        this.box = box;
        this.mediaId = box.getLabel();
        this.name = box.getSummary();
        // Episode is read from the timeout field but written back through setPageSize. Each
        // tracked value uses a different accessor on read and on write, so both sides must change
        // together.
        this.episode = box.getTimeout();
        this.sourceId = box.getRevision();
        this.sourceName = box.getHash();
        this.duration = box.getSequence();
        this.playPosition = box.getEndOffset();
        this.category = box.getTag();
        this.episodeLabel = box.getSource();
        // A stored zero means no episode was recorded; it becomes 1, so episode numbering starts
        // at 1.
        if (this.episode == 0) {
            this.episode = 1;
        }
    }

    /**
     * Merges the original record into a new builder, then overwrites episode, source id, source
     * name, duration, position and episode label. Name, category, media id, definition, play time
     * text and screen mode are not written back. For example, a record read with timeout 0 comes
     * back with page size 1.
     */
    public final ConnectionConfig toBox() {

        ItemBuilder box = ConnectionConfig.newBuilder();
        box.mergeFromItem(this.box);
        box.setPageSize(this.episode);
        box.setOffset(this.sourceId);
        box.setTitle(this.sourceName);
        box.setHeight(this.duration);
        box.setWidth(this.playPosition);
        // Kind is replaced by LASTVIEW whatever the original record held.
        box.setKind(ItemType.LASTVIEW);
        box.setSubtitle(this.episodeLabel);

        DebugLog.logDebug("保持历史的box的type", box.getKind() + "");
        return box.buildChecked();
    }

    public final void setPlayTimeText(String playTimeText) {
        this.playTimeText = playTimeText;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final String getMediaId() {
        return this.mediaId;
    }

    public final void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public final void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public final String getName() {
        return this.name;
    }

    public final void setEpisode(int episode) {
        this.episode = episode;
    }

    public final void setDefinition(String definition) {
        this.definition = definition;
    }

    public final String getCategory() {
        return this.category;
    }

    public final void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public final void setScreenMode(String screenMode) {
        this.screenMode = screenMode;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final void setEpisodeLabel(String episodeLabel) {
        this.episodeLabel = episodeLabel;
    }

    public final int getPlayPosition() {
        return this.playPosition;
    }

    public final int getEpisode() {
        return this.episode;
    }

    public final int getSourceId() {
        return this.sourceId;
    }

    public final String getSourceName() {
        return this.sourceName;
    }

    public final String getDefinition() {
        return this.definition;
    }

    public final String getEpisodeLabel() {
        return this.episodeLabel;
    }
}
