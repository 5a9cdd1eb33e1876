/*
 * ArrayList of upload items that also carries one CDN upload token for the whole list; the token
 * stays null until setCdnUploadToken is called.
 */
package com.cydetia.view.main.model;

import com.cydetia.mobile.esn.model.cdn.MCDNUploadToken;

import java.util.ArrayList;

public class UploadFileList<T> extends ArrayList<T> {

	/**
	 * Capacity only presizes the backing array; the list still starts empty.
	 */
	public UploadFileList(int capacity) {
        super(capacity);
    }

    public UploadFileList() {
    }

    // 上传CDN的key
    private MCDNUploadToken cdnUploadToken;

    public MCDNUploadToken getCdnUploadToken() {
        return cdnUploadToken;
    }

    public void setCdnUploadToken(MCDNUploadToken cdnUploadToken) {
        this.cdnUploadToken = cdnUploadToken;
    }

}
