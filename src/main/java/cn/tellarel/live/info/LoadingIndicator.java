package cn.tellarel.live.info;

import android.app.Activity;
import android.text.format.Time;
import android.view.View;
import android.widget.TextView;

import cn.tellarel.utils.ResourceUtils;

public final class LoadingIndicator {
  private View systemTimeView;

  private TextView sysTimeText;
  private TextView downSpeedText;
  private int tickCount;

  public LoadingIndicator(Activity activity) {
    this.systemTimeView = activity.findViewById(ResourceUtils.getViewId(activity, "liveSystemTime"));
    this.sysTimeText = (TextView)activity.findViewById(ResourceUtils.getViewId(activity, "sysTime"));
    this.downSpeedText = (TextView)activity.findViewById(ResourceUtils.getViewId(activity, "downSpeed"));
  }

  private static Time currentTime() {
    Time time = new Time();
    time.setToNow();
    return time;
  }

  public final void show() {
    this.sysTimeText.setText(currentTime().format("%k:%M"));
    this.systemTimeView.setVisibility(View.VISIBLE);
  }

  public final void updateSpeed(int kbps) {
    String speed = kbps + " KB/S";
    this.downSpeedText.setText(speed);
    ++this.tickCount;
    if(this.tickCount >= 60) {
      this.sysTimeText.setText(currentTime().format("%k:%M"));
      this.tickCount = 0;
    }
  }

  public final void hide() {
    this.systemTimeView.setVisibility(View.GONE);
  }
}
