/*
 * Shows the user's joined groups in a pull-to-refresh list, with a header ViewPager of up to three
 * recommended groups. processLogic and each pull-down reload page 1 of the user's groups together
 * with the recommendations, and load-more asks for the next page. curPage is shared by the
 * listener and the callbacks: it is advanced before a load-more request and stepped back when that
 * request fails. The load-more footer is enabled only while the last response reports further
 * pages.
 */
package com.cydetia.view.contact.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.groupInfo.MGroupAndMembers;
import com.cydetia.view.contact.adapter.GroupRecommendAdapter;
import com.cydetia.view.contact.adapter.PersonGroupAdapter;
import com.cydetia.view.contact.service.GroupService;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.BaseFragment;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.widget.MListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的群组（菜单 sm.menu.group）：顶部推荐群组，下面是我加入的群
 */
public class MyGroupFragment extends BaseFragment {

	/** 顶部轮播显示的推荐群数 */
	private static final int RECOMMEND_SHOW_COUNT = 3;

	private MListView group_lv;
	/**
	 * Added as a list header in findView, so it scrolls with the groups and comes before them in
	 * the ListView's positions.
	 */
	private View recommendView;
	private ViewPager recommend_vp;
	private List<MGroup> mGroupList;
	private PersonGroupAdapter groupAdapter;
	private GroupService groupService;
	private String mCommunityID;
	/**
	 * Latest requested page of user groups; starts at 1 and is reset to 1 on every refresh.
	 */
	private int curPage = 1;

	@Override
	protected int getContentView() {
		return R.layout.fragment_all_contact;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		groupService = ServiceFactory.getGroupService(mContext);
		mCommunityID = DJCacheUtil.readCommunityID();
	}

	@Override
	protected void findView() {
		setLeftImage(R.drawable.button_back);
		group_lv = (MListView) findViewById(R.id.contact_lv);
		// Load-more stays off until a response shows that more pages exist.
		group_lv.setPullLoadEnable(false);
		group_lv.setRefreshTimeVisiable(false);
		recommendView = View.inflate(mContext, R.layout.view_group_recommend, null);
		recommend_vp = (ViewPager) recommendView.findViewById(R.id.recommend_vp);
		// Hidden until recommendations arrive, so an empty result leaves no blank space in the
		// header.
		recommend_vp.setVisibility(View.GONE);
		group_lv.addHeaderView(recommendView);
	}

	@Override
	protected void setListener() {
		group_lv.setXListViewListener(new MListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				curPage = 1;
				loadMyGroups(curPage);
				loadRecommendGroups();
			}

			@Override
			public void onLoadMore() {
				// Pre-increment: curPage moves, for example, from 2 to 3 before the request;
				// onError steps it back if page 3 fails.
				loadMyGroups(++curPage);
			}
		});
	}

	@Override
	protected void processLogic() {
		mGroupList = new ArrayList<MGroup>();
		groupAdapter = new PersonGroupAdapter(mContext, DJCacheUtil.readToken(), mCommunityID, mGroupList, false);
		group_lv.setAdapter(groupAdapter);
		// Starts the refresh indicator for the first load; onLoad stops it when either callback
		// finishes.
		group_lv.startListViewRefresh();
		loadMyGroups(curPage);
		loadRecommendGroups();
	}

	private void loadMyGroups(final int page) {
		groupService.getUserGroups(page, 20, DJCacheUtil.readPersonID(), mCommunityID,
				new DataCallbackHandler<Void, Void, MPageObject<MGroup>>(errorHandler) {
					@Override
					public void onSuccess(MPageObject<MGroup> obj) {
						super.onSuccess(obj);
						if (obj != null && obj.getContent() != null) {
							// Page 1 replaces the list and later pages append. The list is cleared
							// only on success, so old groups stay visible when a refresh fails.
							if (page == 1) {
								mGroupList.clear();
							}
							mGroupList.addAll(obj.getContent());
							groupAdapter.notifyDataSetChanged();
							// With totalPage 3, page 2 keeps load-more enabled and page 3 disables
							// it; a null totalPage disables it.
							group_lv.setPullLoadEnable(obj.getTotalPage() != null && page < obj.getTotalPage());
						}
						onLoad();
					}

					@Override
					public void onError(AppException exception) {
						super.onError(exception);
						// Steps back only if the failed page is still the latest. A failed page 3
						// with curPage 3 leaves curPage at 2, so the next load-more asks for 3
						// again; a late failure after a refresh has reset curPage to 1 changes
						// nothing.
						if (page > 1 && page == curPage) {
							curPage = page - 1;
						}
						onLoad();
					}
				});
	}

	private void loadRecommendGroups() {
		groupService.getRecommendGroups(mCommunityID, new DataCallbackHandler<Void, Void, MPageObject<MGroupAndMembers>>() {
			@Override
			public void onSuccess(MPageObject<MGroupAndMembers> obj) {
				super.onSuccess(obj);
				// A null response or empty content hides the pager instead of showing it empty.
				List<MGroupAndMembers> all = obj != null ? obj.getContent() : null;
				if (all == null || all.isEmpty()) {
					recommend_vp.setVisibility(View.GONE);
					return;
				}
				// Copies at most the first RECOMMEND_SHOW_COUNT entries: with 5 recommendations, 3
				// are shown, while the full list is passed to the adapter as well. The copy does
				// not change when the full list does.
				List<MGroupAndMembers> shown = new ArrayList<MGroupAndMembers>(
						all.subList(0, Math.min(RECOMMEND_SHOW_COUNT, all.size())));
				recommend_vp.setAdapter(new GroupRecommendAdapter(mContext, DJCacheUtil.readToken(), mCommunityID, shown, all));
				recommend_vp.setVisibility(View.VISIBLE);
			}
		});
	}

	private void onLoad() {
		// Stops both indicators whichever gesture started the load.
		group_lv.stopRefresh();
		group_lv.stopLoadMore();
	}

	@Override
	protected void onClickEvent(View v) {
	}

	@Override
	public String getPageID() {
		return "MyGroup";
	}
}
