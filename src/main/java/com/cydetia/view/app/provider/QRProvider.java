/*
 * Declares one call that sends a QR code URL and returns the resulting command wrapped in
 * MReturnData.
 */
package com.cydetia.view.app.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.esn.model.command.MCommand;
import com.cydetia.mobile.esn.model.common.MReturnData;

public interface QRProvider {

	MReturnData<MCommand> processQRCode(String url) throws AppException;

}
