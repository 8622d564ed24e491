/*
 * Holds the shared state of a key-driven list panel: the committed item's index, an active flag,
 * the root view, and listeners for hiding and item selection. Subclasses call setView from their
 * constructor and turn key codes into moves in handleKey. close clears the active flag and
 * notifies the hide listener, while deactivate clears it silently.
 */
package cn.tellarel.ui.adapter;

import android.view.View;

public abstract class BasePanel {
	private int index;
	private boolean active;
	protected OnHideListener hideListener;
	protected OnItemSelectListener itemSelectListener;
	protected View view;
	
	public void activate()
    {
        active = true;
    }

	public abstract void handleKey(int i);

	protected final void setView(View view)
    {
        this.view = view;
    }

	public final void setOnHideListener(OnHideListener onhidelistener)
    {
        hideListener = onhidelistener;
    }

	public final void setOnItemSelectListener(OnItemSelectListener onitemselectlistener)
    {
        itemSelectListener = onitemselectlistener;
    }

	public abstract void setData(Object obj);

	public void showView()
    {
        // Does nothing until a subclass has passed a view to setView.
        if(view != null)
            view.setVisibility(View.VISIBLE);
    }

	public final void setIndex(int index) {
		this.index = index;
	}

	protected void close() {
		active = false;
		if (hideListener != null)
			hideListener.onHidden();
	}

	public final boolean isActive() {
		return active;
	}

	public final void deactivate() {
		active = false;
	}

	public final void hideView() {
		if (view != null)
			view.setVisibility(View.GONE);
	}

	public final int getIndex() {
		return index;
	}

}
