/*
 * Recolors a definition button on focus change: a focused button takes the unselected color, and a
 * button losing focus gets the selected color back only when its position equals the panel's
 * committed index.
 */
package cn.tellarel.ui.adapter;

import android.view.View;
import android.widget.TextView;

final class DefinitionFocusListener implements android.view.View.OnFocusChangeListener {

    final int position;
    final DefinitionPanel panel;

    DefinitionFocusListener(DefinitionPanel definitionpanel, int i)
    {
        panel = definitionpanel;
        position = i;
    }

    public final void onFocusChange(View view, boolean hasFocus)
    {
        TextView textview;
        textview = (TextView)view;
        if(hasFocus)
            DefinitionPanel.setSelectedTextColor(textview, false);
        else if(position == panel.getIndex())
            DefinitionPanel.setSelectedTextColor(textview, true);
    }
}
