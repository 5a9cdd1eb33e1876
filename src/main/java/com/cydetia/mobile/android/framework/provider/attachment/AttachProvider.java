package com.cydetia.mobile.android.framework.provider.attachment;

import com.cydetia.android.base.exception.AppException;

import java.io.File;
import java.util.Map;

public interface AttachProvider {

	/**
	 * 上传日志
	 *
	 * @param file
	 * @return
	 * @throws AppException
	 */
	public boolean uploadLog(File file) throws AppException;

	/**
	 * 上传文件
	 * @param filePath 文件地址
	 * @return
	 * @throws AppException
	 */
	public String uploadFile(String filePath) throws AppException;

	/**
	 * 上传文件
	 * @param filePath 文件地址
     * @param params
	 * @return
	 * @throws AppException
	 */
	public String uploadFile(String filePath, Map<String, Object> params) throws AppException;

	/**
	 * 上传头像
	 *
	 * @param filePath 文件地址
	 * @return
	 * @throws AppException
	 */
	public String uploadAvatar(String filePath) throws AppException;

	public Map<String, Object> uploadFormImg(String filePath, String communityID) throws AppException;

}
