/*
 * Pages a list of media sources through six fixed slots. selectedIndex is the focused source's
 * absolute position, so its page is selectedIndex / 6 and its slot selectedIndex % 6. refreshItems
 * rebinds all six slots whenever the page changes. The committed source, held in the inherited
 * index, gets its own background and focus listener.
 */
package cn.tellarel.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.player.menu.MediaSource;
import cn.tellarel.player.menu.PlayEpisodeData;
import cn.tellarel.utils.ResourceUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public final class SourcePanel extends BasePanel {

	/**
	 * Package-visible so that SourceFocusListener can look up drawables through it.
	 */
	Activity activity;
	private ArrayList<MediaSource> sources;
	private PlayEpisodeData sourceManager;
	private int selectedIndex;
	private LayoutInflater inflater;
	private LinearLayout container;
	private ArrayList<SourceHolder> holders;
	private FinalBitmap imageLoader;

	public SourcePanel(Activity activity, ArrayList<MediaSource> sources, PlayEpisodeData sm, int selectedIndex,
			FinalBitmap il) {
		// Only the committed index comes from the argument; selectedIndex stays 0 until showView
		// copies the index in.
		this.selectedIndex = 0;
		this.activity = activity;
		this.sources = sources;
		setIndex(selectedIndex);
		imageLoader = il;
		sourceManager = sm;
		inflater = LayoutInflater.from(this.activity);
		container = ((LinearLayout) this.activity.findViewById(ResourceUtils.getViewId(this.activity, "linSource")));
		setView(container);
		holders = new ArrayList<SourceHolder>();
		int i = 0;
		do {
			if (i >= 6)
				break;
			SourceHolder sourceholder = new SourceHolder(this);
			android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
			sourceholder.view = inflater
					.inflate(ResourceUtils.getLayoutId(this.activity, "mi_source_item"), null, false);
			sourceholder.logoView = (ImageView) sourceholder.view.findViewById(ResourceUtils.getViewId(this.activity,
					"iv"));
			sourceholder.nameText = (TextView) sourceholder.view.findViewById(ResourceUtils.getViewId(this.activity,
					"tv"));
			container.addView(sourceholder.view, layoutparams);
			holders.add(sourceholder);
			i++;
		} while (true);
		refreshItems();
	}

	private void refreshItems() {
		int i = (sources).size();
		// Example: selectedIndex 7 gives page 1, so slots 0-5 show sources 6-11.
		int j = selectedIndex / 6;
		int k = 0;
		do {
			if (k >= 6)
				break;
			int l = j * 6 + k;
			SourceHolder sourceholder = holders.get(k);
			// Every pass resets each slot's background and listener, so the committed look follows
			// paging instead of sticking to one slot.
			if (l == getIndex()) {
				sourceholder.view.setBackgroundColor(0x22ffffff);
				sourceholder.view.setOnFocusChangeListener(new SourceFocusListener(this, sourceholder));
			} else {
				sourceholder.view.setBackgroundResource(ResourceUtils.getDrawableId(activity, "btn_mi_menu"));
				sourceholder.view.setOnFocusChangeListener(null);
			}
			if (l < i) {
				TextView textview = sourceholder.nameText;
				String s = sources.get(l).id;
				ArrayList<String> arraylist = sourceManager.getDefinitions(s);
				String s1 = "";
				// The label shows the best definition the source offers: "ori" wins over "shd",
				// and neither leaves the label empty.
				if (arraylist.contains("ori"))
					s1 = "支持蓝光";
				else if (arraylist.contains("shd"))
					s1 = "支持超清";
				textview.setText(s1);
				imageLoader.display(sourceholder.logoView,
						sources.get(l).logoUrl);
				sourceholder.view.setVisibility(View.VISIBLE);
			} else {
				// Slots past the end stay in the layout but are hidden; with 8 sources, slots 2-5
				// are hidden on the second page.
				sourceholder.view.setVisibility(View.INVISIBLE);
			}
			k++;
		} while (true);
	}

	private void focusSelected() {
		holders.get(selectedIndex % 6).view.requestFocus();
	}

	@Override
	public final void activate() {
		super.activate();
		holders.get(selectedIndex % 6).view.requestFocus();
	}

	@Override
	public final void handleKey(int keyCode) {
		switch (keyCode) {
		case 2001:
			if (sources != null && sources.size() > 1) {
				Cloudbox.playSound(Cloudbox.SOUND_MOVE);
				// Wrapping from 0 to the last source, or stepping back across a page start,
				// changes the page, so the slots are rebound before focusing.
				if (selectedIndex == 0) {
					selectedIndex = sources.size() - 1;
					refreshItems();
				} else if (selectedIndex % 6 == 0) {
					selectedIndex--;
					refreshItems();
				} else {
					selectedIndex--;
				}
				focusSelected();
			} else {
				Cloudbox.playSound(Cloudbox.SOUND_EDGE);
			}
			break;

		case 2002:
			if (sources != null && sources.size() > 1) {
				Cloudbox.playSound(Cloudbox.SOUND_MOVE);
				// Slot 5 is a page's last slot, so stepping past it or wrapping to 0 needs a
				// rebind.
				if (selectedIndex == sources.size() - 1) {
					selectedIndex = 0;
					refreshItems();
				} else if (selectedIndex % 6 == 5) {
					selectedIndex++;
					refreshItems();
				} else {
					selectedIndex++;
				}
				focusSelected();
			} else {
				Cloudbox.playSound(Cloudbox.SOUND_EDGE);
			}
			break;

		case 2000:
			Cloudbox.playSound(Cloudbox.SOUND_EDGE);
			break;

		case 2003:
			if (itemSelectListener != null) {
				// Reports the absolute source position, not the slot.
				itemSelectListener.onItemSelected(selectedIndex);
			}
			break;
		case 1999:
			close();
			Cloudbox.playSound(Cloudbox.SOUND_MOVE);
			break;
		}
	}

	@Override
	public final void setData(Object obj) {
		// Only the list changes here; the slots show it after the next showView calls
		// refreshItems.
		if (obj != null)
			sources = (ArrayList<MediaSource>) obj;
	}

	@Override
	public final void showView() {
		super.showView();
		// Resets the browse position to the committed source and rebinds its page, so a later
		// activate focuses that source.
		selectedIndex = getIndex();
		refreshItems();
	}

}
