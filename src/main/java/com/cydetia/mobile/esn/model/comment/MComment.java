/*
 * Holds one comment as a serializable bean: ids for the comment and its target, author and
 * addressee names, three text fields, timing strings, single picture, file and sound references,
 * and lists of attachments, locations and CDN files. Every method is a plain getter or setter with
 * no validation or conversion, so whatever a caller stores comes back unchanged. All fields start
 * as null, including the Integer ones, and no method reads one field to derive another.
 */
package com.cydetia.mobile.esn.model.comment;

import com.cydetia.mobile.esn.model.attachment.MAttachment;
import com.cydetia.mobile.esn.model.cdn.MCDNFile;
import com.cydetia.mobile.esn.model.cdn.MCDNGateway;
import com.cydetia.mobile.esn.model.feed.MLocation;

import java.io.Serializable;
import java.util.List;

public class MComment implements Serializable{
	/**
	 * Java serialization checks this value when reading a stored MComment, so changing it makes
	 * earlier serialized comments fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -963147490767285509L;
	private String commentID;
	private String objID;
	private String objType;
	private String authorID;
	private String authorName;
	private String ctoMessage;
	private String objMessage;
	/**
	 * message, objMessage and ctoMessage are three independent strings; no method here fills one
	 * from another, so a caller that needs all three must set each one.
	 */
	private String message;
	/**
	 * commentTime and timeGaps are kept as strings and never parsed here, so any ordering or
	 * formatting is left to the code that reads them.
	 */
	private String commentTime;
	private String timeGaps;
	private String toAuthorId;
	private String toAuthorName;
	private String personID;
	/**
	 * replyType is a boxed Integer that stays null until set; unboxing it into an int without a
	 * null check throws NullPointerException.
	 */
	private Integer replyType;
	private String communityID;/**帖子所在的社区ID*/
	//评论图片
	private String picID;/**评论的图片id*/
	private String picName;/**评论图片的路径*/
	//评论文件
	private String fileID;/**评论的文件id*/
	private String fileName;/**评论文件的名称*/
	//评论声音
	private String soundID;/**评论的声音id*/
	private String soundName;/**声音的名字*/
	private Integer soundLength;/**评论的声音长度*/
	/**
	 * messageHiding and ctomessageHiding are nullable Integers with no constants defined here;
	 * compare them with equals rather than unboxing them when they may be unset.
	 */
	private Integer messageHiding;
	private Integer ctomessageHiding;
	
	
	/**
	 * Each list field holds the exact reference passed to its setter, and its getter returns that
	 * same reference. The caller and this object therefore share one list, and later changes made
	 * on either side are visible to both.
	 */
	private  List<MLocation> lbs;
 
	private String sourceInfoType;/**来源信息*/
	
	private List<MCDNFile> cdnAtts;
	/**
	 * Declared with its fully qualified type name, but it is the same MCDNGateway class as the
	 * import above.
	 */
	private com.cydetia.mobile.esn.model.cdn.MCDNGateway cdnGateway;
    
	
	private List<MAttachment> files;
	private List<MAttachment> pics;
	//语音
	private List<MAttachment> sounds;
	
	
	
	public String getCommentID() {
		return commentID;
	}
	public void setCommentID(String commentID) {
		this.commentID = commentID;
	}
	public String getObjID() {
		return objID;
	}
	public void setObjID(String objID) {
		this.objID = objID;
	}
	public String getObjType() {
		return objType;
	}
	public void setObjType(String objType) {
		this.objType = objType;
	}
	public String getAuthorID() {
		return authorID;
	}
	public void setAuthorID(String authorID) {
		this.authorID = authorID;
	}
	public String getAuthorName() {
		return authorName;
	}
	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}
	public String getCtoMessage() {
		return ctoMessage;
	}
	public void setCtoMessage(String ctoMessage) {
		this.ctoMessage = ctoMessage;
	}
	public String getObjMessage() {
		return objMessage;
	}
	public void setObjMessage(String objMessage) {
		this.objMessage = objMessage;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getCommentTime() {
		return commentTime;
	}
	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}
	public String getTimeGaps() {
		return timeGaps;
	}
	public void setTimeGaps(String timeGaps) {
		this.timeGaps = timeGaps;
	}
	public String getToAuthorId() {
		return toAuthorId;
	}
	public void setToAuthorId(String toAuthorId) {
		this.toAuthorId = toAuthorId;
	}
	public String getToAuthorName() {
		return toAuthorName;
	}
	public void setToAuthorName(String toAuthorName) {
		this.toAuthorName = toAuthorName;
	}
	public String getPersonID() {
		return personID;
	}
	public void setPersonID(String personID) {
		this.personID = personID;
	}
	public Integer getReplyType() {
		return replyType;
	}
	public void setReplyType(Integer replyType) {
		this.replyType = replyType;
	}
	public String getCommunityID() {
		return communityID;
	}
	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}
	public String getPicID() {
		return picID;
	}
	public void setPicID(String picID) {
		this.picID = picID;
	}
	public String getPicName() {
		return picName;
	}
	public void setPicName(String picName) {
		this.picName = picName;
	}
	public String getFileID() {
		return fileID;
	}
	public void setFileID(String fileID) {
		this.fileID = fileID;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getSoundID() {
		return soundID;
	}
	public void setSoundID(String soundID) {
		this.soundID = soundID;
	}
	public String getSoundName() {
		return soundName;
	}
	public void setSoundName(String soundName) {
		this.soundName = soundName;
	}
	public Integer getSoundLength() {
		return soundLength;
	}
	public void setSoundLength(Integer soundLength) {
		this.soundLength = soundLength;
	}
	public Integer getMessageHiding() {
		return messageHiding;
	}
	public void setMessageHiding(Integer messageHiding) {
		this.messageHiding = messageHiding;
	}
	public Integer getCtomessageHiding() {
		return ctomessageHiding;
	}
	public void setCtomessageHiding(Integer ctomessageHiding) {
		this.ctomessageHiding = ctomessageHiding;
	}
	
	  
	public List<MLocation> getLbs() {
		return lbs;
	}
	public void setLbs(List<MLocation> lbs) {
		this.lbs = lbs;
	} 
	
	
	public String getSourceInfoType() {
		return sourceInfoType;
	}
	public void setSourceInfoType(String sourceInfoType) {
		this.sourceInfoType = sourceInfoType;
	}
	public com.cydetia.mobile.esn.model.cdn.MCDNGateway getCdnGateway() {
		return cdnGateway;
	}
	public void setCdnGateway(com.cydetia.mobile.esn.model.cdn.MCDNGateway cdnGateway) {
		this.cdnGateway = cdnGateway;
	}
	public List<MCDNFile> getCdnAtts() {
		return cdnAtts;
	}
	public void setCdnAtts(List<MCDNFile> cdnAtts) {
		this.cdnAtts = cdnAtts;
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
	
	

	
}
