/*
 * Fetches basic transaction info and update data by HTTP GET, using URLs from BaseConfiguration
 * and the request helper inherited from BaseHttpProvider. The JSON reply is then mapped into a
 * model object with JSONUtil.
 */
package com.cydetia.mobile.android.framework.provider.Synch.Impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.base.BaseConfiguration;
import com.cydetia.mobile.android.framework.model.update.UpdateBean;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.android.framework.provider.Synch.SynchProvider;
import com.cydetia.mobile.esn.model.common.MBasicTransInfo;

import java.util.HashMap;
import java.util.Map;

public class SynchProviderHttpImpl extends BaseHttpProvider implements SynchProvider {


    public SynchProviderHttpImpl(Context mContext) {
        super(mContext);
    }

    @Override
    public MBasicTransInfo findBasicInfo() throws AppException {

        // Stays null when no custom ID is configured, so null rather than an empty map is passed
        // to requestGet.
        Map pra = null;

            String companyID =  BaseConfiguration.getCustomID(mContext);
            if(companyID!=null){
                pra = new HashMap();
                pra.put("companyID", companyID);
            }

       String info = super.requestGet(BaseConfiguration.getSynchBasic(mContext),pra);

        // A null or malformed reply goes straight to parseJSON; no check is made here.
        MBasicTransInfo mBasic = (MBasicTransInfo) JSONUtil.parseJSON(info, MBasicTransInfo.class);

        return mBasic;
    }

    @Override
    public UpdateBean upgrade(Map pra) throws AppException {

        // The caller's map is passed on unchanged, so the caller decides every query parameter for
        // the version lookup.
        String info = super.requestGet(BaseConfiguration.getVersionHost(mContext), pra);
        UpdateBean mBasic = (UpdateBean) JSONUtil.parseJSON(info, UpdateBean.class);

        return mBasic;

    }


}
