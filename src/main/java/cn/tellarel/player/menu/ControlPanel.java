package cn.tellarel.player.menu;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellarel.bean.RecentDetailBean;
import cn.tellarel.bean.RecentTlistBean;
import cn.tellarel.bean.RecentUpdateBean;
import cn.tellarel.player.PlayerActivity;
import cn.tellarel.proto.ProgramList;
import cn.tellarel.utils.ResourceUtils;

import com.google.gson.Gson;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

import org.cocos2dx.lib.Cocos2dxLocalStorage;

/**
 * 播放时按返回键弹出的面板：继续播放、重新播放，以及同类节目（category：movie、teleplay…）的最近更新
 */
public final class ControlPanel {
	private final Activity activity;
	private final FinalBitmap imageLoader;
	private ArrayList<RecentDetailBean> details;
	private View panelView;

	@SuppressWarnings("unchecked")
	public ControlPanel(Activity activity, ProgramList media, String category, FinalBitmap imageLoader) {
		this.activity = activity;
		this.imageLoader = imageLoader;
		try {
			RecentUpdateBean bean = new Gson().fromJson(new String(Cocos2dxLocalStorage.getByteItem("recent_update")),
					RecentUpdateBean.class);
			details = (ArrayList<RecentDetailBean>) RecentTlistBean.class.getField(category).get(bean.tlist);
		} catch (Exception e) { // 没有该类节目的最近更新
			details = null;
		}
	}

	public final boolean isAvailable() {
		return details != null && details.size() > 0;
	}

	public final boolean isShowing() {
		return panelView != null && panelView.getVisibility() == View.VISIBLE;
	}

	// 显示面板
	public final void goBack() {
		if (panelView == null) {
			panelView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId(activity, "play_control_panel"),
					null);
			activity.addContentView(panelView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			panelView.findViewById(ResourceUtils.getViewId(activity, "controlPlay"))
					.setOnClickListener(new PlayClickListener(this));
			panelView.findViewById(ResourceUtils.getViewId(activity, "controlReplay"))
					.setOnClickListener(new ResetPlayClickListener(this));
			LinearLayout recent = (LinearLayout) panelView.findViewById(ResourceUtils.getViewId(activity,
					"controlRecent"));
			for (RecentDetailBean detail : details) {
				ImageView icon = new ImageView(activity);
				imageLoader.display(icon, detail.icon);
				recent.addView(icon);
				TextView name = new TextView(activity);
				name.setText(detail.name);
				name.setFocusable(true);
				name.setOnClickListener(new RecentDetailClickListener(this, detail));
				recent.addView(name);
			}
		}
		panelView.setVisibility(View.VISIBLE);
		panelView.findViewById(ResourceUtils.getViewId(activity, "controlPlay")).requestFocus();
	}

	public final void dismissPanel() {
		panelView.setVisibility(View.GONE);
	}

	// 继续播放
	final void play() {
		dismissPanel();
	}

	// url 为空时从头播放当前节目，否则回到主界面播放该节目
	final void playUrl(String url) {
		dismissPanel();
		if (url == null) {
			((PlayerActivity) activity).skipIntro();
		} else {
			PlayerActivity.pendingPlayUrl = url;
			((PlayerActivity) activity).exitToCloud();
		}
	}
}
