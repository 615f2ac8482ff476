/*
 * Stand-in for com.tencent.mm.sdk.openapi.IWXAPI (WeChat open SDK): the app's line to the phone's
 * WeChat. The real SDK hands a SendAuth.Req to the phone's WeChat, where the person signed in lets the
 * app in, and WeChat answers through the app's IWXAPIEventHandler. Here the phone's WeChat is the
 * stand-in server's (stubs/server/SignIn), asked at https://open.weixin.qq.com/connect/oauth2/authorize,
 * and the answer goes on the main thread to the context the api was made with, as its
 * IWXAPIEventHandler: a SendAuth.Resp with the one-time code (ERR_OK), or without one (ERR_AUTH_DENIED)
 * when nobody is signed in on WeChat or it can't be reached.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

public class IWXAPI {

	private final Context context;
	private final String appId;

	IWXAPI(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	public boolean sendReq(SendAuth.Req req) {
		final String url = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=" + Uri.encode(appId)
				+ "&response_type=code&scope=" + Uri.encode(req.scope);
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread("WeChat") {
			@Override
			public void run() {
				final SendAuth.Resp resp = new SendAuth.Resp();
				try {
					InputStream in = new URL(url).openConnection().getInputStream();
					resp.code = new JSONObject(new String(in.readAllBytes(), "UTF-8")).optString("code", null);
					in.close();
				} catch (Exception e) {
					// WeChat can't be reached: no code
				}
				resp.errCode = resp.code == null ? BaseResp.ErrCode.ERR_AUTH_DENIED : BaseResp.ErrCode.ERR_OK;
				main.post(new Runnable() {
					@Override
					public void run() {
						((IWXAPIEventHandler) context).onResp(resp);
					}
				});
			}
		}.start();
		// Always true here, even when WeChat can't be reached; the real SDK gives false when the
		// request can't be handed to WeChat.
		return true;
	}
}
