/*
 * Stand-in for com.sina.weibo.sdk.exception.WeiboException (Sina Weibo SDK): error of a Weibo call.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

	public WeiboException(String message) {
		super(message);
	}
}
