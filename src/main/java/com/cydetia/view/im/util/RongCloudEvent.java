/*
 * Connects the Rong IM kit to the app. One instance, built by init, registers itself with RongIM
 * for user and group info, location, conversation clicks and conversation-list clicks, and
 * registers the feed message type. A later setOtherListener call adds the receive, send and
 * connection-status listeners and swaps the kit's default extension module for MyExtensionModule.
 * User and group lookups go to the MIM info service, and IM user IDs are converted to PIDs first.
 * Message clicks open app screens, and clicks on private conversations first ask the person
 * service whether chatting is allowed. getInstance returns null until init has run, so init must
 * come before setOtherListener.
 */
package com.cydetia.view.im.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.activity.ProgressLoading;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.mobile.esn.im.util.IMUserUtil;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.feed.MLocation;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.ui.DetailActivity;
import com.cydetia.view.feed.ui.MapViewActivity;
import com.cydetia.view.im.model.FeedMessageContent;
import com.cydetia.view.im.provider.impl.FeedMessageProvider;
import com.cydetia.view.im.ui.ImageMessageShowActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.webview.ui.WebActivity;
import com.cydetia.view.other.context.GlobalApplication;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIM.ConversationBehaviorListener;
import io.rong.imkit.RongIM.ConversationListBehaviorListener;
import io.rong.imkit.RongIM.GroupInfoProvider;
import io.rong.imkit.RongIM.LocationProvider;
import io.rong.imkit.RongIM.LocationProvider.LocationCallback;
import io.rong.imkit.RongIM.OnSendMessageListener;
import io.rong.imkit.RongIM.UserInfoProvider;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient.ConnectionStatusListener;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.RongIMClient.OnReceiveMessageListener;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.List;

/**
 * 融云Cloud Event的监听类
 * 
 */
public final class RongCloudEvent implements OnReceiveMessageListener, OnSendMessageListener, UserInfoProvider, GroupInfoProvider,
		ConversationBehaviorListener, ConnectionStatusListener, LocationProvider, ConversationListBehaviorListener {
	/**
	 * Used only by the Log.d calls in onSent.
	 */
	private static final String TAG = RongCloudEvent.class.getSimpleName();
	/**
	 * Set once by init and returned as is by getInstance.
	 */
	private static RongCloudEvent mRongCloudInstance;
	/**
	 * Last status passed to onChanged. It stays null until the first status change, and it is
	 * static, so every caller of the getter sees the same value.
	 */
	private static ConnectionStatus rongIMConnectionStatus;

	public static void setRongIMConnectionStatus(ConnectionStatus rongIMConnectionStatus) {
		RongCloudEvent.rongIMConnectionStatus = rongIMConnectionStatus;
	}

	public static ConnectionStatus getRongIMConnectionStatus() {
		return rongIMConnectionStatus;
	}

	/**
	 * Opens the link in the app's WebActivity with category 10, the same extra names as the
	 * rich-content click below. Returning true tells the kit the click is handled.
	 */
	@Override
	public boolean onMessageLinkClick(Context context, String url) {
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("web_url", url);
		intent.putExtra("category", 10);
		context.startActivity(intent);
		return true;
	}

	/**
	 * 初始化 RongCloud.
	 * 
	 * @param context
	 *            上下文。
	 */
	public static void init(Context context) {
		// The second null check inside the lock lets only one of several concurrent first calls
		// build the instance, since the constructor registers providers with RongIM. Later calls,
		// whatever their context, do nothing.
		if (mRongCloudInstance == null) {
			synchronized (RongCloudEvent.class) {
				if (mRongCloudInstance == null) {
					mRongCloudInstance = new RongCloudEvent(context);
				}
			}
		}
	}

	/**
	 * Only providers and message types are registered here. The receive, send and connection
	 * listeners wait until setOtherListener is called on the instance.
	 */
	private RongCloudEvent(final Context context) {
		initDefaultListener();
		registerCustomMessage();
	}

	/**
	 * DefaultUserInfoListener 初始化
	 */
	private void initDefaultListener() {
		// The true argument lets the kit cache the user and group info these providers return.
		RongIM.setUserInfoProvider(this, true);
		RongIM.setGroupInfoProvider(this, true);
		RongIM.setConversationBehaviorListener(this);
		RongIM.setLocationProvider(this);
		RongIM.setConversationListBehaviorListener(this);
	}

	/**
	 * The content class must be registered so the kit can handle FeedMessageContent messages, and
	 * the provider is the template used to show them in conversations.
	 */
	private void registerCustomMessage() {
		RongIM.registerMessageType(FeedMessageContent.class);
		RongIM.registerMessageTemplate(new FeedMessageProvider());
	}

	/**
	 * 设置事件监听， {@link OnReceiveMessageListener}、{@link ConnectionStatusListener}、
	 */
	public void setOtherListener(final ConversationType conversationType) {
		// The receive and connection listeners go on the client wrapper, while the send listener
		// goes on the RongIM instance itself.
		RongIMClientWrapper rongIMClientWrapper = RongIM.getInstance().getRongIMClient();
		rongIMClientWrapper.setOnReceiveMessageListener(this);// 设置消息接收监听器

		RongIM.getInstance().setSendMessageListener(this);

		RongIMClientWrapper rongIMClientWrapper1 = RongIM.getInstance().getRongIMClient();
		rongIMClientWrapper1.setConnectionStatusListener(this);// 设置连接状态监听器

		// 替换默认扩展模块
		IExtensionModule defaultModule = null;
		// Takes the first DefaultExtensionModule in the list. If the list is null or holds none,
		// nothing is unregistered and MyExtensionModule is not registered either.
		List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();

		if (moduleList != null) {
			for (IExtensionModule module : moduleList) {
				if (module instanceof DefaultExtensionModule) {
					defaultModule = module;
					break;
				}
			}
		}
		if (defaultModule != null) {
			RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);

			/**
			 * 注册自己的扩展模块
			 */
			MyExtensionModule myExtensionModule = new MyExtensionModule();
			RongExtensionManager.getInstance().registerExtensionModule(myExtensionModule);

		}
	}

	/**
	 * @return RongCloudEvent singleton instance object.
	 */
	public static RongCloudEvent getInstance() {
		return mRongCloudInstance;
	}

	/**
	 * 消息接收监听器.
	 * 
	 * @param message
	 *            收到的消息实体。
	 * @param left
	 *            剩余未拉取消息数目。
	 * @return 收到消息是否处理完成，true 表示自己处理铃声和后台通知，false 走融云默认处理方式。
	 */
	@Override
	public boolean onReceived(Message message, int left) {
		// Each incoming message starts an async fetch of the sender's profile, keyed by the PID
		// converted from the sender ID. A non-null result refreshes the kit's user cache, so the
		// sender's shown info is updated.
		ServiceFactory.getMIMInfoService(GlobalApplication.getContext()).getIMPersonInfos(IMUserUtil.convertIMUserIDToPID(message.getSenderUserId()), new DefaultDataCallbackHandler<Void, Void, UserInfo>() {
			@Override
			public void onSuccess(UserInfo result) {
				if (result != null) {
					RongIM.getInstance().refreshUserInfoCache(result);
				}
				super.onSuccess(result);
			}

		});

		return false;
	}

	/**
	 * 消息发送前监听器处理接口（是否发送成功可以从SentMessageErrorCode参数获知）
	 * 
	 * @param message
	 *            发送的消息实体。
	 * @return 处理后的消息实体。
	 */
	@Override
	public Message onSend(Message message) {
		// Every outgoing message gets the cached community ID as its extra, which replaces any
		// extra set before.
		message.setExtra(DJCacheUtil.readCommunityID());
		// 增加Rong连接重试机制
		ConnectionStatus connectionStatus = RongIM.getInstance().getRongIMClient().getCurrentConnectionStatus();
		// Statuses are compared by their message strings. When the network is unavailable or the
		// link is disconnected, a new token is requested to reconnect. The message itself is
		// returned unchanged apart from the extra.
		if (connectionStatus.getMessage().equals(ConnectionStatus.NETWORK_UNAVAILABLE.getMessage()) || connectionStatus.getMessage().equals(ConnectionStatus.DISCONNECTED.getMessage())) {
			// 网络不可用或已断开，重新获取Token连接
			ConnectRongUtils.getTheIMToken(GlobalApplication.getContext());

		} else if (connectionStatus.getMessage().equals(ConnectionStatus.NETWORK_UNAVAILABLE.getMessage())) {
			ConnectRongUtils.kickdeBroadcast(DjIMContext.getInstance().mContext);
		}
		return message;
	}

	@Override
	public UserInfo getUserInfo(String userId) {
		// The kit needs the info as a return value, so the synchronous service call is used. User
		// IDs are converted to PIDs, while group IDs below are passed as they are.
		return ServiceFactory.getMIMInfoService(GlobalApplication.getContext()).getIMPersonInfosSync(IMUserUtil.convertIMUserIDToPID(userId));
	}

	@Override
	public Group getGroupInfo(String groupId) {
		return ServiceFactory.getMIMInfoService(GlobalApplication.getContext()).getIMGroupSync(groupId);
	}

	@Override
	public boolean onUserPortraitClick(Context context, ConversationType conversationType, UserInfo userInfo) {
		// False leaves portrait clicks to the kit's default handling, as in the other
		// false-returning callbacks.
		return false;

	}

	@Override
	public boolean onUserPortraitLongClick(Context context, ConversationType conversationType, UserInfo userInfo) {
		return false;
	}

	@Override
	public boolean onMessageClick(Context context, View view, Message message) {
		// Location messages open the map screen. Lat and lng become strings (for example 31.2
		// becomes "31.2"), the POI becomes the name and the address is left empty.
		if (message.getContent() instanceof LocationMessage) {
			LocationMessage locationMessage = (LocationMessage) message.getContent();
			MLocation location = new MLocation();
			location.setLat(String.valueOf(locationMessage.getLat()));
			location.setLon(String.valueOf(locationMessage.getLng()));
			location.setName(locationMessage.getPoi());
			location.setAddr("");
			Intent intent = new Intent(context, MapViewActivity.class);// 启动地图activity
			intent.putExtra("location", location);
			context.startActivity(intent);
		} else if (message.getContent() instanceof ImageMessage) {
			ImageMessage imagemMessage = (ImageMessage) message.getContent();
			Intent intent = new Intent(context, ImageMessageShowActivity.class);
			intent.putExtra("message", message);
			// The local URI is preferred and the remote one is the fallback. A thumbnail extra is
			// added only when the message has one, so the viewer may get no thumbnail.
			if (imagemMessage.getLocalUri() == null) {
				intent.putExtra("photo", imagemMessage.getRemoteUri()); // path
																		// 可
																		// 是网络
																		// 地址，
																		// 也可以是
																		// 本地地址
			} else {
				intent.putExtra("photo", imagemMessage.getLocalUri());
			}
			if (imagemMessage.getThumUri() != null)
				intent.putExtra("thumbnail", imagemMessage.getThumUri());
			context.startActivity(intent);
		} else if (message.getContent() instanceof FeedMessageContent) {
			FeedMessageContent feedMessageContent = (FeedMessageContent) message.getContent();
			// The feed content's extra holds the feed ID that DetailActivity is opened with.
			String extra = feedMessageContent.getExtra();
			Intent intent = new Intent(context, DetailActivity.class);
			intent.putExtra("feedID", extra);
			context.startActivity(intent);
		} else if (message.getContent() instanceof RichContentMessage) {
			RichContentMessage richContentMessage = (RichContentMessage) message.getContent();
			Intent intent = new Intent(context, WebActivity.class);
			intent.putExtra("web_url", richContentMessage.getUrl());
			context.startActivity(intent);

		} else {
			// Any other content type goes back to the kit for its own click handling. Only the
			// four types above return true.
			return false;
		}

		return true;
	}

	@Override
	public boolean onMessageLongClick(Context context, View view, Message message) {
		return false;
	}

	@Override
	public void onChanged(ConnectionStatus status) {
		// The status is stored on every call, null included. Only the kicked-by-other-client
		// status, compared by value, sends the kicked broadcast.
		Logger.D("djsq", "Envent status == " + status);
		setRongIMConnectionStatus(status);
		if (status != null) {
			if (status.getValue() == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.getValue()) {
				ConnectRongUtils.kickdeBroadcast(DjIMContext.getInstance().mContext);
			}
		}
	}

	@Override
	public void onStartLocation(Context context, LocationCallback callback) {
		// No location is fetched here. The callback is kept in DjIMContext so the code that later
		// gets the location can answer the kit.
		DjIMContext.getInstance().setLastLocationCallback(callback);
	}

	@Override
	public boolean onConversationClick(final Context context, View view, final UIConversation conversation) {
		// Only private chats need the chat check. Other conversation types open straight away.
		if (ConversationType.PRIVATE.equals(conversation.getConversationType())) {
			ServiceFactory.getPersonService(context).getIMChatCheck(IMUserUtil.convertIMUserIDToPID(conversation.getConversationTargetId()), DJCacheUtil.readCommunityID(), new DataCallbackHandler<Void, Void, MReturnData<Boolean>>() {

				@Override
				public void onSuccess(MReturnData<Boolean> booleanMReturnData) {
					// A null result does nothing. On success the private chat opens with the list
					// item's title. Fail type 1 shows the friend_not message, and any other
					// failure shows send_messages_no.
					super.onSuccess(booleanMReturnData);
					if (booleanMReturnData != null) {
						if (booleanMReturnData.isSuccess()) {
							RongIM.getInstance().startPrivateChat(context, conversation.getConversationTargetId(), conversation.getUIConversationTitle());
						} else {
							if (booleanMReturnData.getFailType() == 1) {
								ToastUtil.showMessage(context, context.getResources().getString(R.string.friend_not));
							} else {
								ToastUtil.showMessage(context, context.getResources().getString(R.string.send_messages_no));
							}
						}
					}

				}

				@Override
				public void onError(AppException e) {
					super.onError(e);
				}

				@Override
				public boolean onPreExecute() {
					// The loading view is shown before the request starts and hidden in
					// onHandleFinal, so it goes away whether the check succeeds or fails.
					ProgressLoading.progressNoneBgShow(context, context.getResources().getString(R.string.refresh_loading), true);
					return super.onPreExecute();
				}

				@Override
				public void onHandleFinal() {
					ProgressLoading.progressNoneBgHide();
					super.onHandleFinal();
				}
			});
		} else {
			RongIM.getInstance().startConversation(context, conversation.getConversationType(), conversation.getConversationTargetId(), conversation.getUIConversationTitle());
		}

		// Returns true even while the check is pending or after it fails, so the kit never opens a
		// private conversation on its own.
		return true;
	}

	@Override
	public boolean onConversationLongClick(Context context, View view, UIConversation conversation) {
		return false;
	}

	/**
	 * 消息发送后监听器处理接口（是否发送成功可以从RongIMClient.ErrorCode参数获知）
	 * 
	 * @param message
	 *            发送的消息实体。
	 * @param msgErrorCode
	 *            sentMessageErrorCode 发送消息的状况，发送成功或失败的错误码，
	 * @return 是否已处理。
	 */
	@Override
	public boolean onSent(Message message, RongIM.SentMessageErrorCode msgErrorCode) {
		if (message.getSentStatus() == Message.SentStatus.FAILED) {
			if (msgErrorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM) {
				// 不在聊天室
			} else if (msgErrorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION) {
				// 不在讨论组
			} else if (msgErrorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP) {
				// 不在群组
			} else if (msgErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {
				// 你在他的黑名单中

			}
		}

		// Logs each sent message by type: text content, image remote URI, voice URI, or
		// rich-content text. Other types get a generic line.
		MessageContent messageContent = message.getContent();
		if (messageContent instanceof TextMessage) {// 文本消息
			TextMessage textMessage = (TextMessage) messageContent;
			Log.d(TAG, "onSent-TextMessage:" + textMessage.getContent());
		} else if (messageContent instanceof ImageMessage) {// 图片消息
			ImageMessage imageMessage = (ImageMessage) messageContent;
			Log.d(TAG, "onSent-ImageMessage:" + imageMessage.getRemoteUri());
		} else if (messageContent instanceof VoiceMessage) {// 语音消息
			VoiceMessage voiceMessage = (VoiceMessage) messageContent;
			Log.d(TAG, "onSent-voiceMessage:" + voiceMessage.getUri().toString());
		} else if (messageContent instanceof RichContentMessage) {// 图文消息
			RichContentMessage richContentMessage = (RichContentMessage) messageContent;
			Log.d(TAG, "onSent-RichContentMessage:" + richContentMessage.getContent());
		} else {
			Log.d(TAG, "onSent-其他消息，自己来判断处理");
		}

		// False leaves any further after-send handling to the kit.
		return false;
	}

	@Override
	public boolean onConversationPortraitClick(Context context, ConversationType conversationType, String targetId) {
		// True consumes portrait clicks in the conversation list, and nothing else happens.
		return true;
	}

	@Override
	public boolean onConversationPortraitLongClick(Context context, ConversationType conversationType, String targetId) {
		return false;
	}
}
