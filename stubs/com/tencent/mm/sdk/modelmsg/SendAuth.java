/*
 * Stand-in for com.tencent.mm.sdk.modelmsg.SendAuth (WeChat open SDK): the app asks WeChat to let it
 * in (Req, with the scope asked for); WeChat answers with a one-time code (Resp).
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

	public static class Req {
		public String scope;
	}

	public static class Resp extends BaseResp {
		public String code;
	}
}
