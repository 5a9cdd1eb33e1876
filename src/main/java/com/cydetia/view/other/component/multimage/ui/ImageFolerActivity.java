/*
 * Shows the device's image folders, collects a multi-image selection and returns it to the caller.
 * loadLayout reads the prior selection count, builds the view and starts an ImageLoadTask whose
 * callback fills an ImageGroupAdapter. Tapping a folder opens ImageListActivity; the preview
 * button opens ImageBrowseActivity. Both use REQUEST_CODE, and onActivityResult forwards or
 * refreshes from their results. The current selection lives in the store read through
 * Util.getSeletedImages and is cleared in onDestroy. Send compresses the selection and returns it,
 * while the camera entry returns the single captured file's path.
 */
package com.cydetia.view.other.component.multimage.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.mobile.android.tools.sdcard.SDCardUtil;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.CydetiaBaseActivity;
import com.cydetia.view.other.component.multimage.adapter.ImageGroupAdapter;
import com.cydetia.view.other.component.multimage.listener.OnTaskResultListener;
import com.cydetia.view.other.component.multimage.model.ImageGroup;
import com.cydetia.view.other.component.multimage.task.ImageLoadTask;
import com.cydetia.view.other.component.multimage.util.MultImageUtils;
import com.cydetia.view.other.component.multimage.util.SDcardUtil;
import com.cydetia.view.other.component.multimage.util.TaskUtil;
import com.cydetia.view.other.component.multimage.util.Util;
import com.cydetia.view.other.component.multimage.widget.LoadingLayout;
import com.cydetia.view.other.component.skin.CustomView;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.util.DJToastUtil;
import com.cydetia.view.other.widget.TrackBackGroundButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片文件夹列表页面
 */
public class ImageFolerActivity extends CydetiaBaseActivity implements AdapterView.OnItemClickListener{

	/**
	 * Request code for both ImageListActivity and ImageBrowseActivity; their results are told
	 * apart by result code, not by this value.
	 */
	public static final int REQUEST_CODE = 2;
	public static final String IMAGE_PATHS = "image_paths";
	private TrackBackGroundButton btnSend;
	private TextView tvCancel;
	private TextView tvPreview;
	private LinearLayout llReturn;
	/**
	 * Number of images the caller already holds, from the "haveSelectedCount" extra. It is added
	 * to the current selection in the send counter and passed on to ImageListActivity.
	 */
	private int haveSelectedCount;
	private RelativeLayout topbar;
	/**
	 * File the camera writes to. It is saved and restored with instance state so the path is still
	 * known if the activity is recreated before the camera result arrives.
	 */
	public File capturePath = null;
	/**
	 * Upper limit shown as the denominator of the send counter, e.g. "5/9".
	 */
	public static final int IMAGE_COUNT = 9;// 选择照片总数
	private LoadingLayout mLoadingLayout = null;
	private ListView mGroupImagesLv = null;
	private ImageGroupAdapter mGroupAdapter = null;
	private ImageLoadTask mLoadTask = null;
	private LinearLayout ll_camera;


	@Override
	protected void loadLayout() {
		// Must be read before initView, because showImageCount inside it uses this count.
		haveSelectedCount = getIntent().getIntExtra("haveSelectedCount", 0);
		setContentView(R.layout.activity_image_folder);
		initView();
		loadImages();
	}

	@Override
	protected void findView() {

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void processLogic() {

	}

	private void initView() {
		mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
		mGroupImagesLv = (ListView) findViewById(R.id.images_lv);
		btnSend = (TrackBackGroundButton) findViewById(R.id.btn_send);
		tvPreview = (TextView) findViewById(R.id.tv_preview);
		llReturn = (LinearLayout) findViewById(R.id.ll_return);
		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		topbar=(RelativeLayout) findViewById(R.id.topbar);
		ll_camera=(LinearLayout) findViewById(R.id.ll_camera);
		ll_camera.setVisibility(View.VISIBLE);
		showImageCount();
		tvCancel.setOnClickListener(this);
		llReturn.setOnClickListener(this);
		tvPreview.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		ll_camera.setOnClickListener(this);
		tvPreview.setText(R.string.btn_preview);

	}
	/**
	 * Counter example: haveSelectedCount 2 and 3 images selected here give "5/9" on send and 3 on
	 * preview. Preview counts only the current selection.
	 */
	private void showImageCount() {
		ArrayList<String> lists = Util.getSeletedImages(this);
		int size = lists.size();
		if (haveSelectedCount + size > 0) {
			btnSend.getLeftText().setText(getString(R.string.btn_send_pic_1, haveSelectedCount + size + "/" + IMAGE_COUNT));
			tvPreview.setText(getString(R.string.btn_preview_1, size));
		} else {
			btnSend.getLeftText().setText(R.string.btn_send_pic);
			tvPreview.setText(R.string.btn_preview);
		}

	}
	private void loadImages() {
		mLoadingLayout.showLoading(true);
		if (!SDcardUtil.hasExternalStorage()) {
			mLoadingLayout.showEmpty(getString(R.string.donot_has_sdcard));
		} else {
			// Skips starting a second load while one is still running, so a repeat call cannot run
			// two scans at once.
			if (mLoadTask == null || mLoadTask.getStatus() != AsyncTask.Status.RUNNING) {
				mLoadTask = new ImageLoadTask(this, new OnTaskResultListener() {

					@Override
					public void onResult(boolean success, String msg, Object obj) {
						mLoadingLayout.showLoading(false);
						// Any result other than a successful, non-null ArrayList is shown as a
						// load failure.
						if (success && obj != null && obj instanceof ArrayList) {
							setImageAdapter((ArrayList<ImageGroup>) obj);
						} else {
							mLoadingLayout.showFailed(getString(R.string.loaded_fail));
						}
					}
				});
				TaskUtil.execute(mLoadTask);
			}
		}
	}
	private void setImageAdapter(ArrayList<ImageGroup> list) {
		// An empty list shows the empty message, but the adapter is still attached below, so the
		// list ends up empty rather than missing.
		if (list == null || list.size() == 0)
			mLoadingLayout.showEmpty(getString(R.string.no_images));
		mGroupAdapter = new ImageGroupAdapter(this, list, mGroupImagesLv);
		mGroupImagesLv.setAdapter(mGroupAdapter);
		mGroupImagesLv.setOnItemClickListener(this);
	}


	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
			case R.id.tv_cancel:
			case R.id.ll_return:
				onBackPressed();
				break;
			case R.id.tv_preview:
				ArrayList<String> mImages = Util.getSeletedImages(this);
				if (mImages.size() > 0) {
					// The selection is passed as both the browsable and the selected list,
					// starting at the first image.
					startToPriview(mImages, 0, getString(R.string.title_local_picture));
				}
				break;
			case R.id.btn_send:
				ArrayList<String> pathList = Util.getSeletedImages(this);
				if (pathList == null || pathList.size() == 0) {
					ToastUtil.showMessage(mContext, getResources().getString(R.string.tips_no_choose_pic));
				} else {
					// The progress dialog stays up during compression and is hidden in the
					// callback before the result is built.
					this.progressShow(getResources().getString(R.string.processing_image_manage), false);
					MultImageUtils.compressImage(pathList, new MultImageUtils.CompressListener() {
						@Override
						public void onCompressFinish(ArrayList<String> compressImageList) {
							progressHide();
							Intent intent = new Intent();
							intent.putStringArrayListExtra(IMAGE_PATHS, compressImageList);
							ArrayList<Uri> picuris = new ArrayList<Uri>();
							for (int i = 0; i < compressImageList.size(); i++) {
								String path = "file://" + compressImageList.get(i);
								picuris.add(Uri.parse(path));
							}
							intent.putExtra(Intent.EXTRA_RETURN_RESULT, picuris);
							setResult(RESULT_OK, intent);
							finish();
						}
					});
				}
				break;

			case R.id.ll_camera:
				// Without usable storage there is nowhere to write the photo, so the camera is not
				// launched.
				if (!SDCardUtil.checkSDCardState()) {
					DJToastUtil.showMessage(mContext, mContext.getResources().getString(
							R.string.text_sd_unusable));
					return;
				}
				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// A fresh file name is created on each camera tap, replacing any earlier
				// capturePath.
				capturePath = FileUtil.findUploadPicture(FileUtil
						.createPictureName());

				Uri imageUri = Uri.fromFile(capturePath); // 指定存放拍摄照片的位置
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						imageUri);
				// 8193: 拍照请求码
				startActivityForResult(cameraIntent,
						8193);
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View itemView, int index, long checkId) {
		// The chosen folder's name, its image paths and the prior count go to ImageListActivity,
		// whose result comes back through onActivityResult.
		ImageGroup image = mGroupAdapter.getItem(index);
		if (image != null) {
			ArrayList<String> mChildList = image.getImages();
			Intent mIntent = new Intent(this, ImageListActivity.class);
			mIntent.putExtra("extra_title", image.getDirName());
			mIntent.putExtra("haveSelectedCount", haveSelectedCount);
			mIntent.putStringArrayListExtra("extra_images", mChildList);
			startActivityForResult(mIntent, REQUEST_CODE);
		}
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// RESULT_OK from the camera returns only the capture path. RESULT_OK from the list or
		// preview screens forwards their intent unchanged. RESULT_CANCELED from those screens also
		// closes this one, but a cancelled camera leaves it open. Result code 1 refreshes the
		// counters.
		switch (resultCode) {
			case RESULT_OK:
				if (requestCode == 8193) {
					Intent data = new Intent();
					data.putExtra("capturePath", capturePath.toString());
					setResult(RESULT_OK, data);
					finish();
				} else {
					setResult(RESULT_OK, intent);
					finish();
				}
				break;
			case RESULT_CANCELED:
				if (requestCode != 8193) {
					onBackPressed();
				}
				break;
			// Uses the same texts as showImageCount, but here the choice depends on the current
			// selection size alone, without haveSelectedCount.
			case 1://从预览页返回，刷新已选数量
				List<String> seletedImages = Util.getSeletedImages(this);
				int size=seletedImages.size();
				if (size>0) {
					btnSend.getLeftText().setText(getString(R.string.btn_send_pic_1, haveSelectedCount+size + "/" + IMAGE_COUNT));
					tvPreview.setText(getString(R.string.btn_preview_1, size));
				}else {
					btnSend.getLeftText().setText(R.string.btn_send_pic);
					tvPreview.setText(R.string.btn_preview);
				}
				break;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only a path that a camera launch has set is saved; onRestoreInstanceState rebuilds the
		// File from it.
		if (capturePath != null) {
			outState.putString("capturePath", capturePath.getAbsolutePath());
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		String savedPath = savedInstanceState.getString("capturePath");
		if (savedPath != null) {
			capturePath = new File(savedPath);
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the shared selection store so the next time the picker opens it starts with no
		// images selected.
		Util.clearSelectedImages(this);
		super.onDestroy();
	}
	/**
	 * 进入图片预览界面
	 */
	private void startToPriview(ArrayList<String> mImages,int position,String title) {
		Intent i = new Intent(this, ImageBrowseActivity.class);
		i.putExtra(ImageBrowseActivity.EXTRA_IMAGES, mImages);
		i.putExtra(ImageBrowseActivity.EXTRA_SELECTED_IMAGES, mImages);
		i.putExtra(ImageBrowseActivity.EXTRA_INDEX, position);
		i.putExtra(ImageBrowseActivity.EXTRA_TITLE, title);
		startActivityForResult(i, REQUEST_CODE);
	}

	@Override
	protected void addCutomeViews(){
		super.addCutomeViews();
		// The top bar and send button are themed with "titleColor", falling back to topbar_blue.
		customViews.add(new CustomView(topbar, 0,ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue)));
		customViews.add(new CustomView(btnSend, 0,ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue)));
	}

	@Override
	public String getPageID() {
		return null;
	}
}
