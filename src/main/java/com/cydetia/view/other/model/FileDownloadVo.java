/*
 * Download request parameters that add a POST flag, a target directory and a file name.
 */
package com.cydetia.view.other.model;

/**
 * 文件下载请求
 */
public class FileDownloadVo extends RequestVo {

	public boolean isPost;
	// 保存目录
	public String filePath;
	public String fileName;
}
