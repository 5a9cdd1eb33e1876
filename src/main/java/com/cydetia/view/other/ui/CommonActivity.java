/*
 * Hosts one fragment, chosen by the "code" intent extra, inside a generic screen with a back
 * button. loadLayout reads the code, and findView and setListener wire the top bar. processLogic
 * looks the fragment up through FragmentIndex, hands it the presetMenu, "from" and "notifytype"
 * extras as arguments, and commits it into contentFL. Key-down events go to the hosted fragment
 * first. When the code is missing or unknown, the screen shows a prompt title instead.
 */
package com.cydetia.view.other.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.ejia.R;
import com.cydetia.view.im.util.NormalUtils;
import com.cydetia.view.main.base.BaseFragment;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.ui.AttachDelegate;
import com.cydetia.view.main.util.FragmentIndex;

/**
 * 通用activity，只提供一个加载fragment的contentLayout，具体实现由加载的fragment决定
 *
 */
public class CommonActivity extends BaseTopActivity implements AttachDelegate {

	/**
	 * Set in loadLayout from the "code" extra; when it is null, processLogic loads no fragment.
	 */
	private String fragmentCode;
	/**
	 * Stays null unless processLogic finds a fragment; onKeyDown checks it before forwarding
	 * events.
	 */
	private BaseFragment currentFragment;
	private FrameLayout cRootView;
	
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_common);
		fragmentCode = getIntent().getStringExtra("code");
		setSwipeBackEnable(false);
	}

	@Override
	protected void findView() {
		cRootView = (FrameLayout)findViewById(R.id.cRootView);		
		topbarView.setLeftImage(R.drawable.button_back);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.topbar_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
		if(fragmentCode != null){
			currentFragment = FragmentIndex.getFragment(fragmentCode);
			if(currentFragment != null){
				Intent intent = this.getIntent();
				PresetMenu menu = (PresetMenu) intent.getSerializableExtra("presetMenu");
				
				// The title changes only when a menu with a name was passed; otherwise the top bar
				// keeps its current title.
				if(menu != null && menu.getmName() != null){
					this.setTitle(menu.getmName());
				}
				
				Bundle bundle = new Bundle();
				bundle.putSerializable("presetMenu", menu);
				bundle.putString("from", intent.getStringExtra("from"));
				// The fragment receives the extras through its own arguments bundle, so it reads
				// them without access to this activity's intent.
				bundle.putString("notifytype", intent.getStringExtra("notifytype"));
				
				currentFragment.setArguments(bundle);
				currentFragment.setAttachDelegate(this);
				
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.replace(R.id.contentFL, currentFragment);
				ft.commit();
				// Returning here skips the fallback title setup below, which runs only when the
				// code is null or FragmentIndex returns no fragment.
				return;
			}else{
				ToastUtil.showMessage(mContext, this.getResources().getString(R.string.tips_type_error));
			}
		}
		
		// 当找不到对应的fragment
		this.setLeftImage(R.drawable.button_back);
		this.setTitle(mContext.getResources().getString(R.string.alert_title_propmpt));
		this.setLeftClickListener(this);
	}

	@Override
	public String getPageID() {
		return "commonactivity";
	}

	/*
	 * 将keyDown事件交给当前fragment处理，如果当前fragment没有这个事件则交给activity
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the fragment returns true the event is consumed; otherwise the default activity
		// handling runs.
		if(currentFragment!=null&&currentFragment.onKeyDown(keyCode, event)){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void setAttachRightEnable(boolean isEnable) {
	}

	@Override
	public void setAttachRightVisiable(int visiablity) {
	}

	public void setupBg() {
		NormalUtils.setPortalBg(cRootView);
	}
	
	public void setupNormalBg() {
		cRootView.setBackgroundColor(mContext.getResources().getColor(R.color.tab_bg));
	}

}
