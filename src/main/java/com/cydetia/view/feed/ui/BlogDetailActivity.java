/*
 * Shows one blog post: it reads the blog and feed IDs from the launching intent, fetches the blog
 * through BlogService, fills the FeedHeaderView with author, tag, time, avatar and visibility
 * scope, then loads the blog's URL into an XWalkView. loadPage switches the screen between a
 * progress bar, the detail layout and a notification panel with an optional reload button. The
 * fetched MBlog is held in mBlog and shared with the share callbacks, where getShareMessage builds
 * the share content from it and shareOperate handles the report and forward entries. The top-right
 * menu listener is attached only after a successful fetch, so the share menu cannot open before
 * mBlog is set.
 */
package com.cydetia.view.feed.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.blog.MBlog;
import com.cydetia.mobile.esn.model.personInfo.MMemberIntegral;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.TransformCard;
import com.cydetia.view.feed.service.BlogService;
import com.cydetia.view.feed.view.FeedHeaderView;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.provider.impl.MemberIntegralDao;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.main.util.ShareManager;
import com.cydetia.view.main.util.VisitorCommunityUtil;
import com.cydetia.view.me.ui.PersonActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.component.webview.manager.impl.BasicDJJavascript;
import com.cydetia.view.other.component.webview.model.TipoffParam;
import com.cydetia.view.other.component.webview.model.js.JSShowOptMenuParam;
import com.cydetia.view.other.component.webview.ui.WebActivity;
import com.cydetia.view.other.component.webview.util.DefaultXwalkViewClient;
import com.cydetia.view.other.listener.StartActivityForResultDelegate;
import com.cydetia.view.other.model.KeyValue;
import com.cydetia.view.other.util.DJToastUtil;
import com.cydetia.view.other.util.DateUtil;
import com.cydetia.view.other.util.IntentUtil;
import com.cydetia.view.other.util.Utils;
import com.cydetia.view.share.model.ShareMessage;
import com.cydetia.view.share.ui.ShareUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xwalk.core.XWalkSettings;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

/**
 * 博客详情
 */
public class BlogDetailActivity extends BaseTopActivity implements ShareUtils.IShare,StartActivityForResultDelegate {
	/**
	 * Token and community ID come from the cache rather than the intent; mFeedID is only passed on
	 * to the person list opened from the scope row.
	 */
	private String mCommunityID,mFeedID,mAccessToken;
	private ProgressBar web_pb;
	private RelativeLayout blog_detail,notification_rl;
	private View button_reload;
	private TextView notification_tv;


	private MBlog mBlog;
	private String mBlogID;
	private Intent mIntent;
	private XWalkView web_wv;
	private ShareUtils shareUtils;
	private FeedHeaderView publishView;

	/**
	 * Set to true by the resource client's onLoadFinished and read back through the listener's
	 * isLoadFinished(); nothing here resets it, so it stays true across reloads.
	 */
	private boolean isLoadFinished = false;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_blog_detail);
		// Read once per activity; getBlog and the share preparation both use these cached values
		// for the activity's whole life.
		mAccessToken = DJCacheUtil.readToken();
		mCommunityID = DJCacheUtil.readCommunityID();
		mIntent = getIntent();
		mBlogID = mIntent.getStringExtra("mBlogID");
		mFeedID = mIntent.getStringExtra("feedID");
		// shareUtils must exist before findView runs, because findView sets its forward and
		// tip-off flags.
		shareUtils = new ShareUtils(this);
		shareUtils.setShareListenr(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void findView() {
		shareUtils.isSupportForward = true;
		// Tip-off starts disabled; loadPage's success path turns it on only when the blog's author
		// differs from the cached current person.
		shareUtils.isSupportTipoff = false;
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle(R.string.title_blog);
		topbarView.setRightIC(R.string.icon_operation_more);
		notification_rl = (RelativeLayout) findViewById(R.id.notification_rl);
		notification_tv = (TextView) findViewById(R.id.notification_tv);
		button_reload = findViewById(R.id.button_reload);
		blog_detail = (RelativeLayout) findViewById(R.id.blog_detail);
		publishView = (FeedHeaderView) findViewById(R.id.publishView);
		web_wv = (XWalkView) findViewById(R.id.webView);
		web_pb = (ProgressBar) findViewById(R.id.webProgressView);
	}

	/**
	 * Sets zoom and wide viewport, installs a resource client and a UI client, registers the JS
	 * bridge, then loads webUrl. loadPage calls it after each successful fetch that has a
	 * non-empty blog URL, so a reload installs fresh clients on the same view.
	 */
	public void settingWebView(String webUrl) {
		XWalkSettings webSettings = web_wv.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		}
		// Starts the page at 50 percent scale, which goes with the wide viewport and zoom controls
		// set above.
		web_wv.setInitialScale(50);
		web_wv.setResourceClient(new DefaultXwalkViewClient(web_wv, webUrl,
				true, new DefaultXwalkViewClient.IWebClientListener() {

			@Override
			public void onOpenUrlWithNewTab(String url) {
				// Links the client opens in a new tab go to WebActivity, tagged with this blog's
				// ID and source type "3", the same type string used for the tip-off message below.
				Intent intent = new Intent();
				intent.setClass(mContext, WebActivity.class);
				intent.putExtra("web_url", url);
				intent.putExtra("sourceID", mBlogID);
				intent.putExtra("sourceType", "3");
				mContext.startActivity(intent);
			}

			@Override
			public void windowGoBack() {
			}

			@Override
			public boolean isLoadFinished() {
				return isLoadFinished;
			}
		}, null, mContext) {
			@Override
			public void onLoadStarted(XWalkView view, String url) {
				super.onLoadStarted(view, url);
			}

			@Override
			public void onLoadFinished(XWalkView view, String url) {
				BlogDetailActivity.this.isLoadFinished = true;
				super.onLoadFinished(view, url);
			}

			@Override
			public void onReceivedLoadError(XWalkView view, int errorCode,
											String description, String failingUrl) {
				// Only the progress bar is handled here; all other error handling is left to the
				// DefaultXwalkViewClient superclass.
				web_pb.setVisibility(View.GONE);
				super.onReceivedLoadError(view, errorCode, description, failingUrl);
			}
		});
		web_wv.setUIClient(new XWalkUIClient(web_wv) {
			@Override
			public void onPageLoadStarted(XWalkView view, String url) {

				super.onPageLoadStarted(view, url);
				web_pb.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageLoadStopped(final XWalkView view, final String url, final LoadStatus status) {

				super.onPageLoadStopped(view, url, status);

				// The bar is hidden only on a FINISHED status; any other stop status leaves it
				// visible unless the error callback above has already hidden it.
				if (status.equals(LoadStatus.FINISHED)) {
					web_pb.setVisibility(View.GONE);
				}
			}
		});
		// Page scripts reach BasicDJJavascript, bound to this activity and view, under the name
		// "dj".
		web_wv.addJavascriptInterface(new BasicDJJavascript(this, web_wv), "dj");
		web_wv.load(webUrl, null);
	}

	@Override
	protected void setListener() {
		// The right button is not wired here; loadPage attaches it after a blog is received.
		topbarView.setLeftClickListener(this);
		button_reload.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
			case R.id.button_reload:
				loadPage();
				break;
			case R.id.topbar_left:
				finish();
				break;
			case R.id.topbar_right:
				// 检测是否登录
				if (!(Configuration.ExpState.ExpStateNo == Configuration.getMISEXP(mContext))) {
					DJToastUtil.showHintToast(mContext,
							getResources().getString(R.string.prompt_nologin));
					return;
				}
				// 检测是否是游客社区(游客权限)
				if (VisitorCommunityUtil.isVisitorNeedAccess(mContext)) {
					return;
				}
				// Which entries the sheet offers depends on the flags set in findView and in
				// loadPage's success path.
				shareUtils.showShare(this, null);
				break;
		}

	}

	@Override
	protected void processLogic() {
		loadPage();

	}



	/**
	 * Hides the notice and detail views and shows progress, then fetches. A non-null blog shows
	 * the detail and fills the header. A null result shows the no-permission notice with no reload
	 * button. An error shows the refresh notice with reload enabled. The reload button simply
	 * calls this method again.
	 */
	private void loadPage() {
		web_pb.setVisibility(View.VISIBLE);
		notification_rl.setVisibility(View.GONE);
		blog_detail.setVisibility(View.GONE);
		BlogService service = ServiceFactory.getBlogService(mContext);
		service.getBlog(mBlogID, mCommunityID, new DataCallbackHandler<Void, Void, MBlog>(errorHandler) {
			@Override
			public void onSuccess(MBlog obj) {
				super.onSuccess(obj);
				web_pb.setVisibility(View.GONE);
				if (obj != null) {
					blog_detail.setVisibility(View.VISIBLE);
					mBlog = obj;

					if(!StringUtil.isEmpty(mBlog.getPersonName())) {
						publishView.getPublishAuthor().setText(mBlog.getPersonName());
					}
					// Uses isBlank, unlike the neighbouring isEmpty checks, so a tag string of
					// only whitespace also hides the tag view; tapping a shown tag opens the
					// "shareInfo" target with the tag names.
					if(!StringUtil.isBlank(mBlog.getTagNames())){
						publishView.getTagName().setTrackColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
						publishView.getTagName().setTextColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
						publishView.getTagName().setText(mBlog.getTagNames());
						publishView.getTagName().setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent data = new Intent();
								data.putExtra("tagName", mBlog.getTagNames());
								IntentUtil.openIntent(mContext, data, "shareInfo");
							}
						});
					}else {
						publishView.getTagName().setVisibility(View.GONE);
					}
					if(!StringUtil.isEmpty(mBlog.getPublishTime())) {
						// DateUtil gets the current date along with the raw publish-time string to
						// format the shown time.
						publishView.getPublishTime().setText(DateUtil.getDateFot(new Date(), mBlog.getPublishTime()));
					}

					// A default avatar is chosen first by app code, then by company key; when a
					// person ID exists it is later replaced by the remote avatar loaded through
					// ImageLoader.
					if(Configuration.getAppCode(mContext, R.string.app_code).equals("026")){
						publishView.getUserHead().setImageResource(R.drawable.user_head_def_xlt);
					}else if(getString(R.string.company_key).equals("6816471952741844684")) {
						publishView.getUserHead().setImageResource(R.drawable.user_head_def_jth);
					} else {
						publishView.getUserHead().setImageResource(R.drawable.user_head_def);
					}
					if(!StringUtil.isEmpty(mBlog.getPersonID())) {
						// The crown icon appears only for app code "024" when an integral record
						// exists for the current person and the author and its level is not 0.
						if(Configuration.getAppCode(mContext, R.string.app_code).equals("024")){

							//匹配积分等级 皇冠icon
							MemberIntegralDao memberIntegralDao = new MemberIntegralDao(mContext);
							if(memberIntegralDao.findMemberByPid(DJCacheUtil.readPersonID(),mBlog.getPersonID()) != null ){
								MMemberIntegral mMemberIntegral =  memberIntegralDao.findMemberByPid(DJCacheUtil.readPersonID(),mBlog.getPersonID());
								if (mMemberIntegral.getLevel() != 0 ){ // 等级为0不显示icon
									publishView.getUserLevel().setVisibility(View.VISIBLE);
									publishView.getUserLevel().setBackgroundResource(Utils.getCrownDrawble(mMemberIntegral.getLevel()));
								}
							}
						}
						// Once set to true, this flag is never cleared in this class.
						if (!mBlog.getPersonID().equals(DJCacheUtil.readPersonID())) {
							shareUtils.isSupportTipoff = true;
						}
						publishView.getUserHead().setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 检测是否是游客社区(游客权限)
								if (VisitorCommunityUtil.isVisitorNeedAccess(mContext)) {
									return;
								}
								Intent intent = new Intent(mContext, PersonActivity.class);
								intent.putExtra("personID", mBlog.getPersonID());
								mContext.startActivity(intent);
							}
						});

						ImageLoader.displayImage(UrlUtil.getPersonAvatarUrl(mBlog.getPersonID(), "1"), publishView.getUserHead());
					}


					// Scope rules: an empty rangeType hides the row, "1" means named persons, "2"
					// means a group, and any other value is shown as public.
					if (StringUtil.isEmpty(mBlog.getRangeType())) {
						publishView.getScopeLL().setVisibility(View.GONE);
					} else {
						publishView.getScopeLL().setVisibility(View.VISIBLE);
						if ("1".equals(mBlog.getRangeType())) {
							publishView.getScopeName().setTextColor(skinManager.getColorValue(R.color.point_persons));
							publishView.getScopeIV().setTextColor(skinManager.getColorValue(R.color.point_persons));
							publishView.getScopeIV().setText(R.string.icon_limit);
							if (!StringUtil.isEmpty(mBlog.getToPersonIDs())
									&& !StringUtil.isEmpty(mBlog.getToPersonNames())) {
								// String.split drops trailing empty pieces, so "a;b;c" with names
								// "A;B" shows 3 plus the blog_person text, and the list pairs a-A,
								// b-B and c with an empty name. "a;b;" yields only 2 IDs.
								final String[] personIds = mBlog.getToPersonIDs().split(";");
								final String[] personNames = mBlog.getToPersonNames()
										.split(";");
								publishView.getScopeName().setText(personIds.length
										+ getResources().getString(R.string.blog_person));

								// 指定的人点击事件，打开人员列表
								publishView.getScopeLL().setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										List<KeyValue<String, String>> personList = new ArrayList<KeyValue<String, String>>();
										// Iterates over IDs, so surplus names are ignored and
										// missing names become empty strings.
										for (int i = 0; i < personIds.length; i++) {
											KeyValue<String, String> keyValue = new KeyValue<String, String>();
											keyValue.key = personIds[i];
											if (i < personNames.length) {
												keyValue.value = personNames[i];
											} else {
												keyValue.value = "";
											}
											personList.add(keyValue);
										}
										IntentUtil.openPersonList(mContext, mFeedID, false, personList);
									}
								});
							}
						} else if ("2".equals(mBlog.getRangeType())) {
							publishView.getScopeName().setText(mBlog.getToGroupName());
							publishView.getScopeName().setTextColor(
									skinManager.getColorValue(R.color.point_group));
							publishView.getScopeIV().setTextColor(
									skinManager.getColorValue(R.color.point_group));
							publishView.getScopeIV().setText(R.string.icon_group);
							publishView.getScopeLL().setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									IntentUtil.openFeedGroup(mContext, mBlog.getToGroupID());
								}
							});
						} else {
							publishView.getScopeName().setText(getResources().getString(R.string.blog_public));
							publishView.getScopeName().setTextColor(
									skinManager.getColorValue(R.color.point_public));
							publishView.getScopeIV().setTextColor(
									skinManager.getColorValue(R.color.point_public));

							publishView.getScopeIV().setText(R.string.icon_public);

							// Clears any listener a previous reload may have set for a persons or
							// group scope.
							publishView.getScopeLL().setOnClickListener(null);
						}
					}


					// Falls back to the generic blog title when the blog has no title; this
					// replaces the title_blog label set in findView.
					if(StringUtil.isEmpty(mBlog.getTitle())){
						topbarView.setTitle(getResources().getString(R.string.blog_blog));
					}else{
						topbarView.setTitle(mBlog.getTitle());
					}

					if (!StringUtil.isEmpty(mBlog.getBlogUrl())) {
						settingWebView(mBlog.getBlogUrl());
					}
					// Passing the activity enables the top-right share branch in onClickEvent only
					// from this point on.
					topbarView.setRightClickListener(BlogDetailActivity.this);

				} else {
					notification_rl.setVisibility(View.VISIBLE);
					notification_tv.setText(getResources().getString(
							R.string.blog_no_permission));
					button_reload.setVisibility(View.GONE);

				}
			}

			@Override
			public void onError(AppException exception) {
				super.onError(exception);
				// Also hides blog_detail so stale content from an earlier successful load is not
				// shown under the error notice.
				web_pb.setVisibility(View.GONE);
				notification_rl.setVisibility(View.VISIBLE);
				notification_tv.setText(getResources().getString(
						R.string.blog_refresh));
				button_reload.setVisibility(View.VISIBLE);
				blog_detail.setVisibility(View.GONE);
				showErrorToast(getResources().getString(R.string.blog_update));
			}

		});
	}


	/**
	 * Web-originated share requests are ignored on this screen.
	 */
	@Override
	public void getShareMessageForWeb(ShareUtils shareUtils,int platformType,JSShowOptMenuParam jsShowOptMenuParam) {}


	@Override
	public void getShareMessage(final ShareUtils shareUtils,final int platformType) {

		// A non-cancelable progress dialog stays up until ShareManager calls back with either
		// onPrepare or onError.
		progressShow(getResources().getString(R.string.processing_loading), false);
		//获取分享内容
		ShareManager shareManager = new ShareManager();
		shareManager.shareWeixin(mContext,mAccessToken,mCommunityID, mBlog,new ShareManager.OnShareListener() {
			@Override
			public void onPrepare(String wxURL, String wxTitle, String wxDescription, Bitmap wxBitmap,String wxImageUrl) {

				progressHide();
				//分享
				ShareMessage shareMessage = new ShareMessage();
				// For platform type 2 the description is used as the title, so that title and
				// description are the same text.
				if (platformType == 2) { // 平台类型 2 以描述作标题
					shareMessage.setTitle(wxDescription);
				} else {
					shareMessage.setTitle(wxTitle);
				}
				shareMessage.setDescription(wxDescription);
				shareMessage.setUrl(wxURL);
				shareMessage.setImageUrl(wxImageUrl);
				shareMessage.setWxType("feed");
				// The bitmap is passed separately from the message, which carries only the image
				// URL.
				shareUtils.shareMessage(wxBitmap, shareMessage);
			}

			@Override
			public void onError(int errorCode,String errorMsg) {

				progressHide();
				DJToastUtil.showMessage(mContext, errorMsg);
			}
		});
	}

	@Override
	public void shareOperate(int index) {
		// Guards against share actions before any blog has loaded; index 2 reports and index 4
		// forwards, and other indices do nothing.
		if (null == mBlog) {
			return;
		}

		switch (index) {
			case 2: {// 举报
				Intent tipoffIntent = new Intent(mContext, WebActivity.class);
				tipoffIntent.putExtra("category", 14);
				tipoffIntent.putExtra("web_url", Configuration.getWebUrl(mContext, R.string.url_gototipoff));
				tipoffIntent.putExtra("title", getResources().getString(R.string.btn_tipoff));
				TipoffParam tipoff = new TipoffParam();
				// The report targets this blog's ID with message type "3", sent to the configured
				// tip-off page as a serialized extra.
				tipoff.setTipoffedMsgID(mBlogID);
				tipoff.setTipoffedMsgType("3");
				tipoffIntent.putExtra("tipoff", tipoff);
				startActivity(tipoffIntent);
				break;
			}
			case 4:{ //转发动态

				Intent newIntent = new Intent(mContext, NewActivity.class);
				TransformCard card = new TransformCard();
				card.setType(2);
				// The card's fields are reused: pic holds the tag names, title holds the author
				// name, desc holds the blog title and data holds the blog ID.
				card.setPic(mBlog.getTagNames());
				card.setTitle(mBlog.getPersonName());
				card.setDesc(mBlog.getTitle());
				card.setData(mBlog.getBlogID());

				newIntent.putExtra("from", 7);
				newIntent.putExtra("transformCard", card);
				startActivity(newIntent);
				break;
			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// shareUtils sees the result before the base class does, so share flows started with
		// startActivityForResult can finish.
		shareUtils.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public String getPageID() {
		// Fixed identifier that this activity reports as its page ID.
		return "BlogDetail";
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
