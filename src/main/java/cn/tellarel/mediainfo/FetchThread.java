/*
 * Runs one media-info download on a background thread for a MediaInfoFetcher. It clears the
 * owner's previous results, resolves the request host to an IP and rewrites the URL to that
 * address. It then sends a GET with version, device-id and gzip headers, and parses a 200 body
 * into an IpInfo stored in owner.result. Progress text goes out through owner.postLog, and the
 * finally block sends one success or failure message to the owner's handler, chosen by whether
 * owner.result was set.
 */
package cn.tellarel.mediainfo;

import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.log.AppUtils;
import cn.tellarel.log.DebugLog;
import cn.tellarel.player.menu.PlayerView;
import cn.tellarel.proto.IpInfo;
import cn.tellarel.proto.IpInfoBuilder;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Reads and writes the owner's package-private fields directly; the handler reads result after the
 * terminal message, which is posted last.
 */
final class FetchThread extends Thread {

    final MediaInfoFetcher owner;

    FetchThread(MediaInfoFetcher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {

        HttpURLConnection httpURLConnection = null;

        DebugLog.logDebug("去获取视频的信息", "开始获取视频的信息");
        owner.postLog("开始获取数据");

        // Clearing these first means a failed run keeps no data from an earlier run, so failure is
        // reported unless this run parses a body.
        owner.serverIp = null;
        owner.errorMessage = null;
        owner.result = null;
        String reportString;
        try {

            DebugLog.logDebug("MediaInfoHttpGetter", "开始获取IP");
            owner.serverIp = AppUtils.resolveHostIp(owner.url);
            DebugLog.logDebug("MediaInfoHttpGetter", "ip地址为：" + owner.serverIp);

            // An empty answer or the literal text "null" is treated like a failed lookup and
            // replaced with the fixed Cloudbox.SERVER address.
            if (owner.serverIp == null || owner.serverIp.length() == 0 || owner.serverIp.equalsIgnoreCase("null")) {
                owner.serverIp = Cloudbox.SERVER;
                reportString = "获取不了服务器ip，使用自定义ip \n";
            } else {
                reportString = "拿到了服务器ip：" + owner.serverIp + "\n";
            }
            DebugLog.logDebug("MediaInfoHttpGetter", reportString);
            owner.postLog(reportString);


            String host = AppUtils.getUrlHost(owner.url);

            String url;
            if (host != null) {
                url = owner.url.replace(host, owner.serverIp);
            } else {
                url = owner.url;
            }

            DebugLog.logDebug("MediaInfoHttpGetter", "----------- 构造url ---------------- " + url);

            URL http = new URL(url);

            DebugLog.logDebug("MediaInfoHttpGetter", "----------- open 开始 ----------------");
            httpURLConnection = (HttpURLConnection) http.openConnection();
            DebugLog.logDebug("MediaInfoHttpGetter", "----------- open 完成 ----------------");
            httpURLConnection.setRequestMethod("GET");

            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");

            // 添加设定version
            String appVersion = Cocos2dxHelper.getAppVersion();
            httpURLConnection.setRequestProperty("X-Version", appVersion);

            // 添加设定uuid
            String macAddress = Cocos2dxHelper.getWifiMacAddress();
            // The device id sent in X-UUID is the MD5 hex of the Wi-Fi MAC address.
            String uuid = AppUtils.md5Hex(macAddress);
            DebugLog.logDebug("devlog", "uuid===" + uuid);
            httpURLConnection.setRequestProperty("X-UUID", uuid);

            // The connection targets a raw IP, so the Host header carries a fixed host name for
            // the server.
            httpURLConnection.setRequestProperty("host", "api.mediaservice.example");

            // Connect and read each give up after 10 seconds; the resulting exception takes the
            // failure path.
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);

            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(false);

            httpURLConnection.connect();

            int code = httpURLConnection.getResponseCode();
            DebugLog.logDebug("拿到数据请求的code", code + "");
            reportString = "网络请求：" + code + " \n";
            owner.postLog(reportString);

            if (code == 200) {
                // 本地时间与服务器时间的差值
                PlayerView.timeOffset = httpURLConnection.getDate() - System.currentTimeMillis();

                ByteArrayOutputStream os = new ByteArrayOutputStream();
                InputStream input = httpURLConnection.getInputStream();

                int nRead;
                byte[] bByte = new byte[10240];
                // The body is decompressed only when the server declares gzip encoding; otherwise
                // bytes are copied as they are, in 10 KB chunks.
                if ("gzip".equals(httpURLConnection.getContentEncoding())) {

                    GZIPInputStream gzipInputStream = new GZIPInputStream(new BufferedInputStream(input));

                    while ((nRead = gzipInputStream.read(bByte, 0, bByte.length)) != -1) {
                        os.write(bByte, 0, nRead);
                    }
                    gzipInputStream.close();
                    owner.postLog("  数据是gzip的  ");
                } else {
                    while ((nRead = input.read(bByte, 0, bByte.length)) != -1) {
                        os.write(bByte, 0, nRead);
                    }
                    owner.postLog("  数据不是gzip的  ");
                }
                reportString = "获取了视频信息，信息长度：" + os.size() + " \n";
                owner.postLog(reportString);
                input.close();
                IpInfoBuilder b = IpInfo.newBuilder();
                // The whole buffered body is parsed at once; a parse error is caught below and the
                // run counts as a failure.
                b.mergeFrom(os.toByteArray());
                owner.result = b.build();
            } else {
                owner.postLog("未能获取视频信息 \n");
            }

        } catch (Exception e) {
            DebugLog.logDebug("MediaInfoHttpGetter 请求数据失败", "e:" + e.toString());
            owner.errorMessage = e.toString();
            owner.postLog("未能获取视频信息：" + owner.errorMessage + "\n");
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            // Runs on every path, exceptions included, so the handler always gets one terminal
            // message after the log messages posted earlier.
            if (owner.result == null) {
                owner.handler.obtainMessage(owner.msgFailure).sendToTarget();
            } else {
                owner.handler.obtainMessage(owner.msgSuccess).sendToTarget();
            }
        }
    }
}
