package com.cydetia.view.main.provider.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cydetia.mobile.esn.model.personInfo.MMemberIntegral;
import com.cydetia.view.other.db.BaseDBDao;

public class MemberIntegralDao extends BaseDBDao {

    private String mTableName = "";

    public MemberIntegralDao(Context context) {
        super(context);
        mTableName = "cydetia_member_integral";
    }

    public MMemberIntegral findMemberByPid(String uid, String personID) {
        MMemberIntegral mMemberIntegral = null;

        SQLiteDatabase db = getReadableDatabase();

        if (db.isOpen()) {
            Cursor cursor = db.rawQuery(
                    "select distinct pID, fundsScore, growScore, joinActivityScore, level, score from " + mTableName
                            + " where uid = ? and pID = ? ", new String[] {uid, personID});
            while (cursor.moveToNext()) {
                String pID = cursor.getString(cursor.getColumnIndex("pID"));
                double fundsScore = cursor.getDouble(cursor.getColumnIndex("fundsScore"));
                double growScore = cursor.getDouble(cursor.getColumnIndex("growScore"));
                double joinActivityScore = cursor.getDouble(cursor.getColumnIndex("joinActivityScore"));
                double score = cursor.getDouble(cursor.getColumnIndex("score"));
                int level = cursor.getInt(cursor.getColumnIndex("level"));

                mMemberIntegral = new MMemberIntegral();
                mMemberIntegral.setPersonID(pID);
                mMemberIntegral.setFundsScore(fundsScore);
                mMemberIntegral.setGrowScore(growScore);
                mMemberIntegral.setJoinActivityScore(joinActivityScore);
                mMemberIntegral.setScore(score);
                mMemberIntegral.setLevel(level);

                break;
            }
            cursor.close();
        }

        return mMemberIntegral;
    }

    public boolean insertToMember(String uid, MMemberIntegral mMemberIntegral) {
        boolean success = false;

        SQLiteDatabase db = getWritableDatabase();

        if (db.isOpen()) {
            db.beginTransaction();
            try {

                if (mMemberIntegral != null) {
                    db.execSQL("insert into " + mTableName
                            + " (uID, pID, fundsScore, growScore, joinActivityScore, score, level) values (?, ?, ?, ?, ?, ?, ?)",
                            new String[] {uid, mMemberIntegral.getPersonID(), mMemberIntegral.getFundsScore() + "", mMemberIntegral.getGrowScore() + "",
                                    mMemberIntegral.getJoinActivityScore() + "", mMemberIntegral.getScore() + "", mMemberIntegral.getLevel() + ""});
                }

                success = true;
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        return success;
    }

    public boolean deleteAllMember(String uid) {
        boolean success = false;

        SQLiteDatabase db = getWritableDatabase();

        if (db.isOpen()) {
            db.execSQL("delete from " + mTableName + " where uID = ? ", new String[] {uid});
            success = true;
        }

        return success;
    }
}
