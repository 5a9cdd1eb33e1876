package com.cydetia.view.main.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.personInfo.MMemberIntegral;

/**
 * 积分接口类
 */
public interface IntegralProvider {

    /**
     * 查询会员当前积分
     *
     * @param userID 用户ID
     * @return 当前积分
     * @throws AppException if error
     */
    MPageObject<MMemberIntegral> getMemberIntegral(String userID) throws AppException;
}
