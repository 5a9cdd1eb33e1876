/*
 * Login screen: loadLayout reads the community and flow flags from the intent, processLogic
 * prefills the fields, and the button runs login. A successful login caches the username and
 * password, then either joins the given community first or enters directly. enter hides the
 * progress dialog and, unless this was a visitor login, goes back to the main activity before
 * closing.
 */
package com.cydetia.view.login.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.mobile.esn.model.community.MCommunityInfo;
import com.cydetia.mobile.esn.model.personInfo.MPersonCard;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.CydetiaBaseActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.other.cache.DJCacheUtil;

/**
 * 登录：用户名密码登录，成功后进入主页面
 */
public class LoginActivity extends CydetiaBaseActivity {

	private TextView login_community_name;
	private EditText login_username;
	private EditText login_password;
	private Button login_button;

	private String communityID;// 要加入或访问的社区
	private boolean visited;// 访客登录，登录后回到原页面
	private boolean needAdd;// 登录后加入社区

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_login);
		setSwipeBackEnable(false);
		Intent intent = getIntent();
		communityID = intent.getStringExtra("communityID");
		visited = intent.getBooleanExtra("visited", false);
		needAdd = intent.getBooleanExtra("needAdd", false);
	}

	@Override
	protected void findView() {
		login_community_name = (TextView) findViewById(R.id.login_community_name);
		login_username = (EditText) findViewById(R.id.login_username);
		login_password = (EditText) findViewById(R.id.login_password);
		login_button = (Button) findViewById(R.id.login_button);
	}

	@Override
	protected void setListener() {
		login_button.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		Intent intent = getIntent();
		// A blank name keeps the layout's default text; the username and password extras are
		// applied whenever they are non-null, even if empty.
		if (StringUtil.isNotBlank(intent.getStringExtra("communityName"))) {
			login_community_name.setText(intent.getStringExtra("communityName"));
		}
		if (intent.getStringExtra("Username") != null) {
			login_username.setText(intent.getStringExtra("Username"));
		}
		if (intent.getStringExtra("Password") != null) {
			login_password.setText(intent.getStringExtra("Password"));
		}
	}

	@Override
	protected void onClickEvent(View v) {
		if (v.getId() == R.id.login_button) {
			login();
		}
	}

	private void login() {
		// Only the username is trimmed; the password is sent exactly as typed.
		final String username = login_username.getText().toString().trim();
		final String password = login_password.getText().toString();
		// An empty field shows a toast and sends no request.
		if (StringUtil.isEmpty(username) || StringUtil.isEmpty(password)) {
			ToastUtil.showMessage(mContext, getString(R.string.login_empty));
			return;
		}
		// The progress dialog stays up across the login and any join request, and is hidden only
		// in enter.
		progressShow(getString(R.string.login_processing));
		ServiceFactory.getLoginService(mContext).login(username, password, communityID,
				new DefaultDataCallbackHandler<Void, Void, MPersonCard>(errorHandler) {

					@Override
					public void onSuccess(MPersonCard result) {
						CacheAppData.keep(mContext, "Username", username);
						CacheAppData.keep(mContext, "Password", password);
						// needAdd alone is not enough: a blank communityID skips the join and
						// enters directly.
						if (needAdd && StringUtil.isNotBlank(communityID)) {
							joinCommunity();
						} else {
							enter();
						}
						// The base handler's onSuccess runs after navigation has already started.
						super.onSuccess(result);
					}
				});
	}

	/**
	 * 加入社区后进入
	 */
	private void joinCommunity() {
		ServiceFactory.getCommunityService(mContext).joinCommunity(DJCacheUtil.readPersonID(), communityID,
				new DefaultDataCallbackHandler<Void, Void, MCommunityInfo>(errorHandler) {

					@Override
					public void onSuccess(MCommunityInfo result) {
						// The joined community becomes the current one before entering, so the
						// main screen opens on it.
						DJCacheUtil.keepCommunityID(communityID);
						enter();
						super.onSuccess(result);
					}
				});
	}

	private void enter() {
		progressHide();
		// A visitor login only closes, returning to the page that opened it.
		if (!visited) {
			mApplication.exitToMainActivity(mContext);
		}
		finish();
	}

	@Override
	public String getPageID() {
		return "login";
	}
}
