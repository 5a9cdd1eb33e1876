/*
 * Lists the communities returned by getCommunityMsg and lets the user join or switch through
 * AddCommunityAdapter. From each result pair only the key is kept; the Integer value is dropped.
 * When the adapter reports success, directly or after the collection form comes back through
 * onActivityResult, the community is written to the cache and the activity finishes with result
 * 528 instead of opening another screen.
 */
package com.cydetia.view.contact.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.view.contact.adapter.AddCommunityAdapter;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.model.KeyValue;
import com.cydetia.view.other.util.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的社区：选择一个社区切换进入（返回结果 528）
 */
public class MCommunityActivity extends BaseTopActivity implements AddCommunityAdapter.OnAddCommunityListener {

	private ListView list_lv;
	private List<MCommunity> mCommunityList;
	private AddCommunityAdapter mAdapter;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_simple_list);
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle(R.string.title_my_community);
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
		mCommunityList = new ArrayList<MCommunity>();
		mAdapter = new AddCommunityAdapter(mContext, mCommunityList, getClass().getSimpleName(), this);
		list_lv.setAdapter(mAdapter);
		progressShow(getString(R.string.processing_loading), false);
		// The first two arguments are null. The list loads once, with no paging and no refresh.
		ServiceFactory.getCommunityService(mContext).getCommunityMsg(null, null,
				new DefaultDataCallbackHandler<Void, Void, List<KeyValue<MCommunity, Integer>>>(errorHandler) {
					@Override
					public void onSuccess(List<KeyValue<MCommunity, Integer>> result) {
						if (result != null) {
							for (KeyValue<MCommunity, Integer> kv : result) {
								// Only the MCommunity key is used, in the order the response
								// gives.
								mCommunityList.add(kv.key);
							}
						}
						mAdapter.notifyDataSetChanged();
						resetNullNotification(mCommunityList);
						super.onSuccess(result);
					}
				});
	}

	@Override
	public void onAddSuccess(String communityID, String comunityName, String shortChain) {
		// The cache is written before setResult and finish, so the caller can read the new
		// community when it handles the result.
		DJCacheUtil.keepCommunityID(communityID);
		DJCacheUtil.keep("communityName", comunityName);
		DJCacheUtil.keep("communityShortChain", shortChain);
		setResult(528);// 已切换社区
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Resumes the join with the form data, passing this activity as the listener for the
		// outcome.
		if (requestCode == Constants.REQUEST_JOIN_COMMUNITY && resultCode == Constants.RESULT_JOIN_COMMUNITY) {// 填写信息采集表单后继续加入
			AddCommunityAdapter.joinAfterCollect(mContext, data, this);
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
		return "MyCommunity";
	}
}
