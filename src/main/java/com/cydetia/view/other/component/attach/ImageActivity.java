/*
 * Full-screen image viewer that pages through either attachment images or plain URLs, showing a
 * disk-cached copy first and downloading a larger one when allowed. loadLayout reads the intent
 * extras and sets the page count, findView and setListener wire the views, and processLogic then
 * installs the adapter and jumps to the starting page. Each page that resolves to a local file
 * records it in attachmentsUrl, and the save and open buttons act on the current page only through
 * that map. Open decodes the file off the main thread, parses a QR code from it and starts
 * ImageMenuActivity for a result, which either opens the file in another app or routes the QR
 * content through handleQrCode.
 */
package com.cydetia.view.other.component.attach;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.android.tools.NetworkUtil;
import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.mobile.esn.model.attachment.MAttachment;
import com.cydetia.mobile.esn.model.command.MAction;
import com.cydetia.mobile.esn.model.command.MCommand;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.ejia.R;
import com.cydetia.view.im.util.NormalUtils;
import com.cydetia.view.main.base.CydetiaBaseActivity;
import com.cydetia.view.main.util.VisitorCommunityUtil;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.component.qrcode.listener.IProcessScanListener;
import com.cydetia.view.other.component.qrcode.utils.QRCodeManager;
import com.cydetia.view.other.util.DJToastUtil;
import com.cydetia.view.other.util.IntentUtil;
import com.cydetia.view.other.util.ObjUtil;
import com.cydetia.view.other.view.RoundProgressBar;
import com.cydetia.view.other.widget.MViewPager;
import com.cydetia.view.other.widget.photoview.PhotoView;
import com.cydetia.view.other.widget.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片查看
 */
public class ImageActivity extends CydetiaBaseActivity implements IProcessScanListener{

	/**
	 * Filled from the "pics" extra; when non-null it wins over urls for the page count, the file
	 * names and the load URLs.
	 */
	private List<MAttachment> mAttachments;
	/**
	 * Filled from the "urls" extra and consulted only when pics is null.
	 */
	private List<String> urls;
	/**
	 * Maps a page index written as a decimal string, e.g. "3", to that page's local file.
	 * instantiateItem and onLoadingComplete write it and onClickEvent reads it; entries are never
	 * removed when pages are destroyed.
	 */
	private Map<String, File> attachmentsUrl = new HashMap<String, File>();
	
	private MViewPager mViewPager;
	/**
	 * Starting page from the "position" extra, 0 by default, applied in processLogic after the
	 * adapter is set.
	 */
	private int mPosition;
	private String mCommunityID;

	private TextView image_num;
	/**
	 * Stays 1 when neither list is passed; page 0 then finds no file and no URL and shows the
	 * default picture.
	 */
	private int imageSizes = 1;

	private View button_save;
	private View button_open;
	/**
	 * Request code shared by startImageMenuIntent and onActivityResult.
	 */
	public static final int REQUEST_IMAGE_VIEW = 9;
	
	/**
	 * When blank, a saved attachment keeps its own file name; otherwise it is saved as its file ID
	 * plus ".jpg".
	 */
	private String from;
	
	/**
	 * When true, an attachment's file ID is loaded directly as its URL, and save and open use the
	 * cached file itself instead of a copy.
	 */
	private boolean isUrl = false;//是否是用Url加载

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_image);
		setSwipeBackEnable(false);

		Intent intent = getIntent();
		mAttachments = (List<MAttachment>) intent.getSerializableExtra("pics");		

		urls = (List<String>) intent.getSerializableExtra("urls");
		// pics is checked before urls here and in the adapter, so if both extras are sent the
		// count and the pages come from the same list.
		if (mAttachments != null)
			imageSizes = mAttachments.size();
		else if (urls != null)
			imageSizes = urls.size();
		mPosition = intent.getIntExtra("position", 0);

		mCommunityID = DJCacheUtil.readCommunityID();

		from = getIntent().getStringExtra("from");
		
		isUrl = intent.getBooleanExtra("isUrl", false);
		
		//绑定接受二维码扫描的监听
		mApplication.setScanListener(this);
	}

	@Override
	protected void findView() {
		mViewPager = (MViewPager) findViewById(R.id.mViewPager);
		button_save = findViewById(R.id.button_save);
		image_num = (TextView) findViewById(R.id.image_num);
		image_num.setText("1/" + imageSizes);
		button_open = findViewById(R.id.button_open);
	}
	
	@Override
	protected void setListener() {
		button_save.setOnClickListener(this);
		button_open.setOnClickListener(this);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 当前页选中
				image_num.setText((position + 1) + "/" + imageSizes);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.button_save:
		case R.id.button_open:

			// Save and open share this path and run only when isVisitorNeedAccess returns false.
			if (!VisitorCommunityUtil.isVisitorNeedAccess(mContext)) {
				
				int currentItem = mViewPager.getCurrentItem();

				// Null while the current page has no local file yet; the click then still resolves
				// the target file but does nothing more.
				final File srcfile = attachmentsUrl.get("" + currentItem);
				
				if (mViewPager != null) {
					String fileName = null;

					if (mAttachments != null) {
						if(StringUtil.isBlank(from)) {
							fileName = mAttachments.get(currentItem).getFileName();
						}
						else {
							fileName = mAttachments.get(currentItem).getFileID() + ".jpg";
						}
					} else if (urls != null) {
						// String.hashCode is deterministic, so one URL always yields the same
						// name, possibly with a leading minus sign.
						fileName = String.valueOf(urls.get(currentItem).hashCode()) + ".jpg";
					}

					// A null result is treated as a failure to create the save location and only
					// shows the storage tip.
					final File saveDir = FileUtil.findOpenFile(fileName);

					// 创建目录失败
					if (saveDir == null) {
						DJToastUtil.showImageToast(mContext, getResources().getString(R.string.tips_check_sdcard),R.drawable.prompt_error,3);
						return;
					}

					// 文件存在
					if (srcfile != null) {

						// With isUrl the cached file is not copied, so the media scan and the QR
						// decode below use srcfile instead of saveDir.
						if(!isUrl) {
							// 文件移动到指定文件夹
							FileUtil.copyFile(srcfile, saveDir);
						}

						if (R.id.button_save == view.getId()) {
							DJToastUtil.showImageToast(mContext, getResources().getString(R.string.tips_saved),R.drawable.prompt_success,3);
							// 刷新系统相册
							Uri localUri = null;
							if(isUrl) {
								localUri = Uri.fromFile(srcfile);
							}
							else {
								localUri = Uri.fromFile(saveDir);
							}
							// Asks the media scanner to index the file so it shows up in the
							// gallery.
							Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
							sendBroadcast(localIntent);
						} else if (R.id.button_open == view.getId()) {
							
							// The progress dialog stays up until onPostExecute hides it, covering
							// the background decode.
							progressShow(getResources().getString(R.string.processing_loading));
							new AsyncTask<Void, Void, String>() {
								@Override
								protected String doInBackground(Void... params) {
									
									Bitmap bitmap = null;

									if(isUrl) {
										bitmap = ImageLoader.loadImageSync(srcfile.getAbsolutePath());
									}
									else {
										bitmap = ImageLoader.loadImageSync(FileUtil.urlFromPath(saveDir.getAbsolutePath()));					
									}

									// Whatever parseQRCode returns is handed on unchanged to the
									// menu activity.
									String url = QRCodeManager.parseQRCode(mContext, bitmap);
									return url;
								}
								
								@Override
								protected void onPostExecute(String url) {
									progressHide();
									// Passes the same path that was decoded, so the menu's open
									// option works on that file.
									startImageMenuIntent(mContext, url, isUrl ? srcfile.getAbsolutePath() : saveDir.getAbsolutePath());
								}
							}.execute();
						}
					}
				}
			}
		}
	}

	@Override
	protected void processLogic() {
		// The adapter has to be set before setCurrentItem, since the pager can only move to pages
		// its adapter reports.
		mViewPager.setAdapter(new SamplePagerAdapter());
		mViewPager.setCurrentItem(mPosition);
	}

	class SamplePagerAdapter extends PagerAdapter {
		
		@Override
		public int getCount() {
			return imageSizes;
		}

		@Override
		public View instantiateItem(ViewGroup container, final int position) {
			View view = View.inflate(mContext, R.layout.adapter_viewpager_pic, null);
			view.setId(position);

			final PhotoView photoView = (PhotoView) view.findViewById(R.id.photoview);
			final RoundProgressBar progressTV = (RoundProgressBar) view.findViewById(R.id.progressTV);

			String loadUrl = null;
			File tempFile = null;
			if (mAttachments != null) {
				
				if(isUrl) {
					loadUrl = mAttachments.get(position).getFileID();
				}
				else {
					
					// Three variants of the same attachment, named big, middle and small here, are
					// looked up in the disk cache in that order.
					String bigUrl = UrlUtil.getImageUrl(mCommunityID, mAttachments.get(position), 2);
					String middleUrl = UrlUtil.getImageUrl(mCommunityID, mAttachments.get(position), 3);
					String smallUrl = UrlUtil.getImageUrl(mCommunityID, mAttachments.get(position), 1);

					tempFile = DiskCacheUtils.findInCache(bigUrl, com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache());
					// Big is cached: it is shown and loadUrl stays null, so nothing is downloaded.
					if (tempFile == null) {
						tempFile =  DiskCacheUtils.findInCache (middleUrl, com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache()) ;
						// Big is only downloaded on Wi-Fi or when this person's SaveTrafficMode
						// value is 0; it reads 1 when unset, so on mobile data with middle cached
						// nothing is fetched.
						if(NetworkUtil.isWifi(mContext) || CacheAppData.readInt(
							mContext, StringUtil.makeupStringWithUnderline(DJCacheUtil.readPersonID(), "SaveTrafficMode"), 1) == 0) {
							loadUrl = bigUrl;
						}
					}
					// Nothing cached but small: small is shown while big (Wi-Fi or mode 0) or
					// middle (otherwise) downloads. With nothing cached at all on mobile data, the
					// default picture shows and middle is fetched.
					if (tempFile == null) {
						tempFile =  DiskCacheUtils.findInCache (smallUrl, com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache()) ;
						if(NetworkUtil.isWifi(mContext) || CacheAppData.readInt(
							mContext, StringUtil.makeupStringWithUnderline(DJCacheUtil.readPersonID(), "SaveTrafficMode"), 1) == 0) {
							loadUrl = bigUrl;
						}
						else {
							loadUrl = middleUrl;
						}
					}
				}
			} else if (urls != null) {
				// A cached URL is shown without downloading; otherwise it is fetched.
				tempFile =  DiskCacheUtils.findInCache((String)urls.get(position), com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache()) ;
				if(tempFile == null) {
					loadUrl = (String) urls.get(position);
				}
			}

			if (tempFile == null) {
				photoView.setImageResource(R.drawable.pic_default);
			} else {
				// Recording the cached file here lets save and open work before any download
				// finishes.
				attachmentsUrl.put("" + position, tempFile);
				// The cached file is decoded synchronously so the page has a picture before
				// displayImage starts.
				Bitmap bitmap = ImageLoader.loadImageSync(FileUtil.urlFromPath(tempFile.getAbsolutePath()));
				photoView.setImageBitmap(bitmap);
			}

			// 小图，先用小图填充，后下载大图
			if (StringUtil.isNotEmpty(loadUrl)) {
				
				// The downloaded image replaces the cached preview in the same view once it loads.
				ImageLoader.displayImage(loadUrl, photoView, new SimpleImageLoadingListener(){
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						progressTV.setVisibility(View.VISIBLE);
					}
	
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						// On failure the default picture replaces any preview and a toast names
						// the cause: decoding error, missing file, connection failure, or a
						// generic message for anything else or a null reason.
						progressTV.setVisibility(View.GONE);
						photoView.setImageResource(R.drawable.pic_default);
						
						if(failReason != null) {
							if(FailReason.FailType.DECODING_ERROR.equals(failReason.getType())) {
								DJToastUtil.showMessage(mContext, getResources().getString(R.string.tips_no_support));
								return;
							}
							else if(failReason.getCause() instanceof FileNotFoundException) {
								DJToastUtil.showMessage(mContext, getResources().getString(R.string.tips_download_no_exist));
								return;
							}
							else if(failReason.getCause() instanceof ConnectException) {
								DJToastUtil.showMessage(mContext, getResources().getString(R.string.tips_network_waite));
								return;
							}
						}
						DJToastUtil.showMessage(mContext, getResources().getString(R.string.tips_wrong_waite));
					}
	
					@Override
					public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
						
						attachmentsUrl.put("" + position, DiskCacheUtils.findInCache(imageUri, com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache()));// 该方法如果失败,可能会盖掉前面bitmap
						progressTV.setVisibility(View.GONE);
					}
				}, new ImageLoadingProgressListener() {
	
					@Override
					public void onProgressUpdate(String imageUri, View view,int current, int total) {
						// Equal counts, including 0 of 0, hide the bar; current above total, as
						// with an unknown total of 0, pins it at 100; otherwise 512 of 2048 rounds
						// to 25.
						if (current == total)
							progressTV.setVisibility(View.GONE);
						else if (current > total)
							progressTV.setProgress(100);
						else
							progressTV.setProgress(Math.round(100.0f * current / total));
					}
				});
			}

			// A tap closes the viewer without a transition, the same as back.
			photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

				@Override
				public void onViewTap(View arg0, float arg1, float arg2) {
					finish();
					overridePendingTransition(0, 0);
				}
			});
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Only the first back event, with repeat count 0, closes the viewer; all other keys return
		// false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(0, 0);
			b = true;
		}
		return b;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// OPTION_1 opens the returned file path in another app and OPTION_2 runs the returned QR
		// content through handleQrCode; other codes are ignored.
		switch(requestCode) {
			case REQUEST_IMAGE_VIEW:
				switch (resultCode) {
					case ImageMenuActivity.OPTION_1:
						
						String filepath = data.getStringExtra("filepath");
						boolean isSuccess = IntentUtil.openFileByOtherApp(mContext,filepath);
						if (!isSuccess) {
							DJToastUtil.showImageToast(mContext, getResources().getString(R.string.tips_open_fail),R.drawable.prompt_error,3);
						}
						overridePendingTransition(R.anim.push_up_in, R.anim.hold);
						break;
		
					case ImageMenuActivity.OPTION_2:
		
						String url = data.getStringExtra("url");
						
						handleQrCode(url);
							
						break;
				}
		}
	}

	public boolean getImage() {
		return true;
	}

	/**
	 * Both the decoded QR content and the file path travel to the menu, which returns whichever
	 * its chosen option needs.
	 */
	private void startImageMenuIntent(Context context, String url, String filepath){
		Intent intent = new Intent(context, ImageMenuActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("filepath", filepath);
		startActivityForResult(intent, REQUEST_IMAGE_VIEW);
	}

	@Override
	public String getPageID() {
		return "Picture";
	}

	/**
	 * 二维码解析处理
	 * 
	 * @param url 二维码中的url
	 */
	private void handleQrCode(String url){
		// A null result shows the processing-failed toast. On success the command goes to the
		// registered scan listener and, if accepted, a preset menu command opens its converted
		// menu and an action command opens by its action. Known failure types map to their own
		// toasts, and any other type is reported as unsupported.
		QRCodeManager.checkQRCodeType(this, url, new QRCodeManager.QRCodeProcessResult(){
			
			@Override
			public void onCodeProcessResult(MReturnData<MCommand> returnData) {
				if(returnData == null){
					ToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.qrcode_processing_failed));
				}
				else{
					if(returnData.isSuccess()){
						MCommand mCommand = returnData.getContent();
						
						// Normally this activity itself, as registered in loadLayout, so
						// processScanResult below decides whether the command proceeds.
						IProcessScanListener scanListener = mApplication.getScanListener();

						//交由监听者处理
						boolean isProcess = scanListener.processScanResult(mCommand);

						if(!isProcess){
							ToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.no_support_qrcode));
						}
						else{
							if(MCommand.COMMAND_TYPE_PRESETMENU.equals(mCommand.getCommandType())){
								
								MPresetMenuMini presetMenuMini = mCommand.getPresetMenuMini();
								
								//将PresetMenuMini转换为PresetMenu
								PresetMenu presetMenu = ObjUtil.convertPresetMenuMiniToLocal(presetMenuMini);
								NormalUtils.doEnterActivity(mContext, presetMenu);
							}
							else if(MCommand.COMMAND_TYPE_ACTION.equals(mCommand.getCommandType())){
								
								MAction action = mCommand.getAction();
								NormalUtils.doEnterActivityByAction(ImageActivity.this, action);
							}
							else{
								ToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.no_support_qrcode));
							}
						}
					}
					else{
						
						if(MReturnData.COMMAND_QR_ERROR_NOT_SUPPORT.equals(returnData.getFailType())){
							ToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.no_support_qrcode));
						}
						else if(MReturnData.COMMAND_QR_ERROR_PARAMTER_NOT_MATCH.equals(returnData.getFailType())){
							ToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.qrcode_not_match));
						}
						else if(MReturnData.COMMAND_QR_ERROR_SERVICE_ERROR.equals(returnData.getFailType())){
							ToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.qrcode_processing_failed));
						}
						else{
							ToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.no_support_qrcode));
						}
					}
				}
			}
		});
	}

	@Override
	public boolean processScanResult(MCommand mCommand) {

		//默认处理预置应用类型的命令
		boolean isContinue = false;
		// Accepts preset menu commands and any action command whose code is not
		// "action.uc.login.by.password"; everything else returns false, which handleQrCode reports
		// as unsupported.
		if(MCommand.COMMAND_TYPE_PRESETMENU.equals(mCommand.getCommandType())){
			isContinue = true;
		}
		else if(MCommand.COMMAND_TYPE_ACTION.equals(mCommand.getCommandType())){
			MAction action = mCommand.getAction();
			if(!action.getCode().equals("action.uc.login.by.password")){
				isContinue = true;
			}
		}
		return isContinue;
	}
}
