/*
 * Receives WeChat payment results and forwards them to the listener held in the static
 * wxPayListener field, then closes. Both onCreate and onNewIntent pass their intent to the SDK,
 * which calls onResp. onNewIntent also stores the new intent, so getIntent returns the latest one.
 */
package com.cydetia.view.ejia.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cydetia.view.main.base.CydetiaBaseActivity;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.pay.util.IWXPayListener;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends CydetiaBaseActivity implements IWXAPIEventHandler {
	
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
	private IWXAPI api;
	/**
	 * Static, so it can be set without a reference to this activity; while it is null, results are
	 * dropped.
	 */
	public static IWXPayListener wxPayListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, Configuration.getWeChat(mContext), false);
        api.handleIntent(getIntent(), this);
        setCanLog(false);
	}
	
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only pay responses are handled, and the type check makes the PayResp cast below valid.
		// Any other response just finishes the activity.
		if (resp != null && resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			PayResp payResp = (PayResp) resp;
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				if (wxPayListener != null) {
					wxPayListener.onSuccess();
				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				if (wxPayListener != null) {
					wxPayListener.onCancle();
				}
				break;
			// Any code other than OK or user cancel counts as a failure and passes on the SDK's
			// error text.
			default:
				if (wxPayListener != null) {
					wxPayListener.onFail(payResp.errStr);
				}
				break;
			}
		}
		finish();
	}

	@Override
	protected void loadLayout() {
		
	}

	@Override
	protected void findView() {
		
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void onClickEvent(View v) {
		
	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	public String getPageID() {
		return null;
	}

}
