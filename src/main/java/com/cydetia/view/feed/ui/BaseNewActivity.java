/*
 * Base for feed publish screens that builds an UploadFeedBean, lets the user pick who can see the
 * post, and hands the finished post to UploadService. initNew must run first: it resets the shared
 * static text and creates the bean that every other method reads and writes. The scope row opens
 * ScopeOptionActivity; its result code (1 public, 2 persons, 3 groups) and id-to-name map come
 * back through onActivityResult into setScope. send stamps author, ID, community and time on the
 * subclass's feed, starts the upload service and closes the page. The back arrow and back key both
 * go through exit, which asks for confirmation when hasContent reports unsent input.
 */
package com.cydetia.view.feed.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cydetia.android.base.util.DateUtil;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.UUIDUtil;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedAuth;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.UploadFeedBean;
import com.cydetia.view.feed.service.UploadService;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.listener.StartActivityForResultDelegate;
import com.cydetia.view.other.model.FileBean;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布页面基类：可见范围选择，放入发送队列
 */
public abstract class BaseNewActivity extends BaseTopActivity implements StartActivityForResultDelegate {
	/** 选人页面已选人员的显示内容，在选人页面与发布页面间保留 */
	public static SpannableStringBuilder spannableString;

	/**
	 * Request code for the scope picker; onActivityResult only reads the scope result when this
	 * code comes back.
	 */
	protected static final int REQUEST_SCOPE = 0x101;

	protected UploadFeedBean mUploadFeedBean;
	protected TextView new_scope;

	/** 是否有未发布的内容 */
	protected abstract boolean hasContent();

	/**
	 * 初始化发布数据和顶部栏
	 */
	protected void initNew(int titleRes) {
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle(titleRes);
		topbarView.setRightTV(getString(R.string.btn_publish));
		// The static text is shared with the person picker, so it is cleared here so a selection
		// from an earlier publish page does not show up on this one.
		spannableString = null;
		mUploadFeedBean = new UploadFeedBean();
		mUploadFeedBean.userID = DJCacheUtil.readPersonID();
		mUploadFeedBean.communityID = DJCacheUtil.readCommunityID();
		// A missing "from" extra gives 0.
		mUploadFeedBean.from = getIntent().getIntExtra("from", 0);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		topbarView.setRightTVClickListener(this);
		// new_scope is set by the subclass, so it has to be assigned before setListener runs or
		// this call throws NullPointerException.
		new_scope.setOnClickListener(this);
	}

	/**
	 * 选择可见范围：公开、指定人员或指定圈子
	 */
	protected void chooseScope() {
		Intent intent = new Intent(mContext, ScopeOptionActivity.class);
		// Category 3 when groups are chosen, otherwise 2, so a public scope also opens the picker
		// in person mode. Chosen persons are rebuilt as MContactPerson keyed by ID and sent as
		// JSON so the picker can show them selected; for example {"p1":"Li"} becomes {"p1":{pID
		// p1, pName Li}}.
		intent.putExtra("category", mUploadFeedBean.groups != null ? 3 : 2);
		if (mUploadFeedBean.persons != null) {
			Map<String, MContactPerson> persons = new HashMap<String, MContactPerson>();
			for (Map.Entry<String, String> entry : mUploadFeedBean.persons.entrySet()) {
				MContactPerson person = new MContactPerson();
				person.setpID(entry.getKey());
				person.setpName(entry.getValue());
				persons.put(entry.getKey(), person);
			}
			intent.putExtra("result", JSONUtil.toJSON(persons));
		}
		startActivityForResult(intent, REQUEST_SCOPE);
	}

	/**
	 * 设置可见范围：type 1公开，2指定人员，3指定圈子
	 */
	protected void setScope(int type, HashMap<String, String> scope) {
		mUploadFeedBean.rangeType = type;
		// At most one of persons and groups is non-null; type 1 clears both, so a null scope is
		// fine for type 1 because it is never read. For example, type 2 with three entries shows
		// the appoint-person label followed by "(3)".
		mUploadFeedBean.persons = type == 2 ? scope : null;
		mUploadFeedBean.groups = type == 3 ? scope : null;
		if (type == 2) {
			new_scope.setText(getString(R.string.scope_option_appoint_person) + "(" + scope.size() + ")");
		} else if (type == 3) {
			new_scope.setText(getString(R.string.scope_option_appoint_group) + "(" + scope.size() + ")");
		} else {
			new_scope.setText(R.string.new_scope_public);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_SCOPE) {
			HashMap<String, String> scope = new HashMap<String, String>();
			// The result code is used as the scope type. An empty person or group selection falls
			// back to public (1). Any other code, such as a cancel, leaves the current scope
			// unchanged.
			if (resultCode == 2 && data != null) {
				Map<String, MContactPerson> persons = JSONUtil.parseJSON(data.getStringExtra("result"),
						new TypeToken<HashMap<String, MContactPerson>>() {}.getType());
				for (MContactPerson person : persons.values()) {
					scope.put(person.getpID(), person.getpName());
				}
				setScope(scope.isEmpty() ? 1 : 2, scope);
			} else if (resultCode == 3 && data != null) {
				Map<String, MGroup> groups = JSONUtil.parseJSON(data.getStringExtra("result"),
						new TypeToken<HashMap<String, MGroup>>() {}.getType());
				for (MGroup group : groups.values()) {
					scope.put(group.getgID(), group.getgName());
				}
				setScope(scope.isEmpty() ? 1 : 3, scope);
			} else if (resultCode == 1) {
				setScope(1, null);
			}
		}
		// super is still called for every request code, so results meant for other handlers reach
		// them.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 补全动态后交给发送队列（UploadService），关闭页面
	 */
	protected void send(MFeed feed, List<FileBean> fileList) {
		// An ID is only generated when the bean has none, so an ID already on the bean is kept.
		if (mUploadFeedBean.feedID == null) {
			mUploadFeedBean.feedID = UUIDUtil.LongUUID();
		}
		MFeedAuth author = new MFeedAuth();
		author.setAuthID(mUploadFeedBean.userID);
		author.setAuthName(DJCacheUtil.read("personName"));
		feed.setAuthor(author);
		feed.setFeedID(mUploadFeedBean.feedID);
		feed.setCommunityID(mUploadFeedBean.communityID);
		// The publish time is the device's current time, not a server time.
		feed.setPublishTime(DateUtil.currentTimestampToString());
		mUploadFeedBean.feed = feed;
		mUploadFeedBean.infoType = feed.getInfoType();
		mUploadFeedBean.fileList = fileList;

		Intent intent = new Intent(mContext, UploadService.class);
		intent.putExtra("messageType", 0);
		// The whole bean, with feed and files, travels to the service as an intent extra; the
		// service takes over the send from here.
		intent.putExtra("uploadFeedBean", mUploadFeedBean);
		startService(intent);
		// Cleared before finishing so the next publish page starts without the picker text.
		spannableString = null;
		finish();
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.topbar_left:
			exit();
			break;
		case R.id.new_scope:
			chooseScope();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key so the unsaved-content prompt can stop the page
		// from closing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 有未发布内容时确认后退出
	 */
	protected void exit() {
		if (!hasContent()) {
			finish();
			return;
		}
		// Cancel only closes the dialog. Submit discards the input, clears the shared picker text
		// and closes the page.
		showConfirmPrompt(getString(R.string.alert_title_propmpt), getString(R.string.prompt_new_edit),
				getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, getString(R.string.btn_submit), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						spannableString = null;
						finish();
					}
				});
	}

	@Override
	public String getPageID() {
		return null;
	}
}
