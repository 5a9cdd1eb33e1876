/*
 * Declares only its serialization version ID and holds no fields.
 */
package com.cydetia.mobile.esn.model.saler;

import java.io.Serializable;

/**
 * 私信中的名片
 */
public class MPersonCardMini implements Serializable {

	private static final long serialVersionUID = 91046667784236139L;
}
