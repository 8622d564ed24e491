/*
 * Drives an on-screen panel describing a live channel. The constructor looks up the panel's text
 * views by resource name and starts the panel hidden. update fills the views from a Document and
 * shows the panel, and fadeOut animates it away. In update, index selects the current section and
 * nextIndex the following one. show and hide only toggle visibility.
 */
package cn.tellarel.live.info;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.proto.Article;
import cn.tellarel.proto.Document;
import cn.tellarel.utils.ResourceUtils;

public final class ShowInfoPanel {
    private TextView stationText;
    private TextView showNameText;
    private TextView stationNameText;
    private TextView nextShowText;
    private TextView periodText;
    View infoView;
	private int baseWidth = 0;

    public ShowInfoPanel(Activity activity) {
        // Views are resolved by string name through ResourceUtils, so the layout must define each
        // of these ids.
        infoView = activity.findViewById(ResourceUtils.getViewId(activity, "showInfo"));
        stationText = (TextView) activity.findViewById(ResourceUtils.getViewId(activity, "station"));
        showNameText = (TextView) activity.findViewById(ResourceUtils.getViewId(activity, "showName"));
        stationNameText = (TextView) activity.findViewById(ResourceUtils.getViewId(activity, "stationName"));
        nextShowText = (TextView) activity.findViewById(ResourceUtils.getViewId(activity, "nextShowName"));
        periodText = (TextView) activity.findViewById(ResourceUtils.getViewId(activity, "period"));
        if (1 == Cloudbox.WHT_MIHOME) { infoView.setBackgroundResource(ResourceUtils.getDrawableId(activity, "mi_live_info_bg")); }
        hide();
    } 
	
    public final void show() {
        infoView.setVisibility(View.VISIBLE);
    } 
	
    public final void update(Document live, int index, int nextIndex) {
		// The panel stays hidden while its texts change and is made visible again at the end.
		hide();
        stationText.setText(live.getRevision() + "");

		if (0 >= live.getSectionsCount()) {
			showNameText.setText("无节目信息");
			nextShowText.setText("");
		} else {
			// An out-of-range index falls back to the first section; for example, index 5 with 3
			// sections shows section 0.
			if ((0 > index) || (index > (live.getSectionsCount() - 1))) {
				index = 0;
			}
			showNameText.setText(live.getSections(index).getCategory());
		}
		showNameText.requestFocus();
		
		String name = live.getTitle();
		// station name text size, scaled against the base width
		int size = 26;
		if (baseWidth > 186) {
			size = 186 / baseWidth * 26;
		}
		stationNameText.setTextSize(size);
		stationNameText.setText(name);

		// The next-show line appears only with two or more sections; exactly one section shows the
		// no-info text, and zero sections leaves the line empty.
		if (live.getSectionsCount() > 1) {
			Article next = live.getSections(nextIndex);
			nextShowText.setText("下一节目:" + next.getCategory());
			// Characters 11 through 15 of the next section's source and content become the start
			// and end of the period; both strings must be at least 16 characters long or substring
			// throws.
			periodText.setText(next.getSource().substring(11, 16) + "-" + next.getContent().substring(11, 16));
		} else {
			String without = "";
			if (live.getSectionsCount() == 1) {
				without = "无节目信息";
			}
			nextShowText.setText(without);
			periodText.setText("");
		}

        // Alpha is reset because a previous fadeOut ends with the panel at 0.
        infoView.setAlpha(1f);
        infoView.setVisibility(View.VISIBLE);
    } 
	
    public final void hide() {
        infoView.setVisibility(View.GONE);
    } 
	
    public final void fadeOut() {
        // No animation runs when the panel is not visible; otherwise a 700 ms decelerating fade
        // takes it from opaque to transparent.
        if (infoView.getVisibility() == View.VISIBLE) {
            AnimatorSet animation = new AnimatorSet();
            animation.setTarget(infoView);
            animation.play(ObjectAnimator.ofFloat(infoView, "alpha", new float[] { 1f, 0f }));
            animation.setDuration(700);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.addListener(new ChannelInfoHideListener(this));
            animation.start();
        }
    } 
}
