package cn.tellarel.live.info;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.tellarel.proto.Article;
import cn.tellarel.proto.Document;
import cn.tellarel.utils.ResourceUtils;

public final class ChannelInfoView {
  private View root;

  private TextView stationIdText;
  private TextView stationNameText;
  private TextView showInfoText;

  public ChannelInfoView(Activity activity) {
    this.root = activity.findViewById(ResourceUtils.getViewId(activity, "liveChannelInfo"));
    this.stationIdText = (TextView)activity.findViewById(
        ResourceUtils.getViewId(activity, "channelInfo_StationId"));
    this.stationNameText = (TextView)activity.findViewById(
        ResourceUtils.getViewId(activity, "channelInfo_StationName"));
    this.showInfoText = (TextView)activity.findViewById(
        ResourceUtils.getViewId(activity, "channnelInfo_ShowInfo"));
  }

  public final void hide() {
    this.root.clearAnimation();
    this.root.setVisibility(View.GONE);
  }

  public final void showStation(Document station) {
    this.root.setVisibility(View.VISIBLE);
    this.stationIdText.setText(String.valueOf(station.getRevision()));
    this.stationNameText.setText(station.getTitle());
    int nowInSeconds = (int)(System.currentTimeMillis() / 1000);
    if(station.getSectionsCount() == 0) {
      this.showInfoText.setText("没有节目信息");
    } else {
      int currentIndex = 0;

      for(int i = 0; i < station.getSectionsCount(); ++i) {
        Article article = station.getSections(i);
        int start = article.getViews();
        int end = article.getLikes();
        if(start <= nowInSeconds && end >= nowInSeconds) {
          currentIndex =  i;
        }
      }

      this.showInfoText.setText(station.getSections(currentIndex).getCategory());
    }
  }
}
