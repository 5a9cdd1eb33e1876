/*
 * Static factory for the HTTP-backed sync, attachment and OAuth providers. Each getter first calls
 * onStart with the caller's context, then builds a new implementation bound to that context.
 * Nothing is cached, so every call returns a fresh instance.
 */
package com.cydetia.mobile.android.framework.provider;

import android.content.Context;

import com.cydetia.mobile.android.framework.provider.Synch.Impl.SynchProviderHttpImpl;
import com.cydetia.mobile.android.framework.provider.Synch.SynchProvider;
import com.cydetia.mobile.android.framework.provider.attachment.AttachProvider;
import com.cydetia.mobile.android.framework.provider.attachment.impl.AttachProviderHttpImpl;
import com.cydetia.mobile.android.framework.provider.oauth.OauthProvider;
import com.cydetia.mobile.android.framework.provider.oauth.impl.OauthProviderHttpImpl;

public class BaseProviderFactory {
	
    /**
     * Empty hook run before each provider is built. Calls to it from these getters are bound
     * statically to this body, since static methods are hidden, not overridden.
     */
    protected static void onStart(Context mContext) {
	}

     public static SynchProvider getSynchProvider(Context mContext){
		onStart(mContext);
         return new SynchProviderHttpImpl(mContext);
     }


    public static AttachProvider getAttachProvider(Context mContext){
        onStart(mContext);
        return new AttachProviderHttpImpl(mContext);
    }


    public static OauthProvider getOauthProvider(Context mContext){
        onStart(mContext);
        return new OauthProviderHttpImpl(mContext);
    }



    
}
