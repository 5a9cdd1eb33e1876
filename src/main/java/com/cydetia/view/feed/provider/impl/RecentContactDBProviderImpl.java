/*
 * Stores recent contacts in the local cydetia_recent table, scoped to the community and person IDs
 * that DJCacheUtil holds. Each lookup builds a RecentContact carrying those two IDs and passes it
 * to the inherited find or query method, and lists come back ordered by lastUseTime, newest first.
 * checkExist returns the stored entry for a pIDs value or null, which lets callers choose between
 * updateRecentContact and insertRecentContact. deleteRecentContactByLastUseTime prunes rows older
 * than a given time.
 */
package com.cydetia.view.feed.provider.impl;

import android.content.Context;

import com.cydetia.mobile.android.framework.provider.BaseDaoProvider;
import com.cydetia.view.feed.dto.RecentContact;
import com.cydetia.view.feed.provider.RecentContactProvider;
import com.cydetia.view.other.cache.DJCacheUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecentContactDBProviderImpl extends BaseDaoProvider<RecentContact> implements RecentContactProvider {

    private static final String tableName = "cydetia_recent";

    private static final String ORDER_BY = "lastUseTime DESC";

    public RecentContactDBProviderImpl(Context context) {
        super(context, tableName);
    }

    @Override
    public void insertRecentContact(RecentContact recentContact) {
        boolean l = save(recentContact);
        System.out.println(l);
    }

    @Override
    public List<RecentContact> queryRecentContactList() {
        return queryRecentContactList(0);
    }

    @Override
    public RecentContact checkExist(String pIDs) {
        RecentContact recentContact = new RecentContact();
        recentContact.setcID(DJCacheUtil.readCommunityID());
        recentContact.setuID(DJCacheUtil.readPersonID());
        recentContact.setpIDs(pIDs);
        // The lookup carries community, person and pIDs together. When several rows come back only
        // the first is returned, and an empty or null result gives null.
        List<RecentContact> find = find(recentContact);
        if (find != null && find.size() > 0)
            return find.get(0);
        else
            return null;
    }

    @Override
    public boolean updateRecentContact(RecentContact recentContact) {
        return update(recentContact);
    }

    @Override
    public int queryRecentContactCount() {
        RecentContact recentContact = new RecentContact();
        recentContact.setcID(DJCacheUtil.readCommunityID());
        recentContact.setuID(DJCacheUtil.readPersonID());
        // Counts by fetching every matching row and taking the list size; a null result counts as
        // 0.
        List<Map<String, Object>> mapList = query(recentContact, ORDER_BY);
        if (mapList == null) {
            return 0;
        } else {
            return mapList.size();
        }
    }

    @Override
    public List<RecentContact> queryRecentContactList(int limit) {
        List<RecentContact> recentContactList = new ArrayList<RecentContact>();
        RecentContact recentContact = new RecentContact();
        recentContact.setcID(DJCacheUtil.readCommunityID());
        recentContact.setuID(DJCacheUtil.readPersonID());
        List<Map<String, Object>> mapList = query(recentContact, ORDER_BY, limit);
        // Columns come back as strings, so _id is parsed with Integer.parseInt. The list keeps the
        // lastUseTime DESC order of the query.
        for (Map<String, Object> map : mapList) {
            RecentContact temp = new RecentContact();
            temp.set_id(Integer.parseInt((String) map.get("_id")));
            temp.setuID((String) map.get("uID"));
            temp.setcID((String) map.get("cID"));
            temp.setpIDs((String) map.get("pIDs"));
            temp.setCreateTime((String) map.get("createTime"));
            temp.setLastUseTime((String) map.get("lastUseTime"));
            recentContactList.add(temp);
        }
        return recentContactList;
    }

    @Override
    public int deleteRecentContactByLastUseTime(String lastUseTime) {
        List<String> whereValue = new ArrayList<String>();
        whereValue.add(lastUseTime);
        // Removes each row whose lastUseTime is below the given value, with no community or person
        // filter, and returns the number delete reports.
        return delete(tableName, "lastUseTime < ?", whereValue);
    }
}
