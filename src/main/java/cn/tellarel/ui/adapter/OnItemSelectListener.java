/*
 * Callback that receives the position a panel reports when an item is chosen.
 */
package cn.tellarel.ui.adapter;

public interface OnItemSelectListener {

    public abstract void onItemSelected(int i);
}
