/*
 * Shows a three-option menu over the current screen and reports the user's pick to the launching
 * activity through the result code. The "url" and "filepath" extras are read when the layout loads
 * and kept in fields. The chosen option's code, plus the extra it needs, is sent back on exit.
 * Tapping outside, Back or Menu closes the menu without setting any result.
 */
package com.cydetia.view.other.component.attach;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.CydetiaBaseActivity;

public class ImageMenuActivity extends CydetiaBaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * These values are passed to setResult as the result code, so the caller tells the options
	 * apart by resultCode rather than by a key in the returned extras.
	 */
	public static final int OPTION_1 = 1;
	public static final int OPTION_2 = 2;
	public static final int OPTION_3 = 3;
	
	public static final Integer CANCEL_VALUE = 0;
	private RelativeLayout outside;
	private LinearLayout option_1;
	private LinearLayout option_2;
	private LinearLayout option_3;
	
	private String url;
	private String filepath;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.view_image_menu);
		setCanLog(false);
		// Either extra is null if the launching intent left it out, and that null is passed back
		// unchanged.
		url = getIntent().getStringExtra("url");
		filepath = getIntent().getStringExtra("filepath");
	}

	@Override
	protected void findView() {
		outside = (RelativeLayout) findViewById(R.id.outside);
		option_1 = (LinearLayout) findViewById(R.id.option_1);
		option_2 = (LinearLayout) findViewById(R.id.option_2);
		option_3 = (LinearLayout) findViewById(R.id.option_3);
	}

	@Override
	protected void setListener() {
		option_1.setOnClickListener(this);
		option_2.setOnClickListener(this);
		option_3.setOnClickListener(this);
		
		outside.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				// Every exit path uses the same hold animation so the closing transition looks the
				// same however the menu is dismissed.
				overridePendingTransition(R.anim.hold_with_duration, R.anim.hold_with_duration);
			}
		});
	}

	@Override
	protected void onClickEvent(View view) {
		
		Intent intent =  new Intent();
		
		switch(view.getId()){
			case R.id.option_1:
				
				// Option 1 returns the file path, option 2 returns the URL, and option 3 returns
				// no intent data.
				intent.putExtra("filepath", filepath);
				setResult(OPTION_1, intent);
				finish();
				overridePendingTransition(R.anim.hold_with_duration, R.anim.hold_with_duration);
				break;
				
			case R.id.option_2:
				
				intent.putExtra("url", url);
				setResult(OPTION_2, intent);
				finish();
				overridePendingTransition(R.anim.hold_with_duration, R.anim.hold_with_duration);
				break;

			case R.id.option_3:
				setResult(OPTION_3);
				finish();
				overridePendingTransition(R.anim.hold_with_duration, R.anim.hold_with_duration);
				break;

		}
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = true;
		switch (keyCode) {
		// Menu falls through to the Back case, so both keys dismiss the menu without a result, and
		// returning true consumes the key.
		case KeyEvent.KEYCODE_MENU:
		// 没有break，继续执行BACK操作
		case KeyEvent.KEYCODE_BACK:
			
			finish();
			overridePendingTransition(R.anim.hold_with_duration, R.anim.hold_with_duration);
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	public String getPageID() {
		return null;
	}
}
