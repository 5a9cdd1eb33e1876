/*
 * Contract for loading basic transaction info and checking for an update; both calls report
 * failures as AppException.
 */
package com.cydetia.mobile.android.framework.provider.Synch;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.model.update.UpdateBean;
import com.cydetia.mobile.esn.model.common.MBasicTransInfo;

import java.util.Map;

public interface SynchProvider {



    public MBasicTransInfo findBasicInfo() throws AppException;

    public UpdateBean upgrade(Map param) throws AppException;

}
