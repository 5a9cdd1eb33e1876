package com.cydetia.mobile.esn.model.saler;

import java.io.Serializable;

public class MMessageDestPerson implements Serializable {

	private static final long serialVersionUID = 3470907856188340132L;

	private String destPID;
	private String destPName;
	private String nickName;

	public String getDestPID() {
		return destPID;
	}

	public void setDestPID(String destPID) {
		this.destPID = destPID;
	}

	public String getDestPName() {
		return destPName;
	}

	public void setDestPName(String destPName) {
		this.destPName = destPName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

}
