/*
 * Shows an invite QR code for the cached community and lets the user save it to the gallery or
 * share it. A three-state download flag decides what a tap on the image does: after a successful
 * load it offers saving, after a failure it retries, and while a load is running it does nothing.
 * The base activity calls loadLayout first, which reads the cached token, person ID and community
 * data and creates the share helper; findView then starts the first image load. For sharing,
 * ShareUtils calls back into getShareMessage, which builds the message through ShareManager.
 */
package com.cydetia.view.contact.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.cydetia.mobile.android.framework.component.dialog.DialogUtil;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.main.util.ShareManager;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.component.skin.CustomView;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.component.webview.model.js.JSShowOptMenuParam;
import com.cydetia.view.other.listener.StartActivityForResultDelegate;
import com.cydetia.view.other.util.DJToastUtil;
import com.cydetia.view.other.util.ImageUtil;
import com.cydetia.view.other.widget.TrackBackGroundButton;
import com.cydetia.view.share.model.ShareMessage;
import com.cydetia.view.share.ui.ShareUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class QRCodeInviteActivity extends BaseTopActivity implements ShareUtils.IShare,
		StartActivityForResultDelegate
{

	private TextView community_scan;
	private ImageView qrcode_bg;
	private GifView loading_gif;
	private TextView qrcode_text;
	private TextView click_load;
	private TrackBackGroundButton dimension_share;
	private String mCommunityID;
	private String mUserID;
	private String mCommunityName;// 全局社区名称
	private String mAccessToken;

	public static final int DOWN_FAIL = 0;
	public static final int DOWN_ING = 1;
	public static final int DOWN_SUCCESS = 2;
	/**
	 * Starts as DOWN_FAIL, but initQrcodeBg sets it to DOWN_ING during findView. The loader
	 * callbacks write it and onClickEvent reads it.
	 */
	private int downState = DOWN_FAIL;// 记录下载状况

	private ShareUtils shareUtils;

	@Override
	protected void loadLayout()
	{
		setContentView(R.layout.activity_invite_qrcode);

		// These cached values are read once, and mCommunityID drives both the QR URL and the share
		// link, so they must be set before findView starts the load.
		mAccessToken = DJCacheUtil.readToken();
		mUserID = DJCacheUtil.readPersonID();
		mCommunityName = DJCacheUtil.read("communityName");
		mCommunityID = DJCacheUtil.readCommunityID();
		mCommunityName = DJCacheUtil.read("communityName");

		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle(mContext.getResources().getString(R.string.title_qr_invite));
		// This activity is the share listener, so ShareUtils asks it for the message through
		// getShareMessage; the tip-off option is turned off.
		shareUtils = new ShareUtils(this);
		shareUtils.setShareListenr(this);
		shareUtils.isSupportTipoff = false;
	}

	@Override
	protected void findView()
	{
		qrcode_bg = (ImageView) findViewById(R.id.qrcode_bg);
		community_scan = (TextView) findViewById(R.id.community_scan);
		qrcode_text = (TextView) findViewById(R.id.qrcode_text);
		click_load = (TextView) findViewById(R.id.click_load);
		loading_gif = (GifView) findViewById(R.id.qrcode_loading);
		loading_gif.setGifImage(R.drawable.qrcode_loading);
		// The first load starts here, so qrcode_bg, click_load and loading_gif must already be
		// found, since initQrcodeBg changes all three.
		initQrcodeBg();

		dimension_share = (TrackBackGroundButton) findViewById(R.id.dimension_share);

	}

	@Override
	protected void addCutomeViews()
	{
		super.addCutomeViews();
		// The share button and the QR caption are tinted with the theme's titleColor, falling back
		// to topbar_blue.
		customViews.add(new CustomView(dimension_share, 0,
				ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue)));
		customViews.add(new CustomView(qrcode_text, 1,
				ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue)));
	}

	@Override
	protected void setListener()
	{
		topbarView.setLeftClickListener(this);
		qrcode_bg.setOnClickListener(this);
		dimension_share.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v)
	{
		switch (v.getId())
		{
			case R.id.topbar_left:
				this.finish();
				break;
			case R.id.qrcode_bg:
				// A tap while the state is DOWN_ING matches neither branch and is ignored, so
				// repeated taps cannot start overlapping loads.
				if (DOWN_SUCCESS == downState)// 下载成功，点击图片弹出保存选项
				{
					showDialog(mContext);
				}
				else if (downState == DOWN_FAIL)
				{
					initQrcodeBg();
				}
				break;
			case R.id.dimension_share:
				// Sharing goes ahead only when the experience state is ExpStateNo; any other state
				// shows the prompt_nologin hint instead.
				if (Configuration.ExpState.ExpStateNo != Configuration.getMISEXP(mContext))
				{
					DJToastUtil.showHintToast(mContext, mContext.getResources().getString(R.string.prompt_nologin));
				}
				else
				{
					shareUtils.showShare(QRCodeInviteActivity.this, null);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void processLogic()
	{

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The share helper gets the result before the base class does.
		shareUtils.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 加载二维码图片
	 * 
	 */
	private void initQrcodeBg()
	{
		// The image and the retry hint are hidden and the spinner is shown before the request
		// starts, and the DOWN_ING state keeps taps inert until a callback runs.
		qrcode_bg.setVisibility(View.GONE);
		click_load.setVisibility(View.GONE);
		loading_gif.setVisibility(View.VISIBLE);
		downState = DOWN_ING;

		ImageLoader.loadImageCacheInMemory(UrlUtil.getQrcodeUrl(mCommunityID),
				new SimpleImageLoadingListener()
				{

					@Override
					public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage)
					{
						downState = DOWN_SUCCESS;
						qrcode_bg.setImageBitmap(loadedImage);
						qrcode_bg.setVisibility(View.VISIBLE);
						loading_gif.setVisibility(View.GONE);
						super.onLoadingComplete(imageUri, view, loadedImage);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason)
					{
						// On failure the default picture and the retry hint are shown; the image
						// stays visible and clickable, so the next tap reloads because the state
						// is DOWN_FAIL.
						downState = DOWN_FAIL;
						qrcode_bg.setVisibility(View.VISIBLE);
						loading_gif.setVisibility(View.GONE);
						click_load.setVisibility(View.VISIBLE);
						qrcode_bg.setImageResource(R.drawable.qrcode_picture_default);
						super.onLoadingFailed(imageUri, view, failReason);
					}
				});
		// The caption comes from the cache when the request is made, whatever the load result.
		community_scan.setText(DJCacheUtil.read("communityName"));
	}


	/**
	 * 弹出保存图片选项
	 * 
	 * @param context
	 */
	private void showDialog(final Context context)
	{
		// The menu has one entry, so only item index 0 is handled below.
		List<String> items = new ArrayList<String>();
		items.add(mContext.getResources().getString(R.string.text_save_to_album));
		showAlert(mContext, mContext.getResources().getString(R.string.btn_operation), items,
				new DialogUtil.OnDialogItemClickListener()
				{

					@Override
					public void onDialogItemClick(int itemIndex)
					{
						switch (itemIndex)
						{
							case 0:
								// 保存到图库
								String savedUri = MediaStore.Images.Media.insertImage(context.getContentResolver(),
										ImageUtil.drawableToBitmap(qrcode_bg.getDrawable()), mCommunityID + "qr.jpg", mCommunityID);
								// insertImage returns null on failure; the method then leaves
								// without a scan or a toast.
								if (savedUri == null)
								{
									break;
								}
								// 通知图库更新
								MediaScannerConnection.scanFile(context, new String[] { Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() }, null, null);
								ToastUtil.showMessage(mContext, R.string.text_save_success);
								break;
							default:
								break;
						}
					}
				}, null);
	}

	@Override
	public void getShareMessageForWeb(ShareUtils shareUtils, int type, JSShowOptMenuParam param)
	{
	}

	@Override
	public void getShareMessage(final ShareUtils shareUtils, int type)
	{
		// The progress dialog stays up until onPrepare or onError hides it.
		progressShow(mContext.getResources().getString(R.string.processing_waiting), true);
		ShareManager shareManager = new ShareManager();
		shareManager.shareWeixin(mContext, mAccessToken, mCommunityID, mCommunityName, new ShareManager.OnShareListener()
		{

			@Override
			public void onPrepare(String url, String title, String content, Bitmap bitmap, String imageUri)
			{
				progressHide();
				ShareMessage shareMessage = new ShareMessage();
				shareMessage.setTitle(title);
				shareMessage.setDescription(content);
				// The link is the Weixin QR path with the community ID as the cID query, so
				// community 42 gives that path followed by "?cID=42".
				shareMessage.setUrl(UrlUtil.getWeixinQrcodePath() + "?cID=" + mCommunityID);
				shareMessage.setImageUrl(imageUri);
				shareMessage.setWxType("qrcode");
				// The share is sent with the bitmap supplied by ShareManager, and the message is
				// tagged with the "qrcode" Weixin type.
				shareUtils.shareMessage(bitmap, shareMessage);
			}

			@Override
			public void onError(int requestId, String result)
			{
				progressHide();
				// On error the result text is shown as a toast after the progress dialog is
				// hidden.
				DJToastUtil.showMessage(mContext, result);
			}
		});
	}

	@Override
	public void shareOperate(int position)
	{
	}

	@Override
	public String getPageID()
	{
		// This screen reports the fixed page ID "Invite".
		return "Invite";
	}

}
