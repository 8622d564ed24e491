/*
 * Per-slot cache of one source cell's root view, logo image and label text, filled by
 * SourcePanel's constructor.
 */
package cn.tellarel.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class SourceHolder {

    View view;
    ImageView logoView;
    TextView nameText;
    final SourcePanel owner;

    SourceHolder(SourcePanel sourcepanel)
    {
        owner = sourcepanel;
       
    }
}
