/*
 * Runs a person search for the cached community each time the keyboard search action fires. Every
 * response clears and refills the single list the adapter was built on. Each MContactPerson
 * becomes an MSearchContactView that also records the query. processLogic creates that list and
 * adapter, so it must run before any search callback uses them.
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
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.contact.model.MSearchContactView;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.adapter.ContactAdapter;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线搜索本社区的联系人
 */
public class ContactOnlineSearchActivity extends BaseTopActivity {

	private EditText search_et;
	private ListView search_lv;
	private List<MSearchContactView> mResultList;
	private ContactAdapter mAdapter;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_online_search);
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle(R.string.title_search_contact);
	}

	@Override
	protected void findView() {
		search_et = (EditText) findViewById(R.id.search_et);
		search_et.setHint(R.string.hint_search_contact);
		search_lv = (ListView) findViewById(R.id.search_lv);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action triggers a query; returning false leaves the event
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
		// The adapter is bound to this list instance, so later searches change it in place instead
		// of replacing it.
		mResultList = new ArrayList<MSearchContactView>();
		mAdapter = new ContactAdapter(mContext, mResultList);
		search_lv.setAdapter(mAdapter);
	}

	private void search(final String term) {
		// The term has already been trimmed, so input made only of whitespace is ignored and no
		// request is sent.
		if (StringUtil.isBlank(term)) {
			return;
		}
		progressShow(getString(R.string.processing_loading), false);
		// Passes the fixed arguments 1 and 50 and keeps no paging state, so each search sends one
		// identical request for its term.
		ServiceFactory.getPersonService(mContext).search(DJCacheUtil.readCommunityID(), term, 1, 50,
				new DefaultDataCallbackHandler<Void, Void, MPageObject<MContactPerson>>(errorHandler) {
					@Override
					public void onSuccess(MPageObject<MContactPerson> result) {
						// Clearing first means a null result or null content shows an empty list
						// rather than the previous hits.
						mResultList.clear();
						if (result != null && result.getContent() != null) {
							for (MContactPerson person : result.getContent()) {
								MSearchContactView view = new MSearchContactView();
								view.setpID(person.getpID());
								view.setpName(person.getpName());
								view.setDep(person.getDep());
								view.setPos(person.getPos());
								// term is the final parameter captured by this callback, so each
								// row stores the query that produced it.
								view.setTerm(term);
								mResultList.add(view);
							}
						}
						mAdapter.notifyDataSetChanged();
						resetNullNotification(mResultList);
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
		return "ContactSearch";
	}
}
