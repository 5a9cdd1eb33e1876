/*
 * Lets the user edit a friend-request message and send it to the person whose ID arrives in the
 * "mPersonID" intent extra. The message field starts with a greeting built from the cached person
 * name, and the top-bar send action posts it with the cached community ID through the person
 * service. The callback shows progress while the request runs, closes the screen on success, and
 * otherwise shows a toast chosen by the returned failure type.
 */
package com.cydetia.view.me.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.util.DJToastUtil;

/*-------------------------------------------------------
 * 好友申请信息填写界面
 *------------------------------------------------------*/

public class AddFriendActivity extends BaseTopActivity{
	
	private EditText et_add_msg;
	private ImageView iv_search_del;
	
	/**
	 * Target person's ID. It is null if the intent lacks the extra, and it is passed to addFriend
	 * as is.
	 */
	private String mPersonID;
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_add_friend);
		topbarView.setTitle(getResources().getString(R.string.friend_apply));
		topbarView.setLeftImage(R.drawable.button_back);
		this.setRightTV(getResources().getString(R.string.btn_send));
		mPersonID = getIntent().getStringExtra("mPersonID");
	}

	@Override
	protected void findView() {
		et_add_msg = (EditText)findViewById(R.id.et_add_msg);
		iv_search_del = (ImageView)findViewById(R.id.iv_search_del);
		// Default message is "我是" followed by the cached personName. The delete icon empties it.
		et_add_msg.setText("我是" + DJCacheUtil.read("personName"));
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		iv_search_del.setOnClickListener(this);
		this.setRightTVClickListener(this);
		// The field is made focusable in touch mode and given focus so typing goes straight into
		// it, then the input method is asked to show the keyboard implicitly.
		et_add_msg.setFocusable(true);
		et_add_msg.setFocusableInTouchMode(true);
		et_add_msg.requestFocus();
		InputMethodManager inputManager = (InputMethodManager)
				mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInputFromInputMethod(et_add_msg.getWindowToken(),InputMethodManager.SHOW_IMPLICIT);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.topbar_left:
			finish();
			break;
		case R.id.iv_search_del://删除All
			et_add_msg.getText().clear();
			break;
		case R.id.topRightTV:	//右上角"发送"
			
			// The message text is read at tap time, so any edits made before tapping are sent.
			ServiceFactory.getPersonService(mContext).addFriend(
					DJCacheUtil.readCommunityID(), mPersonID, et_add_msg.getText().toString(), 
					new DataCallbackHandler<Void, Void, MReturnData<Integer>>(errorHandler){

						
						@Override
						public boolean onPreExecute() {
							progressShow(mContext.getResources().getString(R.string.friend_apply_sending),false);
							return super.onPreExecute();
						}
						@Override
						public void onSuccess(MReturnData<Integer> object) {
							super.onSuccess(object);
							// Progress is hidden before the result is inspected, so the dialog
							// closes on both the success and failure paths.
							progressHide();
							
							if (object != null) {
								
								// The failure type is only used when isSuccess is false. Any value
								// other than the three handled below, or a null result, shows
								// nothing and leaves the screen open.
								int addFlag = object.getFailType();
								
								if (object.isSuccess()) {
									DJToastUtil.showCrouton(mContext, mContext.getResources().getString(R.string.friend_apply_success));
									finish();
								} else {
									if (addFlag == 1) {				//已经是好友
										ToastUtil.showImageToast(mContext, mContext.getResources().getString(R.string.friend_already),R.drawable.voice_to_short,0);
									}
									else if (addFlag == 2) {		//拒绝被加
										ToastUtil.showImageToast(mContext, mContext.getResources().getString(R.string.friend_refused),R.drawable.voice_to_short,0);
									}
									else if (addFlag == 1001) {		//无法添加更多
										ToastUtil.showImageToast(mContext, mContext.getResources().getString(R.string.cannot_add_more),R.drawable.voice_to_short,0);
									}
								}
							}
						}
						
						@Override
						public void onError(AppException exception){
							super.onError(exception);
							// The dialog is closed on error too, and the activity stays open so
							// the user can send again.
							progressHide();							
						}
						
					});
				break;
		default:
			break;
		}
	}

	/**
	 * Nothing is needed here because the earlier hooks already set up the screen, and sending only
	 * happens on click.
	 */
	@Override
	protected void processLogic() {
		
	}

	@Override
	public String getPageID() {
		return "addfriend";
	}

}
