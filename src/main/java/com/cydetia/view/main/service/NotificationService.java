package com.cydetia.view.main.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.framework.component.remind.DJRingtone;
import com.cydetia.mobile.android.framework.component.remind.DJVibrator;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.mobile.esn.model.notification.MNotificationAll;
import com.cydetia.mobile.esn.model.portal.MHomeUnReadObject;
import com.cydetia.mobile.esn.model.portal.MHomeUnReadParam;
import com.cydetia.view.app.model.MPortalGroup;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.app.provider.PortalGroupProvider;
import com.cydetia.view.app.provider.TopicReceiveProvider;
import com.cydetia.view.main.model.NotificationBean;
import com.cydetia.view.main.provider.NotificationHttpProvider;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.db.NotificationDao;
import com.cydetia.view.other.util.ObjUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能：轮询服务器拉取新通知
 */
public class NotificationService extends Service {

	private static final String TAG = NotificationService.class.getSimpleName();
	
	private Timer timer;
	private String mUserID;
	private String mCommunityID;
	private NotificationDao notificationDao;
	private Context mContext;
	
	/** 标记是否拉取消息中 */
	private boolean isGet = false;
	/** 启动轮询后，多少毫秒开始执行任务（毫秒） */
	private long DELAY = 2000;
	/** 执行任务的间隔时间（毫秒） */
	private long PERIOD = 1 * 60 * 1000;
	private Integer count;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		mContext = getApplicationContext();
		mUserID = DJCacheUtil.readPersonID();
		this.notificationDao = new NotificationDao(mContext);
		count = 1;
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				if (!isGet) {
					isGet = true;
					Logger.I(TAG, "恭喜你，我们要第" + count + "次获取消息");
					// 偶数次取未读数，奇数次取通知
					if (count++ % 2 == 0) {
						loadFeedCount();
					} else {
						loadNotificationMessage();
					}
					isGet = false;
				}
			}

			private void loadNotificationMessage() {

				mCommunityID = DJCacheUtil.readCommunityID();
				if (!StringUtil.isEmpty(mCommunityID)) {
					try {
						NotificationHttpProvider notificationHttpProvider = ProviderFactory.getNotificationProvider(mContext);
						MNotificationAll mNotificationAll = notificationHttpProvider.getAllNotifications(null);

						if (mNotificationAll != null) {
							// 先转换这个对象
							List<NotificationBean> tempList = ObjUtil.convertMNotificationAllToNotificationBean(mUserID, mNotificationAll);

							if (!tempList.isEmpty()) {
								boolean flag = false;
								List<NotificationBean> personList = new ArrayList<NotificationBean>();
								NotificationBean personbean = null;
								String communityID= DJCacheUtil.readCommunityID();								
								for (NotificationBean notificationBean : tempList) {
									// 将人员身份存在本地
									if (notificationBean.noticeType == 11) {
										DJCacheUtil.keep(StringUtil.makeupStringWithUnderline(DJCacheUtil.readPersonID(), notificationBean.communityID, "PersonUpgrade"), notificationBean.getNotificationJson());
										if(communityID.equals(notificationBean.communityID)){
											personbean = notificationBean;
										}
										personList.add(notificationBean);
									}	
									if(communityID.equals(notificationBean.communityID)){
										//通知中包含当前社区的信息
										flag=true;
									}
								}							

								if (personbean!=null) {
									Intent intnetPerson = new Intent();
									intnetPerson.setAction("person");
									intnetPerson.putExtra("notification", personbean.getNotificationJson());
									mContext.sendBroadcast(intnetPerson);
								}
								
								/** 移除人员身份通知 **/
								tempList.removeAll(personList);

								if (!tempList.isEmpty()) {
                                    boolean isSuccess = notificationDao.insertToNotification(mUserID, tempList);
                                    
                                    if (flag) {
                                        // 包含当前社区的通知，按设置触发声音和震动
                                        int soundswitch = CacheAppData.readInt(mContext, StringUtil.makeupStringWithUnderline(DJCacheUtil.readPersonID(), "SoundMode"), 1);
                                        int vibrateswitch = CacheAppData.readInt(mContext, StringUtil.makeupStringWithUnderline(DJCacheUtil.readPersonID(), "VibrateMode"), 1);
                                        if (soundswitch == 1) {
                                         // 播放应用默认声音
                                            String uri = "android.resource://" + mContext.getPackageName() + "/2131099655"; 
                                            DJRingtone.ringtone().remind(uri);
                                        }
                                    
                                        if (vibrateswitch == 1) {
                                            DJVibrator.vibrator().remind();
                                        }                                   
                                    }

                                    if (isSuccess) {
                                        Intent intnet = new Intent();
                                        intnet.setAction("notification");
                                        mContext.sendBroadcast(intnet);
                                    }

								}
							}
						}
					} catch (Exception e) {
						Logger.E(TAG, e);
					}

				}

			}

			private void loadFeedCount() {
				// 取得FeedCount
				// 页面是否暂停
				if (!DJCacheUtil.readBoolean(mContext, "isMessagePause", true)) {
					mCommunityID = DJCacheUtil.readCommunityID();
					if (!StringUtil.isEmpty(mCommunityID)) {
						TopicReceiveProvider topicReceiveProvider = null;
						List<PresetMenu> list = null;
						topicReceiveProvider = ProviderFactory.getTopicReceiveProviderDB(mContext);
						list = topicReceiveProvider.list(mCommunityID);
						MHomeUnReadObject homeUnReadObject = new MHomeUnReadObject();
						homeUnReadObject.setCommunityID(mCommunityID);
						homeUnReadObject.setTopicPreset(new ArrayList<MHomeUnReadParam>());
						for (PresetMenu topicMenu : list) {
							MHomeUnReadParam homeUnReadParam = new MHomeUnReadParam();
							homeUnReadParam.setTagID(topicMenu.getmID());
							homeUnReadParam.setTagName(topicMenu.getmName());
							homeUnReadParam.setTime(topicMenu.getUnreadUpdateTime());
							homeUnReadObject.getTopicPreset().add(homeUnReadParam);
						}
						
						homeUnReadObject.setGroup(new ArrayList<MHomeUnReadParam>());
						
						//需传递主题分组到服务器查询
						//根据当前登录的人员ID和社区ID，获取所有的主题分组
						MPortalGroup query = new MPortalGroup();
						query.setuID(DJCacheUtil.readPersonID());
						query.setcID(mCommunityID);
						
						PortalGroupProvider portalGroupProvider = null;
						List<MPortalGroup> portalGroupList = null;
						portalGroupProvider = ProviderFactory.getPortalGroupProvider(mContext);
						portalGroupList = portalGroupProvider.list(query);
						
						MHomeUnReadParam homeUnReadGroup = null;
						for (MPortalGroup mPortalGroup : portalGroupList) {
							homeUnReadGroup = new MHomeUnReadParam();
							homeUnReadGroup.setTagID(mPortalGroup.getGroupID());
							homeUnReadGroup.setTagName(mPortalGroup.getGroupName());
							homeUnReadGroup.setTime(mPortalGroup.getUnreadUpdateTime());
							homeUnReadObject.getGroup().add(homeUnReadGroup);
						}
						
						try {
							MHomeUnReadObject unReadObject = null;

							unReadObject = ProviderFactory.getTopicProvider(getApplicationContext())
									.getUnReadFeedCount(mCommunityID, homeUnReadObject);
							if (unReadObject != null) {
								topicReceiveProvider = ProviderFactory.getTopicReceiveProviderDB(mContext);
								// 更新未读数并发广播
								List<MHomeUnReadParam> topicPreset = unReadObject.getTopicPreset();
								if (topicPreset != null) {
									for (MHomeUnReadParam mHomeUnReadParam : topicPreset) {
										topicReceiveProvider.updateUnreadCount(mCommunityID, mHomeUnReadParam.getTagID(), mHomeUnReadParam.getCount(), null);
									}
								}
								
								List<MHomeUnReadParam> group = unReadObject.getGroup();
								PortalGroupProvider portalProvider = ProviderFactory.getPortalGroupProvider(mContext);
								if(group!=null){									
									for (MHomeUnReadParam mHomeUnReadParam : group) {
									    portalProvider.updateGroup(mCommunityID
									            , mHomeUnReadParam.getTagID()
									            , null, mHomeUnReadParam.getCount(), null, null);
									}
								}
																
								// 发送广播，通知未读数已更新
								Intent intent = new Intent();
								intent.setAction("topic");
								intent.putExtra("type", "topic_unread");
								mContext.sendBroadcast(intent);
							}
						} catch (Exception e) {
							Logger.E(TAG, e);
						}
					}
				}
			}
		};

		timer = new Timer();
		timer.schedule(timerTask, DELAY, PERIOD);
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

}
