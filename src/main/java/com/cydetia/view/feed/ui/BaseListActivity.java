/*
 * Base for paged list screens: subclasses supply a title, an adapter over dataList and a loadPage
 * that passes pageHandler(page) to its service call. processLogic binds the adapter and starts the
 * list's refresh. Pull-down and the hint view's reload ask for page 1, and load-more asks for
 * curPage + 1. pageHandler commits curPage only when a response arrives, so a failed load-more
 * needs no rollback. onLoad then chooses between hiding the hint, a network-error hint and an
 * empty message.
 */
package com.cydetia.view.feed.ui;

import android.view.View;
import android.widget.BaseAdapter;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.other.listener.ReloadListener;
import com.cydetia.view.other.view.HintView;
import com.cydetia.view.other.widget.MListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表页面：下拉刷新第一页，上拉加载下一页
 * 
 * @param <D> 接口返回的数据类型
 * @param <T> 列表显示的数据类型
 */
public abstract class BaseListActivity<D, T> extends BaseTopActivity {
	protected MListView list_lv;
	protected HintView hintView;
	/**
	 * Created when the object is constructed, so createAdapter can bind to it; pageHandler changes
	 * it in place.
	 */
	protected List<T> dataList = new ArrayList<T>();
	protected BaseAdapter adapter;
	/**
	 * Last page applied from a response; only pageHandler's onSuccess changes it.
	 */
	protected int curPage = 1;
	/** 第一页的查询时间，加载更多时使用 */
	protected String lastTime;

	/** 页面标题 */
	protected abstract String getListTitle();

	/** 列表的适配器 */
	protected abstract BaseAdapter createAdapter();

	/** 加载第page页，结果交给pageHandler(page) */
	protected abstract void loadPage(int page);

	/** 接口数据转为列表数据 */
	@SuppressWarnings("unchecked")
	protected List<T> convert(List<D> content) {
		// The default unchecked cast holds only when D and T are the same type; subclasses with
		// different types must override convert.
		return (List<T>) content;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_feed_list);
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle(getListTitle());
	}

	@Override
	protected void findView() {
		list_lv = (MListView) findViewById(R.id.list_lv);
		// Disabled until a response reports that more pages exist.
		list_lv.setPullLoadEnable(false);
		hintView = (HintView) findViewById(R.id.hint_view);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		list_lv.setXListViewListener(new MListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				loadPage(1);
			}

			@Override
			public void onLoadMore() {
				// curPage is not advanced here, so a failed request is retried with the same next
				// page.
				loadPage(curPage + 1);
			}
		});
		hintView.setReloadListener(new ReloadListener() {
			@Override
			public void reloadData() {
				hintView.showProgress();
				loadPage(1);
			}
		});
	}

	@Override
	protected void processLogic() {
		adapter = createAdapter();
		list_lv.setAdapter(adapter);
		list_lv.startListViewRefresh();
	}

	protected DefaultDataCallbackHandler<Void, Void, MPageObject<D>> pageHandler(final int page) {
		return new DefaultDataCallbackHandler<Void, Void, MPageObject<D>>() {
			@Override
			public void onSuccess(MPageObject<D> result) {
				if (result != null) {
					// Set only for a non-null result: with curPage 2, a successful page 3 sets it
					// to 3.
					curPage = page;
					if (page == 1) {
						dataList.clear();
						// Only page 1 records the query time; later pages leave lastTime as it
						// was.
						lastTime = result.getQueryTime();
					}
					if (result.getContent() != null) {
						dataList.addAll(convert(result.getContent()));
					}
					// With totalPage 4, page 3 keeps load-more on and page 4 turns it off; a null
					// totalPage turns it off.
					list_lv.setPullLoadEnable(result.getTotalPage() != null && page < result.getTotalPage());
					adapter.notifyDataSetChanged();
				}
				// Runs even for a null result, so the refresh and load-more indicators always
				// stop.
				onLoad(false);
				super.onSuccess(result);
			}

			@Override
			public void onError(AppException e) {
				// Existing rows stay after an error; the network-error hint appears only when the
				// list is empty.
				onLoad(true);
				super.onError(e);
			}
		};
	}

	private void onLoad(boolean isError) {
		list_lv.stopRefresh();
		list_lv.stopLoadMore();
		// Any rows hide the hint. An empty list after an error shows the network error, and an
		// empty list after success shows the empty message.
		if (dataList.size() > 0) {
			hintView.hide();
		} else if (isError) {
			hintView.showNetError();
		} else {
			hintView.showEmptyMessage();
		}
	}

	@Override
	protected void onClickEvent(View v) {
		if (v.getId() == R.id.topbar_left) {
			finish();
		}
	}

	@Override
	public String getPageID() {
		return null;
	}
}
