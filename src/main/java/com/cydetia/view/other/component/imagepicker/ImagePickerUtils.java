/*
 * Lets the user pick an image by camera, by single gallery pick or with a multi-image picker,
 * optionally runs it through the system crop activity, and passes the resulting paths to
 * OnCapturePrepare. Each launcher starts an activity through StartActivityForResultDelegate with a
 * request code: 8193 camera, 8194 single gallery, 8195 multi picker, 26 crop. The host must
 * forward its results to onActivityResult, which returns one of the status constants.
 * imagePickerOption, capturePath and findOpenFile persist between launch and result, so the
 * instance that started a request must receive its result. imagePickerOption is set only by open,
 * so openCapture called directly uses whatever value the last open left.
 */
package com.cydetia.view.other.component.imagepicker;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.dialog.DialogUtil;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.mobile.android.tools.sdcard.SDCardUtil;
import com.cydetia.view.ejia.R;
import com.cydetia.view.other.component.multimage.ui.ImageFolerActivity;
import com.cydetia.view.other.listener.StartActivityForResultDelegate;
import com.cydetia.view.other.util.DJToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择（相册/照相）
 * 
 */
public class ImagePickerUtils {

    /**
     * onActivityResult returns this when the result was handled; the final path may still come
     * later through the crop request.
     */
    public static final int IMAGE_PICKER_SUCCESS = 1;// 成功
    public static final int IMAGE_PICKER_CANCEL = 2;// 取消
    /**
     * Returned for an unrecognised request code, and for a camera result when no capturePath is
     * known.
     */
    public static final int IMAGE_PICKER_UNKNOWN = 3;// 未知，也许是失败

    private Context context;
    private OnCapturePrepare onCapturePrepare;

    /**
     * Crop settings; null means picked images go straight to the callback without cropping.
     */
    private ImagePickerOption imagePickerOption;
    // 启动Activity for result
    private StartActivityForResultDelegate iStartFrouResult;
    /**
     * File the camera writes the full image to; it is kept here because a capture with
     * EXTRA_OUTPUT delivers the image to that file rather than reporting a path.
     */
    private File capturePath;
    /**
     * Target file of the latest crop launch, read when request 26 returns.
     */
    private File findOpenFile;

    public ImagePickerUtils(Context context, final StartActivityForResultDelegate iStartFrouResult,
            OnCapturePrepare onCapturePrepare) {
        this.context = context;
        this.iStartFrouResult = iStartFrouResult;
        this.onCapturePrepare = onCapturePrepare;
    }

    /**
     * Dialog index 0 is camera and 1 is gallery, matching the order the items are added; the
     * cancel button starts nothing.
     */
    public void open(ImagePickerOption imagePickerOption) {
        this.imagePickerOption = imagePickerOption;
        List<String> items = new ArrayList<String>();
        items.add(context.getResources().getString(R.string.btn_take_photo));
        items.add(context.getResources().getString(R.string.btn_album));
        DialogUtil.showAlert(context,
                context.getResources().getString(R.string.btn_operation),
                items,
                context.getString(R.string.btn_cancel),
                new DialogUtil.OnDialogItemClickListener() {
                    @Override
                    public void onDialogItemClick(int item) {
                        switch (item) {
                            case 0: {
                                openCapture();
                            }
                                break;
                            case 1: {
                                openGallery();
                            }
                                break;
                        }
                    }
                }, null);
    }

    /**
     * Same chooser without crop options, so results go straight to the callback.
     */
    public void open() {
        open(null);
    }

    /**
     * 仅仅上传图片 从相册选择
     */
    private void openGallery() {
        // If the SD card is unusable, only a toast is shown and no result will arrive.
        if (!SDCardUtil.checkSDCardState()) {
            DJToastUtil.showMessage(context,
                    context.getResources().getString(R.string.text_sd_unusable));
        } else {
            // ACTION_PICK over external images allows a single selection; the returned Uri is
            // resolved under request 8194.
            Intent selectIntent = new Intent(Intent.ACTION_PICK, null);
            selectIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // 8194: 从相册选择单图
            iStartFrouResult.startActivityForResult(selectIntent,
                    8194);
        }
    }

    /**
     * 多图选择 从相册选择
     * 
     * @param haveSelectCount
     */
    public void openGallery(int haveSelectCount) {
        // The count is passed as the "haveSelectedCount" extra; the chosen paths come back as the
        // "image_paths" list under request 8195.
        if (!SDCardUtil.checkSDCardState()) {
            DJToastUtil.showMessage(context,
                    context.getResources().getString(R.string.text_sd_unusable));
        } else {
            Intent selectIntent = new Intent(context,
                    ImageFolerActivity.class);
            selectIntent.putExtra("haveSelectedCount", haveSelectCount);
            // 8195: 多图选择
            iStartFrouResult.startActivityForResult(selectIntent,
                    8195);
        }
    }

    /**
     * 拍照
     */
    public void openCapture() {
        if (!SDCardUtil.checkSDCardState()) {
            DJToastUtil.showMessage(context,
                    context.getResources().getString(R.string.text_sd_unusable));
        } else {
            Intent captureIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);

            // A fresh output file is chosen on every launch, replacing any earlier capturePath.
            capturePath = FileUtil
                    .findUploadPicture(FileUtil.createPictureName());
            Uri imageUri = Uri.fromFile(capturePath);

            // 指定照相保存地址，完整图片
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    imageUri);
            // 8193: 拍照
            iStartFrouResult.startActivityForResult(captureIntent,
                    8193);
        }
    }

    /**
     * Handles results for the four request codes and returns IMAGE_PICKER_SUCCESS, CANCEL or
     * UNKNOWN.
     */
    public int onActivityResult(
            int requestCode, int resultCode, Intent data) {
        int processState = IMAGE_PICKER_UNKNOWN;
        // 多图选择页面中拍照的结果按拍照处理
        if (requestCode == 8195 && data != null && data.hasExtra("capturePath")) {
            String capturePathStr = data.getStringExtra("capturePath");
            if (StringUtil.isNotEmpty(capturePathStr)) {
                requestCode = 8193;
                File capturePath = new File(capturePathStr);
                if (capturePath != null && capturePath.exists()) {
                    this.capturePath = capturePath;
                }
            }
        }
        switch (requestCode) {
            case 8193: {
                // Without a known capture file the result is ignored and UNKNOWN is returned.
                if (capturePath == null) {
                    break;
                }
                if (resultCode == android.app.Activity.RESULT_OK) {
                    // Without crop options the photo path goes straight to the callback; otherwise
                    // the crop activity is started, and SUCCESS here means only that cropping
                    // began.
                    if (imagePickerOption == null) {
                        if (onCapturePrepare != null) {
                            onCapturePrepare.onCapture(capturePath.getAbsolutePath());
                        }
                    } else {
                        Intent intent = new Intent(
                                "com.android.camera.action.CROP");
                        intent.setDataAndType(Uri.fromFile(capturePath),
                                "image/*");
                        intent.putExtra("crop", "true");
                        intent.putExtra("aspectX",
                                imagePickerOption.getAspectX());
                        intent.putExtra("aspectY",
                                imagePickerOption.getAspectY());
                        intent.putExtra("outputX",
                                imagePickerOption.getOutputX());
                        intent.putExtra("outputY",
                                imagePickerOption.getOutputY());
                        intent.putExtra("scale", true);
                        intent.putExtra("outputFormat",
                                Bitmap.CompressFormat.JPEG.toString());
                        intent.putExtra("noFaceDetection", true);

                        // 裁剪结果输出文件
                        findOpenFile = FileUtil
                                .findOpenFile(FileUtil.createPictureName());
                        intent.putExtra("output", Uri.fromFile(findOpenFile));
                        // With return-data false, the crop writes to the output Uri instead of
                        // returning a bitmap in the result intent.
                        intent.putExtra("return-data", false);

                        // 26: 裁剪
                        iStartFrouResult.startActivityForResult(intent,
                                26);
                    }
                    processState = IMAGE_PICKER_SUCCESS;
                } else {
                    processState = IMAGE_PICKER_CANCEL;
                }
            }
                break;
            case 8194: {
                if (resultCode == android.app.Activity.RESULT_OK) {
                    // SUCCESS is set before checking data, so a missing intent or Uri still
                    // returns SUCCESS without calling back.
                    processState = IMAGE_PICKER_SUCCESS;
                    if (data != null) {
                        Uri originalUri = data.getData();
                        if (originalUri != null) {
                            try {
                                ContentResolver cr = context
                                        .getContentResolver();
                                Cursor cursor = cr.query(originalUri, null,
                                        null, null, null);

                                String pathStr;
                                // With no cursor the Uri's own path is used; otherwise the "_data"
                                // column of the first row is read.
                                if (cursor == null) {
                                    pathStr = originalUri.getPath();
                                } else {
                                    cursor.moveToFirst();
                                    pathStr = cursor.getString(cursor
                                            .getColumnIndex("_data"));
                                }
                                if (imagePickerOption == null) {
                                    if (onCapturePrepare != null) {
                                        onCapturePrepare.onCapture(pathStr);
                                    }
                                } else {
                                    Intent intent = new Intent(
                                            "com.android.camera.action.CROP");
                                    intent.setDataAndType(
                                            Uri.fromFile(new File(pathStr)),
                                            "image/*");
                                    intent.putExtra("crop", "true");
                                    intent.putExtra("aspectX",
                                            imagePickerOption.getAspectX());
                                    intent.putExtra("aspectY",
                                            imagePickerOption.getAspectY());
                                    intent.putExtra("outputX",
                                            imagePickerOption.getOutputX());
                                    intent.putExtra("outputY",
                                            imagePickerOption.getOutputY());
                                    intent.putExtra("scale", true);
                                    intent.putExtra("outputFormat",
                                            Bitmap.CompressFormat.JPEG
                                                    .toString());
                                    intent.putExtra("noFaceDetection",
                                            true);

                                    // 裁剪结果输出文件
                                    findOpenFile = FileUtil
                                            .findOpenFile(FileUtil.createPictureName());
                                    intent.putExtra("output",
                                            Uri.fromFile(findOpenFile));
                                    intent.putExtra("return-data", false);

                                    iStartFrouResult.startActivityForResult(
                                            intent, 26);
                                }
                            } catch (Exception e) {
                                // Any failure resolving the path or starting the crop shows a
                                // toast; the method still returns SUCCESS.
                                DJToastUtil.showMessage(context,
                                        context.getResources().getString(
                                                R.string.text_choose_file_failed));
                                e.printStackTrace();
                            }
                        }
                    }

                } else {
                    processState = IMAGE_PICKER_CANCEL;
                }
            }
                break;
            case 26: {
                if (resultCode == android.app.Activity.RESULT_OK) {
                    processState = IMAGE_PICKER_SUCCESS;
                    // Calls back with the crop output path only if a crop was started by this
                    // instance.
                    if (findOpenFile != null && onCapturePrepare != null) {
                        onCapturePrepare.onCapture(findOpenFile.getAbsolutePath());
                    }
                } else {
                    processState = IMAGE_PICKER_CANCEL;
                }
            }
                break;
            case 8195: {
                if (resultCode == android.app.Activity.RESULT_OK) {
                    processState = IMAGE_PICKER_SUCCESS;
                    List<String> listfile = null;
                    if (data != null) {
                        // Without result data the list stays null, and the callback receives null.
                        listfile = data.getStringArrayListExtra("image_paths");
                    }
                    if (onCapturePrepare != null) {
                        onCapturePrepare.onCapture(listfile);
                    }
                } else {
                    processState = IMAGE_PICKER_CANCEL;
                }
            }
                break;
        }

        return processState;
    }

    /**
     * 选择后的回调
     */
    public interface OnCapturePrepare {
        public void onCapture(String path);

        public void onCapture(List<String> path);
    }
}
