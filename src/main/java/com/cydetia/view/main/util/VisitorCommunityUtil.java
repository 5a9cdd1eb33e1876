/*
 * Gates app features by the visitor state cached in DJCacheUtil. A null token means the user is
 * not logged in, which launches LoginActivity with the cached community ID and name. A token with
 * a nonzero cached status means the user is logged in but not an approved member, which shows a
 * join prompt. checkPresetMenuAccessControl matches these states against a menu's access-control
 * bit mask. The join prompts call doAddThisCommunity, which shows a blocking progress dialog, asks
 * CommunityService to join, and then reports a full community, opens a details form, or records
 * approval.
 */
package com.cydetia.view.main.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.activity.BaseActivity;
import com.cydetia.mobile.android.framework.activity.ProgressLoading;
import com.cydetia.mobile.android.framework.component.dialog.DialogUtil;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.mobile.esn.model.community.MCommunityInfo;
import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.contact.provider.CommunityProvider;
import com.cydetia.view.contact.service.CommunityService;
import com.cydetia.view.ejia.R;
import com.cydetia.view.login.ui.LoginActivity;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.webview.ui.WebActivity;
import com.cydetia.view.other.context.GlobalApplication;
import com.cydetia.view.other.util.Utils;

import java.util.Map;

/**
 * 团体访问控制工具类
 */
public class VisitorCommunityUtil {
	
	/**
	 * 是否访客需要处理(未登录则跳转到登录；未授权，需要前台授权) ;前提：需要所有权限
	 * @return true:被处理
	 */
	public static boolean isVisitorNeedAccess(Context context) {
		
		// The token check comes first, so without a token the status is never read; "visited" true
		// marks the login as coming from a visitor.
		if (DJCacheUtil.readToken() == null) {
			Intent intent = new Intent(context, LoginActivity.class);
			intent.putExtra("communityID", DJCacheUtil.readCommunityID());
			intent.putExtra("communityName", DJCacheUtil.read("communityName"));
			intent.putExtra("visited", true);
			context.startActivity(intent);
			return true;
		} else {
			// 访客没有授权
			int status = DJCacheUtil.readStatusInt(context);
			// Status 0 counts as an approved member and any other value leads to the join dialog;
			// the application context is cast to GlobalApplication, so the app must run with that
			// Application class.
			if (status != 0) {
				showAddDialog(context, (GlobalApplication) context.getApplicationContext());
				return true;
			} 
		}
		// Reached only when a token exists and the cached status is 0.
		return false;
	}
	
	/**
	 * 是否访客需要登录 
	 * @return true:被处理
	 */
	public static boolean isVisitorNeedLogin(Context context) {
		
		// Unlike isVisitorNeedAccess, membership status is not checked, so a logged-in but
		// unapproved user passes.
		if (DJCacheUtil.readToken() == null) {
			Intent intent = new Intent(context, LoginActivity.class);
			intent.putExtra("communityID", DJCacheUtil.readCommunityID());
			intent.putExtra("communityName", DJCacheUtil.read("communityName"));
			intent.putExtra("visited", true);
			context.startActivity(intent);
			return true;
		} 
		return false;
	}

	/**
	 * 检查打开的Presetmenu权限是否符合
	 * @return true：可以访问
	 */
	public static boolean checkPresetMenuAccessControl(Context context, PresetMenu presetmenu) {
		boolean flag = false;
		Integer accessControllType = presetmenu.getAccessControlType();
		// 这里做缺省处理！
		if(accessControllType == null) {
			// A menu with no access type gets all four flags OR-ed together, so every visitor
			// state passes its bit test below.
			accessControllType = MPresetMenuMini.APP_ACCESS_CONTROLL_TYPE_NONE
					| MPresetMenuMini.APP_ACCESS_CONTROLL_TYPE_GUEST
					| MPresetMenuMini.APP_ACCESS_CONTROLL_TYPE_COMMUNITY_GUEST
					| MPresetMenuMini.APP_ACCESS_CONTROLL_TYPE_COMMUNITY_USER;
		}
		
		// Each state tests one bit: no token needs GUEST, token with nonzero status needs
		// COMMUNITY_GUEST, and status 0 needs COMMUNITY_USER. For example, a mask holding only
		// COMMUNITY_USER, seen with no token, fails the GUEST test, so login opens and false is
		// returned.
		if (DJCacheUtil.readToken() == null) {
			if(accessControllType != null && (accessControllType & PresetMenu.APP_ACCESS_CONTROLL_TYPE_GUEST) == PresetMenu.APP_ACCESS_CONTROLL_TYPE_GUEST) {
				return true;
			} else {
				// Login is started here as a side effect; the caller only sees false.
				isVisitorNeedLogin(context);
				return false;
			}
		} else {
			// 访客没有授权
			int status = DJCacheUtil.readStatusInt(context);
			if (status != 0) {
				if(accessControllType != null && (accessControllType & PresetMenu.APP_ACCESS_CONTROLL_TYPE_COMMUNITY_GUEST) == PresetMenu.APP_ACCESS_CONTROLL_TYPE_COMMUNITY_GUEST) {
					return true;
				} else {
					// Offers to join the community whose ID is currently cached.
					showAddDialog(context, (GlobalApplication) context.getApplicationContext());
					return false;
				}
			} else {
				if(accessControllType != null && (accessControllType & PresetMenu.APP_ACCESS_CONTROLL_TYPE_COMMUNITY_USER) == PresetMenu.APP_ACCESS_CONTROLL_TYPE_COMMUNITY_USER) {
					return true;
				}
			}
		}
		// Reached when an approved member opens a menu without the COMMUNITY_USER bit; no prompt
		// is shown in that case.
		return flag;
	}
	
	/**
	 * 通过前端ID异步加入团体，结果交给callbackHandler处理
	 * @param callbackHandler 正确后的操作
	 * @return 总是false
	 */
	public static boolean checkPresetMenuAccessControlBySubID(final Context context, final String subMainPageCompanyID, DataCallbackHandler callbackHandler) {
		// doBackground runs the join request through MAsyncTask, which hands the result map to
		// callbackHandler, so this method returns before the join completes.
		MAsyncTask<Void, Void, Map<String, Object>> task = new MAsyncTask<Void, Void, Map<String, Object>>(callbackHandler) {
			@SuppressWarnings("unchecked")
			@Override
			protected Map doBackground(Void... params) {
				CommunityProvider communityProvider = ProviderFactory.getCommunityHttpProvider(context);
				// Joins by the front-end sub ID together with the cached person ID.
				Map<String, Object> map = communityProvider.joinBySubID(subMainPageCompanyID, DJCacheUtil.readPersonID());
				return map;
			}
		};

		task.execute();
		
		return false;
	}
	
	/**
	 * 弹出提示框
	 */
	public static void showAddDialog(final Context mContext, final GlobalApplication mApplication) {
		// The first button only closes the dialog; the second starts the join, and false is passed
		// as DialogUtil.showAlert's last argument.
		DialogUtil.showAlert(
				mContext, 
				mContext.getResources().getString(R.string.suggest_add_prompt),
				mContext.getResources().getString(R.string.btn_add_waite),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				},
				mContext.getResources().getString(R.string.btn_add_now), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
						// The community ID is read when the button is clicked, not when the dialog
						// was shown.
						doAddThisCommunity(mContext, mApplication, DJCacheUtil.readCommunityID());
					}
				}, false);
	}

	/**
	 * 提交申请
	 */
	public static void doAddThisCommunity(final Context mContext, GlobalApplication mApplication, final String cID) {
		// The context must be a BaseActivity, because showConfirmPrompt is later called on it from
		// the callback.
		final BaseActivity activity = (BaseActivity) mContext;
		final ProgressLoading progressDialog = new ProgressLoading(mContext,
				R.style.CustomProgressDialog);
		progressDialog.setContentView(R.layout.fr_progress_loading);
		progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		// Not cancelable, so it stays up until onSuccess or onError dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.tvMsg = (TextView) progressDialog
				.findViewById(R.id.id_tv_loadingmsg);
		progressDialog.loading = (ProgressBar) progressDialog
				.findViewById(R.id.loading);
		progressDialog.tvMsg.setText(mContext.getResources().getString(
				R.string.processing_joining));
		progressDialog.show();

		CommunityService communityService = ServiceFactory
				.getCommunityService(mContext);
		// The result arrives in the handler below, with errors routed to
		// BaseActivity.errorHandler.
		communityService.joinCommunity(DJCacheUtil.readPersonID(), cID,
				new DefaultDataCallbackHandler<Void, Void, MCommunityInfo>(
						BaseActivity.errorHandler) {

					@Override
					public void onSuccess(MCommunityInfo info) {
						// Dismissed before any branching, so every success outcome removes the
						// loading dialog.
						progressDialog.dismiss();
						if (info != null) {
							// failTag 1 shows the join-full message with a single submit button
							// that only closes the prompt.
							if (Integer.valueOf(1).equals(
									info.getFailTag())) {
								activity.showConfirmPrompt(
										null,
										mContext.getResources().getString(
												R.string.text_join_full),
										null,
										null,
										mContext.getResources().getString(
												R.string.btn_submit),
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});
							} else if (Integer.valueOf(6).equals(
									info.getFailTag())) {
								// failTag 6 caches the filled-column flag under cID + "filledcol",
								// then opens a WebActivity with category 22, canSkip false, and a
								// form URL built from the community.
								MCommunity community = info.getCommunity();
								if (community.getIsFilledCol() != null) {
									DJCacheUtil.keepInt(mContext,
											community.getcID() + "filledcol",
											community.getIsFilledCol());
								}
								Intent collectIntent = new Intent(
										mContext,
										WebActivity.class);
								collectIntent
										.putExtra("category", 22);
								collectIntent.putExtra("canSkip",
										false);
								String web_url = Utils.getAddClectFormUrl(
										mContext, community);
								collectIntent.putExtra("web_url",
										web_url);
								collectIntent.putExtra(
										"community", community);
								collectIntent.putExtra("title",
										community.getcName());
								mContext.startActivity(collectIntent);
							} else {
								// Any other failTag, including null, lands here; status 0 means
								// joined, and any other non-null status means the request awaits
								// review.
								MCommunity community = info.getCommunity();
								if (community != null
										&& community.getStatus() != null) {
									if (community.getStatus() == 0) {
										// The hasCommunity flag is only ever set to true here,
										// never cleared.
										if (!DJCacheUtil.readBoolean(
												mContext, "hasCommunity", false)) {
											DJCacheUtil.keepBoolean(
													mContext,
													"hasCommunity",
													true);
										}
										// Stores status 0 under "CStatus_" + cached community ID +
										// person ID and also as the global status. After that,
										// isVisitorNeedAccess and checkPresetMenuAccessControl
										// treat the user as a member.
										DJCacheUtil
												.keepInt(mContext, "CStatus_"
														+ DJCacheUtil.readCommunityID()
														+ DJCacheUtil
																.readPersonID(),
														0);
										DJCacheUtil.keepStatusInt(mContext,
												0);
										ToastUtil
												.showMessage(
														mContext,
														mContext.getResources()
																.getString(
																		R.string.join_community_success));
									} else {
										// A nonzero status shows an audit-pending prompt with a
										// single closing button.
										activity.showConfirmPrompt(
												mContext.getResources()
														.getString(
																R.string.processing_join_auditing),
												mContext.getResources()
														.getString(
																R.string.qrcode_by_audit),
												null,
												null,
												mContext.getResources()
														.getString(
																R.string.btn_submit),
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.dismiss();
													}
												});
									}
								}
							}
						}
						// The default success handling runs after every branch, including when
						// info is null.
						super.onSuccess(info);
					}

					@Override
					public void onError(AppException ex) {
						// Dismisses the loading dialog, then passes the error on to the default
						// handling.
						progressDialog.dismiss();
						super.onError(ex);
					}
				});
	}
	
	/**
	 * 弹出提示框（通过前端ID加入团体）
	 */
	public static void showAddDialogBySubID(final Context mContext, final GlobalApplication mApplication, final String subMainPageCompanyID) {
		// Same as showAddDialog, except the join uses the given sub ID as the community ID instead
		// of reading the cached one.
		DialogUtil.showAlert(
				mContext, 
				mContext.getResources().getString(R.string.suggest_add_prompt),
				mContext.getResources().getString(R.string.btn_add_waite),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				},
				mContext.getResources().getString(R.string.btn_add_now), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
						doAddThisCommunity(mContext, mApplication, subMainPageCompanyID);
					}
				}, false);
	}
	

}
