/*
 * Declares only its serialization version ID and holds no fields.
 */
package com.cydetia.mobile.esn.model.personInfo;

import java.io.Serializable;

/**
 * 人员业务信息
 */
public class MPersonConn implements Serializable {

	private static final long serialVersionUID = 4862331405374978759L;
}
