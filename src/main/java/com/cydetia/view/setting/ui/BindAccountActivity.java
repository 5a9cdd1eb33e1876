/*
 * A settings screen that binds or unbinds WeChat for the logged-in account. For binding, it first
 * adds a listener to the application's WeChat listener list and then sends an authorisation
 * request to the WeChat app. When the code arrives, the listener passes it to
 * WXLoginService.bindWX. Unbinding asks for confirmation and then calls unBindWX with the cached
 * username. Each service reply shows a success or failure toast.
 */
package com.cydetia.view.setting.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.view.ejia.R;
import com.cydetia.view.login.model.MReturnWXUser;
import com.cydetia.view.login.model.WXUserInfo;
import com.cydetia.view.login.service.WXLoginService;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.libs.wxlogin.listener.IWXBindListener;
import com.cydetia.view.other.util.DJToastUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 帐号关联：绑定微信（经微信授权，授权码由WXEntryActivity交回）、解除绑定
 */
public class BindAccountActivity extends BaseTopActivity {

	private RelativeLayout bind_weixin_rl;
	private RelativeLayout unbind_weixin_rl;

	private WXLoginService wxLoginService;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_bind_account);
		// The service is created when the layout loads, so it exists before any click can reach
		// bindWeixin or unbindWeixin.
		wxLoginService = ServiceFactory.getWXLoginInfoService(mContext);
	}

	@Override
	protected void findView() {
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle(R.string.title_bind_account);
		bind_weixin_rl = (RelativeLayout) findViewById(R.id.bind_weixin_rl);
		unbind_weixin_rl = (RelativeLayout) findViewById(R.id.unbind_weixin_rl);
	}

	@Override
	protected void setListener() {
		// This activity is the click listener, so every click lands in onClickEvent, which
		// dispatches on the view id.
		topbarView.setLeftClickListener(this);
		bind_weixin_rl.setOnClickListener(this);
		unbind_weixin_rl.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.topbar_left:
			finish();
			break;
		case R.id.bind_weixin_rl:
			bindWeixin();
			break;
		case R.id.unbind_weixin_rl:
			// Unbinding runs only from the submit button. Cancel only dismisses the dialog.
			showConfirmPrompt(getString(R.string.prompt_unbind_weixin), getString(R.string.btn_cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}, getString(R.string.btn_submit), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							unbindWeixin();
						}
					});
			break;
		default:
			break;
		}
	}

	/**
	 * 请求微信授权，授权码交回后绑定到当前帐号
	 */
	private void bindWeixin() {
		String appId = Configuration.getWeChat(mContext);
		IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId, false);
		// If WeChat is missing, the method returns before any listener is registered or request
		// sent.
		if (!api.isWXAppInstalled()) {
			DJToastUtil.showMessage(mContext, getString(R.string.wx_nonsupport_wechat));
			return;
		}
		api.registerApp(appId);
		// The listener goes into a list kept by the application because the authorisation result
		// comes back outside this activity.
		mApplication.getWxListeners().add(new IWXBindListener() {
			@Override
			public void onBinded(String code) {
				// The progress dialog opens only once a code arrives, not while WeChat is in
				// front.
				progressShow(getString(R.string.processing_waiting), false);
				wxLoginService.bindWX(code, new DataCallbackHandler<Void, Void, MReturnObject>(errorHandler) {
					@Override
					public void onSuccess(MReturnObject result) {
						super.onSuccess(result);
						// A null result or one that is not successful shows the failure message.
						DJToastUtil.showMessage(mContext, getString(result != null && result.isSuccess() ? R.string.bind_weixin_success
								: R.string.bind_weixin_failed));
					}
				});
			}

			@Override
			public void onCancel() {
				DJToastUtil.showMessage(mContext, getString(R.string.bind_weixin_failed));
			}
		});
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		// In OAuth, the state value comes back unchanged with the response, which lets the bind
		// request be told apart.
		req.state = "bind";
		api.sendReq(req);
	}

	/**
	 * 解除当前帐号（登录用户名）与微信的绑定
	 */
	private void unbindWeixin() {
		progressShow(getString(R.string.processing_waiting), false);
		// The unbind request is keyed by the username stored under "Username" in the app cache.
		wxLoginService.unBindWX(CacheAppData.read(mContext, "Username"),
				new DataCallbackHandler<Void, Void, MReturnWXUser<WXUserInfo>>(errorHandler) {
					@Override
					public void onSuccess(MReturnWXUser<WXUserInfo> result) {
						super.onSuccess(result);
						DJToastUtil.showMessage(mContext, getString(result != null && result.isSuccess() ? R.string.unbind_weixin_success
								: R.string.unbind_weixin_failed));
					}
				});
	}

	@Override
	public String getPageID() {
		return "BindAccount";
	}
}
