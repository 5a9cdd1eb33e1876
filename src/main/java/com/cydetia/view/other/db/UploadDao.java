/*
 * Keeps a SQLite record of a user's posted messages in the table named by mTableName, one row per
 * uid, communityID and messageID, with the time, type, status, failType and a JSON body. The read
 * methods build UploadBean objects from rows, and most of them keep only rows whose messageStatus
 * is 1 or 2. The write methods use execSQL with bound arguments. Each method gets its database
 * from BaseDBDao and acts only when that database is open.
 */
package com.cydetia.view.other.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cydetia.view.feed.model.UploadBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布信息表，存值dajia_upload
 */
public class UploadDao extends BaseDBDao {

	/**
	 * Set in the constructor and concatenated into every statement, so it must stay a fixed, valid
	 * table name.
	 */
	public String mTableName = "";
	public Gson gson;

	public UploadDao(Context context) {
		super(context);
		mTableName = "cydetia_upload";
		gson = new Gson();
	}

	/**
	 * 查找我的所有动态上传记录（messageType为0）
	 */
	public List<UploadBean> findAllUploadFeedByUid(String uid,
			String communityID) {
		// Passes messageType 0, so only rows of that type come back.
		return findAllUploadByUid(uid, communityID, 0);
	}

	public List<UploadBean> findAllUploadByUid(String uid, String communityID) {
		// A null messageType drops the type condition, so rows of every type are returned.
		return findAllUploadByUid(uid, communityID, null);
	}

	/**
	 * Returns null when the database is not open, otherwise a list, empty if nothing matches, with
	 * the newest messageTime first.
	 */
	public List<UploadBean> findAllUploadByUid(String uid, String communityID,
			Integer messageType) {
		List<UploadBean> listUploadInfo = null;
		SQLiteDatabase db = getReadableDatabase();
		if (db.isOpen()) {
			// messageType is an Integer, so the appended text is only a number, e.g. 0 adds " and
			// messageType = 0"; uid and communityID are bound as arguments.
			Cursor cursor = db.rawQuery("select * from " + mTableName
					+ " where uid=? and communityID=?  and (messageStatus=1 or messageStatus=2) "
					+ (messageType != null ? " and messageType = " + messageType
							: "")
					+ " ORDER BY messageTime DESC", new String[] { uid,
					communityID });
			listUploadInfo = new ArrayList<UploadBean>();
			UploadBean uploadBean = null;
			while (cursor.moveToNext()) {
				// A new bean for each row, so list entries never share fields.
				uploadBean = new UploadBean();
				uploadBean.userID = cursor.getString(cursor
						.getColumnIndex("uid"));
				uploadBean.communityID = cursor.getString(cursor
						.getColumnIndex("communityID"));
				uploadBean.messageID = cursor.getString(cursor
						.getColumnIndex("messageID"));
				uploadBean.messageTime = cursor.getString(cursor
						.getColumnIndex("messageTime"));
				uploadBean.messageType = cursor.getString(cursor
						.getColumnIndex("messageType"));
				uploadBean.messageJson = cursor.getString(cursor
						.getColumnIndex("messageJson"));

				// messageStatus is read as an int and the other columns as strings; failType is
				// not read.
				uploadBean.messageStatus = cursor.getInt(cursor
						.getColumnIndex("messageStatus"));

				listUploadInfo.add(uploadBean);
			}
			cursor.close();
		}
		return listUploadInfo;
	}

	/**
	 * Always returns a non-null bean, with UploadBean defaults when nothing matches or the
	 * database is closed. There is no status filter here, and if several rows match, each one
	 * overwrites the same bean, so the last row read wins.
	 */
	public UploadBean findUploadById(String uid, String communityID, String id) {
		SQLiteDatabase db = getReadableDatabase();
		UploadBean uploadBean = new UploadBean();
		if (db.isOpen()) {
			Cursor cursor = db
					.rawQuery("select * from " + mTableName
							+ " where uid=? and communityID=? and messageID=?",
							new String[] { uid, communityID, id });
			while (cursor.moveToNext()) {
				uploadBean.userID = cursor.getString(cursor
						.getColumnIndex("uid"));
				uploadBean.communityID = cursor.getString(cursor
						.getColumnIndex("communityID"));
				uploadBean.messageID = cursor.getString(cursor
						.getColumnIndex("messageID"));
				uploadBean.messageTime = cursor.getString(cursor
						.getColumnIndex("messageTime"));
				uploadBean.messageType = cursor.getString(cursor
						.getColumnIndex("messageType"));
				uploadBean.messageJson = cursor.getString(cursor
						.getColumnIndex("messageJson"));

				uploadBean.messageStatus = cursor.getInt(cursor
						.getColumnIndex("messageStatus"));

			}
			cursor.close();
		}
		return uploadBean;
	}

	public int findUploadCountByUid(String uid, String communityID) {
		int count = 0;
		SQLiteDatabase db = getReadableDatabase();
		if (db.isOpen()) {
			// count(*) yields exactly one row, so the loop sets count once; it stays 0 when the
			// database is closed.
			Cursor cursor = db.rawQuery("select count(*) from " + mTableName
					+ " where uid=? and communityID=?"
					+ " and (messageStatus=1 or messageStatus=2)", new String[] {
					uid, communityID });
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}
			cursor.close();
		}
		return count;
	}

	/**
	 * The uid and status arguments are stored instead of uploadBean.userID and
	 * uploadBean.messageStatus, and failType is left unset. Returns true whenever the database is
	 * open, because execSQL throws on a failing statement rather than returning false.
	 */
	public boolean insertToUpload(String uid, UploadBean uploadBean, int status) {
		boolean result = false;
		SQLiteDatabase db = getWritableDatabase();
		if (db.isOpen()) {
			db.execSQL(
					"insert into "
							+ mTableName
							+ " (uid ,communityID, messageID,messageTime,messageType,messageStatus,messageJson ) values (?,?,?,?,?,?,?)",
					new Object[] { uid, uploadBean.communityID,
							uploadBean.messageID,
							uploadBean.messageTime,
							uploadBean.messageType, status,
							uploadBean.messageJson });
			result = true;
		}
		return result;
	}

	/**
	 * Matches on uid and messageID only, so every community's row with that message ID gets the
	 * new status and failType.
	 */
	public boolean updateToUpload(String uid, UploadBean uploadBean,
			int status, int failType) {
		boolean result = false;
		SQLiteDatabase db = getWritableDatabase();
		if (db.isOpen()) {
			db.execSQL("update " + mTableName
					+ " set messageStatus=? ,  failType=?  where uid=? and messageID=?",
					new Object[] { status, failType, uid,
							uploadBean.messageID });
			result = true;
		}
		return result;
	}

	/**
	 * Deletes only the row matching all three values.
	 */
	public boolean deleteOneUpload(String uid, String messageID,
			String communityID) {
		boolean result = false;
		SQLiteDatabase db = getWritableDatabase();
		if (db.isOpen()) {
			db.execSQL("delete from " + mTableName
					+ " where uid=? and messageID=? and communityID=?",
					new String[] { uid, messageID, communityID });
			result = true;
		}
		return result;
	}

	/**
	 * Deletes every row for uid in all communities, whatever its status or type.
	 */
	public boolean deleteAllFeed(String uid) {
		boolean result = false;
		SQLiteDatabase db = getWritableDatabase();
		if (db.isOpen()) {
			db.execSQL("delete from " + mTableName + " where uid=? ",
					new String[] { uid });
			result = true;
		}
		return result;
	}
}
