/*
 * Hosts a portal page in a pull-to-refresh WebView and bridges the page's calls on the "dj"
 * JavaScript interface to native portal, topic, group, feed and comment services. findView wires
 * the views and calls settingWebView, which configures the WebView and installs an anonymous
 * DJJavascriptImplOriginal. Its overrides load data, from cache or network depending on each
 * request's cache flag, and answer by sending a JSReturnParam with what 9 to the handler, which
 * loads it into the WebView. webFeedList keeps the feeds handed to the page so that detail and
 * comment requests can reuse them. Receivers registered along the way are unregistered in
 * onDestroy.
 */
package com.cydetia.view.app.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.activity.BaseActivity;
import com.cydetia.mobile.android.framework.component.onActivityForResult.OnActivityForResultUtils;
import com.cydetia.mobile.android.framework.component.onActivityForResult.SimpleOnActivityForResultCallback;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.framework.service.LocationService;
import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.mobile.esn.model.command.MAction;
import com.cydetia.mobile.esn.model.command.MCommand;
import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedRichText;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.portal.MHomeUnReadObject;
import com.cydetia.view.app.model.MPortalGroup;
import com.cydetia.view.app.model.MPortalProduct;
import com.cydetia.view.app.model.PortalFeed;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.app.provider.PortalAllGroupProvider;
import com.cydetia.view.app.service.PortalService;
import com.cydetia.view.app.view.NotifyErrorView;
import com.cydetia.view.app.view.NotifyProgressView;
import com.cydetia.view.app.widget.PullToRefreshLayout;
import com.cydetia.view.app.widget.PullableWebView;
import com.cydetia.view.contact.ui.CommunityCategoryActivity;
import com.cydetia.view.contact.ui.GroupActivity;
import com.cydetia.view.contact.ui.GroupSearchActivity;
import com.cydetia.view.contact.ui.MCommunityActivity;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.ui.CommentActivity;
import com.cydetia.view.feed.ui.DetailActivity;
import com.cydetia.view.feed.view.BaseFeedOnClickListener;
import com.cydetia.view.im.util.NormalUtils;
import com.cydetia.view.login.ui.LoginActivity;
import com.cydetia.view.main.base.BaseFragment;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.main.util.VisitorCommunityUtil;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.component.qrcode.listener.IProcessScanListener;
import com.cydetia.view.other.component.qrcode.ui.QrcodeScanActivity;
import com.cydetia.view.other.component.webview.manager.def.DJJavascriptImplOriginal;
import com.cydetia.view.other.component.webview.model.WebViewUserAgent;
import com.cydetia.view.other.component.webview.model.js.JSAddCommentParam;
import com.cydetia.view.other.component.webview.model.js.JSCreateFeedParam;
import com.cydetia.view.other.component.webview.model.js.JSFeedParam;
import com.cydetia.view.other.component.webview.model.js.JSGroupParam;
import com.cydetia.view.other.component.webview.model.js.JSPicDownloadParam;
import com.cydetia.view.other.component.webview.model.js.JSPortalAllGroupParam;
import com.cydetia.view.other.component.webview.model.js.JSPortalFeedParam;
import com.cydetia.view.other.component.webview.model.js.JSPortalGroupParam;
import com.cydetia.view.other.component.webview.model.js.JSPortalProductParam;
import com.cydetia.view.other.component.webview.model.js.JSPortalTopicParam;
import com.cydetia.view.other.component.webview.model.js.JSProductParam;
import com.cydetia.view.other.component.webview.model.js.JSRequestJoinParam;
import com.cydetia.view.other.component.webview.model.js.JSReturnParam;
import com.cydetia.view.other.component.webview.model.js.JSShowPortalDetailParam;
import com.cydetia.view.other.component.webview.model.js.JSShowPortalErrorParam;
import com.cydetia.view.other.component.webview.model.js.JSShowPortalListParam;
import com.cydetia.view.other.component.webview.model.js.JSTabFeedParam;
import com.cydetia.view.other.component.webview.model.js.JSTopicParam;
import com.cydetia.view.other.component.webview.model.js.PromptParam;
import com.cydetia.view.other.component.webview.ui.WebActivity;
import com.cydetia.view.other.component.webview.util.DefaultWebChromeClient;
import com.cydetia.view.other.component.webview.util.DefaultWebViewClient;
import com.cydetia.view.other.context.GlobalApplication;
import com.cydetia.view.other.db.NotificationDao;
import com.cydetia.view.other.util.DJToastUtil;
import com.cydetia.view.other.util.ImageUtil;
import com.cydetia.view.other.util.IntentUtil;
import com.cydetia.view.other.util.ObjUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 展示社区应用的 Fragment
 */
public class AppBaseFragment extends BaseFragment implements IProcessScanListener {

    public static int RESPONSE_CODE_READ_CACHE = 1;// 读取缓存

    public static int RESPONSE_CODE_NEED_UPDATE = 2;// 需要更新

    public static int RESPONSE_CODE_IS_NEW = 3;// 是最新数据

    public static int RESPONSE_CODE_FAILED = 4;// 请求失败

    public static int RESPONSE_CODE_TO_MEMBER = 110;// 跳转至完全用户

    public static int RESPONSE_CODE_TO_VISITOR = 101;// 跳转至访客

    /**
     * Message code the handler answers by hiding notifyProgressView. It is protected so subclasses
     * can send it; its value must stay distinct from 9 and SHOW_ERROR because the handler switches
     * on msg.what.
     */
    protected static final int PROCESS_GONE = 10;

    /**
     * Message code for the handler's error state: notifyView and notifyErrorView become visible
     * and the progress view is hidden. showPortalErrorIn sends it with a 1000 ms delay.
     */
    private static final int SHOW_ERROR = 1;

    /**
     * WebView that renders the portal page. Every JS reply is delivered to it through loadUrl in
     * the handler, and showPromptIn toggles whether it can be pulled to refresh.
     */
    protected PullableWebView appView;

    /**
     * Overlay holding the progress and error views. onPageFinished hides it once a page loads, and
     * SHOW_ERROR makes it visible again.
     */
    protected View notifyView;

    protected NotifyProgressView notifyProgressView;

    protected NotifyErrorView notifyErrorView;

    /**
     * Created and registered in setListener, and unregistered in onDestroy. It is set to null
     * afterwards so a second onDestroy cannot unregister it twice.
     */
    private MessageReceiver messageReceiver;

    protected RelativeLayout rl_app_bg;

    protected RelativeLayout topbarView;

    /**
     * Red-dot view whose visibility setNotificationUnRead sets from the summed unread notification
     * counts of other communities.
     */
    protected View button_menu, notification_unread, scan;

    protected View ll_search;

    protected TextView community_name2;

    protected ImageView iv_title;

    /**
     * 替换为切换组织图标
     */
    private TextView icon_switch;

    protected TextView tv_qrcode;

    /**
     * Read from DJCacheUtil once, in initData. Some JS handlers use these cached copies while
     * others call DJCacheUtil.readCommunityID() at request time, so the two can differ if the
     * cached community changes while this fragment lives.
     */
    protected String mCommunityID, mCommunityName, mUserID;

    /**
     * Obtained in initData. Most JS data requests go through it, so initData has to run before the
     * page can send any request.
     */
    protected PortalService portalService;

    /**
     * Preset menu stored by the last successful requestPortalFeedIn lookup. showFeedDetailIn
     * passes it to DetailActivity, so it stays null until such a lookup has returned a non-null
     * menu.
     */
    private PresetMenu mPresetMenu;

    /**
     * 下拉刷新容器
     */
    protected PullToRefreshLayout pullToRefreshLayout;

    @Override
    protected int getContentView() {
        return R.layout.fragment_app;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The community name is read under the plain key "communityName". The ID and person ID
        // come from dedicated readers.
        mCommunityID = DJCacheUtil.readCommunityID();
        mCommunityName = DJCacheUtil.read("communityName");
        mUserID = DJCacheUtil.readPersonID();
        // The service is created with mContext, so the base class must have set mContext before
        // initData runs.
        portalService = ServiceFactory.getPortalService(mContext);
    }

    @Override
    protected void findView() {

        // Looks up every view this fragment uses. settingWebView is called in the middle of this
        // method, so appView must already be assigned when it runs.
        rl_app_bg = (RelativeLayout) findViewById(R.id.rl_app_bg);

        topbarView = (RelativeLayout) findViewById(R.id.topbarView);

        iv_title = (ImageView) findViewById(R.id.iv_title);

        button_menu = findViewById(R.id.button_menu);

        icon_switch = (TextView) findViewById(R.id.icon_switch);

        // The switch icon text is assigned in up to three steps: the custom string, then the
        // go-back icon in any experience state, then the company-specific icon. The last matching
        // assignment wins.
        if (StringUtil.isNotEmpty(mContext.getResources().getString(R.string.icon_custom_switch))) {

            icon_switch.setText(mContext.getResources().getString(R.string.icon_custom_switch));
        }

        scan = findViewById(R.id.scan);
        ll_search = findViewById(R.id.ll_search);
        // Hiding the search bar does not remove its click listener; setListener still attaches it.
        if (!Configuration.isSupport(mContext, R.string.canshowsearch_switch)) {
            ll_search.setVisibility(View.GONE);
        }

        // 根据配置区分App真实环境和体验环境
        if (Configuration.ExpState.ExpStateNo != Configuration.getMISEXP(mContext)) {

            // Applies to every experience state other than ExpStateNo, including ExpStateFormal.
            icon_switch.setText(R.string.icon_goback);
        }
        // 根据配置判断切换组织是否展示
        if (!Configuration.isCanShowSwitchCommunity(mContext)) {

            // INVISIBLE keeps the button's layout space, unlike GONE. setListener repeats the same
            // configuration check and leaves the button without a click listener.
            button_menu.setVisibility(View.INVISIBLE);
        }

        // Compares the company_key string resource with a fixed key. The same comparison in
        // onClickEvent makes the menu button open a category list page instead of the community
        // switcher.
        if (getString(R.string.company_key).equals("6816471952741844684")) {
            icon_switch.setText(R.string.icon_fenxiangliebiao);
        }

        /* 未读信息数 START */
        notification_unread = findViewById(R.id.unread_message);
        /* 未读信息数 END */

        appView = (PullableWebView) findViewById(R.id.appView);
        // Must follow the appView lookup. The callbacks installed here also touch notifyView,
        // which is assigned below; that works because the callbacks run only after findView has
        // finished.
        settingWebView();

        community_name2 = (TextView) findViewById(R.id.community_name2);


        // notifyView
        notifyView = findViewById(R.id.notifyView);
        notifyProgressView = (NotifyProgressView) findViewById(R.id.notifyProgressView);
        notifyErrorView = (NotifyErrorView) findViewById(R.id.notifyErrorView);


        // 下拉刷新容器
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);

    }

    @Override
    protected void addCutomeViews() {
        // Adds the progress view as a custom view before the base class adds its own.
        addCustomViews(notifyProgressView);
        super.addCutomeViews();
    }

    @Override
    protected void refreshTheme() {
        super.refreshTheme();
    }

    @Override
    protected void setListener() {
        // The search click listener is attached even when the search bar was hidden in findView.
        ll_search.setOnClickListener(this);
        // Uses the same check as findView, so an invisible menu button also gets no click
        // handling.
        if (Configuration.isCanShowSwitchCommunity(mContext)) {

            button_menu.setOnClickListener(this);
        }

        // 注册接收的广播
        messageReceiver = new MessageReceiver();
        // The receiver listens for the "notification" and "topic" actions. onPageFinished itself
        // broadcasts "topic", so every finished page load comes back here and triggers an
        // unread-count fetch.
        IntentFilter filter = new IntentFilter();
        filter.addAction("notification");
        filter.addAction("topic");
        mContext.registerReceiver(messageReceiver, filter);
        scan.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View view) {
        // Dispatches clicks by view ID to the menu, scan and search actions.
        switch (view.getId()) {
            case R.id.button_menu:

                // The first branch matches the same fixed company key as findView. The second
                // sends a different key without a token to login as a visitor. Otherwise the
                // token, the cached "hasCommunity" flag and the experience state decide where to
                // go.
                if (getString(R.string.company_key).equals("6816471952741844684")) {

                    // Query parameters are appended right after the returned URL, so it must
                    // already end with "?" or "&" for accessToken and companyID to be parsed.
                    String url = Configuration.getCategoryListUrl(mContext);
                    Intent intent = new Intent(mContext, WebActivity.class);
                    // Category 21 is the same value showPortalDetailIn uses for non-works-show
                    // detail pages.
                    intent.putExtra("category", 21);
                    intent.putExtra("web_url", url + "accessToken="
                            + DJCacheUtil.readToken() + "&companyID=" + DJCacheUtil.readCommunityID());
                    startActivity(intent);

                } else if (getString(R.string.company_key).equals("2171695608891655797")
                        && DJCacheUtil.readToken() == null) {

                    // Opens login as a visitor ("visited" true) for the current cached community.
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("communityID", DJCacheUtil.readCommunityID());
                    intent.putExtra("communityName",
                            DJCacheUtil.read("communityName"));
                    intent.putExtra("visited", true);
                    startActivity(intent);
                } else {

                    // An empty token sends the user to the community category screen with noLogin
                    // 2.
                    if (StringUtil.isEmpty(DJCacheUtil.readToken())) { // 初次启动时如果 token无效
                        Intent cintent = new Intent(mContext, CommunityCategoryActivity.class);
                        // 判断不同客户地址，信息交互
                        cintent.putExtra("noLogin", 2);
                        startActivity(cintent);

                    } else {
                        // A valid token without a cached community in normal mode opens the
                        // category screen with noLogin 3. The return ends onClickEvent at once, so
                        // no later branch runs.
                        if (!DJCacheUtil.readBoolean(mContext, "hasCommunity", false)) { // cache判断是否有社区
                            // 初次启动时如果 token有效
                            if (Configuration.ExpState.ExpStateNo == Configuration.getMISEXP(mContext)) {

                                Intent cintent = new Intent(mContext, CommunityCategoryActivity.class);

                                // 判断不同客户地址，信息交互
                                cintent.putExtra("noLogin", 3);
                                startActivity(cintent);
                                return;
                            }
                        }
                        if (Configuration.ExpState.ExpStateNo != Configuration.getMISEXP(mContext)) {

                            // In ExpStateFormal the experienced cache is cleared and the state is
                            // reset to ExpStateNo. The app then returns to the main activity, and
                            // the community picker and template list 16 are opened. Any other
                            // experience state opens template list 17 only.
                            if (Configuration.ExpState.ExpStateFormal == Configuration.getMISEXP(mContext)) {

                                DJCacheUtil.clear(DJCacheUtil.ClearType.ClearTypeExperienced);
                                Configuration.setMISEXP(mContext, Configuration.ExpState.ExpStateNo);
                                // exit to mainActivity
                                mApplication.exitToMainActivity(mContext);

                                Intent cintent = new Intent(mContext, MCommunityActivity.class);
                                startActivityForResult(cintent, 0);
                                IntentUtil.openTemplateList(mContext, 16);
                            } else {

                                IntentUtil.openTemplateList(mContext, 17);
                            }
                            // This break leaves the whole switch, so the slide-up transition in
                            // the normal-mode branch is not applied in experience mode.
                            break;

                        } else {

                            // Normal mode with a community: opens the community picker for a
                            // result with request code 0 and plays the slide-up animation.
                            Intent cintent = new Intent(mContext, MCommunityActivity.class);
                            startActivityForResult(cintent, 0);

                            mActivity.overridePendingTransition(R.anim.push_up_in, R.anim.hold);
                        }
                    }
                }

                break;
            case R.id.scan:

                // 跳转扫一扫
                if (Configuration.ExpState.ExpStateNo != Configuration.getMISEXP(mContext)) {
                    DJToastUtil.showHintToast(mContext, mContext.getResources().getString(R.string.prompt_nologin));
                } else {
                    Intent intent = new Intent(mContext, QrcodeScanActivity.class);

                    startActivityForResult(intent, 0);
                    // Registers this fragment on the application as the scan listener, so
                    // processScanResult is called for the scanned command.
                    mApplication.setScanListener(this);

                    mActivity.overridePendingTransition(R.anim.push_up_in,
                            R.anim.hold);
                }
                break;
            case R.id.ll_search:
                // Opens the global search screen.
                IntentUtil.openIntent(mContext, GlobalSearchActivity.class);
                break;

            default:
                break;
        }
    }

    @Override
    protected void processLogic() {
        // Runs the unread count only when a community ID was cached; setNotificationUnRead calls
        // communityID.equals and so needs a non-null ID.
        if (StringUtil.isNotEmpty(mCommunityID)) {
            setNotificationUnRead(mCommunityID);
        }
    }

    /**
     * Adds up the unread notification counts of every community except the current one and the key
     * "20000", then shows the dot when the sum is positive. Example: counts {"A": 3, "B": null,
     * "cur": 5, "20000": 2} with communityID "cur" give 3, so the dot is shown. Outside ExpStateNo
     * nothing is changed and the dot keeps its previous visibility.
     */
    public void setNotificationUnRead(String communityID) {

        if (Configuration.ExpState.ExpStateNo == Configuration.getMISEXP(mContext)) {
            NotificationDao notificationDao = new NotificationDao(mContext);
            HashMap<String, Integer> map = notificationDao.findAllNotificationUnreadByUid(mUserID);

            int notificationCount = 0;
            if (map != null) {
                Iterator<Map.Entry<String, Integer>> it = map.entrySet().iterator();
                Map.Entry<String, Integer> mapEntry = null;
                while (it.hasNext()) {
                    mapEntry = it.next();

                    // Skips empty keys, the current community and "20000". Null counts are skipped
                    // by the next check instead of being unboxed.
                    if (!StringUtil.isEmpty(mapEntry.getKey())
                            && !communityID.equals(mapEntry.getKey()) && !"20000".equals(mapEntry.getKey())) {
                        if (mapEntry.getValue() != null) {
                            notificationCount = notificationCount + mapEntry.getValue();
                        }
                    }
                }
            }
            // The null check matters when the method is called from the receiver before findView
            // has assigned the view.
            if (notification_unread != null) {
                if (notificationCount > 0) {
                    notification_unread.setVisibility(View.VISIBLE);
                } else {
                    notification_unread.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public String getPageID() {
        // Page identifier reported to the base fragment.
        return "AppHome";
    }

    // app显示web
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void settingWebView() {
        // Makes the WebView background fully transparent so whatever sits behind it in the layout
        // shows through the page.
        appView.setBackgroundColor(0x00000000);
        appView.getBackground().setAlpha(0);

        WebSettings webSettings = appView.getSettings();
        webSettings.setSupportMultipleWindows(false);
        // Pinch zoom is enabled with the built-in controls, and on API 11 and later the on-screen
        // zoom buttons are hidden through hiddenZoomControls.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            hiddenZoomControls(webSettings);
        }

        webSettings.setAllowFileAccess(true);// 设置允许访问文件数据
        // These two setters exist only from API 16, hence the version guards around them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
        }
        webSettings.setAllowContentAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        // 控制网页图片加载
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        // JavaScript is required for the "dj" bridge installed at the end of this method, and the
        // page may open windows by script.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setAllowFileAccess(true);// 设置允许访问文件数据

        // The app cache is enabled, but LOAD_NO_CACHE makes page loads fetch from the network
        // instead of the HTTP cache.
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setSaveFormData(false);
        // DOM storage is off, so page scripts have no localStorage. The database API is enabled,
        // and form data is not saved.
        webSettings.setDomStorageEnabled(false);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDatabaseEnabled(true);

        WebViewUserAgent agent = new WebViewUserAgent(mContext);
        // Appends the app's marker to the default user agent by string concatenation, which uses
        // WebViewUserAgent's string form.
        String userAgent = webSettings.getUserAgentString() + agent;

        webSettings.setUserAgentString(userAgent);

        // Extends the default client to manage the overlay, the unread broadcast and the loading
        // animation at page end and on error.
        appView.setWebViewClient(new DefaultWebViewClient(appView, null, true, null, null, mContext) {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the overlay, so a previous error view does not stay over a page that
                // loaded.
                if (notifyView.getVisibility() == View.VISIBLE) {
                    notifyView.setVisibility(View.INVISIBLE);
                }
                //新用户红点
                Intent msgIntent = new Intent();
                msgIntent.setAction("topic");
                msgIntent.putExtra("type", "topic_unread");
                // Reaches this fragment's own MessageReceiver ("topic" action, "topic_unread"
                // type). That receiver loads the home unread counts and writes them into the page
                // through web.writeNew.
                AppBaseFragment.this.mContext.sendBroadcast(msgIntent);

                // The loading animation is hidden only when the PortalTransitionAnimation switch
                // is on and the host is MainActivity; the instanceof check guards the cast.
                if (Configuration.isSupport(AppBaseFragment.this.mContext, R.string.PortalTransitionAnimation) && getActivity()
                        instanceof MainActivity) {

                    ((MainActivity) getActivity()).hideLoadingAnimation();
                }

                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hides the same animation on a load error, so it does not stay visible when the
                // page never finishes.
                if (Configuration.isSupport(AppBaseFragment.this.mContext, R.string.PortalTransitionAnimation) && getActivity()
                        instanceof MainActivity) {

                    ((MainActivity) getActivity()).hideLoadingAnimation();
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        appView.setWebChromeClient(new DefaultWebChromeClient() {
            @Override
            public void chooseFile(ValueCallback<Uri> uploadMsg, Intent i) {

            }

        });

        // Registered under the name "dj". The overrides answer through the handler, which was
        // created at field initialization and so runs on the Looper of the thread that built the
        // fragment. That is also where loadUrl and the activity starts posted below run.
        appView.addJavascriptInterface(new DJJavascriptImplOriginal(mActivity, appView) {

            @Override
            public void requestPortalTopicIn(JSPortalTopicParam portalParam) {

            }

            @Override
            public void requestPortalGroupIn(final JSPortalGroupParam portalParam) {
                // The cache flag chooses between the cached groups, limited by count, and a paged
                // network load. Both paths put the result on the request object and answer with
                // success or fail. super is called right after the asynchronous request starts,
                // before any answer.
                if (portalParam.isCache()) {
                    portalService.loadPortalGroupInCache(DJCacheUtil.readCommunityID(),
                            portalParam.getCount(), new DefaultDataCallbackHandler<Void, Void, List<MPortalGroup>>() {

                                @Override
                                public void onSuccess(List<MPortalGroup> result) {
                                    Logger.E("success", "requestPortalGroupIn");
                                    Message msg = new Message();
                                    msg.what = 9;
                                    portalParam.setData(result);
                                    // Wraps the request's callback ID and the request object, now
                                    // carrying the data, into the answer the handler loads into
                                    // the page.
                                    msg.obj = JSReturnParam.success(portalParam.getCallbackId(), portalParam);
                                    handler.sendMessage(msg);
                                    super.onSuccess(result);
                                }

                                @Override
                                public void onError(AppException e) {
                                    Message msg = new Message();
                                    msg.what = 9;
                                    msg.obj = JSReturnParam.fail(portalParam.getCallbackId(), portalParam);
                                    handler.sendMessage(msg);
                                    super.onError(e);
                                }

                            });

                } else {

                    portalService.loadPortalGroup(DJCacheUtil.readCommunityID(),
                            portalParam.getPage(), portalParam.getCount(),
                            new DefaultDataCallbackHandler<Void, Void, List<MPortalGroup>>() {
                                @Override
                                public void onSuccess(List<MPortalGroup> result) {
                                    Logger.E("success", "requestPortalGroupIn");
                                    Message msg = new Message();
                                    msg.what = 9;
                                    portalParam.setData(result);
                                    msg.obj = JSReturnParam.success(portalParam.getCallbackId(), portalParam);
                                    handler.sendMessage(msg);
                                    super.onSuccess(result);
                                }

                                @Override
                                public void onError(AppException e) {
                                    Message msg = new Message();
                                    msg.what = 9;
                                    msg.obj = JSReturnParam.fail(portalParam.getCallbackId(), portalParam);
                                    handler.sendMessage(msg);
                                    super.onError(e);
                                }

                            });
                }
                super.requestPortalGroupIn(portalParam);
            }

            @Override
            public void requestAllGroupIn(final JSPortalAllGroupParam portalParam) {

                // The data shape depends on the page number. Page 1 returns the raw MGroup list.
                // Page 0 converts each group to MPortalGroup, with the description becoming the
                // content. Any other page returns the raw list. Example: page 0 with one group
                // "g1" yields one MPortalGroup whose groupID is "g1".
                if (portalParam.isCache()) {
                    portalService.loadAllGroupInCache(DJCacheUtil.readCommunityID(),
                            portalParam.getCount(), new DefaultDataCallbackHandler<Void, Void, List<MGroup>>() {

                                @Override
                                public void onSuccess(List<MGroup> result) {

                                    Message msg = new Message();
                                    msg.what = 9;
                                    // A null cached result leaves the request's data unchanged but
                                    // still answers with success.
                                    if (result != null) {
                                        Logger.E("success", "requestAllGroupIn");
                                        if (portalParam.getPage() == 1) {
                                            portalParam.setData(result);
                                        } else if (portalParam.getPage() == 0) {
                                            List<MPortalGroup> mPortalGroupList = new ArrayList<MPortalGroup>();
                                            for (MGroup mGroup : result) {
                                                MPortalGroup mPortalGroup = new MPortalGroup();
                                                mPortalGroup.setGroupID(mGroup.getgID());
                                                mPortalGroup.setGroupName(mGroup.getgName());
                                                mPortalGroup.setGroupLogo(mGroup.getLogo());
                                                mPortalGroup.setContent(mGroup.getDesc());
                                                mPortalGroupList.add(mPortalGroup);
                                            }
                                            portalParam.setData(mPortalGroupList);
                                        } else {
                                            portalParam.setData(result);
                                        }
                                    }
                                    msg.obj = JSReturnParam.success(portalParam.getCallbackId(), portalParam);
                                    handler.sendMessage(msg);
                                    super.onSuccess(result);
                                }

                                @Override
                                public void onError(AppException e) {
                                    Message msg = new Message();
                                    msg.what = 9;
                                    msg.obj = JSReturnParam.fail(portalParam.getCallbackId(), portalParam);
                                    handler.sendMessage(msg);
                                    super.onError(e);
                                }

                            });

                } else {

                    portalService.loadAllPortalGroup(DJCacheUtil.readCommunityID(),
                            portalParam.getPage(), portalParam.getCount(),
                            new DefaultDataCallbackHandler<Void, Void, List<MGroup>>() {
                                @Override
                                public void onSuccess(List<MGroup> result) {
                                    Message msg = new Message();
                                    msg.what = 9;
                                    if (result != null) {
                                        Logger.E("success", "requestAllGroupIn");
                                        if (portalParam.getPage() == 1) {
                                            portalParam.setData(result);
                                        } else if (portalParam.getPage() == 0) {
                                            List<MPortalGroup> mPortalGroupList = new ArrayList<MPortalGroup>();
                                            for (MGroup mGroup : result) {
                                                MPortalGroup mPortalGroup = new MPortalGroup();
                                                mPortalGroup.setGroupID(mGroup.getgID());
                                                mPortalGroup.setGroupName(mGroup.getgName());
                                                mPortalGroup.setGroupLogo(mGroup.getLogo());
                                                mPortalGroup.setContent(mGroup.getDesc());
                                                mPortalGroupList.add(mPortalGroup);
                                            }
                                            portalParam.setData(mPortalGroupList);
                                        } else {
                                            portalParam.setData(result);
                                        }
                                    } else {
                                        portalParam.setData(new ArrayList<MGroup>());
                                    }
                                    msg.obj = JSReturnParam.success(portalParam.getCallbackId(), portalParam);
                                    handler.sendMessage(msg);
                                    super.onSuccess(result);
                                }

                                @Override
                                public void onError(AppException e) {
                                    Message msg = new Message();
                                    msg.what = 9;
                                    msg.obj = JSReturnParam.fail(portalParam.getCallbackId(), portalParam);
                                    handler.sendMessage(msg);
                                    super.onError(e);
                                }

                            });

                }
                super.requestAllGroupIn(portalParam);
            }

            @Override
            public void requestPortalListIn(final JSShowPortalListParam portalListParam) {

                // The cached path needs only count, community and tag. The network path also sends
                // the page and the current longitude and latitude from LocationService.
                if (portalListParam.isCache()) {

                    AppBaseFragment.this.portalService.loadPortalListInCache(portalListParam.getCount() + "", DJCacheUtil
                            .readCommunityID(), portalListParam.getTagID(),
                            new DefaultDataCallbackHandler<Void, Void, List<Map<String, Object>>>() {

                                @Override
                                public void onSuccess(List<Map<String, Object>> result) {
                                    Logger.E("success", "requestPortalListInCache");
                                    Message msg = new Message();
                                    msg.what = 9;
                                    portalListParam.setData(result);
                                    msg.obj = JSReturnParam
                                            .success(portalListParam.getCallbackId(), portalListParam);
                                    handler.sendMessage(msg);
                                    super.onSuccess(result);
                                }

                                @Override
                                public void onError(AppException e) {
                                    Message msg = new Message();
                                    msg.what = 9;
                                    msg.obj = JSReturnParam.fail(portalListParam.getCallbackId(), portalListParam);
                                    handler.sendMessage(msg);
                                    super.onError(e);
                                }

                            });

                } else {

                    // With no tag ID the method returns before super and sends no answer, so the
                    // page gets no callback for this request.
                    if (StringUtil.isEmpty(portalListParam.getTagID())) {
                        return;
                    }

                    // A null page becomes 1; for example, page null with count 10 requests page
                    // "1" with count "10".
                    int i = (int) (portalListParam.getPage() == null ? 1 : portalListParam.getPage());

                    AppBaseFragment.this.portalService.loadPortalList(i + "", portalListParam.getCount() + "", DJCacheUtil
                                    .readCommunityID(), portalListParam.getTagID(), LocationService.getLongitude(), LocationService.getLatitude(),
                            new DefaultDataCallbackHandler<Void, Void, List<Map<String, Object>>>() {
                                @Override
                                public void onSuccess(List<Map<String, Object>> result) {
                                    Logger.E("success", "requestPortalListIn");
                                    Message msg = new Message();
                                    msg.what = 9;
                                    portalListParam.setData(result);
                                    msg.obj = JSReturnParam
                                            .success(portalListParam.getCallbackId(), portalListParam);
                                    handler.sendMessage(msg);
                                    super.onSuccess(result);
                                }

                                @Override
                                public void onError(AppException e) {
                                    Message msg = new Message();
                                    msg.what = 9;
                                    msg.obj = JSReturnParam.fail(portalListParam.getCallbackId(), portalListParam);
                                    handler.sendMessage(msg);
                                    super.onError(e);
                                }

                            });

                }
                super.requestPortalListIn(portalListParam);
            }

            @Override
            public void requestPortalFeedIn(final JSPortalFeedParam portalParam) {

                // Looks up the preset menu for the tag first. A null menu is answered with fail.
                // Otherwise the menu is stored in mPresetMenu and the feed is loaded from cache or
                // network. The menu lookup uses the cached mCommunityID, while the feed community
                // is read again below.
                ServiceFactory.getTopicService(mContext).loadPresetMenuByID(mCommunityID, portalParam.getTagID(),
                        new DefaultDataCallbackHandler<Void, Void, PresetMenu>() {
                            @Override
                            public void onSuccess(PresetMenu presetMenu) {

                                if (presetMenu == null) {
                                    Message msg = new Message();
                                    msg.what = 9;
                                    msg.obj = JSReturnParam.fail(portalParam.getCallbackId(), portalParam);
                                    handler.sendMessage(msg);
                                } else {
                                    mPresetMenu = presetMenu;

                                    String communityID = DJCacheUtil.readCommunityID();

                                    // A non-empty sub main page company ID replaces the community.
                                    // Example: cached community "c1" with subMainPageCompanyID
                                    // "c2" loads the feeds of "c2".
                                    String subMainPageCompanyID = presetMenu.getSubMainPageCompanyID();
                                    if (!StringUtil.isEmpty(subMainPageCompanyID)) {

                                        // 处理主页面
                                        communityID = subMainPageCompanyID;
                                    }

                                    if (portalParam.isCache()) {
                                        portalService.loadPortalFeedInCache(communityID,
                                                portalParam.getTagID(), portalParam.getTagName(),
                                                portalParam.getCount(), new DefaultDataCallbackHandler<Void, Void, List<PortalFeed>>() {

                                                    @Override
                                                    public void onSuccess(List<PortalFeed> result) {
                                                        Logger.E("success", "requestPortalFeedIn");
                                                        Message msg = new Message();
                                                        msg.what = 9;
                                                        portalParam.setData(result);
                                                        msg.obj = JSReturnParam.success(portalParam.getCallbackId(),
                                                                portalParam);
                                                        handler.sendMessage(msg);
                                                        super.onSuccess(result);
                                                    }

                                                    @Override
                                                    public void onError(AppException e) {
                                                        Message msg = new Message();
                                                        msg.what = 9;
                                                        msg.obj = JSReturnParam.fail(portalParam.getCallbackId(),
                                                                portalParam);
                                                        handler.sendMessage(msg);
                                                        super.onError(e);
                                                    }

                                                });

                                    } else {
                                        portalService.loadPortalFeed(communityID,
                                                portalParam.getTagID(), portalParam.getTagName(),
                                                1, portalParam.getCount(), null, new DefaultDataCallbackHandler<Void, Void, List<PortalFeed>>() {

                                                    @Override
                                                    public void onSuccess(List<PortalFeed> result) {
                                                        Logger.E("success", "requestPortalFeedIn");
                                                        Message msg = new Message();
                                                        msg.what = 9;
                                                        portalParam.setData(result);
                                                        msg.obj = JSReturnParam.success(portalParam.getCallbackId(),
                                                                portalParam);
                                                        handler.sendMessage(msg);
                                                        super.onSuccess(result);
                                                    }

                                                    @Override
                                                    public void onError(AppException e) {
                                                        Message msg = new Message();
                                                        msg.what = 9;
                                                        msg.obj = JSReturnParam.fail(portalParam.getCallbackId(),
                                                                portalParam);
                                                        handler.sendMessage(msg);
                                                        super.onError(e);
                                                    }

                                                });

                                    }
                                    super.onSuccess(presetMenu);
                                }
                            }
                        });
                super.requestPortalFeedIn(portalParam);
            }

            @Override
            public void requestPortalProductIn(final JSPortalProductParam portalParam) {

                // Same pattern as the other portal loads: the cache flag chooses the cached
                // products or a network load that sends the page, the tag and the current
                // location.
                if (portalParam.isCache()) {
                    portalService.loadPortalProductInCache(DJCacheUtil.readCommunityID(),
                            portalParam.getCount(), new DataCallbackHandler<Void, Void, List<MPortalProduct>>() {
                                @Override
                                public void onSuccess(List<MPortalProduct> result) {
                                    Message msg = new Message();
                                    msg.what = 9;
                                    portalParam.setData(result);
                                    msg.obj = JSReturnParam.success(portalParam.getCallbackId(), portalParam);
                                    handler.sendMessage(msg);
                                    super.onSuccess(result);
                                }

                                @Override
                                public void onError(AppException e) {
                                    Message msg = new Message();
                                    msg.what = 9;
                                    msg.obj = JSReturnParam.fail(portalParam.getCallbackId(), portalParam);
                                    handler.sendMessage(msg);
                                    super.onError(e);
                                }
                            });
                } else {

                    portalService.loadPortalProduct(portalParam.getPage() + "",
                            portalParam.getCount(), DJCacheUtil.readCommunityID(), portalParam.getTagID(), LocationService.getLongitude(), LocationService.getLatitude(),

                            new DataCallbackHandler<Void, Void, List<MPortalProduct>>() {
                                @Override
                                public void onSuccess(List<MPortalProduct> result) {
                                    Message msg = new Message();
                                    msg.what = 9;
                                    portalParam.setData(result);
                                    msg.obj = JSReturnParam.success(portalParam.getCallbackId(), portalParam);
                                    handler.sendMessage(msg);
                                    super.onSuccess(result);
                                }

                                @Override
                                public void onError(AppException e) {
                                    Message msg = new Message();
                                    msg.what = 9;
                                    msg.obj = JSReturnParam.fail(portalParam.getCallbackId(), portalParam);
                                    handler.sendMessage(msg);
                                    super.onError(e);
                                }
                            });
                }
            }

            @Override
            public void showProductIn(final JSProductParam productParam) {

                // Posted to the handler so the activity starts on its thread. Visitors who must
                // log in are ignored. The URL carries productId, companyID and access_token and
                // opens in WebActivity with category 15.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!VisitorCommunityUtil.isVisitorNeedLogin(mContext)) {
                            Intent webIntent = new Intent(mContext, WebActivity.class);
                            webIntent.putExtra("category", 15);

                            String url = Configuration.getWebUrl(mContext, R.string.product_path) + "?productId="
                                    + productParam.getProductID() + "&companyID="
                                    + DJCacheUtil.readCommunityID() + "&access_token=" + DJCacheUtil.readToken();
                            webIntent.putExtra("web_url", url);
                            mContext.startActivity(webIntent);
                        }
                    }
                });
            }

            @Override
            public void touchPortalTopicIn(JSTopicParam paramObj) {
                // Opens the tag's preset menu through NormalUtils, or shows the no_customer_exist
                // toast when no menu is found.
                ServiceFactory.getTopicService(mContext).loadPresetMenuByID(mCommunityID, paramObj.getTagID(),
                        new DefaultDataCallbackHandler<Void, Void, PresetMenu>() {
                            @Override
                            public void onSuccess(PresetMenu presetMenu) {

                                if (presetMenu != null) {

                                    NormalUtils.doEnterActivity(mContext, presetMenu);
                                } else {

                                    DJToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.no_customer_exist));
                                }
                                super.onSuccess(presetMenu);
                            }

                        });
                super.touchPortalTopicIn(paramObj);
            }

            @Override
            public void getPicIn(JSPicDownloadParam paramObj) {

                // A blank picture ID is answered with fail at once, echoing the ID back.
                if (StringUtil.isBlank(paramObj.getPicID())) {

                    Message msg = new Message();
                    msg.what = 9;
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("picID", paramObj.getPicID());
                    msg.obj = JSReturnParam.fail(paramObj.getCallbackId(), map);
                    handler.sendMessage(msg);

                } else {

                    String src = "";
                    // Type "1" builds a person avatar URL, "2" a group avatar for the cached
                    // community, and "3" the community avatar. Any other type is treated as a
                    // plain picture.
                    if ("1".equals(paramObj.getType())) {
                        src = UrlUtil.getPersonAvatarUrl(paramObj.getPicID(), paramObj.getSize());

                    } else if ("2".equals(paramObj.getType())) {
                        src = UrlUtil.getGroupAvatarUrl(DJCacheUtil.readCommunityID(), paramObj.getPicID(),
                                paramObj.getSize());
                    } else if ("3".equals(paramObj.getType())) {
                        src = UrlUtil.getCommunityAvatarUrl(DJCacheUtil.readCommunityID(), paramObj.getSize());
                    } else {

                        // PicID 本地处理
                        String picID = paramObj.getPicID();
                        if (picID.startsWith("template_cover_")) {

                            Message msg = new Message();
                            msg.what = 9;
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("picID", picID);
                            File picFile = ImageUtil.getLocalCover(mContext, picID.substring(picID.lastIndexOf("_") + 1));
                            map.put("url", "file://" + picFile.getAbsolutePath());
                            msg.obj = JSReturnParam.success(paramObj.getCallbackId(), map);
                            handler.sendMessage(msg);
                            return;
                        }
                        // A CDN address, when present, is used as is; otherwise the download URL
                        // is built from the community, the picture ID and the size.
                        if (StringUtil.isBlank(paramObj.getCdnAddr())) {
                            src = UrlUtil.getPictureDownloadUrl(DJCacheUtil.readCommunityID(), paramObj.getPicID(),
                                    paramObj.getSize());
                        } else {
                            src = paramObj.getCdnAddr();
                        }
                    }
                    com.cydetia.mobile.android.framework.component.imageloader.ImageLoader.loadImage(src,
                            new SimpleImageLoadingListener() {
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File file = DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance()
                                            .getDiskCache());
                                    if (file != null && file.exists()) {
                                        Message msg = new Message();
                                        msg.what = 9;
                                        Map<String, String> map = new HashMap<String, String>();
                                        map.put("picID", paramObj.getPicID());
                                        // Type "0" returns the bare path. Other types get
                                        // "?t=<current millis>" so that each answer carries a
                                        // distinct URL.
                                        if ("0".equalsIgnoreCase(paramObj.getType()))
                                            map.put("url", "file://" + file.getAbsolutePath());
                                        else {
                                            map.put("url", "file://" + file.getAbsolutePath() + "?t="
                                                    + new Date().getTime());
                                        }
                                        msg.obj = JSReturnParam.success(paramObj.getCallbackId(), map);
                                        handler.sendMessage(msg);
                                    }
                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                }

                                // A failed load is answered with fail, carrying the picture ID.
                                public void onLoadingFailed(java.lang.String imageUri,
                                                            android.view.View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                                    Message msg = new Message();
                                    msg.what = 9;
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("picID", paramObj.getPicID());
                                    msg.obj = JSReturnParam.fail(paramObj.getCallbackId(), map);
                                    handler.sendMessage(msg);
                                    super.onLoadingFailed(imageUri, view, failReason);
                                }

                            });
                    super.getPicIn(paramObj);
                }
            }

            @Override
            public void createFeedIn(final JSCreateFeedParam paramObj) {

                // Runs on the handler. Visitors without access and requests without a tag ID are
                // ignored. The tag's preset menu is loaded, and its topic preset, when present,
                // opens the new-item screen. No answer is sent back to the page.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!VisitorCommunityUtil.isVisitorNeedAccess(mContext)) {
                            if (paramObj != null && StringUtil.isNotEmpty(paramObj.getTagID())) {
                                ServiceFactory.getTopicService(mContext).loadPresetMenuByID(
                                        mCommunityID, paramObj.getTagID(),
                                        new DefaultDataCallbackHandler<Void, Void, PresetMenu>() {
                                            @Override
                                            public void onSuccess(PresetMenu presetMenu) {

                                                if (presetMenu != null) {

                                                    // 打开新建页面
                                                    if (presetMenu.getTopicPreset() != null) {
                                                        IntentUtil.openNewIntent(mContext, ObjUtil.convertMTopicPresetToLocal(presetMenu.getTopicPreset()));
                                                    }
                                                } else {
                                                    DJToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.no_customer_exist));
                                                }

                                                super.onSuccess(presetMenu);
                                            }

                                        });
                            }
                        }
                    }
                });

            }

            @Override
            public void showPortalErrorIn(final JSShowPortalErrorParam portalErrorParam) {

                // Schedules SHOW_ERROR after 1000 ms and shows the error, code and file joined by
                // "; ". For example, error "x", code 3 and file "a.js" give "x; 3; a.js".
                if (portalErrorParam != null) {
                    // 展示错误提示

                    handler.sendEmptyMessageDelayed(SHOW_ERROR, 1000);

                    ToastUtil.showMessage(mContext, portalErrorParam.getError() + "; " +
                            portalErrorParam.getCode() + "; " + portalErrorParam.getFile());
                }

                super.showPortalErrorIn(portalErrorParam);
            }

            @Override
            public void showPortalDetailIn(JSShowPortalDetailParam showPortalDetailParam) {
                // The preset menu is read synchronously from the local database provider. When its
                // status is 0, the method shows a toast and returns before super. A null status is
                // treated as displayable.
                String tagID = showPortalDetailParam.getTagID();
                if (StringUtil.isNotEmpty(tagID)) {
                    PresetMenu presetMenu = ProviderFactory.getTopicReceiveProviderDB(mContext).loadPresetMenuByID(DJCacheUtil.readCommunityID(), tagID);
                    if (presetMenu.getStatus() != null && presetMenu.getStatus() == 0) {
                        ToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.new_ac_content_display_no));
                        return;
                    } else {
                        // Without the page's object map no detail can be built, and the
                        // no_customer_exist toast is shown instead.
                        Map<String, String> map = showPortalDetailParam.getObject();
                        if (map != null) {
                            Intent webIntent = new Intent(mContext, WebActivity.class);
                            // The works-show menu code opens with category -1; every other code
                            // uses 21. The URL comes from Configuration.getShowUrl with the menu
                            // code and the page's map, and the menu ID is passed with source type
                            // "10".
                            if ("worksshow.menu.worksShow".equals(presetMenu.getCode())) {//如果是作品礼包还是原来接口
                                webIntent.putExtra("category", -1);
                            } else {
                                webIntent.putExtra("category", 21);
                            }
                            String content = Configuration.getShowUrl(mContext, presetMenu.getCode(), map);
                            webIntent.putExtra("web_url", content);
                            Logger.D("djsq", content);
                            webIntent.putExtra("title", presetMenu.getmName());
                            webIntent.putExtra("tagName", presetMenu.getmName());
                            webIntent.putExtra("sourceID", presetMenu.getmID());
                            webIntent.putExtra("sourceType", "10");
                            mContext.startActivity(webIntent);
                        } else {
                            DJToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.no_customer_exist));
                        }
                    }
                }
                super.showPortalDetailIn(showPortalDetailParam);
            }

            @Override
            public void setupSupportMethod() {
                // Collects the JS method names handed to addSupportMethods in a single call. Being
                // a HashSet, it ignores order and duplicates.
                Set<String> set = new HashSet<String>();
                // 增加可支持JSMethod名称
                set.add("createFeed");
                set.add("getPic");
                set.add("requestPortalFeed");
                set.add("requestPortalGroup");
                set.add("requestFeed");
                set.add("showPortalError");
                set.add("requestAllGroup");
                set.add("showGroup");
                set.add("requestPortalTopic");
                set.add("showGroupList");
                set.add("requestJoinGroup");
                set.add("showProduct");
                set.add("showGroupSearch");
                set.add("showFeedDetail");

                set.add("requestPortalList");


                addSupportMethods(set);
            }

            @Override
            public void showGroupIn(final JSGroupParam paramObj) {
                // Opens the group screen with request code 16664. The page is answered with
                // success only when the result code is 4098; any other result sends nothing.
                Intent intent = new Intent();
                intent.setClass(mContext, GroupActivity.class);
                intent.putExtra("groupID", paramObj.getGroupID());
                intent.putExtra("groupName", paramObj.getGroupName());
                OnActivityForResultUtils.startActivityForResult(mContext, 16664, intent,
                        new SimpleOnActivityForResultCallback() {
                            @Override
                            public void success(Integer resultCode, Intent data) {
                                if (resultCode == 4098) {
                                    Message msg = handler.obtainMessage(9);
                                    msg.obj = JSReturnParam.success(paramObj.getCallbackId(), paramObj);
                                    handler.sendMessage(msg);
                                }
                            }
                        });

            }

            @Override
            public void requestJoinGroupIn(final JSRequestJoinParam paramObj) {
                // Without a token the page is answered with success using the unchanged request,
                // and login opens as a visitor.
                if (DJCacheUtil.readToken() == null) {
                    Message msg = new Message();
                    msg.what = 9;
                    msg.obj = JSReturnParam.success(paramObj.getCallbackId(), paramObj);
                    handler.sendMessage(msg);

                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("communityID", DJCacheUtil.readCommunityID());
                    intent.putExtra("communityName",
                            DJCacheUtil.read("communityName"));
                    intent.putExtra("visited", true);
                    mContext.startActivity(intent);

                } else {

                    int status = DJCacheUtil.readStatusInt(mContext);

                    // A non-zero cached status also answers success unchanged and shows the join
                    // dialog instead of joining.
                    if (status != 0) {
                        Message msg = new Message();
                        msg.what = 9;
                        msg.obj = JSReturnParam.success(paramObj.getCallbackId(), paramObj);
                        handler.sendMessage(msg);
                        VisitorCommunityUtil.showAddDialog(mContext,
                                (GlobalApplication) mContext.getApplicationContext());
                    } else {

                        // Join type 26 is sent as "1" and anything else, including null, as "2".
                        String type = "2";
                        if (paramObj.getJoinType() != null && paramObj.getJoinType() == 26) {
                            type = "1";
                        }

                        ServiceFactory.getGroupService(mContext).joinGroup(DJCacheUtil.readCommunityID(), paramObj.getGroupID(), type,
                                new DefaultDataCallbackHandler<Void, Void, Void>() {
                                    @Override
                                    public void onSuccess(Void result) {

                                        // On success the answer map carries groupID and groupType,
                                        // plus joinType and userStatus when the group's join type
                                        // is 25 or 26. Example: cached group "g1" with join type
                                        // 25 is saved with user status 1009, and the map gets
                                        // joinType 25 and userStatus 1009.
                                        Message msg = new Message();

                                        Map<String, Object> map = new HashMap<String, Object>();
                                        map.put("groupID", paramObj.getGroupID());
                                        map.put("groupType", paramObj.getGroupType());

                                        // 提交成功后更新 provider
                                        PortalAllGroupProvider portalAllGroupProvider = ProviderFactory
                                                .getPortalAllGroupProvider(mContext);
                                        MGroup mDBGroup = new MGroup();
                                        mDBGroup.setcID(DJCacheUtil.readCommunityID());

                                        // Lists the stored groups of the current community through
                                        // mDBGroup as the filter, updates the joined group in
                                        // place, and saves the whole list back under the same
                                        // filter.
                                        List<MGroup> mGroupList = portalAllGroupProvider.list(mDBGroup);

                                        List<String> gIds = new ArrayList<String>();

                                        if (mGroupList != null) {
                                            List<MGroup> mNewList = new ArrayList<MGroup>();
                                            for (MGroup mGroup : mGroupList) {

                                                // 修改加入后的分组
                                                if (mGroup.getgID().equals(paramObj.getGroupID())) {

                                                    if (Integer.valueOf(25).equals(mGroup.getJoinType())) {
                                                        mGroup.setUserStatus(1009);
                                                        map.put("joinType", 25);
                                                        map.put("userStatus", 1009);

                                                    } else if (Integer.valueOf(26).equals(mGroup.getJoinType())) {
                                                        mGroup.setUserStatus(1008);
                                                        map.put("joinType", 26);
                                                        map.put("userStatus", 1008);
                                                    }

                                                }

                                                // Every stored ID is collected so the check below
                                                // can tell whether the joined group was found in the
                                                // database.
                                                gIds.add(mGroup.getgID());
                                                mNewList.add(mGroup);

                                            }

                                            portalAllGroupProvider.saveGroup(mDBGroup, mNewList);

                                        }
                                        // 处理数据库里面不存在的分组
                                        if (!gIds.contains(paramObj.getGroupID())) {
                                            if (Integer.valueOf(25).equals(paramObj.getJoinType())) {
                                                // 公共
                                                map.put("joinType", 25);
                                                map.put("userStatus", 1009);
                                            } else if (Integer.valueOf(26).equals(paramObj.getJoinType())) {
                                                // 加入
                                                map.put("joinType", 26);
                                                map.put("userStatus", 1008);
                                            }


                                        }

                                        msg.what = 9;
                                        msg.obj = JSReturnParam.success(paramObj.getCallbackId(), map);
                                        handler.sendMessage(msg);

                                        super.onSuccess(result);
                                    }

                                    @Override
                                    public void onError(AppException e) {
                                        Message msg = new Message();
                                        msg.what = 9;
                                        msg.obj = JSReturnParam.fail(paramObj.getCallbackId(), paramObj);
                                        handler.sendMessage(msg);
                                        super.onError(e);
                                    }

                                });
                        // super is called only on this path, after the join request has started.
                        super.requestJoinGroupIn(paramObj);

                    }

                }

            }

            @Override
            public void showGroupSearchIn() {
                // The visitor check runs before posting, while showGroupListIn checks inside the
                // posted runnable.
                if (!VisitorCommunityUtil.isVisitorNeedAccess(mContext)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            IntentUtil.openIntent(mContext, GroupSearchActivity.class);
                        }
                    });
                }
            }

            @Override
            public void showGroupListIn() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!VisitorCommunityUtil.isVisitorNeedAccess(mContext)) {
                            IntentUtil.openIntent(mContext, "sm.menu.group");
                        }
                    }
                });
            }

            @Override
            public void showFeedDetailIn(final JSFeedParam feedParam) {
                // Opens the detail screen first, then finds the feed in webFeedList, falling back
                // to the feed service, and hands it to BaseFeedOnClickListener.readFeed.
                // Exceptions from that second step are printed and swallowed, so the detail screen
                // opens regardless.
                if (feedParam != null) {
                    Intent intent = new Intent(mContext, DetailActivity.class);
                    intent.putExtra("feedID", feedParam.getFeedID());
                    intent.putExtra("presetMenu", mPresetMenu);
                    mContext.startActivity(intent);

                    try {

                        MFeed feed = null;
                        // A linear scan in which the first feed with the same ID wins; null
                        // entries are skipped.
                        for (MFeed tempFeed : webFeedList) {
                            if (tempFeed != null && feedParam.getFeedID().equals(tempFeed.getFeedID())) {
                                feed = tempFeed;
                                break;
                            }
                        }

                        if (feed == null) {
                            feed = ServiceFactory.getFeedService(mContext).find(feedParam.getFeedID(),
                                    DJCacheUtil.readCommunityID());
                        }
                        BaseFeedOnClickListener.readFeed(feed, mContext);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void requestFeedIn(final JSTabFeedParam paramObj) {
                if (paramObj != null) {
                    // Both paths clean the feeds through getReplaceContent, which changes the feed
                    // objects in place. The answer therefore sends the cleaned text even though it
                    // passes the original result list.
                    if (paramObj.isCache()) {
                        portalService.loadFeedInCache(mCommunityID,
                                paramObj.getTagID(), paramObj.getTagName(), paramObj.getCount(),
                                new DefaultDataCallbackHandler<Void, Void, List<MFeed>>() {
                                    @Override
                                    public void onSuccess(List<MFeed> result) {
                                        List<MFeed> newList = getReplaceContent(result);

                                        // Page 1 empties webFeedList before appending, so later
                                        // pages accumulate. Example: 10 feeds on page 1 and 10 on
                                        // page 2 leave 20. A null page appends without clearing.
                                        if (Integer.valueOf(1).equals(paramObj.getPage())) {
                                            webFeedList.clear();
                                        }
                                        if (newList != null) {
                                            webFeedList.addAll(newList);
                                        }

                                        Message msg = new Message();
                                        msg.what = 9;
                                        paramObj.setData(result);
                                        msg.obj = JSReturnParam.success(paramObj.getCallbackId(), paramObj);
                                        handler.sendMessage(msg);
                                        super.onSuccess(result);
                                    }

                                    @Override
                                    public void onError(AppException e) {
                                        Message msg = new Message();
                                        msg.what = 9;
                                        msg.obj = JSReturnParam.fail(paramObj.getCallbackId(), paramObj);
                                        handler.sendMessage(msg);
                                        super.onError(e);
                                    }

                                });

                    } else {
                        portalService.loadFeed(mCommunityID,
                                paramObj.getTagID(), paramObj.getTagName(), paramObj.getPage(), paramObj.getCount(), paramObj.getMaxTime(), new DefaultDataCallbackHandler<Void, Void, List<MFeed>>() {

                                    @Override
                                    public void onSuccess(List<MFeed> result) {
                                        List<MFeed> newList = getReplaceContent(result);

                                        if (Integer.valueOf(1).equals(paramObj.getPage())) {
                                            webFeedList.clear();
                                        }
                                        if (newList != null) {
                                            webFeedList.addAll(newList);
                                        }

                                        Logger.E("success", "requestFeedIn");
                                        Message msg = new Message();
                                        msg.what = 9;
                                        paramObj.setData(result);
                                        msg.obj = JSReturnParam.success(paramObj.getCallbackId(), paramObj);
                                        handler.sendMessage(msg);
                                        super.onSuccess(result);
                                    }

                                    @Override
                                    public void onError(AppException e) {
                                        Message msg = new Message();
                                        msg.what = 9;
                                        msg.obj = JSReturnParam.fail(paramObj.getCallbackId(), paramObj);
                                        handler.sendMessage(msg);
                                        super.onError(e);
                                    }

                                });
                    }
                }

            }

            @Override
            public void addCommentIn(final JSAddCommentParam paramObj) {
                // Visitors without access, null requests and empty feed IDs are ignored. The feed
                // is found in webFeedList or through the feed service, and nothing happens when
                // neither has it.
                if (VisitorCommunityUtil.isVisitorNeedAccess(mContext) || paramObj == null
                        || StringUtil.isEmpty(paramObj.getFeedID())) {
                    return;
                }

                MFeed feed = null;
                for (MFeed tempFeed : webFeedList) {
                    if (tempFeed != null && paramObj.getFeedID().equals(tempFeed.getFeedID())) {
                        feed = tempFeed;
                        break;
                    }
                }

                if (feed == null) {
                    feed = ServiceFactory.getFeedService(mContext).find(paramObj.getFeedID(),
                            DJCacheUtil.readCommunityID());
                }
                if (feed != null) {
                    final MFeed myFeed = feed;
                    // With a comment ID the comment is fetched and opened in CommentActivity with
                    // CATEGORY 1. The method returns without registering the completion receiver,
                    // so this path sends no answer to the page.
                    if (StringUtil.isNotEmpty(paramObj.getCommentID())) {

                        ServiceFactory.getCommentService(mContext).getComment(DJCacheUtil.readCommunityID(),
                                paramObj.getFeedID(), paramObj.getCommentID(),
                                new DefaultDataCallbackHandler<Void, Void, MComment>(BaseActivity.errorHandler) {

                                    @Override
                                    public void onSuccess(MComment comment) {

                                        // 根据ID获取评论进入
                                        if (comment != null) {
                                            Intent cintent = new Intent(mContext,
                                                    CommentActivity.class);
                                            cintent.putExtra("CATEGORY", 1);
                                            cintent.putExtra("mFeed", myFeed);
                                            cintent.putExtra("comment", comment);

                                            mContext.startActivity(cintent);
                                        }

                                        super.onSuccess(comment);

                                    }

                                });

                        return;
                    }

                    // One-shot receiver for the "comment" action. It answers success only for type
                    // "message_send_success", then removes and unregisters itself on any comment
                    // broadcast. It is tracked in broadcastReceivers so onDestroy can unregister
                    // it if it never fires.
                    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

                        @Override
                        public void onReceive(Context context, Intent intent) {
                            String type = intent.getStringExtra("type");
                            if ("message_send_success".equals(type)) {
                                // 发布成功
                                Message msg = new Message();
                                msg.what = 9;
                                msg.obj = JSReturnParam.success(paramObj.getCallbackId(), paramObj);
                                handler.sendMessage(msg);
                            }
                            // 将监听发布评论的广播注销
                            getBroadcastReceivers().remove(this);
                            mContext.unregisterReceiver(this);
                        }
                    };
                    getBroadcastReceivers().add(broadcastReceiver);
                    mContext.registerReceiver(broadcastReceiver, new IntentFilter("comment"));

                    // Opens the plain comment screen with CATEGORY 0 for the found feed.
                    Intent cintent = new Intent(mContext, CommentActivity.class);
                    // 普通评论
                    cintent.putExtra("CATEGORY", 0);
                    cintent.putExtra("mFeed", feed);
                    mContext.startActivity(cintent);
                }
            }

            @Override
            public void showPromptIn(PromptParam paramObj) {
                // Only the "flush" message is handled. Type 98 turns pull-to-refresh off, 99 turns
                // it on, and other types leave it unchanged.
                if (paramObj.getMsg().equals("flush")) {
                    if (paramObj.getType() == 98) {

                        appView.setCanPull(false);

                    } else if (paramObj.getType() == 99) {

                        appView.setCanPull(true);

                    }
                }
                super.showPromptIn(paramObj);
            }

            @Override
            public void sportRefresh(String param) {

            }

        }, "dj");
    }

    /**
     * Kept in its own method annotated for API 11 so that setDisplayZoomControls is reached only
     * through the SDK check in settingWebView.
     */
    @TargetApi(11)
    private void hiddenZoomControls(WebSettings webSettings) {
        webSettings.setDisplayZoomControls(false);
    }

    /**
     * Cleans the text fields of each feed in place and returns a new list of the same objects.
     * Null or empty input gives an empty list, never null.
     */
    private List<MFeed> getReplaceContent(List<MFeed> result) {

        List<MFeed> newList = new ArrayList<MFeed>();

        if (result != null && result.size() > 0) {

            for (MFeed feed : result) {
                String content = feed.getContent();
                if (StringUtil.isNotEmpty(content)) {
                    // Removes every pair of consecutive backslashes, leaving a single one
                    // untouched. Example: a\\b (two backslashes) becomes ab.
                    if (content.indexOf("\\\\") != -1) {
                        try {
                            content = content.replaceAll("\\\\\\\\", "");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    // Newline, carriage return, tab, backspace and NUL each become a space.
                    // Example: "a\nb\tc" becomes "a b c".
                    feed.setContent(content.replaceAll("\n", " ").replaceAll("\r", " ").replaceAll("\t", " ")
                            .replaceAll("\b", " ").replaceAll("\0", " "));
                }
                if (feed.getText() != null) {
                    MFeedRichText mFeedRichText = feed.getText();
                    if (StringUtil.isNotEmpty(mFeedRichText.getTitle())) {

                        // The title gets the same backslash and control-character cleaning as the
                        // content.
                        String title = mFeedRichText.getTitle();
                        if (title.indexOf("\\\\") != -1) {
                            try {
                                title = title.replaceAll("\\\\\\\\", "");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        title = title.replaceAll("\n", " ").replaceAll("\r", " ").replaceAll("\t", " ")
                                .replaceAll("\b", " ").replaceAll("\0", " ");
                        mFeedRichText.setTitle(title);

                    }
                    if (StringUtil.isNotEmpty(mFeedRichText.getSummary())) {
                        String summary = mFeedRichText.getSummary();
                        if (summary.indexOf("\\\\") != -1) {
                            try {
                                summary = summary.replaceAll("\\\\\\\\", "");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        // The summary also gets each double quote preceded by a backslash.
                        // Example: say "hi" becomes say \"hi\". The title and content keep their
                        // quotes.
                        summary = summary.replaceAll("\n", " ").replaceAll("\r", " ").replaceAll("\t", " ")
                                .replaceAll("\b", " ").replaceAll("\0", " ").replaceAll("\"", "\\\\\"");
                        mFeedRichText.setSummary(summary);
                    }
                    feed.setText(mFeedRichText);
                }
                newList.add(feed);
            }
        }
        return newList;
    }

    /**
     * Created lazily by getBroadcastReceivers and set back to null by clearBroadcastReceivers. It
     * holds only the comment receivers that have not fired yet.
     */
    private List<BroadcastReceiver> broadcastReceivers = null;

    /**
     * Feeds last sent to the page by requestFeedIn, reset when page 1 is loaded. showFeedDetailIn
     * and addCommentIn look here before asking the feed service.
     */
    private List<MFeed> webFeedList = new ArrayList<MFeed>();

    @Override
    public void onDestroy() {
        // The pending comment receivers are unregistered before messageReceiver. Both were
        // registered on mContext, which must be the same context used here.
        clearBroadcastReceivers();
        if (messageReceiver != null) {
            mContext.unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }
        super.onDestroy();
    }

    private void clearBroadcastReceivers() {
        // Receivers that already fired removed themselves in onReceive, so only pending ones are
        // unregistered here, each once.
        if (broadcastReceivers != null && broadcastReceivers.size() > 0) {
            for (BroadcastReceiver receiver : broadcastReceivers) {
                mContext.unregisterReceiver(receiver);
            }
            broadcastReceivers.clear();
            broadcastReceivers = null;
        }
    }

    /**
     * Returns the list, creating it on first use, so callers never see null.
     */
    private List<BroadcastReceiver> getBroadcastReceivers() {
        if (broadcastReceivers == null) {
            broadcastReceivers = new ArrayList<BroadcastReceiver>();
        }
        return broadcastReceivers;
    }

    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 9:

                    // Null or empty answers are dropped. Otherwise the answer's string form is
                    // passed to loadUrl, so JSReturnParam.toString() must produce something the
                    // WebView can load.
                    JSReturnParam param = (JSReturnParam) msg.obj;
                    if (param != null && !param.isEmpty()) {

                        String paramStr = param.toString();
                        appView.loadUrl(paramStr);
                    }
                    break;

                case PROCESS_GONE:

                    notifyProgressView.setVisibility(View.GONE);
                    break;

                case SHOW_ERROR:
                    // Shows the overlay with the error view while hiding the progress view inside
                    // it.
                    notifyView.setVisibility(View.VISIBLE);
                    notifyProgressView.setVisibility(View.INVISIBLE);
                    notifyErrorView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 处理扫描结果
     *
     * @param mCommand
     */
    @Override
    public boolean processScanResult(MCommand mCommand) {

        // Returns true for preset-menu commands and for action commands other than
        // "action.uc.login.by.password". Every other command type returns false.
        boolean flag = false;
        if (MCommand.COMMAND_TYPE_PRESETMENU.equals(mCommand.getCommandType())) {

            flag = true;

        } else if (MCommand.COMMAND_TYPE_ACTION.equals(mCommand.getCommandType())) {

            MAction action = mCommand.getAction();

            if (!action.getCode().equals("action.uc.login.by.password")) {

                flag = true;
            }

        }
        return flag;
    }

    /**
     * 广播接收者类
     */
    private class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A "notification" broadcast recounts unread notifications when a community ID is
            // cached. A "topic" broadcast of type "topic_unread" loads the home unread counts for
            // the page.
            if ("notification".equals(intent.getAction())
                    && StringUtil.isNotEmpty(mCommunityID)) {

                // 未读推送提醒
                setNotificationUnRead(mCommunityID);

            } else if ("topic".equals(intent.getAction())) {

                // topic
                String type = intent.getStringExtra("type");

                if ("topic_unread".equals(type)) {

                    // The result is converted to JSON, escaped for a JavaScript string, and passed
                    // inside single quotes to web.writeNew. A null result writes nothing.
                    ServiceFactory.getPortalService(mContext).loadHomeUnread(mCommunityID, new DefaultDataCallbackHandler<Void, Void, MHomeUnReadObject>(errorHandler) {

                        @Override
                        public void onSuccess(MHomeUnReadObject result) {

                            if (result != null) {
                                appView.loadUrl("javascript:web.writeNew('" + JSReturnParam.escapeForJsString(JSONUtil.toJSON(result)) + "')");
                            }
                            super.onSuccess(result);
                        }
                    });

                }
            }

        }
    }

}
