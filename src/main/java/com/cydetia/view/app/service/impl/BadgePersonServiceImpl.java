/*
 * Fetches badge holders through BadgePersonProvider, converts each one to the local BadgePerson
 * model and stores the batch through BadgePersonBDProvider, all inside the background step of an
 * MAsyncTask. The fetched MReturnData, not the converted list, is what each method hands back to
 * the caller's handler. The two methods differ only in which provider calls they make and in
 * stamping personID as well as communityID.
 */
package com.cydetia.view.app.service.impl;

import android.content.Context;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.personInfo.MBadgePerson;
import com.cydetia.view.app.model.BadgePerson;
import com.cydetia.view.app.provider.BadgePersonBDProvider;
import com.cydetia.view.app.provider.BadgePersonProvider;
import com.cydetia.view.app.service.BadgePersonService;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.other.util.ObjUtil;

import java.util.ArrayList;
import java.util.List;

public class BadgePersonServiceImpl  extends BaseService implements BadgePersonService{

	/**
	 * Providers are looked up with mContext, a field inherited from BaseService rather than
	 * declared here.
	 */
	public BadgePersonServiceImpl(Context mContext) {
		super(mContext);
	}

	@Override
	public void getAllBadgePerson(final String communityID,DataCallbackHandler<Void, Void, MReturnData<List<MBadgePerson>>> callbackHandelr){
		new MAsyncTask<Void, Void, MReturnData<List<MBadgePerson>>>(callbackHandelr) {

            @Override
            protected MReturnData<List<MBadgePerson>> doBackground(Void... arg0) {
            	 BadgePersonProvider badgePresetprovider = ProviderFactory.getBadgePersonProvider(mContext);
            	 BadgePersonBDProvider badgePersonBDProvider = ProviderFactory.getBadgePersonBDProvider(mContext);
            	 MReturnData<List<MBadgePerson>> returnData = badgePresetprovider.getAllBadgePerson(communityID);
            	 List<BadgePerson> badgePersonList = new ArrayList<BadgePerson>();
            	 // A null returnData or null content skips conversion, leaving an empty list that
            	 // is still passed to the save step below.
            	 if(returnData != null && returnData.getContent() != null ){
	            	 List<MBadgePerson> mBadgePersonList =  returnData.getContent();
	            	 for(MBadgePerson mBadgePerson : mBadgePersonList){
	            		 BadgePerson badgePerson = ObjUtil.convertMBadgePersonToLocal(mBadgePerson);
	            		 // The community is set on every converted record; for example, three
	            		 // fetched MBadgePerson entries become three BadgePerson records, all
	            		 // tagged with this communityID.
	            		 badgePerson.setCommunityID(communityID);
	            		 badgePersonList.add(badgePerson);
	            	 }
            	 }
            	 // This BadgePerson carries only the communityID and goes to saveAllBadgePerson
            	 // together with the converted list.
            	 BadgePerson badgePerson = new BadgePerson();
            	 badgePerson.setCommunityID(communityID);
            	 badgePersonBDProvider.saveAllBadgePerson(badgePerson, badgePersonList);
                // Returns the provider's result unchanged, which may be null if nothing came back.
                return returnData;
            }
        }.execute(new Void[0]);
    }

	@Override
	public void getOneBadgePerson(final String personID,final String communityID,	DataCallbackHandler<Void, Void, MReturnData<List<MBadgePerson>>> callbackHandelr) {
		new MAsyncTask<Void, Void, MReturnData<List<MBadgePerson>>>(callbackHandelr) {

            @Override
            protected MReturnData<List<MBadgePerson>> doBackground(Void... arg0) {
            	 BadgePersonProvider badgePresetprovider = ProviderFactory.getBadgePersonProvider(mContext);
            	 BadgePersonBDProvider badgePersonBDProvider = ProviderFactory.getBadgePersonBDProvider(mContext);
            	 MReturnData<List<MBadgePerson>> returnData = badgePresetprovider.getOneBadgePerson(personID,communityID);
            	 List<BadgePerson> badgePersonList = new ArrayList<BadgePerson>();
            	 if(returnData != null && returnData.getContent() != null ){
	            	 List<MBadgePerson> mBadgePersonList =  returnData.getContent();
	            	 for(MBadgePerson mBadgePerson : mBadgePersonList){
	            		 BadgePerson badgePerson = ObjUtil.convertMBadgePersonToLocal(mBadgePerson);
	            		 badgePerson.setCommunityID(communityID);
	            		 // personID is set from the argument on each record, overriding whatever
	            		 // the conversion produced.
	            		 badgePerson.setPersonID(personID);
	            		 badgePersonList.add(badgePerson);
	            	 }
            	 }
            	 // The companion record carries both communityID and personID for
            	 // saveOneBadgePerson.
            	 BadgePerson badgePerson = new BadgePerson();
            	 badgePerson.setCommunityID(communityID);
            	 badgePerson.setPersonID(personID);
            	 badgePersonBDProvider.saveOneBadgePerson(badgePerson, badgePersonList);
                return returnData;
                
            }
        }.execute(new Void[0]);	
	}
}
