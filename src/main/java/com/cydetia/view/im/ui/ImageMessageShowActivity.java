/*
 * Full-screen viewer for a conversation image: processLogic takes the "photo" Uri extra, falls
 * back to "thumbnail", and loads it into the image view; a tap on the image closes the screen.
 */
package com.cydetia.view.im.ui;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.CydetiaBaseActivity;

/**
 * 会话中图片消息的大图查看（extra photo：原图，thumbnail：缩略图），点击关闭
 */
public class ImageMessageShowActivity extends CydetiaBaseActivity {

	private ImageView iv_photo;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_image_message_show);
		setCanLog(false);
	}

	@Override
	protected void findView() {
		iv_photo = (ImageView) findViewById(R.id.iv_photo);
	}

	@Override
	protected void setListener() {
		iv_photo.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		Uri photo = getIntent().getParcelableExtra("photo");
		// The original image wins when both extras exist; the thumbnail is only the fallback.
		if (photo == null) {
			photo = getIntent().getParcelableExtra("thumbnail");
		}
		// With neither extra the view stays empty but can still be tapped to close.
		if (photo != null) {
			ImageLoader.displayImage(photo.toString(), iv_photo);
		}
	}

	@Override
	protected void onClickEvent(View v) {
		if (v.getId() == R.id.iv_photo) {
			finish();
		}
	}

	@Override
	public String getPageID() {
		return null;
	}
}
