/*
 * Runs the screen shown after a join QR code is scanned, for either a whole community or a group
 * inside one. loadLayout reads the current person ID, the target community and group IDs, and the
 * scanned action from the launching intent. findView shows the action's optional message.
 * processLogic fills the title, avatar and names and looks up a local record of the community into
 * com. Tapping the join button either opens login when no token is cached or runs qrcodeJoinLogic,
 * which reads com, sends the join request and branches on the returned fail tag.
 */
package com.cydetia.view.other.component.qrcode.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.dialog.DialogUtil;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.command.MAction;
import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.mobile.esn.model.community.MCommunityInfo;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.view.contact.service.CommunityService;
import com.cydetia.view.contact.service.GroupService;
import com.cydetia.view.ejia.R;
import com.cydetia.view.login.ui.LoginActivity;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.component.skin.CustomView;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.component.webview.ui.WebActivity;
import com.cydetia.view.other.db.CommunityDao;
import com.cydetia.view.other.util.DJToastUtil;
import com.cydetia.view.other.util.Utils;
import com.cydetia.view.other.widget.TrackBackGroundButton;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class QrcodeResultActivity extends BaseTopActivity {
	private ImageView qrcode_bg;
	private TextView community_scan;
	private TextView tv_show_msg;
	private TrackBackGroundButton work;
	/**
	 * Person ID read from cache in loadLayout and sent as the joining user in joinCommunity.
	 */
	private String mUserID = null;
	/**
	 * Target community ID from the intent; it is set for group codes as well, since group avatar
	 * and group lookups also need it.
	 */
	private String joinCommunityID = null;
	/**
	 * A non-empty value marks a group QR code and selects the group branch in both processLogic
	 * and qrcodeJoinLogic.
	 */
	private String joinGroupID = null;
	private LinearLayout head_com;
	private ImageView community_logo;
	private TextView community_name;
	/**
	 * Local record of the target community for the current person, or null when the local DAO has
	 * none; non-null together with an empty group ID means the user is treated as already joined.
	 */
	private MCommunity com;
	/**
	 * Scanned command whose content is a JSON object of strings; it is passed unchanged to
	 * joinCommunity.
	 */
	private MAction action;
	/**
	 * Name and short chain of the joined community taken from the join response so showAlertMsg
	 * can store them later; both stay null if the response carried no community.
	 */
	private String joinCommunityName;
	private String joinCommunityChain;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_work);
		mUserID = DJCacheUtil.readPersonID();
		joinCommunityID = getIntent().getStringExtra("joinCommunityID");
		joinGroupID = getIntent().getStringExtra("joinGroupID");
		action = (MAction) getIntent().getSerializableExtra("action");
	}

	@Override
	protected void findView() {
		topbarView.setLeftImage(R.drawable.button_back);
		qrcode_bg = (ImageView) findViewById(R.id.qrcode_bg);
		community_scan = (TextView) findViewById(R.id.community_scan);
		tv_show_msg = (TextView) findViewById(R.id.tv_show_msg);
		// 显示二维码内容中附带的 message
		if (null != action && StringUtil.isNotEmpty(action.getContent())) {

			// The anonymous TypeToken subclass keeps the generic Map<String, String> type for the
			// JSON parser. Only the "message" key is used, so content
			// {"message":"Welcome","x":"1"} shows "Welcome" and ignores x; without that key the
			// text view keeps its layout visibility.
			Type type = new TypeToken<Map<String, String>>() {
			}.getType();
			Map<String, String> map = (Map<String, String>) JSONUtil.parseJSON(action.getContent(), type);
			for (Map.Entry<String, String> entry : map.entrySet()) {

				if (entry.getKey().equals("message")) {
					tv_show_msg.setVisibility(View.VISIBLE);
					tv_show_msg.setText(entry.getValue());
				}
			}

		}
		work = (TrackBackGroundButton) findViewById(R.id.work);
		head_com = (LinearLayout) findViewById(R.id.head_com);
		community_logo = (ImageView) findViewById(R.id.community_logo);
		community_name = (TextView) findViewById(R.id.community_name);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		topbarView.setRightClickListener(this);

		qrcode_bg.setOnClickListener(this);
		work.setOnClickListener(this);

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.topbar_left:
			finish();
			break;
		case R.id.work:
			// A non-empty cached token counts as logged in, so the join is sent at once; otherwise
			// login opens with needAdd set and, when known, the community ID.
			if (StringUtil.isNotEmpty(DJCacheUtil.readToken())) {
				qrcodeJoinLogic();
			} else {
				Intent intent = new Intent(mContext, LoginActivity.class);
				if (StringUtil.isNotEmpty(joinCommunityID)) {
					intent.putExtra("communityID", joinCommunityID);
				}
				intent.putExtra("needAdd", true);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 1001 belongs to the collection form that qrcodeJoinLogic starts for fail
		// tag 6; only a result code of 1001 sends the join again, and any other result leaves the
		// screen as it is.
		case 1001:
			if (1001 == resultCode) {
				qrcodeJoinLogic();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Saves the community ID, name and short chain in the cache, then leaves to the main activity.
	 * It is reached on fail tag 0 with values from the response, or from showAlertMsg with the
	 * fields, which may be null.
	 */
	public void onAddSuccess(String communityID, String communityName, String shortChain) {
		DJCacheUtil.keepCommunityID(communityID);
		DJCacheUtil.keep("communityName", communityName);
		DJCacheUtil.keep("communityShortChain", shortChain);

		mApplication.exitToMainActivity(QrcodeResultActivity.this.mContext);

	}

	// 为Button等添加颜色属性
	@Override
	protected void addCutomeViews() {
		super.addCutomeViews();
		// Registers the join button so the theme engine can color it with "titleColor", falling
		// back to topbar_blue.
		customViews.add(new CustomView(work, 0, ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue)));
	}

	@Override
	protected void processLogic() {
		CommunityDao communityDao = new CommunityDao(mContext);
		// Looked up for the cached person rather than mUserID; the result decides the
		// already-joined paths here and in qrcodeJoinLogic.
		com = communityDao.findCommunityByCommunityID(DJCacheUtil.readPersonID(), joinCommunityID);

		// 群组二维码或社区二维码
		if (!StringUtil.isEmpty(joinGroupID)) {
			topbarView.setTitle(R.string.title_group_join);

			qrcode_bg.setImageResource(R.drawable.group_head_def_big);

			work.getLeftText().setText(getResources().getString(R.string.qrcode_join_group));
			ImageLoader.displayImage(UrlUtil.getGroupAvatarUrl(joinCommunityID, joinGroupID, "2"), qrcode_bg);
			GroupService groupService = ServiceFactory.getGroupService(mContext);
			// This callback gets the shared errorHandler, while the parent-community lookup below
			// is built without it; a null group leaves community_scan unchanged.
			groupService.getGroup(joinCommunityID, joinGroupID, new DefaultDataCallbackHandler<Void, String, MGroup>(errorHandler) {
				@Override
				public void onSuccess(MGroup mgroup) {
					if (mgroup != null) {
						community_scan.setText(mgroup.getgName());
					}
					super.onSuccess(mgroup);
				}
			});
			// 设置标题（父社团）
			head_com.setVisibility(View.VISIBLE);
			ImageLoader.displayImage(UrlUtil.getCommunityAvatarUrl(joinCommunityID, "2"), community_logo);
			CommunityService communityService = ServiceFactory.getCommunityService(mContext);
			// 获取父社团
			communityService.accessCommunity(DJCacheUtil.readPersonID(), joinCommunityID, new DefaultDataCallbackHandler<Void, Void, MCommunity>() {

				@Override
				public void onSuccess(MCommunity comm) {
					if (comm != null) {
						community_name.setText(comm.getcName());
					}
					super.onSuccess(comm);
				}

			});

		} else if (!StringUtil.isEmpty(joinCommunityID)) {
			// For a community code the user already belongs to, the alert appears at once: going
			// back closes this screen, while entering saves the community to the cache and exits
			// to main.
			if (com != null) {
				work.getLeftText().setText(getResources().getString(R.string.qrcode_join_community));
				if (StringUtil.isEmpty(joinGroupID)) {
					DialogUtil.showAlert(mContext, mContext.getResources().getString(R.string.qrcode_join_Joined), mContext.getResources().getString(R.string.btn_goback), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							QrcodeResultActivity.this.finish();
						}
					}, mContext.getResources().getString(R.string.qrcode_enter_community), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							DJCacheUtil.keepCommunityID(joinCommunityID);
							DJCacheUtil.keep("communityName", com.getcName());
							DJCacheUtil.keep("communityShortChain", com.getShortChain());
							mApplication.exitToMainActivity(QrcodeResultActivity.this.mContext);

						}
					}, false);
				}

			}
			// Title, avatar and the name lookup run whether or not the user already belongs, so
			// the screen fills in behind the alert.
			topbarView.setTitle(R.string.title_community_join);
			ImageLoader.displayImage(UrlUtil.getCommunityAvatarUrl(joinCommunityID, "2"), qrcode_bg);
			CommunityService communityService = ServiceFactory.getCommunityService(mContext);
			communityService.accessCommunity(DJCacheUtil.readPersonID(), joinCommunityID, new DefaultDataCallbackHandler<Void, Void, MCommunity>() {
				@Override
				public void onSuccess(MCommunity comm) {

					if (comm != null) {
						community_scan.setText(comm.getcName());
					}
					super.onSuccess(comm);

				}
			});

		}

	}

	/**
	 * 扫描二维码加入逻辑
	 */
	public void qrcodeJoinLogic() {
		// 已加入该社区且不是群组二维码时，提示已加入，可直接进入主页面

		if (com != null && StringUtil.isEmpty(joinGroupID)) {
			// Unlike the alert in processLogic, going back here only dismisses the dialog and
			// leaves this screen open.
			DialogUtil.showAlert(mContext, mContext.getResources().getString(R.string.qrcode_join_Joined), mContext.getResources().getString(R.string.btn_goback), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}, mContext.getResources().getString(R.string.qrcode_enter_community), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					DJCacheUtil.keepCommunityID(joinCommunityID);
					DJCacheUtil.keep("communityName", com.getcName());
					DJCacheUtil.keep("communityShortChain", com.getShortChain());
					mApplication.exitToMainActivity(QrcodeResultActivity.this.mContext);
				}
			}, false);
		} else {
			// The progress indicator is hidden at the start of onSuccess, before any branching.
			progressShow(getResources().getString(R.string.processing_joining), false);
			CommunityService communityService = ServiceFactory.getCommunityService(mContext);
			communityService.joinCommunity(mUserID, joinCommunityID, joinGroupID, action, new DefaultDataCallbackHandler<Void, Void, MCommunityInfo>(errorHandler) {
				@Override
				public void onSuccess(MCommunityInfo communityInfo) {
					progressHide();

					if (null != communityInfo) {
						MCommunity community = communityInfo.getCommunity();

						if (community != null) {
							joinCommunityName = community.getcName();
							joinCommunityChain = community.getShortChain();
						}

						// Group and community codes read the fail tag differently: tag 3 means
						// "unable" for a group but "waiting" for a community, tag 4 is handled
						// only for groups, and tag 2 disables the button only for communities.
						// Tags not listed show nothing. For example, a group code returning tag 1
						// shows the "full" alert with enterFlag true, so confirming saves the
						// community and exits to main.
						if (StringUtil.isNotBlank(joinGroupID)) {
							if (communityInfo.getFailTag().intValue() == 0) {
								if (community != null) {
									// Tag 0 with a community in the response counts as joined;
									// without one, the user gets the waiting alert.
									DJToastUtil.showCrouton(mContext, mContext.getResources().getString(R.string.join_community_success));
									onAddSuccess(joinCommunityID, community.getcName(), community.getShortChain());
								} else {
									showAlertMsg(getResources().getString(R.string.qrcode_join_fail), getResources().getString(R.string.qrcode_join_waite), true, false);
								}
							} else if (communityInfo.getFailTag().intValue() == 2) {
								showAlertMsg(getResources().getString(R.string.processing_join_auditing), getResources().getString(R.string.qrcode_by_audit), true, true);
							} else if (communityInfo.getFailTag().intValue() == 1) {
								showAlertMsg(getResources().getString(R.string.qrcode_join_fail), getResources().getString(R.string.text_join_full), true, true);
							} else if (communityInfo.getFailTag().intValue() == 3) {
								showAlertMsg(getResources().getString(R.string.qrcode_join_fail), getResources().getString(R.string.qrcode_join_unable), true, false);
							} else if (communityInfo.getFailTag().intValue() == 7) {
								showAlertMsg(getResources().getString(R.string.qrcode_join_fail), getResources().getString(R.string.qrcode_join_community_closed), true, false);
							} else if (communityInfo.getFailTag().intValue() == 8) {
								showAlertMsg(getResources().getString(R.string.qrcode_join_fail), getResources().getString(R.string.qrcode_join_group_closed), true, false);
							} else if (communityInfo.getFailTag().intValue() == 4) {
								showAlertMsg(getResources().getString(R.string.qrcode_join_fail), getResources().getString(R.string.qrcode_join_others), true, false);
							}
							// 不需要审核，但是需要填写收集字段
							else if (communityInfo.getFailTag().intValue() == 6) {

								if (community != null) {
									joinCommunityName = community.getcName();
									joinCommunityChain = community.getShortChain();

									Intent intentCollect = new Intent(mContext, WebActivity.class);
									intentCollect.putExtra("category", 22);
									intentCollect.putExtra("canSkip", false);
									intentCollect.putExtra("web_url", Utils.getAddClectFormUrl(mContext, community));
									intentCollect.putExtra("title", community.getcName());
									intentCollect.putExtra("community", community);
									if (community.getIsFilledCol() != null) {
										DJCacheUtil.keepInt(mContext, community.getcID() + "filledcol", community.getIsFilledCol());
									}
									startActivityForResult(intentCollect, 1001);
								} else {
									showAlertMsg(getResources().getString(R.string.qrcode_join_fail), getResources().getString(R.string.qrcode_join_waite), true, false);
								}
							}
						} else {
							if (communityInfo.getFailTag().intValue() == 3) {
								showAlertMsg(getResources().getString(R.string.qrcode_join_fail), getResources().getString(R.string.qrcode_join_waite), true, false);
							} else if (communityInfo.getFailTag().intValue() == 0) {
								if (community != null) {
									DJToastUtil.showCrouton(mContext, mContext.getResources().getString(R.string.join_community_success));
									onAddSuccess(joinCommunityID, community.getcName(), community.getShortChain());
								} else {
									showAlertMsg(getResources().getString(R.string.qrcode_join_fail), getResources().getString(R.string.qrcode_join_waite), true, false);
								}
							} else if (communityInfo.getFailTag().intValue() == 1) {
								showAlertMsg(getResources().getString(R.string.qrcode_join_fail), getResources().getString(R.string.text_join_full), true, true);
							} else if (communityInfo.getFailTag().intValue() == 2) {
								// The button is disabled and relabeled so the user cannot send the
								// same request again while it is under audit.
								work.setEnabled(false);
								work.getLeftText().setText(getResources().getString(R.string.processing_join_auditing));
								showAlertMsg(getResources().getString(R.string.processing_join_auditing), getResources().getString(R.string.qrcode_by_audit), true, true);
							} else if (communityInfo.getFailTag().intValue() == 7) {
								showAlertMsg(getResources().getString(R.string.qrcode_join_fail), getResources().getString(R.string.qrcode_join_community_closed), true, false);
							} else if (communityInfo.getFailTag().intValue() == 8) {
								showAlertMsg(getResources().getString(R.string.qrcode_join_fail), getResources().getString(R.string.qrcode_join_group_closed), true, false);
							} else if (communityInfo.getFailTag().intValue() == 6) {
								// Same collection-form path as for group codes, started with
								// request code 1001.
								if (community != null) {
									joinCommunityName = community.getcName();
									joinCommunityChain = community.getShortChain();

									Intent intentCollect = new Intent(mContext, WebActivity.class);
									intentCollect.putExtra("category", 22);
									intentCollect.putExtra("canSkip", false);
									intentCollect.putExtra("web_url", Utils.getAddClectFormUrl(mContext, community));
									intentCollect.putExtra("title", community.getcName());
									intentCollect.putExtra("community", community);
									if (community.getIsFilledCol() != null) {
										DJCacheUtil.keepInt(mContext, community.getcID() + "filledcol", community.getIsFilledCol());
									}
									startActivityForResult(intentCollect, 1001);
								} else {
									showAlertMsg(getResources().getString(R.string.qrcode_join_fail), getResources().getString(R.string.qrcode_join_waite), true, false);
								}
							}
						}
					} else {
						// A null response is handled like a pending join: the waiting alert, then
						// this screen closes.
						showAlertMsg(getResources().getString(R.string.qrcode_join_fail), getResources().getString(R.string.qrcode_join_waite), true, false);
					}

					// The base handler's onSuccess is called last, after every branch above has
					// run.
					super.onSuccess(communityInfo);
				}
			});
		}
	}

	/**
	 * Shows a confirm prompt that has only the submit button, because the other text and listener
	 * are null. On confirm it first saves and enters the community when enterFlag is set, then
	 * finishes when canClose is set. Every call in this file passes canClose true, so confirming
	 * always closes the screen.
	 */
	private void showAlertMsg(String title, String message, final boolean canClose, final boolean enterFlag) {
		showConfirmPrompt(title, message, null, null, getResources().getString(R.string.btn_submit), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (enterFlag) {
					onAddSuccess(joinCommunityID, joinCommunityName, joinCommunityChain);
				}
				if (canClose) {
					finish();
				}
			}
		});
	}

	/** 设置当前Activity是否需要日志，此方法必须在onStart被调用 */
	@Override
	protected void onStart() {
		// Logging is turned off for this page before the base onStart runs.
		setCanLog(false);

		super.onStart();
	}

	@Override
	public String getPageID() {
		// No page ID is reported, which matches logging being turned off in onStart.
		return null;
	}

}
