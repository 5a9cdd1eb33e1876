/*
 * Replaces or removes, in a caller-owned list, the first group whose non-null gID equals the given
 * group's gID, and reports whether one was found.
 */
package com.cydetia.view.app.util;

import com.cydetia.mobile.esn.model.groupInfo.MSignGroup;

import java.util.List;

public class SignUtil {
    
    /**
     * The new object goes in at the matched index. A null group, null entries and null gIDs never
     * match, which returns false.
     */
    public static boolean refreshGroup(MSignGroup group,List<MSignGroup> signGroups){
        
        boolean isUpdate = false;
        
        for (int i = 0; i < signGroups.size(); i++) {
            MSignGroup g = signGroups.get(i);
            if(group != null && g != null && g.getgID() != null && g.getgID().equals(group.getgID())){
                signGroups.set(i, group);
                isUpdate = true;
                break;
            }
        }
        
        return isUpdate;
    }
    
    public static boolean deleteGroup(MSignGroup group,List<MSignGroup> signGroups){
        boolean isDelete = false;
        for (int i = 0; i < signGroups.size(); i++) {
            MSignGroup g = signGroups.get(i);
            if(group != null && g != null && g.getgID() != null && g.getgID().equals(group.getgID())){
                // Breaking right after removal stops later indexes from shifting under the loop,
                // and any duplicates stay in the list.
                signGroups.remove(i);
                isDelete = true;
                break;
            }
        }
        return isDelete;
    }
}
