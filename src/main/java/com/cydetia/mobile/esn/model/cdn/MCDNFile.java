/*
 * Serializable description of a file stored on a CDN: a content hash, storage key, name, size and
 * type, each with a getter and setter. Size and type are wrapper types, so they read as null
 * rather than 0 when unset, and unboxing them unchecked throws NullPointerException.
 */
package com.cydetia.mobile.esn.model.cdn;

import java.io.Serializable;

/**
 * 已上传到CDN的文件
 */
public class MCDNFile implements Serializable {

	private static final long serialVersionUID = -776448854689784673L;

	/** 文件hash */
	private String etag;

	/** CDN上的存储key */
	private String path;

	/** 文件名 */
	private String fileName;

	/** 文件大小 */
	private Long fileSize;

	/** 文件类型（1-图片） */
	private Integer fileType;

	public String getEtag() {
		return etag;
	}

	public void setEtag(String etag) {
		this.etag = etag;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Long getFileSize() {
		return fileSize;
	}

	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}

	public Integer getFileType() {
		return fileType;
	}

	public void setFileType(Integer fileType) {
		this.fileType = fileType;
	}
}
