// Stand-in for the ESN server, which can't be had here: the answers of one area, computed from what EsnData holds.
package esnserver;

import com.cydetia.mobile.esn.im.model.MIMTokenInfo;
import com.cydetia.mobile.esn.im.util.IMUserUtil;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.notification.MInviteNotification;
import com.cydetia.mobile.esn.model.notification.MNotification;
import com.cydetia.mobile.esn.model.notification.MNotificationAll;

import java.util.ArrayList;
import java.util.List;

import esnserver.EsnServer.Call;

/**
 * 即时通讯令牌、通知
 */
class NoticeAnswers {

	private final EsnData mData;

	NoticeAnswers(EsnData data) {
		mData = data;
	}

	/** 本区的路径 */
	void route(EsnServer server) {
		server.routeUrl("url_im_token", this::imToken);
		server.routeUrl("url_refresh_im_token", this::imToken);
		server.routeUrl("url_notification_all", this::notifications);
		server.routeUrl("url_unread_notification", this::notifications);
	}

	/** 即时通讯令牌：替身融云以令牌作用户ID，故给出调用者的IM用户ID */
	Object imToken(Call call) {
		MIMTokenInfo info = new MIMTokenInfo();
		info.setImToken(IMUserUtil.convertPIDToIMUserID(call.mPersonID));
		if (mData.mSeed.customerService != null) {
			info.setCustomerServiceID(IMUserUtil.convertPIDToIMUserID(mData.mSeed.customerService));
		}
		MReturnData<MIMTokenInfo> answer = new MReturnData<MIMTokenInfo>();
		answer.setSuccess(true);
		answer.setContent(info);
		return answer;
	}

	/** 调用者尚未取走的通知（可按社区），取走后不再给出 */
	Object notifications(Call call) {
		String communityID = call.param("communityID");
		List<MNotification> notifications = new ArrayList<MNotification>();
		for (EsnData.Note note : mData.mNotes) {
			if (!note.mSent && note.mTo.equals(call.mPersonID)
					&& (communityID == null || communityID.equals(note.mNotification.getCommunityID()))) {
				note.mSent = true;
				notifications.add(note.mNotification);
			}
		}
		MNotificationAll all = new MNotificationAll();
		all.setNotifications(notifications);
		all.setInviteNotifications(new ArrayList<MInviteNotification>());
		return all;
	}
}
