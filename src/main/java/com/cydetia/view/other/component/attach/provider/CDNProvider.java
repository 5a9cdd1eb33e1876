/*
 * Declares a single operation that fetches an upload token wrapped in MReturnData.
 */
package com.cydetia.view.other.component.attach.provider;

import com.cydetia.mobile.esn.model.cdn.MCDNUploadToken;
import com.cydetia.mobile.esn.model.common.MReturnData;

public interface CDNProvider {
    public MReturnData<MCDNUploadToken> getUploadToken(Boolean isAuth);
}
