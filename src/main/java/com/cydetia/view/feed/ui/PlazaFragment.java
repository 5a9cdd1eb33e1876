/*
 * Shows the community plaza as rows of mixed object types rendered by HotAdapter, loaded through
 * the plaza service for the cached community ID. The first load passes useLocal true;
 * pull-to-refresh and the hint view's reload pass false. rows is shared with the adapter and
 * refilled in place. The hint view shows progress, hides, shows an empty message or shows a
 * network error, depending on the outcome.
 */
package com.cydetia.view.feed.ui;

import android.os.Bundle;
import android.view.View;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.adapter.HotAdapter;
import com.cydetia.view.main.base.BaseFragment;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.listener.ReloadListener;
import com.cydetia.view.other.view.HintView;
import com.cydetia.view.other.widget.MListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区广场：活跃人物、热门圈子、热门动态与配图（先显示本地缓存，再取网络）
 */
public class PlazaFragment extends BaseFragment {
	private MListView plaza_lv;
	private HintView hintView;
	private HotAdapter adapter;
	/**
	 * Created in initData and handed to the adapter in processLogic; it is refilled in place
	 * rather than replaced, so the adapter keeps seeing it.
	 */
	private List<Object> rows;

	@Override
	protected int getContentView() {
		return R.layout.fragment_plaza;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		rows = new ArrayList<Object>();
	}

	@Override
	protected void findView() {
		plaza_lv = (MListView) findViewById(R.id.plaza_lv);
		// Paging is off, so the empty onLoadMore is never needed.
		plaza_lv.setPullLoadEnable(false);
		hintView = (HintView) findViewById(R.id.hint_view);
	}

	@Override
	protected void setListener() {
		plaza_lv.setXListViewListener(new MListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				loadPlaza(false);
			}

			@Override
			public void onLoadMore() {
			}
		});
		hintView.setReloadListener(new ReloadListener() {
			@Override
			public void reloadData() {
				hintView.showProgress();
				loadPlaza(false);
			}
		});
	}

	@Override
	protected void processLogic() {
		adapter = new HotAdapter(mApplication, mContext, rows);
		plaza_lv.setAdapter(adapter);
		hintView.showProgress();
		loadPlaza(true);
	}

	/**
	 * 加载广场配置，useLocal时先返回本地缓存
	 */
	private void loadPlaza(boolean useLocal) {
		ServiceFactory.getPlazaService(mContext).getCommunityPiazaConfig(DJCacheUtil.readCommunityID(), useLocal, true,
				new DefaultDataCallbackHandler<Void, Void, List<Object>>() {
					@Override
					public void onSuccess(List<Object> result) {
						// A null result keeps the rows already shown; otherwise they are fully
						// replaced.
						if (result != null) {
							rows.clear();
							rows.addAll(result);
							adapter.notifyDataSetChanged();
						}
						plaza_lv.stopRefresh();
						// The empty message appears only when no rows remain after this result.
						if (rows.size() > 0) {
							hintView.hide();
						} else {
							hintView.showEmptyMessage();
						}
						super.onSuccess(result);
					}

					@Override
					public void onError(AppException e) {
						plaza_lv.stopRefresh();
						// Rows already on screen stay visible after a failed refresh; the error
						// view is shown only when nothing is loaded.
						if (rows.size() == 0) {
							hintView.showNetError();
						}
						super.onError(e);
					}
				});
	}

	@Override
	public void onForceRefresh() {
		plaza_lv.startListViewRefresh();
	}

	@Override
	protected void onClickEvent(View v) {
	}

	@Override
	public String getPageID() {
		return "Plaza";
	}
}
