/*
 * Stand-in for com.tencent.tauth.IUiListener (Tencent QQ open SDK): result callback of a QQ
 * sign-in or API call, called on the main thread.
 */
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
