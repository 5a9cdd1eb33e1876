/*
 * Shows the people in a feed's visible range, built from a serialized list of ID and name pairs.
 * When "canEditRange" is true and a feed is passed, a top-right button opens AtOptionActivity in
 * range mode with the current pairs. A successful result rebuilds both the displayed personList
 * and keyValues. That way the next edit starts from the new range. The two lists are kept in step:
 * personList feeds the adapter and keyValues is what goes back out.
 */
package com.cydetia.view.feed.ui;

import android.content.Intent;
import android.view.View;

import com.cydetia.mobile.esn.model.feed.MActionPerson;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedRange;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.adapter.PraisePersonListAdapter;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.other.model.KeyValue;
import com.cydetia.view.other.widget.MListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态可见范围的人员列表，可编辑时可添加人员
 */
public class PersonListActivity extends BaseTopActivity {
	/** 编辑动态可见范围（AtOptionActivity的调用类别） */
	public static final String REQUEST_TYPE = "feedRange";

	/**
	 * Request code that lets onActivityResult recognise the range editor's result.
	 */
	private static final int REQUEST_RANGE = 1;

	private MListView list_lv;
	private PraisePersonListAdapter adapter;
	private List<MActionPerson> personList = new ArrayList<MActionPerson>();
	/**
	 * Key is the person ID and value the name; loadLayout replaces a missing extra with an empty
	 * list, so it is never null.
	 */
	private List<KeyValue<String, String>> keyValues;
	private MFeed mFeed;

	@SuppressWarnings("unchecked")
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_feed_list);
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle(R.string.title_range_person);
		// The extras are read here, before findView, because findView needs mFeed to decide on the
		// add button.
		mFeed = (MFeed) getIntent().getSerializableExtra("mfeed");
		keyValues = (List<KeyValue<String, String>>) getIntent().getSerializableExtra("personList");
		if (keyValues == null) {
			keyValues = new ArrayList<KeyValue<String, String>>();
		}
	}

	@Override
	protected void findView() {
		list_lv = (MListView) findViewById(R.id.list_lv);
		list_lv.setPullRefreshEnable(false);
		list_lv.setPullLoadEnable(false);
		findViewById(R.id.hint_view).setVisibility(View.GONE);
		// The add button appears only when editing is allowed and a feed was passed; the click
		// handler then uses that feed.
		if (getIntent().getBooleanExtra("canEditRange", false) && mFeed != null) {
			topbarView.setRightTV(R.string.btn_add_person);
		}
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		topbarView.setRightTVClickListener(this);
	}

	@Override
	protected void processLogic() {
		// Each pair becomes an MActionPerson holding only an ID and a name.
		for (KeyValue<String, String> kv : keyValues) {
			MActionPerson person = new MActionPerson();
			person.setPersonID(kv.key);
			person.setPersonName(kv.value);
			personList.add(person);
		}
		adapter = new PraisePersonListAdapter(mContext, personList);
		list_lv.setAdapter(adapter);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.topbar_left:
			finish();
			break;
		case R.id.topRightTV:
			Intent intent = new Intent(mContext, AtOptionActivity.class);
			intent.putExtra("type", REQUEST_TYPE);
			intent.putExtra("mfeed", mFeed);
			// The current range is passed so the editor starts from it.
			intent.putExtra("personList", (Serializable) keyValues);
			startActivityForResult(intent, REQUEST_RANGE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// AtOptionActivity修改范围成功返回2和新的范围
		if (requestCode == REQUEST_RANGE && resultCode == 2 && data != null) {
			// A null range or null person list leaves both lists as they were.
			MFeedRange range = (MFeedRange) data.getSerializableExtra("result");
			if (range != null && range.getPersons() != null) {
				// Both lists are cleared together so they stay in step; each person is added to
				// the view and mirrored as a pair.
				personList.clear();
				keyValues.clear();
				for (MActionPerson person : range.getPersons()) {
					personList.add(person);
					KeyValue<String, String> kv = new KeyValue<String, String>();
					kv.key = person.getPersonID();
					kv.value = person.getPersonName();
					keyValues.add(kv);
				}
				adapter.notifyDataSetChanged();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public String getPageID() {
		return null;
	}
}
