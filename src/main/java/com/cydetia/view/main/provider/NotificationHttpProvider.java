package com.cydetia.view.main.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.notification.MInviteNotification;
import com.cydetia.mobile.esn.model.notification.MNotification;
import com.cydetia.mobile.esn.model.notification.MNotificationAll;

public interface NotificationHttpProvider {

    /**
     * 根据通知ID及通知是否已读处理通知
     * @param userID 用户ID
     * @param notificationID 通知ID
     * @param status 是否已读处理
     * @param communityID 社区ID
     */
    void handleInviteNotification(String userID, String notificationID, Integer status, String communityID) throws AppException;

    /**
     * 查询所有通知（包含已读未读）
     * @param userID 用户ID
     * @return 已读未读合并数据
     * @throws AppException
     */
    MNotificationAll getAllNotifications(String userID) throws AppException;

    /**
     * 根据notificationType查询操作通知（包含已读未读）
     * @param pageIndex 页码
     * @param userID 用户ID
     * @param pageSize 分页
     * @param notificationType 通知类型
     * @return 所有操作通知数据
     * @throws AppException
     */
    MPageObject<MInviteNotification> getOperationNotifications(Integer pageIndex, String userID, Integer pageSize, Integer notificationType) throws AppException;

    /**
     * 根据notificationType查询@我的通知（包含已读未读）
     * @param pageIndex 页码
     * @param userID 用户ID
     * @param pageSize 分页
     * @param notificationType 通知类型
     * @return 所有@我的通知数据
     * @throws AppException
     */
    MPageObject<MNotification> getAtMeNotifications(Integer pageIndex, String userID, Integer pageSize, Integer notificationType) throws AppException;

    /**
     * 根据notificationType查询系统通知（包含已读未读）
     * @param pageIndex 页码
     * @param userID 用户ID
     * @param pageSize 分页
     * @param notificationType 通知类型
     * @return 所有系统通知数据
     * @throws AppException
     */
     MPageObject<MNotification> getSystemNotifications(Integer pageIndex, String userID, Integer pageSize, Integer notificationType) throws AppException;

}
