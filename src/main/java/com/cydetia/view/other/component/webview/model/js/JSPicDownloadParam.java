/*
 * All four fields are strings, so type arrives as text such as "1", and any comparison with
 * numbers is left to the handler.
 */
package com.cydetia.view.other.component.webview.model.js;

/**
 * 网页请求下载图片参数(type: 1头像 2小组 3社区 其它为图片)
 */
public class JSPicDownloadParam extends BaseJSParam {

	private static final long serialVersionUID = 32032610266866L;

	private String picID;

	private String type;

	private String size;

	private String cdnAddr;

	public String getPicID() {
		return picID;
	}

	public String getType() {
		return type;
	}

	public String getSize() {
		return size;
	}

	public String getCdnAddr() {
		return cdnAddr;
	}

}
