package com.cydetia.view.main.service;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MReturnObject;

public interface FileService {

   /**
    * 功能 描述: 获取附件短链
    * @param fileID
    * @param communityID
    * @param handler DataCallbackHandler<Void, Void, MReturnObject> 异步回调对象
    */
    void getFileShortChain(String fileID, String communityID, DataCallbackHandler<Void, Void, MReturnObject> handler);

}
