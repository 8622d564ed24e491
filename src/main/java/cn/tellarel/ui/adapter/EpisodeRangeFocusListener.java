/*
 * Paints a page-range cell in the unselected color when it gains focus; losing focus leaves its
 * color for EpisodePanel to set.
 */
package cn.tellarel.ui.adapter;

import android.view.View;
import android.widget.TextView;

final class EpisodeRangeFocusListener implements android.view.View.OnFocusChangeListener {

	final EpisodePanel panel;

	EpisodeRangeFocusListener(EpisodePanel panel) {
		this.panel = panel;
	}

	public final void onFocusChange(View view, boolean hasFocus) {
		TextView textview;
		textview = (TextView) view;
		if (hasFocus)
			EpisodePanel.setSelectedTextColor(textview, false);
	}
}
