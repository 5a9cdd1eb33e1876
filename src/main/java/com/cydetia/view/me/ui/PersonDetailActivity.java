/*
 * Shows one person's details as a single-row list. The person ID and an optional display name
 * arrive as intent extras, and the top bar title uses that name or falls back to a fixed title.
 * processLogic asks the person service for the full record and appends it to the list the adapter
 * reads. processLogic relies on list_lv and mPersonID already being set by findView and
 * loadLayout.
 */
package com.cydetia.view.me.ui;

import android.view.View;
import android.widget.ListView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.personInfo.MPersonComplete;
import com.cydetia.view.contact.adapter.PersonInfoAdapter;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;

import java.util.ArrayList;

/**
 * 人员详细资料：名片与基本信息（extra personID、pName）
 */
public class PersonDetailActivity extends BaseTopActivity {

	private ListView list_lv;
	private String mPersonID;
	private ArrayList<MPersonComplete> mInfoList;
	private PersonInfoAdapter mAdapter;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_simple_list);
		mPersonID = getIntent().getStringExtra("personID");
		topbarView.setLeftImage(R.drawable.button_back);
		String pName = getIntent().getStringExtra("pName");
		if (StringUtil.isNotEmpty(pName)) {
			topbarView.setTitle(pName);
		} else {
			topbarView.setTitle(R.string.title_person_detail);
		}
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
		// The adapter reads this same list instance, so adding to it and then calling
		// notifyDataSetChanged updates the view.
		mInfoList = new ArrayList<MPersonComplete>();
		// The third argument is true only when the shown ID equals the cached ID of the current
		// user; a null ID gives false without calling equals on null.
		mAdapter = new PersonInfoAdapter(mContext, mInfoList, mPersonID != null && mPersonID.equals(DJCacheUtil.readPersonID()));
		list_lv.setAdapter(mAdapter);
		progressShow(getString(R.string.processing_loading), false);
		ServiceFactory.getPersonService(mContext).find(mPersonID, DJCacheUtil.readCommunityID(),
				new DefaultDataCallbackHandler<Void, Void, MPersonComplete>(errorHandler) {
					@Override
					public void onSuccess(MPersonComplete result) {
						// A null result leaves the list empty, and super.onSuccess runs whether or
						// not a record came back.
						if (result != null) {
							mInfoList.add(result);
							mAdapter.notifyDataSetChanged();
						}
						super.onSuccess(result);
					}
				});
	}

	@Override
	protected void onClickEvent(View v) {
		if (v.getId() == R.id.topbar_left) {
			finish();
		}
	}

	@Override
	public String getPageID() {
		return "PersonDetail";
	}
}
