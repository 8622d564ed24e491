package cn.tellarel.live.info;

import android.view.View;
import android.widget.AdapterView;

final class ChannelItemSelectListener implements AdapterView.OnItemSelectedListener {
  final ChannelListView panel;

  ChannelItemSelectListener(ChannelListView panel) {
    this.panel = panel;
  }

  @Override
  public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
    this.panel.updateTypeLabel();
  }

  @Override
  public final void onNothingSelected(AdapterView<?> adapterView) {
  }
}
