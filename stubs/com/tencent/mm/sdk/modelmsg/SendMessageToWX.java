/*
 * Stand-in for the old WeChat SDK's (libammsdk) SendMessageToWX, which can't be had here: only its Req, a share to a
 * WeChat chat (session) or to the moments (timeline).
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;
	}
}
