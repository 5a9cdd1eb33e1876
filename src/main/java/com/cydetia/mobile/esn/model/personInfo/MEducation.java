/*
 * Declares only its serialization version ID and holds no fields.
 */
package com.cydetia.mobile.esn.model.personInfo;

import java.io.Serializable;

/**
 * 教育履历
 */
public class MEducation implements Serializable {

	private static final long serialVersionUID = 1922585342192892046L;
}
