package cn.tellarel.live.info;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.cloudbox.LiveActivity;
import cn.tellarel.cloudbox.LiveHandleType;
import cn.tellarel.log.AppUtils;
import cn.tellarel.proto.CatalogPage;
import cn.tellarel.proto.Document;
import cn.tellarel.ui.adapter.LiveChannelStationAdapter;
import cn.tellarel.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public final class ChannelListView {
  Activity activity;
  private List<Document> stations;
  LoadingIndicator systemTimeView;
  ChannelInfoView channelInfoView;
  LiveControlListener channelSelectCallback;
  private LiveEventListener dismissListener;

  private int lastSelected = -1;
  private ArrayList<ArrayList<Boolean>> selectionStates = new ArrayList<>();
  private AnimatorListenerAdapter startAnimListener = new ChannelPanelStartListener(this);
  private AnimatorListenerAdapter hideAnimListener = new ChannelPanelCloseListener(this);
  private AnimatorListenerAdapter noopAnimListener = new ChannelPanelEmptyListener(this);
  private AnimatorListenerAdapter closeAnimListener = new ChannelPanelSwitchListener(this);
  private AdapterView.OnItemClickListener itemClickListener = new ChannelItemClickListener(this);
  private AdapterView.OnItemSelectedListener itemSelectListener = new ChannelItemSelectListener(this);

  ViewGroup popLayout;
  private ListView channelList;
  private TextView typeText;
  private List<CatalogPage> groups;
  private int typeIndex;
  private View channelInfoLayout;

  private ImageView arrowLeft;
  private ImageView arrowRight;
  LiveChannelStationAdapter adapter;

  Toast toast;

  public ChannelListView(Activity activity, List<Document> stations, LoadingIndicator systemTimeView, ChannelInfoView channelInfoView) {
    this.activity = activity;
    this.stations = stations;
    if(activity instanceof LiveControlListener) {
      this.channelSelectCallback = (LiveControlListener)activity;
    }

    if(activity instanceof LiveEventListener) {
      this.dismissListener = (LiveEventListener)activity;
    }

    this.systemTimeView = systemTimeView;
    this.channelInfoView = channelInfoView;
    this.channelInfoLayout = this.activity.findViewById(
        ResourceUtils.getViewId(this.activity, "linChannelInfo"));

    this.popLayout = (ViewGroup)this.activity.findViewById(ResourceUtils.getViewId(this.activity, "popLayout"));
    this.channelList = (ListView)this.activity.findViewById(ResourceUtils.getViewId(this.activity, "channelList"));
    if(1 ==Cloudbox.WHT_MIHOME) {
      this.channelList.setSelector( ResourceUtils.getDrawableId(this.activity, "mi_channel_station_item_selector"));
    }

    this.channelList.setVerticalScrollBarEnabled(false);
    this.channelList.setFocusable(true);
    this.channelList.setOnItemClickListener(this.itemClickListener);
    this.channelList.setOnItemSelectedListener(this.itemSelectListener);
    this.typeText = (TextView)this.activity.findViewById(ResourceUtils.getViewId(this.activity, "selectedType"));
    this.arrowLeft = (ImageView)this.activity.findViewById(ResourceUtils.getViewId(this.activity, "ivTypeArrowLeft"));
    this.arrowRight = (ImageView)this.activity.findViewById(ResourceUtils.getViewId(this.activity, "ivTypeArrowRight"));

    this.adapter = new LiveChannelStationAdapter(activity);
    this.groups = ((LiveActivity)activity).groups;
    this.buildSelectionStates();
  }

  private int toPixels(float size) {

    return ( 500.0F == size?(int)this.activity.getResources().getDimension(ResourceUtils.getDimenId(this.activity, "dip_500")):
            60.0F == size?(int)this.activity.getResources().getDimension(ResourceUtils.getDimenId(this.activity, "dip_60")):
                    380.0F == size?(int)this.activity.getResources().getDimension(ResourceUtils.getDimenId(this.activity, "dip_380")):(int)size);
  }

  private static void slideView(View view, long duration, float from, float to, AnimatorListenerAdapter animatorListenerAdapter) {
    view.setVisibility(View.VISIBLE);
    AnimatorSet set = new AnimatorSet();
    set.setTarget(view);
    set.play(ObjectAnimator.ofFloat(view, "translationX", new float[]{from, to}));
    set.setDuration(duration);
    set.setInterpolator(new DecelerateInterpolator());
    if(animatorListenerAdapter != null) {
      set.addListener(animatorListenerAdapter);
    }

    set.start();
  }

  private void buildSelectionStates() {
    if(this.groups != null && this.groups.size() > 0) {
      this.selectionStates.clear();
      int groupCount = this.groups.size();

      for(int groupIndex = 0; groupIndex < groupCount; ++groupIndex) {
        ArrayList<Boolean> states = new ArrayList<>();
        CatalogPage group = this.groups.get(groupIndex);
        int itemCount = group.getItemsList().size();

        for(int itemIndex = 0; itemIndex < itemCount; ++itemIndex) {
          states.add(AppUtils.hasRequiredSource(group.getItemsList().get(itemIndex)));
        }

        this.selectionStates.add(states);
      }
    }

  }

  private void refreshList() {
    this.adapter.setChannels(this.stations, this.selectionStates.get(this.typeIndex));
    if(this.stations.size() > 0) {
      this.channelList.setSelection(0);
    }

  }

  void updateTypeLabel() {
    this.typeText.setText(this.groups.get(this.typeIndex).getHeader().getName());
  }

  private void switchGroup() {
    int type = this.groups.get(this.typeIndex).getHeader().getNumber();
    this.stations = ((LiveActivity)this.activity).groupsById.get(type);
    this.refreshList();
    this.updateTypeLabel();
  }

  public final void hidePanel() {
    LiveActivity.handleState = LiveHandleType.ACTIVITY_HANDLE;
    slideView(this.popLayout, 500L,this.toPixels(60.0F) * -1, this.toPixels(380.0F) * -1, this.hideAnimListener);
    this.dismissListener.dismiss();
  }

  public final boolean isSelectable(int index) {
    return this.selectionStates.get(0).get(index).booleanValue();
  }

  public final boolean handleKey(int keyCode) {
    switch(keyCode) {
      case 2001:
        this.typeIndex = (this.typeIndex - 1 + this.groups.size()) % this.groups.size();
        this.switchGroup();
        return true;
      case 2002:
        this.typeIndex = (this.typeIndex + 1 + this.groups.size()) % this.groups.size();
        this.switchGroup();
        return true;
      case 2005:
        LiveActivity.handleState = LiveHandleType.ACTIVITY_HANDLE;
        this.hidePanel();

        ((LiveActivity)this.activity).hideProgramPanel();
        return true;
      default:
        return true;
    }
  }

  public final void showAt(int position) {
    LiveActivity.handleState = LiveHandleType.CHANNLE_VIEW_HANDLE;
    this.stations = ((LiveActivity)this.activity).channels;
    this.typeIndex = 0;
    this.refreshList();
    this.channelList.setAdapter(this.adapter);
    this.channelList.setFocusable(true);
    this.channelList.requestFocus();
    this.channelList.setSelection(position);
    this.updateTypeLabel();
    slideView(this.popLayout, 500L, this.toPixels(380.0F) * -1, 0.0F, null);
  }

}
