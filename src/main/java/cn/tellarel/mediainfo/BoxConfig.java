package cn.tellarel.mediainfo;

import cn.tellarel.log.DebugLog;
import cn.tellarel.proto.ConnectionConfig;
import cn.tellarel.proto.ItemBuilder;
import cn.tellarel.proto.ItemType;

public final class BoxConfig {

    private ConnectionConfig box;
    private String path;
    private int type;
    private int sort;
    private String source;
    private String group;
    private String title;
    private int count;
    private int quality;
    private String subtitle;
    private String tag;
    private String remark;
    private String thumbnail;

    public BoxConfig(ConnectionConfig box) {
        this.box = box;
        this.title = box.getLabel();
        this.path = box.getSummary();
        this.type = box.getTimeout();
        this.sort = box.getRevision();
        this.source = box.getHash();
        this.count = box.getSequence();
        this.quality = box.getEndOffset();
        this.group = box.getTag();
        this.tag = box.getSource();
        if (this.type == 0) {
            this.type = 1;
        }
    }

    public final ConnectionConfig toBox() {

        ItemBuilder box = ConnectionConfig.newBuilder();
        box.mergeFromItem(this.box);
        box.setPageSize(this.type);
        box.setOffset(this.sort);
        box.setTitle(this.source);
        box.setHeight(this.count);
        box.setWidth(this.quality);
        box.setKind(ItemType.LASTVIEW);
        box.setSubtitle(this.tag);

        DebugLog.logDebug("保持历史的box的type", box.getKind() + "");
        return box.buildChecked();
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setQuality(int quality) {
        this.quality = quality;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final String getGroup() {
        return this.group;
    }

    public final void setSort(int sort) {
        this.sort = sort;
    }

    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final int getQuality() {
        return this.quality;
    }

    public final int getType() {
        return this.type;
    }

    public final int getSort() {
        return this.sort;
    }

    public final String getSource() {
        return this.source;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getTag() {
        return this.tag;
    }
}
