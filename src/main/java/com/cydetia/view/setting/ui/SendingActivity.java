/*
 * Lists the queued uploads of the current person and community, read from UploadDao into a list
 * shared with UploadAdapter. A receiver for the "message" broadcast re-reads the queue each time
 * it fires. That receiver is registered in processLogic and removed in onDestroy. Tapping an item
 * with messageStatus 2 rebuilds its payload from the stored JSON. The stored row is then deleted
 * and the payload is started in UploadService.
 */
package com.cydetia.view.setting.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.UploadBean;
import com.cydetia.view.feed.model.UploadCommentBean;
import com.cydetia.view.feed.model.UploadFeedBean;
import com.cydetia.view.feed.service.UploadService;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.db.UploadDao;
import com.cydetia.view.setting.adapter.UploadAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送队列：发送中和发送失败的动态、评论（extra show_title），点击发送失败的一条重新发送
 */
public class SendingActivity extends BaseTopActivity {

	private ListView sending_lv;

	private UploadDao mUploadDao;
	private List<UploadBean> mUploadBeanList;
	private UploadAdapter mUploadAdapter;

	private MessageReceiver messageReceiver;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_sending);
		mUploadDao = new UploadDao(mContext);
		mUploadBeanList = new ArrayList<UploadBean>();
		// The adapter keeps this same list instance. refreshList therefore changes it in place,
		// and replacing the field would cut the adapter off from new data.
		mUploadAdapter = new UploadAdapter(mContext, mUploadBeanList);
	}

	@Override
	protected void findView() {
		topbarView.setLeftImage(R.drawable.button_back);
		// A non-empty show_title extra overrides the default title.
		String title = getIntent().getStringExtra("show_title");
		if (StringUtil.isNotEmpty(title)) {
			topbarView.setTitle(title);
		} else {
			topbarView.setTitle(R.string.title_sending);
		}
		sending_lv = (ListView) findViewById(R.id.sending_lv);
		blankView.setBlankText(R.string.sending_empty);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		sending_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes straight into the list the adapter shows.
				UploadBean uploadBean = mUploadBeanList.get(position);
				// Taps on items with any other status are ignored.
				if (uploadBean.messageStatus == 2) {
					resend(uploadBean);
				}
			}
		});
	}

	@Override
	protected void processLogic() {
		sending_lv.setAdapter(mUploadAdapter);
		messageReceiver = new MessageReceiver();
		// The adapter is set before the receiver is registered and the first refresh, so any
		// broadcast finds the list attached.
		registerReceiver(messageReceiver, new IntentFilter("message"));
		refreshList();
	}

	/**
	 * 从发送队列表重新读取
	 */
	private void refreshList() {
		// Clearing and refilling keeps the same list instance. A null result from the DAO leaves
		// the list empty.
		mUploadBeanList.clear();
		List<UploadBean> list = mUploadDao.findAllUploadByUid(DJCacheUtil.readPersonID(), DJCacheUtil.readCommunityID());
		if (list != null) {
			mUploadBeanList.addAll(list);
		}
		mUploadAdapter.notifyDataSetChanged();
		// The fresh list goes to resetNullNotification, so the empty-state handling follows the
		// current contents.
		resetNullNotification(mUploadBeanList);
	}

	/**
	 * 交给上传服务重新发送，并删除原记录（服务会重新记入队列）
	 */
	private void resend(UploadBean uploadBean) {
		Gson gson = new Gson();
		Intent intent = new Intent(mContext, UploadService.class);
		// messageType "0" is sent as a feed with the feed_resend flag. Any other value is sent as
		// a comment without that flag.
		if ("0".equals(uploadBean.messageType)) {
			intent.putExtra("messageType", 0);
			intent.putExtra("uploadFeedBean", gson.fromJson(uploadBean.messageJson, UploadFeedBean.class));
			intent.putExtra("resend", "feed_resend");
		} else {
			intent.putExtra("messageType", 1);
			intent.putExtra("uploadCommentBean", gson.fromJson(uploadBean.messageJson, UploadCommentBean.class));
		}
		// The row is deleted before the service starts, and the list is not refreshed here. It
		// changes when the next "message" broadcast arrives.
		mUploadDao.deleteOneUpload(uploadBean.userID, uploadBean.messageID, uploadBean.communityID);
		startService(intent);
	}

	@Override
	protected void onClickEvent(View v) {
		if (v.getId() == R.id.topbar_left) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered only if processLogic created it.
		if (messageReceiver != null) {
			unregisterReceiver(messageReceiver);
		}
		super.onDestroy();
	}

	@Override
	public String getPageID() {
		return "Sending";
	}

	/**
	 * 上传服务的广播，收到后刷新列表
	 */
	private class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshList();
		}
	}
}
