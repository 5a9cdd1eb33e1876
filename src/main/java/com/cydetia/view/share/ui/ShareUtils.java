/*
 * Runs the share flow around a platform-picker screen. showShare starts ShareActivity for a
 * result, passing the current capability flags, and onActivityResult reads the chosen platform
 * back. It then builds and initialises that platform through ShareFactory and asks the IShare
 * listener for content. The listener is expected to call shareMessage, which shares through the
 * stored platform. On success, shareMessage toasts, records a forward with PortalService when
 * webParam has a page ID, and logs an event.
 */
package com.cydetia.view.share.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.mobile.android.tools.log.MLogger;
import com.cydetia.view.app.service.PortalService;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.component.webview.model.WebViewCydeTiaParam;
import com.cydetia.view.other.component.webview.model.js.JSShowOptMenuParam;
import com.cydetia.view.other.listener.StartActivityForResultDelegate;
import com.cydetia.view.other.util.DJToastUtil;
import com.cydetia.view.share.BaseShare;
import com.cydetia.view.share.IShareListener;
import com.cydetia.view.share.ShareFactory;
import com.cydetia.view.share.ShareManager;
import com.cydetia.view.share.model.ShareMessage;

/**
 * 分享工具类
 * 
 */
public class ShareUtils {
    /**
     * Context used to build the intent, read string resources, show toasts and obtain the portal
     * service.
     */
    private Context  mContext;

    //是否支持转发
    public boolean isSupportForward = false;    
    //是否支持分享
    public boolean isSupportShare   = true; 
    //是否是自己所发的功能
    public boolean isMe             = false;
    /// 需要执行该方法的类实现该监听接口，拿到分享链接和得到分享的内容
    private IShare            shareListenr;
    //是否支持举报
    public boolean isSupportTipoff   = true;
    //是否支持页面刷新
    public boolean isSuppertRefresh = false;
    //是否支持操作的浏览器打开权限
    public boolean isSupportBrowser = false;

    /// 分享对应的网页参数
    public WebViewCydeTiaParam     webParam;

    /// 打开分享界面的请求码
    public static final int  REQUEST_SHARE  = 0x120;
    /**举报回传
     * */
    public static final int  RESULT_TIPOFF  = 2;
    /**删除回传
     * */
    public static final int  RESULT_DELETE = 3;
    /**转发回传
     * */
    public static final int  RESULT_TRANFORM = 4;
    /**不允许操作回传
     * */
    public static final int  RESULT_FORBIDDEN = 5;
    /**页面刷新回传
     */
    public static final int  RESULT_REFRESH = 6;
    /**使用浏览器打开
     */
    public static final int  RESULT_BROWSER = 7;
    
    /**
     * Platform picked in the last successful result. It stays null until onActivityResult receives
     * result code 1 with a valid platform, and shareMessage dereferences it, so shareMessage must
     * come after that.
     */
    private BaseShare          share;

    public ShareUtils(Context context) {
        this.mContext = context;
    }
    
    /**
     * Only REQUEST_SHARE is handled; every other request code falls through to the default branch
     * and does nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_SHARE:
                // Result code 1 means a platform was chosen. data is dereferenced here without a
                // null check.
                if (resultCode == 1) {
                    int platform = data.getIntExtra("platform", -1);
                    JSShowOptMenuParam menuParam = (JSShowOptMenuParam) data.getSerializableExtra("menuParam");
                    // -1 is the default when the platform extra is absent, and in that case
                    // nothing is initialised or requested.
                    if (platform != -1) {
                        // 初始化平台
                        share = ShareFactory.getSharePlatform(mContext, platform);
                        // Initialised before the listener is asked for content, so a later
                        // shareMessage call uses a prepared platform.
                        share.init();
                        if (shareListenr != null) {
                            // 得到要分享的内容
                            if (menuParam == null) {
                                // A null menuParam selects the native content path; otherwise the
                                // web path receives the same menuParam that showShare put into the
                                // intent.
                                shareListenr.getShareMessage(this, platform);
                            }
                            else {
                            	shareListenr.getShareMessageForWeb(this, platform, menuParam);
                            }
                        }
                    }

                } else if (resultCode == RESULT_FORBIDDEN) {
                    // Forbidden results only show a toast and are not passed to the listener.
                    ToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.share_no_share));
                } else if (resultCode != 0 && shareListenr != null) {
                	// Any other non-zero code, for example RESULT_TIPOFF 2 or RESULT_BROWSER 7,
                	// goes to the listener. Code 0 is ignored.
                	shareListenr.shareOperate(resultCode);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示分享菜单
     * @param currActivity
     * @param menuParam 
     */
    public void showShare(StartActivityForResultDelegate currActivity, JSShowOptMenuParam menuParam) {
        // The public flags are read at call time, so set them before calling this method.
        Intent intent = new Intent(mContext, ShareActivity.class);
        intent.putExtra("menuParam", menuParam);
        intent.putExtra("canForward", isSupportForward);
        intent.putExtra("canTipoff", isSupportTipoff);
        intent.putExtra("canShare", isSupportShare);
        intent.putExtra("canRefresh", isSuppertRefresh);
        intent.putExtra("canBrowser", isSupportBrowser);
        intent.putExtra("isMe", isMe);
        // The caller must route its activity result back into onActivityResult, where
        // REQUEST_SHARE (0x120, 288) is matched.
        currActivity.startActivityForResult(intent, REQUEST_SHARE);
    }

    /**
     * 分享图片
     * @param clipBitmap
     */
    public void shareMessage(Bitmap clipBitmap, ShareMessage shareMessage) {
        // Stored in a static field before share is called, so it is shared by every instance and
        // replaced on each call.
        ShareManager.bitmap = clipBitmap;
        share.share(shareMessage, new IShareListener() {

            @Override
            public void onSuccess() {
                // The no-argument success callback behaves like a success with the toast shown.
                this.onSuccess(true);
            }

            @Override
            public void onSuccess(boolean showToast) {
                if (showToast) {
                    DJToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.share_success));
                }

                // 设置分享信息到服务端
                if (webParam != null) {
                    String resID = webParam.getPageID();
                    // A null webParam or a blank page ID skips the server forward record, but the
                    // event below is still logged.
                    if (StringUtil.isNotBlank(resID)) {
                        // 分享成功后保存转发信息到服务端
                        PortalService portalService = ServiceFactory.getPortalService(mContext);
                        portalService.forward(resID, webParam.getPageType(), share.getType(), webParam.isPreview(), null);
                    }
                }

                MLogger.onEvent(mContext, "Share", share.getType());
            }

            @Override
            public void onFail(String error) {
            	DJToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.share_failed));
                // Failure logs the share event with an empty platform type.
                MLogger.onEvent(mContext, "Share", "");
            }

            @Override
            public void onCancle() {
                // Cancel logs the same event as success, using the platform type, but shows no
                // toast.
                MLogger.onEvent(mContext, "Share", share.getType());
            }
        });
    }

    

    /**
     * 设置分享检测监听接口
     * 
     * @param shareListenr
     *            void
     */
    public void setShareListenr(IShare shareListenr) {
        // Replaces any earlier listener. With null, onActivityResult still initialises the
        // platform but requests no content and reports no operations.
        this.shareListenr = shareListenr;
    }

    /**
     * 分享监听接口
     * 
     */
    public interface IShare {
        /**
         * 得到要分享的信息
         * @param shareUtils
         * @param platform
         *            void
         */
        void getShareMessage(final ShareUtils shareUtils, final int platform);
        
        /**
         * 得到要web要分享的消息
         * @param shareUtils
         * @param platform
         * @param menuParam
         */
        void getShareMessageForWeb(final ShareUtils shareUtils, final int platform, final JSShowOptMenuParam menuParam);

        /**
         * 分享出现某些操作
         * @param operate void
         */
        void shareOperate(int operate);

    }
}
