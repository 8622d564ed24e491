/*
 * Builds a scrolling recent-updates banner from JSON stored under recent_update in Cocos2dx local
 * storage. The banner is a title followed by an icon and a name per item, filled once by the
 * constructor. After measuring the content, it starts RecentUpdateScroller two seconds later.
 * setVisibility restarts that delay when the banner is shown and stops scrolling when it is
 * hidden. Missing, blank or unparsable data, or an empty list, leaves the container empty and the
 * scroll view's visibility unchanged.
 */
package cn.tellarel.player.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tellarel.bean.RecentUpdateBean;
import cn.tellarel.bean.RecentUpdateItemBean;
import cn.tellarel.log.AppUtils;
import cn.tellarel.log.AssetImageUtils;
import cn.tellarel.utils.ResourceUtils;

import com.google.gson.Gson;

import net.tsz.afinal.FinalBitmap;

import org.cocos2dx.lib.Cocos2dxLocalStorage;

public final class RecentUpdateView {
    private RelativeLayout rootLayout;
	LinearLayout updateContainer;
	private ImageView maskImage;
	private HorizontalScrollView scrollView;
	/**
	 * Bound to the looper of the thread that builds the view, which also runs the scroller.
	 */
	final Handler handler = new Handler();
	private RecentUpdateBean updateBean;
	private LayoutInflater inflater;
	/**
	 * Measured full content width, used by RecentUpdateScroller to decide when to jump back.
	 */
	int scrollWidth;
	private FinalBitmap imageLoader;
	private Context context;
	private Runnable scrollRunnable = new RecentUpdateScroller(this);
	
	public RecentUpdateView(Context context, int viewId,FinalBitmap imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
		 
		// context must be an Activity, since it is cast to find the layout.
		rootLayout = (RelativeLayout)((Activity)context).findViewById(viewId);
		maskImage = (ImageView)this.rootLayout.findViewById(ResourceUtils.getViewId(context, "playMaskImageView"));
		updateContainer = (LinearLayout)this.rootLayout.findViewById(ResourceUtils.getViewId(context, "linRecentUpdate"));
		scrollView = (HorizontalScrollView)this.rootLayout.findViewById(ResourceUtils.getViewId(context, "hsv"));
		Drawable background = AssetImageUtils.loadDrawableAsset(this.context, "v2/movieplaybg/play_tips_bg.png");
		maskImage.setImageDrawable(background);
		maskImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		inflater = LayoutInflater.from(this.context);
		populate();
	}
	private View createItemView(String text) {
		TextView recentTitle = (TextView)inflater.inflate(ResourceUtils.getLayoutId(this.context, "mask_recent_update_textview"), null,false);
		// Each text gets one leading space, so the title "New" becomes " New:" followed by eight
		// spaces.
		recentTitle.setText(" "+text);
		return recentTitle;
	}
	
	
	
	private void populate() {
		byte[] data = Cocos2dxLocalStorage.getByteItem("recent_update");
		String json = "";
		if (data != null && data.length != 0) {
			// Decodes with the platform default charset, which is UTF-8 on Android.
			json = new String(data);
		}
		if (!AppUtils.isNotBlank(json)) {
			return;
		}
		// Any parse exception leaves updateBean null and the banner empty.
		try {
			this.updateBean = new Gson().fromJson(json, RecentUpdateBean.class);
		} catch (Exception e) {
			return;
		}
		if (this.updateBean == null || this.updateBean.list == null || this.updateBean.list.size() <= 0) {
			return;
		}
		if (this.updateBean != null) {
			
			View recentTitle = createItemView(this.updateBean.title+":"+"        ");
			this.updateContainer.addView(recentTitle);
			 for (RecentUpdateItemBean item : this.updateBean.list) {
				 ImageView icon = new ImageView(this.context);
				 // Each item still adds an ImageView without a loader, but its icon stays empty.
				 if (imageLoader != null){
					 imageLoader.display(icon, item.icon);
				 }
				 this.updateContainer.addView(icon);
				 recentTitle = createItemView(item.name + "        ");
				 this.updateContainer.addView(recentTitle);
		        }
			// Both specs are UNSPECIFIED, so the width is the full content width rather than the
			// width clipped to the screen.
			this.updateContainer.measure(0, 0);
	     	this.scrollWidth = this.updateContainer.getMeasuredWidth();
	     	// Posted whatever the root's visibility is; setVisibility removes it before reposting.
	     	handler.postDelayed(scrollRunnable, 2000L);
			scrollView.setVisibility(View.VISIBLE);
			
		}
	}

	public final int getVisibility() {
		return this.rootLayout.getVisibility();
	}
	/**
	 * Removing callbacks before posting keeps a single scroll chain queued; posting twice would
	 * double the scroll speed.
	 */
	public final void setVisibility(int visibility) {
		this.rootLayout.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			 handler.removeCallbacks(scrollRunnable);
			 handler.postDelayed(scrollRunnable, 2000L);
		 } else {
			 handler.removeCallbacks(scrollRunnable);
		 }
		
	}
}
