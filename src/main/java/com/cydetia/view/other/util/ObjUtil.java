/*
 * Static helpers that convert between server models, local models and upload or notification
 * records. Feed and comment beans are wrapped into an UploadBean whose messageJson holds the whole
 * bean as Gson JSON, and the matching reverse methods read that JSON back. Notifications are
 * flattened into NotificationBean rows, and feed lists are wrapped into or unwrapped from
 * MViewFeed. Menus, badges and topic presets are copied field by field into local types, and the
 * menu list conversion also writes a display name into DJCacheUtil under a key built from the
 * current community ID.
 */
package com.cydetia.view.other.util;

import android.util.Log;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.android.base.util.UUIDUtil;
import com.cydetia.mobile.esn.model.attachment.MAttachment;
import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.notification.MInviteNotification;
import com.cydetia.mobile.esn.model.notification.MNotification;
import com.cydetia.mobile.esn.model.notification.MNotificationAll;
import com.cydetia.mobile.esn.model.personInfo.MBadgePerson;
import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;
import com.cydetia.mobile.esn.model.topic.MTopicPresetMini;
import com.cydetia.view.app.model.BadgePerson;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.feed.model.TopicPreset;
import com.cydetia.view.feed.model.UploadBean;
import com.cydetia.view.feed.model.UploadCommentBean;
import com.cydetia.view.feed.model.UploadFeedBean;
import com.cydetia.view.main.model.NotificationBean;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.webview.model.js.JsFileParam;
import com.cydetia.view.other.component.webview.model.js.JsPicParam;
import com.cydetia.view.other.model.FileBean;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObjUtil {

	public static UploadBean convertFeedToUpload(UploadFeedBean mUploadFeedBean) {
		Gson gson = new Gson();
		UploadBean uploadBean = new UploadBean();
		uploadBean.userID = mUploadFeedBean.userID;
		uploadBean.communityID = mUploadFeedBean.communityID;
		uploadBean.messageID = mUploadFeedBean.feedID;
		// messageTime is the current epoch time in milliseconds, written as a decimal string.
		uploadBean.messageTime = System.currentTimeMillis() + "";
		// messageType "0" marks a feed record and "1" marks a comment record, so a reader can
		// choose convertUploadToFeed or convertUploadToComment.
		uploadBean.messageType = "0";
		uploadBean.messageJson = gson.toJson(mUploadFeedBean);
		return uploadBean;
	}

	public static UploadFeedBean convertUploadToFeed(UploadBean mUploadBean) {
		Gson gson = new Gson();
		// The type in messageJson is not checked, so this should only be given records made by
		// convertFeedToUpload, with messageType "0".
		UploadFeedBean uploadFeedBean = gson.fromJson(mUploadBean.messageJson, UploadFeedBean.class);
		return uploadFeedBean;
	}

	public static UploadBean convertCommentToUpload(UploadCommentBean mUploadCommentBean) {
		Gson gson = new Gson();
		UploadBean uploadBean = new UploadBean();
		uploadBean.userID = mUploadCommentBean.userID;
		uploadBean.communityID = mUploadCommentBean.communityID;
		uploadBean.messageID = mUploadCommentBean.commentID;
		uploadBean.messageTime = mUploadCommentBean.commentID;
		uploadBean.messageType = "1";
		uploadBean.messageJson = gson.toJson(mUploadCommentBean);
		return uploadBean;
	}

	public static UploadCommentBean convertUploadToComment(UploadBean mUploadBean) {
		Gson gson = new Gson();
		// Same rule as convertUploadToFeed: only pass records made by convertCommentToUpload, with
		// messageType "1".
		UploadCommentBean uploadCommentBean = gson.fromJson(mUploadBean.messageJson, UploadCommentBean.class);
		return uploadCommentBean;
	}

	public static List<NotificationBean> convertMNotificationAllToNotificationBean(String userID, MNotificationAll notificationAll) {
		List<NotificationBean> notificationBeanList = null;
		// A null input still gives an empty list, never null, so callers can iterate without a
		// check.
		if (notificationAll == null) {
			notificationBeanList = new ArrayList<NotificationBean>();
		} else {
			Gson gson = new Gson();
			notificationBeanList = new ArrayList<NotificationBean>();
			List<MInviteNotification> inviteNotifications = notificationAll.getInviteNotifications();
			if (inviteNotifications != null && inviteNotifications.size() > 0) {
				for (int i = 0; i < inviteNotifications.size(); i++) {
					MInviteNotification inviteNotification = inviteNotifications.get(i);
					NotificationBean notificationBean = new NotificationBean();
					notificationBean.userID = userID;
					notificationBean.communityID = inviteNotification.getCommunityID();
					notificationBean.noticeType = inviteNotification.getInviteType();
					// Invite rows get notificationType 1 and plain notifications get 0. Invites
					// are added first, so every invite comes before every plain notification in
					// the result.
					notificationBean.notificationType = 1;
					notificationBean.notificationTime = inviteNotification.getNotificationTime();
					notificationBean.notificationJson = gson.toJson(inviteNotification, MInviteNotification.class);
					notificationBean.notificationID = inviteNotification.getInviteNotificationID();
					notificationBeanList.add(notificationBean);
				}
			}

			List<MNotification> notifications = notificationAll.getNotifications();
			if (notifications != null && notifications.size() > 0) {
				for (int i = 0; i < notifications.size(); i++) {
					MNotification notification = notifications.get(i);
					NotificationBean notificationBean = new NotificationBean();
					notificationBean.userID = userID;
					notificationBean.communityID = notification.getCommunityID();
					notificationBean.notificationType = 0;
					// For types 5, 10 and 115, feedid is taken from the attached comment's objID,
					// so a null comment here throws NullPointerException. Type 9 takes it from the
					// attached feed. Any other type leaves feedid unset.
					if(notification.getNotificationType()==5||notification.getNotificationType()==10||notification.getNotificationType()==115){
						MComment comment = notification.getComment();
						notificationBean.feedid = comment.getObjID();
					}
					if(notification.getNotificationType()==9){
						MFeed feed = notification.getFeed();
						notificationBean.feedid = feed.getFeedID();
					}
					Log.e("ObjUtil", "type:" + notification.getNotificationType());
					Log.e("ObjUtil", "feedid:" + notificationBean.feedid);
					notificationBean.noticeType = notification.getNotificationType();
					notificationBean.notificationTime = notification.getNotificationTime();
					// The full notification is kept as JSON, so fields not copied into the bean
					// can still be read back later.
					notificationBean.notificationJson = gson.toJson(notification, MNotification.class);
					notificationBean.notificationID = notification.getNotificationID();
					notificationBeanList.add(notificationBean);
				}
			}
		}
		return notificationBeanList;
	}

	public static List<MViewFeed> convertFailedFeedToViewFeed(List<MFeed> list) {
		List<MViewFeed> viewFeedList = new ArrayList<MViewFeed>();
		if (list != null) {
			for (MFeed mFeed : list) {
				MViewFeed viewFeed = new MViewFeed();
				viewFeed.setFeed(mFeed);
				// Each wrapper is marked with failed-feed value 2. The list form of
				// convertFeedToViewFeed leaves that value at MViewFeed's default.
				viewFeed.setFailedFeed(2);
				viewFeedList.add(viewFeed);
			}
		}
		return viewFeedList;
	}

	public static List<MViewFeed> convertFeedToViewFeed(List<MFeed> list) {
		List<MViewFeed> viewFeedList = new ArrayList<MViewFeed>();
		if (list != null) {
			for (MFeed mFeed : list) {
				MViewFeed viewFeed = new MViewFeed();
				viewFeed.setFeed(mFeed);
				viewFeedList.add(viewFeed);
			}
		}
		return viewFeedList;
	}

	/**
	 * A null feed gives an MViewFeed with no feed set, not null.
	 */
	public static MViewFeed convertFeedToViewFeed(MFeed mFeed) {
		MViewFeed viewFeed = new MViewFeed();
		if (mFeed != null) {
			viewFeed.setFeed(mFeed);
		}
		return viewFeed;
	}

	public static List<MFeed> convertViewFeedToFeed(List<MViewFeed> list) {
		List<MFeed> feedList = new ArrayList<MFeed>();
		if (list != null) {
			for (MViewFeed mViewFeed : list) {
				// A null element in the list throws NullPointerException here. A wrapper without a
				// feed adds a null entry.
				feedList.add(mViewFeed.getFeed());
			}
		}
		return feedList;
	}

	public static PresetMenu convertPresetMenuMiniToLocal(MPresetMenuMini presetMenuMini) {
		PresetMenu presetMenu = new PresetMenu();
		// Each call makes a fresh _id, so converting the same menu twice gives two records with
		// different local IDs.
		presetMenu.set_id(UUIDUtil.LongUUID());
		presetMenu.setmID(presetMenuMini.getmID());
		presetMenu.setCode(presetMenuMini.getCode());
		presetMenu.setContent(presetMenuMini.getContent());
		presetMenu.setIcon(presetMenuMini.getIcon());
		presetMenu.setmName(presetMenuMini.getmName());
		presetMenu.setTopicPreset(presetMenuMini.getTopicPreset());
		presetMenu.setButtonStyle(presetMenuMini.getButtonStyle());
		presetMenu.setOpenType(presetMenuMini.getOpenType());
		presetMenu.setAccessControlType(presetMenuMini.getAccessControlType());
		presetMenu.setDefaultEnter(presetMenuMini.getDefaultEnter());
		presetMenu.setSubMainPageCompanyID(presetMenuMini.getSubMainPageCompanyID());
		return presetMenu;
	}

	public static BadgePerson convertMBadgePersonToLocal(MBadgePerson mBadgePerson) {
		BadgePerson badgePerson = new BadgePerson();
		badgePerson.setBadgeID(mBadgePerson.getBadgeID());
		badgePerson.setBadgeTitle(mBadgePerson.getBadgeTitle());
		badgePerson.setCompanyID(mBadgePerson.getCompanyID());
		badgePerson.setCreateUserID(mBadgePerson.getCreateUserID());
		badgePerson.setCreateUserName(mBadgePerson.getCreateUserName());
		badgePerson.setDesc(mBadgePerson.getDesc());
		badgePerson.setGetTime(mBadgePerson.getGetTime());
		badgePerson.setIco(mBadgePerson.getIco());
		badgePerson.setOrderNum(mBadgePerson.getOrderNum());
		badgePerson.setPersonID(mBadgePerson.getPersonID());
		// userID is not taken from the source; it is the person ID currently cached by
		// DJCacheUtil.
		badgePerson.setUserID(DJCacheUtil.readPersonID());
		return badgePerson;
	}

	public static TopicPreset convertMTopicPresetToLocal(MTopicPresetMini topicPresetMini) {
		TopicPreset topicPreset = new TopicPreset();
		topicPreset.setAlt(topicPresetMini.getAlt());
		topicPreset.setCode(topicPresetMini.getCode());
		topicPreset.setContent(topicPresetMini.getContent());
		topicPreset.setIcon(topicPresetMini.getIcon());
		topicPreset.setRange(topicPresetMini.getRange());
		topicPreset.setScopeSave(topicPresetMini.getScopeSave());
		topicPreset.setSeq(topicPresetMini.getSeq());
		topicPreset.setTag(topicPresetMini.getTag());
		topicPreset.settID(topicPresetMini.gettID());
		topicPreset.settName(topicPresetMini.gettName());
		topicPreset.setLbsModify(topicPresetMini.getLbsModify());
		topicPreset.setSendNotice(topicPresetMini.getSendNotice());
		return topicPreset;
	}

	/***
	 * 将图片的信息转化为路径信息
	 * 
	 * @param beanlist
	 */
	public static ArrayList<String> convertFileBean2FilePath(List<FileBean> beanlist) {
		ArrayList<String> pathlist = new ArrayList<String>();
		if (beanlist != null) {
			for (FileBean bean : beanlist) {
				// Paths are copied in order, and null paths are kept as they are. A null list
				// gives an empty result.
				pathlist.add(bean.filePath);
			}
		}
		return pathlist;
	}

	/**
	 * 来自js转行的查看大图的预览照片列表
	 * 
	 * @param param
	 * @return
	 */
	public static List<MAttachment> convertJS2Pics(JsPicParam param) {
		List<MAttachment> pics = new ArrayList<MAttachment>();
		// param must not be null. An empty or missing ID list gives an empty list.
		if (param.getIds() == null || param.getIds().size() == 0) {

		} else {
			for (String id : param.getIds()) {
				// Empty IDs are skipped, so the result can be shorter than the ID list. For
				// example, ids ["a", "", "b"] give two attachments.
				if (!StringUtil.isEmpty(id)) {
					MAttachment temp = new MAttachment();
					temp.setFileID(id);
					pics.add(temp);
				}
			}
		}
		return pics;
	}

	public static MAttachment convertJS2MAttachment(JsFileParam param) {
		MAttachment file = null;
		// A null param gives null, not an empty attachment.
		if (param != null) {
			file = new MAttachment();
			file.setFileID(param.getFileID());
			if (!StringUtil.isEmpty(param.getFileName())) {
				file.setFileName(param.getFileName());
			}
			if (!StringUtil.isEmpty(param.getFileSize())) {
				// The size string is parsed with 0L passed as the fallback value. Empty name, size
				// or path fields leave the attachment's own defaults in place.
				file.setFileSize(NumberParser.parserLongString(param.getFileSize(), 0L));
			}
			if (!StringUtil.isEmpty(param.getFilePath())) {
				file.setFilePath(param.getFilePath());
			}
		}
		return file;
	}

	/**
	 * 将任何javaBean 转化成map 对象
	 * 
	 * @param obj
	 * @return
	 */
	public static Map<String, String> convertModel2Map(Object obj) {
		Map<String, String> map = new HashMap<String, String>();
		// getDeclaredFields returns only fields declared on the object's own class, static ones
		// included, so inherited fields are left out of the map.
		Field[] fields = (obj.getClass().getDeclaredFields());
		String varName;
		boolean accessFlag;
		for (int i = 0, len = fields.length; i < len; i++) {
			varName = fields[i].getName();
			try {
				// 获取原来的访问控制权限
				accessFlag = fields[i].isAccessible();
				// 修改访问控制权限
				fields[i].setAccessible(true);
				Object o = fields[i].get(obj);
				// Null field values are omitted rather than mapped to "null". Any other value is
				// stored as its toString().
				if (o != null) {
					map.put(varName, o.toString());
				}
				// 恢复访问控制权限
				fields[i].setAccessible(accessFlag);
			} catch (IllegalArgumentException ex) {
				ex.printStackTrace();
			} catch (IllegalAccessException ex) {
				ex.printStackTrace();
			}
		}
		return map;
	}

	// 将在线菜单转换成本地菜单
	public static List<PresetMenu> convertPresetMenuMiniToLocal(List<MPresetMenuMini> presetMenuMiniList) {
		List<PresetMenu> presetMenus = new ArrayList<PresetMenu>();
		if (presetMenuMiniList != null) {
			for (MPresetMenuMini presetMenuMini : presetMenuMiniList) {
				// Menus are converted in input order. Each one gets a new local _id from the
				// single-menu overload.
				presetMenus.add(convertPresetMenuMiniToLocal(presetMenuMini));
				// 获得我的身份的名称
				if (StringUtil.isNotEmpty(presetMenuMini.getCode())) {
					// When several menus carry this code, each later one overwrites the cached
					// name. The key is the cached community ID followed by "feedName".
					if (presetMenuMini.getCode().equals("header.bottomMenu.presonCenter")) {
						DJCacheUtil.keep(DJCacheUtil.readCommunityID() + "feedName", presetMenuMini.getmName());
					}
				}
			}
		}
		return presetMenus;
	}

}
