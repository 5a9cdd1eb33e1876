/*
 * Looks up a contact's cached record in the local database table and converts the matching row
 * into an MContactPerson through PersonProvider's findContactPerson. The lookup is scoped by three
 * values: the person ID that DJCacheUtil reads from its cache, the community ID and the contact's
 * own person ID. The row query runs through BaseDBProvider, which is built with the Android
 * context passed to the constructor.
 */
package com.cydetia.view.contact.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.framework.provider.BaseDBProvider;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.mobile.esn.model.personInfo.MPersonAccount;
import com.cydetia.mobile.esn.model.personInfo.MPersonBasic;
import com.cydetia.mobile.esn.model.personInfo.MPersonCard;
import com.cydetia.mobile.esn.model.personInfo.MPersonCommon;
import com.cydetia.mobile.esn.model.personInfo.MPersonComplete;
import com.cydetia.mobile.esn.model.personInfo.MPersonPlatform;
import com.cydetia.view.contact.provider.PersonProvider;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.rentedex.esn.entity.mainpage.MobileMainPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 人员信息dao相关
 */
public class PersonProviderDaoImpl extends BaseDBProvider implements
        PersonProvider {

    /**
     * The context goes to BaseDBProvider, whose query method findContactPerson depends on.
     */
    public PersonProviderDaoImpl(Context context) {
        super(context);
    }

    /**
     * Each row of this table is identified by the three columns below, which findContactPerson
     * matches together.
     */
    private static final String TABLE = "cydetia_address";

    /**
     * Matched against the ID from DJCacheUtil.readPersonID(), not against a method argument, so
     * each lookup is limited to rows stored under that cached person.
     */
    private static final String COLUMN_UID = "uid";

    private static final String COLUMN_CID = "communityID";

    /**
     * Matched against the personID argument, the contact being looked up.
     */
    private static final String COLUMN_PID = "pID";

    @Override
    public MPersonComplete find(String personID, String communityID)
            throws AppException {
        return null;
    }

    @Override
    public MPersonCommon findCommon(String personID, String communityID)
            throws AppException {
        return null;
    }

    @Override
    public MPersonBasic findBasic(String personID) throws AppException {
        return null;
    }

    @Override
    public MPersonCard current(String token) throws AppException {
        return null;
    }

    /**
     * Builds parallel lists of column names and values and passes them to the base query. The
     * first returned row is then turned into a bean.
     */
    @Override
    public MContactPerson findContactPerson(String personID,
            String communityID) throws AppException {
        List<String> whereColumns = new ArrayList<String>();
        whereColumns.add(COLUMN_UID);
        whereColumns.add(COLUMN_CID);
        whereColumns.add(COLUMN_PID);
        // The values must keep the same order as whereColumns, because they are paired by
        // position. For example, cached ID "a", community "c1" and person "p9" give uid=a,
        // communityID=c1, pID=p9.
        String[] whereValues = {DJCacheUtil.readPersonID(), communityID, personID};
        List<Map<String, Object>> list = super.query(TABLE, whereColumns,
                whereValues, null, null);
        // A null or empty result gives null. When several rows match, only the first is mapped and
        // the rest are ignored. JSONUtil.mapToBean fills MContactPerson from that row's
        // column-to-value map.
        return (list != null && list.size() > 0) ? JSONUtil
                .mapToBean(list.get(0),
                        MContactPerson.class) : null;
    }

    @Override
    public MPageObject<MContactPerson> list(Integer page, Integer count,
            String orgID, String communityID) throws AppException {
        return null;
    }

    @Override
    public List<MPersonAccount> accounts() throws AppException {
        return null;
    }

    @Override
    public MPageObject<MContactPerson> search(String communityID, String term,
            Integer page, Integer count) throws AppException {
        return null;
    }

    @Override
    public MReturnData<Object> addToBlackList(String communityID,
            String toPersonID) {
        return null;
    }

    @Override
    public MReturnData<Integer> checkInBlackList(String communityID,
            String toPersonID) {
        return null;
    }

    @Override
    public void deleteInBlack(String communityID, String toPersonID) {

    }

    @Override
    public MPageObject<MContactPerson> listBlack(Integer page, Integer count,
            String communityID) {
        return null;
    }

    @Override
    public MReturnData<Integer> addFriend(String communityID, String toPersonID,
            String applayContent) {
        return null;
    }

    @Override
    public void deleteFriend(String communityID, String toPersonID) {

    }

    @Override
    public MReturnData<String> dealApplyFriend(String inviteNotificationID,
            String communityID, String dealResult) {
        return null;
    }

    @Override
    public MPageObject<MPersonPlatform> getAllPersonInCommunity(Integer page,
            Integer count, String communityID) {
        return null;
    }

    @Override
    public MReturnData<Boolean> getIMChatCheck(String toPersonID,
            String communityID) {
        return null;
    }

    @Override
    public MobileMainPage getPersonalSource(String communityID) {
        return null;
    }

}
