/*
 * Shows a dialog in the custom style whose single tip view shows a caller-chosen background and
 * closes the dialog when tapped. The constructor builds the dialog and its view once, and
 * setEnvent fills and shows them.
 */
package com.cydetia.mobile.android.libs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.cydetia.mobile.framework.R;

public class CustomDialog {
	private Dialog dialog;
	private View view ;
	public CustomDialog(Context mContext) {
		dialog = new Dialog(mContext, R.style.custom_dialog);
		view =View.inflate(mContext,R.layout.dialog_layout, null) ;
		
	}
	public void setEnvent(int resid){
		View iv_tip_show=view.findViewById(R.id.iv_tip_show);
		iv_tip_show.setBackgroundResource(resid);
		// Back press can also close it, besides a tap on the tip view.
		dialog.setCancelable(true);
		iv_tip_show.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}
}
