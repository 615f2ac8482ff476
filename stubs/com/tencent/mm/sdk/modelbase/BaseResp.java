/*
 * Stand-in for com.tencent.mm.sdk.modelbase.BaseResp (WeChat open SDK): WeChat's answer, with its
 * error code.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
}
