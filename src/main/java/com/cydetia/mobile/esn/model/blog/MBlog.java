/*
 * Holds one blog post as a serializable bean: author, title, summary, content, publish time,
 * counters for reads, collections, comments and forwards, sharing range, tags, permission flags,
 * and the person, group, category, topic, community and picture it targets. Each field is stored
 * and returned as given, and no accessor parses, validates or derives anything. The four counters
 * are primitive ints that default to 0, while the two permission flags are boxed Integers that
 * default to null.
 */
package com.cydetia.mobile.esn.model.blog;

import java.io.Serializable;

/**
 * Blog Model类
 *
 */
public class MBlog implements Serializable {

    /**
     * A fixed ID keeps serialized blogs compatible across builds; changing it breaks
     * deserialization of earlier serialized forms.
     */
    private static final long serialVersionUID = -8211824157818217583L;

    //BlogID
    private String blogID;

    //BlogURL
    private String blogUrl;

    //创建者的personID
    private String personID;

    //创建者的name
    private String personName;

    //blog的标题
    private String title;

    //blog的摘要
    private String summary;

    //blog的内容
    private String content;

    //发布时间
    private String publishTime;

    //阅读次数
    private int readScore;

    //收藏次数
    private int collectionScore;

    //评论次数
    private int commentScore;

    //转发次数
    private int forwardScore;

    //发送范围
    private String rangeType;

    //标签
    private String tagNames;

    //是否可以转发
    private Integer canForward;

    //是否可以评论
    private Integer canComment;

    //参与人ID列表
    private String toPersonIDs;

    //参与人名称列表
    private String toPersonNames;

    //群组ID
    private String toGroupID;

    //群组名称
    private String toGroupName;

    //分类ID
    private String toCategoryID;

    //分类名称
    private String toCategoryName;

    //TopicID
    private String topicID;

    //圈子ID
    private String communityID;

    //图片IDs
    private String picID;


    //-------------------------------------------------------------
    // Getters & Setters
    //-------------------------------------------------------------

    public String getBlogID() {
        return blogID;
    }

    public void setBlogID(String blogID) {
        this.blogID = blogID;
    }

    public String getPersonID() {
        return personID;
    }

    public void setPersonID(String personID) {
        this.personID = personID;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getCommunityID() {
        // The community ID sits beside the topic, group and category targets, and no setter clears
        // the others, so several can be set at once.
        return communityID;
    }

    public void setCommunityID(String communityID) {
        this.communityID = communityID;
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
        // The publish time is kept as a String, so any ordering or comparison depends on its text
        // format, which this class does not check.
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getReadScore() {
        // The counter is a primitive int, so an unset counter reads 0 and cannot be told apart
        // from a real count of zero.
        return readScore;
    }

    public void setReadScore(int readScore) {
        // Accepts any int, including negatives, because no range check is made.
        this.readScore = readScore;
    }

    public int getCollectionScore() {
        return collectionScore;
    }

    public void setCollectionScore(int collectionScore) {
        this.collectionScore = collectionScore;
    }

    public int getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(int commentScore) {
        this.commentScore = commentScore;
    }

    public int getForwardScore() {
        return forwardScore;
    }

    public void setForwardScore(int forwardScore) {
        this.forwardScore = forwardScore;
    }

    public String getRangeType() {
        return rangeType;
    }

    public void setRangeType(String rangeType) {
        this.rangeType = rangeType;
    }

    public String getTagNames() {
        return tagNames;
    }

    public void setTagNames(String tagNames) {
        this.tagNames = tagNames;
    }

    public Integer getCanForward() {
        // The field is boxed, so this returns null when unset, and unboxing it directly throws
        // NullPointerException.
        return canForward;
    }

    public void setCanForward(Integer canForward) {
        this.canForward = canForward;
    }

    public Integer getCanComment() {
        // Follows the same null-when-unset rule as getCanForward.
        return canComment;
    }

    public void setCanComment(Integer canComment) {
        this.canComment = canComment;
    }

    public String getToPersonIDs() {
        // IDs and names are two separate Strings, and setting one does not update the other, so
        // callers must keep them consistent.
        return toPersonIDs;
    }

    public void setToPersonIDs(String toPersonIDs) {
        this.toPersonIDs = toPersonIDs;
    }

    public String getToPersonNames() {
        return toPersonNames;
    }

    public void setToPersonNames(String toPersonNames) {
        this.toPersonNames = toPersonNames;
    }

    public String getToGroupID() {
        // The group ID and group name are likewise stored independently of each other.
        return toGroupID;
    }

    public void setToGroupID(String toGroupID) {
        this.toGroupID = toGroupID;
    }

    public String getToGroupName() {
        return toGroupName;
    }

    public void setToGroupName(String toGroupName) {
        this.toGroupName = toGroupName;
    }

    public String getToCategoryID() {
        // The category ID and name follow the same rule, since each setter touches only its own
        // field.
        return toCategoryID;
    }

    public void setToCategoryID(String toCategoryID) {
        this.toCategoryID = toCategoryID;
    }

    public String getToCategoryName() {
        return toCategoryName;
    }

    public void setToCategoryName(String toCategoryName) {
        this.toCategoryName = toCategoryName;
    }

    public String getTopicID() {
        return topicID;
    }

    public void setTopicID(String topicID) {
        this.topicID = topicID;
    }

    public String getPicID() {
        return picID;
    }

    public void setPicID(String picID) {
        this.picID = picID;
    }

    public String getBlogUrl() {
        // The blog URL is stored apart from blogID, and nothing here builds one from the other.
        return blogUrl;
    }

    public void setBlogUrl(String blogUrl) {
        this.blogUrl = blogUrl;
    }

}
