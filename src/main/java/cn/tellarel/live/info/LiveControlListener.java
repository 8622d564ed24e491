package cn.tellarel.live.info;

import cn.tellarel.proto.Document;

public interface LiveControlListener {
  void onChannelSelected(Document channel);
}
