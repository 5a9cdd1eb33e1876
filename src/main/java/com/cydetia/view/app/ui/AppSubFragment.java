/*
 * Shows one preset menu's page in a web view. initData reads the menu from the host activity's
 * intent, or from the fragment arguments if the intent has none. setListener hides the top bar's
 * buttons and titles it with the menu name. loadView requests the page for the menu's own company
 * ID, or for the current community, and renders the returned HTML file. Pull-to-refresh only calls
 * the page's reloadTabByIndex script, and a forced refresh reloads without the progress overlay.
 */
package com.cydetia.view.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.app.view.NotifyErrorView;
import com.cydetia.view.app.widget.PullToRefreshLayout;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.model.Response;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.skin.ThemeEngine;

import java.io.File;

public class AppSubFragment extends AppBaseFragment {

	private PresetMenu presetMenu;

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// The activity intent takes precedence. The fragment arguments are read only when the
		// intent has no menu.
		presetMenu = (PresetMenu) getActivity().getIntent().getSerializableExtra("presetMenu");
		presetMenu = presetMenu == null ? (PresetMenu) getArguments().getSerializable(
				"presetMenu") : presetMenu;
	}

	@Override
	protected void setListener() {
		super.setListener();
		pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// The indicator is stopped right after the script call, without waiting for the
				// page.
				appView.loadUrl("javascript:web.reloadTabByIndex()");
				pullToRefreshLayout.refreshFinish(0);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

			}
		});

		// The top bar is made visible only when the host activity's simple class name is
		// MainActivity. The menu, scan and search controls are hidden in every case.
		if (!getActivity().getClass().getSimpleName().equals("MainActivity")) {
		}else{
			topbarView.setVisibility(View.VISIBLE);
		}
		button_menu.setVisibility(View.INVISIBLE);
		scan.setVisibility(View.INVISIBLE);
		ll_search.setVisibility(View.INVISIBLE);

		if(null != presetMenu){
			community_name2.setText(presetMenu.getmName());
		}

		notifyErrorView.setOnRetryListener(new NotifyErrorView.OnRetryClickListener() {
			
			@Override
			public void onRetry() {
				loadView(false, true);
			}
		});
	}

	@Override
	protected void processLogic() {
		loadView(false, true);
	}
	
	/**
	 * showProgress false, as used by onForceRefresh, leaves the overlay as it is until a failure
	 * shows the error view.
	 */
	public void loadView(boolean loadCache, Boolean showProgress){
		if(showProgress){
			notifyProgressView.getProgressIntroView().setText(mContext.getResources().getString(R.string.refresh_loading));
			notifyView.setVisibility(View.VISIBLE);
			notifyProgressView.setVisibility(View.VISIBLE);
			notifyErrorView.setVisibility(View.INVISIBLE);
		}
		if(null != presetMenu){
			String communityID = DJCacheUtil.readCommunityID();
			String subMainPageCompanyID = presetMenu.getSubMainPageCompanyID();
			// A non-empty subMainPageCompanyID from the menu replaces the cached community ID. The
			// menu content is passed to loadHomePage as well.
			communityID = StringUtil.isEmpty(subMainPageCompanyID) ? communityID : subMainPageCompanyID;
			portalService.loadHomePage(communityID, loadCache, presetMenu.getContent(), new DataCallbackHandler<Void, Integer, Response<String>>(){

				@Override
				public void onSuccess(Response<String> result) {
					Intent themIntent = new Intent();
					themIntent.setAction("theme");
					mContext.sendBroadcast(themIntent);

					boolean isSuccess = true;
					// A null result or a blank path fails. So does any exception reading the file.
					// The base URL is the file's folder.
					if (result == null || !StringUtil.isNotBlank(result.getData())) {
						isSuccess = false;
					} else {
						try {
							File file = new File(result.getData());
							String html = new String(FileUtil.getBytes(file.getAbsolutePath()), "UTF-8");
							appView.loadDataWithBaseURL("file://" + file.getParent() + "/", html, "text/html", "UTF-8", null);
						} catch (Exception e) {
							e.printStackTrace();
							isSuccess = false;
						}
					}
					
					if (!isSuccess) {
						notifyView.setVisibility(View.VISIBLE);
						notifyProgressView.setVisibility(View.INVISIBLE);
						notifyErrorView.setVisibility(View.VISIBLE);
					}
					super.onSuccess(result);
				}
				
				@Override
				public void onProgressUpdate(Integer... values) {
					notifyProgressView.getProgressView().setProgress(values[0]);
					super.onProgressUpdate(values);
				}
				
				@Override
				public void onError(AppException error) {
					notifyView.setVisibility(View.VISIBLE);
					notifyProgressView.setVisibility(View.INVISIBLE);
					notifyErrorView.setVisibility(View.VISIBLE);
					super.onError(error);
				}
				
				@Override
				public void onHandleFinal() {
					pullToRefreshLayout.refreshFinish(0);
					super.onHandleFinal();
				}
			});
		}else{
			// With no preset menu no request is made, and the error view is shown at once.
			pullToRefreshLayout.refreshFinish(0);
			notifyView.setVisibility(View.VISIBLE);
			notifyProgressView.setVisibility(View.INVISIBLE);
			notifyErrorView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClickEvent(View v) {
		super.onClickEvent(v);

		switch (v.getId()) {
		case R.id.button_try_again:
			loadView(false, true);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void refreshTheme() {
		super.refreshTheme();

		topbarView.setBackgroundColor(ThemeEngine.getInstance().getColor("titleBackGroundColor", R.color.topbar_blue));
		// The page background is taken from a fixed color resource, not from the theme.
		rl_app_bg.setBackgroundColor(mContext.getResources().getColor(R.color.tab_bg));
	}

	@Override
	public void onForceRefresh() {
		loadView(false, false);
		super.onForceRefresh();
	}

}
