/*
 * Sends a share message to Sina Weibo by one of two routes: through the installed Weibo app via
 * the Weibo share SDK, or, without the app, by uploading a status with an image over HTTP using a
 * stored OAuth2 token. init must run first: it creates the SDK handle and either registers the app
 * or loads a saved token, and share then picks the route. When there is neither the app nor a
 * valid token, share starts OAuth authorization and keeps the message in mPendingMessage until
 * AuthListener gets a valid token, saves it and sends the message over HTTP. Results reach the
 * IShareListener through onResponse on the app route and through a Handler on the HTTP route.
 */
package com.cydetia.view.share.platform;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.share.BaseShare;
import com.cydetia.view.share.IShareListener;
import com.cydetia.view.share.ShareManager;
import com.cydetia.view.share.model.ShareMessage;
import com.cydetia.view.share.sina.StatusesAPI;
import com.cydetia.view.share.tools.AccessTokenKeeper;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class SinaWeiBoShare extends BaseShare implements IWeiboHandler.Response{
	
	/**
	 * Null until init runs, and share dereferences it, so init must be called first.
	 */
	private IWeiboShareAPI  mWeiboShareAPI = null;
	
	private WeiboAuth mWeiboAuth;
	
	public static final String SCOPE = 
			"all";
	/**
	 * Loaded in init only when the app is missing, and replaced by AuthListener after a login;
	 * when it is non-null and session-valid, share can go straight to HTTP.
	 */
	private Oauth2AccessToken mAccessToken;
	
	/**
	 * Holds the message while authorization is in progress; it is sent only once a valid token
	 * arrives.
	 */
	private ShareMessage mPendingMessage;
	
	String appKey = null;
	
	public SinaWeiBoShare(Context context){
		super(context);
		appKey = Configuration.getSinaWeiboKey(context);
		
	}

	@Override
	public void init() {
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext, appKey);
		
		if(mWeiboShareAPI.isWeiboAppInstalled()){
			mWeiboShareAPI.registerApp();
		}else{
			mAccessToken = AccessTokenKeeper.readAccessToken(mContext);
		}
		this.type = "XINLANGWEIBO";
	}
	
	@Override
	public void share(ShareMessage shareMessage, IShareListener listenter) {
		
		this.shareListener = listenter;
		
		// The app takes precedence: when it is installed the token is never checked, even if one
		// is valid.
		if(mWeiboShareAPI.isWeiboAppInstalled() 
				|| (mAccessToken != null &&
				mAccessToken.isSessionValid())){
			if(mWeiboShareAPI.isWeiboAppInstalled()){
				sendMultiMessage(shareMessage);
			}else{
				sendMessageByHttp(shareMessage);
			}
		}else{
			// After a successful authorization mAccessToken becomes valid, so later calls skip
			// this branch and upload over HTTP.
			mWeiboAuth = new WeiboAuth(mContext, appKey, Configuration.getWebHost(mContext), SCOPE);
			mPendingMessage = shareMessage;
			mWeiboAuth.anthorize(new AuthListener());
		}
	}
	
	@Override
	public void onResponse(BaseResponse baseResp) {
		// Codes other than 0, 1 and 2 fall through with no listener callback.
		switch (baseResp.errCode) {
		case 0:
			// 代表分享成功
			if(shareListener != null){
				shareListener.onSuccess();
			}
			break;
		case 1:
			// 代表用户取消分享
			if(shareListener != null){
				shareListener.onCancle();
			}
			break;
		case 2:
			// 代表分享失败
			if(shareListener != null){
				shareListener.onFail(baseResp.errMsg);
			}
			break;
		}
	}
	
	@SuppressLint("HandlerLeak")
	private void sendMessageByHttp(final ShareMessage shareMessage){
		
		// Created on the calling thread, so sendMessageByHttp must run on a thread with a Looper;
		// the worker thread posts 0 for failure and 1 for success back here, and the listener runs
		// on this thread.
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 0:
					if(shareListener != null){
						shareListener.onFail(null);
					}
					break;
				case 1:
					if(shareListener != null){
						shareListener.onSuccess();
					}
					break;
				}
				super.handleMessage(msg);
			};
		};
		
		new Thread(){
			@Override
			public void run() {
				StatusesAPI statusesAPI = new StatusesAPI(mAccessToken);
				Bitmap bm = null;
				// ShareManager.bitmap is static state shared with other code; when it is unset the
				// app logo is uploaded instead, so this request always carries an image.
				if(ShareManager.bitmap != null){
					bm = ShareManager.bitmap;
		        }else{
		        	bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.app_logo);
		        }
				
				String statuString = shareMessage.getTitle()
						+ "-" + shareMessage.getDescription();
				
				// The status text is built the same way as in getTextObj: for example, title "A"
				// and description "B" give "A-B", which is shortened by getLimitLengthString with
				// limit 20, then prefixed with getHeadString and followed by the URL.
				statusesAPI.upload(getHeadString() + StringUtil.getLimitLengthString(statuString, 20) + shareMessage.getUrl(),
						bm, null, null, new RequestListener() {
							
							@Override
							public void onWeiboException(WeiboException arg0) {
								handler.sendEmptyMessage(0);
							}
							
							@Override
							public void onComplete(String arg0) {
								handler.sendEmptyMessage(1);
							}
						});
				
			}
		}.start();
	}

	private void sendMultiMessage(ShareMessage shareMessage) {
		// 1. 初始化微博的分享消息
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		weiboMessage.textObject = getTextObj(shareMessage);
		
        // Unlike the HTTP route there is no logo fallback here: without a shared bitmap the app
        // receives text only.
        if(ShareManager.bitmap != null){
        	weiboMessage.imageObject = getImageObj(shareMessage);
        }
        
        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
	        
        // 3. 发送请求消息到微博，唤起微博分享界面
        mWeiboShareAPI.sendRequest(request);
	}

	private TextObject getTextObj(ShareMessage shareMessage){
		TextObject textObject = new TextObject();
		
		
		String statuString = shareMessage.getTitle()
				+ "-" + shareMessage.getDescription();
		statuString = getHeadString() + StringUtil.getLimitLengthString(statuString, 20) + shareMessage.getUrl();
        
		textObject.text = statuString;
		
		return textObject;
	}
	
	private ImageObject getImageObj(ShareMessage shareMessage) {
        
        // 初始化图片资源
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(ShareManager.bitmap);
        return imageObject;
    }
	
	/**
	 * Reports true whether or not the Weibo app is present, because share falls back to an HTTP
	 * upload when it is not.
	 */
	@Override
	public boolean isInstalled() {
		
		return true;
	}

	class AuthListener implements WeiboAuthListener {
		@Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                // 保存 Token
                AccessTokenKeeper.writeAccessToken(mContext, mAccessToken);
                Toast.makeText(mContext, 
                        mContext.getResources().getString(R.string.sina_auth_success), Toast.LENGTH_SHORT).show();
                // Cleared before sending so the message goes out once per successful
                // authorization.
                if (mPendingMessage != null) {
                    ShareMessage pending = mPendingMessage;
                    mPendingMessage = null;
                    sendMessageByHttp(pending);
                }
            } else {
                // With an invalid token the pending message stays in place and the share listener
                // is not called; only a toast is shown.
                String code = values.getString("code");
                String message = mContext.getResources().getString(R.string.sina_auth_failed);
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel() {
            
        }

        @Override
        public void onWeiboException(WeiboException e) {
        	 // Authorization errors are shown only as a toast; shareListener is not notified.
        	 Toast.makeText(mContext, 
                     e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
	
}
