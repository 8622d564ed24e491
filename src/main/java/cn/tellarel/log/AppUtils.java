/*
 * Static helpers for a media app: screen and video sizing (getScreenSize feeds the fit and fill
 * cases of computeScaledSize), time formatting, device, network and package queries, asset and
 * file I/O, MD5 hashing and blank-string checks. The methods keep no state of their own. Screen
 * sizing reads the display through the Cloudbox singleton, and logging goes through DebugLog. Most
 * failures are caught and turned into a default return value such as null, "" or the text "null".
 */
package cn.tellarel.log;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.proto.Document;
import cn.tellarel.utils.ResourceUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;
import org.cocos2dx.lib.Cocos2dxLocalStorage;

public final class AppUtils {

    /**
     * 计算字符串的宽度
     */
    public static float measureTextWidth(String text, int textSize) {
        // A fresh anti-aliased Paint per call means the width is measured in pixels at textSize
        // with the default typeface.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }


    /**
     * Parses colon-separated fields from the right, each worth 60 times the next: "1:02:03" gives
     * 3 + 2*60 + 1*3600 = 3723 seconds, and "90" gives 90. Null gives 0; a non-numeric field
     * throws NumberFormatException.
     */
    public static int parseDuration(String duration) {
        int seconds = 0;
        if (duration != null) {
            String[] parts = duration.split(":");
            for (int i = 0; i < parts.length; i++) {
                int index = parts.length - 1 - i;
                // Math.pow makes the product a double; the compound assignment casts the sum back
                // to int.
                seconds += (Integer.valueOf(parts[index]).intValue() * Math.pow(60.0D,
                        i));
            }
        }
        return seconds;
    }

    /**
     * 获取设备屏幕Size
     */
    public static SizeF getScreenSize() {
        // Only the height is adjusted below; the width from the default display is passed through
        // unchanged.
        Display display = Cloudbox.getInstance().getWindowManager()
                .getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int w = size.x;
        int h = size.y;
        // 高度为672或1008时按720/1080处理
        if (h + 48 == 720) {
            h = 720;
        } else if (h + 72 == 1080) {
            h = 1080;
        }
        return SizeF.create(w, h);
    }

    /**
     * Scales both sides by one factor so the video fits inside the screen with its aspect ratio
     * kept; a zero side returns 0x0 before any division.
     */
    private static SizeF computeFitSize(int videoWidth, int videoHeight) {
        if (videoWidth == 0 || videoHeight == 0) {
            return SizeF.create(0, 0);
        }
        SizeF screenSize = getScreenSize();
        float scaleW = videoWidth / screenSize.width;
        float scaleH = videoHeight / screenSize.height;
        // The larger ratio decides, so the tighter side matches the screen: 640x480 on 1920x1080
        // gives ratios 0.333 and 0.444, scale 0.444 and a 1440x1080 result.
        float scale = scaleW > scaleH ? scaleW : scaleH;
        return SizeF.create(videoWidth / scale, videoHeight / scale);
    }

    /**
     * SCALE_FIT fits inside the screen, SCALE_SCREEN returns the full screen size, and SCALE_FILL
     * covers the screen with aspect kept; any other value falls back to fit.
     */
    public static SizeF computeScaledSize(int videoWidth, int videoHeight, int scaleType) {

        if (scaleType == MediaConstants.SCALE_FIT) {
            return computeFitSize(videoWidth, videoHeight);
        } else if (scaleType == MediaConstants.SCALE_SCREEN) {
            return getScreenSize();
        } else if (scaleType == MediaConstants.SCALE_FILL) {
            if (videoWidth == 0 || videoHeight == 0) {
                return SizeF.create(0, 0);
            }
            SizeF screenSize = getScreenSize();
            float scaleW = videoWidth / screenSize.width;
            float scaleH = videoHeight / screenSize.height;
            float newWidth;
            float newHeight;
            // The side with the smaller ratio is set to the screen so the other overflows: 640x480
            // on 1920x1080 has 0.333 <= 0.444, giving width 1920 and height 1920/640*480 = 1440.
            if (scaleW <= scaleH) {
                newWidth = screenSize.width;
                newHeight = newWidth / videoWidth * videoHeight;
            } else {
                newHeight = screenSize.height;
                newWidth = newHeight / videoHeight * videoWidth;
            }
            DebugLog.logError(">>>>>>>>>>>>>>>>>>", "newWidth:" + newWidth + " newHeight:" + newHeight);
            return SizeF.create(newWidth, newHeight);
        }

        return computeFitSize(videoWidth, videoHeight);
    }

    /**
     * Pads single digits, so 7 gives "07"; values above 99 keep all their digits.
     */
    private static String pad(int c) {
        if (c > 9) {
            return String.valueOf(c);
        } else {
            return String.format("0%d", Integer.valueOf(c));
        }
    }

    /**
     * Leftover milliseconds are dropped and negative input clamps to zero; hours appear only when
     * non-zero.
     */
    public static String formatTime(int elapsedMilis) {
        if (elapsedMilis <= 0) {
            elapsedMilis = 0;
        }

        elapsedMilis = elapsedMilis / 1000;
        int hours = elapsedMilis / 3600;
        // Minutes within the hour: 3,723,000 ms is 3723 s, so 1 hour, 62 - 60 = 2 minutes and 3
        // seconds gives "01:02:03"; 125,000 ms gives "02:05".
        int minutes = elapsedMilis / 60 - hours * 60;
        int seconds = elapsedMilis % 60;

        if (hours == 0) {
            return pad(minutes) + ":" + pad(seconds);
        } else {
            return pad(hours) + ":" + pad(minutes) + ":" + pad(seconds);
        }
    }

    // 获取imei号 返回值可能为空
    public static String getDeviceId(Context mContext) {

        TelephonyManager tm = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        String szImei = tm.getDeviceId();
        // The telephony id is kept unless it is null or one of the two literal values rejected
        // here.
        if (szImei != null
                && !szImei.equals("000000000000000")
                && !szImei.equals("004999010640000")
        ) {
            imei = szImei;
        } else {
            // The factory is constructed with the context before its static getDeviceId is read;
            // any exception is swallowed and null is returned.
            try {
                new DeviceIdFactory(mContext);
                imei = DeviceIdFactory.getDeviceId().toString();
            } catch (Exception e) {
            }
        }
        return imei;
    }

    //   获取asset数据
    public static String readAssetText(Context context, String fileName) {
        String content = "";
        DebugLog.logError("libin", "获取asset数据   fileName === " + fileName);
        // Only the asset stream is in the try-with-resources; the readers wrap it and hold nothing
        // else to close.
        try (InputStream inputReader = context.getResources().getAssets().open(fileName)) {
            InputStreamReader streamReader = new InputStreamReader(inputReader);
            BufferedReader bufReader = new BufferedReader(streamReader);
            String line = "";
            // Lines are joined without separators, so two lines "a" and "b" become "ab"; any
            // failure, including a missing asset, yields "".
            while ((line = bufReader.readLine()) != null)
                content += line;
        } catch (Exception e) {
            e.printStackTrace();
            content = "";
        }
        return content;
    }

    public static void showToast(Activity activity, String content) {
        Toast toast = new Toast(activity);
        // The layout named "custom_toast" is resolved by name, and its root view must be a
        // TextView or the cast fails.
        TextView textView = (TextView) LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId(activity, "custom_toast"), null);
        textView.setText(content);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(textView);
        toast.show();
    }

    /**
     * 判断频道内是否含有播放源
     */

    public static boolean hasRequiredSource(Document document) {
        // The stored-source check runs only when the channel has more than one id and one of them
        // is 1001; otherwise the result is true.
        if (document.getIdsList().size() > 1) {
            if (document.getIdsList().contains(1001)) {
                for (int source : document.getIdsList()) {
                    // A substring test of each id's decimal text against the stored value; the
                    // first id found returns true.
                    if (Cocos2dxLocalStorage.getItem("key_html_tv_live_source").contains(source + "")) {
                        return true;
                    }
                }
                return false;
            }
        }
        return true;
    }

    // 保存文本到文件
    public static boolean saveTextToFile(final String text, final String path) {
        // Only IOException is caught, which prints the trace and makes the result false;
        // FileWriter replaces any earlier content.
        boolean success = true;
        try {
            Runtime.getRuntime().exec("chmod 777 " + path);
            File file = new File(path);
            file.deleteOnExit();
            file.createNewFile();
            try (FileWriter fileWriter = new FileWriter(path)) {
                fileWriter.write(text);
                fileWriter.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    //获取本地IP
    public static String getLocalIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address in the order interfaces and their
            // addresses are enumerated.
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            DebugLog.logError("com.proxy.utils", ex.toString());
        }
        // The literal text "null", not a null reference, is returned when nothing qualifies or the
        // interfaces can't be read.
        return "null";
    }

    /**
     * 获取当前网络状态类型
     */
    public static String getNetworkType(Context mContext) {
        String netName = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active; the resulting exception
            // is caught and yields null, as does any other failure.
            netName = netInfo.getTypeName().toLowerCase();
            // 如果是wifi就直接返回
            if ("wifi".equals(netName)) {
                return netName;
            }

            // mobile network
            netName = netInfo.getExtraInfo().toLowerCase();
        } catch (Exception e) {
            netName = null;
        }
        return netName;
    }

    public static String md5Hex(String data) {
        String digest = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(data.getBytes());
            byte[] b = md5.digest();
            // Signum 1 keeps the value non-negative; toString(16) drops leading zeros, which the
            // loop restores to 32 hex digits, so a digest starting with byte 0x0A gets one "0"
            // prepended.
            BigInteger bigInt = new BigInteger(1, b);
            digest = bigInt.toString(16);
            while (digest.length() < 32) {
                digest = "0" + digest;
            }
            digest = digest.toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // The text "null" is returned when MD5 is unavailable.
        if (digest == null) {
            digest = "null";
        }
        return digest;
    }

    /**
     * Returns "" when the package can't be found.
     */
    public static String getVersionName(Context mContext) {
        String verName = "";
        try {
            verName = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    //解析url 返回解析好的host
    public static String getUrlHost(String url) {
        // A malformed URL gives null; a URL without a host gives the empty string from getHost.
        URL urlIn = null;
        try {
            urlIn = new URL(url);
        } catch (MalformedURLException e){
            e.printStackTrace();
        }
        String host = null;
        if(urlIn != null){
            host = urlIn.getHost();
        }
        return host;
    }

    //解析host 返回解析好的IP
    public static String resolveHostIp(String url){
        String host = null;
        String ip = null;
        host = getUrlHost(url);
        if(host != null){
            try {
                // getByName blocks while resolving; an unknown host, or a null host from a
                // malformed URL, leaves the result null.
                InetAddress address = InetAddress.getByName(host);
                ip = address.getHostAddress();
            } catch (UnknownHostException e){
                e.printStackTrace();
            }
        }
        return ip;
    }

    public static boolean isNotBlank(String cs) {
        return !isBlank(cs);
    }

    public static boolean isBlank(String cs) {
        // trim removes every character at or below U+0020, so strings of only spaces, tabs or
        // newlines count as blank.
        return cs == null || cs.length() == 0 || cs.trim().length() == 0;
    }

}
