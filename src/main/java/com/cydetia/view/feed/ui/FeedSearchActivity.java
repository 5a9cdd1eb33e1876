/*
 * Feed search screen with two views: the user's search history, loaded from the feed service at
 * start, and the result list. search rejects empty text, records the text as history without
 * waiting for a reply, hides the history, clears old results and loads page 1; later pages use the
 * same keyword through load-more. The clear button deletes all history on the service and clears
 * the local list only after success. DelListener lets the history adapter report a single deletion
 * so the clear button's visibility can be updated.
 */
package com.cydetia.view.feed.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.adapter.FeedAdapter;
import com.cydetia.view.feed.adapter.FeedSearchHintAdapter;
import com.cydetia.view.feed.model.FeedSearchModel;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.feed.service.FeedService;
import com.cydetia.view.feed.view.BaseFeedView;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.util.ObjUtil;
import com.cydetia.view.other.view.HintView;
import com.cydetia.view.other.widget.MListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态搜索：搜索历史（最近5条）与搜索结果
 */
public class FeedSearchActivity extends BaseTopActivity {

	/** 删除一条搜索历史后的回调 */
	public interface DelListener {
		void delListener();
	}

	private EditText search_et;
	private View history_ll;
	private ListView history_lv;
	private TextView history_clear;
	private MListView result_lv;
	private HintView hintView;

	/**
	 * This is the list passed to the history adapter, so its emptiness after a deletion decides
	 * whether the clear button stays visible.
	 */
	private List<FeedSearchModel> historyList = new ArrayList<FeedSearchModel>();
	private FeedSearchHintAdapter historyAdapter;
	private List<MViewFeed> feedList = new ArrayList<MViewFeed>();
	private FeedAdapter feedAdapter;
	private FeedService feedService;
	/**
	 * Last submitted search text; load-more reuses it for later pages.
	 */
	private String keyword;
	private int curPage = 1;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_feed_search);
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle(R.string.title_feed_search);
		feedService = ServiceFactory.getFeedService(mContext);
	}

	@Override
	protected void findView() {
		search_et = (EditText) findViewById(R.id.search_et);
		history_ll = findViewById(R.id.history_ll);
		history_lv = (ListView) findViewById(R.id.history_lv);
		history_clear = (TextView) findViewById(R.id.history_clear);
		result_lv = (MListView) findViewById(R.id.result_lv);
		// Pull-to-refresh is off (onRefresh does nothing), and load-more turns on only once a
		// result page reports more pages.
		result_lv.setPullRefreshEnable(false);
		result_lv.setPullLoadEnable(false);
		hintView = (HintView) findViewById(R.id.hint_view);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		findViewById(R.id.search_btn).setOnClickListener(this);
		history_clear.setOnClickListener(this);
		search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action starts a search. Returning false for other
				// actions leaves them to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search(search_et.getText().toString().trim());
					return true;
				}
				return false;
			}
		});
		history_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a history entry fills the box and searches, which records that text in
				// the history again.
				String text = historyList.get(position).getSearchText();
				search_et.setText(text);
				search(text);
			}
		});
		result_lv.setXListViewListener(new MListView.IXListViewListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				loadResult(curPage + 1);
			}
		});
	}

	@Override
	protected void processLogic() {
		historyAdapter = new FeedSearchHintAdapter(mContext, historyList, new DelListener() {
			@Override
			public void delListener() {
				history_clear.setVisibility(historyList.isEmpty() ? View.GONE : View.VISIBLE);
			}
		});
		history_lv.setAdapter(historyAdapter);
		feedAdapter = new FeedAdapter(mApplication, mContext, feedList, BaseFeedView.FEED_VIEW_SEARCH);
		result_lv.setAdapter(feedAdapter);
		loadHistory();
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.topbar_left:
			finish();
			break;
		case R.id.search_btn:
			search(search_et.getText().toString().trim());
			break;
		case R.id.history_clear:
			// On failure there is no onError override, so the local history stays as it was.
			feedService.delAllHistory(DJCacheUtil.readPersonID(), DJCacheUtil.readCommunityID(),
					new DefaultDataCallbackHandler<Void, Void, Void>() {
						@Override
						public void onSuccess(Void result) {
							historyList.clear();
							historyAdapter.notifyDataSetChanged();
							history_clear.setVisibility(View.GONE);
							super.onSuccess(result);
						}
					});
			break;
		default:
			break;
		}
	}

	private void loadHistory() {
		feedService.getSearchHistory(DJCacheUtil.readPersonID(), DJCacheUtil.readCommunityID(),
				new DefaultDataCallbackHandler<Void, Void, List<FeedSearchModel>>() {
					@Override
					public void onSuccess(List<FeedSearchModel> result) {
						historyList.clear();
						// A null result is treated as empty history, which hides the clear button.
						if (result != null) {
							historyList.addAll(result);
						}
						historyAdapter.notifyDataSetChanged();
						history_clear.setVisibility(historyList.isEmpty() ? View.GONE : View.VISIBLE);
						super.onSuccess(result);
					}
				});
	}

	/**
	 * 记录搜索历史并搜索第一页
	 */
	private void search(String text) {
		if (StringUtil.isEmpty(text)) {
			showShortToast(getString(R.string.tips_no_empty));
			return;
		}
		keyword = text;
		FeedSearchModel model = new FeedSearchModel();
		model.setUid(DJCacheUtil.readPersonID());
		model.setCommunityID(DJCacheUtil.readCommunityID());
		model.setSearchText(text);
		// The record carries count 1 and the current time in milliseconds. The null callback means
		// the outcome of the insert is ignored.
		model.setCount(1);
		model.setLastQueryTime(String.valueOf(System.currentTimeMillis()));
		feedService.insertOneSearchRecord(model, null);

		history_ll.setVisibility(View.GONE);
		result_lv.setVisibility(View.VISIBLE);
		// Results are cleared before the request because loadResult appends; without this a new
		// keyword's results would be added after the old ones.
		feedList.clear();
		feedAdapter.notifyDataSetChanged();
		hintView.showProgress();
		loadResult(1);
	}

	private void loadResult(final int page) {
		feedService.getSearchFeed(page, 20, DJCacheUtil.readCommunityID(), keyword,
				new DefaultDataCallbackHandler<Void, Void, MPageObject<MFeed>>() {
					@Override
					public void onSuccess(MPageObject<MFeed> result) {
						if (result != null) {
							curPage = page;
							feedList.addAll(ObjUtil.convertFeedToViewFeed(result.getContent()));
							// For example, with totalPage 4, page 3 turns load-more on and page 4
							// turns it off. A null totalPage turns it off.
							result_lv.setPullLoadEnable(result.getTotalPage() != null && page < result.getTotalPage());
							feedAdapter.notifyDataSetChanged();
						}
						result_lv.stopLoadMore();
						if (feedList.isEmpty()) {
							hintView.showEmptyMessage();
						} else {
							hintView.hide();
						}
						super.onSuccess(result);
					}

					@Override
					public void onError(AppException e) {
						result_lv.stopLoadMore();
						// Results already shown stay on error; the network-error placeholder only
						// appears when there are none.
						if (feedList.isEmpty()) {
							hintView.showNetError();
						}
						super.onError(e);
					}
				});
	}

	@Override
	public String getPageID() {
		return "FeedSearch";
	}
}
