/*
 * Popup menu activity that returns the user's choice to whoever started it. Each of the three
 * option rows sets result code 1, 2 or 3 and finishes. A tap outside the options, Back or Menu
 * finishes without a result. Option 1 is hidden when Configuration says switching community can't
 * be shown. setListener relies on findView having already filled the view fields. Every exit
 * replaces the default transition with hold_with_duration.
 */
package com.cydetia.view.main.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.CydetiaBaseActivity;
import com.cydetia.view.main.util.Configuration;

public class MenuActivity extends CydetiaBaseActivity implements AdapterView.OnItemClickListener {

	public static final int OPTION_1 = 1;
	public static final int OPTION_2 = 2;
	public static final int OPTION_3 = 3;
	/**
	 * Same value as Activity.RESULT_CANCELED, which a caller receives when the menu is dismissed
	 * without setResult.
	 */
	public static final Integer CANCEL_VALUE = 0;

	private RelativeLayout outside;
	private LinearLayout option_1;
	private LinearLayout option_2;
	private LinearLayout option_3;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.view_menu);
		setCanLog(false);
		setSwipeBackEnable(false);
	}

	@Override
	protected void findView() {
		outside = (RelativeLayout)findViewById(R.id.outside);
		option_1 = (LinearLayout)findViewById(R.id.option_1);
		// The hidden row still gets its click listener below, but a GONE view receives no clicks.
		if (!Configuration.isCanShowSwitchCommunity(mContext)) {
			option_1.setVisibility(View.GONE);
		}
		option_2 = (LinearLayout)findViewById(R.id.option_2);
		option_3 = (LinearLayout)findViewById(R.id.option_3);
	}

	@Override
	protected void setListener() {
		option_1.setOnClickListener(this);
		option_2.setOnClickListener(this);
		option_3.setOnClickListener(this);

		// Closes without setResult, so the caller sees the canceled code (0), not an option value.
		outside.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
				// Called after finish() so both the closing and the revealed screen use
				// hold_with_duration instead of the system default.
				overridePendingTransition(R.anim.hold_with_duration, R.anim.hold_with_duration);
			}
		});
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void onClickEvent(View view) {
		// The result code must be set before finish() so that it is delivered to the caller.
		// Clicks from any other view fall to default and are ignored.
		switch (view.getId()) {
			case R.id.option_1:
				setResult(OPTION_1);
				finish();
				overridePendingTransition(R.anim.hold_with_duration, R.anim.hold_with_duration);
				break;
			case R.id.option_2:
				setResult(OPTION_2);
				finish();
				overridePendingTransition(R.anim.hold_with_duration, R.anim.hold_with_duration);
				break;
			case R.id.option_3:
				setResult(OPTION_3);
				finish();
				overridePendingTransition(R.anim.hold_with_duration, R.anim.hold_with_duration);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

			// Menu and Back both dismiss the popup and return true to consume the key. Any other
			// key goes to the superclass.
			case KeyEvent.KEYCODE_MENU:
			case KeyEvent.KEYCODE_BACK:
				finish();
				overridePendingTransition(R.anim.hold_with_duration, R.anim.hold_with_duration);
				return true;

			default:
				return super.onKeyDown(keyCode, event);

		}
	}

	@Override
	public String getPageID() {
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}


}
