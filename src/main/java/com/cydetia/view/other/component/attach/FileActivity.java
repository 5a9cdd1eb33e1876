package com.cydetia.view.other.component.attach;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.mobile.android.tools.sdcard.SDCardUtil;
import com.cydetia.mobile.esn.model.attachment.MAttachment;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.other.component.net.FileDownloadManager;
import com.cydetia.view.other.util.DJToastUtil;
import com.cydetia.view.other.util.IntentUtil;
import com.cydetia.view.other.widget.TrackBackGroundButton;

import java.io.File;

/**
 * 附件：显示文件信息，下载（带进度）后用其他应用打开
 */
public class FileActivity extends BaseTopActivity {

	private String mAccessToken;
	private String mCommunityID;
	private MAttachment mAttachment;

	private ImageView file_icon;
	private TextView file_name;
	private TextView file_size;
	private ProgressBar file_progress;
	private TrackBackGroundButton btn_download;

	/** 已下载的文件路径 */
	private String mFilePath;
	private boolean isLoading = false;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_file);
		mAccessToken = getIntent().getStringExtra("accessToken");
		mCommunityID = getIntent().getStringExtra("communityID");
		mAttachment = (MAttachment) getIntent().getSerializableExtra("mAttachment");
	}

	@Override
	protected void findView() {
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle(R.string.title_file);
		file_icon = (ImageView) findViewById(R.id.file_icon);
		file_name = (TextView) findViewById(R.id.file_name);
		file_size = (TextView) findViewById(R.id.file_size);
		file_progress = (ProgressBar) findViewById(R.id.file_progress);
		btn_download = (TrackBackGroundButton) findViewById(R.id.btn_download);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		btn_download.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		FileUtil.fileView(mContext, file_icon, mAttachment.getFileSuffix(), "45");
		file_name.setText(mAttachment.getFileName());
		if (mAttachment.getFileSize() != null) {
			file_size.setText(FileUtil.FormetFileSize(mAttachment.getFileSize()));
		}
		File file = FileUtil.findDownloadAttach(mAttachment.getFileName());
		if (file != null && file.exists()) {
			setDownloaded(file.getAbsolutePath());
		} else {
			btn_download.getLeftText().setText(R.string.btn_download);
		}
	}

	/** 下载完成，按钮改为打开 */
	private void setDownloaded(String filePath) {
		mFilePath = filePath;
		file_progress.setVisibility(View.GONE);
		btn_download.getLeftText().setText(R.string.btn_open);
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.topbar_left:
			finish();
			break;
		case R.id.btn_download:
			if (mFilePath != null) {
				if (!IntentUtil.openFileByOtherApp(mContext, mFilePath)) {
					DJToastUtil.showMessage(mContext, getResources().getString(R.string.tips_open_fail));
				}
			} else if (!isLoading) {
				download();
			}
			break;
		}
	}

	private void download() {
		if (!SDCardUtil.checkSDCardState()) {
			DJToastUtil.showMessage(mContext, getResources().getString(R.string.text_sd_unusable));
			return;
		}
		isLoading = true;
		file_progress.setProgress(0);
		file_progress.setVisibility(View.VISIBLE);
		btn_download.getLeftText().setText(R.string.processing_downloading);
		String path = FileDownloadManager.loadFile(mContext, mAccessToken, mAttachment, mCommunityID,
				new FileDownloadManager.IFileCallback() {

					@Override
					public void onFileError(String errorMsg) {
						isLoading = false;
						file_progress.setVisibility(View.GONE);
						btn_download.getLeftText().setText(R.string.btn_download);
						DJToastUtil.showMessage(mContext, errorMsg == null ? getResources().getString(R.string.tips_download_fail) : errorMsg);
					}

					@Override
					public void onFileLoaded(String filePath) {
						isLoading = false;
						setDownloaded(filePath);
					}

					@Override
					public void onProgressUpdate(int fileSize) {
						// 主线程中回调，已下载的字节数
						Long total = mAttachment.getFileSize();
						if (total != null && total > 0) {
							file_progress.setProgress((int) Math.min(100, fileSize * 100L / total));
						}
					}
				});
		if (path != null) {// 已存在
			isLoading = false;
			setDownloaded(path);
		}
	}

	@Override
	public String getPageID() {
		return "File";
	}
}
