/*
 * Declares per-user storage of received preset menus, with every call keyed by a user ID: saving,
 * updating, listing, loading and deleting menus, plus updating a topic's unread time or unread
 * count.
 */
package com.cydetia.view.app.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.view.app.model.PresetMenu;

import java.util.List;

public interface TopicReceiveProvider {

	boolean save(String uID, PresetMenu mTopic) throws AppException;

	boolean update(String uID, PresetMenu mTopic) throws AppException;

	List<PresetMenu> list(String uID) throws AppException;

	PresetMenu loadPresetMenuByID(String uID, String cID) throws AppException;

    /**
     * The list overloads of update and deleteAndSave return an Integer, not the boolean returned
     * by the single-menu calls.
     */
    Integer update(String uID, List<PresetMenu> mTopicList) throws AppException;

    Integer deleteAndSave(String uID, List<PresetMenu> mTopicList) throws AppException;

    Integer delete(String uID, String cID) throws AppException;

	boolean updateUnreadTime(String uID, String topicID) throws AppException;

	boolean updateUnreadCount(String uID, String topicID, Integer unReadNum, String updateTime) throws AppException;
}
