/*
 * Receives the results the WeChat SDK sends back after a login authorization or a share, hands
 * each one to the waiting listeners, then closes. onCreate builds the API object from the app id
 * in Configuration and passes the launching intent to it; the SDK then calls onResp. Auth
 * responses go to the bind listeners held by the application object, and the list is cleared once
 * they have been notified. Other responses go to the static share listener in WXShare. The layout
 * and view hooks are empty, so no UI is built.
 */
package com.cydetia.view.ejia.wxapi;

import android.os.Bundle;
import android.view.View;

import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.CydetiaBaseActivity;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.libs.wxlogin.listener.IWXBindListener;
import com.cydetia.view.share.platform.WXShare;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

public class WXEntryActivity extends CydetiaBaseActivity implements IWXAPIEventHandler {
	
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The false argument turns off the SDK's signature check.
		api = WXAPIFactory.createWXAPI(this, Configuration.getWeChat(mContext), false);
        api.handleIntent(getIntent(), this);
        setCanLog(false);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp != null) {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				if (resp instanceof SendAuth.Resp) {
					String wx_code = ((SendAuth.Resp) resp).code;
					// The bind listeners are cleared after notification, so each registered caller
					// gets one result only.
					List<IWXBindListener> wxListeners = mApplication.getWxListeners();
					if (wxListeners != null) {
						for (int i = 0; i < wxListeners.size(); i++) {
							IWXBindListener iwxBindListener = wxListeners.get(i);
							iwxBindListener.onBinded(wx_code);
						}
						wxListeners.clear();
						finish();
					}
				} else {
					// Any successful response that is not an auth response is treated as a share
					// result.
					if (WXShare.shareListener != null) {
						WXShare.shareListener.onSuccess();
					}
				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				if (resp instanceof SendAuth.Resp) {
					wxFail();
				} else {
					if (WXShare.shareListener != null) {
						WXShare.shareListener.onCancle();
					}
				}
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				if (resp instanceof SendAuth.Resp) {
					wxFail();
				} else {
					if (WXShare.shareListener != null) {
						WXShare.shareListener.onFail(getResources().getString(R.string.wx_entry_refused));
					}
				}
				break;
			// Error codes other than cancel and denial are handled the same way as a denial.
			default:
				if (resp instanceof SendAuth.Resp) {
					wxFail();
				} else {
					if (WXShare.shareListener != null) {
						WXShare.shareListener.onFail(getResources().getString(R.string.wx_entry_refused));
					}
				}
				break;
			}
		}
		// Runs for every response, including null, so the activity closes after each callback.
		finish();
	}
	
	/**
	 * Sends onCancel to every bind listener when an auth fails, is cancelled or is denied, then
	 * empties the list.
	 */
	private void wxFail() {
		List<IWXBindListener> wxListeners = mApplication.getWxListeners();
		if (wxListeners != null) {
			for (int i = 0; i < wxListeners.size(); i++) {
				IWXBindListener iwxBindListener = wxListeners.get(i);
				iwxBindListener.onCancel();
			}
			wxListeners.clear();
		}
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
	public void onClickEvent(View v) {
		
	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	public String getPageID() {
		return null;
	}

}
