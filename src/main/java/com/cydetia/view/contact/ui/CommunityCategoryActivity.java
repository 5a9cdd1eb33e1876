/*
 * Shows a two-column grid of community categories, loaded once in processLogic, and swaps the same
 * ListView to a community list when a category cell is tapped. Both data lists belong to the
 * activity and are filled in place by service callbacks, so each adapter stays bound to the same
 * list object throughout. The back button first swaps back to the category adapter and only
 * finishes when categories are already showing. A join reported through onAddSuccess, whether
 * direct or resumed after the collection form in onActivityResult, stores the community in the
 * cache and starts MainActivity.
 */
package com.cydetia.view.contact.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.mobile.esn.model.community.MCommunityTag;
import com.cydetia.view.contact.adapter.AddCommunityAdapter;
import com.cydetia.view.contact.model.CommunityCategoryView;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.adapter.MBaseAdapter;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.util.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区分类：选择分类后列出该分类的社区，可加入或进入（extra noLogin：进入来源）
 */
public class CommunityCategoryActivity extends BaseTopActivity implements AddCommunityAdapter.OnAddCommunityListener {

	private ListView list_lv;
	/**
	 * Each element is one row holding a left and a right tag. It is filled once and never cleared,
	 * so the categories are still there when the user comes back from a community list.
	 */
	private List<CommunityCategoryView> mCategoryList;
	private CategoryAdapter mCategoryAdapter;
	/**
	 * Reused for every category; showTagCommunities clears it before each request, so results from
	 * different categories never mix.
	 */
	private List<MCommunity> mCommunityList;
	private AddCommunityAdapter mCommunityAdapter;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_simple_list);
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle(R.string.title_community_category);
	}

	@Override
	protected void findView() {
		list_lv = (ListView) findViewById(R.id.list_lv);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
	}

	@Override
	protected void processLogic() {
		mCategoryList = new ArrayList<CommunityCategoryView>();
		mCategoryAdapter = new CategoryAdapter();
		mCommunityList = new ArrayList<MCommunity>();
		// Built up front so that onClickEvent can compare list_lv's current adapter with this
		// instance to tell which list is showing.
		mCommunityAdapter = new AddCommunityAdapter(mContext, mCommunityList, getClass().getSimpleName(), this);
		list_lv.setAdapter(mCategoryAdapter);
		progressShow(getString(R.string.processing_loading), false);
		// Called once with the arguments 1 and 100; no later call asks for more, so only what this
		// one response holds is shown.
		ServiceFactory.getCommunityService(mContext).getCommunityCategory(1, 100,
				new DefaultDataCallbackHandler<Void, Void, List<CommunityCategoryView>>(errorHandler) {
					@Override
					public void onSuccess(List<CommunityCategoryView> result) {
						if (result != null) {
							mCategoryList.addAll(result);
						}
						// Runs even when the result is null, so resetNullNotification sees the
						// current, possibly empty, list.
						mCategoryAdapter.notifyDataSetChanged();
						resetNullNotification(mCategoryList);
						super.onSuccess(result);
					}
				});
	}

	/**
	 * 列出某分类下的社区
	 */
	private void showTagCommunities(MCommunityTag tag) {
		// The title switches to the tag name; the back button restores the category title.
		topbarView.setTitle(tag.getTagName());
		// Cleared before the adapter swap, so communities from a previously opened category never
		// show under the new title.
		mCommunityList.clear();
		list_lv.setAdapter(mCommunityAdapter);
		progressShow(getString(R.string.processing_loading), false);
		ServiceFactory.getCommunityService(mContext).getTagCommunityList(1, 100, tag.getTagID(),
				new DefaultDataCallbackHandler<Void, Void, MPageObject<MCommunity>>(errorHandler) {
					@Override
					public void onSuccess(MPageObject<MCommunity> result) {
						if (result != null && result.getContent() != null) {
							mCommunityList.addAll(result.getContent());
						}
						mCommunityAdapter.notifyDataSetChanged();
						resetNullNotification(mCommunityList);
						super.onSuccess(result);
					}
				});
	}

	@Override
	public void onAddSuccess(String communityID, String comunityName, String shortChain) {
		// All three values are written before MainActivity starts, so they are in the cache when
		// it opens.
		DJCacheUtil.keepCommunityID(communityID);
		DJCacheUtil.keep("communityName", comunityName);
		DJCacheUtil.keep("communityShortChain", shortChain);
		startActivity(new Intent(mContext, MainActivity.class));
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request and result pair gets only the base handling.
		if (requestCode == Constants.REQUEST_JOIN_COMMUNITY && resultCode == Constants.RESULT_JOIN_COMMUNITY) {// 填写信息采集表单后继续加入
			AddCommunityAdapter.joinAfterCollect(mContext, data, this);
		}
	}

	@Override
	protected void onClickEvent(View v) {
		// Only the top-bar back button is handled; other clicks are ignored.
		if (v.getId() != R.id.topbar_left) {
			return;
		}
		if (list_lv.getAdapter() == mCommunityAdapter) {// 从社区列表回到分类
			topbarView.setTitle(R.string.title_community_category);
			list_lv.setAdapter(mCategoryAdapter);
			resetNullNotification(mCategoryList);
		} else {
			finish();
		}
	}

	@Override
	public String getPageID() {
		return "CommunityCategory";
	}

	/**
	 * 分类列表，每行两个分类
	 */
	private class CategoryAdapter extends MBaseAdapter {

		CategoryAdapter() {
			super(CommunityCategoryActivity.this);
		}

		@Override
		public int getCount() {
			// Counts rows, not categories: each row holds up to two tags.
			return mCategoryList.size();
		}

		@Override
		public Object getItem(int position) {
			return mCategoryList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so setTag must reset the text, visibility and listener of both
			// cells on every call.
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.adapter_community_category, null);
			}
			CommunityCategoryView item = mCategoryList.get(position);
			setTag((TextView) convertView.findViewById(R.id.left_tag), item.getLeftView());
			setTag((TextView) convertView.findViewById(R.id.right_tag), item.getRightView());
			return convertView;
		}

		/**
		 * A null tag, such as the right cell of a row with one category, makes the cell INVISIBLE
		 * so it keeps its space, empties its text and removes its listener so a recycled view
		 * can't open an old tag.
		 */
		private void setTag(TextView view, final MCommunityTag tag) {
			view.setVisibility(tag == null ? View.INVISIBLE : View.VISIBLE);
			view.setText(tag == null ? "" : tag.getTagName());
			view.setOnClickListener(tag == null ? null : new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTagCommunities(tag);
				}
			});
		}
	}
}
