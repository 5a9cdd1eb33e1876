/*
 * Caches stranger contacts in a SQLite table, one row per owner uid and pID, holding name and
 * logo. Going in, IM user IDs are converted to pIDs with IMUserUtil; going out, they are converted
 * back. Each method gets its database from BaseDBDao. When the database is not open, it skips the
 * work and returns null, false or 0.
 */
package com.cydetia.view.im.provider.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.cydetia.mobile.esn.im.util.IMUserUtil;
import com.cydetia.view.other.db.BaseDBDao;

import io.rong.imlib.model.UserInfo;

/**
 * 陌生人缓存
 * 
 */
public class StrangeContactDao extends BaseDBDao {

	private String mTableName = "";
	
	public StrangeContactDao(Context mContext) {
		super(mContext);
		this.mTableName = "cydetia_strange_contact";
	}

	/**
	 * @Description: 根据pID查找用户
	 * @param uid
	 * @param pid
	 * @return UserInfo
	 */
	public UserInfo findUserByPid(String uid, String pid) {
		UserInfo userInfo = null;
		SQLiteDatabase db = getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery(
					"select distinct pID, pName, logo from " + this.mTableName + " where uid = ? and pID = ? ",
					new String[] { uid, pid });
			// Only the first row is used, because of the break. The distinct query also folds
			// identical duplicate rows into one.
			while (cursor.moveToNext()) {
				String PID = cursor.getString(cursor.getColumnIndex("pID"));
				// The stored pID is turned back into an IM user ID, so the returned UserInfo
				// matches what insertToUser converted on the way in.
				String USERID = IMUserUtil.convertPIDToIMUserID(PID);
				String NAME = cursor.getString(cursor.getColumnIndex("pName"));
				String LOGO = cursor.getString(cursor.getColumnIndex("logo"));

				userInfo = new UserInfo(USERID, NAME, Uri.parse(LOGO));

				break;
			}

			cursor.close();
		}

		return userInfo;
	}

	/**
	 * @Description: 往用户表插入一条数据
	 * @param uid
	 * @param userInfo
	 * @return boolean
	 */
	public boolean insertToUser(String uid, UserInfo userInfo) {
		boolean flag = false;
		SQLiteDatabase db = getWritableDatabase();
		if (db.isOpen()) {
			// If execSQL throws, setTransactionSuccessful is never reached, so endTransaction
			// rolls the insert back and the exception propagates.
			db.beginTransaction();
			try {
				// A null userInfo inserts nothing but still returns true. A non-null one must have
				// a portrait URI, because toString is called on it.
				if (userInfo != null) {
					String sql = "insert into " + this.mTableName + " (uID, pID, pName, logo) values (?, ?, ?, ?)";
					db.execSQL(
							sql,
							new String[] { uid, IMUserUtil.convertIMUserIDToPID(userInfo.getUserId()),
									userInfo.getName(), userInfo.getPortraitUri().toString() });
				}

				flag = true;
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}

		return flag;
	}

	/**
	 * @Description: 更新一条数据
	 * @param uid
	 * @param userInfo
	 * @return int
	 */
	public int updateTheUser(String uid, UserInfo userInfo) {
		int result = 0;
		SQLiteDatabase db = getWritableDatabase();
		if (db.isOpen()) {
			ContentValues cv = new ContentValues();
			cv.put("uID", uid);
			cv.put("pID", IMUserUtil.convertIMUserIDToPID(userInfo.getUserId()));
			cv.put("pName", userInfo.getName());
			cv.put("logo", userInfo.getPortraitUri().toString());
			// Returns the number of rows matched by uid and pID. It is 0 when the user is not
			// cached, and this method never inserts.
			result = db.update(this.mTableName, cv, "uID = ? and pID = ?",
					new String[] { uid, IMUserUtil.convertIMUserIDToPID(userInfo.getUserId()) });
		}

		return result;
	}

	/**
	 * @Description: 删除一条数据
	 * @param uid
	 * @param userInfo
	 * @return boolean
	 */
	public boolean deleteTheUser(String uid, UserInfo userInfo) {
		boolean flag = false;
		SQLiteDatabase db = getWritableDatabase();
		if (db.isOpen()) {
			String sql = "delete from " + this.mTableName + " where uID = ? and pID = ?";
			// Removes every row for this uid and pID. The flag is true even when nothing matched,
			// since execSQL reports no row count.
			db.execSQL(sql, new String[] { uid, IMUserUtil.convertIMUserIDToPID(userInfo.getUserId()) });
			flag = true;
		}

		return flag;
	}

}
