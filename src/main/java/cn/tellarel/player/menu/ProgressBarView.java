/*
 * Draws the playback progress bar from nine-patch assets. It has a play bar for the current
 * position, a seek bar spanning from that position to a seek target, a time bubble over the
 * target, and current and remaining time texts. All positions come from dimension resources: the
 * track is dip_884 wide with dip_4 padding at each end. setSeekProgress reads the play bar's width
 * to place the seek bar, so setPlayProgress should have run first. The constructor hides the seek
 * bar and bubble, and setControlsVisibility brings them back, placed at the play position.
 */
package cn.tellarel.player.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tellarel.log.AppUtils;
import cn.tellarel.log.AssetImageUtils;
import cn.tellarel.utils.ResourceUtils;

public final class ProgressBarView {
	private Context context;
	private ImageView progressBackground;
	private ImageView progressFrame;
	private ImageView playProgress;
	private ImageView seekProgress;
	private TextView leftDurationText;
	private TextView currentDurationText;
	private ImageView seekTimeImage;
	private RelativeLayout rootLayout;
	private int seekTimeWidth = 120;
	private TextView seekTimeText;
	private int seekTimeHeight = 16;
	
	
	/**
	 * context must be an Activity. The background is sized dip_1120 by dip_52 and the frame
	 * dip_884 by dip_16, the same length that the progress math uses.
	 */
	public ProgressBarView(Context context, int viewId) {
		this.context = context;
		this.rootLayout = (RelativeLayout)((Activity)this.context).findViewById(viewId);
		this.progressBackground = (ImageView)this.rootLayout.findViewById(ResourceUtils.getViewId(this.context, "progressBackground"));
		this.progressFrame = (ImageView)this.rootLayout.findViewById(ResourceUtils.getViewId(this.context, "progressFrame"));
		this.playProgress = (ImageView)this.rootLayout.findViewById(ResourceUtils.getViewId(this.context, "playProgress"));
		this.seekProgress = (ImageView)this.rootLayout.findViewById(ResourceUtils.getViewId(this.context, "seekProgress"));
		this.seekTimeImage = (ImageView)this.rootLayout.findViewById(ResourceUtils.getViewId(this.context, "seekTimeImageView"));
		this.seekTimeText = (TextView)this.rootLayout.findViewById(ResourceUtils.getViewId(this.context, "seekTimeTextView"));
		this.currentDurationText = (TextView)this.rootLayout.findViewById(ResourceUtils.getViewId(this.context, "curDuration"));
		this.leftDurationText = (TextView)this.rootLayout.findViewById(ResourceUtils.getViewId(this.context, "leftDuration"));
		Bitmap bgBitmap = AssetImageUtils.loadNinePatchAsset(this.context, "v2/movieplaybg/progress_bar_bg.9.png",
				(int)this.context.getResources().getDimension(ResourceUtils.getDimenId(this.context, "dip_1120")), (int)this.context.getResources().getDimension(ResourceUtils.getDimenId(this.context, "dip_52")));
		this.progressBackground.setImageBitmap(bgBitmap);
		Bitmap frameBitmap = AssetImageUtils.loadNinePatchAsset(this.context, "v2/movieplaybg/progress_bar_frame.9.png", (int)this.context.getResources().getDimension(ResourceUtils.getDimenId(this.context, "dip_884")),
				(int)this.context.getResources().getDimension(ResourceUtils.getDimenId(this.context, "dip_16")));
		this.progressFrame.setImageBitmap(frameBitmap);
		this.currentDurationText.setText("00:00:00");
		this.leftDurationText.setText("00:00:00");
		Drawable timeBackground = AssetImageUtils.loadDrawableAsset(this.context, "v2/movieplaybg/time_bg.png");
		this.seekTimeImage.setBackgroundDrawable(timeBackground);
		this.seekTimeText.setText("00:00:00");
		// Called with GONE, so the branch that repositions the bubble is skipped here.
		setControlsVisibility(View.GONE);
	}
	
	/**
	 * percentage is a pixel offset along the track, not a fraction, and it is added to dip_120 to
	 * place the bubble.
	 */
	private void updateSeekTime(int duration, float percentage) {
		String durationString = AppUtils.formatTime(duration);
		float dp_120 = this.context.getResources().getDimension(ResourceUtils.getDimenId(this.context, "dip_120"));
		float textSize = this.context.getResources().getDimension(ResourceUtils.getDimenId(this.context, "sp_20"));
		
		RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams)seekTimeImage.getLayoutParams();
		imageParams.leftMargin = (int)dp_120 + (int)percentage;
		seekTimeImage.setLayoutParams(imageParams);
		seekTimeText.setText(durationString);
		
		RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams)seekTimeText.getLayoutParams();
		float textWidth = AppUtils.measureTextWidth(durationString, (int)textSize);
		// Centres the text over the bubble: a 120-wide bubble with 80-wide text gives a halfDiff
		// of 20, so the text starts 20 px right of the bubble.
		int halfDiff = (imageParams.width-(int)textWidth)/2;
		textParams.leftMargin = imageParams.leftMargin + halfDiff;
		seekTimeText.setLayoutParams(textParams);
		
	}
	/**
	 * Waits one second, then fades the whole bar from opaque to transparent over one second.
	 * fillAfter keeps it transparent until the animation is cleared, for example by
	 * setSeekProgress.
	 */
	public final void fadeOut() {
		this.rootLayout.clearAnimation();
		AlphaAnimation animation = new AlphaAnimation(1f,0f);
		animation.setDuration(1000);
		animation.setStartOffset(1000);
		animation.setFillAfter(true);
		this.rootLayout.setAnimation(animation);
		animation.startNow();
	
	}
	public final void setPlayProgress(float currentSeparated) {
		float separate = 1.0f;
		float current = 0f;
		int length = (int)context.getResources().getDimension(ResourceUtils.getDimenId(context, "dip_884"));
		int seekBegin = (int)context.getResources().getDimension(ResourceUtils.getDimenId(context, "dip_118"));
		int seekPadding = (int)context.getResources().getDimension(ResourceUtils.getDimenId(context, "dip_4"));
		int seekProgressHeight = (int)context.getResources().getDimension(ResourceUtils.getDimenId(context, "dip_8"));
		// Clamps the fraction to the range 0 to 1, so -0.2 draws as 0 and 1.3 draws as 1.
		current = currentSeparated < 0f ? current : currentSeparated;
		current = current > 1f ? separate : current;
		float progressLength = (float)(length-seekPadding*2);
		// With the sample sizes in px, length 884 and padding 4 give an 876-px track, so 0.25
		// gives a width of 219.
		int width = (int)(current*progressLength);
		// Widths at or below the padding draw nothing and store width 0, which setSeekProgress
		// then reads as the start position.
		if (width > seekPadding) {
			Bitmap seekBitmap = AssetImageUtils.loadNinePatchAsset(context, "v2/movieplaybg/progress_bar.9.png", width, seekProgressHeight);
			playProgress.setImageBitmap(seekBitmap);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)playProgress.getLayoutParams();
			params.width = width;
			params.height = seekProgressHeight;
			// Both branches start the bar at seekBegin plus padding, 118 + 4 = 122, so the seek
			// bar placed from this margin lines up with it.
			params.leftMargin = seekBegin+seekPadding;
			playProgress.setLayoutParams(params);
			this.rootLayout.bringChildToFront(playProgress);
		} else {
			playProgress.setImageDrawable(null);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)playProgress.getLayoutParams();
			params.width = 0;
			params.height = seekProgressHeight;
			params.leftMargin = seekBegin+seekPadding;
			playProgress.setLayoutParams(params);
			this.rootLayout.bringChildToFront(playProgress);
		}
		
	}
	/**
	 * setControlsVisibility parses this text back with AppUtils.parseDuration, so the two formats
	 * have to match.
	 */
	public final void setCurrentDuration(int duration) {
		String timeString = AssetImageUtils.formatDuration(duration);
		currentDurationText.setText(timeString);
	}
	public final void setSeekProgress(int duration, float currentSeparated) {
		float separate = 1.0f;
		float current = 0f;
		// Clearing the animation cancels any pending fadeOut, so the bar stays visible while
		// seeking.
		this.rootLayout.clearAnimation();
		int length = (int)context.getResources().getDimension(ResourceUtils.getDimenId(context, "dip_884"));
		int seekPadding = (int)context.getResources().getDimension(ResourceUtils.getDimenId(context, "dip_4"));
		int seekProgressHeight = (int)context.getResources().getDimension(ResourceUtils.getDimenId(context, "dip_8"));
		current = currentSeparated < 0f ? current : currentSeparated;
		current = current > 1f ? separate : current;
		int progressLength = (int)((current)*(float)(length-seekPadding*2));
		setControlsVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)playProgress.getLayoutParams();
	    // The play bar's current width is the position the seek bar measures from.
	    int beginLength = params.width;
	    int threshold = seekPadding;
	    
	    int seekWidth = Math.abs(progressLength - beginLength);
	    // Seeking forward, the play bar is drawn on top. The seek bar starts up to one padding
	    // before the play bar's end so the two join: begin 200 and target 438 give begin 196 and
	    // width 242.
	    if (progressLength >= beginLength) {
	    	this.rootLayout.bringChildToFront(playProgress);
	    	if (seekWidth>0) {
	    		int overlap = beginLength<=threshold ? beginLength : threshold;
	    		beginLength -=overlap;
	    		seekWidth += overlap;
	    	}
	    } else {
	    	this.rootLayout.bringChildToFront(seekProgress);
	    	if (seekWidth > 0) {
	    		int overlap =progressLength<=threshold ? progressLength : threshold;
	    		seekWidth += overlap;
	    		beginLength = progressLength - overlap;
	    	} else {
	    		beginLength = progressLength;
	    		
	    	}
	    }
	    // A seek bar no wider than the padding is cleared instead of drawn.
	    if (seekWidth > threshold) {
			Bitmap seekBitmap = AssetImageUtils.loadNinePatchAsset(context, "v2/movieplaybg/seek_bar_back.9.png", seekWidth, seekProgressHeight);
			seekProgress.setImageBitmap(seekBitmap);
			RelativeLayout.LayoutParams seekParams = (RelativeLayout.LayoutParams)seekProgress.getLayoutParams();
			seekParams.width = seekWidth;
			seekParams.height = seekProgressHeight;
			seekParams.leftMargin = params.leftMargin+beginLength;
			seekProgress.setLayoutParams(seekParams);
		} else {
			seekProgress.setImageDrawable(null);
		}
	    // Passes the target's pixel offset, so the bubble follows the seek position.
	    updateSeekTime(duration, progressLength);
		
	}
	public final void setLeftDuration(int duration) {
		String timeString = AssetImageUtils.formatDuration(duration);
		leftDurationText.setText(timeString);
	}
	/**
	 * Only GONE also hides the seek controls; VISIBLE and INVISIBLE leave them as they are.
	 */
	public final void setVisibility(int visibility) {
		if (visibility == View.GONE) {
			setControlsVisibility(visibility);
		}
		this.rootLayout.setVisibility(visibility);
	}
	public final void setControlsVisibility(int visibility) {
		// When the controls reappear after being hidden, the bubble is repositioned from the
		// current time text and play bar width. The old seek image is cleared so no stale seek
		// range shows.
		if (visibility == View.VISIBLE && seekTimeImage.getVisibility() == View.GONE) {
			String timeString = ""+currentDurationText.getText();
			int duration = AppUtils.parseDuration(timeString);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)playProgress.getLayoutParams();
			int playWidth = params.width;
			updateSeekTime(duration, playWidth);
			seekProgress.setImageDrawable(null);
		}
		seekProgress.setVisibility(visibility);
		seekTimeImage.setVisibility(visibility);
		seekTimeText.setVisibility(visibility);
		
	}
	

}
