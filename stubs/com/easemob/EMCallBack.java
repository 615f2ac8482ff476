/*
 * Stand-in for com.easemob.EMCallBack (Easemob chat SDK 2.x): result of an operation such as login or
 * sending a message.
 */
package com.easemob;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
