package cn.tellarel.live.info;

public interface LiveEventListener {
  void dismiss();
}
