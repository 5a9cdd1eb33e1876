package com.cydetia.mobile.android.framework.service.attach;

/**
 * 附件服务（上传由AttachProvider完成）
 */
public interface AttachService {

}
