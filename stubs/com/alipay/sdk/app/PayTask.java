/*
 * Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK): no payment can be had here, so pay answers
 * unpaid (resultStatus 4000) unless a test's own call to setPaidForTest makes it answer paid (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static boolean paid;

	public PayTask(Activity activity) {
	}

	/** Test hook, for tests only: whether pay answers paid. */
	public static void setPaidForTest(boolean paid) {
		PayTask.paid = paid;
	}

	/** Alipay's answer: resultStatus={9000} paid, {4000} not paid. */
	public String pay(String payInfo) {
		// payInfo is ignored here; Alipay's pay depends on it.
		return "resultStatus={" + (paid ? "9000" : "4000") + "};memo={};result={}";
	}
}
