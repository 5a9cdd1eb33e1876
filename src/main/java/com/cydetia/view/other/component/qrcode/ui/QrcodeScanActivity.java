/*
 * Lets the user pick an image with the system content picker, decodes it into a bitmap, shows it,
 * and looks for a QR code in it on a background AsyncTask. A recognised string goes to
 * QRCodeManager.checkQRCodeType, and each failure type in the result gets its own toast. On
 * success the command is first offered to the application's scan listener. Only if the listener
 * accepts it does the page open a preset menu or an action and then close itself.
 */
package com.cydetia.view.other.component.qrcode.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.mobile.esn.model.command.MCommand;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.ejia.R;
import com.cydetia.view.im.util.NormalUtils;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.other.component.qrcode.listener.IProcessScanListener;
import com.cydetia.view.other.component.qrcode.utils.QRCodeManager;
import com.cydetia.view.other.util.ObjUtil;
import com.cydetia.view.other.widget.TrackBackGroundButton;

import java.io.InputStream;

/**
 * 扫一扫：从相册选一张二维码图片识别，交给扫描监听者（发起扫描的页面）判断后进入对应功能
 */
public class QrcodeScanActivity extends BaseTopActivity {

	/** 选择图片的请求码 */
	private static final int REQUEST_PICK_IMAGE = 1;

	private ImageView qrcode_image;
	private TrackBackGroundButton btn_pick;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_qrcode_scan);
		setSwipeBackEnable(false);
	}

	@Override
	protected void findView() {
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle(R.string.title_qrcode_scan);
		qrcode_image = (ImageView) findViewById(R.id.qrcode_image);
		btn_pick = (TrackBackGroundButton) findViewById(R.id.btn_pick);
		btn_pick.getLeftText().setText(R.string.btn_pick_qrcode);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		btn_pick.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.topbar_left:
			finish();
			// The exit uses the hold and push_up_out animations instead of the default transition.
			overridePendingTransition(R.anim.hold, R.anim.push_up_out);
			break;
		case R.id.btn_pick:
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_PICK_IMAGE);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes, cancelled picks and results without a URI are ignored without any
		// message.
		if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			Bitmap bitmap = null;
			// Any failure to open or decode the stream, including a file that is not an image,
			// ends as a null bitmap and a single failure toast.
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				bitmap = null;
			}
			if (bitmap == null) {
				ToastUtil.showMessage(mContext, getResources().getString(R.string.text_choose_file_failed));
			} else {
				qrcode_image.setImageBitmap(bitmap);
				parseQRCode(bitmap);
			}
		}
	}

	/** 识别图片中的二维码 */
	private void parseQRCode(final Bitmap bitmap) {
		// The progress dialog stays up until onPostExecute hides it on the UI thread; the QR
		// parsing itself runs in doInBackground, off the UI thread.
		progressShow(getResources().getString(R.string.processing_loading));
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return QRCodeManager.parseQRCode(mContext, bitmap);
			}

			@Override
			protected void onPostExecute(String url) {
				progressHide();
				// A null string means no QR code was recognised in the bitmap.
				if (url == null) {
					ToastUtil.showMessage(mContext, getResources().getString(R.string.qrcode_not_found));
				} else {
					handleQrCode(url);
				}
			}
		}.execute();
	}

	/**
	 * 二维码解析处理
	 * 
	 * @param url 二维码中的url
	 */
	private void handleQrCode(String url) {
		QRCodeManager.checkQRCodeType(this, url, new QRCodeManager.QRCodeProcessResult() {

			@Override
			public void onCodeProcessResult(MReturnData<MCommand> returnData) {
				// A null result means the type check itself failed. The failure types then map to
				// toasts: parameter mismatch, service error, and anything else as unsupported.
				if (returnData == null) {
					ToastUtil.showMessage(mContext, getResources().getString(R.string.qrcode_processing_failed));
				} else if (!returnData.isSuccess()) {
					if (MReturnData.COMMAND_QR_ERROR_PARAMTER_NOT_MATCH.equals(returnData.getFailType())) {
						ToastUtil.showMessage(mContext, getResources().getString(R.string.qrcode_not_match));
					} else if (MReturnData.COMMAND_QR_ERROR_SERVICE_ERROR.equals(returnData.getFailType())) {
						ToastUtil.showMessage(mContext, getResources().getString(R.string.qrcode_processing_failed));
					} else {
						ToastUtil.showMessage(mContext, getResources().getString(R.string.no_support_qrcode));
					}
				} else {
					MCommand mCommand = returnData.getContent();
					IProcessScanListener scanListener = mApplication.getScanListener();
					// 交由监听者判断是否处理
					if (scanListener == null || !scanListener.processScanResult(mCommand)) {
						ToastUtil.showMessage(mContext, getResources().getString(R.string.no_support_qrcode));
					} else if (MCommand.COMMAND_TYPE_PRESETMENU.equals(mCommand.getCommandType())) {
						PresetMenu presetMenu = ObjUtil.convertPresetMenuMiniToLocal(mCommand.getPresetMenuMini());
						NormalUtils.doEnterActivity(mContext, presetMenu);
						finish();
					} else if (MCommand.COMMAND_TYPE_ACTION.equals(mCommand.getCommandType())) {
						NormalUtils.doEnterActivityByAction(QrcodeScanActivity.this, mCommand.getAction());
						finish();
					} else {
						ToastUtil.showMessage(mContext, getResources().getString(R.string.no_support_qrcode));
					}
				}
			}
		});
	}

	@Override
	public String getPageID() {
		return "QrcodeScan";
	}
}
