/*
 * Submits step data to the step server: refreshStep turns a JSON object string into a parameter
 * map and posts it to the step host followed by the commit path. It returns whatever the inherited
 * requestPost gives back for that POST.
 */
package com.cydetia.view.step.provider.impl;

import android.content.Context;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.base.constant.BaseConstant;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.step.provider.StepCountProvider;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 计步数据提交到计步服务器（mobile.step.host）
 */
public class StepCountProviderImpl extends BaseHttpProvider implements StepCountProvider {

	public StepCountProviderImpl(Context context) {
		super(context);
	}

	@Override
	public String refreshStep(String stepInfoJson) {
		Map<String, Object> param = JSONUtil.parseJSON(stepInfoJson, new TypeToken<Map<String, Object>>() {
		}.getType());
		// The configured step host and the step_url_commit string resource are joined with nothing
		// between them, so one of the two must supply the slash between host and path.
		String url = Configuration.getProperty(mContext, BaseConstant.MOBILE_STEP_HOST) + mContext.getString(R.string.step_url_commit);
		return requestPost(url, param);
	}
}
