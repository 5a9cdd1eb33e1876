/*
 * Shows the blacklisted contacts of the cached community, 20 per page, in a list backed by a
 * shared mutable list. processLogic attaches the adapter and requests page 1. Each successful
 * response appends to mPersonList and notifies the adapter, and resetNullNotification then
 * switches between the list and the hint view. A failed request replaces the list with the hint
 * view in state 2, and the hint's reload action resets the page to 1 and fetches again. Changes
 * reported by the adapter also re-run the empty check.
 */
package com.cydetia.view.me.ui;

import android.view.View;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.adapter.MBaseAdapter;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.me.adapter.BlackPersonListAdapter;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.listener.ReloadListener;
import com.cydetia.view.other.view.HintView;
import com.cydetia.view.other.widget.MUListView;

import java.util.ArrayList;
import java.util.List;

/*-------------------------------------------------------
 * 设置界面[黑名单]
 *------------------------------------------------------*/

public class BlackPersonsListActivity extends BaseTopActivity {

	private BlackPersonListAdapter personListAdapter;
	/**
	 * Same instance the adapter was built with, so appending to it and notifying the adapter
	 * updates the rows. Replacing the reference would detach the adapter.
	 */
	private List<MContactPerson> mPersonList;
	/**
	 * One-based page number. Reload sets it back to 1, and load-more pre-increments it, so the
	 * first load-more asks for page 2.
	 */
	private int page = 1;
	private MUListView black_person_lv;
	private HintView hint_view;
	private String mCommunityID;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_black_persons_list);
		mCommunityID = DJCacheUtil.readCommunityID();
		topbarView.setTitle(getResources().getString(R.string.settings_black_list));
		topbarView.setLeftImage(R.drawable.button_back);
		mPersonList = new ArrayList<MContactPerson>();
		// The adapter is created here because findView registers its data-changed listener on it.
		personListAdapter = new BlackPersonListAdapter(mContext, mPersonList);
	}

	@Override
	protected void findView() {
		black_person_lv = (MUListView) findViewById(R.id.black_person_lv);
		hint_view = (HintView) findViewById(R.id.hint_view);
		hint_view.setReloadListener(new ReloadListener() {

			@Override
			public void reloadData() {
				// The hint view goes to state 3 before the request is sent.
				hint_view.setState(3);
				page = 1;
				loadBlackPersonList(page, 20, mCommunityID);
			}
		});
		
		black_person_lv.setXListViewListener(new MUListView.IXListViewListener() {

			@Override
			public void onLoadMore() {
				// Pre-increment means the field already holds the page being requested.
				loadBlackPersonList(++page, 20, mCommunityID);
			}
		});
		personListAdapter.setDataChanged(new MBaseAdapter.IDataChanged() {

			@Override
			public void onDataChanged() {
				resetNullNotification();
			}
		});
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.topbar_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
		// Pull-to-load is switched off before the first page is requested.
		black_person_lv.setPullLoadEnable(false);
		black_person_lv.setAdapter(personListAdapter);
		loadBlackPersonList(page, 20, mCommunityID);
	}

	@Override
	public String getPageID() {
		return "addfriend";
	}

	/**
	 * 加载常用联系人黑名单列表
	 * 
	 * @param mCommunityID
	 */
	private void loadBlackPersonList(int page, int count, String mCommunityID) {
		ServiceFactory.getPersonService(mContext).listBlack(page, count, mCommunityID,
				new DataCallbackHandler<Void, Void, MPageObject<MContactPerson>>() {

					@Override
					public void onSuccess(MPageObject<MContactPerson> object) {
						super.onSuccess(object);
						// A null response or null content leaves the list unchanged, but the empty
						// check below still runs, so an empty first page shows the state 1 hint.
						if (object != null && object.getContent() != null) {
							mPersonList.addAll(object.getContent());
							personListAdapter.notifyDataSetChanged();
						}
						resetNullNotification();
					}

					@Override
					public void onError(AppException exception) {
						super.onError(exception);
						// Rows that were already loaded are hidden as well, and the hint view
						// shows state 2.
						black_person_lv.setVisibility(View.INVISIBLE);
						hint_view.setVisibility(View.VISIBLE);
						hint_view.setState(2);
					}

				});
	}

	/**
	 * 重置页面无内容时提示
	 */
	private void resetNullNotification() {
		// The list is visible only when it holds at least one person. When empty, the list becomes
		// INVISIBLE and the hint shows state 1. When not empty, the hint is GONE.
		if (mPersonList.size() == 0) {
			black_person_lv.setVisibility(View.INVISIBLE);
			hint_view.setVisibility(View.VISIBLE);
			hint_view.setState(1);
		} else {
			black_person_lv.setVisibility(View.VISIBLE);
			hint_view.setVisibility(View.GONE);
		}
	}

}
