/*
 * Forwards surface creation to LiveActivity.onSurfaceReady, so the activity acts only once the
 * surface exists; size changes and surface destruction are ignored.
 */
package cn.tellarel.cloudbox;

import android.view.SurfaceHolder;

final class LiveSurfaceCallback implements SurfaceHolder.Callback {
	final LiveActivity activity;

	LiveSurfaceCallback(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		activity.onSurfaceReady();
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		
	}
}
