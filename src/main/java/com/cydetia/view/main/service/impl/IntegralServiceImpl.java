/*
 * Refreshes the locally stored member integrals for the current person inside an MAsyncTask. The
 * task fetches one page from IntegralProvider, then wipes that person's rows through
 * MemberIntegralDao and writes each fetched item back. It then clears ContactCacheUtil. The
 * handler's result type is Void, so the handler gets no data and only learns that the task
 * finished.
 */
package com.cydetia.view.main.service.impl;

import android.content.Context;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.personInfo.MMemberIntegral;
import com.cydetia.view.contact.util.ContactCacheUtil;
import com.cydetia.view.main.provider.IntegralProvider;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.main.provider.impl.MemberIntegralDao;
import com.cydetia.view.main.service.IntegralService;
import com.cydetia.view.other.cache.DJCacheUtil;

import java.util.List;

public class IntegralServiceImpl extends BaseService implements IntegralService{

    public IntegralServiceImpl(Context mContext){
        super(mContext);
    }

    @Override
    public void getMemberIntegral(final String communityID, DataCallbackHandler<Void, Void, Void> dataCallbackHandler) {
        new MAsyncTask<Void, Void, Void>(dataCallbackHandler) {
            @Override
            protected Void doBackground(Void... params) {
                IntegralProvider provider = ProviderFactory.getIntegralProvider(mContext);
                // The fetch comes before the delete, so if the provider throws, the old rows stay
                // in place.
                MPageObject<MMemberIntegral> pageObject = provider.getMemberIntegral(communityID);
                MemberIntegralDao mMemberIntegralDao = new MemberIntegralDao(mContext);
                // The delete runs before the null and empty checks. A null page, null content or
                // an empty list therefore leaves this person with no stored rows at all.
                mMemberIntegralDao.deleteAllMember(DJCacheUtil.readPersonID());
                if (pageObject != null && pageObject.getContent() != null && pageObject.getContent().size() > 0) {
                    List<MMemberIntegral> mMemberIntegrals = pageObject.getContent();
                    for (MMemberIntegral mMemberIntegral: mMemberIntegrals) {
                        // DJCacheUtil.readPersonID() is read again for each item rather than once.
                        // Each insert uses the ID current at that moment.
                        mMemberIntegralDao.insertToMember(DJCacheUtil.readPersonID(), mMemberIntegral);
                    }
                }

                // The contact cache is cleared on every path that reaches here, even when nothing
                // was inserted.
                ContactCacheUtil.clear();
                return null;
            }
        }.execute();
    }
}
