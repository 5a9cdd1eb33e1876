package com.cydetia.mobile.android.framework.handler;

import com.cydetia.android.base.exception.AppException;

/**
 * Description:定制用户任务终结类<br/>
 */
public interface ITaskHandler {

    /**
     * Description: 处理错误
     * @param ex
     */
    void handleError(AppException ex);

    /**
     * Description:最终处理方法
     */
    void handleFinal();

}
