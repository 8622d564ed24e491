/*
 * Copies bytes between app assets, local files, directories and HTTP responses, and reports
 * success as a boolean instead of throwing. The asset copiers open each asset as a stream and pass
 * it to copyStreamToFile, which then owns and closes that stream. copyFileOrDirectory sends a
 * plain file to copyFileTo and a directory to copyDirectory, which calls itself for each subfolder
 * and copyFileTo for each file. downloadToStream stands apart: it pipes an HTTP response body into
 * a stream supplied by the caller.
 */
package cn.tellarel.utils;

import android.app.Activity;
import android.content.res.AssetManager;

import cn.tellarel.log.DebugLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class FileUtils {

    /**
     * 根据assets中的文件名目录名copy文件到指定目录
     * @param mainActivity
     * @param assetsPath
     * @return boolean
     */
    public static boolean copyAssetsDirectory(Activity mainActivity, String assetsPath, String dirPath) {
        // Only the top level of assetsPath is copied, each entry to dirPath plus the same name;
        // dirPath must already exist, since FileOutputStream does not create parent folders.
        DebugLog.logDebug("FileUtil", "copyAssetsFilesToDirectory() invoked");
        long startTime = System.currentTimeMillis();
        AssetManager assetManager = mainActivity.getAssets();
        String[] files = null;
        int succes_count = 0;
        try {
            // An empty listing gives total_count 0, which equals succes_count 0, so an empty asset
            // folder counts as a success.
            files = assetManager.list(assetsPath);
            int total_count = files.length;

            for (String filename : files) {
                String subAssetsPath = assetsPath + File.separator + filename;
                String subDirPath = dirPath + File.separator + filename;

                // Any exception here or in the listing ends the whole loop in the catch block with
                // false, and files already copied stay on disk.
                InputStream inputStream = assetManager.open(subAssetsPath);
                boolean result = copyStreamToFile(inputStream, subDirPath);

                if (result) {
                    succes_count++;
                }
            }

            DebugLog.logDebug("FileUtil", "copyPreInstallFilesToImageDirectory() cost time: " + (System.currentTimeMillis() - startTime));
            // A single failed copyStreamToFile call (for example 4 of 5) makes the method return
            // false even though the other files were written.
            if (succes_count == total_count) {
                DebugLog.logDebug("FileUtil", "File copy success. total: " + total_count + " success: " + succes_count);
                return true;
            } else {
                DebugLog.logDebug("FileUtil", "File copy failed. total: " + total_count + " success: " + succes_count);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logDebug("FileUtil", "copyAssetsFilesToDirectory() catch exception. " + e.getMessage());
            return false;
        }
    }

    /**
     * 根据assets中的文件名目录名copy文件到指定目录
     * @param mainActivity
     * @param assetsPath
     * @param fileName
     * @param dirPath
     * @return
     */
    public static boolean copyAssetFile(Activity mainActivity, String assetsPath, String fileName, String dirPath) {
        DebugLog.logDebug("FileUtil", "copyAssetsFilesToDirectory() invoked. assetsPath: " + assetsPath + " filename: " + fileName + " dirPath: " + dirPath);
        AssetManager assetManager = mainActivity.getAssets();
        boolean result = false;

        try {
            // assetsPath and fileName are joined with the platform separator, so "data" and "a.db"
            // open "data/a.db" and write to dirPath/a.db.
            InputStream inputStream = assetManager.open(assetsPath + File.separator + fileName);
            String saveToFilePath = dirPath + File.separator + fileName;
            if (null != inputStream) {
                result = copyStreamToFile(inputStream, saveToFilePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logDebug("FileUtil", "copyAssetsFileToDirectory() catch exception. " + e.getMessage());
        }

        return result;
    }


    /**
     * Writes the whole stream to filepath and replaces any existing file there; the input stream
     * is closed on every path, including when the output file cannot be opened.
     */
    public static boolean copyStreamToFile(InputStream inputStream, String filepath) {
        File f = new File(filepath);
        // Declaring the caller's stream as a resource is what closes it, and closing bo flushes
        // its buffer before the method returns true.
        try (inputStream; BufferedOutputStream bo = new BufferedOutputStream(new FileOutputStream(f))) {
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = inputStream.read(buffer)) != -1) {
                bo.write(buffer, 0, count);
            }
        } catch (IOException e) {
            DebugLog.logDebug("FileUtil", "copyFile() failed");
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * Download the content of a URL into the given stream.
     *
     * @param urlString The URL to fetch
     * @return true if at least one byte was written
     */
    public static boolean downloadToStream(String urlString, OutputStream outputStream) {

        // The caller keeps no access to the stream afterwards in a usable state: closing out in
        // the finally block also closes outputStream, because BufferedOutputStream closes the
        // stream it wraps.
        HttpURLConnection urlConnection = null;

        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        int total_size = 0;

        boolean result = false;

        try {
            final URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            in = new BufferedInputStream(urlConnection.getInputStream(),
                    8 * 1024);
            // Bytes sit in this 8 KB buffer until out.close() in the finally block flushes them,
            // so the data reaches outputStream only after the loop ends.
            out = new BufferedOutputStream(outputStream, 8 * 1024);

            int size_tmp = 0;
            byte[] b = new byte[1024];
            while ((size_tmp = in.read(b)) != -1) {
                out.write(b, 0, size_tmp);
                total_size += size_tmp;
            }

            // A response with an empty body gives false, the same as a connection or read error,
            // so callers cannot tell the two apart.
            if (total_size > 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (final Exception e) {
            DebugLog.logError("FileUtil", "Error in downloadBitmap - " + e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            // Close errors are swallowed, so result reflects only what happened in the read loop.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (final IOException e) {
                // close failures do not change the result
            }
        }

        return result;
    }

    /**
     * Both branches overwrite existing targets (coverlay true), and destDir is a parent folder:
     * copying file /a/x.txt to /c gives /c/x.txt, and folder /a/b gives /c/b/; a missing source
     * returns false.
     */
    public static boolean copyFileOrDirectory(String srcDir, String destDir) {
        boolean result = false;
        final File srcFile = new File(srcDir);
        if (srcFile.exists()) {
            if (srcFile.isFile()) {
                result = copyFileTo(srcDir, destDir, true);
            } else if (srcFile.isDirectory()) {
                result = copyDirectory(srcDir, destDir, true);
            } else {
                result = false;
            }
        }

        return result;
    }

    /**
     * @param filePath    拷贝文件路径
     * @param destDirPath 拷贝目标文件路径
     * @param coverlay    是否覆盖已存在的目标文件
     * @return
     */
    private static boolean copyFileTo(String filePath, String destDirPath, boolean coverlay) {
        // Returns true only after every byte is written and flushed; any earlier check that fails
        // returns false with nothing written.
        boolean result = false;

        File file = new File(filePath);
        // 判断源文件是否存在
        if (!file.exists()) {
            return false;
        }
        // 判断源文件是否是合法的文件
        else if (!file.isFile()) {
            return false;
        }
        // srcFile is a file

        String fileName = file.getName();
        // The target keeps the source's file name inside destDirPath, so copying a file into its
        // own folder resolves to the same absolute path and is refused below.
        String destFileAll = destDirPath + File.separator + fileName;
        File destFile = new File(destFileAll);

        // 源文件目录与目标文件目录一致，返回false
        if (destFile.getAbsolutePath().equals(file.getAbsolutePath())) {
            return false;
        }
        // 如果不允许覆盖
        else if (destFile.exists() && !coverlay) {
            return false;
        }
        // 生成新的目标文件对象
        File destFileDir = new File(destDirPath);
        // mkdirs creates every missing folder in destDirPath; if it fails the method stops before
        // opening any stream.
        if (!destFileDir.exists() && !destFileDir.mkdirs()) {
            return false;
        }

        // 创建文件输入输出流对象
        try (FileInputStream input = new FileInputStream(filePath);
                FileOutputStream output = new FileOutputStream(destFile)) {

            // 循环读取数据流并写入目标文件
            byte[] b = new byte[1024];
            int temp;
            while ((temp = input.read(b)) != -1) {
                output.write(b, 0, temp);
            }
            // 清空缓存强制写入文件
            output.flush();
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 拷贝源文件夹下的所有文件至目标文件夹
     * 目标文件夹与源文件夹相同，返回false
     * 如果源文件夹下没有文件，返回true
     * 目标文件夹不存在，则创建之
     *
     * @param srcDirPath
     * @param destParentDirPath
     * @return
     */

    private static boolean copyDirectory(String srcDirPath, String destParentDirPath, boolean coverlay) {
        // Copies the folder itself, not just its contents, into destParentDirPath, recursing depth
        // first.
        boolean result = false;

        File srcDir = new File(srcDirPath);

        // 判断源文件是否存在
        if (!srcDir.exists()) {
            return false;
        }
        // 判断源文件是否是合法的文件夹
        else if (!srcDir.isDirectory()) {
            return false;
        }

        // 如果文件夹路径不以文件分隔符结尾，自动添加文件分隔符
        String srcDirName = srcDir.getName();
        // For srcDirPath /a/b and destParentDirPath /c the new folder is /c/b/, and each child is
        // then copied with /c/b/ as its parent.
        String destPath = destParentDirPath + File.separator + srcDirName + File.separator;
        File destParentDir = new File(destPath);
        // 源文件目录与目标文件目录一致，返回false
        if (destParentDir.getAbsolutePath().equals(srcDir.getAbsolutePath())) {
            return false;
        }
        // 目标目录已存在且不允许覆盖，返回false
        if (destParentDir.exists() && destParentDir.isDirectory() && !coverlay) {
            return false;
        }
        // 递归若目标文件夹路径不存在，则新建之
        if (!destParentDir.exists()) {
            // mkdir creates only one level, so the top-level destParentDirPath must already exist;
            // recursive calls meet this because the parent was just created.
            if (!destParentDir.mkdir()) {
                return result;
            }
        }

        // 源文件夹中的文件数组
        File[] file_array = srcDir.listFiles();

        // listFiles gives null when the folder cannot be read, which is treated as failure, unlike
        // an empty folder.
        if (file_array == null) {
            return false;
        }
        // 源文件夹路径下无文件
        if (file_array.length == 0) {
            return true;
        }

        // Entries are copied in the order listFiles returns them, which is not specified.
        for (File src_file : file_array) {
            // 源文件
            if (src_file.isFile()) {
                result = copyFileTo(src_file.getAbsolutePath(), destPath, coverlay);
            }
            // 子文件夹
            else if (src_file.isDirectory()) {
                // 递归调用本方法，实现子文件夹中的文件拷贝
                result = copyDirectory(src_file.getAbsolutePath(), destPath, coverlay);
            }
            // The first failed child stops the copy and returns false, leaving the children
            // already copied in place.
            if (!result) {
                break;
            }
        }

        return result;
    }
}
