/*
 * Shows the sign-in moods of one group's members, received as the signGroup extra, whose name also
 * becomes the title. A single request asks for the whole membership at once, and the moods
 * returned are split into MPersonSignInState rows for the adapter.
 */
package com.cydetia.view.app.ui;

import android.view.View;
import android.widget.ListView;

import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.feed.mood.MDateMood;
import com.cydetia.mobile.esn.model.groupInfo.MSignGroup;
import com.cydetia.view.app.adapter.PersonSignInStateAdapter;
import com.cydetia.view.app.model.MPersonSignInState;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组内人员的签到情况（extra signGroup），每行四人
 */
public class PersonSignInListActivity extends BaseTopActivity {

	private ListView list_lv;
	private MSignGroup mSignGroup;
	private List<MPersonSignInState> mStateList;
	private PersonSignInStateAdapter mAdapter;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_simple_list);
		// Precondition: the extra must be present, because both the title and the request
		// dereference this object.
		mSignGroup = (MSignGroup) getIntent().getSerializableExtra("signGroup");
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle(mSignGroup.getgName());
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
		mStateList = new ArrayList<MPersonSignInState>();
		mAdapter = new PersonSignInStateAdapter(mContext, DJCacheUtil.readToken(), DJCacheUtil.readCommunityID(), mStateList);
		list_lv.setAdapter(mAdapter);
		progressShow(getString(R.string.processing_loading), false);
		// For example, a group with 37 members asks for 37, and an unset count asks for 100.
		int count = mSignGroup.getPersonNum() != null ? mSignGroup.getPersonNum() : 100;// 一页取完群内人员
		ServiceFactory.getSignInService(mContext).getPersonSignInList(mSignGroup.getgID(), DJCacheUtil.readCommunityID(), 1,
				count, new DefaultDataCallbackHandler<Void, Void, MPageObject<MDateMood>>(errorHandler) {
					@Override
					public void onSuccess(MPageObject<MDateMood> result) {
						if (result != null && result.getContent() != null) {
							MPersonSignInState row = null;
							for (MDateMood mood : result.getContent()) {
								// Starts a new row when none exists yet or the current one already
								// holds 4 sign-in entries; if each addPersonMood adds one entry,
								// 10 moods give rows of 4, 4 and 2.
								if (row == null || row.getSignStatus().size() == 4) {
									row = new MPersonSignInState();
									mStateList.add(row);
								}
								row.addPersonMood(mood);
							}
						}
						// The adapter is notified even when nothing was added.
						mAdapter.notifyDataSetChanged();
						resetNullNotification(mStateList);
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
		return "PersonSignIn";
	}
}
