/*
 * Small working replacement of afinal's HTTP client over HttpURLConnection: GET and a form POST, each on its own
 * thread, the reply body (gunzipped when gzip) handed to the callback as a String on the main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class FinalHttp {
	private final Map<String, String> headers = new LinkedHashMap<String, String>();

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public <T> void get(String url, AjaxCallBack<T> callBack) {
		send(url, null, callBack);
	}

	public <T> void post(String url, AjaxParams params, AjaxCallBack<T> callBack) {
		send(url, params.toString(), callBack);
	}

	private <T> void send(final String url, final String form, final AjaxCallBack<T> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		if (callBack != null) {
			callBack.onStart();
		}
		new Thread() {
			@Override
			public void run() {
				int code = 0;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					for (Map.Entry<String, String> h : headers.entrySet()) {
						conn.setRequestProperty(h.getKey(), h.getValue());
					}
					if (form != null) {
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						OutputStream out = conn.getOutputStream();
						out.write(form.getBytes("UTF-8"));
						out.close();
					}
					code = conn.getResponseCode();
					if (code >= 300) {
						throw new java.io.IOException("HTTP " + code);
					}
					InputStream in = conn.getInputStream();
					if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
						in = new GZIPInputStream(in);
					}
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) > 0;) {
						body.write(buf, 0, n);
					}
					in.close();
					final String text = body.toString("UTF-8");
					main.post(new Runnable() {
						@Override
						@SuppressWarnings("unchecked")
						public void run() {
							if (callBack != null) {
								callBack.onSuccess((T) text);
							}
						}
					});
				} catch (final Exception e) {
					final int errorNo = code;
					main.post(new Runnable() {
						@Override
						public void run() {
							if (callBack != null) {
								callBack.onFailure(e, errorNo, e.getMessage());
							}
						}
					});
				}
			}
		}.start();
	}
}
