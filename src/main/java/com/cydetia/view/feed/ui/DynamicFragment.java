/*
 * Hosts two child pages in one container, the feed timeline and the plaza, switched by two tabs,
 * along with a search entry and a floating write button. processLogic adds both children once with
 * the plaza hidden, then switchTab hides the current child, shows the chosen one, records it in
 * currentFragment and colours the tab labels. The write button first runs a visitor check, then
 * opens NewActivity directly or shows a topic picker window when preset topics exist. A forced
 * refresh goes to whichever child is showing.
 */
package com.cydetia.view.feed.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.TopicPreset;
import com.cydetia.view.feed.view.write.NewSelectWindow;
import com.cydetia.view.main.base.BaseFragment;
import com.cydetia.view.main.util.VisitorCommunityUtil;
import com.cydetia.view.other.widget.RecCircleView;

import java.util.List;

/**
 * 动态：全部动态与广场两个页签、搜索，右下角发布按钮
 */
public class DynamicFragment extends BaseFragment {
	private TextView tab_feed;
	private TextView tab_plaza;
	private RecCircleView writeFeed;
	private View search;
	private BaseFragment feedFragment;
	private BaseFragment plazaFragment;
	/**
	 * Stays null until processLogic calls switchTab; onForceRefresh dereferences it, so it must
	 * not run before that.
	 */
	private BaseFragment currentFragment;
	/**
	 * Created lazily on the first write tap that finds preset topics, and destroyed in onDestroy.
	 */
	private NewSelectWindow newSelectWindow;

	@Override
	protected int getContentView() {
		return R.layout.fragment_dynamic;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		feedFragment = new FeedFragment();
		plazaFragment = new PlazaFragment();
	}

	@Override
	protected void findView() {
		tab_feed = (TextView) findViewById(R.id.tab_feed);
		tab_plaza = (TextView) findViewById(R.id.tab_plaza);
		writeFeed = (RecCircleView) findViewById(R.id.writeFeed);
		search = findViewById(R.id.dynamic_search);
	}

	@Override
	protected void setListener() {
		tab_feed.setOnClickListener(this);
		tab_plaza.setOnClickListener(this);
		writeFeed.setOnClickListener(this);
		search.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// Both children are added once and later only hidden or shown, so each keeps its list and
		// scroll state across tab switches.
		getChildFragmentManager().beginTransaction().add(R.id.dynamic_content, feedFragment)
				.add(R.id.dynamic_content, plazaFragment).hide(plazaFragment).commit();
		switchTab(feedFragment);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tab_feed:
			switchTab(feedFragment);
			break;
		case R.id.tab_plaza:
			switchTab(plazaFragment);
			break;
		case R.id.writeFeed:
			writeFeed();
			break;
		case R.id.dynamic_search:
			startActivity(new Intent(mContext, FeedSearchActivity.class));
			break;
		default:
			break;
		}
	}

	private void switchTab(BaseFragment fragment) {
		// On the first call currentFragment is null, so no transaction runs because processLogic
		// already shows the feed and hides the plaza. Tapping the tab that is already showing only
		// recolours the labels.
		if (currentFragment != null && currentFragment != fragment) {
			getChildFragmentManager().beginTransaction().hide(currentFragment).show(fragment).commit();
		}
		currentFragment = fragment;
		int selected = getResources().getColor(R.color.topbar_blue);
		int normal = getResources().getColor(R.color.color_666666);
		tab_feed.setTextColor(fragment == feedFragment ? selected : normal);
		tab_plaza.setTextColor(fragment == plazaFragment ? selected : normal);
	}

	/**
	 * 发布：有预设话题时弹出选择窗口，否则直接进入发布页面
	 */
	private void writeFeed() {
		// Stops here when the visitor check returns true.
		if (VisitorCommunityUtil.isVisitorNeedAccess(mContext)) {
			return;
		}
		List<TopicPreset> presets = mApplication.getTopicPresetList();
		if (presets == null || presets.isEmpty()) {
			Intent intent = new Intent(mContext, NewActivity.class);
			intent.putExtra("from", 0);
			startActivity(intent);
		} else {
			// init runs only when the window is first built, so preset topics that change later
			// are not passed to an existing window.
			if (newSelectWindow == null) {
				newSelectWindow = new NewSelectWindow(mActivity);
				newSelectWindow.init(presets);
			}
			newSelectWindow.showMoreWindow(writeFeed, 0);
		}
	}

	@Override
	public void onForceRefresh() {
		currentFragment.onForceRefresh();
	}

	@Override
	public void onDestroy() {
		if (newSelectWindow != null) {
			newSelectWindow.destroy();
		}
		super.onDestroy();
	}

	@Override
	public String getPageID() {
		return "Dynamic";
	}
}
