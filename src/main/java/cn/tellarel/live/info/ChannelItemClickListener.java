package cn.tellarel.live.info;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.tellarel.proto.Document;
import cn.tellarel.utils.ResourceUtils;

final class ChannelItemClickListener implements AdapterView.OnItemClickListener {
  final ChannelListView panel;

  ChannelItemClickListener(ChannelListView panel) {
    this.panel = panel;
  }

  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    Document channel = this.panel.adapter.getChannel(position);
    if(this.panel.adapter.isChannelEnabled(position)) {
      this.panel.hidePanel();
      this.panel.channelSelectCallback.onChannelSelected(channel);
    }else{
      if(this.panel.toast == null) {

        View layout = View.inflate(panel.activity, ResourceUtils.getLayoutId(panel.activity,"no_resource_toast_layout"),null);
        this.panel.toast = new Toast(this.panel.activity);
        this.panel.toast.setDuration(Toast.LENGTH_LONG);
        this.panel.toast.setGravity(Gravity.CENTER, 0, 0);
        this.panel.toast.setView( layout);
      }
      this.panel.toast.show();
    }
  }
}
