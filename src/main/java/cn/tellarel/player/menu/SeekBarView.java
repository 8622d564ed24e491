/*
 * Draws the custom progress bar, a frame, a play-progress strip, a seek strip and three time
 * labels, all inside one RelativeLayout. The bars are nine-patch asset bitmaps rebuilt at pixel
 * sizes read from dimension resources. setPlayProgress sizes the play strip from a 0..1 fraction
 * of the usable width, which is the 884dip width minus a 4dip inset on each side.
 * updateSeekProgress then reads that strip's width to draw the stretch between the played point
 * and the seek target, and moves the seek time label to the target. setSeekVisible shows or hides
 * the seek strip and its label together.
 */
package cn.tellarel.player.menu;

import static cn.tellarel.utils.ResourceUtils.getDimenId;
import static cn.tellarel.utils.ResourceUtils.getViewId;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tellarel.log.AppUtils;
import cn.tellarel.log.AssetImageUtils;

/**
 * 自定义的播放进度条
 */
public final class SeekBarView {

	/**
	 * The context is also cast to Activity in the constructor, so it has to be an Activity.
	 */
	private Context context;
	private RelativeLayout container;
	private TextView curDuration;
	private TextView leftDuration;
	private TextView seekTime;
	private ImageView playProgress;
	private ImageView seekProgress;
	private ImageView progressFrame;
	
	/**
	 * layout is the view id of the container; every child view is looked up inside that container.
	 */
	public SeekBarView(Context context, int layout) {
		this.context = context;
		Activity activity = (Activity) context;
		container = (RelativeLayout) activity.findViewById(layout);
		progressFrame = (ImageView) container.findViewById(getViewId(activity,"progressFrame"));
		playProgress = (ImageView) container.findViewById(getViewId(activity,"playProgress"));
		seekProgress = (ImageView) container.findViewById(getViewId(activity,"seekProgress"));
		seekTime = (TextView) container.findViewById(getViewId(activity,"seekTimeTextView"));
		curDuration = (TextView) container.findViewById(getViewId(activity,"curDuration"));
		leftDuration = (TextView) container.findViewById(getViewId(activity,"leftDuration"));

		int totalWidth = (int) context.getResources().getDimension(getDimenId(context,"dip_884"));
		int height = (int) context.getResources().getDimension(getDimenId(context,"dip_16"));

		// The frame bitmap is built once here at the full bar size. Only the progress strips are
		// rebuilt later.
		Bitmap frameBitmap = AssetImageUtils.loadNinePatchAsset(context, "v2/movieplaybg/progress_bar_frame.9.png", totalWidth, height);
		progressFrame.setImageBitmap(frameBitmap);
		curDuration.setText("00:00:00");
		leftDuration.setText("00:00:00");
		seekTime.setText("00:00:00");
		// Leaves seekTime GONE, so the first setSeekVisible(VISIBLE) call positions the label from
		// the current time.
		setSeekVisible(View.GONE);
	}

	/**
	 * 更新view的位置
	 */
	private void updateSeekTime(int ms, float seekbarWidth) {

		// The label's left margin is dip_120 minus half of dip_96, plus the given pixel offset. At
		// density 1 that is 120 − 48 = 72 plus the offset.
		String tm = AppUtils.formatTime(ms);

		// 时间文字的起始偏移
		int barWidth = (int) (context.getResources().getDimension(getDimenId(context,"dip_120")) - context.getResources().getDimension(getDimenId(context,"dip_96")) / 2);


		seekTime.setText(tm);
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) seekTime.getLayoutParams();
		param.leftMargin = barWidth + (int) seekbarWidth;
		seekTime.setLayoutParams(param);
	}

	/**
	 * Show seek bar views
	 */
	public final void show() {
		// Only the container's visibility changes; the seek parts keep their own visibility.
		container.setVisibility(View.VISIBLE);
	}

	/**
	 * Update the play progress bar
	 * @param bufferPosition
	 */
	public final void setPlayProgress(float bufferPosition) {

		// progress bar bitmap width
		int progressWidth = (int) context.getResources().getDimension(getDimenId(context,"dip_884"));
		// The strip starts at the dip_118 position plus the 4dip inset. Its width is fraction ×
		// (884dip − 8dip); for example 0.25 at density 1 gives 219 px.
		int progressX = (int) context.getResources().getDimension(getDimenId(context,"dip_118"));
		int progressOffset = (int) context.getResources().getDimension(getDimenId(context,"dip_4"));
		int progressHeight = (int) context.getResources().getDimension(getDimenId(context,"dip_8"));

		// Values outside 0..1 are clamped, so the strip never draws past the frame.
		if (bufferPosition < 0.0f) 
			bufferPosition = 0.0f;
		if (bufferPosition > 1.0f) 
			bufferPosition = 1.0f;
		
		// set the width of progress bar
		int width = (int) ((bufferPosition) * (progressWidth - 2 * progressOffset));

		// A width no larger than the inset would be too narrow for the nine-patch, so the image is
		// cleared and the width set to 0 instead.
		if (width > progressOffset) {
			Bitmap progressBitmap = AssetImageUtils.loadNinePatchAsset(context, "v2/movieplaybg/progress_bar.9.png", width, progressHeight);
			playProgress.setImageBitmap(progressBitmap);
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) playProgress.getLayoutParams();
			param.width = width;
			param.height = progressHeight;
			param.leftMargin = progressOffset + progressX;
			playProgress.setLayoutParams(param);
			container.bringChildToFront(playProgress);
		} else {
			playProgress.setImageDrawable(null);
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) playProgress.getLayoutParams();
			param.width = 0;
			param.height = progressHeight;
			param.leftMargin = progressOffset + progressX;
			playProgress.setLayoutParams(param);
			container.bringChildToFront(playProgress);
		}
	}
    
	/**
	 * Update the current play duration
	 * @param duration
	 */
	public final void setCurDuration(int duration) {
		// The same formatted time is later parsed back by setSeekVisible to place the seek label.
		String val = AssetImageUtils.formatDuration(duration);
		curDuration.setText(val);
	}
	
	/**
	 * Update the seek played time
	 * @param millsecond
	 * @param playerPosition
	 */
	public final void updateSeekProgress(int millsecond, float playerPosition) {
		// Stops any running animation on the container before the seek parts are resized.
		container.clearAnimation();
		// progress bar bitmap width
		int progressWidth = (int) context.getResources().getDimension(getDimenId(context,"dip_884"));
		int progressOffset = (int) context.getResources().getDimension(getDimenId(context,"dip_4"));
		int progressHeight = (int) context.getResources().getDimension(getDimenId(context,"dip_8"));

		if (playerPosition < 0.0f) 
			playerPosition = 0.0f;
		if (playerPosition > 1.0f) 
			playerPosition = 1.0f;

		// The target position in pixels uses the same usable width as the play strip, so the two
		// lengths can be compared directly.
		int seekLength = (int) ((playerPosition) * (progressWidth - 2 * progressOffset));

		setSeekVisible(View.VISIBLE);

		// Making the seek parts visible first can move the label using the current play width,
		// before that width is read below.
		RelativeLayout.LayoutParams playParam = (RelativeLayout.LayoutParams) playProgress.getLayoutParams();

		int left = playParam.width;

		// Example at density 1 with play width 200: a target of 438 gives gap 238, which grows to
		// 242 starting at 196. A target of 100 gives gap 100, which grows to 104 starting at 96.
		// Either way the strips overlap by the 4 px inset.
		int gap = Math.abs(seekLength - left);

		//长度大于当前进度的时候
		if (seekLength >= left) {
			// Seeking forward puts the play strip in front, and the seek strip shows beyond it.
			container.bringChildToFront(playProgress);
			if (gap > 0) {
				if (left <= progressOffset) {
					gap += left;
					left -= left;
				} else {
					left -= progressOffset;
					gap += progressOffset;
				}
			}
		} else {
			// Seeking backward puts the seek strip in front, so it covers the part of the play
			// strip that is past the target.
			container.bringChildToFront(seekProgress);
			if (gap > 0) {
				if (seekLength <= progressOffset) {
					gap += seekLength;
					left = seekLength - seekLength;
				} else {
					gap += progressOffset;
					left = seekLength - progressOffset;
				}
			} else
				left = seekLength;
		}

		// A gap no larger than the inset is not redrawn, so the seek strip keeps its previous
		// image and size.
		if (gap > progressOffset) {
			Bitmap seekBitmap = AssetImageUtils.loadNinePatchAsset(context, "v2/movieplaybg/mi_seek_bar_back.9.png", gap, progressHeight);
			seekProgress.setImageBitmap(seekBitmap);
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) seekProgress.getLayoutParams();
			param.width = gap;
			param.height = progressHeight;
			param.leftMargin = playParam.leftMargin + left;
			seekProgress.setLayoutParams(param);
		}
		// The label follows the target position, not the start of the seek strip.
		updateSeekTime(millsecond, seekLength);
	}

	/**
	 * Update the left duration
	 * @param duration
	 */
	public final void setLeftDuration(int duration) {
		// Text only; the bars are not affected.
		String val = (AssetImageUtils.formatDuration(duration));
		leftDuration.setText(val);
	}

	/**
	 * Set the seek visible
	 * @param visible
	 */
	public final void setSeekVisible(int visible) {
		// Only a change from GONE to VISIBLE re-anchors the label at the current play time and
		// width and clears the old seek image; repeated VISIBLE calls leave them alone.
		if (visible == View.VISIBLE && seekTime.getVisibility() == View.GONE) {
			int time = AppUtils.parseDuration(curDuration.getText()+"");
			RelativeLayout.LayoutParams playParam = (RelativeLayout.LayoutParams) playProgress.getLayoutParams();
			updateSeekTime(time, playParam.width);
			seekProgress.setImageDrawable(null);
		}
		// Any visibility value is applied to both the seek strip and the seek time label.
		seekProgress.setVisibility(visible);
		seekTime.setVisibility(visible);
	}

}
