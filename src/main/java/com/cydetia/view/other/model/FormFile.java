/*
 * Immutable description of one file in a form upload: the parameter name, the file name to send,
 * the File and its content type.
 */
package com.cydetia.view.other.model;

import java.io.File;

/**
 * 表单上传的文件
 */
public class FormFile {

	private String parameterName;
	private String fileName;
	private File file;
	private String contentType = "application/octet-stream";

	public FormFile(String parameterName, String fileName, File file, String contentType) {
		this.parameterName = parameterName;
		this.fileName = fileName;
		this.file = file;
		// A null contentType keeps the default application/octet-stream.
		if (contentType != null) {
			this.contentType = contentType;
		}
	}

	public String getParameterName() {
		return parameterName;
	}

	public String getFileName() {
		return fileName;
	}

	public File getFile() {
		return file;
	}

	public String getContentType() {
		return contentType;
	}
}
