/*
 * Lists the local contacts of the current person and community, and opens a private chat with the
 * one tapped. processLogic loads the contacts into mPersons and shows their names in the same
 * order, so a list position indexes straight into mPersons in the click handler.
 */
package com.cydetia.view.im.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cydetia.mobile.esn.im.util.IMUserUtil;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.contact.provider.impl.AddressDao;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.other.cache.DJCacheUtil;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起聊天：从本地联系人中选择一人开始单聊
 */
public class InitiateChatListActivity extends BaseTopActivity {

	private ListView lv_chat_person;

	/**
	 * Set in processLogic and not null after it, since a null result is replaced by an empty list.
	 */
	private List<MContactPerson> mPersons;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_initiate_chat_list);
	}

	@Override
	protected void findView() {
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle(R.string.title_initiate_chat);
		lv_chat_person = (ListView) findViewById(R.id.lv_chat_person);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		lv_chat_person.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MContactPerson person = mPersons.get(position);
				// The contact's person ID is converted to an IM user ID before the chat starts;
				// the contact name becomes the chat title.
				RongIM.getInstance().startPrivateChat(mContext, IMUserUtil.convertPIDToIMUserID(person.getpID()), person.getpName());
				// Finishing removes the picker, so going back from the chat does not return to it.
				finish();
			}
		});
	}

	@Override
	protected void processLogic() {
		mPersons = new AddressDao(mContext).findAllPersonByUid(DJCacheUtil.readPersonID(), DJCacheUtil.readCommunityID());
		if (mPersons == null) {
			mPersons = new ArrayList<MContactPerson>();
		}
		List<String> names = new ArrayList<String>();
		for (MContactPerson person : mPersons) {
			names.add(person.getpName());
		}
		lv_chat_person.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, names));
		// Called with the list even when it is empty.
		resetNullNotification(mPersons);
	}

	@Override
	protected void onClickEvent(View v) {
		if (v.getId() == R.id.topbar_left) {
			finish();
		}
	}

	@Override
	public String getPageID() {
		return null;
	}
}
