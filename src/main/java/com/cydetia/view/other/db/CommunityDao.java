/*
 * Stores and reads a user's linked communities in one SQLite table keyed by uid and cID, and maps
 * each row to an MCommunity. Readers use the readable handle from BaseDBDao. Writers use the
 * writable handle and replace rows by deleting before inserting, with the two deleteFromCommunity
 * overloads that take a handle serving as helpers for the insert methods. When the handle is not
 * open, each method returns null, an empty list or false instead of touching the table.
 */
package com.cydetia.view.other.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.esn.model.community.MCommunity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 功能描述 人关联小区数据接口 适用
 * 
 */
public class CommunityDao extends BaseDBDao {
	/**
	 * Set only by the constructor and concatenated into every SQL string, so each query depends on
	 * it holding the table name.
	 */
	private String mTableName = "";

	public CommunityDao(Context context) {
		super(context);
		mTableName = "cydetia_community";

	}

	/**
	 * Returns null for a uid that StringUtil.isEmpty rejects, and an empty list when nothing
	 * matches or the handle is closed; otherwise one MCommunity per row in the order SQLite yields
	 * them.
	 */
	public List<MCommunity> findCommunityByUid(String uid) {

		List<MCommunity> list = null;
		if (StringUtil.isEmpty(uid)) {
			return list;
		}
		list = new ArrayList<MCommunity>();
		SQLiteDatabase db = getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db
					.rawQuery("select * from " + mTableName + " where uid=? ",
							new String[] { uid });
			MCommunity community = null;
			while (cursor.moveToNext()) {
				community = new MCommunity();
				// Columns are looked up by name, so the mapping does not depend on the table's
				// column order.
				community.setcID(cursor.getString(cursor
						.getColumnIndex("cID")));
				community.setcName(cursor.getString(cursor
						.getColumnIndex("cName")));
				community.setLogo(cursor.getString(cursor
						.getColumnIndex("logo")));
				community.setStatus(cursor.getInt(cursor
						.getColumnIndex("status")));
				community.setInvite(cursor.getInt(cursor
						.getColumnIndex("invite")));
				community.setShortChain(cursor.getString(cursor.getColumnIndex("shortChain")));
				list.add(community);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * 描述:查询用户自己关联的小区id
	 * 
	 * @param uid
	 * @return
	 */
	public List<String> findCommunityIDByUid(String uid) {
		// Unlike findCommunityByUid, uid is not checked here, and the list stays null when the
		// handle is closed rather than being empty.
		List<String> list = null;
		SQLiteDatabase db = getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select cID from " + mTableName
					+ " where uid=? ", new String[] { uid });
			list = new ArrayList<String>();
			while (cursor.moveToNext()) {
				// Index 0 is cID, the only column this query selects.
				list.add(cursor.getString(0));
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * 描述:根据用户id和小区id查询自己关联小区
	 * 
	 * @param userID
	 * @param communityId
	 * @return
	 */
	public MCommunity findCommunityByCommunityID(String userID,String communityId) {
		// Returns null when no row matches the (userID, communityId) pair or the handle is closed.
		MCommunity community = null;
		SQLiteDatabase db = getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from " + mTableName
					+ " where uid = ? and cID=? ",
					new String[] { userID, communityId });
			MCommunity community1 = null;
			// Only the first matching row is mapped; any further rows for the same pair are
			// ignored.
			if (cursor.moveToFirst()) {
				community1 = new MCommunity();
				community1.setcID(cursor.getString(cursor
						.getColumnIndex("cID")));
				community1.setcName(cursor.getString(cursor
						.getColumnIndex("cName")));
				community1.setLogo(cursor.getString(cursor
						.getColumnIndex("logo")));
				community1
						.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				community1
						.setInvite(cursor.getInt(cursor.getColumnIndex("invite")));
				community1.setShortChain(cursor.getString(cursor.getColumnIndex("shortChain")));
				community = community1;
			}
			cursor.close();
		}
		return community;
	}
	/**
	 * 
	 * 描述:请空关联小区
	 * @param uid
	 * @param list
	 * @return
	 */
	public boolean insertToCommunity(String uid, List<MCommunity> list) {
		// Replaces all of the user's communities: old rows are deleted first, outside the
		// transaction, then the list is inserted in one transaction. An empty list therefore just
		// clears the user, and list must not be null because it is iterated directly.
		boolean flag = false;
		SQLiteDatabase db = getWritableDatabase();
		if (db.isOpen()) {
			flag = deleteFromCommunity(db, uid);
			if (flag) {
				db.beginTransaction();
				for (MCommunity mCommunity : list) {
					db.execSQL(
							"insert into "
									+ mTableName
									+ " (uid, cID, cName, logo, status, invite, shortChain) values (?,?,?,?,?,?,?)",
							new Object[] { uid, mCommunity.getcID(),
									mCommunity.getcName(), mCommunity.getLogo(),
									mCommunity.getStatus(),
									mCommunity.getInvite(), mCommunity.getShortChain() });
				}
				db.setTransactionSuccessful();
				db.endTransaction();
				flag = true;
			}
		}
		return flag;
	}


	/**
	 * 描述: 插入or 更新 关联小区信息
	 * @param uid
	 * @param community
	 * @return
	 */
	public boolean insertToCommunity(String uid, MCommunity community) {
		// Upserts a single community: the delete of the old (uid, cID) row and the insert of the
		// new values share one transaction and commit together.
		boolean flag = false;
		SQLiteDatabase db = getWritableDatabase();

		if (db.isOpen()) {
			db.beginTransaction();

			flag = deleteFromCommunity(db, uid, community.getcID());
			// deleteFromCommunity returns true whenever the handle is open, so the insert runs in
			// every case where the transaction was begun.
			if(flag) {
				db.execSQL(
						"insert into "
								+ mTableName
								+ " (uid, cID, cName, logo, status, invite, shortChain) values (?,?,?,?,?,?,?)",
						new Object[] { uid, community.getcID(),
								community.getcName(), community.getLogo(),
								community.getStatus(), community.getInvite(), community.getShortChain()});
				flag = true;
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		return flag;
	}

	/**
	 * Returns true whenever the handle is open, whether or not a row matched, since execSQL
	 * reports no row count; the caller owns any transaction around it.
	 */
	public boolean deleteFromCommunity(SQLiteDatabase db, String uid, String cID) {
		boolean flag = false;
		if (db.isOpen()) {
			db.execSQL("delete from " + mTableName
					+ " where uid=? and cID = ?", new String[] { uid, cID });
			flag = true;
		}
		return flag;
	}

	/**
	 * Removes every community of the user; same return rule as the overload that also takes a cID.
	 */
	public boolean deleteFromCommunity(SQLiteDatabase db, String uid) {
		boolean flag = false;
		if (db.isOpen()) {
			db.execSQL("delete from " + mTableName + " where uid=? ",
					new String[] { uid });
			flag = true;
		}
		return flag;
	}

	/**
	 * Deletes one link in its own transaction; true means only that the handle was open, not that
	 * a row existed.
	 */
	public boolean deleteCommunityByID(String uid, String cID) {
		boolean flag = false;
		SQLiteDatabase db = getWritableDatabase();
		if (db.isOpen()) {
			db.beginTransaction();
			db.execSQL("delete from " + mTableName
					+ " where uid=? and cID = ?", new String[] { uid, cID });
			db.setTransactionSuccessful();
			db.endTransaction();
			flag = true;
		}
		return flag;
	}
}
