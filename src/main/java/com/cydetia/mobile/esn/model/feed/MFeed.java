/*
 * Holds one feed entry as a mutable, serializable bean with no logic of its own beyond field
 * defaults: every field is read and written through a plain getter and setter pair. Most fields
 * come in pairs, one plain and one with a Fwd suffix, so a single object carries two parallel sets
 * of values. Callers fill it with setters and read it back with getters. No setter checks, copies
 * or derives anything, so any field not set stays null, except those given initial values below.
 */
package com.cydetia.mobile.esn.model.feed;

import com.cydetia.mobile.esn.model.attachment.MAttachment;
import com.cydetia.mobile.esn.model.cdn.MCDNFile;
import com.cydetia.mobile.esn.model.cdn.MCDNGateway;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets instances pass through Java serialization. Writing one out only
 * succeeds if each non-null field value, including the concrete List implementations and the
 * objects inside them, is serializable as well.
 */
public class MFeed implements Serializable {
	/**
	 * The explicit version id is what Java serialization compares when reading an object back.
	 * Changing it makes previously written instances fail to deserialize, while adding or removing
	 * fields without changing it is tolerated by the default mechanism.
	 */
	private static final long serialVersionUID = 250772786390353275L;

	private String feedID;

	private String feedSourceType;

	private String infoType;

	private String content;

	private String fileID;

	private String picID;

	private String soundID;

	private String publishTime;

	private String tagNames;

	private String sourceInfoID;

	/**
	 * The counters are boxed Integers, so they stay null until set. Unboxing an unset one, for
	 * example `int n = getForwardNum();`, throws NullPointerException, so callers that need a
	 * number must test for null first.
	 */
	private Integer forwardNum;

	private Integer commentsNum;

	private Integer collectionNum;

	private String attentionCategoryID;

	private String feedIDFwd;

	private String feedSourceTypeFwd;

	private String infoTypeFwd;

	private String contentFwd;

	private String publishTimeFwd;

	private String tagNamesFwd;

	private String sourceInfoIDFwd;

	private String communityID;

	private String communityIDFwd;

	private String topSeq;

	/**
	 * Starts as "0", so getSubType returns "0" on a fresh object even if no setter was called.
	 * setSubType(null) still overwrites it with null.
	 */
	private String subType = "0";

	/**
	 * Unlike subType, this has no initial value and reads as null until setSubTypeFwd is called.
	 */
	private String subTypeFwd;

	/**
	 * The attachment lists start null, not empty. A caller iterating them must check for null
	 * first.
	 */
	private List<MAttachment> files;

	private List<MAttachment> pics;

	private List<MAttachment> sounds;

	// 转发信息
	private List<MAttachment> filesFwd;

	private List<MAttachment> picsFwd;

	private List<MAttachment> soundsFwd;

	/**
	 * This status value exists only in the Fwd set. No plain counterpart is declared.
	 */
	private String feedStatusFwd;

	private MFeedAuth author;

	private MFeedAuth authorFwd;

	private MFeedRange range;

	private MFeedRange rangeFwd;

	private MFeedAction praise;

	private List<MFeedForm> formList;

	private List<MFeedForm> formFwdList;

	private List<MFeedWeb> webs;

	private List<MFeedWeb> websFwd;

	/**
	 * The three permission flags are primitive booleans initialised to true. An object built
	 * without calling their setters therefore allows sharing, forwarding and commenting. They can
	 * never be null, unlike the Integer fields.
	 */
	private boolean canShare = true;

	/**
	 * The name is spelled canForword. Its accessors, isCanForword and setCanForword, follow that
	 * spelling, so renaming the field alone would change the bean property name seen by anything
	 * that maps by name.
	 */
	private boolean canForword = true;

	private boolean canComment = true;

	private Integer browseNum;

	private List<MLocation> lbs;

	private List<MLocation> lbsFwd;

	/**
	 * Boxed like the counters, so an unset value reads as null rather than 0.
	 */
	private Integer collStatus;

	private MFeedAction read;

	private MFeedTag tag;

	private MFeedTag tagFwd;

	private MFeedRichText text;

	private MFeedRichText textFwd;

	/**
	 * The CDN gateway and its file list are single fields with no Fwd counterparts, unlike most of
	 * the data above.
	 */
	private MCDNGateway cdnGateway;
	private List<MCDNFile> cdnAtts;

	public String getFeedID() {
		return feedID;
	}

	public void setFeedID(String feedID) {
		this.feedID = feedID;
	}

	public String getFeedSourceType() {
		return feedSourceType;
	}

	public void setFeedSourceType(String feedSourceType) {
		this.feedSourceType = feedSourceType;
	}

	public MFeedRange getRange() {
		return range;
	}

	public void setRange(MFeedRange range) {
		this.range = range;
	}

	public String getInfoType() {
		return infoType;
	}

	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}

	/**
	 * Returns the stored value directly. On a new object this is the initial "0" until setSubType
	 * replaces it.
	 */
	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getTagNames() {
		return tagNames;
	}

	public void setTagNames(String tagNames) {
		this.tagNames = tagNames;
	}

	public String getSourceInfoID() {
		return sourceInfoID;
	}

	public void setSourceInfoID(String sourceInfoID) {
		this.sourceInfoID = sourceInfoID;
	}

	public Integer getForwardNum() {
		return forwardNum;
	}

	public void setForwardNum(Integer forwardNum) {
		this.forwardNum = forwardNum;
	}

	public Integer getCommentsNum() {
		return commentsNum;
	}

	public void setCommentsNum(Integer commentsNum) {
		this.commentsNum = commentsNum;
	}

	public Integer getCollectionNum() {
		return collectionNum;
	}

	public void setCollectionNum(Integer collectionNum) {
		this.collectionNum = collectionNum;
	}

	public String getAttentionCategoryID() {
		return attentionCategoryID;
	}

	public void setAttentionCategoryID(String attentionCategoryID) {
		this.attentionCategoryID = attentionCategoryID;
	}

	public String getFeedIDFwd() {
		return feedIDFwd;
	}

	public void setFeedIDFwd(String feedIDFwd) {
		this.feedIDFwd = feedIDFwd;
	}

	public String getFeedSourceTypeFwd() {
		return feedSourceTypeFwd;
	}

	public void setFeedSourceTypeFwd(String feedSourceTypeFwd) {
		this.feedSourceTypeFwd = feedSourceTypeFwd;
	}

	public String getInfoTypeFwd() {
		return infoTypeFwd;
	}

	public void setInfoTypeFwd(String infoTypeFwd) {
		this.infoTypeFwd = infoTypeFwd;
	}

	public String getSubTypeFwd() {
		return subTypeFwd;
	}

	public void setSubTypeFwd(String subTypeFwd) {
		this.subTypeFwd = subTypeFwd;
	}

	public String getContentFwd() {
		return contentFwd;
	}

	public void setContentFwd(String contentFwd) {
		this.contentFwd = contentFwd;
	}

	public String getPublishTimeFwd() {
		return publishTimeFwd;
	}

	public void setPublishTimeFwd(String publishTimeFwd) {
		this.publishTimeFwd = publishTimeFwd;
	}

	public String getTagNamesFwd() {
		return tagNamesFwd;
	}

	public void setTagNamesFwd(String tagNamesFwd) {
		this.tagNamesFwd = tagNamesFwd;
	}

	public String getSourceInfoIDFwd() {
		return sourceInfoIDFwd;
	}

	public void setSourceInfoIDFwd(String sourceInfoIDFwd) {
		this.sourceInfoIDFwd = sourceInfoIDFwd;
	}

	public String getCommunityID() {
		return communityID;
	}

	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}

	public String getCommunityIDFwd() {
		return communityIDFwd;
	}

	public void setCommunityIDFwd(String communityIDFwd) {
		this.communityIDFwd = communityIDFwd;
	}

	/**
	 * Returns the same List instance that was passed to setFiles, not a copy. Changes made through
	 * the returned list are visible in this object, and the other list getters behave the same
	 * way.
	 */
	public List<MAttachment> getFiles() {
		return files;
	}

	/**
	 * Stores the caller's list reference as is. Null and empty lists are both accepted, and later
	 * changes by the caller to that list show up here.
	 */
	public void setFiles(List<MAttachment> files) {
		this.files = files;
	}

	public List<MAttachment> getFilesFwd() {
		return filesFwd;
	}

	public void setFilesFwd(List<MAttachment> filesFwd) {
		this.filesFwd = filesFwd;
	}

	public List<MAttachment> getPics() {
		return pics;
	}

	public void setPics(List<MAttachment> pics) {
		this.pics = pics;
	}

	public List<MAttachment> getSounds() {
		return sounds;
	}

	public void setSounds(List<MAttachment> sounds) {
		this.sounds = sounds;
	}

	public String getFileID() {
		return fileID;
	}

	public void setFileID(String fileID) {
		this.fileID = fileID;
	}

	public String getPicID() {
		return picID;
	}

	public void setPicID(String picID) {
		this.picID = picID;
	}

	public String getSoundID() {
		return soundID;
	}

	public void setSoundID(String soundID) {
		this.soundID = soundID;
	}

	public List<MAttachment> getPicsFwd() {
		return picsFwd;
	}

	public void setPicsFwd(List<MAttachment> picsFwd) {
		this.picsFwd = picsFwd;
	}

	public List<MAttachment> getSoundsFwd() {
		return soundsFwd;
	}

	public void setSoundsFwd(List<MAttachment> soundsFwd) {
		this.soundsFwd = soundsFwd;
	}

	public String getFeedStatusFwd() {
		return feedStatusFwd;
	}

	public void setFeedStatusFwd(String feedStatusFwd) {
		this.feedStatusFwd = feedStatusFwd;
	}

	public String getTopSeq() {
		return topSeq;
	}

	public void setTopSeq(String topSeq) {
		this.topSeq = topSeq;
	}

	public MFeedAuth getAuthor() {
		return author;
	}

	public void setAuthor(MFeedAuth author) {
		this.author = author;
	}

	public MFeedAction getPraise() {
		return praise;
	}

	public void setPraise(MFeedAction praise) {
		this.praise = praise;
	}

	public MFeedAuth getAuthorFwd() {
		return authorFwd;
	}

	public void setAuthorFwd(MFeedAuth authorFwd) {
		this.authorFwd = authorFwd;
	}

	public MFeedRange getRangeFwd() {
		return rangeFwd;
	}

	public void setRangeFwd(MFeedRange rangeFwd) {
		this.rangeFwd = rangeFwd;
	}

	public List<MFeedForm> getFormList() {
		return formList;
	}

	public void setFormList(List<MFeedForm> formList) {
		this.formList = formList;
	}

	public List<MFeedForm> getFormFwdList() {
		return formFwdList;
	}

	public void setFormFwdList(List<MFeedForm> formFwdList) {
		this.formFwdList = formFwdList;
	}

	public List<MFeedWeb> getWebs() {
		return webs;
	}

	public void setWebs(List<MFeedWeb> webs) {
		this.webs = webs;
	}

	public List<MFeedWeb> getWebsFwd() {
		return websFwd;
	}

	public void setWebsFwd(List<MFeedWeb> websFwd) {
		this.websFwd = websFwd;
	}

	/**
	 * The is-prefix, rather than get, is the JavaBeans naming for a primitive boolean property.
	 * Tools that introspect this bean find canShare through this method and setCanShare.
	 */
	public boolean isCanShare() {
		return canShare;
	}

	public void setCanShare(boolean canShare) {
		this.canShare = canShare;
	}

	/**
	 * Reports the canForword flag, which is true unless setCanForword(false) was called.
	 */
	public boolean isCanForword() {
		return canForword;
	}

	public void setCanForword(boolean canForword) {
		this.canForword = canForword;
	}

	public Integer getCollStatus() {
		return collStatus;
	}

	public void setCollStatus(Integer collStatus) {
		this.collStatus = collStatus;
	}

	public List<MLocation> getLbs() {
		return lbs;
	}

	public void setLbs(List<MLocation> lbs) {
		this.lbs = lbs;
	}

	public List<MLocation> getLbsFwd() {
		return lbsFwd;
	}

	public void setLbsFwd(List<MLocation> lbsFwd) {
		this.lbsFwd = lbsFwd;
	}

	public MFeedAction getRead() {
		return read;
	}

	public void setRead(MFeedAction read) {
		this.read = read;
	}

	public MFeedTag getTag() {
		return tag;
	}

	public void setTag(MFeedTag tag) {
		this.tag = tag;
	}

	public MFeedTag getTagFwd() {
		return tagFwd;
	}

	public void setTagFwd(MFeedTag tagFwd) {
		this.tagFwd = tagFwd;
	}

	public MFeedRichText getText() {
		return text;
	}

	public void setText(MFeedRichText text) {
		this.text = text;
	}

	public MFeedRichText getTextFwd() {
		return textFwd;
	}

	public void setTextFwd(MFeedRichText textFwd) {
		this.textFwd = textFwd;
	}

	/**
	 * Reports the canComment flag, which is true unless setCanComment(false) was called.
	 */
	public boolean isCanComment() {
		return canComment;
	}

	public void setCanComment(boolean canComment) {
		this.canComment = canComment;
	}

	/**
	 * May return null when no browse count was set. Unboxing that result needs a null check.
	 */
	public Integer getBrowseNum() {
		return browseNum;
	}

	public void setBrowseNum(Integer browseNum) {
		this.browseNum = browseNum;
	}

	public MCDNGateway getCdnGateway() {
		return cdnGateway;
	}

	public void setCdnGateway(MCDNGateway cdnGateway) {
		this.cdnGateway = cdnGateway;
	}

	/**
	 * Returns the stored CDN file list reference, or null if setCdnAtts was never called.
	 */
	public List<MCDNFile> getCdnAtts() {
		return cdnAtts;
	}

	public void setCdnAtts(List<MCDNFile> cdnAtts) {
		this.cdnAtts = cdnAtts;
	}

}
