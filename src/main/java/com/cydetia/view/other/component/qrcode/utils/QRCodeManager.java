/*
 * Finds a QR code in a bitmap with ZXing and passes its text to a server service that maps it to a
 * command. parseQRCode works locally and returns null both when there is no bitmap and when
 * decoding fails for any reason. checkQRCodeType sends the text through the QR service and reports
 * back through QRCodeProcessResult. The callback gets the server's MReturnData on success and null
 * on error.
 */
package com.cydetia.view.other.component.qrcode.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.command.MCommand;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.view.main.service.ServiceFactory;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 二维码：从图片中识别，交服务器解析为指令
 */
public class QRCodeManager {

	/**
	 * 服务器解析结果
	 */
	public interface QRCodeProcessResult {
		/**
		 * @param returnData 失败时为null
		 */
		void onCodeProcessResult(MReturnData<MCommand> returnData);
	}

	/**
	 * 识别图片中的二维码内容，没有二维码时返回null
	 */
	public static String parseQRCode(Context context, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Holds one ARGB int per pixel, row by row; a 100 x 80 bitmap fills 8000 entries, and the
		// stride passed to getPixels equals width, so rows pack without gaps.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			// HybridBinarizer turns pixel luminance into black and white. Any ZXing exception,
			// including not finding a code, falls through to the null return below.
			BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
			return new QRCodeReader().decode(binaryBitmap).getText();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 由服务器判断二维码内容对应的指令
	 */
	public static void checkQRCodeType(Activity activity, String content, final QRCodeProcessResult result) {
		ServiceFactory.getQRService(activity).processQRCode(content,
				new DataCallbackHandler<Void, Void, MReturnData<MCommand>>() {

					@Override
					public void onSuccess(MReturnData<MCommand> res) {
						super.onSuccess(res);
						result.onCodeProcessResult(res);
					}

					@Override
					public void onError(AppException ex) {
						super.onError(ex);
						// Errors reach the caller as a null result rather than an exception.
						result.onCodeProcessResult(null);
					}
				});
	}
}
