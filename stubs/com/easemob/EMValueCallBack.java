/*
 * Stand-in for com.easemob.EMValueCallBack (Easemob chat SDK 2.x): result of an operation that yields
 * a value (e.g. a user name list).
 */
package com.easemob;

public interface EMValueCallBack<T> {

	void onSuccess(T value);

	void onError(int code, String message);
}
