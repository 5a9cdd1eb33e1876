/*
 * Public-field Serializable holder for a feed being sent, carrying the MFeed, an optional source
 * feed in orgFeed, visibility settings as range, rangeType and the persons, categories and groups
 * maps, mentions, attached files, a transform card, a topic preset and send flags.
 */
package com.cydetia.view.feed.model;

import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedRange;
import com.cydetia.view.other.model.FileBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class UploadFeedBean implements Serializable{

	private static final long serialVersionUID = 600926258970395113L;

	public String feedID;
	
	public String userID;//用户ID

	public String communityID;
	
	public String smsID;//短信息ID

	public String topicPresetID;//话题模板ID
	
	public String infoType;
	
	public MFeed feed;
	
	public MFeed orgFeed; // 源消息
	
	public MFeedRange range;

	public HashMap<String, String> atPersons;//提醒人
	
	public HashMap<String, String> persons;//查看角色
	
	public HashMap<String, String> categories;
	
	public HashMap<String, String> groups;//查看小组
	
	/**
	 * Integer rather than boolean, so it can be null when unset, unlike the primitive sendWeixin,
	 * which defaults to false.
	 */
	public Integer sendNotice;
	
	public TransformCard transformCard;
	
	public List<FileBean> fileList;

	public int from;
	
	public int rangeType;
	
	public boolean sendWeixin; // 是否同步微信
	
	public TopicPreset mTopicPreset;
	
}
