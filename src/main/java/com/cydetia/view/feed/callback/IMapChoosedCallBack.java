/*
 * Callback through which a chosen location is handed back as an MLocation.
 */
package com.cydetia.view.feed.callback;

import com.cydetia.mobile.esn.model.feed.MLocation;

public interface IMapChoosedCallBack {
    
    public void onChoosed(MLocation mlocation);
    
}
