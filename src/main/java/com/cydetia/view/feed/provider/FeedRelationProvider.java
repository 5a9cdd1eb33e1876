/*
 * Declares storage of FeedRelation records by community and type: saving one relation for a feed,
 * bulk insert, lookup by type, clearing by feed ID, removing a type, and deleteAndSave, which
 * takes a type and a list of relations.
 */
package com.cydetia.view.feed.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.view.feed.dto.FeedRelation;

import java.util.List;

public interface FeedRelationProvider{

    public void SaveForOne(String feedId, String feedType, FeedRelation relation) throws AppException;
    public void insertAll(String communityID, List<FeedRelation> relationList)throws AppException;
    public List<FeedRelation> findFeedByType(String communityID, String type) throws AppException;
    public void clearRelationByFeedID(String feedID, String communityID)throws AppException;
    public void deleteAndSave(String communityID,String type, List<FeedRelation> listModel) throws AppException;
    public void removeType(String communityID,String type) throws AppException;
}
