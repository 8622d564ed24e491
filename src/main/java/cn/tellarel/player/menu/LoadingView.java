/*
 * Drives a loading indicator built in one of two ways. The Activity constructor only finds the
 * playLoadingView container and its image, for use with hide() and show(). The Context-and-id
 * constructor builds a 24-frame looping animation from assets and starts it at once. hide() and
 * show() use loadingContainer, which only the first constructor sets. setRootVisibility uses
 * rootLayout and backgroundImage, which only the second sets.
 */
package cn.tellarel.player.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tellarel.log.AssetImageUtils;
import cn.tellarel.utils.ResourceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public final class LoadingView {
	Context context;
	RelativeLayout rootLayout;
	private ImageView backgroundImage;
	ImageView animationImage;
	private TextView speedText;
	private TextView progressText;
	private AnimationDrawable frameAnimation;
	private View loadingContainer;
	
	/**
	 * Sets only context, loadingContainer and animationImage; the text views and frameAnimation
	 * stay null.
	 */
	public LoadingView(Activity activity) {
		this.context = activity;
		int viewId = ResourceUtils.getViewId(activity, "playLoadingView");
		this.loadingContainer = activity.findViewById(viewId);
		int animId = ResourceUtils.getViewId(activity, "live_loading_img");
		this.animationImage = (ImageView)activity.findViewById(animId);
	}
	public LoadingView(Context context, int viewId) {
		this.context = context;
		this.rootLayout = (RelativeLayout)((Activity)context).findViewById(viewId);
		this.backgroundImage = (ImageView)rootLayout.findViewById(ResourceUtils.getViewId(context, "imageBg"));
		this.animationImage = (ImageView)rootLayout.findViewById(ResourceUtils.getViewId(context, "animationImageView"));
		this.speedText = (TextView)rootLayout.findViewById(ResourceUtils.getViewId(context, "downloadSpeedView"));
		this.progressText = (TextView)rootLayout.findViewById(ResourceUtils.getViewId(context, "progressView"));
		progressText.setVisibility(View.INVISIBLE);
		// Divides 24 by screen density and rounds, and setTextSize reads the result as sp: at
		// density 2.0, (int)(12 + 0.5) gives 12.
		int speedTextSize = (int)(24/this.context.getResources().getDisplayMetrics().density+0.5f);
		speedText.setTextSize(speedTextSize);
		Bitmap bgBitmap = AssetImageUtils.loadNinePatchAsset(this.context, "v2/movieplaybg/loading_bg.9.png", 200, 200);
		this.backgroundImage.setImageBitmap(bgBitmap);
		if (speedText != null) {
			speedText.setVisibility(View.GONE);
		}
		// Makes the layout's background fully transparent, so the layout must have a background
		// drawable.
		rootLayout.getBackground().setAlpha(0);
		loadFrames();
		frameAnimation.start();
	}
	private void loadFrames() {
		frameAnimation = new AnimationDrawable();
		// Loads loading-01.png to loading-24.png at 50 ms each, so one loop lasts 1.2 s and
		// repeats because setOneShot is false.
		for(int i=1;i<=24;i++) {
			String frameName = String.format(Locale.ENGLISH,  "v2/loading/loading-%02d.png", i);
			InputStream stream = null;
			// An open failure is only logged, and the stream stays null when passed to
			// createFromStream.
			try {
				stream = context.getAssets().open(frameName);
			} catch(IOException e) {
				e.printStackTrace();
			}
			Drawable frame = Drawable.createFromStream(stream, frameName);
			try {
				if (stream != null) stream.close();
			} catch(IOException e) {
				e.printStackTrace();
			}
			frameAnimation.addFrame(frame, 50);
		}
		frameAnimation.setOneShot(false);
		// The animation becomes the image's content, while show() sets the background instead.
		animationImage.setImageDrawable(frameAnimation);
	}
	
	public final void hide(){
		this.loadingContainer.setVisibility(View.GONE);
	}
	/**
	 * Appends the unit to the raw integer: 350 shows "350 kb/s".
	 */
	public final void setSpeedText(int speed) {
		if (speedText != null) {
			speedText.setText(speed + " kb/s");
		}
		
	}
	/**
	 * Sets resId as the image background. When isCurrentLoading is true, the posted starter casts
	 * that background to AnimationDrawable, so resId must then name an animation drawable.
	 */
	public final void show(int resId,boolean isCurrentLoading){
		this.loadingContainer.setVisibility(View.VISIBLE);
		this.animationImage.setBackgroundResource(resId);
		
		if(isCurrentLoading){
			animationImage.post(new LoadingAnimationStarter(this));
		}
	
	}
	/**
	 * Every call also sets the background image's alpha to 0, whatever visibility is passed.
	 */
	public final void setRootVisibility(int visibility) {
		this.rootLayout.setVisibility(visibility);
		this.backgroundImage.setAlpha(0f);
	}
}
