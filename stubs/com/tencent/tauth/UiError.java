/*
 * Stand-in for com.tencent.tauth.UiError (Tencent QQ open SDK): the error handed to IUiListener.onError.
 */
package com.tencent.tauth;

public class UiError {

	public int errorCode;
	public String errorMessage;
	public String errorDetail;
}
