/*
 * Handles a successful Volley string response by logging it, closing the progress dialog and
 * opening CreditActivity with the response text as its URL.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.app.ProgressDialog;
import android.content.Intent;

import com.android.volley.Response;
import com.dalvelix.enterprise.tuniu.ui.activity.CreditActivity;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

class CreditUrlListener implements Response.Listener<String> {
	final DiscoveryFragment fragment;

	final ProgressDialog dialog;

	CreditUrlListener(DiscoveryFragment fragment, ProgressDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String s) {
		AppLogger.logInfo(s);
		dialog.dismiss();
		Intent in = new Intent();
		in.setClass(fragment.activity,
				CreditActivity.class);
		// The navigation and title colors are fixed hex strings, so every credit page opens with
		// the same bar colors.
		in.putExtra("navColor", "#343843");
		in.putExtra("titleColor", "#ffffff");
		in.putExtra("url", s);
		fragment.startActivity(in);
	}
}
