/*
 * Swaps backgrounds for the slot showing the committed source: the menu drawable while focused and
 * a translucent color otherwise. SourcePanel attaches it only to that slot.
 */
package cn.tellarel.ui.adapter;

import android.view.View;

import cn.tellarel.utils.ResourceUtils;

final class SourceFocusListener implements android.view.View.OnFocusChangeListener {

    final SourceHolder holder;
    final SourcePanel panel;

    SourceFocusListener(SourcePanel sourcepanel, SourceHolder sourceholder)
    {
        panel = sourcepanel;
        holder = sourceholder;
    }

    public final void onFocusChange(View view, boolean hasFocus)
    {
        if(hasFocus)
            holder.view.setBackgroundResource(ResourceUtils.getDrawableId(panel.activity, "btn_mi_menu"));
        else
            holder.view.setBackgroundColor(0x22ffffff);
    }
}
