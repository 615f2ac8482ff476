/*
 * Stand-in for com.tencent.tauth.IUiListener (Tencent QQ open SDK): result callback of a QQ
 * sign-in or API call. QQ sign-in is not rebuilt, so nothing calls it here.
 */
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
