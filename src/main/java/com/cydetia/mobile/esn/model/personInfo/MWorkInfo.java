/*
 * Only a serialization version ID is declared; there are no fields.
 */
package com.cydetia.mobile.esn.model.personInfo;

import java.io.Serializable;

/**
 * 工作履历
 */
public class MWorkInfo implements Serializable {

	private static final long serialVersionUID = -6436417032174555028L;
}
