/*
 * Turns a shared list of stored notification records into list rows, and removes a record once its
 * row is clicked. getView reads each bean's outer type and parses its JSON into a notification
 * model. It picks a layout from the notification type and sub type, and hands that layout a
 * NotificationClick bound to the bean. The adapter and every NotificationClick hold the same list,
 * so a click that removes a bean shrinks getCount and the refresh redraws without it. The click
 * also deletes the record from the local store and sends a "notification" broadcast.
 */
package com.cydetia.view.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.notification.MInviteNotification;
import com.cydetia.mobile.esn.model.notification.MNotification;
import com.cydetia.view.feed.model.ServiceReceipt;
import com.cydetia.view.main.model.NotificationBean;
import com.cydetia.view.main.util.NotificationSetupUtils;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.webview.ui.WebActivity;
import com.cydetia.view.other.db.NotificationDao;

import java.util.List;

public class NotificationRecentAdapter extends MBaseAdapter {

	/**
	 * This is the caller's list itself, also handed to each click handler, which removes from it;
	 * changes the caller makes show on the next refresh.
	 */
	private List<NotificationBean> notificationBeanList;

	public NotificationRecentAdapter(Context context, List<NotificationBean> notificationBeanList) {
		super(context);
		this.notificationBeanList = notificationBeanList;
	}

	@Override
	public int getCount() {
		return notificationBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return notificationBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position serves as the id, so ids shift when a row above is removed by a click.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NotificationBean notificationBean = notificationBeanList.get(position);
		// A new NotificationSetupUtils on mContext, inherited from MBaseAdapter, is built for each
		// call; each of its setup methods takes convertView and returns the row to show.
		NotificationSetupUtils notificationFactory = new NotificationSetupUtils(mContext);

		// Outer type 0 holds an MNotification JSON and type 1 an MInviteNotification JSON; any
		// other value returns convertView as passed in.
		switch (notificationBean.notificationType) {
		case 0:
			MNotification mNotification = JSONUtil.parseJSON(notificationBean.notificationJson,
					MNotification.class);
			// Without a notification type, the row falls through to the default layout at the end
			// of case 0.
			if (mNotification.getNotificationType() != null) {
				Logger.D("djsq", "SubNotificationType ===================== "
						+ mNotification.getSubNotificationType());
				// Within type 1 the null test must come first, because every later comparison
				// unboxes the sub type and would throw on null.
				if (mNotification.getNotificationType() == 1) {
					// a missing sub type falls back to the plain system layout
					if ((null == mNotification.getSubNotificationType())
							|| (mNotification.getSubNotificationType() == 26)
							|| (mNotification.getSubNotificationType() == 30)) {
						convertView = notificationFactory.setupSystem(convertView,
								mNotification.getSubNotificationType(), mNotification.getNotificationTime(),
								mNotification.getNotificationContent(), new NotificationClick(mContext,
										notificationBean, notificationBeanList));
					} else if ((mNotification.getSubNotificationType() == 27)
							|| (mNotification.getSubNotificationType() == 28)
							|| (mNotification.getSubNotificationType() == 29)
							|| (mNotification.getSubNotificationType() == 31)
							|| (mNotification.getSubNotificationType() == 32)
							|| (mNotification.getSubNotificationType() == 37)) {
						// Blank content skips parsing and shows the default layout, so sub type 28
						// with empty content lands in setupSystemDefault.
						if (!StringUtil.isBlank(mNotification.getNotificationContent())) {
							ServiceReceipt serviceReceipt = JSONUtil.parseJSON(
									mNotification.getNotificationContent(), ServiceReceipt.class);
							convertView = notificationFactory.setupServiceReceipts(convertView, serviceReceipt,
									mNotification, new NotificationClick(mContext, notificationBean, notificationBeanList));
						} else {
							convertView = notificationFactory.setupSystemDefault(convertView, new NotificationClick(
									mContext, notificationBean, notificationBeanList));
						}
					} else if (mNotification.getSubNotificationType() == 33) {
						// Unlike the 27 to 37 group, sub type 33 parses its content with no blank
						// check.
						ServiceReceipt serviceReceipt = JSONUtil.parseJSON(
								mNotification.getNotificationContent(), ServiceReceipt.class);
						convertView = notificationFactory.setupSystemReceiptsLouder(convertView, serviceReceipt,
								mNotification, new NotificationClick(mContext, notificationBean, notificationBeanList));
					} else if (mNotification.getSubNotificationType() == 67) {
						// the content is plain text here, not a JSON receipt
						ServiceReceipt serviceReceipt = new ServiceReceipt();
						serviceReceipt.setContent(mNotification.getNotificationContent());
						convertView = notificationFactory.setupServiceReceiptsHead(convertView, serviceReceipt,
								mNotification, new NotificationClick(mContext, notificationBean, notificationBeanList));
					} else if ((mNotification.getSubNotificationType() == 34)
							|| (mNotification.getSubNotificationType() == 65)
							|| (mNotification.getSubNotificationType() == 66)
							|| (mNotification.getSubNotificationType() == 69)) {
						// These rows share the head layout with sub type 67, but here the content
						// is parsed as a JSON receipt.
						ServiceReceipt serviceReceipt = JSONUtil.parseJSON(
								mNotification.getNotificationContent(), ServiceReceipt.class);
						convertView = notificationFactory.setupServiceReceiptsHead(convertView, serviceReceipt,
								mNotification, new NotificationClick(mContext, notificationBean, notificationBeanList));
					} else if ((mNotification.getSubNotificationType() == 35)
							|| (mNotification.getSubNotificationType() == 36)
							|| (mNotification.getSubNotificationType() == 68)
							|| (mNotification.getSubNotificationType() == 74)) {
						if (!StringUtil.isBlank(mNotification.getNotificationContent())) {
							// The raw content string goes to the layout unparsed; blank content
							// again falls back to the default layout.
							convertView = notificationFactory.setupSystemReceipts(convertView,
									mNotification.getNotificationContent(), mNotification, new NotificationClick(
											mContext, notificationBean, notificationBeanList));
						} else {
							convertView = notificationFactory.setupSystemDefault(convertView, new NotificationClick(
									mContext, notificationBean, notificationBeanList));
						}
					} else if ((mNotification.getSubNotificationType() == 60)
							|| (mNotification.getSubNotificationType() == 61)
							|| (mNotification.getSubNotificationType() == 62)
							|| (mNotification.getSubNotificationType() == 63)
							|| (mNotification.getSubNotificationType() == 64)
							|| (mNotification.getSubNotificationType() == 73)) {
						ServiceReceipt serviceReceipt = JSONUtil.parseJSON(
								mNotification.getNotificationContent(), ServiceReceipt.class);
						// The payment layout serves sub types 60 to 64 and 73.
						convertView = notificationFactory.setupServiceReceiptsPayment(convertView, serviceReceipt,
								mNotification, new NotificationClick(mContext, notificationBean, notificationBeanList));
					} else if (mNotification.getSubNotificationType() == 70) {// receipt carries a url to open on click
						ServiceReceipt serviceReceipt = JSONUtil.parseJSON(
								mNotification.getNotificationContent(), ServiceReceipt.class);
						// Only this branch uses the four-argument constructor, so only sub type 70
						// rows open a web page on click, with the url taken from the parsed
						// receipt.
						convertView = notificationFactory.setupSystemPushOpen(convertView,
								mNotification.getSubNotificationType(), mNotification.getNotificationTime(),
								serviceReceipt, new NotificationClick(mContext, notificationBean, notificationBeanList,
										serviceReceipt.getUrl()));
					} else {
						// Any other sub type, such as 50, gets the default layout.
						convertView = notificationFactory.setupSystemDefault(convertView, new NotificationClick(
								mContext, notificationBean, notificationBeanList));
					}
					// Each branch breaks out of the switch, so the fallback at the end of case 0
					// runs only for notification types with no branch, such as 7.
					break;
				} else if (mNotification.getNotificationType() == 5) {
					// Types 5 and 115 render through the same comment layout.
					MComment mComment = mNotification.getComment();
					convertView = notificationFactory.setupNotificationComment(convertView, mComment,
							new NotificationClick(mContext, notificationBean, notificationBeanList));
					break;
				} else if (mNotification.getNotificationType() == 6) {
					convertView = notificationFactory.setupFollow(convertView, mNotification.getNotificationTime(),
							mNotification.getPersonID(), new NotificationClick(mContext, notificationBean,
									notificationBeanList));
					break;
				} else if (mNotification.getNotificationType() == 9) // at信息
				{
					MFeed mFeed = mNotification.getFeed();
					// With the literal first, a null info type picks setupAt rather than throwing.
					if ("13".equals(mFeed.getInfoType())) {
						convertView = notificationFactory.setupServicePush(convertView, mFeed,
								new NotificationClick(mContext, notificationBean, notificationBeanList));
					} else {
						convertView = notificationFactory.setupAt(convertView, mFeed, new NotificationClick(mContext,
								notificationBean, notificationBeanList));
					}
					break;
				} else if (mNotification.getNotificationType() == 10) {// comment 信息
					MComment mComment = mNotification.getComment();
					convertView = notificationFactory.setupCommentAt(convertView, mComment, new NotificationClick(
							mContext, notificationBean, notificationBeanList));
					break;
				} else if ((mNotification.getNotificationType() == 11)
						|| (mNotification.getNotificationType() == 13)
						|| (mNotification.getNotificationType() == 12)) {
					// Types 11, 12 and 13 share one builder, which also receives the type and sub
					// type.
					convertView = notificationFactory.setupSystem1(convertView, mNotification.getNotificationType(),
							mNotification.getSubNotificationType(), mNotification.getNotificationTime(),
							mNotification.getNotificationContent(), new NotificationClick(mContext, notificationBean,
									notificationBeanList));
					break;
				} else if (mNotification.getNotificationType() == 115) {
					MComment mComment = mNotification.getComment();
					convertView = notificationFactory.setupNotificationComment(convertView, mComment,
							new NotificationClick(mContext, notificationBean, notificationBeanList));
					break;
				}
				// Reached when the notification type is set but matches none of the branches
				// above.
				convertView = notificationFactory.setupSystemDefault(convertView, new NotificationClick(mContext,
						notificationBean, notificationBeanList));
				break;
			}
			convertView = notificationFactory.setupSystemDefault(convertView, new NotificationClick(mContext,
					notificationBean, notificationBeanList));
			break;
		case 1:
			MInviteNotification mInviteNotification = JSONUtil.parseJSON(
					notificationBean.notificationJson, MInviteNotification.class);
			// Invite notifications skip all type checks and always use the request layout.
			convertView = notificationFactory.setupRequest(convertView, mInviteNotification, new NotificationClick(
					mContext, notificationBean, notificationBeanList));
			break;
		default:
			break;
		}
		// For an outer type other than 0 or 1 the view comes back unchanged.
		return convertView;
	}

	/**
	 * As a non-static inner class, it calls notifyDataSetChanged on the enclosing adapter. One is
	 * built for each layout call in getView, and each opens its own NotificationDao.
	 */
	public class NotificationClick implements NotificationClickListener {

		NotificationBean notificationBean;
		private Context mContext;
		private NotificationDao notificationDao;
		private List<NotificationBean> notificationBeanList;
		/**
		 * Null unless the four-argument constructor set it.
		 */
		private String url;

		public NotificationClick(Context context, NotificationBean notificationBean, List<NotificationBean> notificationBeanList) {
			this.mContext = context;
			this.notificationDao = new NotificationDao(this.mContext);
			this.notificationBean = notificationBean;
			this.notificationBeanList = notificationBeanList;
		}

		public NotificationClick(Context context, NotificationBean notificationBean, List<NotificationBean> notificationBeanList,
				String url) {
			this.mContext = context;
			this.url = url;
			this.notificationDao = new NotificationDao(this.mContext);
			this.notificationBean = notificationBean;
			this.notificationBeanList = notificationBeanList;
		}

		@Override
		public void onNotificationClick() {
			// The web page opens first, but the record is removed whether or not a url is present.
			if (StringUtil.isNotBlank(url)) {
				Intent mIntent = new Intent(mContext, WebActivity.class);
				mIntent.putExtra("web_url", url);
				mContext.startActivity(mIntent);
			}
			// Deletes by the cached person and community IDs plus the bean's id and type, so the
			// stored record goes together with the shown row.
			notificationDao.deleteOneNotification(DJCacheUtil.readPersonID(), DJCacheUtil.readCommunityID(),
					notificationBean.notificationID, notificationBean.notificationType);
			// Removing from the shared list before notifying means the refresh re-reads getCount
			// and getView without the clicked bean.
			notificationBeanList.remove(notificationBean);
			notifyDataSetChanged();

			// The broadcast carries only the action "notification" and no extras, so any receiver
			// registered for it learns that a record was removed.
			Intent msgIntent = new Intent();
			msgIntent.setAction("notification");
			mContext.sendBroadcast(msgIntent);
		}
	}

	/**
	 * Single-method callback that getView passes to every layout builder.
	 */
	public interface NotificationClickListener {
		public void onNotificationClick();
	}
}
