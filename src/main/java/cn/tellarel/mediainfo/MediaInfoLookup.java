/*
 * Answers queries against one shared IpInfo in the static mediaBox, which other code assigns. Each
 * query walks channels by id, then a channel's cache files by version, then a file's pages by
 * name, and returns the first match in list order. buildMediaInfo turns one channel into a
 * PlayEpisodeData: each cache file becomes a MediaSource, and each page becomes a definition whose
 * URL is filed by its URL type.
 */
package cn.tellarel.mediainfo;

import cn.tellarel.player.menu.MediaSource;
import cn.tellarel.player.menu.PlayEpisodeData;
import cn.tellarel.proto.Channel;
import cn.tellarel.proto.CacheFile;
import cn.tellarel.proto.IpInfo;
import cn.tellarel.proto.Page;
import cn.tellarel.bean.MediaHeadInfo;
import cn.tellarel.log.AppUtils;
import cn.tellarel.log.DebugLog;
import cn.tellarel.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 媒体信息查询
 */
public final class MediaInfoLookup {

    /** 保存的媒体信息 */
    public static IpInfo mediaBox;

    /**
     * 获取片头结束的时间（秒）
     *
     * @param channelId 频道号
     * @param version   版本
     * @param name      节点名称
     * @return 属性值，没有查到返回 -1
     */
    public static float getIntroEnd(int channelId, int version, String name) {

        // With nothing loaded it returns -1, the same value as a miss, so callers cannot tell the
        // two apart.
        if (mediaBox == null) {
            return -1;
        }

        // Keeps searching further matching channels and files when a match has no page of that
        // name. name must be non-null because equalsIgnoreCase is called on it.
        for (Channel channel : mediaBox.getChannelList()) {
            if (channel.getChannelId() == channelId) {
                for (CacheFile source : channel.getCacheFileList()) {
                    if (source.getVersion() == version) {
                        for (Page page : source.getPages()) {
                            if (name.equalsIgnoreCase(page.getName())) {
                                return page.getFloatValue();
                            }
                        }
                    }
                }
            }
        }

        return -1;
    }

    /**
     * 试图从json解析出头标记
     */
    private static void parseHeadSwitch(MediaSource source, String body) {
        DebugLog.logError("devlog", "luajson====" + body);
        if (AppUtils.isNotBlank(body) && source != null) {
            try {
                JSONObject json = new JSONObject(body);
                int headswitch = JsonUtils.getInt(json, "headswitch");
                // headSwitch is set before the array is read, so if heads is missing the exception
                // is caught with headSwitch true and headInfos unassigned.
                source.headSwitch = headswitch == 1;
                if (source.headSwitch) {
                    JSONArray heads = json.getJSONArray("heads");
                    int length = heads.length();
                    if (length > 0) {
                        // The list is created only when heads has entries; an empty array leaves
                        // headInfos as it was.
                        source.headInfos = new ArrayList<>();
                    }
                    for (int i = 0; i < length; i++) {
                        JSONObject jo = heads.getJSONObject(i);
                        MediaHeadInfo headInfo = new MediaHeadInfo();
                        headInfo.key = JsonUtils.getString(jo, "key", "");
                        headInfo.value = JsonUtils.getString(jo, "value", "");
                        source.headInfos.add(headInfo);
                    }
                }
            } catch (Exception e) {
                // JSON errors are printed and swallowed; entries already added stay in the list.
                e.printStackTrace();
            }
        }
    }


    /**
     * 判断是否有这个频道
     *
     * @param channelId 频道号
     * @return true存在
     */
    public static boolean hasChannel(int channelId) {
        // mediaBox must be loaded before this is called, since it is read without a null check.
        for (Channel channel : mediaBox.getChannelList()) {
            if (channel.getChannelId() == channelId) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取片尾开始的时间（秒）
     *
     * @param channelId 频道号
     * @param version   版本
     * @param name      节点名称
     * @return 属性值，没有查到返回 -1
     */
    public static float getOutroStart(int channelId, int version, String name) {

        if (mediaBox == null) {
            return -1;
        }

        for (Channel channel : mediaBox.getChannelList()) {
            if (channel.getChannelId() == channelId) {
                for (CacheFile source : channel.getCacheFileList()) {
                    if (source.getVersion() == version) {
                        for (Page page : source.getPages()) {
                            if (name.equalsIgnoreCase(page.getName())) {
                                // Same search as getIntroEnd, but returns the page's alternate
                                // float value.
                                return page.getAltFloatValue();
                            }
                        }
                    }
                }
            }
        }

        return -1;
    }

    /**
     * 在保存的数据中查找频道信息索引
     *
     * @param channelId 频道号
     * @return 保存的频道索引号
     */
    public static int indexOfChannel(int channelId) {
        // Returns a position usable with getChannel, or -1 when no channel has the id; mediaBox
        // must be non-null.
        int size = mediaBox.getChannelCount();
        for (int i = 0; i < size; i++) {
            if (mediaBox.getChannel(i).getChannelId() == channelId) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 构建指定频道的播放数据，没有查到返回 null
     */
    public static PlayEpisodeData buildMediaInfo(int channelId) {
        DebugLog.logDebug("boxui.CurrentMediaInfo", "我要取第+++++++++++++++：" + channelId + " 的信息");
        DebugLog.logDebug("boxui.CurrentMediaInfo", "总共有++++++++++++++++：" + (mediaBox != null ? mediaBox.getChannelCount() : 0));

        if (mediaBox == null) {
            return null;
        }

        Channel channel = null;
        for (Channel c : mediaBox.getChannelList()) {
            DebugLog.logDebug("boxui.CurrentMediaInfo", "查到第：" + c.getChannelId());
            if (c.getChannelId() == channelId) {
                channel = c;
                break;
            }
        }
        if (channel == null) {
            return null;
        }
        PlayEpisodeData episode = new PlayEpisodeData();

        for (CacheFile source : channel.getCacheFileList()) {
            MediaSource item = new MediaSource();

            String version = source.getVersion() + "";
            // Sources whose version is 500 are left out of the result entirely.
            if (version.equals("500")) {
                continue;
            }

            // The version number as text is this source's key in every PlayEpisodeData map below.
            item.id = version;
            item.logoUrl = source.getIndex().getLabel();
            // The same label string feeds both the head parsing here and parseLuaInfo.
            parseHeadSwitch(item, source.getLabel());
            item.name = source.getTitle();
            episode.addItem(item);
            episode.parseLuaInfo(version, source.getLabel());

            Iterator it = source.getPages().iterator();

            while (it.hasNext()) {
                Page page = (Page) it.next();
                // Every page is registered as a definition with its URL type, even when the type
                // matches neither case below.
                episode.addDefinition(version, page.getName());
                episode.putUrlType(version, page.getName(), page.getUrlType());
                DebugLog.logDebug("devlog", "url type=========" + page.getUrlType());
                DebugLog.logDebug("devlog", "url content=========" + page.getUrl());

                // Type 0 stores a single URL and type 1 a URL list; other types store no URL.
                switch (page.getUrlType()) {
                    case 0:
                        episode.addUrl(version, page.getUrl());
                        break;
                    case 1:
                        episode.addUrlList(version, page.getUrl());
                        break;
                    default:
                        break;
                }
            }
        }

        DebugLog.logDebug("boxui.CurrentMediaInfo", "所有的源: " + episode.getItems().toString());
        DebugLog.logDebug("boxui.CurrentMediaInfo", "所有的源: " + episode.definitionNames.toString());
        DebugLog.logDebug("boxui.CurrentMediaInfo", "所有的源: " + episode.definitionUrls.toString());
        DebugLog.logDebug("boxui.CurrentMediaInfo", "所有的源: " + episode.definitionUrlLists.toString());

        return episode;
    }

    /**
     * Returns the first channel with the id, or null when none matches or nothing is loaded.
     */
    public static Channel findChannel(int channelId) {
        if (mediaBox == null) {
            return null;
        }

        Channel channel = null;
        for (Channel c : mediaBox.getChannelList()) {
            if (c.getChannelId() == channelId) {
                channel = c;
                break;
            }
        }

        return channel;
    }
}
