/*
 * Plain mutable record for one media source, listed by SourceListAdapter through its id and
 * logoUrl.
 */
package cn.tellarel.player.menu;

import cn.tellarel.bean.MediaHeadInfo;

import java.util.ArrayList;

public final class MediaSource {
    public String logoUrl;
    public String name;
    public boolean headSwitch;
    public ArrayList<MediaHeadInfo> headInfos;
    public boolean isSelected;
    public String id;
}
