/*
 * Pages through the community's per-group sign-in counts in a pull-to-refresh list. curPage
 * follows the last requested page: refresh resets it to 1, load-more moves it forward, and a
 * failed load-more moves it back. Page 1 replaces the list, later pages are appended, and
 * load-more stays enabled only while the server reports further pages.
 */
package com.cydetia.view.app.ui;

import android.os.Bundle;
import android.view.View;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.groupInfo.MSignGroup;
import com.cydetia.view.app.adapter.GroupSignInStateAdapter;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.BaseFragment;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.widget.MListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到统计（菜单 sm.menu.signon.checkout）：各群组的签到人数
 */
public class GroupSignInListFragment extends BaseFragment {

	private MListView group_lv;
	private List<MSignGroup> mGroupList;
	private GroupSignInStateAdapter mAdapter;
	/**
	 * One-based; holds the page most recently requested, which is not necessarily one that has
	 * loaded.
	 */
	private int curPage = 1;

	@Override
	protected int getContentView() {
		return R.layout.fragment_all_contact;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		mGroupList = new ArrayList<MSignGroup>();
		mAdapter = new GroupSignInStateAdapter(mContext, DJCacheUtil.readToken(), DJCacheUtil.readCommunityID(), mGroupList);
	}

	@Override
	protected void findView() {
		setLeftImage(R.drawable.button_back);
		group_lv = (MListView) findViewById(R.id.contact_lv);
		// Load-more stays off until a response shows there are further pages.
		group_lv.setPullLoadEnable(false);
		group_lv.setRefreshTimeVisiable(false);
	}

	@Override
	protected void setListener() {
		group_lv.setXListViewListener(new MListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				curPage = 1;
				loadGroups(curPage);
			}

			@Override
			public void onLoadMore() {
				// The pre-increment records the next page number before the response arrives, and
				// that number is sent with the request.
				loadGroups(++curPage);
			}
		});
	}

	@Override
	protected void processLogic() {
		group_lv.setAdapter(mAdapter);
		// Shows the refresh indicator for the first page-1 load; onLoad stops it later.
		group_lv.startListViewRefresh();
		loadGroups(curPage);
	}

	private void loadGroups(final int page) {
		ServiceFactory.getSignInService(mContext).getGroupSignInList(DJCacheUtil.readCommunityID(), null, page,
				new DefaultDataCallbackHandler<Void, Void, MPageObject<MSignGroup>>(errorHandler) {
					@Override
					public void onSuccess(MPageObject<MSignGroup> obj) {
						super.onSuccess(obj);
						if (obj != null && obj.getContent() != null) {
							// Page 1 replaces the list, so a pull-to-refresh drops earlier pages
							// instead of duplicating them.
							if (page == 1) {
								mGroupList.clear();
							}
							mGroupList.addAll(obj.getContent());
							mAdapter.notifyDataSetChanged();
							// For example, with 3 total pages, page 2 keeps load-more on and page
							// 3 turns it off; an unknown total also turns it off.
							group_lv.setPullLoadEnable(obj.getTotalPage() != null && page < obj.getTotalPage());
						}
						onLoad();
					}

					@Override
					public void onError(AppException exception) {
						super.onError(exception);
						// Rolls back so the next load-more retries the failed page: a failure at
						// curPage 3 sets it to 2. The checks skip page 1 and ignore a failure that
						// arrives after a refresh has already reset curPage.
						if (page > 1 && page == curPage) {
							curPage = page - 1;
						}
						onLoad();
					}
				});
	}

	private void onLoad() {
		// Both indicators are stopped, which covers whichever of refresh or load-more started the
		// request.
		group_lv.stopRefresh();
		group_lv.stopLoadMore();
	}

	@Override
	protected void onClickEvent(View v) {
	}

	@Override
	public String getPageID() {
		return "GroupSignIn";
	}
}
