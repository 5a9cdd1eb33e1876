/*
 * Shows a group list handed over as JSON in the groupList extra, with no network request of its
 * own. The list is parsed in loadLayout, then bound in processLogic to a PersonGroupAdapter along
 * with the cached token and community ID, and the empty-state hint is set from it.
 */
package com.cydetia.view.contact.ui;

import android.view.View;
import android.widget.ListView;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.view.contact.adapter.PersonGroupAdapter;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部推荐群组（extra groupList：群列表的JSON），可直接加入
 */
public class GroupRecommendActivity extends BaseTopActivity {

	private ListView list_lv;
	private List<MGroup> mGroupList;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_simple_list);
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle(R.string.title_group_recommend);
		// Parsed in loadLayout so that mGroupList exists before processLogic binds it; if
		// parseJSON returns null, an empty list takes its place below.
		mGroupList = JSONUtil.parseJSON(getIntent().getStringExtra("groupList"), new TypeToken<List<MGroup>>() {
		}.getType());
		if (mGroupList == null) {
			mGroupList = new ArrayList<MGroup>();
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
		list_lv.setAdapter(new PersonGroupAdapter(mContext, DJCacheUtil.readToken(), DJCacheUtil.readCommunityID(),
				mGroupList, true));
		resetNullNotification(mGroupList);
	}

	@Override
	protected void onClickEvent(View v) {
		if (v.getId() == R.id.topbar_left) {
			finish();
		}
	}

	@Override
	public String getPageID() {
		return "GroupRecommend";
	}
}
