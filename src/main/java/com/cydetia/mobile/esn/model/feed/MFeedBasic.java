/*
 * Holds one feed item's core data as a serializable bean: identifiers, type strings, text, publish
 * time, author, community, tags, and separate lists for files, pictures, sounds, forms, web
 * entries and locations. No method validates, copies or derives anything. Each setter stores the
 * reference it is given and each getter hands that same reference back, so every field is null
 * until set. Lists are shared with callers, so changes made to a list after passing it to a list
 * setter are visible through the bean.
 */
package com.cydetia.mobile.esn.model.feed;

import com.cydetia.mobile.esn.model.attachment.MAttachment;

import java.io.Serializable;
import java.util.List;

public class MFeedBasic implements Serializable{
	/**
	 * Serialized instances are only read back when this value matches, so changing it stops data
	 * written earlier from being read.
	 */
	private static final long serialVersionUID = 1569892001094571089L;

	private String feedID;
	
	private MFeedRange range;
	
	private String infoType; 
	
	private String sourceInfoID;
	
	private String subType;

	private String title;

	private String summary;

	private String content;
	
	/**
	 * Kept as a plain String; nothing here parses or checks its format.
	 */
	private String publishTime;
	
	private MFeedAuth author;
	
	private String communityID;
	
	/**
	 * tagNames and tagID are separate fields with no code keeping them in step, so setting one
	 * leaves the other unchanged.
	 */
	private String tagNames;
	
	/**
	 * The files, pics and sounds lists share the MAttachment type, so the field an attachment is
	 * stored in is what places it in one of those three groups.
	 */
	private List<MAttachment> files;
	
	private List<MAttachment> pics;
	
	private List<MAttachment> sounds;
	
	private List<MFeedForm> forms;
	
	private List<MFeedWeb> webs;
	
	private List<MLocation> lbs;
	
	private String tagID;

	public String getFeedID() {
		return feedID;
	}

	public void setFeedID(String feedID) {
		this.feedID = feedID;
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

	public String getSourceInfoID() {
		return sourceInfoID;
	}

	public void setSourceInfoID(String sourceInfoID) {
		this.sourceInfoID = sourceInfoID;
	}

	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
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

	public MFeedAuth getAuthor() {
		return author;
	}

	public void setAuthor(MFeedAuth author) {
		this.author = author;
	}

	public String getCommunityID() {
		return communityID;
	}

	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}

	public String getTagNames() {
		return tagNames;
	}

	public void setTagNames(String tagNames) {
		this.tagNames = tagNames;
	}

	public List<MAttachment> getFiles() {
		return files;
	}

	public void setFiles(List<MAttachment> files) {
		this.files = files;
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

	public List<MFeedForm> getForms() {
		return forms;
	}

	public void setForms(List<MFeedForm> forms) {
		this.forms = forms;
	}

	public List<MFeedWeb> getWebs() {
		return webs;
	}

	public void setWebs(List<MFeedWeb> webs) {
		this.webs = webs;
	}

	public List<MLocation> getLbs() {
		return lbs;
	}

	public void setLbs(List<MLocation> lbs) {
		this.lbs = lbs;
	}

	public String getTagID() {
		return tagID;
	}

	public void setTagID(String tagID) {
		this.tagID = tagID;
	}
}
