/*
 * Connects three flows. The presetMenu name gives both the title and the tag sent to the sign-in
 * service, LocationService pushes location fixes into mLocation, and the history request for the
 * current month feeds the calendar adapter. The button submits only once a fix exists, a
 * successful sign-in reloads the history so the calendar updates, and the location listener is
 * removed in onDestroy.
 */
package com.cydetia.view.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.framework.model.MNativeLocation;
import com.cydetia.mobile.android.framework.service.LocationService;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.feed.mood.MPersonMood;
import com.cydetia.view.app.adapter.CalendarGridViewAdapter;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 签到（extra presetMenu）：以当前位置签到，日历中显示本月的签到记录
 */
public class SigninActivity extends BaseTopActivity implements LocationService.DJLocationListener {

	/**
	 * Null when no presetMenu extra was passed; it is still sent as the tag in both history and
	 * sign-in requests.
	 */
	private String mTagName;
	/**
	 * Formatted once with the pattern yyyy-MM, so the screen stays on the month in which it was
	 * opened.
	 */
	private String mPeriod;
	private TextView signin_month;
	private GridView calendar_gv;
	private TextView signin_location;
	private Button signin_btn;
	private CalendarGridViewAdapter mCalendarAdapter;
	/**
	 * Latest fix from onLocationChanged; it stays null until the first fix arrives, and while null
	 * it blocks signIn.
	 */
	private MNativeLocation mLocation;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_signin);
		PresetMenu presetMenu = (PresetMenu) getIntent().getSerializableExtra("presetMenu");
		mTagName = presetMenu != null ? presetMenu.getmName() : null;
		mPeriod = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(Calendar.getInstance().getTime());
		topbarView.setLeftImage(R.drawable.button_back);
		if (mTagName != null) {
			topbarView.setTitle(mTagName);
		} else {
			topbarView.setTitle(R.string.title_signin);
		}
	}

	@Override
	protected void findView() {
		signin_month = (TextView) findViewById(R.id.signin_month);
		calendar_gv = (GridView) findViewById(R.id.calendar_gv);
		signin_location = (TextView) findViewById(R.id.signin_location);
		signin_btn = (Button) findViewById(R.id.signin_btn);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		signin_btn.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		signin_month.setText(mPeriod);
		mCalendarAdapter = new CalendarGridViewAdapter(this, Calendar.getInstance());
		calendar_gv.setAdapter(mCalendarAdapter);
		loadHistory();
		// Registers this activity as the listener, so onLocationChanged starts filling mLocation.
		LocationService.getInstance().startLocation(true, this);
	}

	@Override
	public void onLocationChanged(MNativeLocation location) {
		mLocation = location;
		// Each update replaces the previous fix, so a sign-in always sends the most recent one.
		signin_location.setText(location.getAddr());
	}

	private void loadHistory() {
		ServiceFactory.getSignInService(mContext).getSignInHistory(mTagName, DJCacheUtil.readCommunityID(), mPeriod,
				new DefaultDataCallbackHandler<Void, Void, MPageObject<MPersonMood>>(errorHandler) {
					@Override
					public void onSuccess(MPageObject<MPersonMood> result) {
						if (result != null) {
							// Hands the page content straight to the calendar adapter; a null
							// result leaves the calendar unchanged.
							mCalendarAdapter.refreshBySignIn(result.getContent());
						}
						super.onSuccess(result);
					}
				});
	}

	private void signIn() {
		// Without a fix the user sees a locating notice and no request is sent.
		if (mLocation == null) {
			showShortToast(getString(R.string.tips_locating));
			return;
		}
		progressShow(getString(R.string.processing_signin), false);
		// The location is sent in JSON form together with the tag and the cached community ID.
		ServiceFactory.getSignInService(mContext).addSignIn(mTagName, DJCacheUtil.readCommunityID(),
				JSONUtil.toJSON(mLocation), "", new DefaultDataCallbackHandler<Void, Void, MReturnObject>(errorHandler) {
					@Override
					public void onSuccess(MReturnObject result) {
						showShortToast(getString(R.string.tips_signin_success));
						// Reloading the history after success makes the new sign-in appear on the
						// calendar.
						loadHistory();
						super.onSuccess(result);
					}
				});
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.topbar_left:
			finish();
			break;
		case R.id.signin_btn:
			signIn();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super stops the shared LocationService instance from calling back
		// into a destroyed activity.
		LocationService.getInstance().removeListener(this);
		super.onDestroy();
	}

	@Override
	public String getPageID() {
		return "SignIn";
	}
}
