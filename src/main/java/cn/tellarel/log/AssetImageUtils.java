/*
 * Loads images from the app's assets: loadNinePatchAsset decodes a nine-patch asset, builds its
 * chunk with NinePatchUtils and draws it stretched onto a new bitmap of the requested size, while
 * loadDrawableAsset returns a plain Drawable. formatDuration turns milliseconds into "HH:MM:SS".
 */
package cn.tellarel.log;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import cn.tellarel.utils.NinePatchUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public final class AssetImageUtils {

    public static Bitmap loadNinePatchAsset(Context ctx, String assetPath,
            int width, int height) {
        // The output bitmap is made before anything can fail, so on any exception it is still
        // returned, transparent and at the requested size.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        try {
            InputStream is = ctx.getAssets().open(assetPath);
            Bitmap src = BitmapFactory.decodeStream(is);
            is.close();

            byte[] chunk = NinePatchUtils.createNinePatchChunk(src);
            Bitmap ninePatch;
            if (NinePatch.isNinePatchChunk(chunk)) {
                // strip the 1px nine-patch marker border and attach the chunk
                ninePatch = Bitmap
                        .createBitmap(src, 1, 1, src.getWidth() - 2, src.getHeight() - 2);
                src.recycle();
                // Reflection writes the chunk into the bitmap's private field so that
                // getNinePatchChunk below returns it.
                Field field = ninePatch.getClass().getDeclaredField("mNinePatchChunk");
                field.setAccessible(true);
                field.set(ninePatch, chunk);
            } else {
                ninePatch = src;
            }

            NinePatchDrawable dr;
            // Without a chunk the drawable gets empty padding; otherwise NinePatchUtils fills the
            // padding from the chunk.
            if (ninePatch.getNinePatchChunk() == null) {
                dr = new NinePatchDrawable(ctx.getResources(), ninePatch,
                        ninePatch.getNinePatchChunk(), new Rect(), null);
            } else {
                Rect padding = new Rect();
                NinePatchUtils.readPadding(ninePatch.getNinePatchChunk(), padding);
                dr = new NinePatchDrawable(ctx.getResources(), ninePatch,
                        ninePatch.getNinePatchChunk(), padding, null);
            }
            dr.setBounds(0, 0, width, height);
            dr.draw(canvas);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public static Drawable loadDrawableAsset(Context ctx, String assetPath) {
        Drawable drawable = null;
        try {
            InputStream is = ctx.getAssets().open(assetPath);
            // Returns null if the asset can't be opened or decoded; assetPath is passed as the
            // source name.
            drawable = Drawable.createFromStream(is, assetPath);

            is.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return drawable;
    }

    public static String formatDuration(float duration) {
        if (duration <= 0) {
            duration = 0;
        }
        duration = duration / 1000;

        // The cast applies before dividing, so fractional seconds are dropped: 3,723,500 ms gives
        // 3723 s and "01:02:03". Unlike AppUtils.formatTime, hours are always shown.
        int hours = (int) duration / 3600;
        int minutes = (int) duration / 60 - hours * 60;
        int seconds = (int) duration % 60;
        return zeroPad(hours) + ":" + zeroPad(minutes) + ":" + zeroPad(seconds);
    }

    private static String zeroPad(int i) {
        return String.format("%02d", i);
    }

}
