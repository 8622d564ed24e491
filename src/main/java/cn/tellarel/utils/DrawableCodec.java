package cn.tellarel.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

// 将图标编码为 PNG 数据
final class DrawableCodec {
	private static ByteArrayOutputStream buffer;

	static void init() {
		buffer = new ByteArrayOutputStream();
	}

	static byte[] toBytes(Drawable drawable) {
		buffer.reset();
		toBitmap(drawable).compress(Bitmap.CompressFormat.PNG, 100, buffer);
		return buffer.toByteArray();
	}

	static Bitmap toBitmap(Drawable drawable) {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
				Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}
}
