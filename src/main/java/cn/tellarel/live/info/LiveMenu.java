/*
 * Drives an on-screen live menu with four tabs: favourites (0), favourite toggle for the current
 * station (1), source list (2) and picture proportion (3). showMenu loads the state for a channel
 * and slides the panel in. onKey moves between tabs, enters and leaves lists and toggles
 * favourites. hideMenu fades the open list out, and its listeners then slide the panel away and
 * report the proportion. Favourites are held in memory in reverse of their stored order, so a
 * newly added station comes first, and are saved as a serialized DocumentList under
 * liveFavCacheList. Every key restarts a timer that closes the menu through AutoHideTask and
 * MenuHandler.
 */
package cn.tellarel.live.info;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.cloudbox.LiveActivity;
import cn.tellarel.cloudbox.LiveHandleType;
import cn.tellarel.proto.Document;
import cn.tellarel.proto.DocumentList;
import cn.tellarel.proto.ItemGroupBuilder;
import cn.tellarel.ui.adapter.LiveChannelStationAdapter;
import cn.tellarel.utils.ResourceUtils;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxLocalStorage;

public final class LiveMenu {

    /**
     * resetAutoHide restarts this delay on every key and on showMenu, so the menu closes 8 s after
     * the last key.
     */
    private static final int MAX_TIME = 8000; //控制面板显示的最长时间
    Activity activity;
    View menuView;

    /**
     * Index of the highlighted tab, mapped to a view by tabForIndex; onKey only steps it within 0
     * to 3.
     */
    int currentTab;
    /**
     * Channel passed to the last showMenu. While it is null, refreshSourceList builds no source
     * rows.
     */
    private Document currentStation;
    /**
     * Favourites in reverse of their stored order. It is null until the first showMenu, which
     * replaces it with the loaded list.
     */
    private List<Document> favourites;
    private boolean isFav = false; //关注状态

    // toast notifier
    private FavToastPanel favNotifier;
    /**
     * Set by hideMenu and cleared by showMenu. ViewHideListener reads it to decide whether a
     * finished list fade-out must also slide the whole menu out.
     */
    boolean closing = false;
    /**
     * False while focus is inside a list. This blocks keys 2001 and 2002 until 1999 leaves the
     * list from its first row.
     */
    private boolean navEnabled;
    /**
     * onKey ignores every key while this is false, but the auto-hide timer is still restarted.
     */
    private boolean keysEnabled;
    /**
     * When true, showMenu reloads favourites from storage and moveTab hands the list to the
     * adapter again. The favourite toggle sets it back to true after each change.
     */
    private boolean favsNotLoaded = true;

    /**
     * A cancelled Timer cannot schedule again, so resetAutoHide always builds a new one. hideMenu
     * cancels it and sets it to null.
     */
    private Timer timer = new Timer();
    TimerTask hideTask;

    private RelativeLayout favouritesTab;
    private RelativeLayout sourceTab;
    private RelativeLayout proportionTab;
    private RelativeLayout favStationTab;
    ListView favList;
    private ListView sourceList;
    ListView proportionList;
    private OptionAdapter proportionAdapter;
    private TextView stationNameText;
    private ImageView favIcon;
    private TextView favText;
    LiveChannelStationAdapter favAdapter;
    OptionAdapter sourceAdapter;

    /**
     * Last proportion index that ProportionHideListener read from storage after the panel slid
     * out.
     */
    int proportion;
    /**
     * This field and menuListener are set only when the activity implements the matching
     * interface; otherwise they stay null.
     */
    LiveControlListener stationListener;
    MenuEventListener menuListener;
    Handler handler = new MenuHandler(this);
    private AdapterView.OnItemClickListener favClickListener = new FavClickListener(this);
    private AdapterView.OnItemSelectedListener proportionSelectListener = new ProportionSelectListener(this);
    private AdapterView.OnItemClickListener proportionClickListener = new ProportionClickListener(this);
    /**
     * Read by ProportionSelectListener. While this is false, the next selection event is swallowed
     * and flips it to true; later events are reported as proportion changes.
     */
    boolean ignoreSelect = true;

    /**
     * Looks up every menu view by resource name, so the activity's layout must already contain
     * them. favList gets its adapter only in showMenu.
     */
    public LiveMenu(Activity activity, FavToastPanel favToastPanel) {
        if (activity instanceof MenuEventListener) {
            menuListener = (MenuEventListener) activity;
        }
        if (activity instanceof LiveControlListener) {
            stationListener = (LiveControlListener) activity;
        }
        favNotifier = favToastPanel;
        this.activity = activity;
        menuView = activity.findViewById(ResourceUtils.getViewId(activity, "menuSetting"));
        favouritesTab = (RelativeLayout) activity.findViewById(ResourceUtils.getViewId(activity, "menuFavourites"));
        sourceTab = (RelativeLayout) activity.findViewById(ResourceUtils.getViewId(activity, "menuSource"));
        proportionTab = (RelativeLayout) activity.findViewById(ResourceUtils.getViewId(activity, "menuProportion"));
        favStationTab = (RelativeLayout) activity.findViewById(ResourceUtils.getViewId(activity, "menuFavStation"));
        proportionList = (ListView) activity.findViewById(ResourceUtils.getViewId(activity, "proportionList"));

        if (1 == Cloudbox.WHT_MIHOME) {
            proportionList.setSelector(ResourceUtils.getDrawableId(activity, "mi_channel_station_item_selector"));
        }
        // Proportion options by index: 0 original size, 1 full-screen stretch, 2 full-screen crop.
        // The stored liveProportionTag holds one of these indexes as text.
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("原始尺寸");
        arrayList.add("全屏拉伸");
        arrayList.add("全屏裁剪");
        proportionAdapter = new OptionAdapter(this, arrayList);
        // The adapter already carries the stored choice when the list first binds to it.
        refreshProportion();
        proportionList.setAdapter(proportionAdapter);
        // From this point, the first selection event in the proportion list is swallowed instead
        // of being reported.
        ignoreSelect = false;
        // The lists start without focus so keys reach onKey. Key 2000 makes the current tab's list
        // focusable.
        proportionList.setFocusable(false);
        proportionList.setOnItemClickListener(proportionClickListener);
        proportionList.setOnItemSelectedListener(proportionSelectListener);

        sourceList = (ListView) activity.findViewById(ResourceUtils.getViewId(activity, "sourceList"));
        // currentStation is still null here, so this call only applies the selector. showMenu
        // rebuilds the rows later.
        refreshSourceList();
        stationNameText = (TextView) activity.findViewById(ResourceUtils.getViewId(activity, "menuStationName"));
        favIcon = (ImageView) activity.findViewById(ResourceUtils.getViewId(activity, "menuFavStatus"));
        favText = (TextView) activity.findViewById(ResourceUtils.getViewId(activity, "menuFavText"));
        favList = (ListView) activity.findViewById(ResourceUtils.getViewId(activity, "favList"));
        if (1 == Cloudbox.WHT_MIHOME) {
            favList.setSelector(ResourceUtils.getDrawableId(activity, "mi_channel_station_item_selector"));
        }
        favList.setVerticalScrollBarEnabled(true);
        favList.setFocusable(false);
        favList.setOnItemClickListener(favClickListener);
        currentTab = 0;
        keysEnabled = true;
        navEnabled = true;
        favAdapter = new LiveChannelStationAdapter(activity);
    }

    /**
     * Clears a tab's highlight. onKey calls it on the old tab before changing currentTab.
     */
    private void setBlankBackground(RelativeLayout relativeLayout) {
        relativeLayout.setBackgroundResource(ResourceUtils.getDrawableId(activity, "blank"));
    }

    /**
     * Cancels any pending auto-hide and schedules a fresh AutoHideTask MAX_TIME ms ahead on a new
     * Timer.
     */
    private void resetAutoHide() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        hideTask = new AutoHideTask(this);
        timer.schedule(hideTask, MAX_TIME);
    }

    /**
     * Runs after currentTab has already changed. It highlights the new tab and swaps the visible
     * list, using key to tell which neighbour was left: 2001 came from the next higher tab, 2002
     * from the next lower one. Example: on tab 2, key 2002 makes currentTab 3, so sourceList fades
     * out over 400 ms and proportionList fades in over 250 ms.
     */
    private void moveTab(int key) {
        RelativeLayout currentView = tabForIndex(currentTab);
        if (1 == Cloudbox.WHT_MIHOME) {
            currentView.setBackgroundResource(ResourceUtils.getDrawableId(activity, "mi_channel_list_selector"));
        } else {
            currentView.setBackgroundResource(ResourceUtils.getColorId(activity, "backgroundColor1"));
        }
        if (currentTab == 0) {
            // After a toggle, the in-memory list is reversed and given to the adapter once, then
            // the flag is cleared.
            if (favsNotLoaded) {
                Collections.reverse(favourites);
                favAdapter.setChannels(favourites, null);
                favsNotLoaded = !favsNotLoaded;
            }
            Log.d("libin", "收藏的个数====" + favourites.size());
            animateHideView(sourceList, 400);
            animateShowView(favList, 300);
        } else if (currentTab == 2) {
            if (key == 2001) {
                animateHideView(proportionList, 300);
            } else if (key == 2002) {
                animateHideView(favList, 400);
                favList.setFocusable(false);
            }
            animateShowView(sourceList, 300);
        } else if (currentTab == 3) {
            if (key == 2002) {
                animateHideView(sourceList, 400);
            }
            animateShowView(proportionList, 250);
        } else if (currentTab == 1) {
            if (key == 2002) {
                animateHideView(favList, 300);
            } else if (key == 2001) {
                animateHideView(sourceList, 300);
            }
        }
    }

    /**
     * Fades the view from opaque to clear while moving translationY from the slide distance back
     * to 0. ViewHideListener then sets the view to GONE and, when the menu is closing, slides the
     * menu out.
     */
    private void animateHideView(View view, long duration) {
        view.setAlpha(1.0f);
        ObjectAnimator bgHideAnim = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        int animDim = getSlideDistance();
        ObjectAnimator slideAnimation = ObjectAnimator.ofFloat(view, "translationY", animDim, 0.0f);
        AnimatorSet animset = new AnimatorSet();
        animset.setTarget(view);
        animset.play(bgHideAnim).with(slideAnimation);
        animset.setDuration(duration);
        animset.setInterpolator(new DecelerateInterpolator());

        animset.addListener(new ViewHideListener(this, view));
        animset.start();
    }

    /**
     * Maps a tab index to its view: 0 favourites, 1 favourite station, 2 source, 3 proportion. Any
     * other index returns null.
     */
    final RelativeLayout tabForIndex(int index) {
        RelativeLayout resultTab = null;
        switch (index) {
            case 0:
                resultTab = favouritesTab;
                break;
            case 1:
                resultTab = favStationTab;
                break;
            case 2:
                resultTab = sourceTab;
                break;
            case 3:
                resultTab = proportionTab;
                break;
        }
        return resultTab;
    }

    /**
     * Highlights the stored proportion and does nothing before the adapter exists. The stored
     * value is decimal text; for example, bytes "2" select row 2, and a missing or empty entry
     * selects row 1.
     */
    final void refreshProportion() {
        if (proportionAdapter != null) {
            byte[] proportionTag = Cocos2dxLocalStorage.getByteItem("liveProportionTag");
            int selectIndex;
            if (proportionTag == null || proportionTag.length <= 0) {
                selectIndex = 1; //默认为全屏拉伸
            } else {
                selectIndex = Integer.valueOf(new String(proportionTag));
            }
            proportionAdapter.setSelectedIndex(selectIndex);
        }
    }

    /**
     * Rebuilds the source list with one row per page title of currentStation and highlights the
     * last source used for that station. Each rebuild makes a new adapter and a new click
     * listener.
     */
    private void refreshSourceList() {
        if (1 == Cloudbox.WHT_MIHOME) {
            sourceList.setSelector(ResourceUtils.getDrawableId(activity, "mi_channel_station_item_selector"));
        }
        ArrayList<String> titleList = new ArrayList<String>();
        if (currentStation != null) {
            int pageCount = currentStation.getPagesCount();
            for (int i = 0; i < pageCount; i++) {
                titleList.add(currentStation.getPages(i).getTitle());
            }
            sourceAdapter = new OptionAdapter(this, titleList);
            sourceList.setAdapter(sourceAdapter);
            // The key joins the station revision with a fixed suffix; for example, revision 42
            // gives "42liveLastSource". The stored value is a page title.
            byte[] lastSource = Cocos2dxLocalStorage.getByteItem(currentStation.getRevision() + "liveLastSource");
            boolean status = false;
            int i = 0;
            if (lastSource != null && lastSource.length > 0) {
                String lastSourceString = new String(lastSource);
                // With duplicate titles, the first matching page wins.
                for (i = 0; i < currentStation.getPagesCount(); i++) {
                    if (currentStation.getPages(i).getTitle().equals(lastSourceString)) {
                        status = true;
                        break;
                    }
                }
            }
            // With no stored title, or no page carrying that title, the first page is highlighted.
            if (!status) {
                i = 0;
            }
            sourceAdapter.setSelectedIndex(i);
            sourceList.setFocusable(false);
            sourceList.setOnItemClickListener(new SourceClickListener(this));
        }
    }

    /**
     * Returns the stored favourites in stored order. A missing, empty or unparsable entry yields
     * an empty list; a parse error is only printed.
     */
    private static ArrayList<Document> loadFavorites() {
        ArrayList<Document> documentArrayList = new ArrayList<Document>();

        byte[] favbytes = Cocos2dxLocalStorage.getByteItem("liveFavCacheList");
        ItemGroupBuilder dlbuilder = DocumentList.newBuilder();
        if (favbytes != null && favbytes.length > 0) {
            try {
                dlbuilder.mergeFrom(favbytes);
                DocumentList newItems = dlbuilder.build();
                documentArrayList.addAll(newItems.getItemsList());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return documentArrayList;
    }

    /**
     * Pixel distance for every slide animation: the dip_80 dimension resource, truncated to int.
     */
    private int getSlideDistance() {
        return (int) activity.getResources().getDimension(ResourceUtils.getDimenId(activity, "dip_80"));
    }

    /**
     * Starts closing. It cancels the auto-hide timer, then fades out the list of the current tab;
     * ViewHideListener slides the panel out afterwards because closing is true. On tab 1 it slides
     * the panel out directly. onMenuClosed fires at once, before any animation finishes.
     */
    public final void hideMenu() {
        closing = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (currentTab == 0) {
            animateHideView(favList, 400);
            favList.clearFocus();
            // Row 0 is selected again so the next entry into the list starts at the top.
            favList.setSelection(0);
            favList.setFocusable(false);
        } else if (currentTab == 2) {
            animateHideView(sourceList, 400);
        } else if (currentTab == 3) {
            proportionList.clearFocus();
            proportionList.setSelection(0);
            // Re-arms the swallow of the next selection event for the following visit to the
            // proportion list.
            ignoreSelect = false;
            proportionList.setFocusable(false);
            animateHideView(proportionList, 300);
        } else {
            slideOutView(menuView);
        }
        // From here the activity, not the menu, handles keys again.
        LiveActivity.handleState = LiveHandleType.ACTIVITY_HANDLE;
        menuListener.onMenuClosed();
    }

    /**
     * Dispatches one key code and restarts the auto-hide timer first. 2001 and 2002 step the tab
     * down or up while navigation is enabled. 2000 enters the current list, and 1999 leaves it
     * when row 0 is selected. 2003 toggles the favourite on tab 1 or closes the menu on tab 2.
     * 2004 and 2005 close the menu.
     */
    public final void onKey(int key) {
        resetAutoHide();
        if (keysEnabled) {
            switch (key) {
                case 2001:
                    // Example: on tab 2 with navigation enabled, 2001 blanks tab 2, sets
                    // currentTab to 1 and lets moveTab fade out sourceList.
                    if (currentTab > 0) {
                        if (navEnabled) {
                            setBlankBackground(tabForIndex(currentTab));
                            currentTab--;
                            moveTab(2001);
                        }
                    }
                    break;
                case 2002:
                    if (currentTab < 3) {
                        if (navEnabled) {
                            setBlankBackground(tabForIndex(currentTab));
                            currentTab++;
                            moveTab(2002);
                        }
                    }
                    break;
                // A list is left only when its selection is row 0. Focus is dropped, the tab
                // highlight restored and tab navigation enabled again.
                case 1999:
                    if (currentTab == 0) {
                        if (favAdapter == null) {
                            break;
                        }
                        if (favList.getSelectedItemPosition() == 0) {
                            favList.clearFocus();
                            favList.setFocusable(false);
                            if (1 == Cloudbox.WHT_MIHOME) {
                                tabForIndex(currentTab).setBackgroundResource(ResourceUtils.getDrawableId(activity, "mi_channel_list_selector"));
                            } else {
                                tabForIndex(currentTab).setBackgroundResource(ResourceUtils.getColorId(activity, "backgroundColor1"));
                            }
                            navEnabled = true;
                        }
                    } else if (currentTab == 2) {
                        if (sourceList.getSelectedItemPosition() == 0) {
                            sourceList.setFocusable(false);
                            if (1 == Cloudbox.WHT_MIHOME) {
                                tabForIndex(currentTab).setBackgroundResource(ResourceUtils.getDrawableId(activity, "mi_channel_list_selector"));
                            } else {
                                tabForIndex(currentTab).setBackgroundResource(ResourceUtils.getColorId(activity, "backgroundColor1"));
                            }
                            navEnabled = true;
                        }
                    } else if (currentTab == 3 && proportionList.getSelectedItemPosition() == 0) {
                        ignoreSelect = false;
                        proportionList.setFocusable(false);
                        if (1 == Cloudbox.WHT_MIHOME) {
                            tabForIndex(currentTab).setBackgroundResource(ResourceUtils.getDrawableId(activity, "mi_channel_list_selector"));
                        } else {
                            tabForIndex(currentTab).setBackgroundResource(ResourceUtils.getColorId(activity, "backgroundColor1"));
                        }
                        navEnabled = true;
                    }
                    break;
                case 2000:
                    if (currentTab == 0) {
                        if (favAdapter == null) {
                            break;
                        }
                        // There is nothing to enter with no favourites, so navigation stays
                        // enabled.
                        if (favourites == null || favourites.size() == 0) {
                            break;
                        }
                        navEnabled = false;
                        tabForIndex(currentTab).setBackgroundResource(ResourceUtils.getDrawableId(activity, "blank"));
                        favList.setFocusable(true);
                        favList.setSelection(0);
                    } else if (currentTab == 2) {
                        // The first press focuses the source list unless exactly one child row
                        // view is shown. When the last row is selected, the press clears focus and
                        // returns the selection to row 0.
                        if (!sourceList.isFocused() && sourceList.getChildCount() != 1) {
                            navEnabled = false;
                            tabForIndex(currentTab).setBackgroundResource(ResourceUtils.getDrawableId(activity, "blank"));
                            sourceList.setFocusable(true);
                            break;
                        } else if (sourceList.getSelectedItemPosition() == (sourceList
                                .getAdapter().getCount() - 1)) {
                            sourceList.clearFocus();
                            sourceList.setSelection(0);
                            break;
                        }
                    } else if (currentTab == 3) {
                        if (!proportionList.isFocused()) {
                            navEnabled = false;
                            tabForIndex(currentTab).setBackgroundResource(ResourceUtils.getDrawableId(activity, "blank"));
                            proportionList.setFocusable(true);
                            // Entering the proportion list reports proportion 0 to the listener
                            // straight away.
                            menuListener.onProportionChanged(0);
                            break;
                        } else if (proportionList.getSelectedItemPosition() == (proportionList
                                .getAdapter().getCount() - 1)) {
                            proportionList.clearFocus();
                            proportionList.setSelection(0);
                            break;
                        }
                    }
                    break;
                case 2003:
                    if (currentTab != 0) {
                        if (currentTab == 2) {
                            hideMenu();
                            break;
                        } else if (currentTab != 3 && currentTab == 1) {
                            // Puts the list back in stored order before editing, so the save
                            // appends new stations at the end. The list is reversed again after
                            // saving.
                            Collections.reverse(favourites);
                            if (isFav) {
                                favIcon.setBackgroundResource(ResourceUtils.getDrawableId(activity, "menu_unfav"));
                                favText.setText(ResourceUtils.getStringId(activity, "menu_station_fav"));
                                // Favourites are matched by revision; only the first match is
                                // removed. With no match, only the icon, text and flag change.
                                int index = -1;
                                for (int i = 0; i < favourites.size(); i++) {
                                    Document st = favourites.get(i);
                                    if (st.getRevision() == currentStation.getRevision()) {
                                        index = i;
                                        break;
                                    }
                                }
                                if (index != -1) {
                                    favourites.remove(index);
                                }
                                isFav = false;
                                favNotifier.showAutoHide("取消收藏",
                                        ResourceUtils.getDrawableId(activity, "info_toast"),
                                        ((LiveActivity) activity).errorHandler);
                            } else {
                                favIcon.setBackgroundResource(ResourceUtils.getDrawableId(activity, "menu_fav"));
                                favText.setText(ResourceUtils.getStringId(activity, "menu_station_unfav"));
                                favourites.add(currentStation);
                                favNotifier.showAutoHide("收藏成功",
                                        ResourceUtils.getDrawableId(activity, "info_toast"),
                                        ((LiveActivity) activity).errorHandler);
                                isFav = true;
                            }
                            // Marks the list as changed so moveTab and showMenu reload it.
                            favsNotLoaded = true;
                            // Every toggle serializes the whole list and overwrites
                            // liveFavCacheList.
                            ItemGroupBuilder builder = DocumentList.newBuilder();
                            builder.addAllItems(favourites);
                            Cocos2dxLocalStorage.setByteItem("liveFavCacheList", builder.build().toByteArray());
                            Collections.reverse(favourites);
                        }
                    }
                    break;
                case 2004:
                case 2005:
                    hideMenu();
                    break;
            }
        }
    }

    /**
     * Slides the view up by the slide distance over 350 ms. ProportionHideListener then reports
     * the stored proportion and hides the menu view.
     */
    public final void slideOutView(View view) {
        AnimatorSet animset = new AnimatorSet();
        animset.setTarget(view);
        int animDim = getSlideDistance();
        ObjectAnimator slideAnimation = ObjectAnimator.ofFloat(view, "translationY", 0.0f, animDim * -1);
        animset.play(slideAnimation);
        animset.setDuration(350);
        animset.setInterpolator(new DecelerateInterpolator());
        ProportionHideListener listener = new ProportionHideListener(this);
        animset.addListener(listener);
        animset.start();
    }

    /**
     * Makes the view visible at alpha 0, then fades it in while moving translationY from 0 to the
     * slide distance.
     */
    public final void animateShowView(View view, long duration) {
        view.setAlpha(0.0f);
        view.setVisibility(View.VISIBLE);
        ObjectAnimator bgShowAnim = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        int animDim = getSlideDistance();
        ObjectAnimator slideAnimation = ObjectAnimator.ofFloat(view, "translationY", 0.0f, animDim);
        AnimatorSet animset = new AnimatorSet();
        animset.setTarget(view);
        animset.play(bgShowAnim).with(slideAnimation);
        animset.setDuration(duration);
        animset.setInterpolator(new DecelerateInterpolator());
        animset.addListener(new PanelAnimListener(this));
        animset.start();
    }

    /**
     * Opens the menu for channel, which must not be null. It resets the tabs to tab 0, reloads
     * favourites when flagged and marks whether channel is a favourite. It then slides the panel
     * from one slide distance above down into place and takes key handling from the activity.
     */
    public final void showMenu(Document channel) {
        closing = false;
        isFav = false;
        navEnabled = true;
        currentTab = 0;
        //重置背景颜色
        tabForIndex(0).setBackgroundResource(ResourceUtils.getDrawableId(activity, "blank"));
        tabForIndex(1).setBackgroundResource(ResourceUtils.getDrawableId(activity, "blank"));
        tabForIndex(2).setBackgroundResource(ResourceUtils.getDrawableId(activity, "blank"));
        tabForIndex(3).setBackgroundResource(ResourceUtils.getDrawableId(activity, "blank"));
        if (favourites == null) {
            favourites = new ArrayList<Document>();
        }
        // On first open, or after a toggle, favourites are read from storage and reversed so the
        // newest addition comes first.
        if (favsNotLoaded) {
            favourites = loadFavorites();
            Collections.reverse(favourites);
            favAdapter.setChannels(favourites, null);
            favList.setAdapter(favAdapter);
            favsNotLoaded = false;
        }
        favAdapter.setSelectedChannel(channel);

        int id = channel.getRevision();
        // Favourite status is matched by revision, not by object identity; the first match wins.
        for (Document s : favourites) {
            if (s.getRevision() == id) {
                favIcon.setBackgroundResource(ResourceUtils.getDrawableId(activity, "menu_fav"));
                favText.setText(ResourceUtils.getStringId(activity, "menu_station_unfav"));
                isFav = true;
                break;
            }
        }
        if (!isFav) {
            favIcon.setBackgroundResource(ResourceUtils.getDrawableId(activity, "menu_unfav"));
            favText.setText(ResourceUtils.getStringId(activity, "menu_station_fav"));
        }
        stationNameText.setText(channel.getTitle());
        currentStation = channel; //刷新当前通道(在获取通道线路后刷新后面的线路列表)

        View slideView = menuView;
        slideView.setVisibility(View.VISIBLE);
        AnimatorSet animset = new AnimatorSet();
        animset.setTarget(slideView);

        int animDim = getSlideDistance();
        // When this slide ends, FavListShowListener fades the favourites list in.
        ObjectAnimator slideAnimation = ObjectAnimator.ofFloat(slideView, "translationY", animDim * -1, 0.0f);
        animset.play(slideAnimation);
        animset.setDuration(300);
        animset.setInterpolator(new DecelerateInterpolator());
        FavListShowListener listener = new FavListShowListener(this);
        animset.addListener(listener);
        animset.start();

        LiveActivity.handleState = LiveHandleType.MENU_HANDLE;
        // The source list must be rebuilt only after currentStation is set, or it would show the
        // previous channel's pages.
        refreshSourceList();
        resetAutoHide();
    }
}
