/*
 * Only a serialization version ID is declared; there are no fields.
 */
package com.cydetia.mobile.esn.model.saler;

import java.io.Serializable;

/**
 * 私信中的门户内容
 */
public class MPortalContent implements Serializable {

	private static final long serialVersionUID = 7606440239471477585L;
}
