/*
 * Shows one text button per definition string and moves focus among them with key codes, wrapping
 * at both ends. The committed choice is the inherited index, painted in the selected color.
 * selectedIndex tracks the focused button separately and is what the item-select listener
 * receives.
 */
package cn.tellarel.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.utils.ResourceUtils;

import java.util.ArrayList;

public final class DefinitionPanel extends BasePanel {

	private Activity activity;
	private ArrayList<String> definitions;
	private int selectedIndex;
	private ArrayList<TextView> buttons;
	private LayoutInflater inflater;
	private LinearLayout container;

	public DefinitionPanel(Activity activity, int containerId, ArrayList<String> definitions, int index) {
		this.activity = activity;
		this.definitions = definitions;
		setIndex(index);
		inflater = LayoutInflater.from(this.activity);
		container = ((LinearLayout) this.activity.findViewById(containerId));
		setView(container);
		buildButtons();
	}

	/**
	 * DefinitionFocusListener calls this too; true paints the selected color and false the plain
	 * one.
	 */
	static void setSelectedTextColor(TextView textview, boolean selected) {
		if (selected)
			textview.setTextColor(0xff228af9);
		else
			textview.setTextColor(0xffffffff);
	}

	private void buildButtons() {
		// Clearing the container and the list first lets setData call this again without doubling
		// the buttons.
		container.removeAllViews();
		if (buttons == null)
			buttons = new ArrayList<TextView>();
		else
			buttons.clear();
		for (int i = 0; i < definitions.size(); i++) {
			View view = inflater.inflate(ResourceUtils.getLayoutId(activity, "mi_def_item"), container, false);
			TextView textview = (TextView) view.findViewById(ResourceUtils.getViewId(activity, "tvDefItem"));
			if (i == getIndex())
				setSelectedTextColor(textview, true);
			else
				setSelectedTextColor(textview, false);
			// Each listener keeps its position i so that a button losing focus can compare it with
			// the committed index.
			textview.setOnFocusChangeListener(new DefinitionFocusListener(this, i));
			textview.setText(definitions.get(i));
			buttons.add(textview);
			container.addView(view);
		}

	}

	@Override
	public final void activate() {
		super.activate();
		// Focus always starts on the committed item; an empty list or an index outside it makes
		// get throw.
		selectedIndex = getIndex();
		buttons.get(selectedIndex).requestFocus();
	}

	@Override
	public final void handleKey(int keyCode) {
		switch (keyCode) {
		case 2001:
			// With zero or one definition there is nowhere to move, so only the edge sound plays.
			if (definitions.size() <= 1) {
				Cloudbox.playSound(Cloudbox.SOUND_EDGE);
			} else {
				Cloudbox.playSound(Cloudbox.SOUND_MOVE);
				if (selectedIndex == 0)
					selectedIndex = definitions.size() - 1;
				else
					selectedIndex--;
				buttons.get(selectedIndex).requestFocus();
			}
			break;

		case 2002:
			if (definitions.size() <= 1) {
				Cloudbox.playSound(Cloudbox.SOUND_EDGE);
			} else {
				Cloudbox.playSound(Cloudbox.SOUND_MOVE);
				if (selectedIndex == definitions.size() - 1)
					selectedIndex = 0;
				else
					selectedIndex++;
				buttons.get(selectedIndex).requestFocus();
			}
			break;

		case 2003:
			if (itemSelectListener != null) {
				// setIndex is not called here, so the committed highlight stays where it is until
				// a caller changes the index.
				itemSelectListener.onItemSelected(selectedIndex);
			}
			break;

		case 1999:
			close();
			Cloudbox.playSound(Cloudbox.SOUND_MOVE);
			break;

		case 2000:
			Cloudbox.playSound(Cloudbox.SOUND_EDGE);
			break;
		}
	}

	@Override
	public final void setData(Object obj) {
		if (obj != null)
			definitions = (ArrayList<String>) obj;
		buildButtons();
	}
}
