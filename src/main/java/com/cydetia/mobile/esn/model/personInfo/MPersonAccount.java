/*
 * Declares only a serialization version ID; it carries no fields.
 */
package com.cydetia.mobile.esn.model.personInfo;

import java.io.Serializable;

/**
 * 用户账号
 */
public class MPersonAccount implements Serializable {

	private static final long serialVersionUID = -100287833877272708L;
}
