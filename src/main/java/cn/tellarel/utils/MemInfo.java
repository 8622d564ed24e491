/*
 * Reads total, free and cached memory from the Linux /proc/meminfo file and stores them in bytes.
 * readMemInfo must be called before the getters, which otherwise return 0 or the last values read;
 * it resets all three fields first, so a read error leaves zeros. Only the first 1024 bytes of the
 * file are read, into a buffer reused across calls.
 */
package cn.tellarel.utils;

import android.os.StrictMode;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class MemInfo {
    private long memTotal;
    private long memFree;
    private long cached;

    /**
     * Returns the first run of digits on the current line times 1024, converting the kB figure to
     * bytes, or 0 if a newline or the buffer end comes first.
     */
    private static long parseKbValue(final byte[] buffer, int index) {
        while (index < buffer.length && buffer[index] != '\n') {
            if (buffer[index] >= '0' && buffer[index] <= '9') {
                int start = index++;
                while (index < buffer.length && buffer[index] >= '0' && buffer[index] <= '9') {
                    index++;
                }
                // This String constructor makes each byte one character with a zero high byte,
                // which is enough for ASCII digits; "MemTotal: 3918 kB" gives 3918 * 1024 =
                // 4012032.
                return 1024L * Integer.parseInt(new String(buffer, 0, start, index - start));
            }
            index++;
        }
        return 0L;
    }

    /**
     * Compares the pattern byte by byte with data from start; the whole pattern must fit before
     * the end of the buffer.
     */
    private static boolean matchesAt(final byte[] data, final int start, final String pattern) {
        final int length = pattern.length();
        if (start + length < data.length) {
            for (int i = 0; i < length; i++) {
                if (data[start + i] != pattern.charAt(i)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Shared by every readMemInfo call, so an instance is not meant for reading from two threads
     * at once.
     */
    byte[] buffer = new byte[1024];

    public final void readMemInfo() {
        // Disk reads are allowed for this thread only while the file is read, and the saved policy
        // is restored in finally even when the read fails.
        StrictMode.ThreadPolicy savedPolicy = StrictMode.allowThreadDiskReads();
        FileInputStream is;
        try {
            memTotal = 0;
            memFree = 0;
            cached = 0;
            is = new FileInputStream("/proc/meminfo");
            final int read = is.read(buffer);
            is.close();
            final int len = buffer.length;
            int count = 0;
            // MemTotal: ...value...
            // MemFree: ...value...
            // Cached: ...value...
            for (int i = 0; i < read && count < 3; i++) {
                // After each test the inner while moves i to the newline and the loop's i++ steps
                // past it, so labels are matched only at line starts; "SwapCached" therefore never
                // matches "Cached".
                if (matchesAt(buffer, i, "MemTotal")) {
                    // Skipping the label length leaves i on the colon, from where parseKbValue
                    // finds the number; the loop also ends once all three values have been found.
                    i += 8;
                    memTotal = parseKbValue(buffer, i);
                    count++;
                } else if (matchesAt(buffer, i, "MemFree")) {
                    i += 7;
                    memFree = parseKbValue(buffer, i);
                    count++;
                } else if (matchesAt(buffer, i, "Cached")) {
                    i += 6;
                    cached = parseKbValue(buffer, i);
                    count++;
                }
                while (i < len && buffer[i] != '\n') i++;
            }
        } catch (FileNotFoundException e) {
            return;
        } catch (IOException e) {
            return;
        } finally {
            StrictMode.setThreadPolicy(savedPolicy);
        }
    }

    public final long getMemTotal() {
        return memTotal;
    }

    public final long getMemFree() {
        return memFree;
    }

    public final long getCached() {
        return cached;
    }
}
