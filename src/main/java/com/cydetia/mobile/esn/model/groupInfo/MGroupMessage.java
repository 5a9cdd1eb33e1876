/*
 * Reuses the model.group message type unchanged; the full name avoids a clash with this class's
 * own simple name.
 */
package com.cydetia.mobile.esn.model.groupInfo;

/**
 * 群组公共消息
 */
public class MGroupMessage extends com.cydetia.mobile.esn.model.group.MGroupMessage {

	private static final long serialVersionUID = 5207602715383977941L;
}
