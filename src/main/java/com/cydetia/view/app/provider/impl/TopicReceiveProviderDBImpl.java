/*
 * Stores preset menus in a local table, keyed by community and by the person ID cached in
 * DJCacheUtil, so each user's menus are kept separate per community. Queries pass BaseDaoProvider
 * a PresetMenu template with the lookup fields set. They then turn the returned column maps back
 * into PresetMenu objects, parsing the numeric columns from strings. Writes either save whole
 * menus or update selected columns through a column filter map. deleteAndSave and the list update
 * run inside a transaction that is begun and ended on the base class.
 */
package com.cydetia.view.app.provider.impl;

import android.content.ContentValues;
import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.android.base.util.UUIDUtil;
import com.cydetia.mobile.android.framework.provider.BaseDaoProvider;
import com.cydetia.mobile.esn.model.topic.MTopicPresetMini;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.app.provider.TopicReceiveProvider;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicReceiveProviderDBImpl extends BaseDaoProvider<PresetMenu> implements TopicReceiveProvider{
    
    /**
     * The table and ordering are fixed when the class loads; list sorts by the menu order column
     * in ascending order.
     */
    private static final String table = PresetMenu.TABLE;
    private static final String orderBy = PresetMenu.COLUMN_MORDER + " ASC";
    
    /**
     * Used in list to parse the stored topic preset JSON.
     */
    private Gson gson = new Gson();
    
    public TopicReceiveProviderDBImpl(Context context){
        super(context,table);
    }
    
    
    @Override
    public List<PresetMenu> list(String communityID) throws AppException {
        PresetMenu menu = new PresetMenu();
            menu.setUserID(DJCacheUtil.readPersonID());
            menu.setCommunityID(communityID);
            
        // The template sets only the user and community, and the rows are sorted by orderBy.
        List<Map<String,Object>> temp = super.query(menu, orderBy);
        
        List<PresetMenu> list = null;
        
        // A null query result gives null, while a query that finds no rows gives an empty list.
        if(temp != null){
            PresetMenu preMenu = null;
            list  = new ArrayList<PresetMenu>();
            for (Map<String, Object> p : temp) {
                preMenu = new PresetMenu();
                preMenu.setTopicPreset(JSONUtil.parseJSON((String)p.get(PresetMenu.COLUMN_TOPICPRESET),MTopicPresetMini.class));
                preMenu.setCode((String)p.get(PresetMenu.COLUMN_CODE));
                preMenu.setContent((String)p.get(PresetMenu.COLUMN_CONTENT));
                preMenu.setIcon((String)p.get(PresetMenu.COLUMN_ICON));
                
                // Numeric columns arrive as strings. A present value is parsed with
                // Integer.valueOf, so a non-numeric string throws NumberFormatException; an absent
                // value defaults to 0.
                Object o = p.get(PresetMenu.COLUMN_ISNEW);
                if(o != null){
                    preMenu.setIsNew(Integer.valueOf((String)o)); 
                }else{
                    preMenu.setIsNew(0);
                }
                
                o = p.get(PresetMenu.COLUMN_UNREADNUM);
                if(o != null){
                    preMenu.setUnReadNum(Integer.valueOf((String)o)); 
                }else{
                    preMenu.setUnReadNum(0);
                }
                
                preMenu.setUnreadUpdateTime((String)p.get(PresetMenu.COLUMN_UNREAD_UPDATETIME));
                
                preMenu.setmID((String)p.get(PresetMenu.COLUMN_MID));
                preMenu.setmName((String)p.get(PresetMenu.COLUMN_MNAME));
                preMenu.setTopicPreset(gson.fromJson((String)p.get(PresetMenu.COLUMN_TOPICPRESET), MTopicPresetMini.class));
                preMenu.setOpenType((String)p.get(PresetMenu.COLUMN_OPENTYPE));
                o = p.get(PresetMenu.COLUMN_ACCESSCONTROLTYPE);
                if(o != null){
                    preMenu.setAccessControlType(Integer.valueOf((String)o));
                }else{
                    preMenu.setAccessControlType(0);
                }
                preMenu.setDefaultEnter((String)p.get(PresetMenu.COLUMN_DEFAULTENTER));
                preMenu.setSubMainPageCompanyID((String)p.get(PresetMenu.COLUMN_SUBMAINPAGECOMPANYID));
                list.add(preMenu);
            }
        }
        return list;
    }

    /**
     * Assigns a new long UUID only when the menu has no _id, so saving an existing menu again
     * keeps its ID. It then stamps the community and the current user on the menu before handing
     * it to the base save.
     */
    @Override
    public boolean save(String communityID,PresetMenu menu) throws AppException {
        if(StringUtil.isBlank(menu.get_id())){
            menu.set_id(UUIDUtil.LongUUID());
        }
        menu.setCommunityID(communityID);
        menu.setUserID(DJCacheUtil.readPersonID());
        return super.save(menu);
    }
    
    /**
     * Replaces the current user's menus for the community. The empty menuID makes delete leave mID
     * unset, so only community and user are set on the template. Each menu is then saved and
     * counted when save returns true. The success mark is set only after every save has run, so an
     * exception skips it while finally still ends the transaction. synchronized stops two
     * replacements on the same instance from interleaving.
     */
    public synchronized Integer deleteAndSave(String communityID,List<PresetMenu> menuList) throws AppException{
        int count = 0;
        super.beginTransaction();
        try{
            delete(communityID,"");
            for (PresetMenu presetMenu : menuList) {
                if(save(communityID,presetMenu)){
                    count ++;
                }
            }
            super.setTransactionSuccessful();
        }finally{
            super.endTransaction();
        }
        return count;
    }
    
    /**
     * A blank menuID leaves mID off the template, so only community and user are set. The count
     * returned by the base delete is passed back.
     */
    @Override
    public Integer delete(String communityID,String menuID) throws AppException {
        PresetMenu menu = new PresetMenu();
            menu.setCommunityID(communityID);
            menu.setUserID(DJCacheUtil.readPersonID());
            if(StringUtil.isNotBlank(menuID)){
                menu.setmID(menuID);
            }
        return super.delete(menu);
    }

    /**
     * Sets the current user and the given community on each menu before updating it. It counts the
     * menus that the base update reports as successful, all inside one transaction with the same
     * success-mark order as deleteAndSave.
     */
    @Override
    public Integer update(String communityID, List<PresetMenu> menuList) throws AppException {
        int count = 0;
        super.beginTransaction();
        try{
            for (PresetMenu presetMenu : menuList) {
                presetMenu.setUserID(DJCacheUtil.readPersonID());
                presetMenu.setCommunityID(communityID);
                boolean suc = super.update(presetMenu);
                if(suc){
                    count ++;
                }
            }
            super.setTransactionSuccessful();
        }finally{
            super.endTransaction();
        }
        return count;
    }

    /**
     * Writes only the isNew column of the row that matches the community, the user and the menu's
     * mID. It returns true only when exactly one row changed, so no match and several matches both
     * give false.
     */
    @Override
    public boolean update(String communityID, PresetMenu menu) throws AppException {
        Map<String,String> params = new HashMap<String, String>();
        params.put(PresetMenu.COLUMN_COMMUNITYID, communityID);
        params.put(PresetMenu.COLUMN_USERID, DJCacheUtil.readPersonID());
        params.put(PresetMenu.COLUMN_MID, menu.getmID());
        ContentValues values = new ContentValues();
        values.put(PresetMenu.COLUMN_ISNEW, menu.getIsNew());
        int count = super.update(table, values, params);
        return count == 1;
    }
    
    @Override
    public boolean updateUnreadCount(String communityID, String menuID, Integer unreadNum,String unreadUpdataTime) throws AppException {
        Map<String,String> params = new HashMap<String, String>();
        params.put(PresetMenu.COLUMN_COMMUNITYID, communityID);
        params.put(PresetMenu.COLUMN_USERID, DJCacheUtil.readPersonID());
        params.put(PresetMenu.COLUMN_MID, menuID);
        ContentValues values = new ContentValues();
        values.put(PresetMenu.COLUMN_UNREADNUM, unreadNum);
        // The update time is written only when a non-empty value is given; otherwise the stored
        // time stays and only the unread number changes.
        if(StringUtil.isNotEmpty(unreadUpdataTime)){
            values.put(PresetMenu.COLUMN_UNREAD_UPDATETIME, unreadUpdataTime);
        }
        int count = super.update(table, values, params);
        return count == 1;
    }
    
    /**
     * Resets the unread number to 0 and sets the update time on every menu of the user in the
     * community, with no mID filter. It returns true only when exactly one row matched, so three
     * menus give a count of 3 and a result of false.
     */
    @Override
    public boolean updateUnreadTime(String communityID,String unreadUpdataTime) throws AppException {
        Map<String,String> params = new HashMap<String, String>();
        params.put(PresetMenu.COLUMN_COMMUNITYID, communityID);
        params.put(PresetMenu.COLUMN_USERID, DJCacheUtil.readPersonID());
        ContentValues values = new ContentValues();
        values.put(PresetMenu.COLUMN_UNREAD_UPDATETIME, unreadUpdataTime);
        values.put(PresetMenu.COLUMN_UNREADNUM, 0);
        int count = super.update(table, values, params);
        return count == 1;
    }

    @Override
    public PresetMenu loadPresetMenuByID(String communityID, String mID) throws AppException {
      PresetMenu preMenu = null;
      PresetMenu queryPresetMenu = new PresetMenu();
          queryPresetMenu.setUserID(DJCacheUtil.readPersonID());
          queryPresetMenu.setCommunityID(communityID);
          queryPresetMenu.setmID(mID);
      // Only the first matching row is used; when nothing matches, the method returns null.
      List<Map<String,Object>> list = super.query(queryPresetMenu);
      if(list!= null && list.size() > 0 ){
          
          Map<String, Object> p = list.get(0);
          
          preMenu = new PresetMenu();
          preMenu.setTopicPreset(JSONUtil.parseJSON((String)p.get(PresetMenu.COLUMN_TOPICPRESET),MTopicPresetMini.class));
          preMenu.setCode((String)p.get(PresetMenu.COLUMN_CODE));
          preMenu.setContent((String)p.get(PresetMenu.COLUMN_CONTENT));
          preMenu.setIcon((String)p.get(PresetMenu.COLUMN_ICON));
          // Unlike list, this also reads the status column, and it leaves status unset instead of
          // giving it a default when the column is absent.
          Object o = p.get(PresetMenu.COLUMN_STATUS);
          if(o != null){
              preMenu.setStatus(Integer.valueOf((String)o)); 
          }
          o = p.get(PresetMenu.COLUMN_ISNEW);
          if(o != null){
              preMenu.setIsNew(Integer.valueOf((String)o)); 
          }else{
              preMenu.setIsNew(0);
          }
          
          o = p.get(PresetMenu.COLUMN_UNREADNUM);
          if(o != null){
              preMenu.setUnReadNum(Integer.valueOf((String)o)); 
          }else{
              preMenu.setUnReadNum(0);
          }
          
          preMenu.setUnreadUpdateTime((String)p.get(PresetMenu.COLUMN_UNREAD_UPDATETIME));
          
          preMenu.setmID((String)p.get(PresetMenu.COLUMN_MID));
          preMenu.setmName((String)p.get(PresetMenu.COLUMN_MNAME));
          preMenu.setOpenType((String)p.get(PresetMenu.COLUMN_OPENTYPE));
          o = p.get(PresetMenu.COLUMN_ACCESSCONTROLTYPE);
          if(o != null){
              preMenu.setAccessControlType(Integer.valueOf((String)o));
          }else{
              preMenu.setAccessControlType(0);
          }
          preMenu.setDefaultEnter((String)p.get(PresetMenu.COLUMN_DEFAULTENTER));
          preMenu.setSubMainPageCompanyID((String)p.get(PresetMenu.COLUMN_SUBMAINPAGECOMPANYID));
      }
      
      return preMenu;
    }
}
