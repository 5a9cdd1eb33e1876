/*
 * Shows a person's upgrade notice, their ranking and score gap, and lets them share it as a new
 * feed post. processLogic reads an MNotification from the "notification" extra, or from a cache
 * entry keyed by person ID, community ID and "PersonUpgrade". It parses that notification's
 * content into mpu and then deletes the cache entry. The transform button builds a share card off
 * screen, loads the avatar into it, and then hands a bitmap of the card to NewActivity. Close, an
 * outside touch and transform each finish the activity with no animation.
 */
package com.cydetia.view.main.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.mobile.android.tools.log.MLogger;
import com.cydetia.mobile.esn.model.notification.MNotification;
import com.cydetia.mobile.esn.model.personInfo.MPersonUpgrade;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.ui.NewActivity;
import com.cydetia.view.main.base.CydetiaBaseActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.model.FileBean;
import com.cydetia.view.other.util.ImageUtil;
import com.cydetia.view.other.util.NumberParser;
import com.cydetia.view.other.util.ViewUtil;
import com.cydetia.view.other.widget.CircleWithCirqueImageView;
import com.cydetia.view.other.widget.IconView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonUpgradeActivity extends CydetiaBaseActivity {

	private RelativeLayout outside;
	private IconView close;
	private TextView ranking;
	private TextView diffScore;
	private Button tranform;
	
	/**
	 * Set in processLogic, either parsed or filled with defaults. tranform() does nothing while it
	 * is null.
	 */
	private MPersonUpgrade mpu;

    private String communityID;
	
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_upgrade_person);
		setCanLog(false);

        // Read once here so that processLogic builds its lookup key and its removal key from the
        // same community ID.
        communityID = DJCacheUtil.readCommunityID();
	}

	@Override
	protected void findView() {
		outside = (RelativeLayout)findViewById(R.id.outside);
		ranking = (TextView)findViewById(R.id.ranking);
		diffScore = (TextView)findViewById(R.id.diffScore);
		tranform = (Button)findViewById(R.id.tranform);
		close = (IconView)findViewById(R.id.close);
	}

	@Override
	protected void setListener() {
		// A touch listener, not a click: the first touch event anywhere in the outside area
		// finishes the activity and is consumed.
		outside.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				finish();
				overridePendingTransition(0, 0);
				return true;
			}
		});

		tranform.setOnClickListener(this);
		close.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
			case R.id.close:
				finish();
				overridePendingTransition(0, 0);
				break;
			// finish() runs right after tranform() starts the avatar load. The load callback, and
			// so gotoShare, can therefore run after this activity is finishing; it starts
			// NewActivity through mContext.
			case R.id.tranform:
				tranform();
				finish();
				overridePendingTransition(0, 0);
				break;
			default:
				break;
		}
	}

	@Override
	protected void processLogic() {
		String str = getIntent().getStringExtra("notification");
		
		try {
			// With no intent extra, it falls back to the notification cached for this person and
			// community.
			if(str==null){
				str =DJCacheUtil.read(StringUtil.makeupStringWithUnderline(DJCacheUtil.readPersonID(), communityID, "PersonUpgrade"));
			}
			
			MNotification mn = JSONUtil.parseJSON(str,MNotification.class);
			// The notification content is itself a JSON string, so it is parsed a second time into
			// MPersonUpgrade.
			mpu = JSONUtil.parseJSON(mn.getNotificationContent(),MPersonUpgrade.class);
		} catch (AppException e) {
			e.printStackTrace();
			mpu=new MPersonUpgrade();
			mpu.setDiffScore(0);
			mpu.setLevel(1);
			mpu.setLevelNickName("LV1");
			mpu.setRanking(1);
		}
		
		// The format strings carry HTML markup, which Html.fromHtml turns into styled text.
		ranking.setText(Html.fromHtml(getString(R.string.upgrade_person_ranking, mpu.getRanking())));
		diffScore.setText(Html.fromHtml(getString(R.string.upgrade_person_diffScore, mpu.getDiffScore())));
		
		// Removes the cached notice after display so it isn't shown again. This runs even when the
		// data came from the intent.
		DJCacheUtil.remove(StringUtil.makeupStringWithUnderline(DJCacheUtil.readPersonID(), communityID, "PersonUpgrade"));
	}

	private void tranform(){
		if(mpu != null)
		{
			// Inflated with no parent and never attached; it exists only to be drawn into the
			// shared image.
			View upgrateView = View.inflate(mContext, R.layout.view_upgrate_share, null);
	
			final RelativeLayout bgView = (RelativeLayout)upgrateView.findViewById(R.id.bgView);
			bgView.setBackgroundDrawable(ImageUtil.openBigDrawable(mContext, R.drawable.person_upgrade_bg));
			CircleWithCirqueImageView userhead = (CircleWithCirqueImageView)upgrateView.findViewById(R.id.userhead);
			TextView ranking2 = (TextView)upgrateView.findViewById(R.id.ranking2);
			TextView level = (TextView)upgrateView.findViewById(R.id.level);
			TextView levelName = (TextView)upgrateView.findViewById(R.id.levelName);
			ranking2.setText(getString(R.string.upgrade_person_ranking2, NumberParser.parseInteger(mpu.getRanking())));
			level.setText(getString(R.string.upgrade_person_level, DJCacheUtil.read("personName")));
			levelName.setText(mpu.getLevelNickName());

            // With an empty person ID no avatar is loaded and gotoShare is never reached, so
            // nothing is shared.
            if(!StringUtil.isEmpty(DJCacheUtil.readPersonID())) {
                progressShow(mContext.getResources().getString(R.string.processing_loading), false);

                // Both success and failure call gotoShare, so the card is shared with or without
                // the avatar. gotoShare also hides the progress dialog shown above.
                ImageLoader.displayImage(UrlUtil.getPersonAvatarUrl(DJCacheUtil.readPersonID(), "2"), userhead, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        gotoShare(bgView);
                        super.onLoadingComplete(imageUri, view, loadedImage);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        gotoShare(bgView);
                        super.onLoadingFailed(imageUri, view, failReason);
                    }
                });
            }
		}
	}
	
	/**
	 * Renders bgView into a new upload picture file and opens NewActivity with from=9, the upgrade
	 * text and a one-item file list, after logging a FeedFWD event.
	 */
	public void gotoShare(View bgView){
		progressHide();
		Intent newIntent = new Intent(mContext, NewActivity.class);
		newIntent.putExtra("from", 9);
		newIntent.putExtra("feedContent", mContext.getResources().getString(R.string.text_person_upgrade));

        MLogger.onEvent(mContext, DJCacheUtil.readCommunityID(), "FeedFWD");
		
		File file = FileUtil.findUploadPicture(FileUtil.createPictureName());
		Bitmap bitmap = ViewUtil.convertViewToBitmap(bgView);
		FileUtil.saveBitmapToFile(bitmap, file);
		// Only the saved file is passed on, so the bitmap's memory is released once it is written.
		bitmap.recycle();
		
		List<FileBean> l = new ArrayList<FileBean>();
		FileBean fb = new FileBean();
		fb.filePath = file.getPath();
		fb.fileType = 1;
		l.add(fb);
		// The cast selects the Serializable putExtra overload; ArrayList is serializable and
		// carries one FileBean of type 1.
		newIntent.putExtra("fileList", (Serializable)l);
		mContext.startActivity(newIntent);
	}
	@Override
	public String getPageID() {
		return null;
	}
}
