/*
 * Callback run by BasePanel.close after the panel is marked inactive.
 */
package cn.tellarel.ui.adapter;

public interface OnHideListener {

    public abstract void onHidden();
}
