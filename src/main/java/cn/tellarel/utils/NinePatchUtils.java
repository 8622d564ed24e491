/*
 * Builds the binary nine-patch chunk that Android uses to stretch a bitmap, from the one-pixel
 * marker border of a bitmap that has not yet been compiled as a nine-patch. createNinePatchChunk
 * writes a 32-byte header, the X and Y division positions taken from the top row and left column,
 * and one colour value per region. It then calls computeNinePatchRegions, which reads the bottom
 * row and right column and writes the padding into the header, and readPadding reads that padding
 * back into a Rect.
 */
package cn.tellarel.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class NinePatchUtils {
    /**
     * Reads a little-endian int: the byte at offset is the lowest eight bits.
     */
    private static int readInt(final byte[] buffer, final int offset) {
        return ((buffer[0 + offset] & 0xFF) << 0) |
                ((buffer[1 + offset] & 0xFF) << 8) |
                ((buffer[2 + offset] & 0xFF) << 16) |
                ((buffer[3 + offset] & 0xFF) << 24);
    }

    /**
     * Writes padding as distances inside the border: left is the first black pixel's index and
     * right counts pixels after the last black one, so a 10-pixel row black at 2..6 gives left 2,
     * right 3. Rows without black leave the header zeros in place.
     */
    private static void computeNinePatchRegions(final Bitmap bitmap, final byte[] ninePatchChunk) {
        int[] pixels = new int[bitmap.getWidth() - 2];
        // Reads the bottom row, skipping the two corner pixels.
        bitmap.getPixels(pixels, 0, pixels.length, 1, bitmap.getHeight() - 1, pixels.length, 1);

        for (int i = 0; i < pixels.length; i++) {
            if (Color.BLACK == pixels[i]) {
                writeIntAt(ninePatchChunk, 12, i);
                break;
            }
        }
        for (int i = pixels.length - 1; i >= 0; i--) {
            if (Color.BLACK == pixels[i]) {
                writeIntAt(ninePatchChunk, 16, pixels.length - i - 1);
                break;
            }
        }
        pixels = new int[bitmap.getHeight() - 2];
        // Reads the right column from row 1, one pixel per row, for the top and bottom padding.
        bitmap.getPixels(pixels, 0, 1, bitmap.getWidth() - 1, 1, 1, pixels.length);
        for (int i = 0; i < pixels.length; i++) {
            if (Color.BLACK == pixels[i]) {
                writeIntAt(ninePatchChunk, 20, i);
                break;
            }
        }
        for (int i = pixels.length - 1; i >= 0; i--) {
            if (Color.BLACK == pixels[i]) {
                writeIntAt(ninePatchChunk, 24, pixels.length - i - 1);
                break;
            }
        }
    }

    private static void writeInt(final OutputStream stream, final int value) throws IOException {
        stream.write((value >> 0) & 0XFF);
        stream.write((value >> 8) & 0XFF);
        stream.write((value >> 16) & 0XFF);
        stream.write((value >> 24) & 0XFF);
    }

    /**
     * Stores the value little-endian at offset, matching readInt.
     */
    private static void writeIntAt(final byte[] buffer, final int offset, final int value) {
        buffer[0 + offset] = (byte) (value >> 0);
        buffer[1 + offset] = (byte) (value >> 8);
        buffer[2 + offset] = (byte) (value >> 16);
        buffer[3 + offset] = (byte) (value >> 24);
    }

    /**
     * Meant for a chunk made by createNinePatchChunk; offsets 12, 16, 20 and 24 hold left, right,
     * top and bottom.
     */
    public static void readPadding(final byte[] ninePatchChunk, final Rect outPadding) {
        outPadding.left = readInt(ninePatchChunk, 12);
        outPadding.right = readInt(ninePatchChunk, 16);
        outPadding.top = readInt(ninePatchChunk, 20);
        outPadding.bottom = readInt(ninePatchChunk, 24);
    }

    public static byte[] createNinePatchChunk(final Bitmap img) throws IOException {
        final int width = img.getWidth();
        final int height = img.getHeight();

        final ByteArrayOutputStream chunk = new ByteArrayOutputStream();

        // Leave 32 bytes at the beginning for the header, filled in at the end.
        for (int i = 0; i < 32; i++) {
            // Reserved now so divisions and colours start at byte 32; the counts and padding are
            // written into these bytes once known.
            chunk.write(0x0);
        }

        // X divisions come from the top row.
        int[] pixels = new int[width - 2];

        // Top row without its corner pixels: a 12-pixel-wide image gives 10 marker pixels.
        img.getPixels(pixels, 0, width, 1, 0, width - 2, 1);
        boolean first = pixels[0] == Color.BLACK;
        boolean pixelsEndedWithBlack = pixels[pixels.length - 1] == Color.BLACK;

        int last = pixels.length;
        // Write every index where the pixel value changes, starting from 0.
        int previous = 0;
        int xDivCount = 0;
        for (int i = 0, n = pixels.length; i < n; i++) {
            // Starting with previous at 0 means a black first pixel is recorded at index 0; black
            // at 3..6 of 10 records 3 and 7.
            if (previous != pixels[i]) {
                xDivCount++;
                writeInt(chunk, i);
                previous = pixels[i];
            }
        }

        // A run reaching the end has no closing change, so the row length is written as its end.
        if (pixelsEndedWithBlack) {
            xDivCount++;
            writeInt(chunk, last);
        }
        // Regions are one more than the division count, minus one for each black end; black at
        // 3..6 gives 2 divisions and 3 regions.
        int xDivitions = xDivCount + 1;

        if (first) {
            xDivitions--;
        }

        if (pixelsEndedWithBlack) {
            xDivitions--;
        }

        // Y divisions come from the left column.
        pixels = new int[height - 2];
        // Left column, rows 1 to height - 2, one pixel per row, handled the same way as the top
        // row.
        img.getPixels(pixels, 0, 1, 0, 1, 1, height - 2);
        first = pixels[0] == Color.BLACK;
        last = pixels.length;

        pixelsEndedWithBlack = pixels[pixels.length - 1] == Color.BLACK;

        previous = 0;
        int yDivCount = 0;
        for (int i = 0, n = pixels.length; i < n; i++) {
            if (previous != pixels[i]) {
                yDivCount++;
                writeInt(chunk, i);
                previous = pixels[i];
            }
        }
        if (pixelsEndedWithBlack) {
            yDivCount++;
            writeInt(chunk, last);
        }

        int yDivitions = yDivCount + 1;
        if (first) {
            yDivitions--;
        }
        if (pixelsEndedWithBlack) {
            yDivitions--;
        }

        // One colour entry per stretch cell, so 3 by 2 regions give 6 entries.
        final int divs = xDivitions * yDivitions;
        // One color value per region.
        for (int i = 0; i < divs; i++) {
            writeInt(chunk, 1);
        }

        final byte[] result = chunk.toByteArray();

        // The header counts are stored as single bytes, so values above 255 do not fit.
        result[0] = 1;
        result[1] = (byte) xDivCount;
        result[2] = (byte) yDivCount;
        result[3] = (byte) divs;


        // Must run after toByteArray, since it writes padding into the finished array rather than
        // the stream.
        computeNinePatchRegions(img, result);

        return result;
    }
}
