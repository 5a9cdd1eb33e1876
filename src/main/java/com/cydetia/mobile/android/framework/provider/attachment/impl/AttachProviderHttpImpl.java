/*
 * Uploads local files as multipart form data through the inherited uploadFile(url, params,
 * UploadFile) helper. Each method wraps the file as a form part named "file" and takes its
 * endpoint from BaseConfiguration using the inherited mContext. The JSON reply is read differently
 * per method: a success flag for logs, the "fileID" value for files and avatars, or the whole map
 * for form images.
 */
package com.cydetia.mobile.android.framework.provider.attachment.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.BaseConfiguration;
import com.cydetia.mobile.android.framework.model.attach.UploadFile;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.android.framework.provider.attachment.AttachProvider;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class AttachProviderHttpImpl extends BaseHttpProvider implements AttachProvider {

	public AttachProviderHttpImpl(Context mContext) {
		super(mContext);
	}

	@Override
	public boolean uploadLog(File file) throws AppException {
		UploadFile formFile = new UploadFile("file", file.getName(), file, null);

		String msg = uploadFile(BaseConfiguration.getLogHost(mContext), null, formFile);
		MReturnObject returnObject = JSONUtil.parseJSON(msg, MReturnObject.class);

		return returnObject.isSuccess();
	}

	@Override
	public String uploadFile(String filePath) throws AppException {
		// Passing null params sends only the file part, with no extra form fields.
		return uploadFile(filePath, null);
	}

	@Override
	public String uploadFile(String filePath, Map<String, Object> params) throws AppException {
		File file = new File(filePath);
		UploadFile formFile = new UploadFile("file", file.getName(), file, null);

		String msg = uploadFile(BaseConfiguration.getFileUpload(mContext), params, formFile);
		Type type = new TypeToken<Map<String, String>>() {}.getType();
		// There is no blank check here, unlike uploadAvatar, so an empty reply goes straight to
		// parseJSON.
		Map<String, String> resultMap = JSONUtil.parseJSON(msg, type);
		return resultMap.get("fileID");
	}

	@Override
	public String uploadAvatar(String filePath) throws AppException {
		// Stays null when the server reply is blank.
		String resultStr = null;
		File file = new File(filePath);
		UploadFile formFile = new UploadFile("file", file.getName(), file, null);

		String msg = uploadFile(BaseConfiguration.getAvatarUpload(mContext), null, formFile);
		if (!StringUtil.isBlank(msg)) {
			Type type = new TypeToken<Map<String, String>>() {}.getType();
			Map<String, String> resultMap = JSONUtil.parseJSON(msg, type);
			resultStr = resultMap.get("fileID");
		}

		return resultStr;
	}

	@Override
	public Map<String, Object> uploadFormImg(String filePath, String communityID) throws AppException {
		Map<String, Object> resultMap = null;
		File file = new File(filePath);
		UploadFile formFile = new UploadFile("file", file.getName(), file, null);
		Map<String, Object> params = new HashMap<String, Object>();
		// This is the only extra form field, sent alongside the file part.
		params.put("communityID", communityID);

		String msg = uploadFile(BaseConfiguration.getUploadFormImg(mContext), params, formFile);
		if (!StringUtil.isBlank(msg)) {
			// Object values keep non-string or nested JSON values intact.
			Type type = new TypeToken<Map<String, Object>>() {}.getType();

			resultMap = JSONUtil.parseJSON(msg, type);
		}

		return resultMap;
	}
}
