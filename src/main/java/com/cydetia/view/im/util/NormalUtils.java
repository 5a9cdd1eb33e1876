/*
 * Static helpers for an Android client. It ends a session and sends the user to the entry screen
 * that matches how they came in, and it lays out the portal background from theme properties. It
 * turns portal menu entries (PresetMenu) into native screens or WebActivity pages by open type and
 * code, routes scanned QR actions, and converts between bytes and strings. The methods share no
 * state apart from the public RONG_PACKAGENAME field. Each public method stands alone, and
 * setBgImg, addAllCommunity and toByte are private helpers of setPortalBg, doEnterActivity and
 * hexStringToByte.
 */
package com.cydetia.view.im.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.framework.provider.httpClient.HttpClientFactory;
import com.cydetia.mobile.android.framework.service.BaseServiceFactory;
import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.mobile.esn.model.command.MAction;
import com.cydetia.mobile.esn.model.common.MBasicTransInfo;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.contact.ui.CommunityCategoryActivity;
import com.cydetia.view.contact.ui.InviteActivity;
import com.cydetia.view.ejia.R;
import com.cydetia.view.login.ui.LoginActivity;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.main.util.ConfigManager;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.main.util.VisitorCommunityUtil;
import com.cydetia.view.me.ui.MyFeedActivity;
import com.cydetia.view.me.ui.PersonDetailActivity;
import com.cydetia.view.me.ui.PersonFavActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.component.push.MPushMessageUtil;
import com.cydetia.view.other.component.qrcode.ui.QrcodeResultActivity;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.component.webview.ui.WebActivity;
import com.cydetia.view.other.context.GlobalApplication;
import com.cydetia.view.other.util.DJToastUtil;
import com.cydetia.view.other.util.IntentUtil;
import com.cydetia.view.setting.ui.SendingActivity;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import io.rong.imlib.model.Conversation;

import java.util.Map;

/**
 * 基础工具类
 * 
 */
public class NormalUtils {
    /**
     * Public and not final, so any caller can reassign this process/package name at run time.
     */
    public static String RONG_PACKAGENAME = "io.rong.imlib.ipc";


    /**
     * 杀掉指定包名的后台进程
     * 
     * @param context
     * @param packageName
     */
    public static void killThisPackageIfRunning(final Context context, String packageName) {
        // killBackgroundProcesses only affects background processes of the named package and needs
        // the KILL_BACKGROUND_PROCESSES permission; a process in the foreground is left running.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.killBackgroundProcesses(packageName);

    }

    /**
     * 获取当前进程名
     * 
     * @param context
     * @return 进程名
     */
    public static String getCurProcessName(Context context) {
        // Finds this process's name by matching its own pid against the system's list of running
        // app processes.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        // Reached when no running-process record carries this pid.
        return null;
    }

    /**
     * 注销操作
     * 
     * @param mContext
     */
    public static void doLogout(Context mContext, GlobalApplication mApplication, boolean reLogin) {
        // Logout order: stop push, drop the cached bottom menu, clear all in-memory app data,
        // start the next screen, drop the HTTP session, tell the server, then disconnect the IM
        // link if the IM switch is on.
        MPushMessageUtil.stopPush(mContext);// 关闭推送消息接收与轮询机制

        /** 注销时将底部设置清空，重新登录时需要重新获取 */
        ConfigManager.bottoms = null;

        /** 退出应用，清空内存中数据 */
        mApplication.exitApp(DJCacheUtil.ClearType.ClearTypeAll);

        // 重新登录
        Intent intent = new Intent();
        // The stored entry type picks the landing screen: 1 means entered through a visitor
        // community, 2 through the community category list, and -1 (nothing stored) or any other
        // value goes to the normal login screen.
        int enterType = CacheAppData.readInt(mContext, "mobile.enter.type", -1);
        // Keeps the visitor community ID in the cache and marks the person as "guest" so
        // MainActivity opens in visitor mode for that community.
        if (enterType == 1) {//访客社区注销后
            DJCacheUtil.keepCommunityID(CacheAppData.read(mContext, "enterCommunityID"));
            //设置无访客PersonID
            DJCacheUtil.keepPersonID(mContext, "guest");
            // The intent has no new-task flag, so the caller should pass an Activity context
            // unless another part of the app handles that.
            intent.setClass(mContext, MainActivity.class);
        } else if (enterType == 2) {//访客社区分类注销后
            //设置无访客PersonID
            DJCacheUtil.keepPersonID(mContext, "guest");
            //跳转至登陆页面，即社区分类页面
            intent.setClass(mContext, CommunityCategoryActivity.class);
            // noLogin=1 tells CommunityCategoryActivity it was opened after a visitor logout;
            // addAllCommunity uses 5 for the same extra.
            intent.putExtra("noLogin", 1);
        } else {
            // The community name is read from DJCacheUtil after exitApp has run, so it carries
            // whatever that store still holds after the clear.
            intent.putExtra("communityName", DJCacheUtil.read("communityName"));
            intent.setClass(mContext, LoginActivity.class);

            // With reLogin set, the saved username is always prefilled; the saved password is
            // added only when the account state is ExpStateNo.
            if (reLogin) {
                intent.putExtra("Username", CacheAppData.read(mContext, "Username"));

                // 如果没过期的话
                if (Configuration.ExpState.ExpStateNo == Configuration.getMISEXP(mContext)) {
                    // When the state is anything other than ExpStateNo, only the username is
                    // passed, so the user must type the password again.
                    intent.putExtra("Password", CacheAppData.read(mContext, "Password"));
                }
            }
        }
        // The next screen is started before the session is removed and before the server is
        // notified, so the UI changes even if the notification fails.
        mContext.startActivity(intent);

        // The HTTP session is dropped before the basic() call below is sent.
        HttpClientFactory.removeSession();

        // 通知服务器，client已经Logout
        BaseServiceFactory.getSynchService(mContext).basic(new DefaultDataCallbackHandler<Void, Void, MBasicTransInfo>() {
            @Override
            public void onSuccess(MBasicTransInfo result) {
                super.onSuccess(result);
            }

            // Errors from the logout notification are swallowed; logout has already finished
            // locally by this point.
            @Override
            public void onError(AppException e) {
            }

        });



        /*************** 注销时断开融云消息服务器链接 *************/
        if (Configuration.isSupport(mContext, R.string.im_switch)) {
            // Runs only when the im_switch resource enables IM support.
            ConnectRongUtils.disconectRong(mContext);
        }
    }

    /**
     * 首页主体背景设置
     * 
     * @param rootView
     */
    public static void setPortalBg(final View rootView) {
        // 背景图片
        String imgID = ThemeEngine.getInstance().getProperties("backgroundImage");
        // The key is spelled "backgroudStyle" here; the lookup depends on that exact property
        // name.
        String bgStyle = ThemeEngine.getInstance().getProperties("backgroudStyle");

        // An empty or missing style falls back to the image path, the same as style "1".
        if (StringUtil.isNotEmpty(bgStyle)) {
            // Only the exact string "1" selects an image; any other non-empty value, for example
            // "2", uses the theme background color.
            if (bgStyle.equals("1")) {
                setBgImg(rootView, imgID);// style=1 图片
            } else {
                // Removes any earlier image background before the theme color is applied, with
                // color_edeef2 as the default when the theme has no backgroundColor.
                rootView.setBackgroundDrawable(null);
                rootView.setBackgroundColor(ThemeEngine.getInstance().getColor("backgroundColor", R.color.color_edeef2));// 其他 style 使用背景色
            }
        } else {
            // Without a style, setBgImg still falls back to the color when imgID is blank.
            setBgImg(rootView, imgID);
        }
    }

    private static void setBgImg(final View rootView, String imgID) {
        // A blank image ID skips the network and goes straight to the color fallback.
        if (StringUtil.isNotBlank(imgID)) {
            // The image is loaded asynchronously from a URL built from the cached community ID and
            // the image ID; the view keeps its current background until a callback fires.
            ImageLoader.loadImage(UrlUtil.getPictureDownloadUrl(DJCacheUtil.readCommunityID(), imgID, "1"), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // A successful load with a null bitmap leaves the background unchanged; only
                    // the failure callback applies the color.
                    if (bitmap != null) {
                        Drawable drawable = new BitmapDrawable(bitmap);
                        rootView.setBackgroundDrawable(drawable);
                    }
                }

                // On failure the view gets the same theme color fallback as a blank image ID.
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                    rootView.setBackgroundDrawable(null);
                    rootView.setBackgroundColor(ThemeEngine.getInstance().getColor("backgroundColor", R.color.color_edeef2));
                }
            });
        } else {
            rootView.setBackgroundDrawable(null);
            rootView.setBackgroundColor(ThemeEngine.getInstance().getColor("backgroundColor", R.color.color_edeef2));
        }
    }

    /**
     * Resolves a string resource named by icon in this app's package and returns its ID, falling
     * back to icon_topic_default. For example, "icon_x" with no such resource makes getIdentifier
     * return 0, so the default is returned.
     */
    public static Integer getTopicIcon(Context mContext, String icon) {
        Integer code = 0;

        try {
            // 确定显示图标
            if (StringUtil.isNotBlank(icon)) {
                // getIdentifier returns 0 rather than throwing for an unknown name, so the code ==
                // 0 check below handles that case.
                code = Integer.valueOf(mContext.getResources().getIdentifier(icon, "string", mContext.getPackageName()));
            }
        } catch (Exception e) {
            // Any exception is logged and code stays 0, so the caller still gets the default icon.
            Logger.E("djsq", "获取应用ICON出错", e);
        }
        // A blank or null icon never reaches the lookup and also ends here with the default.
        return code == 0 ? R.string.icon_topic_default : code;
    }

    /*---------------------------以下为首页跳转相关逻辑-------------------------------------*/

    /**
     * 进入指定页面
     * 
     * @param presetMenu
     * @param mContext
     */
    public static void doEnterActivity(Context mContext, PresetMenu presetMenu) {
        // Status 0 blocks the entry with a toast; a null status is treated as enabled.
        if (presetMenu.getStatus() != null && presetMenu.getStatus() == 0) {
            ToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.new_ac_content_display_no));
            return;
        }

        // Codes are compared with equalsIgnoreCase everywhere below, so "Phone" and "phone" pick
        // the same branch.
        String code = presetMenu.getCode();

        // sm.menu.allCommunity skips the visitor access check; for any other code, a false result
        // from checkPresetMenuAccessControl ends the method with no navigation here.
        if ("sm.menu.allCommunity".equalsIgnoreCase(code) || VisitorCommunityUtil.checkPresetMenuAccessControl(mContext, presetMenu)) {
            // --------------------native-------------------------
            if ("native".equalsIgnoreCase(presetMenu.getOpenType())) {
                // The native branch checks codes in order and the first match wins; unknown native
                // codes fall to the generic IntentUtil.openIntent at the end.
                if ("phone".equalsIgnoreCase(code)) {
                    IntentUtil.telToSomeOne(mContext, presetMenu.getContent());
                } else if ("sm.menu.signon".equalsIgnoreCase(code)) {
                    IntentUtil.openSignIN(mContext, presetMenu);
                } else if ("sm.menu.signon.checkout".equalsIgnoreCase(code)) {
                    // These list-style entries all hand the whole PresetMenu to
                    // IntentUtil.openIntent, which picks the target from the code; unlike the
                    // fallback, they add no "from" extra.
                    Intent data = new Intent();
                    data.putExtra("presetMenu", presetMenu);
                    IntentUtil.openIntent(mContext, data, presetMenu.getCode());
                } else if ("sm.menu.group".equalsIgnoreCase(code)) {
                    // 工作圈
                    Intent data = new Intent();
                    data.putExtra("presetMenu", presetMenu);
                    IntentUtil.openIntent(mContext, data, presetMenu.getCode());
                } else if ("contact".equalsIgnoreCase(code)) {
                    // 通讯录
                    Intent data = new Intent();
                    data.putExtra("presetMenu", presetMenu);
                    IntentUtil.openIntent(mContext, data, presetMenu.getCode());
                } else if ("sm.menu.addressbook".equalsIgnoreCase(code)) {
                    // 通讯录
                    Intent data = new Intent();
                    data.putExtra("presetMenu", presetMenu);
                    IntentUtil.openIntent(mContext, data, presetMenu.getCode());
                } else if ("header.bottomMenu.atMe".equalsIgnoreCase(code)) {
                    // 提到我的
                    Intent data = new Intent();
                    data.putExtra("presetMenu", presetMenu);
                    IntentUtil.openIntent(mContext, data, presetMenu.getCode());
                } else if ("sm.menu.allGroup".equalsIgnoreCase(code)) {
                    // 全部工作群组
                    Intent data = new Intent();
                    data.putExtra("presetMenu", presetMenu);
                    IntentUtil.openIntent(mContext, data, presetMenu.getCode());
                } else if ("sm.menu.contacts".equalsIgnoreCase(code)) {
                    // 社区架构
                    Intent data = new Intent();
                    data.putExtra("presetMenu", presetMenu);
                    IntentUtil.openIntent(mContext, data, presetMenu.getCode());
                } else if ("sm.menu.my.feeds".equalsIgnoreCase(code)) {
                    // The personal-center screens get the menu's display name as "show_title" and
                    // receive no PresetMenu.
                    Intent myfeedIntent = new Intent(mContext, MyFeedActivity.class);
                    myfeedIntent.putExtra("show_title", presetMenu.getmName());
                    mContext.startActivity(myfeedIntent);

                } else if ("sm.menu.my.feed.send.queue".equalsIgnoreCase(code)) {

                    Intent sendingIntent = new Intent(mContext, SendingActivity.class);
                    sendingIntent.putExtra("show_title", presetMenu.getmName());
                    mContext.startActivity(sendingIntent);
                } else if ("sm.menu.my.feed.favorites".equalsIgnoreCase(code)) {
                    Intent favIntent = new Intent(mContext, PersonFavActivity.class);
                    favIntent.putExtra("show_title", presetMenu.getmName());
                    mContext.startActivity(favIntent);
                } else if ("sm.menu.invitation".equalsIgnoreCase(code)) {
                    Intent inviteIntent = new Intent(mContext, InviteActivity.class);
                    inviteIntent.putExtra("show_title", presetMenu.getmName());
                    mContext.startActivity(inviteIntent);
                } else if ("sm.menu.personal.info".equalsIgnoreCase(code)) {
                    Intent personIntent = new Intent(mContext, PersonDetailActivity.class);
                    // mCategory 5 with the cached person ID opens the current user's own detail
                    // page.
                    personIntent.putExtra("mCategory", 5);
                    personIntent.putExtra("personID", DJCacheUtil.readPersonID());
                    mContext.startActivity(personIntent);
                } else if ("sm.menu.customMainPage".equalsIgnoreCase(code)) {//业务信息
                    // Custom main page needs non-empty content; otherwise the user sees the
                    // no_customer_exist toast and nothing opens.
                    if (StringUtil.isNotEmpty(presetMenu.getContent())) {
                        Intent data = new Intent();
                        data.putExtra("presetMenu", presetMenu);
                        data.putExtra("from", "portal");
                        IntentUtil.openIntent(mContext, data, presetMenu.getCode());
                    } else {
                        DJToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.no_customer_exist));
                    }
                } else if ("customer.menu.service".equalsIgnoreCase(code)) {
                    Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
                            .appendPath("conversation").appendPath(Conversation.ConversationType.CUSTOMER_SERVICE.getName().toLowerCase())
                            .appendQueryParameter("targetId", ConnectRongUtils.getCustomerServiceID()).appendQueryParameter("title", "").build();
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.putExtra("customServiceInfo", Conversation.ConversationType.CUSTOMER_SERVICE);
                    mContext.startActivity(intent);
                } else if ("sm.menu.allCommunity".equalsIgnoreCase(code)) {
                    // Reached only with openType native; the earlier access check always lets this
                    // code through.
                    addAllCommunity(mContext);
                } else {
                    // Fallback for native codes not listed above: the PresetMenu plus from=portal
                    // go to IntentUtil.openIntent.
                    Intent data = new Intent();
                    data.putExtra("presetMenu", presetMenu);
                    data.putExtra("from", "portal");
                    IntentUtil.openIntent(mContext, data, presetMenu.getCode());
                }
            } else if ("webview".equalsIgnoreCase(presetMenu.getOpenType())) {

                // 内嵌广告
                if ("web".equalsIgnoreCase(code) || "serviceForm".equalsIgnoreCase(code) || "sm.menu.inquiryApp".equalsIgnoreCase(code)
                        || "Portal".equalsIgnoreCase(code)) {

                    /** 个人中心 推送信息 */
                    if (presetMenu.getContent() != null && presetMenu.getContent().contains("staff.portal.example/myPushMessage")) {
                        // A content URL containing the push-message page marker opens
                        // MyFeedActivity with type "13" instead of a web page; this check runs
                        // before the Portal test, so it wins for any of the four codes.
                        Intent blogInent = new Intent(mContext, MyFeedActivity.class);
                        blogInent.putExtra("type", "13");
                        mContext.startActivity(blogInent);
                        return;
                    } else if ("Portal".equalsIgnoreCase(code) || (presetMenu.getContent() != null && (presetMenu.getContent().contains("/m/p.action")
                            || presetMenu.getContent().contains("/m/site.action") || presetMenu.getContent().contains("/m/c.action")))) {
                        // 功能广场 或 m/p.action 不用判断code由webview处理
                        Intent webProtalIntent = new Intent(mContext, WebActivity.class);
                        // Code "Portal", or content containing /m/p.action, /m/site.action or
                        // /m/c.action, opens WebActivity with category 10 whatever the code; for
                        // example a "web" entry whose content has /m/site.action takes this path.
                        int category = 10;
                        webProtalIntent.putExtra("category", category);

                        webProtalIntent.putExtra("web_url", presetMenu.getContent());
                        webProtalIntent.putExtra("title", presetMenu.getmName());
                        webProtalIntent.putExtra("tagName", presetMenu.getmName());
                        webProtalIntent.putExtra("sourceID", presetMenu.getmID());
                        webProtalIntent.putExtra("sourceType", "10");
                        mContext.startActivity(webProtalIntent);
                        return;
                        // 智能表单
                    } else if ("serviceForm".equalsIgnoreCase(code) || "sm.menu.inquiryApp".equalsIgnoreCase(code)) {
                        // serviceForm and sm.menu.inquiryApp use category 15 and ignore the
                        // content-based choice below.
                        Intent webIntent = new Intent(mContext, WebActivity.class);
                        webIntent.putExtra("category", 15);
                        webIntent.putExtra("web_url", presetMenu.getContent());
                        webIntent.putExtra("title", presetMenu.getmName());
                        webIntent.putExtra("tagName", presetMenu.getmName());
                        webIntent.putExtra("sourceID", presetMenu.getmID());
                        webIntent.putExtra("sourceType", "10");
                        mContext.startActivity(webIntent);
                    } else {

                        // other web广告
                        Intent webIntent = new Intent(mContext, WebActivity.class);
                        // Default category 10, changed by the content URL: if it contains the
                        // configured form-show URL the category becomes 12, otherwise if it
                        // contains the step_url_main string it becomes 21. A URL containing both
                        // gets 12 because the form check runs first.
                        int category = 10;

                        String content = presetMenu.getContent();
                        if (content != null) {
                            if (content.indexOf(Configuration.getFormShowUrl(mContext)) != -1) {
                                category = 12;
                            } else if (content.indexOf(mContext.getString(R.string.step_url_main)) != -1) {
                                category = 21;
                            }
                        }

                        webIntent.putExtra("category", category);

                        webIntent.putExtra("web_url", content);
                        webIntent.putExtra("title", presetMenu.getmName());
                        webIntent.putExtra("tagName", presetMenu.getmName());
                        webIntent.putExtra("sourceID", presetMenu.getmID());
                        webIntent.putExtra("sourceType", "10");
                        mContext.startActivity(webIntent);
                    }
                } else if ("statistical_analysis".equalsIgnoreCase(code)) {
                    // Statistical analysis always uses category 10 and is not checked against the
                    // content URL.
                    Intent webIntent = new Intent(mContext, WebActivity.class);
                    int category = 10;
                    webIntent.putExtra("category", category);
                    webIntent.putExtra("web_url", presetMenu.getContent());
                    webIntent.putExtra("title", presetMenu.getmName());
                    webIntent.putExtra("tagName", presetMenu.getmName());
                    webIntent.putExtra("sourceID", presetMenu.getmID());
                    webIntent.putExtra("sourceType", "10");
                    mContext.startActivity(webIntent);
                } else if ("store.menu.shoppingcart".equalsIgnoreCase(code) || "store.menu.cource".equalsIgnoreCase(code)
                        || "store.menu.courcelist".equalsIgnoreCase(code) || "store.menu.crossshopcourcelist".equalsIgnoreCase(code)
                        || "store.menu.myCource".equalsIgnoreCase(code) || "store.menu.becomeMember".equalsIgnoreCase(code)
                        || "store.menu.myScore".equalsIgnoreCase(code)) {// 商店
                    // Store pages in this list all open WebActivity with category 21.
                    Intent payIntent = new Intent(mContext, WebActivity.class);
                    payIntent.putExtra("category", 21);
                    String url = presetMenu.getContent();
                    payIntent.putExtra("web_url", url);
                    payIntent.putExtra("title", presetMenu.getmName());
                    payIntent.putExtra("tagName", presetMenu.getmName());
                    payIntent.putExtra("sourceID", presetMenu.getmID());
                    payIntent.putExtra("sourceType", "10");
                    mContext.startActivity(payIntent);
                } else if ("store.menu.shopping".equalsIgnoreCase(code) || "store.menu.crossshopcommoditylist".equalsIgnoreCase(code)
                        || "store.menu.jishispaceedit".equalsIgnoreCase(code) || "store.menu.score".equalsIgnoreCase(code)
                        || "store.menu.scoreOrderdeal".equalsIgnoreCase(code) || "sm.menu.charge".equalsIgnoreCase(code)) {// 商店 --带有右上按钮
                    // This second store list is handled the same way, with category 21 and the
                    // same extras.
                    Intent payIntent = new Intent(mContext, WebActivity.class);
                    payIntent.putExtra("category", 21);
                    String url = presetMenu.getContent();

                    payIntent.putExtra("web_url", url);
                    payIntent.putExtra("title", presetMenu.getmName());
                    payIntent.putExtra("tagName", presetMenu.getmName());
                    payIntent.putExtra("sourceID", presetMenu.getmID());
                    payIntent.putExtra("sourceType", "10");
                    mContext.startActivity(payIntent);
                } else if ("store.menu.orderdeal".equalsIgnoreCase(code) || "worksshow.menu.myWorks".equalsIgnoreCase(code)
                        || "worksshow.menu.worksShow".equalsIgnoreCase(code)) {// 商店订单 和我的作品
                    Intent payIntent = new Intent(mContext, WebActivity.class);
                    // worksshow.menu.worksShow gets no category extra, so WebActivity sees
                    // whatever it reads for a missing category; the other two codes get 21.
                    if (!"worksshow.menu.worksShow".equalsIgnoreCase(code)) {// 作品秀特殊 不要导航
                        payIntent.putExtra("category", 21);
                    }
                    String url = presetMenu.getContent();

                    payIntent.putExtra("web_url", url);
                    payIntent.putExtra("title", presetMenu.getmName());
                    payIntent.putExtra("tagName", presetMenu.getmName());
                    payIntent.putExtra("sourceID", presetMenu.getmID());
                    payIntent.putExtra("sourceType", "10");
                    mContext.startActivity(payIntent);
                } else if ("common_iconLeft26_serviceForm".equalsIgnoreCase(code) || "sm.menu.my.inquiry".equalsIgnoreCase(code)
                        || "sm.menu.my.orderdeal".equalsIgnoreCase(code) || "store.menu.shoplist".equalsIgnoreCase(code)) {
                    // webview
                    // 问询订单-加载后右上角按钮
                    Intent webIntent = new Intent(mContext, WebActivity.class);
                    // sm.menu.my.inquiry and store.menu.shoplist keep 15, while
                    // sm.menu.my.orderdeal and common_iconLeft26_serviceForm switch to 21.
                    int category = 15;

                    if ("sm.menu.my.orderdeal".equalsIgnoreCase(code) || "common_iconLeft26_serviceForm".equalsIgnoreCase(code)) {
                        category = 21;
                    }

                    webIntent.putExtra("category", category);

                    webIntent.putExtra("web_url", presetMenu.getContent());
                    webIntent.putExtra("title", presetMenu.getmName());
                    webIntent.putExtra("tagName", presetMenu.getmName());
                    webIntent.putExtra("sourceID", presetMenu.getmID());
                    webIntent.putExtra("sourceType", "10");
                    mContext.startActivity(webIntent);
                } else if ("sm.menu.invitation".equalsIgnoreCase(code)) {
                    // webview
                    Intent payIntent = new Intent(mContext, WebActivity.class);
                    // With openType webview, sm.menu.invitation opens a web page with category 23;
                    // with openType native it opens InviteActivity.
                    payIntent.putExtra("category", 23);
                    String url = presetMenu.getContent();

                    payIntent.putExtra("web_url", url);
                    payIntent.putExtra("title", presetMenu.getmName());
                    payIntent.putExtra("tagName", presetMenu.getmName());
                    payIntent.putExtra("sourceID", presetMenu.getmID());
                    payIntent.putExtra("sourceType", "10");
                    mContext.startActivity(payIntent);
                } else {
                    // 正常html
                    Intent webIntent = new Intent(mContext, WebActivity.class);
                    int category = 10;

                    // Any other webview code gets the same 10/12/21 choice from the content URL as
                    // the "other web" branch above.
                    String content = presetMenu.getContent();
                    if (content != null) {
                        if (content.indexOf(Configuration.getFormShowUrl(mContext)) != -1) {
                            category = 12;
                        } else if (content.indexOf(mContext.getString(R.string.step_url_main)) != -1) {
                            category = 21;
                        }
                    }

                    webIntent.putExtra("category", category);

                    webIntent.putExtra("web_url", content);
                    webIntent.putExtra("title", presetMenu.getmName());
                    webIntent.putExtra("tagName", presetMenu.getmName());
                    webIntent.putExtra("sourceID", presetMenu.getmID());
                    webIntent.putExtra("sourceType", "10");
                    mContext.startActivity(webIntent);
                }

            } else if ("pending".equalsIgnoreCase(presetMenu.getOpenType())) {
                // pending and any unrecognised open type go the same way: PresetMenu plus
                // from=portal to IntentUtil.openIntent.
                Intent data = new Intent();
                data.putExtra("presetMenu", presetMenu);
                data.putExtra("from", "portal");
                IntentUtil.openIntent(mContext, data, presetMenu.getCode());
            } else {
                Intent data = new Intent();
                data.putExtra("presetMenu", presetMenu);
                data.putExtra("from", "portal");
                IntentUtil.openIntent(mContext, data, presetMenu.getCode());
            }
        }
    }

    /** 跳转到全部社区 */
    private static void addAllCommunity(Context mContext) {

        Intent intent = new Intent();
        // 跳转至分类页面
        intent.setClass(mContext, CommunityCategoryActivity.class);
        // noLogin=5 marks that the category screen was opened from the all-communities menu rather
        // than after a logout.
        intent.putExtra("noLogin", 5);
        mContext.startActivity(intent);
    }

    /**
     * 根据二维码信息跳转界面
     * 
     * @param mContext
     * @param action
     */
    public static void doEnterActivityByAction(Activity mContext, MAction action) {
        // Dispatches on the scanned action's code; content is a JSON object of string values
        // parsed into a map, and each branch reads only the keys it needs.
        if ("action.uc.join.community".equalsIgnoreCase(action.getCode())) {
            // 加入社区
            String content = action.getContent();
            // {"gID":"...","cID":"..."}
            Map<String, String> paramMap = (Map<String, String>) JSONUtil.parseJSON(content, new TypeToken<Map<String, String>>() {
            }.getType());

            // A missing cID key gives null, which is put into the extra as it is.
            String joinCommunityID = paramMap.get("cID");

            Intent mIntent = new Intent(mContext, QrcodeResultActivity.class);
            mIntent.putExtra("joinCommunityID", joinCommunityID);
            mIntent.putExtra("action", action);
            mContext.startActivity(mIntent);
        } else if ("action.uc.join.group".equalsIgnoreCase(action.getCode())) {
            // 加入群组
            String content = action.getContent();
            // {"gID":"...","cID":"..."}
            Map<String, String> paramMap = (Map<String, String>) JSONUtil.parseJSON(content, new TypeToken<Map<String, String>>() {
            }.getType());

            // The join-group branch passes both cID and gID, plus the action itself, to
            // QrcodeResultActivity.
            String joinCommunityID = paramMap.get("cID");
            String joinGroupID = paramMap.get("gID");

            Intent mIntent = new Intent(mContext, QrcodeResultActivity.class);
            mIntent.putExtra("joinCommunityID", joinCommunityID);
            mIntent.putExtra("joinGroupID", joinGroupID);
            mIntent.putExtra("action", action);
            // Unlike the join-community branch, this one starts the result screen with
            // startActivityForResult and request code 0, so mContext gets onActivityResult when it
            // closes.
            mContext.startActivityForResult(mIntent, 0);
        } else if ("action.uc.login.by.password".equalsIgnoreCase(action.getCode())) {
            // The login QR returns its username and password to the activity that started mContext
            // instead of opening a new screen.
            String content = action.getContent();
            Map<String, String> paramMap = (Map<String, String>) JSONUtil.parseJSON(content, new TypeToken<Map<String, String>>() {
            }.getType());

            Intent data = new Intent();
            data.putExtra("username", paramMap.get("username"));
            data.putExtra("password", paramMap.get("password"));
            // Result code 2002 with the credential extras is sent back, and finish() closes the
            // scanning activity so the caller receives them.
            mContext.setResult(2002, data);
            mContext.finish();
        } else {
            // Any other action code only shows a toast.
            ToastUtil.showMessage(mContext, "不支持的二维码");
        }
    }

    /**
     * Joins the signed decimal value of each byte with no separator; for example {10, -1} becomes
     * "10-1".
     */
    public static String ByteArrayToString(byte[] ba) {
        String hash = "";
        StringBuilder hex = new StringBuilder(hash);
        for (byte element : ba) {
            hex.append(String.valueOf(element));
        }
        return hex.toString();
    }

    /**
     * Writes two lowercase hex digits per byte; for example {10, -1} gives "0a" and "ff", so
     * "0aff".
     */
    public static final String bytesToHexString(byte[] bArray) {
        StringBuffer sb = new StringBuffer(bArray.length);
        String sTemp;
        for (int i = 0; i < bArray.length; i++) {
            // Masking with 0xFF turns a negative byte into 0–255 before conversion, so -1 becomes
            // 255 and then "ff" rather than a sign-extended value.
            sTemp = Integer.toHexString(0xFF & bArray[i]);
            // Values below 16 give a single digit, so a leading '0' keeps every byte at two
            // characters.
            if (sTemp.length() < 2)
                sb.append(0);
            sb.append(sTemp.toLowerCase());
        }
        return sb.toString();
    }

    /**
     * Reverses bytesToHexString; the input must use lowercase hex digits, and with an odd length
     * the last character is dropped because len is length / 2.
     */
    public static byte[] hexStringToByte(String hex) {
        int len = (hex.length() / 2);
        byte[] result = new byte[len];
        char[] achar = hex.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            // The high digit is shifted into the upper four bits and OR'd with the low digit; for
            // "ff", 15 << 4 | 15 = 255, which is stored as byte -1.
            result[i] = (byte) (toByte(achar[pos]) << 4 | toByte(achar[pos + 1]));
        }
        return result;
    }

    private static byte toByte(char c) {
        // A digit's value is its position in the lowercase digit string, so '0'–'9' map to 0–9 and
        // 'a'–'f' to 10–15; any other character, uppercase included, gives -1 from indexOf.
        byte b = (byte) "0123456789abcdef".indexOf(c);
        return b;
    }
}
