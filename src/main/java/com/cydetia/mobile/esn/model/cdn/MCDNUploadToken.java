/*
 * Serializable upload credential pairing a token string with the CDN gateway it applies to. The
 * token has only a getter and is filled from outside the class, while the gateway can also be set
 * directly.
 */
package com.cydetia.mobile.esn.model.cdn;

import java.io.Serializable;

/**
 * CDN上传凭证
 */
public class MCDNUploadToken implements Serializable {

	private static final long serialVersionUID = -1872082665712176084L;

	/** 上传凭证 */
	private String token;

	/** CDN网关 */
	private MCDNGateway cdnGateway;

	public String getToken() {
		return token;
	}

	public MCDNGateway getCdnGateway() {
		return cdnGateway;
	}

	public void setCdnGateway(MCDNGateway cdnGateway) {
		this.cdnGateway = cdnGateway;
	}
}
