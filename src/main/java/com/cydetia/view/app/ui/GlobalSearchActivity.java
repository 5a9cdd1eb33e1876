/*
 * Runs a search screen that pairs a local history of search terms with a remote search page shown
 * in a Crosswalk web view. A typed term, or a tapped history chip, is passed to the page's
 * JavaScript function constructSearchEnter. If the page has not finished loading, the key is
 * parked in searchKey and a progress dialog is shown until onLoadFinished runs the pending search.
 * History reads, inserts and deletes run on GlobalSearchAsync, whose onPostExecute reverses the
 * result, keeps at most ten entries for display and rebuilds the chips. The flags isPageFinished,
 * isNeedSearch and isNeedInsert are shared by the input handlers, the page-load callback and the
 * reload handler.
 */
package com.cydetia.view.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.activity.ProgressLoading;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.view.app.model.GlobalSearch;
import com.cydetia.view.app.provider.impl.GlobalSearchDBProviderImpl;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.ui.DetailActivity;
import com.cydetia.view.main.base.CydetiaBaseActivity;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.net.NetUtil;
import com.cydetia.view.other.component.skin.CustomView;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.component.webview.manager.def.DJJavascriptImpl;
import com.cydetia.view.other.component.webview.model.WebViewUserAgent;
import com.cydetia.view.other.component.webview.model.js.JSFeedParam;
import com.cydetia.view.other.component.webview.model.js.JSProductParam;
import com.cydetia.view.other.component.webview.ui.WebActivity;
import com.cydetia.view.other.listener.ReloadListener;
import com.cydetia.view.other.view.HintView;
import com.cydetia.view.other.view.WarpLinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkSettings;
import org.xwalk.core.XWalkView;

public class GlobalSearchActivity extends CydetiaBaseActivity {
	/**
	 * Displayed slice of globalSearchListAll, at most ten entries; when produced by subList it is
	 * a view backed by globalSearchListAll, so clearing it also removes those entries there.
	 */
	private List<GlobalSearch> globalSearchList;
	/**
	 * Full history from the last list result; the delete task removes each of these rows from the
	 * database.
	 */
	private List<GlobalSearch> globalSearchListAll;

	/**
	 * Task codes given to executeAsyncTask that select a branch in
	 * GlobalSearchAsync.doInBackground.
	 */
	private static final int GLOBAL_SEARCH_INSERT = 1;
	private static final int GLOBAL_SEARCH_LIST = 2;
	private static final int GLOBAL_SEARCH_DELETE = 3;
	private TextView searchCancelTV;
	private ImageView searchClearContentIV;
	private EditText searchContentET;
	private WarpLinearLayout warpLinearLayout;
	private InputMethodManager inputManager;
	private HintView hintView;
	private LinearLayout searchHistoryView;
	/**
	 * Screen width in pixels and display density, read in findView and used to cap the width of
	 * each history chip.
	 */
	private int deviceWidth;
	private float density = 0f;
	private GlobalSearchDBProviderImpl globalSearchDBProvider;
	private XWalkView webView;
	/**
	 * Key for a deferred or retried search; it is reused by onLoadFinished and by the reload
	 * listener.
	 */
	private String searchKey = null;
	private String term;
	/**
	 * Set when a search is requested before the page has loaded, and consumed once in
	 * onLoadFinished.
	 */
	private boolean isNeedSearch = false;
	private boolean isPageFinished = false;
	/**
	 * Whether the deferred or retried search should also save the term to history; typed searches
	 * set it, chip taps clear it.
	 */
	private boolean isNeedInsert = false;

	@Override
	public String getPageID() {
		return null;
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.global_searchCancelTV:
			finish();
			break;
		case R.id.global_searchClearContentIV:
			// Empties the field and the visible list, then re-reads history so the chips reappear
			// for the cleared box.
			searchContentET.getText().clear();
			globalSearchList.clear();
			executeAsyncTask(GLOBAL_SEARCH_LIST);
			
			break;
		case R.id.ll_global_clear:
			// Deletes every stored history row and shows the empty hint once the task returns.
			executeAsyncTask(GLOBAL_SEARCH_DELETE);
			break;
		default:
			break;
		}

	}

	@Override
	protected void findView() {
		warpLinearLayout = (WarpLinearLayout) findViewById(R.id.warpContent);
		searchCancelTV = (TextView) findViewById(R.id.global_searchCancelTV);
		searchClearContentIV = (ImageView) findViewById(R.id.global_searchClearContentIV);
		searchContentET = (EditText) findViewById(R.id.global_searchContentET);
		// Kept so searchByKeyWord can hide the keyboard before showing results.
		inputManager = (InputMethodManager) searchContentET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		hintView = (HintView) findViewById(R.id.global_hintView);
		searchHistoryView = (LinearLayout) findViewById(R.id.ll_global_search_history);
		webView = (XWalkView) findViewById(R.id.global_webView);
		DisplayMetrics  metric  =  new  DisplayMetrics();   
        getWindowManager().getDefaultDisplay().getMetrics(metric);   
        deviceWidth = metric.widthPixels;
        // For example, a density of 3.0 turns the 20 dp chip margin into 60 px.
        density = metric.density;  //屏幕密度
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_search_global);
		setSwipeBackEnable(false);
	}

	@Override
	protected void setListener() {
		searchCancelTV.setOnClickListener(this);
		searchClearContentIV.setOnClickListener(this);
		searchContentET.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean isDone = false;
				// Only these three action ids start a search; any other action returns false so
				// the editor handles it as usual.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == KeyEvent.KEYCODE_SEARCH) {
					// The raw text is kept untrimmed for both the search and the history insert.
					term = searchContentET.getEditableText().toString();
					searchKey = term;
					isNeedInsert = true;
					// Whitespace-only input shows a toast instead of searching, yet the action
					// still counts as handled.
					if(StringUtil.isNotEmpty(term.trim())){
						if(isPageFinished) {
							searchByKeyWord(term, true);
						} else {
							// The page cannot run constructSearchEnter yet, so the search waits
							// for onLoadFinished.
							isNeedSearch = true;
							showProgressDialog(true);
						}
					} else {
						ToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.text));
					}
					isDone = true;
				}
				return isDone;
			}
		});
		searchContentET.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon is visible only while the field holds text.
				if (StringUtil.isEmpty(s.toString())) {
					searchClearContentIV.setVisibility(View.GONE);
				} else {
					searchClearContentIV.setVisibility(View.VISIBLE);
				}
			}
		});
		searchContentET.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					// Each time the field gains focus, the history chips are reloaded from the
					// database.
					executeAsyncTask(GLOBAL_SEARCH_LIST);
				}
			}
		});
		/**
		 * 清除历史记录监听
		 */
		findViewById(R.id.ll_global_clear).setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// Every history task goes through this provider.
		globalSearchDBProvider = new GlobalSearchDBProviderImpl(this);
		hintView.setBlankIconAndText(R.string.icon_search, mContext.getResources().getString(R.string.global_search_empty));
		loadWebViewSettings();
	}
	
	private void showProgressDialog(boolean isShow){
		if(isShow){
			ProgressLoading.progressShow(this,getString(R.string.processing_loading), true);
		} else {
			ProgressLoading.progressHide();
		}
	}
	private void searchByKeyWord(String key, boolean isNeedInsert) {
		// Without a network the error hint replaces both the results and the history.
		if (NetUtil.hasNetwork(this)) {
			hintView.hide();
			inputManager.hideSoftInputFromWindow(searchContentET.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			searchHistoryView.setVisibility(View.GONE);
			// Passing false clears the in-memory cache but leaves files on disk.
			webView.clearCache(false);
			webView.setVisibility(View.VISIBLE);
			// 转义关键字，避免破坏 JS 字符串
			String safeKey = key == null ? null : key.replace("\\", "\\\\").replace("'", "\\'")
					.replace("\n", "\\n").replace("\r", "\\r");
			// For example, the key it's becomes constructSearchEnter('it\'s'); a null key is
			// concatenated as the literal text null.
			webView.load("javascript:constructSearchEnter('" + safeKey + "')", null);
			// The insert task reads the text field rather than key, so it saves whatever the box
			// holds when the task runs.
			if(isNeedInsert)executeAsyncTask(GLOBAL_SEARCH_INSERT);
		} else {
			showNetError();
		}
	}

	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	private void loadWebViewSettings() {
		XWalkSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setUseWideViewPort(true);
		// 设置 User-Agent
        webSettings.setUserAgentString(webSettings.getUserAgentString() + new WebViewUserAgent(mContext));
		webView.setResourceClient(new XWalkResourceClient(webView){

			@Override
			public void onLoadStarted(XWalkView view, String url) {
				super.onLoadStarted(view, url);
			}

			@Override
			public void onLoadFinished(XWalkView view, String url) {
				super.onLoadFinished(view, url);

				// The status reported to the page through da.check is ok, or error if reading the
				// script asset fails.
				Map<String, String> map = new HashMap<String, String>();
				map.put("msg", "ok");
				try {
					// 注入接口
					webView.load("javascript:if(da){" + readCydetiaJJS(mContext) + "}", null);

				} catch (Exception e) {
					e.printStackTrace();
					map.put("msg", "error");
				}
				webView.load("javascript:if(da){da.check('" + JSONUtil.toJSON(map) + "')}", null);
				// Set on every finished load; a parked search runs once and then clears its flag.
				isPageFinished = true;
				if(isNeedSearch) {
					isNeedSearch = false;
					searchByKeyWord(searchKey, isNeedInsert);
					showProgressDialog(false);
				}
				super.onLoadFinished(view, url);
			}

			@Override
			public void onReceivedLoadError(XWalkView view, int errorCode, String description, String failingUrl) {
				super.onReceivedLoadError(view, errorCode, description, failingUrl);
				// Load and SSL failures both show the retryable error hint and close any waiting
				// dialog.
				showNetError();
				showProgressDialog(false);
			}

			@Override
			public void onReceivedSslError(XWalkView view, ValueCallback<Boolean> callback, SslError error) {
				super.onReceivedSslError(view, callback, error);
				showNetError();
				showProgressDialog(false);
			}
			
		});
		
		// The bridge is exposed to page scripts as dj; setupSupportMethod registers only
		// showFeedDetail.
		webView.addJavascriptInterface(new DJJavascriptImpl(this, webView){

			@Override
			public void setupSupportMethod() {
				Set<String> set = new HashSet<String>();
				set.add("showFeedDetail");
				addSupportMethods(set);
			}

			@Override
			public void showFeedDetailIn(JSFeedParam feedParam) {
				// A null feed parameter is ignored rather than opening an empty detail page.
				if (feedParam != null) {
					Intent intent = new Intent(mContext, DetailActivity.class);
					intent.putExtra("feedID", feedParam.getFeedID());
		            mContext.startActivity(intent);
				}
			}

			@Override
			public void showProductIn(JSProductParam productParam) {
				Intent webIntent = new Intent(mContext, WebActivity.class);
		        webIntent.putExtra("category", 21);
				// The product page URL carries the product id, the community id and the cached
				// access token as query parameters.
				String appID = Configuration.getWebUrl(mContext, R.string.product_path)+"?productId=" + productParam.getProductID()+"&companyID=" + DJCacheUtil.readCommunityID()+"&access_token="+ DJCacheUtil.readToken() ;
				webIntent.putExtra("web_url", appID);
				mContext.startActivity(webIntent);
			}
			
		},"dj");

		// The search page is scoped to the cached community and person ids.
		String url = Configuration.getWebHost(this) + getString(R.string.global_search);
		url += "?companyID=" + DJCacheUtil.readCommunityID() + "&personID=" + DJCacheUtil.readPersonID();
		webView.load(url, null);
	}

	/**
	 * Cache for the injected script, so the asset is read only once per activity.
	 */
	private String cydetiaJSStr;

	/**
	 * Reads the asset in 1024-byte chunks, then wraps the file text between a line that creates a
	 * script element and a line that appends it to the body.
	 */
	private String readCydetiaJJS(Context context) throws IOException {
		if (cydetiaJSStr == null) {
			InputStream in = context.getResources().getAssets().open("js/jdajiaAndroid.js");
			byte[] buff = new byte[1024];
			ByteArrayOutputStream fromFile = new ByteArrayOutputStream();
			while (true) {
				int numread = in.read(buff);
				// A read of -1 at end of stream, or of 0, ends the loop.
				if (numread <= 0) {
					// append 动态添加js地址
					String js = "var newscript = document.createElement(\"script\");";
					// Decoded with the platform's default charset.
					js += fromFile.toString();
					js += "document.body.appendChild(newscript);";

					cydetiaJSStr = js;
					break;
				}
				fromFile.write(buff, 0, numread);
			}
		}
		return cydetiaJSStr;
	}

	private void buildNameList() {
		int size = globalSearchList.size();
		// With no history, the empty-search hint is shown instead of chips or results.
		if (size <= 0){
			hintView.setVisibility(View.VISIBLE);
			hintView.showEmptyMessage();
			webView.setVisibility(View.GONE);
			searchHistoryView.setVisibility(View.GONE);
			
		} else {
			// Old chips are removed first so repeated refreshes do not stack duplicates.
			warpLinearLayout.removeAllViews();
			hintView.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			searchHistoryView.setVisibility(View.VISIBLE);
			
			for (int i = 0; i < size; i++) {
				final GlobalSearch globalSearch = globalSearchList.get(i);
				TextView tv = new TextView(this);
				// For example, 1080 px at density 3.0 gives a maximum width of 1020 px; longer
				// names are shortened in the middle.
				tv.setMaxWidth(deviceWidth - (int)(20f * density));
				tv.setSingleLine(true);
				tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);   
				tv.setText(globalSearch.getsName());
				// The padding is in raw pixels, while the text size is in dp.
				tv.setPadding(10, 10, 10, 10);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				tv.setBackgroundResource(R.drawable.bg_track_gray_globalsearch);
				warpLinearLayout.addView(tv);
				tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						searchKey = globalSearch.getsName();
						// A chip term is already stored, so it is searched without inserting it
						// again.
						isNeedInsert = false;
						if(isPageFinished){
							searchByKeyWord(globalSearch.getsName(), false);
						} else {
							isNeedSearch = true;
							showProgressDialog(true);
						}
						// Setting the text also fires the watcher, which shows the clear icon.
						searchContentET.setText(globalSearch.getsName());
					}
				});
			}
		}
	}
	private void showNetError() {
		hintView.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
		searchHistoryView.setVisibility(View.GONE);
		hintView.showNetError();
		// A retry repeats the last key with the same insert choice.
		hintView.setReloadListener(new ReloadListener() {

			@Override
			public void reloadData() {
				super.reloadData();
				searchByKeyWord(searchKey, isNeedInsert);
			}
		});
	}

	@Override
	protected void addCutomeViews() {
		super.addCutomeViews();
		// Tints the cancel button with the theme's title color.
		customViews.add(new CustomView(searchCancelTV, 1, ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue)));
	}
	private void executeAsyncTask(int taskType) {
		// Each call builds a new task; the handler only forwards to the default callbacks.
		GlobalSearchAsync globalSearchAsync = new GlobalSearchAsync(
				new DataCallbackHandler<Integer, Void, Object>() {
					@Override
					public boolean onPreExecute() {
						return super.onPreExecute();
					}

					@Override
					public void onError(AppException e) {
						super.onError(e);
					}
				});
		globalSearchAsync.setTaskType(taskType);
		globalSearchAsync.execute();
	}
	
	/**
	 * Inner task that reads and writes the outer activity's lists and views.
	 */
	class GlobalSearchAsync extends MAsyncTask<Integer, Void, Object> {
		private DataCallbackHandler handler;
		private int taskType;

		public GlobalSearchAsync(
				DataCallbackHandler<Integer, Void, Object> handler) {
			super(handler);
			this.handler = handler;
		}
		
		public void setTaskType(int taskType){
			this.taskType = taskType;
		}
		
		@Override
		protected Object doInBackground(Integer... params) {
			
			// The query object scopes every operation to the cached person and community.
			GlobalSearch globalSearch = new GlobalSearch();
			globalSearch.setUid(DJCacheUtil.readPersonID());
			globalSearch.setcID(DJCacheUtil.readCommunityID());
			
			switch (taskType) {
				case GLOBAL_SEARCH_INSERT:
					globalSearch.setsName(searchContentET.getText().toString());
					// Saving only when find returns nothing keeps each term stored once per person
					// and community.
					List<GlobalSearch> globalSearchListInDb = globalSearchDBProvider.find(globalSearch);
					if(globalSearchListInDb == null || globalSearchListInDb.size() == 0) globalSearchDBProvider.save(globalSearch);
					break;
				case GLOBAL_SEARCH_DELETE:
					if(globalSearchListAll != null && globalSearchListAll.size() > 0){
						for (GlobalSearch globalSearch2 : globalSearchListAll) {
							globalSearchDBProvider.delete(globalSearch2);
						}
					}
					// Returning the cleared list makes onPostExecute take the empty branch and
					// show the empty hint.
					globalSearchList.clear();
					return globalSearchList;
				case GLOBAL_SEARCH_LIST:
					return globalSearchDBProvider.find(globalSearch);
			}
			// The insert case ends here; onPostExecute rebuilds chips only if this result is a
			// List.
			return super.doInBackground(params);
		}

		@Override
		protected Object doBackground(Integer... params) {

			return null;
		}

		@Override
		protected void onPostExecute(Object o) {
			// Results that are not lists, such as an insert's, leave the chips unchanged.
			if (o != null && o instanceof List) {
				globalSearchListAll = (List<GlobalSearch>) o;
				int listSize = globalSearchListAll.size();
				if(listSize > 0){
					// Reverses the stored order in place, then shows the first ten; fifteen rows
					// give reversed entries 0 to 9.
					Collections.reverse(globalSearchListAll);
					if(listSize > 10) {
						globalSearchList = globalSearchListAll.subList(0,  10);
					} else {
						globalSearchList = globalSearchListAll;
					}
				} else globalSearchList = new ArrayList<GlobalSearch>();
				buildNameList();
			}
			super.onPostExecute(o);
		}

		@Override
		protected void setError(AppException e) {
			super.setError(e);
			// Errors reach the handler as well as the base task.
			handler.onError(e);
		}
	}
}
