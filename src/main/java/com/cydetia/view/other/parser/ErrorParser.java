/*
 * Turns an error response body into an MError by passing it and the MError class to
 * JSONUtil.parseJSON.
 */
package com.cydetia.view.other.parser;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.esn.model.common.MError;

/**
 * 解析服务端返回的错误信息
 */
public class ErrorParser extends BaseParser<MError> {

	@Override
	public MError parse(String content) {
		return JSONUtil.parseJSON(content, MError.class);
	}
}
