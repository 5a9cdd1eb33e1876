/*
 * Caches notifications per user and community in one SQLite table and answers lookups and unread
 * counts over it. Many queries match rows whose communityID is the literal "20000" together with
 * the requested community, so those rows appear in every community's view. insertToNotification
 * calls findNotificationByNotificationID for each item to skip rows already stored. The isread
 * column drives the unread counts, and setRead and setHaveReadByFeedID set it to 1.
 * findUnReadCount and setRead take the user from DJCacheUtil.readPersonID rather than from a
 * parameter.
 */
package com.cydetia.view.other.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.view.main.model.NotificationBean;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.util.ArrayUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 功能描述 缓存消息
 * 
 */
public class NotificationDao extends BaseDBDao {
	/**
	 * Public, set only by the constructor, and concatenated into every SQL string in this class.
	 */
	public String mTableName = "";
	public Gson gson;
	
	public NotificationDao(Context context) {
		super(context);
		mTableName = "cydetia_notification";
		gson = new Gson();
	}

	/**
	 * 描述:根据id查询所有消息
	 * 
	 * @param uid
	 * @param communityID
	 * @return
	 */
	public List<NotificationBean> findAllNotificationByUid(String  uid,String communityID) {
		// Returns null when the handle is closed and an empty list when nothing matches; otherwise
		// the rows for communityID plus the "20000" rows, in descending notificationTime order.
		// The feedId and isread columns are not mapped back onto the bean.
		List<NotificationBean> list = null;
		SQLiteDatabase db = getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from " + mTableName
					+ " where uid=? and (communityID=? OR communityID= ? ) ORDER BY notificationTime DESC",
					new String[] { uid, communityID, "20000" });
			list = new ArrayList<NotificationBean>();
			NotificationBean bean = null;
			while (cursor.moveToNext()) {
				bean = new NotificationBean();
				// 用户ID
				bean.userID = cursor.getString(cursor
						.getColumnIndex("uid"));
				// 小区ID
				bean.communityID = cursor.getString(cursor
						.getColumnIndex("communityID"));
				// 消息ID
				bean.notificationID = cursor
						.getString(cursor
								.getColumnIndex("notificationID"));
				/** 消息类型 **/
				bean.notificationType = cursor
						.getInt(cursor
								.getColumnIndex("notificationType"));
				
				bean.noticeType = cursor.getInt(cursor.getColumnIndex("noticeType"));
				
				// 消息内容
				bean.notificationJson = cursor
						.getString(cursor
								.getColumnIndex("notificationJson"));
				// 消息时间
				bean.notificationTime = cursor
						.getString(cursor
								.getColumnIndex("notificationTime"));

				list.add(bean);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * The Integer type is passed as text through string concatenation, so a null notificationType
	 * is sent as the text "null".
	 */
	public NotificationBean findNotificationByNotificationID(String uid,String communityID,String notificationID, Integer notificationType) {
		NotificationBean notificationBean = null; 
		SQLiteDatabase db = getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from " + mTableName
					+ " where uid=? and (communityID=? OR communityID= ? ) and notificationID = ? and notificationType = ? ORDER BY notificationTime DESC",
					new String[] { uid,communityID,"20000", notificationID, ""+notificationType});
			// Only the first row is mapped; because insertToNotification runs this same lookup
			// before inserting, it does not add a second row for a key already present.
			if (cursor.moveToNext()) {
				notificationBean = new NotificationBean();
				notificationBean.userID = cursor.getString(cursor
						.getColumnIndex("uid"));
				// 小区ID
				notificationBean.communityID = cursor.getString(cursor
						.getColumnIndex("communityID"));
				// 消息ID
				notificationBean.notificationID = cursor
						.getString(cursor
								.getColumnIndex("notificationID"));
				/** 消息类型 **/
				notificationBean.notificationType = cursor
						.getInt(cursor
								.getColumnIndex("notificationType"));
				
				notificationBean.noticeType = cursor.getInt(cursor.getColumnIndex("noticeType"));
				
				// 消息内容
				notificationBean.notificationJson = cursor
						.getString(cursor
								.getColumnIndex("notificationJson"));
				// 消息时间
				notificationBean.notificationTime = cursor
						.getString(cursor
								.getColumnIndex("notificationTime"));
			}
			cursor.close();
		}
		return notificationBean;
	}
	
	/**
	 * 
	 * @param uid
	 * @param communityIDs 可根据人员关联的小区删除无用的小区通知
	 */
	public HashMap<String, Integer> findAllNotificationUnReadByUid(String  uid,List<MCommunity> communityIDs) {
		// Returns null for an empty uid or a closed handle, and also when the delete or the query
		// throws before the map is created, since the exception is only printed.
		if(StringUtil.isEmpty(uid)){
			return null;
		}
		HashMap<String, Integer> map = null;
		SQLiteDatabase db = getReadableDatabase();
		if (db.isOpen()) {
			try { 

				// Prunes the user's rows whose communityID is in neither the list nor "20000". For
				// communities A and B the clause becomes "not in ( ?,?,? )" with arguments uid,
				// "20000", A, B, so the placeholder count always equals the argument count.
				if (communityIDs != null && communityIDs.size() > 0) {
					List<String> whereStringList = new ArrayList<String>();
					whereStringList.add(uid);
					StringBuffer stringBuffer = new StringBuffer("?");
					whereStringList.add("20000");
					for (int i = 0; i < communityIDs.size(); i++) {
						stringBuffer.append(",?");
						MCommunity cmm = communityIDs.get(i);
						whereStringList.add(cmm.getcID());
					}	
					db.delete(mTableName, "uid = ? and communityID not in ( "+stringBuffer.toString() + " )",
							ArrayUtil.listToArray(whereStringList));
			
				}
				
				// Counts unread rows, where isread is 0 or NULL, per communityID; "20000" rows
				// form their own key in the map instead of being added to each community's count.
				Cursor cursor = db.rawQuery("select communityID,count(*) from " + mTableName
						+ " where uid=? and (isread=0 or isread is null) GROUP BY communityID",
						new String[] { uid });
				map = new HashMap<String, Integer>();
				while (cursor.moveToNext()) {
					map.put(cursor.getString(cursor
							.getColumnIndex("communityID")), cursor.getInt(1));
				}
				cursor.close();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return map;
	}
	
	/**
	 * 查询某一小区消息未读数
	 */
	public Integer findUnReadCount(String communityID){		
		// Returns 0 when the community or the cached person id is empty, or when the handle is
		// closed; otherwise the unread count for that community plus the "20000" rows.
		Integer count = 0;
		if(!StringUtil.isEmpty(communityID) && !StringUtil.isEmpty(DJCacheUtil.readPersonID())){
			SQLiteDatabase db = getReadableDatabase();
			if (db.isOpen()) {
				Cursor cursor = db.rawQuery("select count(*) from " + mTableName
						+ " where uid=? and (communityID=? or communityID='20000') and (isread=0 or isread is null)",
						new String[] { DJCacheUtil.readPersonID(),communityID});
				if(cursor.moveToNext()){
					count = cursor.getInt(0);
				}			
				cursor.close();
			}
		}		
		return count;		
	}
	
	/**
	 * 标识为已经读
	 */
	public Integer setRead(String communityID){
		SQLiteDatabase db = getReadableDatabase();
		Integer returnCode = 0; 
		if (db.isOpen()) {
			// The update is issued through rawQuery, and it is the moveToNext below that steps the
			// cursor and executes it. An UPDATE yields no result rows, so the value returned stays
			// 0.
			Cursor cursor = db.rawQuery("update " + mTableName
					+ " set isread=1 where uid=? and (communityID=? or communityID='20000')",
					new String[] { DJCacheUtil.readPersonID(),communityID});
			if(cursor.moveToNext()){
				returnCode = cursor.getInt(0);
			}
			cursor.close();
		}
		return returnCode ;	 
	}

	public HashMap<String, Integer> findAllNotificationUnreadByUid(String uid) {		
		// Same per-community counts, but with no community list, so nothing is pruned first.
		return findAllNotificationUnReadByUid(uid,null);
	}

	/** true 成功 false 失败 */
	public boolean insertToNotification(String uid, List<NotificationBean> list) {
		// Inserts each new notification with isread 0 in one transaction and returns true whenever
		// the handle is open; list must not be null.
		boolean flag = false;

		SQLiteDatabase db = getWritableDatabase();

		if (db.isOpen()) {
			db.beginTransaction();

			for (NotificationBean notificationBean : list) {
				// The lookup also matches "20000" rows, so an item for community A is skipped when
				// the same id and type are already stored under "20000".
				NotificationBean tempNotification = findNotificationByNotificationID(uid,notificationBean.communityID,notificationBean.notificationID,notificationBean.notificationType);

				/** 已存在不需要新增 */
				if (tempNotification == null) {
					db.execSQL(
							"insert into "
									+ mTableName
									+ " (uid ,communityID,feedId, notificationID,notificationType,notificationJson,notificationTime,noticeType,isread) values (?,?,?,?,?,?,?,?,0)",
							new Object[] { uid,
									notificationBean.communityID,
									notificationBean.feedid,
									notificationBean.notificationID,
									notificationBean.notificationType,
									notificationBean.notificationJson,
									notificationBean.notificationTime,
									notificationBean.noticeType
									});
				}
				// Logged for every item, whether it was inserted or skipped.
				Log.e("notification","insert feedid:"+notificationBean.feedid);
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			flag = true;
		}
		return flag;
	}
 
	public int deleteOneNotification(SQLiteDatabase db, String userID,
			String communityID, String notificationID, int notificationType) {
		// Uses the caller's handle, matches communityID exactly with no "20000" rows, and returns
		// the number of rows that SQLiteDatabase.delete removed.
		int returnCode = 0;
		if (db.isOpen()) {
			returnCode = db
					.delete(mTableName,
							"uid = ? and communityID = ? and notificationID = ? and notificationType = ?",
							new String[] { userID, communityID, notificationID,
									"" + notificationType });
		}
		return returnCode;
	}
	
	/**
	 * 描述:根据类型删除消息
	 * 
	 * @param userID
	 * @param communityID
	 * @param notificationType
	 * @param noticeType
	 * @return
	 */
	public boolean deleteTypeNotification(String  userID,String communityID, Integer notificationType,int noticeType) {
		// Matches communityID exactly and narrows by both notificationType and noticeType; true
		// whenever the handle is open.
		boolean flag = false;
		SQLiteDatabase db = getWritableDatabase();
		if (db.isOpen()) {
			db.execSQL("delete from " + mTableName
					+ " where uid=? and communityID =?  and notificationType=? and noticeType=?",
					new Object[] { userID, communityID,notificationType,noticeType });
			flag = true;
		}
		return flag;
	}
	
	public boolean setHaveReadByFeedID(String  userID, String feedId) {
		// Marks read every row of the user that carries this feedId, in every community.
		boolean flag = false;
		SQLiteDatabase db = getWritableDatabase();
		if (db.isOpen()) {
			db.execSQL("UPDATE " + mTableName
					+ " SET isread = 1 where  uid = ? and feedId = ?",
					new Object[] { userID, feedId});
			flag = true;
		}
		return flag;
	}

	public boolean deleteOneNotification(String  userID, String communityID, String notificationID, Integer notificationType) {
		// Unlike the overload that takes a handle, this one also matches "20000" rows and returns
		// only whether the handle was open.
		boolean flag = false;
		SQLiteDatabase db = getWritableDatabase();
		if (db.isOpen()) {
			db.execSQL("delete from " + mTableName
							+ " where uid=? and (communityID =? or communityID =?) and notificationID=? and notificationType=?",
					new Object[] { userID, communityID,"20000", notificationID, notificationType });
			flag = true;
		}
		return flag;
	}

	public boolean deleteAllNotification(String userID,String communityID) {
		// Also deletes all "20000" rows, which removes them from every other community's view too.
		boolean flag = false;
		SQLiteDatabase db = getWritableDatabase();
		if (db.isOpen()) {
			db.execSQL("delete from " + mTableName
					+ " where uid=? and (communityID=? or communityID=?)",
					new Object[] { userID,communityID,"20000" });
			flag = true;
		}
		return flag;
	}
}
