/*
 * Attachment description from a page: ID, name, size and path. Size is kept as text rather than a
 * number, and parsing fills the fields.
 */
package com.cydetia.view.other.component.webview.model.js;

/**
 * 网页中的附件参数
 */
public class JsFileParam extends BaseJSParam {

	private static final long serialVersionUID = 27377911887636L;

	private String fileID;

	private String fileName;

	private String fileSize;

	private String filePath;

	public String getFileID() {
		return fileID;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileSize() {
		return fileSize;
	}

	public String getFilePath() {
		return filePath;
	}

}
