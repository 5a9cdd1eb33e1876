/*
 * Shows a community's home page in a web view, fetched through portalService.loadHomePage, and
 * reacts to whether the server says the user is now a member or a visitor. processLogic shows the
 * cached community name, calls accessCommunity to fetch and cache the community's details, then
 * calls loadView, which covers the page with a progress overlay while loading. Pull-to-refresh,
 * onForceRefresh and onStartFragment all go through onForceLoadView, which reloads without the
 * progress overlay and tells the page's script to refresh its data. A member or visitor response
 * code shows a dialog that stores the new status and returns to the main activity.
 */
package com.cydetia.view.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.framework.component.dialog.DialogUtil;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.view.app.view.NotifyErrorView;
import com.cydetia.view.app.widget.PullToRefreshLayout;
import com.cydetia.view.contact.service.CommunityService;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.model.Response;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.util.AvatarUtil;
import com.cydetia.view.other.util.DJFileUtil;
import com.cydetia.view.other.util.NumberParser;

import java.io.File;

public class AppPrevFragment extends AppBaseFragment {

	/**
	 * Static, so one counter is shared by every instance of this fragment. reloadPic uses it so
	 * that the picture re-init script runs only after more than five soft refreshes.
	 */
	private static int clickCount = 0;

	@Override
	protected void setListener() {
		super.setListener();
		// Pull-down goes through onForceLoadView(false), so the progress overlay is not shown.
		// Load-more is left empty.
		pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				onForceLoadView(false);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

			}

		});

		topbarView.setVisibility(View.VISIBLE);

		// For this one community ID the title has no side margins and may wrap over lines at 16sp.
		// It sits left of the search box when the search switch is on, otherwise left of the scan
		// button.
		if (DJCacheUtil.readCommunityID().equals("72307681599581792244252")) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) community_name2
					.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, 0);
			if (Configuration.isSupport(mContext,
					R.string.canshowsearch_switch)) {
				layoutParams.addRule(RelativeLayout.LEFT_OF,
						R.id.ll_search);
			} else {
				layoutParams.addRule(RelativeLayout.LEFT_OF,
						R.id.scan);
			}
			community_name2.setSingleLine(false);
			community_name2.setLayoutParams(layoutParams);
			community_name2.setTextSize(16);
		} else {
			// For all other communities the title is one line at 18sp with 40dp side margins
			// converted to pixels. For example, density 3 gives 120px on each side.
			float density = getResources().getDisplayMetrics().density;
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) community_name2
					.getLayoutParams();
			layoutParams.setMargins((int) (40 * density), 0,
					(int) (40 * density), 0);
			layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.scan);
			community_name2.setSingleLine(true);
			community_name2.setLayoutParams(layoutParams);
			community_name2.setTextSize(18);
		}

		notifyErrorView.setOnRetryListener(new NotifyErrorView.OnRetryClickListener() {
			
			@Override
			public void onRetry() {
				// Retry deletes the cached source-version key, the cached HTML-version key and the
				// cached portal HTML before reloading. For person "p1" and community "c1" the keys
				// are "p1_sourceVersion" and "p1_c1htmlVersion", and the file is
				// "p1_c1portal.html" in the portal folder's "p1" subfolder.
				final String preKey = DJCacheUtil.readPersonID() + "_";
				String htmlPreKey = DJCacheUtil.readPersonID() + "_" + DJCacheUtil.readCommunityID();
				String portalHtmlName = htmlPreKey + "portal.html";
				File portalDir = new File(DJFileUtil.getPortalFolder() + "/" + DJCacheUtil.readPersonID());
				File htmlFile = new File(portalDir, portalHtmlName);

				CacheAppData.remove(mContext, preKey + "sourceVersion");
				DJCacheUtil.remove(htmlPreKey + "htmlVersion");

				if (portalDir.exists()) {
					portalDir.delete();
				}
				
				if (htmlFile.exists()) {
					htmlFile.delete();
				}

				loadView(false);
			}
		});
	}

	@Override
	protected void processLogic() {
		// The cached name is shown at once. accessCommunity replaces it if the server returns
		// community details.
		community_name2.setText(mCommunityName);
		accessCommunity();
		loadView(false);
	}

	@Override
	public void onClickEvent(View v) {
		super.onClickEvent(v);

		switch (v.getId()) {
		case R.id.button_try_again:
			loadView(false);
			break;

		default:
			break;
		}
	}

	/**
	 * Full load: the progress overlay is shown first and stays up unless the load fails. loadCache
	 * is passed straight to loadHomePage.
	 */
	public void loadView(boolean loadCache) {
		notifyView.setVisibility(View.VISIBLE);
		notifyProgressView.setVisibility(View.VISIBLE);
		notifyErrorView.setVisibility(View.INVISIBLE);
		portalService.loadHomePage(DJCacheUtil.readCommunityID(), loadCache, null,
				new DataCallbackHandler<Void, Integer, Response<String>>() {

					@Override
					public void onSuccess(Response<String> result) {
						Intent themIntent = new Intent();
						themIntent.setAction("theme");
						mContext.sendBroadcast(themIntent);

						// A null result or blank data counts as a failure. Both the member and the
						// visitor codes return early, so they skip the error overlay and
						// super.onSuccess.
						boolean isSuccess = true;
						if (result == null || !StringUtil.isNotBlank(result.getData())) {
							isSuccess = false;
						} else {
							if (Integer.valueOf(RESPONSE_CODE_TO_MEMBER).equals(result.getCode())) {
								DialogUtil.showAlert(mContext, mContext.getResources().getString(R.string.visitor_in_prompt),
										mContext.getResources().getString(R.string.visitor_button_ok), new DialogInterface.OnClickListener() {
											
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// Stores status 0 under "CStatus_" followed by the
												// community ID and then the person ID, then returns
												// to the main activity.
												DJCacheUtil.keepInt(mContext, "CStatus_" + DJCacheUtil.readCommunityID()
														+ DJCacheUtil.readPersonID(), 0);
												mApplication.exitToMainActivity(mContext);
												dialog.dismiss();
											}
										}, null, null, false);
								return;
							} else if (Integer.valueOf(RESPONSE_CODE_TO_VISITOR).equals(result.getCode())) {
								DialogUtil.showAlert(mContext, mContext.getResources().getString(R.string.visitor_out_prompt),
										mContext.getResources().getString(R.string.visitor_button_ok), new DialogInterface.OnClickListener() {
											
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// Same key as the member branch, but it stores 1.
												DJCacheUtil.keepInt(mContext, "CStatus_" + DJCacheUtil.readCommunityID()
														+ DJCacheUtil.readPersonID(), 1);
												mApplication.exitToMainActivity(mContext);
												dialog.dismiss();
											}
										}, null, null, false);
								return;
							} else if (Integer.valueOf(RESPONSE_CODE_FAILED).equals(result.getCode())) {
								isSuccess = false;
							} else {
								File portalDir = new File(DJFileUtil.getPortalFolder() + "/" + DJCacheUtil.readPersonID());
								File flagFile = new File(portalDir, "success");

								if (flagFile.exists()) {
									try {
										File file = new File(result.getData());
										String html = new String(FileUtil.getBytes(file.getAbsolutePath()), "UTF-8");
										appView.loadDataWithBaseURL("file://" + file.getParent() + "/", html, "text/html", "UTF-8", null);
									} catch (Exception e) {
										e.printStackTrace();
										isSuccess = false;
									}
								} else {
									CacheAppData.remove(mContext, DJCacheUtil.readPersonID() + "_sourceVersion");
									isSuccess = false;
								}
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
						// values[0] is used as the bar's percentage. When the bar reads 100,
						// message 10 is posted to the handler after one second.
						notifyProgressView.getProgressView().setProgress(values[0]);
						if (notifyProgressView.getProgressView().getProgress() == 100) {
							handler.sendEmptyMessageDelayed(10, 1000);
						}
						super.onProgressUpdate(values);
					}

					@Override
					public void onError(AppException error) {
						notifyView.setVisibility(View.VISIBLE);
						notifyProgressView.setVisibility(View.INVISIBLE);
						notifyErrorView.setVisibility(View.VISIBLE);
						super.onError(error);
					}
				});
	}

	@Override
	public void onForceRefresh() {
		onForceLoadView(false);
		super.onForceRefresh();
	}

	/**
	 * Does nothing while appView is null. refreshFinish(0) is called in both callbacks, so the
	 * pull indicator stops whatever the outcome.
	 */
	public void onForceLoadView(boolean loadCache) {
		if (appView != null) {
			notifyErrorView.setVisibility(View.INVISIBLE);
			appView.setVisibility(View.VISIBLE);
			portalService.loadHomePage(DJCacheUtil.readCommunityID(), loadCache, null,
					new DataCallbackHandler<Void, Integer, Response<String>>() {
						@Override
						public void onSuccess(Response<String> result) {
							pullToRefreshLayout.refreshFinish(0);
							if (result != null) {
								Intent themIntent = new Intent();
								themIntent.setAction("theme");
								mContext.sendBroadcast(themIntent);

								// The update code shows the overlay and renders the returned file
								// if its path is not blank. A read failure is only printed, and
								// the overlay is left up.
								if (Integer.valueOf(RESPONSE_CODE_NEED_UPDATE).equals(result.getCode())) {
									notifyView.setVisibility(View.VISIBLE);
									notifyProgressView.setVisibility(View.VISIBLE);
									if (StringUtil.isNotBlank(result.getData()))
										try {
											File file = new File(result.getData());
											String html = new String(FileUtil.getBytes(file.getAbsolutePath()), "UTF-8");
											appView.loadDataWithBaseURL("file://" + file.getParent() + "/", html, "text/html", "UTF-8", null);
										} catch (Exception e) {
											e.printStackTrace();
										}
								} else if (Integer.valueOf(RESPONSE_CODE_TO_MEMBER).equals(result.getCode())) {
									// Unlike loadView, this path passes the button text and
									// listener in the later parameter slots of showAlert.
									DialogUtil.showAlert(mContext, mContext.getResources().getString(R.string.visitor_in_prompt),
											null, null, mContext.getResources().getString(R.string.visitor_button_ok), new DialogInterface.OnClickListener() {
												
												@Override
												public void onClick(DialogInterface dialog, int which) {
													DJCacheUtil.keepInt(mContext, "CStatus_" + DJCacheUtil.readCommunityID()
															+ DJCacheUtil.readPersonID(), 0);
													mApplication.exitToMainActivity(mContext);
													dialog.dismiss();
												}
											}, false);
								} else if (Integer.valueOf(RESPONSE_CODE_TO_VISITOR).equals(result.getCode())) {
									DialogUtil.showAlert(mContext, mContext.getResources().getString(R.string.visitor_out_prompt),
											null, null, mContext.getResources().getString(R.string.visitor_button_ok), new DialogInterface.OnClickListener() {
												
												@Override
												public void onClick(DialogInterface dialog, int which) {
													DJCacheUtil.keepInt(mContext, "CStatus_" + DJCacheUtil.readCommunityID()
															+ DJCacheUtil.readPersonID(), 1);
													mApplication.exitToMainActivity(mContext);
													dialog.dismiss();
												}
											}, false);
								} else if (Integer.valueOf(RESPONSE_CODE_FAILED).equals(result.getCode())) {
									notifyView.setVisibility(View.VISIBLE);
									notifyProgressView.setVisibility(View.INVISIBLE);
									notifyErrorView.setVisibility(View.VISIBLE);
								} else {
									// Any other code, and a null result, keep the loaded page and
									// only call its refreshData script.
									appView.loadUrl("javascript:web.refreshData();");
									reloadPic();
								}
							} else {
								appView.loadUrl("javascript:web.refreshData();");
								reloadPic();
							}
						}

						@Override
						public void onError(AppException error) {
							pullToRefreshLayout.refreshFinish(0);
							notifyView.setVisibility(View.VISIBLE);
							notifyProgressView.setVisibility(View.INVISIBLE);
							notifyErrorView.setVisibility(View.VISIBLE);
							super.onError(error);
						}
					});
		}
	}

	/**
	 * Starting from 0, calls one to six raise the count to 6. The seventh call sees 6 > 5, runs
	 * initPic and resets the count to 0.
	 */
	private void reloadPic() {
		if (clickCount > 5) {
			appView.loadUrl("javascript:web.initPic();");
			clickCount = 0;
		} else {
			clickCount++;
		}
	}

	@Override
	public void onStartFragment() {
		// A curStatus of -1 skips the check. Otherwise, if the cached status differs from
		// curStatus, curStatus is updated and the app returns to the main activity. A forced
		// refresh follows in every case.
		if (curStatus != -1 && curStatus != DJCacheUtil.readStatusInt(mContext)) {
			curStatus = DJCacheUtil.readStatusInt(mContext);
			if (mApplication != null) {
				mApplication.exitToMainActivity(mContext);
			}
		}
		onForceRefresh();
		super.onStartFragment();
	}

	@Override
	public void onStopFragment() {
		super.onStopFragment();
	}

	private void accessCommunity() {
		CommunityService communityService = ServiceFactory.getCommunityService(mContext);
		communityService.accessCommunity(DJCacheUtil.readPersonID(), mCommunityID, new DefaultDataCallbackHandler<Void, Void, MCommunity>() {

			@Override
			public void onSuccess(MCommunity result) {
				if (result != null) {
					mCommunityName = result.getcName();
					// 这里是为了显示社区名称
					DJCacheUtil.keep("communityName", mCommunityName);
					DJCacheUtil.keep("communityShortChain", result.getShortChain());
					// The avatar and QR code are deleted only when a logo was cached before and it
					// differs from the new one. The new logo is then stored.
					if (StringUtil.isNotBlank(DJCacheUtil.read("communityLogo")) && !(DJCacheUtil.read("communityLogo") + "").equals(result.getLogo())) {
						AvatarUtil.deleteCommunityAvatar(mContext, mCommunityID);
						AvatarUtil.deleteCommunityQrCode(mContext, mCommunityID);
					}
					DJCacheUtil.keep("communityLogo", result.getLogo());
					community_name2.setText(mCommunityName);

					// A missing contact-set type defaults to opened, so a value is always cached
					// under "ContactSetType_" plus the community ID.
					if (result.getContactSetType() == null) {
						result.setContactSetType(MCommunity.CONTACTSETTYPE_OPENED);
					}
					DJCacheUtil.keepInt(mContext, "ContactSetType_" + result.getcID(), result.getContactSetType());
					DJCacheUtil.keep("ColInfoFormID_" + result.getcID(), result.getColInfoFormID());
					// 在所进入社区的身份（同登录时的缓存）：0成员，1访客
					if (result.getStatus() != null) {
						DJCacheUtil.keepStatusInt(mContext, result.getStatus());
					}
				}
				super.onSuccess(result);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// For request 0 with result code 528, the app returns to the main activity only if the
		// cached community ID no longer matches this fragment's community.
		case 0:
			switch (resultCode) {
			case 528:
				if (!mCommunityID.equals(DJCacheUtil.readCommunityID())) {
					mApplication.exitToMainActivity((MainActivity) mActivity);
				}
				break;
			}
			break;
		}
	}
	
	@Override
	protected void refreshTheme() {
		super.refreshTheme();

		((MainActivity) mActivity).setupBg();
		topbarView.setBackgroundColor(ThemeEngine.getInstance().getColor("titleBackGroundColor", R.color.color_00ace6));
		// Opacity is a percentage turned into an alpha from 0 to 255, with 100 as the default. For
		// example, "50" gives 50*255/100 = 127 under integer division.
		topbarView.getBackground().setAlpha(NumberParser.parseString(ThemeEngine.getInstance().getProperties("titleBackGroundOpacity"), 100) * 255 / 100);
	}
}
