/*
 * Shares a web page link to WeChat, either to a chat or to the moments timeline, through the
 * WeChat SDK. Each method builds its own IWXAPI from the app id that Configuration supplies. share
 * keeps the listener in a static field, builds a webpage message with the title, description and
 * an optional thumbnail taken from ShareManager.bitmap, and sends it to the scene that sendTarget
 * picks. When WeChat is missing or does not support the API, a toast is shown and nothing is sent.
 */
package com.cydetia.view.share.platform;

import android.content.Context;

import com.cydetia.view.ejia.R;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.util.DJToastUtil;
import com.cydetia.view.other.util.ImageUtil;
import com.cydetia.view.share.BaseShare;
import com.cydetia.view.share.IShareListener;
import com.cydetia.view.share.ShareManager;
import com.cydetia.view.share.model.ShareMessage;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXShare extends BaseShare{

	public final static int TO_SESSION = 1;
	public final static int TO_TIMELINE = 2;

	/**
	 * Static, so it is shared by all instances; each share call replaces it.
	 */
	public static IShareListener shareListener;

	/**
	 * Expected to be TO_SESSION or TO_TIMELINE; with any other value, share never assigns
	 * req.scene.
	 */
	public int sendTarget = 1;
	
	public WXShare(Context context, int sendTarget) {
		super(context);
		this.sendTarget = sendTarget;
	}

	@Override
	public void init() {
		// 通过WXAPIFactory注册应用
		String APP_ID = Configuration.getWeChat(mContext);
		IWXAPI api = WXAPIFactory.createWXAPI(mContext, APP_ID, true);
		api.registerApp(APP_ID);

	};

	@Override
	public void share(ShareMessage shareMessage, IShareListener listenter) {
		shareListener = listenter;
		String APP_ID = Configuration.getWeChat(mContext);
		
		IWXAPI api = WXAPIFactory.createWXAPI(mContext, APP_ID, true);
		if(api.isWXAppInstalled() && api.isWXAppSupportAPI()){
			
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = shareMessage.getUrl();
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = shareMessage.getTitle();
			msg.description = shareMessage.getDescription();
			
			// A thumbnail is attached only when ShareManager.bitmap has been set beforehand;
			// otherwise the message goes out without thumbData.
			if(ShareManager.bitmap != null){
				byte[] thumData = ImageUtil.bmpToByteArray(ShareManager.bitmap, false);
				msg.thumbData = thumData;
			}
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction(shareMessage.getWxType());
			req.message = msg;

			// The scene decides where the link lands: session sends it to a chat and timeline
			// posts it to moments.
			if (TO_SESSION == sendTarget) {

				req.scene = SendMessageToWX.Req.WXSceneSession;

			} else if (TO_TIMELINE == sendTarget) {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}

			api.sendReq(req);
		}else{
			DJToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.wx_nonsupport_wechat));
		}
		
		
	}

	/**
	 * Prefixes the current millis with the type, so "webpage" at 123456 gives "webpage123456"; a
	 * null type gives just "123456".
	 */
	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	@Override
	public boolean isInstalled() {
		String APP_ID = Configuration.getWeChat(mContext);
		IWXAPI api = WXAPIFactory.createWXAPI(mContext, APP_ID, true);
		
		return api.isWXAppInstalled() && api.isWXAppSupportAPI();
	}
	
	@Override
	public String getType(){
		// Session and any unexpected target both fall through to the chat type string.
		if(TO_TIMELINE == sendTarget){
			return "WEIXINPENGYOUQUAN";
		}
		
		return "WEIXINPENGYOU";
	}
}
