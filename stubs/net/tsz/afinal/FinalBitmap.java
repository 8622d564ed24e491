/*
 * Small working replacement of afinal's image loader: loads a picture from its URL on a worker thread, keeps it in
 * a memory cache and a disk cache folder, and sets it into the ImageView. Loading waits while paused.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalBitmap {
	private final Map<String, Bitmap> memory = new ConcurrentHashMap<String, Bitmap>();
	private final ExecutorService loader = Executors.newSingleThreadExecutor();
	private final List<Runnable> waiting = new ArrayList<Runnable>();
	private File diskDir;
	private boolean paused;

	private FinalBitmap(Context context) {
		diskDir = context.getCacheDir();
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public void configDiskCachePath(String path) {
		diskDir = new File(path);
		diskDir.mkdirs();
	}

	public void display(final ImageView view, final String url) {
		Bitmap cached = url == null ? null : memory.get(url);
		if (cached != null || url == null) {
			view.setImageBitmap(cached);
			return;
		}
		Runnable load = new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap != null) {
					memory.put(url, bitmap);
					view.post(new Runnable() {
						@Override
						public void run() {
							view.setImageBitmap(bitmap);
						}
					});
				}
			}
		};
		synchronized (waiting) {
			if (paused) {
				waiting.add(load);
				return;
			}
		}
		loader.execute(load);
	}

	private Bitmap load(String url) {
		File file = new File(diskDir, Integer.toHexString(url.hashCode()));
		try {
			if (!file.exists()) {
				InputStream in = new URL(url).openStream();
				OutputStream out = new FileOutputStream(file);
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				out.close();
				in.close();
			}
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			file.delete();
			return null;
		}
	}

	public void clear() {
		memory.clear();
	}

	public void onPause() {
		synchronized (waiting) {
			paused = true;
		}
	}

	public void onResume() {
		synchronized (waiting) {
			paused = false;
			for (Runnable load : waiting) {
				loader.execute(load);
			}
			waiting.clear();
		}
	}

	public void onDestroy() {
		loader.shutdownNow();
		memory.clear();
	}
}
