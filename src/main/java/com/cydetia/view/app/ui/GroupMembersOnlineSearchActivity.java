/*
 * Sends each keyboard search, together with the group ID read while the layout loads and the
 * cached community ID, to the group service. The member list created in processLogic is cleared
 * and refilled in place on every response, because the GroupUserAdapter was built on that instance
 * along with the cached token, person ID and community ID.
 */
package com.cydetia.view.app.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.groupInfo.MGroupPerson;
import com.cydetia.view.contact.adapter.GroupUserAdapter;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线搜索群成员（extra mGroupID）
 */
public class GroupMembersOnlineSearchActivity extends BaseTopActivity {

	private EditText search_et;
	private ListView search_lv;
	private String mGroupID;
	private List<MGroupPerson> mMemberList;
	private GroupUserAdapter mAdapter;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_online_search);
		// Read before any search can run; if the extra is absent, mGroupID stays null and is sent
		// as null.
		mGroupID = getIntent().getStringExtra("mGroupID");
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle(R.string.title_search_group_member);
	}

	@Override
	protected void findView() {
		search_et = (EditText) findViewById(R.id.search_et);
		search_et.setHint(R.string.hint_search_group_member);
		search_lv = (ListView) findViewById(R.id.search_lv);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action starts a query, and returning false lets the editor's
				// default handling continue.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search(v.getText().toString().trim());
				}
				return false;
			}
		});
	}

	@Override
	protected void processLogic() {
		mMemberList = new ArrayList<MGroupPerson>();
		mAdapter = new GroupUserAdapter(mContext, DJCacheUtil.readToken(), DJCacheUtil.readPersonID(),
				DJCacheUtil.readCommunityID(), mMemberList);
		search_lv.setAdapter(mAdapter);
	}

	private void search(String keyword) {
		// A blank keyword sends no request and leaves the earlier results on screen.
		if (StringUtil.isBlank(keyword)) {
			return;
		}
		progressShow(getString(R.string.processing_loading), false);
		// The fixed arguments 1 and 50 come first, followed by community, group and keyword; no
		// further pages are ever requested.
		ServiceFactory.getGroupService(mContext).searchMembersFormGroup(1, 50, DJCacheUtil.readCommunityID(), mGroupID,
				keyword, new DefaultDataCallbackHandler<Void, Void, MPageObject<MGroupPerson>>(errorHandler) {
					@Override
					public void onSuccess(MPageObject<MGroupPerson> result) {
						// Clears before adding, so an empty or null response shows no members
						// instead of stale ones.
						mMemberList.clear();
						if (result != null && result.getContent() != null) {
							mMemberList.addAll(result.getContent());
						}
						mAdapter.notifyDataSetChanged();
						resetNullNotification(mMemberList);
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
		return "GroupMemberSearch";
	}
}
