/*
 * Callbacks the hosting activity implements to hear that the menu closed or the proportion
 * changed.
 */
package cn.tellarel.live.info;

public interface MenuEventListener {
    public void onMenuClosed();
    public void onProportionChanged(int proportion);
}
