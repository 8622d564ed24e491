/*
 * Receives the parsed media info, or a failure, and progress log lines from MediaInfoFetcher.
 */
package cn.tellarel.mediainfo;

import cn.tellarel.proto.IpInfo;

/**
 * 获取媒体数据回调接口
 */
public interface MediaInfoCallback {

    void onResult(IpInfo info, boolean success);

    void onLog(String log);
}
