/*
 * Decrypts an encrypted Lua script file into UTF-8 text using AES in CBC mode with PKCS5 padding,
 * with key and IV strings supplied by native Cloudbox methods. The file is read whole, hashed with
 * MD5 for logging, then decrypted in one doFinal call. When reportDecryptTime is on, the elapsed
 * time and device details are posted to a stats endpoint, and DecryptTimeCallback logs the reply.
 * On any failure the result is null and lastError holds the message with the file's MD5.
 */
package cn.tellarel.lua;

import android.os.Build;

import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.lua.http.HttpParams;
import cn.tellarel.log.AppUtils;
import cn.tellarel.log.DebugLog;
import cn.tellarel.utils.HashUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.cocos2dx.lib.Cocos2dxHelper;

public final class LuaDecryptor {
    /**
     * Shared by all calls; each failure overwrites it, and a success does not clear it.
     */
    public static String lastError = "";

    public static String decryptFile(String filePath) {
        String content = null;
        String md5 = "";
        try {
            long start = System.currentTimeMillis();
            byte[] data = readFileBytes(filePath);
            // Hashed before decrypting so the MD5 is available for lastError if decryption fails.
            md5 = HashUtil.md5Hex(data);
            DebugLog.logDebug("EncryptUtils", "file: " + filePath + " contentMd5: " + md5);
            String key = Cloudbox.nativeGetLuaKey();
            // The key bytes come from the platform default charset. The cipher needs a 16, 24 or
            // 32 byte key and a 16 byte IV, otherwise init throws and the method returns null.
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
            String iv = Cloudbox.nativeGetLuaIV();
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
            content = new String(cipher.doFinal(data), "UTF-8");
            long end = System.currentTimeMillis();
            // Covers reading, hashing and decryption; for example, start 1000 and end 1045 report
            // 45 ms.
            long decryptTime = end - start;
            DebugLog.logDebug("EncryptUtils", "decrypt file " + filePath + " Spend Time: " + decryptTime + " 毫秒");
            if (LuaFlags.reportDecryptTime) {
                Cloudbox context = Cloudbox.getInstance();
                // The report has its own try, so a reporting error never discards content that was
                // already decrypted.
                try {
                    HttpParams params = new HttpParams();
                    String uuid = AppUtils.md5Hex(Cocos2dxHelper.getWifiMacAddress());
                    String appVersion = Cocos2dxHelper.getAppVersion();
                    String model = Build.MODEL;
                    String release = Build.VERSION.RELEASE;
                    String url = "http://lua-stats.example:81/lua/decryptTime";
                    params.put("decrypt_record", "uuid: " + uuid + " version: " + appVersion + " mode: " + model + " release: " + release + " decrypt_tiem: " + String.valueOf(decryptTime));
                    LuaHttpClient.request(context, url, params, new DecryptTimeCallback());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            content = null;
            lastError = e.getMessage() + " file md5: " + md5;
        }
        return content;
    }

    private static byte[] readFileBytes(String filePath) {
        // Read errors are printed, not thrown. A missing file has length 0, so a zero-length array
        // is returned.
        File file = new File(filePath);
        byte[] buffer = null;
        try {
            buffer = new byte[((int) file.length())];
            try (DataInputStream inputStream = new DataInputStream(new FileInputStream(file))) {
                inputStream.readFully(buffer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer;
    }
}
