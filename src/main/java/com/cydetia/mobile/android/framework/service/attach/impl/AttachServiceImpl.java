/*
 * Adds no attach logic of its own: the constructor only passes the Context up to BaseService, and
 * the class declares no other members.
 */
package com.cydetia.mobile.android.framework.service.attach.impl;

import android.content.Context;

import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.android.framework.service.attach.AttachService;

public class AttachServiceImpl extends BaseService implements AttachService {

	public AttachServiceImpl(Context context) {
		super(context);
	}
}
