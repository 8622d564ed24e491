/*
 * Shows a channel's episodes as pages of ten numbered cells, with a row of page-range cells
 * beneath, and moves focus through them with key codes. buildPages groups episode channel ids into
 * pages, finds the page and slot of the committed index, then refreshes the title and both rows.
 * The constructor, setData and showView all run buildPages. The focused episode's list position is
 * pageIndex * pageSize + itemIndex, and inEpisodeMode decides whether keys move by episode or by
 * whole page.
 */
package cn.tellarel.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.mediainfo.BoxConfig;
import cn.tellarel.proto.Channel;
import cn.tellarel.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public final class EpisodePanel extends BasePanel {

	private Activity activity;
	private BoxConfig channelInfo;
	private List<Channel> episodes;
	private int itemIndex;
	private LinearLayout episodeLayout;
	private LinearLayout episodeNumContainer;
	private LinearLayout rangeContainer;
	private ArrayList<EpisodeHolder> episodeHolders;
	private ArrayList<TextView> rangeViews;
	private int pageSize;
	private ArrayList<ArrayList<Integer>> pages;
	private int pageIndex;
	private int currentPage;
	private LayoutInflater inflater;
	private TextView titleView;
	/**
	 * False until activate runs; while false, keys act on the range row.
	 */
	private boolean inEpisodeMode;

	public EpisodePanel(Activity activity, BoxConfig info, List<Channel> list, int index) {
		this(activity, info, list, index, (byte) 0);
	}

	private EpisodePanel(Activity activity, BoxConfig info, List<Channel> list, int index, byte b) {
		pageSize = 10;
		pages = new ArrayList<ArrayList<Integer>>();
		this.activity = activity;
		channelInfo = info;
		episodes = list;
		pageSize = 10;
		setIndex(index);
		inflater = LayoutInflater.from(activity);
		episodeLayout = (LinearLayout) activity.findViewById(ResourceUtils.getViewId(activity, "linEpisodeLayout"));
		setView(episodeLayout);
		episodeNumContainer = (LinearLayout) activity.findViewById(ResourceUtils.getViewId(activity, "linEpisodeNum"));
		rangeContainer = (LinearLayout) activity.findViewById(ResourceUtils.getViewId(activity, "linEpisodeRange"));
		titleView = (TextView) activity.findViewById(ResourceUtils.getViewId(activity, "tvEpisodeName"));
		// Both rows of cells must exist before buildPages, because refreshEpisodes reads them.
		buildEpisodeViews();
		buildRangeViews();
		buildPages();
	}

	static void setSelectedTextColor(TextView textview, boolean selected) {
		if (selected)
			textview.setTextColor(0xff228af9);
		else
			textview.setTextColor(0xffffffff);
	}

	private void buildPages() {
		// Pages hold channel ids, not list positions; a page closes at every tenth item or at the
		// last one. Example with 23 episodes: positions 0-9, 10-19 and 20-22 form three pages.
		ArrayList<Integer> arraylist = null;
		pages.clear();
		int i = episodes.size();
		for (int j = 0; j < i; j++) {
			if (j % pageSize == 0)
				arraylist = new ArrayList<Integer>();
			if (arraylist != null)
				arraylist.add(Integer.valueOf(episodes.get(j).getChannelId()));
			if (j % pageSize == pageSize - 1 || j == i - 1)
				pages.add(arraylist);
		}

		// findCurrentPage also sets itemIndex; if the index is in no page, page 0 is used and
		// itemIndex keeps its old value.
		currentPage = findCurrentPage();
		pageIndex = currentPage;
		updateTitle();
		refreshEpisodes();
	}

	private void updateTitle() {
		String s = "";
		if (channelInfo != null) {
			// Movies show the name only; variety titles add the focused episode's tag and others
			// its channel id, each in the bracketed suffix. Example: page 1, slot 2 reads list
			// position 12.
			if (channelInfo.getCategory().equalsIgnoreCase("movie"))
				s = channelInfo.getName();
			else if (channelInfo.getCategory().equalsIgnoreCase("variety"))
				s = channelInfo.getName() + "（第"
						+ episodes.get(pageIndex * pageSize + itemIndex).getTag() + "期）";
			else
				s = channelInfo.getName() + "（第"
						+ episodes.get(pageIndex * pageSize + itemIndex).getChannelId() + "集）";
		}
		
		titleView.setText(s);
	}

	private int findCurrentPage() {
		for (int i = 0; i < pages.size(); i++)
			for (int j = 0; j < pages.get(i).size(); j++)
				if (getIndex() == pages.get(i).get(j)) {
					itemIndex = j;
					return i;
				}

		return 0;
	}

	private void refreshEpisodes() {
		// With no episodes, pages is empty and get(pageIndex) throws.
		ArrayList<Integer> arraylist = pages.get(pageIndex);
		for (int i = 0; i < pageSize; i++) {
			TextView textview;
			int j;
			int k;
			ArrayList<Integer> arraylist1;

			EpisodeHolder episodeholder = episodeHolders.get(i);
			if (i < arraylist.size()) {
				episodeholder.view.setVisibility(View.VISIBLE);
				setSelectedTextColor(episodeholder.numberText,
						arraylist.get(i) == getIndex());
				episodeholder.numberText.setText("" + arraylist.get(i));
			} else {
				episodeholder.view.setVisibility(View.INVISIBLE);
			}
			textview = rangeViews.get(i);
			// The range row shows the group of up to ten pages that holds pageIndex. Example:
			// pageIndex 12 gives k = 10, so the cells show pages 10-19 and cell 2 is highlighted.
			j = pageIndex / (pageSize);
			k = pageSize * j;
			if (k + i < pages.size()) {
				textview.setVisibility(View.VISIBLE);
				setSelectedTextColor(textview, k + i == pageIndex);
				arraylist1 = pages.get(i + k);
				String s = "";
				if (arraylist1 != null && arraylist1.size() > 0) {
					int l = arraylist1.size();
					// The label is the page's first and last channel id; ids 11 to 20 give
					// "11-20".
					s = arraylist1.get(0) + "-" + arraylist1.get(l - 1);
				}
				textview.setText(s);
			} else {
				textview.setVisibility(View.INVISIBLE);
			}
		}

	}

	private void buildEpisodeViews() {
		episodeHolders = new ArrayList<EpisodeHolder>(pageSize);
		for (int i = 0; i < pageSize; i++) {
			RelativeLayout relativelayout = (RelativeLayout) inflater.inflate(
					ResourceUtils.getLayoutId(activity, "item_episode"), null, false);
			android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
			episodeNumContainer.addView(relativelayout, layoutparams);
			EpisodeHolder episodeholder = new EpisodeHolder(this);
			episodeholder.view = relativelayout;
			episodeholder.numberText = (TextView) relativelayout.findViewById(ResourceUtils.getViewId(activity,
					"tvEpisode"));
			episodeholder.numberText.setOnFocusChangeListener(new EpisodeNumberFocusListener(this));
			episodeHolders.add(episodeholder);
		}

	}

	private void buildRangeViews() {
		rangeViews = new ArrayList<TextView>(pageSize);
		for (int i = 0; i < pageSize; i++) {
			TextView textview = (TextView) inflater.inflate(ResourceUtils.getLayoutId(activity, "item_episode_range"),
					null, false);
			android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
			rangeContainer.addView(textview, layoutparams);
			textview.setOnFocusChangeListener(new EpisodeRangeFocusListener(this));
			rangeViews.add(textview);
		}

	}

	@Override
	public final void activate() {
		super.activate();
		// Focus starts at the current slot; key 1999 also comes back from the range row through
		// this method.
		episodeHolders.get(itemIndex).numberText.requestFocus();
		inEpisodeMode = true;
	}

	@Override
	public final void handleKey(int keyCode) {
		switch (keyCode) {
		case 2001:
			if (inEpisodeMode) {
				if (episodes == null || episodes.size() <= 1) {
					Cloudbox.playSound(Cloudbox.SOUND_EDGE);
				} else {
					Cloudbox.playSound(Cloudbox.SOUND_MOVE);
					// Stepping back from slot 0 changes the page. From page 0 it wraps to the last
					// item of the last page; otherwise it lands on slot 9 of the previous page,
					// which is full because only the last page can be short.
					if (itemIndex == 0) {
						if (pageIndex == 0) {
							pageIndex = pages.size() - 1;
							itemIndex = pages.get(pageIndex).size() - 1;
						} else {
							itemIndex = pageSize - 1;
							pageIndex--;
						}
						refreshEpisodes();
					} else {
						itemIndex--;
					}
					episodeHolders.get(itemIndex).numberText.requestFocus();
				}
			} else if (pages == null || pages.size() <= 1) {
				Cloudbox.playSound(Cloudbox.SOUND_EDGE);
			} else {
				Cloudbox.playSound(Cloudbox.SOUND_MOVE);
				if (pageIndex == 0)
					pageIndex = pages.size() - 1;
				else
					pageIndex--;
				// A page move resets itemIndex to 0, so returning to the episode row focuses that
				// page's first cell.
				itemIndex = 0;
				refreshEpisodes();
				rangeViews.get(pageIndex % pageSize).requestFocus();
			}
			updateTitle();
			break;

		case 2002:
			if (inEpisodeMode) {
				if (episodes == null || episodes.size() <= 1) {
					Cloudbox.playSound(Cloudbox.SOUND_EDGE);
				} else {
					Cloudbox.playSound(Cloudbox.SOUND_MOVE);
					// Compares the list position with the last one. Example with 23 episodes: slot
					// 2 on page 2 is position 22, so it wraps to page 0, slot 0.
					if (itemIndex + pageIndex * pageSize == episodes.size() - 1) {
						itemIndex = 0;
						pageIndex = 0;
						refreshEpisodes();
					} else if (itemIndex == pageSize - 1) {
						itemIndex = 0;
						pageIndex++;
						refreshEpisodes();
					} else {
						itemIndex++;
					}
					episodeHolders.get(itemIndex).numberText.requestFocus();
				}
			} else if (pages == null || pages.size() <= 1) {
				Cloudbox.playSound(Cloudbox.SOUND_EDGE);
			} else {
				Cloudbox.playSound(Cloudbox.SOUND_MOVE);
				if (pageIndex == pages.size() - 1)
					pageIndex = 0;
				else
					pageIndex++;
				itemIndex = 0;
				refreshEpisodes();
				rangeViews.get(pageIndex % pageSize).requestFocus();
			}
			updateTitle();
			break;

		case 2003:
			// Reports the focused episode's list position, not its channel id; in the range row
			// this key does nothing.
			if (inEpisodeMode && itemSelectListener != null)
				itemSelectListener.onItemSelected(itemIndex + pageIndex * pageSize);
			break;

		case 1999:
			// From the range row this returns to the episode row and paints the current page's
			// range cell selected, because that cell's focus listener does not repaint it on blur.
			if (inEpisodeMode == false) {
				activate();
				setSelectedTextColor(rangeViews.get(pageIndex % pageSize), true);
			} else {
				// In the episode row this closes the panel, and the override of close also
				// refreshes the title.
				close();
			}
			Cloudbox.playSound(Cloudbox.SOUND_MOVE);
			break;

		case 2000:
			if (inEpisodeMode) {
				// leave the episode row and move focus to the range row
				inEpisodeMode = false;
				rangeViews.get(pageIndex % pageSize).requestFocus();
				Cloudbox.playSound(Cloudbox.SOUND_MOVE);
			} else {
				Cloudbox.playSound(Cloudbox.SOUND_EDGE);
			}
			break;

		}
	
	}

	@Override
	public final void setData(Object obj) {
		// A null argument keeps the old list but still rebuilds the pages.
		if (obj != null)
			episodes = (List<Channel>) obj;
		buildPages();
	}

	@Override
	public final void showView() {
		super.showView();
		// Rebuilding on show puts pageIndex and itemIndex back on the committed index.
		buildPages();
	}

	@Override
	protected final void close() {
		super.close();
		updateTitle();
	}
}
