/*
 * Caches topic presets per user and community in one SQLite table and reads them back ordered by
 * seq. insertIntoTopicPresets reads the stored set, copies each surviving topic's isNew flag onto
 * the incoming list, replaces the community's rows, and returns the stored topics that the new
 * list no longer contains. updateByAppID later changes isNew for a single topic. The range field
 * is written as Gson JSON and parsed back into MFeedRange when read.
 */
package com.cydetia.view.other.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.esn.model.feed.MFeedRange;
import com.cydetia.view.feed.model.TopicPreset;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class TopicPresetDao extends BaseDBDao {
	private String mTableName = "";
	private Gson gson;

	public TopicPresetDao(Context context) {
		super(context);
		mTableName = "cydetia_topic_preset";
		gson = new Gson();
	}

	/**
	 * 保存新的话题集合，并返回本地已不再存在于新集合中的旧话题
	 */
	public List<TopicPreset> insertIntoTopicPresets(String userID, String communityID, List<TopicPreset> newTopicPresetList) {
		// result is null when the handle is closed or either id is empty; in the empty-id case the
		// new list is still written.
		List<TopicPreset> result = null;
		SQLiteDatabase db = getWritableDatabase();
		if (db.isOpen()) {
			result = getTopicPresets(db, userID, communityID);
			//所有的话题栏
			List<TopicPreset> listMTopicPresetsAll = new ArrayList<TopicPreset>();
			//新旧集合中都存在的旧话题栏
			List<TopicPreset> tempList = new ArrayList<TopicPreset>();
			for(int i=0;i<newTopicPresetList.size();i++) {
				//最新的话题栏
				TopicPreset mTopicPreset1 = newTopicPresetList.get(i);
				// With no stored topics, every incoming topic gets isNew 0. Otherwise each starts
				// at 1 and takes the stored value when a stored topic has the same tID. Example:
				// stored {A isNew 0} and incoming {A, B} give A 0 and B 1.
				if (result != null && result.size() != 0) {
					mTopicPreset1.setIsNew(1);
					for(int j=0;j<result.size();j++) {
						//之前的话题栏
						TopicPreset mTopicPresetBimed = result.get(j);
						// gettID of each incoming topic must not be null, because equals is called
						// on it.
						if (mTopicPresetBimed != null
								&& mTopicPreset1.gettID().equals(mTopicPresetBimed.gettID())) {
							mTopicPreset1.setIsNew(mTopicPresetBimed
									.getIsNew());
							// Collects the stored topics that are kept, so they can be taken out
							// of result below.
							tempList.add(mTopicPresetBimed);
							break;
						}
					}
				} else {
					mTopicPreset1.setIsNew(0);
				}
				listMTopicPresetsAll.add(mTopicPreset1);
			}
			//算出本地需要删除的话题栏
			if (result != null) {
				// The removed objects are the very elements of result, so they match under any
				// reflexive equals. What remains are the stored topics missing from the new list,
				// e.g. stored {A, C} with incoming {A, B} leaves {C}.
				result.removeAll(tempList);
			}

			// 清除该小区原有的话题栏后重新插入
			boolean flag = deleteByCommunity(db, userID, communityID);
			if (flag) {
				db.beginTransaction();
				for (TopicPreset topicPreset : listMTopicPresetsAll) {
					ContentValues contentValues = new ContentValues();
					contentValues.put("userID", userID);
					contentValues.put("communityID", communityID);
					contentValues.put("tID", topicPreset.gettID());
					contentValues.put("tName", topicPreset.gettName());
					contentValues
							.put("content", topicPreset.getContent());
					contentValues.put("seq", topicPreset.getSeq());
					contentValues.put("code", topicPreset.getCode());
					// A null range is written by Gson as the text "null", which fromJson reads
					// back as null.
					contentValues.put("range", gson.toJson(topicPreset.getRange()));
					contentValues.put("scopeSave", topicPreset.getScopeSave());
					contentValues.put("alt", topicPreset.getAlt());
					contentValues.put("lbsModify", topicPreset.getLbsModify());
					contentValues.put("icon", topicPreset.getIcon());
					contentValues.put("tag", topicPreset.getTag());
					contentValues.put("isDelete", topicPreset.getIsDelete());
					contentValues.put("isNew", topicPreset.getIsNew());
					contentValues.put("sendNotice", topicPreset.getSendNotice());
					db.insert(mTableName, null, contentValues);
				}
				db.setTransactionSuccessful();
				db.endTransaction();
			}
		}
		return result;
	}

	/**
	 * 获得某一小区的自定义所有话题
	 */
	public List<TopicPreset> getTopicPresets(String  userID,String communityID) {
		// Null when the handle is closed or either id is empty; an empty list when nothing is
		// stored.
		List<TopicPreset> presetList = null;
		SQLiteDatabase db = getReadableDatabase();
		if (db.isOpen()) {
			presetList = getTopicPresets(db, userID, communityID);	
		}
		return presetList;
	}

	/**
	 * Shared by the public reader and by insertIntoTopicPresets, which passes its writable handle
	 * so the read and the rewrite use the same connection.
	 */
	private List<TopicPreset> getTopicPresets(SQLiteDatabase db, String userID, String communityID) {
		List<TopicPreset> presetList = null;
		
		if (StringUtil.isEmpty(userID) || StringUtil.isEmpty(communityID)) {
			return null;
		}	
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from " + mTableName+ " where userID=? and communityID=?  ORDER BY seq ASC", new String[]{userID, communityID});
			TopicPreset preset = null;
			presetList = new ArrayList<TopicPreset>();
			while (cursor.moveToNext()) {
				preset = new TopicPreset();
				preset.settID(cursor.getString(cursor.getColumnIndex("tID")));
				preset.settName(cursor.getString(cursor.getColumnIndex("tName")));
				preset.setContent(cursor.getString(cursor.getColumnIndex("content")));
				preset.setSeq(cursor.getInt(cursor.getColumnIndex("seq")));
				preset.setCode(cursor.getString(cursor.getColumnIndex("code")));
				preset.setRange(gson.fromJson(cursor.getString(cursor.getColumnIndex("range")), MFeedRange.class));
				preset.setScopeSave(cursor.getInt(cursor.getColumnIndex("scopeSave")));
				preset.setAlt(cursor.getInt(cursor.getColumnIndex("alt")));
				preset.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
				preset.setTag(cursor.getString(cursor.getColumnIndex("tag")));
				preset.setLbsModify(cursor.getInt(cursor.getColumnIndex("lbsModify")));
				preset.setIsDelete(cursor.getInt(cursor.getColumnIndex("isDelete")));
				preset.setIsNew(cursor.getInt(cursor.getColumnIndex("isNew")));
				preset.setSendNotice(cursor.getInt(cursor.getColumnIndex("sendNotice")));
				presetList.add(preset);
			}
			cursor.close();
		}
		return presetList;
	}

	/**
	 *根据社区号来删除话题
	 * 
	 * @param db
	 * @param userID
	 * @param communityID
	 * @return
	 */
	private boolean deleteByCommunity(SQLiteDatabase db, String  userID,String communityID) {
		// Returns true whenever the handle is open, whatever the number of matching rows;
		// insertIntoTopicPresets writes the new list only when this is true.
		boolean flag = false;
		if (db.isOpen()) {
			db.execSQL("delete from " + mTableName + " where userID=? and communityID=?", new String[]{userID, communityID});			
			flag = true;
		}
		return flag;
	}

	/**
	 * 根据 tID 修改话题栏的 isNew
	 * @param userID
	 * @param communityID
	 * @param tID
	 * @param isNew
	 * @return
	 */
	public int updateByAppID(String userID, String communityID,String tID,Integer isNew) {
		// Returns the number of rows updated: 0 when the handle is closed or no row matches
		// userID, communityID and tID.
		SQLiteDatabase db = getWritableDatabase();
		int returnCode = 0;
		if (db.isOpen()) {
			ContentValues up = new ContentValues();
			up.put("isNew", isNew);
			returnCode = db.update(mTableName, up, "userID=? and communityID=? and tID=?", new String[]{userID, communityID,tID});
		}
		return returnCode;
	}	
}
