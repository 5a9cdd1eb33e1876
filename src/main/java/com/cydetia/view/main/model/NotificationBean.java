/*
 * Serializable holder for one notification record: user, community, notification id and type, JSON
 * content, time, feed id and a prompt type. Fields are public and also exposed through getters and
 * setters, so both access styles reach the same state. toString prints every field, which makes it
 * suitable for logging.
 */
package com.cydetia.view.main.model;

import java.io.Serializable;

/***************************************************************************
 * *
 *  通知实体信息                                                                             *
 * *
 ***************************************************************************/
public class NotificationBean implements Serializable {

    /**
     * A fixed serial version keeps existing serialized instances readable while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 8995780324251482022L;
    public String             userID;                               // 用户ID
    public String             communityID;                          // 社区ID
    public String             notificationID;                       // 通知ID
    /**
     * Boxed Integer, so the notification type may be null, unlike noticeType, which defaults to 0.
     */
    public Integer            notificationType;                     // 通知类型
    /**
     * Content is kept as a raw JSON string; nothing in this class parses it.
     */
    public String             notificationJson;                     // 通知内容
    /**
     * Time is kept as a string, and no format is checked here.
     */
    public String             notificationTime;                     // 通知时间
    public String             feedid;                               // FEEDID
    public int                noticeType;                           // 提示类型

    @Override
    public String toString() {
        // Lists every field in declaration order; null fields print as "null".
        return "NotificationBean [userID=" + userID + ", communityID=" + communityID + ", notificationID=" + notificationID + ", notificationType=" + notificationType + ", notificationJson=" + notificationJson + ", notificationTime=" + notificationTime + ", feedid=" + feedid + ", noticeType=" + noticeType + "]";
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getCommunityID() {
        return communityID;
    }

    public void setCommunityID(String communityID) {
        this.communityID = communityID;
    }

    public String getFeedid() {
        return feedid;
    }

    public void setFeedid(String feedid) {
        this.feedid = feedid;
    }

    public String getNotificationID() {
        return notificationID;
    }

    public void setNotificationID(String notificationID) {
        this.notificationID = notificationID;
    }

    public Integer getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(Integer notificationType) {
        this.notificationType = notificationType;
    }

    public String getNotificationJson() {
        return notificationJson;
    }

    public void setNotificationJson(String notificationJson) {
        this.notificationJson = notificationJson;
    }

    public String getNotificationTime() {
        return notificationTime;
    }

    public void setNotificationTime(String notificationTime) {
        this.notificationTime = notificationTime;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

}
