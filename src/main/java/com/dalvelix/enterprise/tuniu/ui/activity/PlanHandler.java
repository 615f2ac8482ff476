/*
 * Drives plan saving on the UI thread. Message 0 shows a loading dialog that cannot be cancelled,
 * 1 dismisses it and calls checkLoginAndSync, and 2 calls finishAndReturn.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.dalvelix.enterprise.tuniu.R;

class PlanHandler extends Handler {

	private ProgressDialog progressDialog = null;
	final SettingPlanActivity activity;


	PlanHandler(SettingPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				progressDialog = new ProgressDialog(activity);
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
				// The layout is set after show() because ProgressDialog builds its own content
				// when first shown, which would replace an earlier setContentView.
				progressDialog.setContentView(R.layout.plan_loading);
				break;
			case 1:
				progressDialog.dismiss();
				activity.checkLoginAndSync();
				break;
				
			case 2:
				activity.finishAndReturn();
				break;
			default:
				break;
		}
	}

}
