/*
 * Caches community contacts in the SQLite table cydetia_address, with rows scoped by a uid and a
 * communityID. insertToPerson replaces a community's whole list, deleting and then inserting
 * inside one transaction. updateOnePerson and updateRencent change rows in place, and the two find
 * methods read them back sorted by py. findAllPersonByUid and findRecentPersonByUid return null
 * when the database is not open and an empty list when nothing matches. updateRencent sets the
 * isRecent flag that findRecentPersonByUid filters on, so it has effect only on rows a prior
 * insertToPerson stored.
 */
package com.cydetia.view.contact.provider.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.other.db.BaseDBDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 表设计：
   uid    communityID    pID     pName    logo    com    dep    pos    jm    py   isRecent
 */
public class AddressDao extends BaseDBDao{
	private static String TAG = AddressDao.class.getSimpleName();
	private String mTableName = "";
	
	public AddressDao(Context context) {
		super(context);
		mTableName = "cydetia_address";
	}
  
	/**
	 * Selects distinct over the eight person columns, so two stored rows that are equal in all of
	 * them come back as one person.
	 */
	public List<MContactPerson> findAllPersonByUid(String uid ,String communityID){
		List<MContactPerson> clist = null;
		SQLiteDatabase db = getReadableDatabase();
		if(db.isOpen()){
			Cursor rawQuery = db.rawQuery("select distinct pID,pName,logo,com,dep,pos,jm,py from "+ mTableName  +" where uid= ? and communityID= ? ORDER BY py ASC", new String[]{uid,communityID});
			clist = new ArrayList<MContactPerson>();
			while(rawQuery.moveToNext()){
				MContactPerson mPersonPlatfo = new MContactPerson();
				mPersonPlatfo.setpID(rawQuery.getString(rawQuery.getColumnIndex("pID")));
				mPersonPlatfo.setpName(rawQuery.getString(rawQuery.getColumnIndex("pName"))); 
				mPersonPlatfo.setLogo(rawQuery.getString(rawQuery.getColumnIndex("logo")));
				mPersonPlatfo.setCom(rawQuery.getString(rawQuery.getColumnIndex("com")));
				mPersonPlatfo.setDep(rawQuery.getString(rawQuery.getColumnIndex("dep"))); 
				mPersonPlatfo.setPos(rawQuery.getString(rawQuery.getColumnIndex("pos"))); 
				mPersonPlatfo.setJm(rawQuery.getString(rawQuery.getColumnIndex("jm")));
				mPersonPlatfo.setPy(rawQuery.getString(rawQuery.getColumnIndex("py")));
				
				clist.add(mPersonPlatfo);
			}
			rawQuery.close();
		}
		return clist;
	}
	
	/**
	 * Returns the first matching row, or null when none matches or the database is not open.
	 */
	public MContactPerson findOnePersonByUid(String uid,String communityID , String pID){
		MContactPerson mPersonPlatfo = null;
		SQLiteDatabase db = getReadableDatabase();
		if(db.isOpen()){
			Cursor cursor = db.rawQuery("select distinct pID,pName,logo,com,dep,pos,jm,py from "+ mTableName +" where uid=? and communityID=? and pID=?", new String[]{uid,communityID,pID});
			if(cursor.moveToNext()){
				mPersonPlatfo = new MContactPerson();
				mPersonPlatfo.setpID(cursor.getString(cursor.getColumnIndex("pID")));
				mPersonPlatfo.setpName(cursor.getString(cursor.getColumnIndex("pName"))); 
				mPersonPlatfo.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
				mPersonPlatfo.setCom(cursor.getString(cursor.getColumnIndex("com")));
				mPersonPlatfo.setDep(cursor.getString(cursor.getColumnIndex("dep"))); 
				mPersonPlatfo.setPos(cursor.getString(cursor.getColumnIndex("pos"))); 
				mPersonPlatfo.setJm(cursor.getString(cursor.getColumnIndex("jm")));
				mPersonPlatfo.setPy(cursor.getString(cursor.getColumnIndex("py")));
			}
			cursor.close();
		}
		return mPersonPlatfo;
	}
	
	//把圈子人员全部添加
	public boolean insertToPerson(String uid,String communityID,List<MContactPerson> persons){
		boolean isSuccess = false;
		SQLiteDatabase db = getWritableDatabase();
		if(db.isOpen()){
			// The delete and every insert share this transaction; if an insert throws,
			// endTransaction runs without success and the community's old rows stay as they were.
			db.beginTransaction();
			try {
				if(deleteFromPerson(db,uid, communityID)){
					// Null entries are skipped. isRecent is not written, so recent marks from
					// updateRencent on the deleted rows do not carry over to the new rows.
					for(MContactPerson card : persons){
						if(card != null){
							db.execSQL("insert into "+ mTableName +" (uid,communityID,pID,pName,logo,com,dep,pos,jm,py) values (?,?,?,?,?,?,?,?,?,?)", 
									new Object[]{uid,communityID,card.getpID(),card.getpName(),card.getLogo(),card.getCom(),card.getDep(),card.getPos(),card.getJm(),card.getPy()});
						}
					}
					isSuccess = true;
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
		return isSuccess;
	}
	
	//增量更新，选择一个人将其全部更新
	public int updateOnePerson(String uid,String communityID,MContactPerson card){
		// Overwrites every person column of the row matching uid, communityID and pID, and returns
		// the changed-row count. It returns 0 when no row matches, because it never inserts, and
		// also 0 when the database is not open.
		int update = 0;
		SQLiteDatabase db = getWritableDatabase();
		if(db.isOpen()){
			ContentValues cv = new ContentValues();
			cv.put("uid", uid);
			cv.put("communityID", communityID);
			cv.put("pID", card.getpID());
			cv.put("pName", card.getpName());
			cv.put("logo", card.getLogo());
			cv.put("com", card.getCom());
			cv.put("dep", card.getDep());
			cv.put("pos", card.getPos());
			cv.put("jm", card.getJm());
			cv.put("py", card.getPy());
			update = db.update(mTableName, cv, "uid = ? and communityID = ? and pID = ?", new String[]{uid,communityID,card.getpID()});
		}
		return update;
	}
	
	//删除圈子全部人员
	public boolean deleteFromPerson(SQLiteDatabase db,String uid , String communityID){
		// Takes the caller's database handle so it can run inside insertToPerson's transaction. It
		// returns true whenever the handle is open, even if no row was deleted.
		boolean isSuccess = false;
		if(db.isOpen()){
			db.execSQL("delete from " + mTableName + " where uid=? and communityID=?", new String[]{uid,communityID});
			isSuccess = true;
		}
		return isSuccess;
	}
	
	//最近联系人
	public List<MContactPerson> findRecentPersonByUid(String uid ,String communityID){
		// Works like findAllPersonByUid but keeps only rows with isRecent equal to 1.
		List<MContactPerson> clist = null;
		SQLiteDatabase db = getReadableDatabase();
		if(db.isOpen()){
			Cursor rawQuery = db.rawQuery("select distinct pID,pName,logo,com,dep,pos,jm,py from "+ mTableName +" where uid= ? and communityID= ? and isRecent = 1 ORDER BY py ASC", new String[]{uid,communityID});
			clist = new ArrayList<MContactPerson>();
			while(rawQuery.moveToNext()){
				MContactPerson mPersonPlatfo = new MContactPerson();
				mPersonPlatfo.setpID(rawQuery.getString(rawQuery.getColumnIndex("pID")));
				mPersonPlatfo.setpName(rawQuery.getString(rawQuery.getColumnIndex("pName"))); 
				mPersonPlatfo.setLogo(rawQuery.getString(rawQuery.getColumnIndex("logo")));
				mPersonPlatfo.setCom(rawQuery.getString(rawQuery.getColumnIndex("com")));
				mPersonPlatfo.setDep(rawQuery.getString(rawQuery.getColumnIndex("dep"))); 
				mPersonPlatfo.setPos(rawQuery.getString(rawQuery.getColumnIndex("pos"))); 
				mPersonPlatfo.setJm(rawQuery.getString(rawQuery.getColumnIndex("jm")));
				mPersonPlatfo.setPy(rawQuery.getString(rawQuery.getColumnIndex("py")));
				
				clist.add(mPersonPlatfo);
			}
			rawQuery.close();
		}
		return clist;
	}
	
	/**
	 * Sets isRecent to 1 for each listed pID already stored under this uid and community. Unknown
	 * people are not added, and the result is true whenever the database was open, whatever the
	 * update counts.
	 */
	public boolean updateRencent(String uid,String communityID,List<MContactPerson> persons){
		boolean isSuccess = false;
		SQLiteDatabase db = getWritableDatabase();
		if(db.isOpen()){
			db.beginTransaction();
			for(MContactPerson card : persons){
				if(card != null){
					ContentValues cv =new ContentValues();
					// 更新最近联系
					cv.put("isRecent", 1);
					int update = db.update(mTableName, cv, "uid = ? and communityID = ? and pID = ?", new String[]{uid,communityID,card.getpID()});
					Logger.E(TAG, "更新了" + update + "条数据为已读");
				}
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			isSuccess = true;
		}
		return isSuccess;
	}
}
