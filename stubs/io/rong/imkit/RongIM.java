/*
 * Stand-in for the RongCloud IMKit SDK's RongIM, which can't be had here: there is no RongCloud server. connect answers
 * through its callback on the main thread (the user id is the token itself: the ESN server hands out the IM user id as
 * token); a message sent is handed to this device's send and receive listeners; the conversations this device has sent
 * or received, with their messages, are kept in memory for ConversationListFragment and ConversationFragment, and so
 * are the user infos the app refreshes. startConversation opens the rong://<package>/conversation/<type> screen when
 * the app declares one; that screen shows a message through the template registered for its content and hands a tap on
 * a message to the conversation behaviour listener.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RongIM {
	private static RongIM sInstance;
	private static ConversationListBehaviorListener sConversationListBehaviorListener;
	private static ConversationBehaviorListener sConversationBehaviorListener;
	// 消息模板：消息内容类 → 模板
	private static final Map<Class<?>, MessageTemplate<?>> sTemplates = new HashMap<Class<?>, MessageTemplate<?>>();

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final RongIMClientWrapper mClient = new RongIMClientWrapper();
	// 本机发送或收到过消息的会话，最近的在前
	private final List<UIConversation> mConversations = new ArrayList<UIConversation>();
	// 打开会话时给出的标题
	private final Map<String, String> mTitles = new HashMap<String, String>();
	// 各会话的消息，按发送先后
	private final Map<String, List<Message>> mMessages = new HashMap<String, List<Message>>();
	// 应用刷新的用户信息：用户ID → 信息
	private final Map<String, UserInfo> mUserInfos = new HashMap<String, UserInfo>();
	// 打开着的会话界面，消息或用户信息变化时刷新
	private final List<Runnable> mViewers = new ArrayList<Runnable>();
	private OnSendMessageListener mSendMessageListener;
	private String mUserId;

	public enum SentMessageErrorCode {
		NOT_IN_CHATROOM, NOT_IN_DISCUSSION, NOT_IN_GROUP, REJECTED_BY_BLACKLIST
	}

	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}

	public interface GroupInfoProvider {
		Group getGroupInfo(String groupId);
	}

	public interface ConversationBehaviorListener {
		boolean onUserPortraitClick(Context context, ConversationType conversationType, UserInfo userInfo);

		boolean onUserPortraitLongClick(Context context, ConversationType conversationType, UserInfo userInfo);

		boolean onMessageClick(Context context, View view, Message message);

		boolean onMessageLongClick(Context context, View view, Message message);

		boolean onMessageLinkClick(Context context, String link);
	}

	public interface ConversationListBehaviorListener {
		boolean onConversationPortraitClick(Context context, ConversationType conversationType, String targetId);

		boolean onConversationPortraitLongClick(Context context, ConversationType conversationType, String targetId);

		boolean onConversationLongClick(Context context, View view, UIConversation conversation);

		boolean onConversationClick(Context context, View view, UIConversation conversation);
	}

	public interface LocationProvider {
		void onStartLocation(Context context, LocationCallback callback);

		interface LocationCallback {
		}
	}

	public interface OnSendMessageListener {
		Message onSend(Message message);

		boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
	}

	public static void init(Context context) {
		sInstance = new RongIM();
		RongContext.sInstance = new RongContext(context.getApplicationContext());
	}

	public static RongIM getInstance() {
		return sInstance;
	}

	public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
		sInstance.mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Only a null or empty token fails here, whereas the real SDK sends the token to
				// its server and calls onTokenIncorrect when the server rejects it.
				if (TextUtils.isEmpty(token)) {
					callback.onTokenIncorrect();
					return;
				}
				sInstance.mUserId = token;
				sInstance.mClient.setStatus(ConnectionStatus.CONNECTED);
				callback.onSuccess(token);
			}
		});
	}

	// 用户、群组、位置提供者与消息类型的登记替身不用
	public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
	}

	public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
	}

	public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
		sConversationBehaviorListener = listener;
	}

	/** 替身自用：会话界面的点击监听 */
	public static ConversationBehaviorListener getConversationBehaviorListener() {
		return sConversationBehaviorListener;
	}

	public static void setLocationProvider(LocationProvider provider) {
	}

	public static void registerMessageType(Class<? extends MessageContent> type) {
	}

	public static void registerMessageTemplate(MessageTemplate<?> template) {
		sTemplates.put(template.getContentClass(), template);
	}

	/** 替身自用：为这类消息内容登记的模板，没有时为null */
	public static MessageTemplate<?> getMessageTemplate(Class<?> contentClass) {
		return sTemplates.get(contentClass);
	}

	public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
		sConversationListBehaviorListener = listener;
	}

	/** 替身自用：会话列表的点击监听 */
	public static ConversationListBehaviorListener getConversationListBehaviorListener() {
		return sConversationListBehaviorListener;
	}

	/** 替身自用：本机发送或收到过消息的会话，最近的在前 */
	public List<UIConversation> getConversationList() {
		return mConversations;
	}

	public RongIMClientWrapper getRongIMClient() {
		return mClient;
	}

	/**
	 * Empty here, while the real SDK, when this is set to true, carries the current user's info
	 * inside each outgoing message.
	 */
	public void setMessageAttachedUserInfo(boolean state) {
	}

	public void refreshUserInfoCache(UserInfo userInfo) {
		mUserInfos.put(userInfo.getUserId(), userInfo);
		refreshViewers();
	}

	/** 替身自用：应用给出的用户信息，没有时为null */
	public UserInfo getUserInfo(String userId) {
		return mUserInfos.get(userId);
	}

	/** 替身自用：一个会话的消息，按发送先后 */
	public List<Message> getMessages(ConversationType conversationType, String targetId) {
		List<Message> messages = mMessages.get(conversationType.getName() + "/" + targetId);
		return messages != null ? messages : new ArrayList<Message>();
	}

	/** 替身自用：会话界面打开时登记、关闭时移除其刷新 */
	public void addViewer(Runnable viewer) {
		mViewers.add(viewer);
	}

	public void removeViewer(Runnable viewer) {
		mViewers.remove(viewer);
	}

	private void refreshViewers() {
		for (Runnable viewer : new ArrayList<Runnable>(mViewers)) {
			viewer.run();
		}
	}

	/**
	 * The real logout also stops push for this user, but here only the user id is cleared and the
	 * status set to DISCONNECTED, which also reaches any status listener.
	 */
	public void logout() {
		mUserId = null;
		mClient.setStatus(ConnectionStatus.DISCONNECTED);
	}

	public void setSendMessageListener(OnSendMessageListener listener) {
		mSendMessageListener = listener;
	}

	public void startPrivateChat(Context context, String targetId, String title) {
		startConversation(context, ConversationType.PRIVATE, targetId, title);
	}

	public void startGroupChat(Context context, String targetId, String title) {
		startConversation(context, ConversationType.GROUP, targetId, title);
	}

	public void startConversation(Context context, ConversationType conversationType, String targetId, String title) {
		mTitles.put(conversationType.getName() + "/" + targetId, title);
		Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon().appendPath("conversation")
				.appendPath(conversationType.getName()).appendQueryParameter("targetId", targetId)
				.appendQueryParameter("title", title).build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			context.startActivity(intent);
		}
	}

	/**
	 * pushContent and pushData are ignored here, while the real SDK uses them for the push
	 * notification that an offline receiver gets.
	 */
	public void sendMessage(final Message message, String pushContent, String pushData,
			final IRongCallback.ISendMessageCallback callback) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Message sent = mSendMessageListener != null ? mSendMessageListener.onSend(message) : message;
				if (sent == null) {
					return;
				}
				callback.onAttached(sent);
				if (mUserId == null) {
					sent.setSentStatus(Message.SentStatus.FAILED);
					callback.onError(sent, RongIMClient.ErrorCode.NOT_CONNECTED);
				} else {
					sent.setSenderUserId(mUserId);
					sent.setSentStatus(Message.SentStatus.SENT);
					keepConversation(sent);
					callback.onSuccess(sent);
					refreshViewers();
				}
				if (mSendMessageListener != null) {
					mSendMessageListener.onSent(sent, null);
				}
				// The real SDK hands the receive listener only messages that come from its server,
				// but here each message sent while connected is also handed back as received, with
				// 0 messages left.
				RongIMClient.OnReceiveMessageListener receiver = mClient.getOnReceiveMessageListener();
				if (mUserId != null && receiver != null) {
					receiver.onReceived(sent, 0);
				}
			}
		});
	}

	private void keepConversation(Message message) {
		for (Iterator<UIConversation> it = mConversations.iterator(); it.hasNext();) {
			UIConversation conversation = it.next();
			if (conversation.getConversationType() == message.getConversationType()
					&& conversation.getConversationTargetId().equals(message.getTargetId())) {
				it.remove();
			}
		}
		String key = message.getConversationType().getName() + "/" + message.getTargetId();
		if (!mMessages.containsKey(key)) {
			mMessages.put(key, new ArrayList<Message>());
		}
		mMessages.get(key).add(message);
		String title = mTitles.get(key);
		mConversations.add(0, new UIConversation(message.getConversationType(), message.getTargetId(),
				title != null ? title : message.getTargetId(), System.currentTimeMillis()));
	}
}
