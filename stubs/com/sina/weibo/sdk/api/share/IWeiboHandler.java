/*
 * Stand-in for the old Sina Weibo SDK's IWeiboHandler, which can't be had here: only its Response, the receiver of the
 * Weibo app's answer to a share.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	interface Response {
		void onResponse(BaseResponse response);
	}
}
