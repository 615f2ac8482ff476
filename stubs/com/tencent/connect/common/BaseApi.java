/*
 * Stand-in for com.tencent.connect.common.BaseApi (Tencent QQ open SDK): the base of the QQ Connect
 * calls, holding the app's QQToken. Its request GETs a QQ address on a background thread and hands
 * the JSON answer to the listener on the main thread, as the real SDK does: onComplete when its ret
 * is 0, else onError (also when QQ can't be reached).
 */
package com.tencent.connect.common;

import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseApi {

	protected final QQToken mToken;

	public BaseApi(QQToken token) {
		mToken = token;
	}

	/** Called on the background thread with an answer whose ret is 0, before the listener gets it. */
	protected void onAnswer(JSONObject answer) throws JSONException {
	}

	protected void request(final String url, final IUiListener listener) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread("QQ Connect") {
			@Override
			public void run() {
				JSONObject answer = null;
				final UiError error = new UiError();
				try {
					InputStream in = new URL(url).openConnection().getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int n;
					while ((n = in.read(buffer)) != -1)
						out.write(buffer, 0, n);
					in.close();
					answer = new JSONObject(out.toString("UTF-8"));
					error.errorCode = answer.optInt("ret", -1);
					error.errorMessage = answer.optString("msg");
					if (error.errorCode == 0)
						onAnswer(answer);
				} catch (IOException | JSONException e) {
					error.errorCode = -1;
					error.errorMessage = String.valueOf(e);
				}
				final JSONObject result = answer;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (error.errorCode == 0)
							listener.onComplete(result);
						else
							listener.onError(error);
					}
				});
			}
		}.start();
	}
}
