/*
 * Per-slot cache of one episode cell's root view and its number text.
 */
package cn.tellarel.ui.adapter;

import android.view.View;
import android.widget.TextView;

final class EpisodeHolder {

    View view;
    TextView numberText;
    final EpisodePanel owner;

    EpisodeHolder(EpisodePanel episodepanel)
    {
        owner = episodepanel;
        
    }
}
