/*
 * Recolors an episode number cell on focus change: focus gives the unselected color, and on losing
 * focus the cell gets the selected color back only if the number it shows equals the panel's
 * committed index.
 */
package cn.tellarel.ui.adapter;

import android.view.View;
import android.widget.TextView;

final class EpisodeNumberFocusListener implements android.view.View.OnFocusChangeListener {

    final EpisodePanel panel;

    EpisodeNumberFocusListener(EpisodePanel episodepanel)
    {
        panel = episodepanel;
       
    }

    public final void onFocusChange(View view, boolean hasFocus)
    {
        TextView textview;
        textview = (TextView)view;
        if(hasFocus)
            EpisodePanel.setSelectedTextColor(textview, false);
        else if(Integer.parseInt(textview.getText().toString()) == panel.getIndex())
            EpisodePanel.setSelectedTextColor(textview, true);
    }
}
