/*
 * Shows one feed item as a web page inside an XWalkView, with a native bottom bar for commenting,
 * favoriting and praising it. processLogic takes the MFeed from the host activity's intent, or
 * fetches it by feedID when absent, then builds the detail URL, configures the view and loads it;
 * setupFeed fills the bottom bar once a feed is known, either at once or from the getFeed
 * callback. Each bar action first checks for a login token and, when a subMainPageCompanyID
 * argument is present, asks VisitorCommunityUtil for an access status before acting. Changes made
 * here are queued in broadcastTypeList and sent as one "feed" broadcast from exit(), which
 * onDestroy calls, while CommentReceiver asks the page to reload its comments after comment
 * events. The share-menu callbacks handle report, delete, forward (to the publish page or an IM
 * chat) and refresh.
 */
package com.cydetia.view.feed.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.base.constant.BaseConstant;
import com.cydetia.mobile.android.framework.activity.BaseActivity;
import com.cydetia.mobile.android.framework.component.dialog.DialogUtil;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.mobile.android.tools.log.MLogger;
import com.cydetia.mobile.esn.im.util.IMUserUtil;
import com.cydetia.mobile.esn.model.common.MError;
import com.cydetia.mobile.esn.model.feed.MActionPerson;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedAction;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.TransformCard;
import com.cydetia.view.feed.service.FavoriteService;
import com.cydetia.view.feed.service.FeedService;
import com.cydetia.view.im.model.FeedMessageContent;
import com.cydetia.view.im.util.ConnectRongUtils;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.main.util.ShareManager;
import com.cydetia.view.main.util.VisitorCommunityUtil;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.webview.manager.def.DJJavascriptImpl;
import com.cydetia.view.other.component.webview.manager.def.DefaultInJavaScript;
import com.cydetia.view.other.component.webview.model.TipoffParam;
import com.cydetia.view.other.component.webview.model.WebViewCydeTiaParam;
import com.cydetia.view.other.component.webview.model.WebViewUserAgent;
import com.cydetia.view.other.component.webview.model.js.JSFeedParam;
import com.cydetia.view.other.component.webview.model.js.JSShowOptMenuParam;
import com.cydetia.view.other.component.webview.ui.BaseXwalkFragment;
import com.cydetia.view.other.component.webview.ui.WebActivity;
import com.cydetia.view.other.component.webview.util.DefaultXwalkViewClient;
import com.cydetia.view.other.context.GlobalApplication;
import com.cydetia.view.other.util.DJToastUtil;
import com.cydetia.view.other.widget.IconView;
import com.cydetia.view.share.model.ShareMessage;
import com.cydetia.view.share.ui.ShareUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.inner.InnerAPI;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xwalk.core.JavascriptInterface;
import org.xwalk.core.XWalkDownloadListener;
import org.xwalk.core.XWalkNavigationHistory;
import org.xwalk.core.XWalkSettings;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

public class PushDetailFragment extends BaseXwalkFragment implements ShareUtils.IShare {

	public static String TAG = PushDetailFragment.class.getSimpleName();
	// 网页标题
	private String webTitle;
	// 网页描述
	private String webDesc;
	// 应用Url
	private String webUrl;
	// Feed消息ID
	private String mFeedID;
	// 社区ID
	private String communityID;

	// 返回消息列表
	private List<String> broadcastTypeList = new ArrayList<String>();

	// FeedService服务
	private FeedService feedService;

	/**
	 * Registered in initData and unregistered then nulled in onDestroy; the null check there stops
	 * a second unregister.
	 */
	private CommentReceiver commentReceiver;
	private View bottom;
	/**
	 * Container through which the error view is looked up, rather than from the root view.
	 */
	private View push_content;
	private XWalkView web_wv;
	/**
	 * Error overlay handed to DefaultXwalkViewClient; its touch listener returns true, so it
	 * consumes every touch it receives.
	 */
	private View web_error;
	private ProgressBar web_pb;
	/**
	 * Becomes true on the first onLoadFinished and is not reset in this class; the view client
	 * reads it through IWebClientListener.isLoadFinished.
	 */
	private boolean isLoadFinished = false;
	/**
	 * Filled from the intent or by getFeed; if getFeed delivers null, setupFeed hides the bottom
	 * bar.
	 */
	private MFeed mFeed;

	// 底部布局
	private TextView bottom_comment_text;
	/**
	 * Icon-font views whose text color marks state: the favorite icon uses color_ff8833 when
	 * collected and the praise icon color_fc667f when praised, both color_666666 otherwise.
	 */
	private IconView bottom_fav_icon, bottom_praise_icon;

	@Override
	protected int getContentView() {
		return R.layout.activity_push_detail;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// This shared instance serves delete and praise calls; other paths fetch a fresh service
		// from ServiceFactory.
		feedService = ServiceFactory.getFeedService(mContext);

		// 注册广播接收器
		commentReceiver = new CommentReceiver();
		// Only the in-app "comment" and "feed" actions are received; CommentReceiver turns both
		// into a comment refresh in the page.
		IntentFilter msgFilter = new IntentFilter();
		msgFilter.addAction("comment");
		msgFilter.addAction("feed");
		// From API 33 the export flag can be passed; RECEIVER_NOT_EXPORTED keeps broadcasts from
		// other apps away from this receiver, matching exit() which sets this app's package on its
		// own "feed" intent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(commentReceiver, msgFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			// Older platforms have no flag parameter, so the two-argument form is used.
			mContext.registerReceiver(commentReceiver, msgFilter);
		}
	}

	@Override
	protected void findView() {
		bottom = findViewById(R.id.bottom);
		push_content = findViewById(R.id.push_content);
		web_wv = (XWalkView) findViewById(R.id.webView);
		web_error = push_content.findViewById(R.id.webErrorView);
		// Returning true consumes every touch on the error overlay so it is not passed on to other
		// views.
		web_error.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		web_pb = (ProgressBar) findViewById(R.id.webProgressView);
		// Stays invisible until onPageLoadStopped reports FINISHED, so only the progress bar shows
		// while the page loads.
		web_wv.setVisibility(View.INVISIBLE);
		// 底部布局初始化
		bottom_comment_text = (TextView) findViewById(R.id.bottom_comment_text);
		bottom_fav_icon = (IconView) findViewById(R.id.bottom_fav_icon);
		bottom_praise_icon = (IconView) findViewById(R.id.bottom_praise_icon);
	}

	@Override
	protected void setListener() {
		// Only the comment text is wired here; setupFeed wires the comment and favorite views
		// again once a feed exists, and setPraise wires the praise icon.
		bottom_comment_text.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View view) {
		// Read on each click, so getArguments() must return a Bundle even when the id is absent;
		// an empty id skips the remote access check.
		final String subMainPageCompanyID = getArguments().getString("subMainPageCompanyID");
		switch (view.getId()) {
		// 底部评论
		case R.id.bottom_comment_text:
			// 判断用户是否登陆进行 如果未登陆则返回登录界面 如果登陆了再判断该公众号是否设置访问控制
			if (DJCacheUtil.readToken() == null) {
				// 尝试进入需要登录的页面
				VisitorCommunityUtil.isVisitorNeedLogin(getActivity());
			} else {
				// 如果当前公众号的id不是为空，则需要判断是否有访问权限，否则跳转到评论列表
				if (StringUtil.isEmpty(subMainPageCompanyID)) {
					// 访客模式下不能评论、赞
					if (!VisitorCommunityUtil.isVisitorNeedAccess(mContext) && mFeed != null) {
						// 跳转到评论列表页面
						// CategoryType 0表示普通跳转到评论列表页面，1表示跳转到评论列表页面并调起键盘
						Intent intent = new Intent(mContext, CommentActivity.class);
						intent.putExtra("CATEGORY", 0);
						intent.putExtra("mFeed", mFeed);
						mContext.startActivity(intent);
					}
				} else {
					// 验证是否属于访问控制的公众号
					VisitorCommunityUtil.checkPresetMenuAccessControlBySubID(getActivity(), subMainPageCompanyID, new DataCallbackHandler<Void, Void, Map>() {
						@Override
						public void onSuccess(Map map) {
							if (map != null && map.containsKey("pcStatus")) {
								String pcStatus = (String) map.get("pcStatus");
								if (!StringUtil.isEmpty(pcStatus)) {
									// 0表示属于访问控制并已经申请并已通过
									if (pcStatus.equals("0")) {
										// 跳转到评论列表页面
										// CategoryType
										// 0表示普通跳转到评论列表页面，1表示跳转到评论列表页面并调起键盘
										if (mFeed != null) {
											Intent intent = new Intent(mContext, CommentActivity.class);
											intent.putExtra("CATEGORY", 0);
											intent.putExtra("mFeed", mFeed);
											// A PresetMenu holding only the subscription id goes
											// along, so CommentActivity receives that id through
											// the presetMenu extra.
											PresetMenu presetMenu = new PresetMenu();
											presetMenu.setSubMainPageCompanyID(subMainPageCompanyID);
											intent.putExtra("presetMenu", presetMenu);
											mContext.startActivity(intent);
										}
									} else if (pcStatus.equals("1")) {// 1:进行申请
										// 进入申请界面
										VisitorCommunityUtil.showAddDialogBySubID(mContext, (GlobalApplication) InnerAPI.context.getApplicationContext(), subMainPageCompanyID);
									} else if (pcStatus.equals("2")) {// 2:申请正在审核中
										// getActivity() is cast to BaseActivity, so the host must
										// be one; the prompt has a single confirm button that only
										// dismisses it.
										BaseActivity baseActivity = (BaseActivity) getActivity();
										baseActivity.showConfirmPrompt(mContext.getResources().getString(R.string.processing_join_auditing), mContext.getResources().getString(R.string.qrcode_by_audit), null, null, mContext.getResources()
												.getString(R.string.btn_submit), new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										});
									}
								}
							}
						}
					});
				}
			}
			break;
		// 底部收藏
		case R.id.bottom_fav_icon:
			// 判断用户是否登陆进行 如果未登陆则返回登录界面 如果登陆了再判断该公众号是否设置访问控制
			if (DJCacheUtil.readToken() == null) {
				// 尝试进入需要登录的页面
				VisitorCommunityUtil.isVisitorNeedLogin(getActivity());
			} else {
				// 如果当前公众号的id不是为空，则需要判断是否有访问权限，否则直接收藏
				if (StringUtil.isEmpty(subMainPageCompanyID)) {
					// 判断改页面是否是访客模式不可访问的页面 访客模式下不能评论、赞
					if (!VisitorCommunityUtil.isVisitorNeedAccess(mContext)) {
						onFavorite();
					}
				} else {
					// 验证是否属于访问控制的公众号
					VisitorCommunityUtil.checkPresetMenuAccessControlBySubID(getActivity(), subMainPageCompanyID, new DataCallbackHandler<Void, Void, Map>() {
						@Override
						public void onSuccess(Map map) {
							if (map != null && map.containsKey("pcStatus")) {
								String pcStatus = (String) map.get("pcStatus");
								if (!StringUtil.isEmpty(pcStatus)) {
									// 0表示属于访问控制并已经申请并已通过
									if (pcStatus.equals("0")) {
										onFavorite();
									} else if (pcStatus.equals("1")) {// 1:进行申请
										// 进入申请界面
										VisitorCommunityUtil.showAddDialogBySubID(mContext, (GlobalApplication) InnerAPI.context.getApplicationContext(), subMainPageCompanyID);
									} else if (pcStatus.equals("2")) {// 2:申请正在审核中
										BaseActivity baseActivity = (BaseActivity) getActivity();
										baseActivity.showConfirmPrompt(mContext.getResources().getString(R.string.processing_join_auditing), mContext.getResources().getString(R.string.qrcode_by_audit), null, null, mContext.getResources()
												.getString(R.string.btn_submit), new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										});
									}
								}
							}
						}
					});
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageStarted(String url) {
		super.onPageStarted(url);
	}

	@Override
	protected void processLogic() {
		// Order matters: the IDs are set first, then webUrl is built, then settingWebView hands
		// webUrl to DefaultXwalkViewClient, then the page loads with "&inApp=true" appended, which
		// only forms a parameter if the configured URL already has a query string.
		Intent intent = mActivity.getIntent();

		// 当前Feed消息对象
		mFeed = (MFeed) intent.getSerializableExtra("mFeed");

		// 如果当前Feed消息对象为空，则需要通过Feed消息ID到服务器请求获取对象信息
		if (mFeed != null) {
			// With a feed in the intent, both IDs come from it and the bottom bar is set up at
			// once.
			mFeedID = mFeed.getFeedID();
			communityID = mFeed.getCommunityID();
			setupFeed();
		} else {
			// Otherwise the feedID extra is used and the community falls back to the cached
			// current one; getFeed answers asynchronously, so the URL is built from these IDs
			// before the feed arrives.
			mFeedID = intent.getStringExtra("feedID");
			// 获取当前社区ID
			communityID = DJCacheUtil.readCommunityID();
			// Feed消息获取
			getFeed();
		}

		// 当前WebUrl
		webUrl = Configuration.getRichFeedDetailUrl(mContext, mFeedID, communityID);

		// 设置WebView
		settingWebView();

		// 加载URL内容
		web_wv.load(webUrl + "&inApp=true", null);
	}

	/**
	 * 获取Feed消息
	 */
	public void getFeed() {
		// Uses the current mFeedID and communityID; on success mFeed is replaced and setupFeed
		// reruns. No onError is overridden here, so a failure leaves mFeed as it was.
		FeedService service = ServiceFactory.getFeedService(mContext);

		service.getFeed(mFeedID, communityID, new DefaultDataCallbackHandler<Void, Void, MFeed>() {

			public void onSuccess(MFeed result) {
				mFeed = result;
				setupFeed();
			}

		});
	}

	private void setupFeed() {
		if (mFeed == null) {
			// Without a feed the whole bar is hidden, so none of its actions can be reached.
			bottom.setVisibility(View.GONE);
		} else {
			// When commenting is off the text view is disabled as well, and a disabled view does
			// not deliver clicks to its listener.
			if (mFeed.isCanComment()) {
				bottom_comment_text.setText(mContext.getResources().getString(R.string.hint_input_tocomment));
				bottom_comment_text.setEnabled(true);
			} else {
				bottom_comment_text.setText(mContext.getResources().getString(R.string.hint_input_cannot));
				bottom_comment_text.setEnabled(false);
			}
			bottom.setVisibility(View.VISIBLE);
			// Listeners are set here again so the favorite icon only starts responding once a feed
			// exists.
			bottom_comment_text.setOnClickListener(this);
			bottom_fav_icon.setOnClickListener(this);
			// 如果该消息已收藏
			if (mFeed.getCollStatus() != null && mFeed.getCollStatus() == 1) {
				bottom_fav_icon.setTextColor(getResources().getColor(R.color.color_ff8833));
			} else {
				bottom_fav_icon.setTextColor(getResources().getColor(R.color.color_666666));
			}
			// setPraise colors the praise icon and binds its click listener to this feed.
			setPraise(mFeed);
		}
	}

	public String getPageID() {
		return "FeedDetail";
	}

	public String getTagName() {
		return "Rich";
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void hiddenZoomControls(WebSettings webSettings) {
		webSettings.setDisplayZoomControls(false);
	}

	/**
	 * 设置Webview属性
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void settingWebView() {

		// Every setting and client here must be in place before processLogic issues the first
		// load.
		XWalkSettings webSettings = web_wv.getSettings();

		// 定义访问范围，默认可以放大缩小
		webSettings.setSupportZoom(true);
		// Built-in zoom controls pair with setSupportZoom above to allow pinch zoom.
		webSettings.setBuiltInZoomControls(true);

		// Wide viewport lets the page's viewport meta tag decide the layout width.
		webSettings.setUseWideViewPort(true);

		// 修改UA，拼接应用标识对象
		webSettings.setUserAgentString(webSettings.getUserAgentString() + new WebViewUserAgent(mContext));

		// Downloads are handed to the system with ACTION_VIEW; startActivity throws
		// ActivityNotFoundException when no app can handle the URI.
		web_wv.setDownloadListener(new XWalkDownloadListener(mContext) {
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				// After starting the download, the view steps back one history entry when one
				// exists.
				XWalkNavigationHistory mWebHistory = web_wv.getNavigationHistory();
				if (mWebHistory != null && mWebHistory.canGoBack()) {
					mWebHistory.navigate(XWalkNavigationHistory.Direction.BACKWARD, 1);
				}
			}
		});

		// injs设置值的Js对象
		web_wv.addJavascriptInterface(new DefaultInJavaScript(mActivity) {
			// Called by the script injected in onLoadFinished with the page's description meta
			// content, or with '' when that element is missing.
			@JavascriptInterface
			public void getWebDesc(String summary) {
				webDesc = summary;
			}

			// Only has an effect when the host is DetailActivity; an empty string clears the share
			// parameters to null, anything else is parsed as JSON into them.
			@JavascriptInterface
			public void getWebParam(String webParamJson) {
				if (mActivity instanceof DetailActivity) {
					if (StringUtil.isNotEmpty(webParamJson)) {
						((DetailActivity) mActivity).getShareUtils().webParam = JSONUtil.parseJSON(webParamJson, WebViewCydeTiaParam.class);
					} else {
						((DetailActivity) mActivity).getShareUtils().webParam = null;
					}
				}
			}
		}, "injs");

		// dj设置值的js对象
		web_wv.addJavascriptInterface(new DJJavascriptImpl(mActivity, web_wv) {

			// 显示阅读列表页面
			@JavascriptInterface
			public void showReadListIn(JSFeedParam feed) {
				// Opens the read list only when the page's feed belongs to the current community
				// and the native feed is loaded.
				if (communityID.equals(feed.getCommunityID()) && mFeed != null) {
					Intent intent = new Intent();
					intent.setClass(mContext, FeedReadActionActivity.class);
					intent.putExtra("feed", mFeed);
					startActivity(intent);
				}
			}

			// 显示赞列表页面
			@JavascriptInterface
			public void showPraiseListIn(JSFeedParam feed) {
				// Works without mFeed: only the feed ID is required, and the cached person list
				// and count are attached when mFeed has praise data.
				if (feed != null && communityID.equals(feed.getCommunityID())) {
					Intent intent = new Intent();
					intent.setClass(mContext, PraisePersonListActivity.class);
					intent.putExtra("feedID", feed.getFeedID());
					if (mFeed != null && mFeed.getPraise() != null) {
						// putExtra needs a Serializable here, so the list returned by MFeed must
						// be serializable at runtime.
						intent.putExtra("personList", (Serializable) mFeed.getPraise().getPersonList());
						intent.putExtra("praiseCount", mFeed.getPraise().getCount());
					}
					startActivity(intent);
				}
			}

			// 显示评论列表页面
			@JavascriptInterface
			public void showCommentListIn(JSFeedParam feed) {
				// Same community and loaded-feed check as the read list before opening
				// CommentListActivity.
				if (communityID.equals(feed.getCommunityID()) && mFeed != null) {
					Intent intent = new Intent();
					intent.setClass(mContext, CommentListActivity.class);
					intent.putExtra("mFeed", mFeed);
					startActivity(intent);
				}
			}

			@Override
			public void setupSupportMethod() {
				Set<String> supportMethods = new HashSet<String>();
				supportMethods.add("showCommentList");
				supportMethods.add("showPraiseList");
				supportMethods.add("showReadList");
				addSupportMethods(supportMethods);
			}

		}, "dj");

		// Receives webUrl at construction, which is why processLogic sets webUrl before calling
		// settingWebView.
		DefaultXwalkViewClient webviewClient = new DefaultXwalkViewClient(web_wv, webUrl, true, new DefaultXwalkViewClient.IWebClientListener() {

			@Override
			public void windowGoBack() {
			}

			@Override
			public void onOpenUrlWithNewTab(String url) {
				// Links that ask for a new tab open in a separate WebActivity instead of this
				// view.
				Intent regIntent = new Intent(mContext, WebActivity.class);
				regIntent.putExtra("web_url", url);
				startActivity(regIntent);
			}

			@Override
			public boolean isLoadFinished() {
				// Lets the client read the flag set in onLoadFinished.
				return isLoadFinished;
			}

		}, web_error, mContext) {
			@Override
			public void onLoadStarted(XWalkView view, String url) {
				if (mActivity instanceof DetailActivity) {
					// 先赋予null，防止没有参数时使用的是前一个页面的参数
					((DetailActivity) mActivity).getShareUtils().webParam = null;
				}
				super.onLoadStarted(view, url);
			}

			@Override
			public void onLoadFinished(XWalkView view, String url) {
				// The flag flips on the first finished load and stays true for later navigations.
				isLoadFinished = true;
				// 读取网页描述和分享参数
				web_wv.load("javascript:try{window.injs.getWebDesc(document.getElementsByName('description')[0].content);}catch(e){window.injs.getWebDesc('');}", null);
				// Both scripts run in the loaded page and call back into injs; the try/catch sends
				// '' when an element is missing, which getWebParam turns into a null parameter.
				web_wv.load("javascript:try{window.injs.getWebParam(document.getElementsByName('cydetiaAppParamJson')[0].text);}catch(e){window.injs.getWebParam('');}", null);
				// The base handling runs after the scripts are queued.
				super.onLoadFinished(view, url);
			}
		};

		// setResourceClient attaches the load callbacks; setUIClient below adds title and progress
		// handling.
		web_wv.setResourceClient(webviewClient);
		// Retry calls getFeed, which refreshes mFeed and the bottom bar.
		webviewClient.setRetryClickListener(new DefaultXwalkViewClient.IRetryClickListener() {

			@Override
			public void onRetryClicked() {
				getFeed();
			}
		});
		web_wv.setUIClient(new XWalkUIClient(web_wv) {
			@Override
			public void onReceivedTitle(XWalkView view, String title) {
				webTitle = title;
				super.onReceivedTitle(view, title);
			}

			@Override
			public void onPageLoadStarted(XWalkView view, String url) {
				super.onPageLoadStarted(view, url);
				// The progress bar appears at every page load start.
				web_pb.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
				super.onPageLoadStopped(view, url, status);
				// Only a FINISHED status reveals the web view and hides the progress bar.
				if (status.equals(XWalkUIClient.LoadStatus.FINISHED)) {
					web_wv.setVisibility(View.VISIBLE);
					web_pb.setVisibility(View.GONE);
				}
			}
		});
	}

	private void setPraise(MFeed feed) {
		// Without praise data nothing is bound, so the praise icon gets no listener and tapping it
		// has no effect.
		MFeedAction praise = feed.getPraise();
		if (praise != null) {
			// Each call binds a new POnClickListener for the given feed, replacing any earlier
			// one.
			this.bottom_praise_icon.setOnClickListener(new POnClickListener(feed));

			// 点赞状态区分
			if (praise.isOperated()) {
				// Colors come from skinManager, so the praise highlight follows the current skin.
				bottom_praise_icon.setTextColor(skinManager.getColorValue(R.color.color_fc667f));
			} else {
				bottom_praise_icon.setTextColor(skinManager.getColorValue(R.color.color_666666));
			}
		}
	}

	public void exit() {
		// 如果当前社区为浏览模式
		if (BaseConstant.MOBILE_SHOW_TYPE_BROWSE.equals(CacheAppData.readInt(mContext, "mobile.visit.show.type", BaseConstant.MOBILE_SHOW_TYPE_VISIT))) {
			// Added on every call, so in browse mode the broadcast goes out even when nothing else
			// changed.
			broadcastTypeList.add("feed_browse");
		}

		// With nothing queued and not in browse mode, no broadcast is sent.
		if (!broadcastTypeList.isEmpty()) {
			Intent msgIntent = new Intent();
			msgIntent.setAction("feed");
			// Setting the package keeps this broadcast inside the app; the type list and the
			// current mFeed, which may be null, travel with it.
			msgIntent.setPackage(mContext.getPackageName());
			msgIntent.putExtra("type", (Serializable) broadcastTypeList);
			msgIntent.putExtra("feed", mFeed);
			mContext.sendBroadcast(msgIntent);
		}
	}

	@Override
	public void onDestroy() {
		// Unregistering first means no comment broadcast can reach the web view while it is being
		// torn down.
		if (commentReceiver != null) {
			mContext.unregisterReceiver(commentReceiver);
			commentReceiver = null;
		}
		destroyWebView(web_wv);
		// exit only reads mFeed and broadcastTypeList, so running it after the web view is
		// destroyed does not affect what it sends.
		exit();
		super.onDestroy();
	}

	private void destroyWebView(XWalkView wv) {
		// Loading about:blank and clearing history drop the page before onDestroy releases the
		// view; any exception is printed and swallowed so the fragment's own onDestroy still runs.
		try {
			wv.stopLoading();
			wv.clearFormData();
			wv.clearAnimation();
			wv.clearDisappearingChildren();
			wv.load("about:blank", null);
			if (wv.getNavigationHistory() != null) {
				wv.getNavigationHistory().clear();
			}
			wv.destroyDrawingCache();
			wv.removeAllViews();
			wv.onDestroy();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getShareMessageForWeb(ShareUtils shareUtils, int shareType, JSShowOptMenuParam onePageParam) {}

	@Override
	public void getShareMessage(final ShareUtils shareUtils, final int shareType) {
		// The non-cancellable progress dialog stays until ShareManager calls onPrepare or onError,
		// and both hide it.
		progressShow(mContext.getResources().getString(R.string.processing_loading), false);
		ShareManager shareManager = new ShareManager();
		shareManager.shareWeixin(mContext, DJCacheUtil.readToken(), DJCacheUtil.readCommunityID(), mFeed, new ShareManager.OnShareListener() {
			@Override
			public void onPrepare(String url, String title, String descrition, Bitmap bitmap, String imgUrl) {
				progressHide();
				ShareMessage shareMessage = new ShareMessage();
				// Title and description come from the feed's text, not from webTitle or webDesc;
				// with no feed or no text they stay unset while URL and image still come from
				// ShareManager.
				if (mFeed != null) {
					if (null != mFeed.getText()) {
						shareMessage.setTitle(mFeed.getText().getTitle());
						shareMessage.setDescription(mFeed.getText().getSummary());
					}
				}
				shareMessage.setUrl(url);
				shareMessage.setImageUrl(imgUrl);
				shareUtils.shareMessage(bitmap, shareMessage);
			}

			@Override
			public void onError(int errorCode, String msg) {
				progressHide();
				DJToastUtil.showMessage(mContext, msg);
			}
		});
	}

	/**
	 * 分享菜单操作
	 * 
	 * @param type 操作类型
	 */
	@Override
	public void shareOperate(int type) {
		// Codes 2 (report), 3 (delete), 4 (forward) and 6 (refresh) are handled; any other code
		// falls to default and does nothing.
		switch (type) {
		case 2:// 举报
				// 如果当前取下来的事件为空，则不执行举报操作
			if (mFeed == null) {
				// Without a feed the report cannot name a message, so a deleted-feed toast is
				// shown instead.
				ToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.push_detail_deleted));
			} else {
				Intent intent = new Intent(mContext, WebActivity.class);
				intent.putExtra("category", 14);
				intent.putExtra("web_url", Configuration.getWebUrl(mContext, R.string.url_gototipoff));
				intent.putExtra("title", mContext.getResources().getString(R.string.btn_tipoff));

				TipoffParam tipoff = new TipoffParam();
				// The report page gets the feed ID in a TipoffParam extra together with the
				// message type.
				tipoff.setTipoffedMsgID(mFeed.getFeedID());
				tipoff.setTipoffedMsgType("1");
				intent.putExtra("tipoff", tipoff);

				startActivity(intent);
			}
			break;

		case 3:// 删除
				// 未经验证的用户不能删除消息
			if (Configuration.ExpState.ExpStateNo != Configuration.getMISEXP(mContext)) {
				DJToastUtil.showHintToast(mContext, mContext.getResources().getString(R.string.prompt_nologin));
			} else {
				// Two-button confirm: cancel only dismisses, confirm starts the delete.
				showConfirmPrompt(mContext.getResources().getString(R.string.alert_title_propmpt), mContext.getResources().getString(R.string.prompt_push_detail), mContext.getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, mContext.getResources().getString(R.string.btn_submit), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						progressShow(mContext.getResources().getString(R.string.processing_deleting), false);
						// Passes the base class errorHandler to the callback; the overrides below
						// still call super first.
						feedService.deleteFeed(mFeed.getFeedID(), DJCacheUtil.readCommunityID(), new DataCallbackHandler<Void, Void, MError>(errorHandler) {

							public void onSuccess(MError mError) {
								super.onSuccess(mError);
								progressHide();
								// 移除本地数据库
								ServiceFactory.getFeedService(mContext).removeFeed(DJCacheUtil.readCommunityID(), mFeed.getFeedID());
								// 通知主线程为删除状态
								broadcastTypeList.clear();
								broadcastTypeList.add("feed_delete");
								// Finishing the activity leads to this fragment's onDestroy, which
								// calls exit and sends the list.
								mActivity.finish();
							}

							public void onError(AppException e) {
								super.onError(e);
								progressHide();
								// On failure the page stays open and the queued list is left
								// untouched.
								showShortToast(mContext.getResources().getString(R.string.tips_get_failed));
							}
						});
					}
				});
			}
			break;

		case 4:// 转发
			// With IM switched off, forwarding goes straight to the publish page; otherwise a
			// chooser offers publish, private chat and, if enabled, group chat.
			if (!Configuration.isSupport(mContext, R.string.im_switch)) {
				// An empty webUrl makes forwarding a no-op.
				if (!StringUtil.isEmpty(webUrl)) {
					// 行为记录
					MLogger.onEvent(mContext, DJCacheUtil.readCommunityID(), "FeedFWD");
					Intent intent = new Intent(mContext, NewActivity.class);

					// 发送富媒体卡片对象至发布页面
					TransformCard transformCard = new TransformCard();
					transformCard.setType(3);
					if (mFeed != null) {
						if (null != mFeed.getText()) {
							transformCard.setTitle(mFeed.getText().getTitle());
							transformCard.setDesc(mFeed.getText().getSummary());
						}
					}
					// The card carries the detail URL as its data; title and summary come from the
					// feed text when present.
					transformCard.setData(webUrl);

					intent.putExtra("from", 7);
					intent.putExtra("transformCard", transformCard);
					startActivity(intent);
				}
			} else {
				// The chooser's item indexes follow this order: 0 publish, 1 private chat, 2 group
				// chat only when it was added.
				List<String> items = new ArrayList<String>();
				items.add(mContext.getResources().getString(R.string.btn_msg));
				items.add(mContext.getResources().getString(R.string.btn_private_chat));
				if (ConnectRongUtils.isGroupChatEnable(mContext)) {
					items.add(mContext.getResources().getString(R.string.btn_group_chat));
				}

				DialogUtil.showAlert(mContext, mContext.getResources().getString(R.string.btn_operation), items, mContext.getString(R.string.btn_cancel), new DialogUtil.OnDialogItemClickListener() {
					public void onDialogItemClick(int item) {
						Intent personSelectIntent;
						switch (item) {
						case 0:// 转发到发布页面
							if (!StringUtil.isEmpty(webUrl)) {
								// 行为记录
								MLogger.onEvent(mContext, DJCacheUtil.readCommunityID(), "FeedFWD");
								Intent intent = new Intent(mContext, NewActivity.class);

								// 发送富媒体卡片对象至发布页面
								TransformCard transformCard = new TransformCard();
								transformCard.setType(3);
								if (mFeed != null) {
									if (null != mFeed.getText()) {
										transformCard.setTitle(mFeed.getText().getTitle());
										transformCard.setDesc(mFeed.getText().getSummary());
									}
								}
								transformCard.setData(webUrl);

								intent.putExtra("from", 7);
								intent.putExtra("transformCard", transformCard);
								startActivity(intent);
							}
							break;

						case 1: // 人员选择

							// Both chat choices use request code 23; onActivityResult tells them
							// apart by the result code ScopeOptionActivity returns, 2 for a person
							// and 3 for a group.
							personSelectIntent = new Intent(mContext, ScopeOptionActivity.class);
							personSelectIntent.putExtra("isPersonSupportMuti", false);
							personSelectIntent.putExtra("category", 2);
							startActivityForResult(personSelectIntent, 23);
							break;

						case 2:// 群组选择

							personSelectIntent = new Intent(mContext, ScopeOptionActivity.class);
							personSelectIntent.putExtra("isGroupSupportMuti", false);
							personSelectIntent.putExtra("category", 3);
							startActivityForResult(personSelectIntent, 23);
							break;
						default:
							break;
						}
					}
				}, null);
			}
			break;
		case 6:// 刷新
			// Reloads the view's current URL, which can differ from webUrl after in-page
			// navigation; a blank URL does nothing.
			String url = web_wv.getUrl();
			if (!StringUtil.isBlank(url)) {
				web_wv.load(url, null);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		try {
			MContactPerson resultPerson = null;
			MGroup resultGroup = null;
			String result = null;
			switch (requestCode) {
			case 23:
				if (intent != null) {
					// 获取人员选择返回结果JSON串
					result = intent.getStringExtra("result");
				}
				// Any result code other than 2 or 3 leaves both targets null, so nothing is
				// shared.
				switch (resultCode) {
				case 2: // 人员选择
					if (!StringUtil.isEmpty(result)) {
						HashMap<String, MContactPerson> temp = JSONUtil.parseJSON(result, new TypeToken<HashMap<String, MContactPerson>>() {}.getType());
						if (temp != null && temp.values() != null) {
							// values().toArray()[0] takes whichever entry the HashMap yields
							// first; single selection was requested, so one entry is expected.
							resultPerson = (MContactPerson) temp.values().toArray()[0];
						}
					}
					break;
				case 3:// 群组选择
					if (!StringUtil.isEmpty(result)) {
						HashMap<String, MGroup> temp = JSONUtil.parseJSON(result, new TypeToken<HashMap<String, MGroup>>() {}.getType());
						if (temp != null && temp.values() != null) {
							resultGroup = (MGroup) temp.values().toArray()[0];
						}
					}
					break;
				}
				break;
			}

			// Final copies let the share listener capture the selected target.
			final MContactPerson resultPersonFinal = resultPerson;
			final MGroup resultGroupFinal = resultGroup;
			// Only one of the two can be set per result, and onPrepare checks the group first.
			if (resultGroup != null || resultPerson != null) {
				ShareManager shareManager = new ShareManager();
				shareManager.shareWeixin(mContext, DJCacheUtil.readToken(), DJCacheUtil.readCommunityID(), mFeed, new ShareManager.OnShareListener() {
					@Override
					public void onPrepare(String url, String title, String descrition, Bitmap bitmap, String imgUrl) {
						// This path needs a loaded feed with text, because its title and summary
						// build the card.
						progressHide();
						Message message = new Message();
						FeedMessageContent messageContent = FeedMessageContent.obtain(mFeed.getText().getTitle(), mFeed.getText().getSummary(), imgUrl);
						// The feed ID rides in the content's extra so the receiving side can
						// identify the feed.
						messageContent.setExtra(mFeed.getFeedID());
						message.setContent(messageContent);
						String targetID;
						String targetName;
						Conversation.ConversationType conversationType;
						if (resultGroupFinal != null) {// 群组
							targetID = resultGroupFinal.getgID();
							targetName = resultGroupFinal.getgName();
							conversationType = Conversation.ConversationType.GROUP;
							message.setTargetId(resultGroupFinal.getgID());
							message.setConversationType(conversationType);
						} else {// 人员
							// Person IDs are converted to the IM user id form with IMUserUtil;
							// group IDs are used as they are.
							targetID = IMUserUtil.convertPIDToIMUserID(resultPersonFinal.getpID());
							targetName = resultPersonFinal.getpName();
							conversationType = Conversation.ConversationType.PRIVATE;
							message.setTargetId(targetID);
							message.setConversationType(conversationType);
						}

						// The conversation screen is opened first, then the card is sent with
						// empty push content and no push data; the send callbacks do nothing.
						RongIM.getInstance().startConversation(mContext, conversationType, targetID, targetName);
						RongIM.getInstance().sendMessage(message, "", null, new IRongCallback.ISendMessageCallback() {
							@Override
							public void onAttached(Message message) {
							}

							@Override
							public void onSuccess(Message message) {
							}

							@Override
							public void onError(Message message, RongIMClient.ErrorCode errorCode) {
							}
						});
					}

					@Override
					public void onError(int errorCode, String msg) {
						progressHide();
						DJToastUtil.showMessage(mContext, msg);
					}
				});

			}
		} catch (Exception ex) {
			// Parsing and casting errors are printed and swallowed, and super.onActivityResult
			// still runs afterwards.
			ex.printStackTrace();
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * 收藏/取消收藏
	 */
	private void onFavorite() {
		// No-op without a feed. A collStatus of 1 means collected and leads to cancel; anything
		// else, null included, leads to add, with the same type "1" passed in both calls.
		if (mFeed != null) {
			FavoriteService favorite = ServiceFactory.getFavoriteService(mContext);
			// 如果已收藏
			if (mFeed.getCollStatus() != null && 1 == mFeed.getCollStatus()) {
				// The progress dialog is cancellable here, unlike the share and delete ones.
				progressShow(mContext.getResources().getString(R.string.push_detail_unfavorite), true);
				favorite.cancel(mFeed.getFeedID(), "1", DJCacheUtil.readCommunityID(), new DefaultDataCallbackHandler<Void, Void, Integer>() {
					@Override
					public void onSuccess(Integer result) {
						// The server answers with the new collection count, which is stored on the
						// feed.
						mFeed.setCollStatus(0);
						mFeed.setCollectionNum(result);
						bottom_fav_icon.setTextColor(getResources().getColor(R.color.color_666666));
						broadcastTypeList.add("feed_favorite_cancel");
						// The add/remove pair keeps at most one favorite entry queued, the latest:
						// add then cancel goes [feed_favorite] → [feed_favorite_cancel], and
						// adding again goes back to [feed_favorite].
						broadcastTypeList.remove("feed_favorite");
						// 存数据库
						FeedService feedService = ServiceFactory.getFeedService(mContext);
						// The local copy is updated so cached lists match the new state.
						feedService.updateFeed(DJCacheUtil.readCommunityID(), mFeed);
						super.onSuccess(result);
					}

					@Override
					public void onError(AppException e) {
						showShortToast(mContext.getResources().getString(R.string.push_detail_unfavorite_failed));
						super.onError(e);
					}

					@Override
					public void onHandleFinal() {
						// Runs after success or failure, so the progress dialog is always hidden
						// here.
						progressHide();
						super.onHandleFinal();
					}
				});
			} else {
				// 点击收藏按钮，反馈处理中
				progressShow(mContext.getResources().getString(R.string.processing_collecting), true);
				// The event is logged before the request, so it is recorded even when the add
				// fails.
				MLogger.onEvent(mContext, "FeedCollect", "FeedDetail");
				favorite.add(mFeed.getFeedID(), "1", DJCacheUtil.readCommunityID(), new DefaultDataCallbackHandler<Void, Void, Integer>() {
					@Override
					public void onSuccess(Integer result) {
						mFeed.setCollStatus(1);
						mFeed.setCollectionNum(result);
						bottom_fav_icon.setTextColor(getResources().getColor(R.color.color_ff8833));
						broadcastTypeList.remove("feed_favorite_cancel");
						// Mirrors the cancel branch so that only the latest favorite state is
						// queued for exit.
						broadcastTypeList.add("feed_favorite");
						// 存数据库
						FeedService feedService = ServiceFactory.getFeedService(mContext);
						feedService.updateFeed(DJCacheUtil.readCommunityID(), mFeed);
						super.onSuccess(result);

					}

					@Override
					public void onError(AppException e) {
						showShortToast(mContext.getResources().getString(R.string.push_detail_favorite_failed));
						super.onError(e);
					}

					@Override
					public void onHandleFinal() {
						progressHide();
						super.onHandleFinal();
					}
				});
			}
		}
	}

	// 定义广播接收器
	private class CommentReceiver extends BroadcastReceiver {
		// 消息接收通知
		public void onReceive(Context context, Intent intent) {
			// Both actions only ask the page to refresh comments through its web.refreshComment
			// function; other types are ignored.
			String action = intent.getAction();
			if ("comment".equals(action)) {
				String type = intent.getStringExtra("type");
				// 评论新增
				if ("message_send_success".equals(type)) {
					web_wv.load("javascript:web.refreshComment();", null);
				}
			} else if ("feed".equals(action)) {
				@SuppressWarnings("unchecked")
				List<String> typeList = (List<String>) intent.getSerializableExtra("type");
				if (typeList != null && typeList.contains("comment_delete")) {
					web_wv.load("javascript:web.refreshComment();", null);
				}
			}
		}
	}

	/**
	 * 赞按钮事件
	 * 
	 */
	class POnClickListener implements View.OnClickListener {

		/**
		 * The feed handed to setPraise, which is mFeed in this class, so praise edits here change
		 * mFeed and the feed sent from exit.
		 */
		private MFeed feed;

		public POnClickListener(MFeed feed) {
			this.feed = feed;
		}

		public void onClick(View v) {
			// Same gate as the comment and favorite actions, ending in doPraise.
			final String subMainPageCompanyID = getArguments().getString("subMainPageCompanyID");
			// 判断用户是否登陆进行 如果未登陆则返回登录界面 如果登陆了再判断该公众号是否设置访问控制
			if (DJCacheUtil.readToken() == null) {
				// 尝试进入需要登录的页面
				VisitorCommunityUtil.isVisitorNeedLogin(getActivity());
			} else {
				// 如果当前公众号的id不是为空，则需要判断是否有访问权限，否则直接点赞
				if (StringUtil.isEmpty(subMainPageCompanyID)) {
					// 判断改页面是否是访客模式不可访问的页面 访客模式下不能评论、赞
					if (!VisitorCommunityUtil.isVisitorNeedAccess(mContext)) {
						// Visitors without access are stopped by isVisitorNeedAccess and nothing
						// changes.
						doPraise();
					}
				} else {
					// 验证是否属于访问控制的公众号
					VisitorCommunityUtil.checkPresetMenuAccessControlBySubID(getActivity(), subMainPageCompanyID, new DataCallbackHandler<Void, Void, Map>() {
						@Override
						public void onSuccess(Map map) {
							if (map != null && map.containsKey("pcStatus")) {
								String pcStatus = (String) map.get("pcStatus");
								if (!StringUtil.isEmpty(pcStatus)) {
									// 0表示属于访问控制并已经申请并已通过
									if (pcStatus.equals("0")) {
										doPraise();
									} else if (pcStatus.equals("1")) {// 1:进行申请
										// 进入申请界面
										VisitorCommunityUtil.showAddDialogBySubID(mContext, (GlobalApplication) InnerAPI.context.getApplicationContext(), subMainPageCompanyID);
									} else if (pcStatus.equals("2")) {// 2:申请正在审核中
										BaseActivity baseActivity = (BaseActivity) getActivity();
										baseActivity.showConfirmPrompt(mContext.getResources().getString(R.string.processing_join_auditing), mContext.getResources().getString(R.string.qrcode_by_audit), null, null, mContext.getResources()
												.getString(R.string.btn_submit), new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										});
									}
								}
							}
						}
					});
				}
			}
		}

		private void doPraise() {
			// A feed without praise data gets a toast and no change.
			if (null == feed.getPraise()) {
				DJToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.push_detail_no_praise));
				return;
			}
			// 取反状态
			boolean isPraise = feed.getPraise().isOperated() ? false : true;
			// 设置赞状态
			feed.getPraise().setOperated(isPraise);
			if (feed.getPraise().getPersonList() == null) {
				feed.getPraise().setPersonList(new ArrayList<MActionPerson>());
			}

			// 设置值并刷新
			int count = feed.getPraise().getCount() == null ? 0 : feed.getPraise().getCount();
			feed.getPraise().setCount(isPraise ? count + 1 : count - 1);
			if (isPraise) {
				// 添加当前用户到赞列表中
				MActionPerson actionPerson = new MActionPerson();
				actionPerson.setPersonID(DJCacheUtil.readPersonID());
				actionPerson.setPersonName(DJCacheUtil.read("personName"));
				// The user is inserted at index 0, which the rollback in insertPraise's onError
				// relies on when it removes element 0.
				feed.getPraise().getPersonList().add(0, actionPerson);
			} else {
				// 移除当前用户的赞
				if (feed.getPraise().getPersonList() != null) {
					// Only the first entry with the current person ID is removed.
					for (int i = 0; i < feed.getPraise().getPersonList().size(); ++i) {
						MActionPerson actionPerson = (MActionPerson) feed.getPraise().getPersonList().get(i);
						if (actionPerson != null && DJCacheUtil.readPersonID().equals(actionPerson.getPersonID())) {
							feed.getPraise().getPersonList().remove(i);
							break;
						}
					}
				}
			}
			// 通知主线程刷新页面
			broadcastTypeList.add("feed_praise");

			// feed_praise was queued just above, one copy per tap; setPraise repaints the icon and
			// rebinds its listener.
			setPraise(feed);

			if (isPraise) {
				MLogger.onEvent(mContext, "FeedPraise", "FeedDetail");
				// On success the page is told to bump its praise display by +1.
				feedService.insertPraise(feed.getFeedID(), DJCacheUtil.readCommunityID(), new DataCallbackHandler<Void, Void, Void>() {
					public void onSuccess(Void res) {
						super.onSuccess(res);
						// 通知网页赞成功
						web_wv.load("javascript:web.feedPraise(1);", null);
					}

					public void onError(AppException res) {
						super.onError(res);
						// 在Android客户端回滚赞操作
						feed.getPraise().setCount(feed.getPraise().getCount() - 1);
						feed.getPraise().setOperated(false);
						feed.getPraise().getPersonList().remove(0);

						// 恢复列表
						Intent intent = new Intent();
						intent.setAction("feed");
						intent.setPackage(mContext.getPackageName());
						// This local list shadows the field, so the rollback broadcast is sent at
						// once with only feed_praise and the queued list is left alone.
						List<String> broadcastTypeList = new ArrayList<String>();
						broadcastTypeList.add("feed_praise");
						intent.putExtra("type", (Serializable) broadcastTypeList);
						intent.putExtra("feed", feed);
						mContext.sendBroadcast(intent);

						// Repaint after rollback, then tell the user the praise failed.
						setPraise(feed);
						DJToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.push_detail_praise_failed));
					}
				});
			} else {
				// Cancelling tells the page -1 on success and restores the praise on failure.
				feedService.deletePraise(feed.getFeedID(), DJCacheUtil.readCommunityID(), new DataCallbackHandler<Void, Void, Void>() {
					public void onSuccess(Void res) {
						super.onSuccess(res);
						// 通知网页取消赞成功
						web_wv.load("javascript:web.feedPraise(-1);", null);
					}

					public void onError(AppException res) {
						super.onError(res);

						// 在Android客户端回滚取消赞操作
						feed.getPraise().setCount(feed.getPraise().getCount() + 1);
						feed.getPraise().setOperated(true);
						// 添加当前用户到赞列表中
						MActionPerson actionPerson = new MActionPerson();
						actionPerson.setPersonID(DJCacheUtil.readPersonID());
						actionPerson.setPersonName(DJCacheUtil.read("personName"));
						feed.getPraise().getPersonList().add(0, actionPerson);

						// 恢复列表
						Intent intent = new Intent();
						intent.setAction("feed");
						intent.setPackage(mContext.getPackageName());
						// As in the praise rollback, a local list is sent right away instead of
						// the queued one.
						List<String> broadcastTypeList = new ArrayList<String>();
						broadcastTypeList.add("feed_praise");
						intent.putExtra("type", (Serializable) broadcastTypeList);
						intent.putExtra("feed", feed);
						mContext.sendBroadcast(intent);

						// Repaint after rollback, then the same failure toast as for praising.
						setPraise(feed);
						DJToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.push_detail_praise_failed));
					}
				});
			}
		}
	}
}
