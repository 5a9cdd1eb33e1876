/*
 * Searches groups in the cached community for a typed term and lists the matches; tapping one
 * opens GroupActivity with that MGroup in the group extra. A search runs only on the keyboard's
 * search action. Each successful response replaces the whole result list, which GroupSearchAdapter
 * holds by reference.
 */
package com.cydetia.view.contact.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.view.contact.adapter.GroupSearchAdapter;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索群组，可在结果中加入群
 */
public class GroupSearchActivity extends BaseTopActivity implements AdapterView.OnItemClickListener {

	private EditText search_et;
	private ListView search_lv;
	/**
	 * Shared with mAdapter; search changes its contents in place and never replaces the object.
	 */
	private List<MGroup> mGroupList;
	private GroupSearchAdapter mAdapter;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_online_search);
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle(R.string.title_search_group);
	}

	@Override
	protected void findView() {
		search_et = (EditText) findViewById(R.id.search_et);
		search_et.setHint(R.string.hint_search_group);
		search_lv = (ListView) findViewById(R.id.search_lv);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		search_lv.setOnItemClickListener(this);
		search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only IME_ACTION_SEARCH starts a query. Returning false leaves the event
				// unconsumed, so the editor's default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search(v.getText().toString().trim());
				}
				return false;
			}
		});
	}

	@Override
	protected void processLogic() {
		mGroupList = new ArrayList<MGroup>();
		mAdapter = new GroupSearchAdapter(mContext, DJCacheUtil.readCommunityID(), mGroupList, errorHandler);
		search_lv.setAdapter(mAdapter);
	}

	private void search(String term) {
		// Blank terms, which after the caller's trim includes whitespace-only input, are ignored
		// without a request or a progress dialog.
		if (StringUtil.isBlank(term)) {
			return;
		}
		progressShow(getString(R.string.processing_loading), false);
		// Asks only for page 1 with size 50. The community ID is read from the cache on each call
		// rather than stored.
		ServiceFactory.getGroupService(mContext).searchGroup(1, 50, DJCacheUtil.readCommunityID(), term,
				new DefaultDataCallbackHandler<Void, Void, MPageObject<MGroup>>(errorHandler) {
					@Override
					public void onSuccess(MPageObject<MGroup> result) {
						// The clear happens inside onSuccess, so earlier results stay visible
						// until a new response arrives. A response with null content leaves the
						// list empty.
						mGroupList.clear();
						if (result != null && result.getContent() != null) {
							mGroupList.addAll(result.getContent());
						}
						mAdapter.notifyDataSetChanged();
						resetNullNotification(mGroupList);
						super.onSuccess(result);
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(mContext, GroupActivity.class);
		// The cast needs the adapter's items to be MGroup, and putExtra only compiles if MGroup is
		// Serializable or Parcelable.
		intent.putExtra("group", (MGroup) parent.getItemAtPosition(position));
		startActivity(intent);
	}

	@Override
	protected void onClickEvent(View v) {
		if (v.getId() == R.id.topbar_left) {
			finish();
		}
	}

	@Override
	public String getPageID() {
		return "GroupSearch";
	}
}
