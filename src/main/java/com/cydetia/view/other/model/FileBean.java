package com.cydetia.view.other.model;

import java.io.Serializable;

/**
 * 待上传的文件
 */
public class FileBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String filePath;
	// 1 图片，2 语音，3 附件
	public Integer fileType;
	// 图片子类型，2 为批量图片
	public int subFileType;
	// 批量图片占位标识
	public String occupyKey;
	// 上传后服务器返回的文件ID
	public String fileID;
	// CDN上的文件key
	public String key;
	/**
	 * Starts false; fileID and key stay null until they are set.
	 */
	public boolean isSuccess;
}
