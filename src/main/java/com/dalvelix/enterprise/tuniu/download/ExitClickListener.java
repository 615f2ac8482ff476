/*
 * Click listener that dismisses a dialog and, when finishActivity is set, also finishes the
 * hosting activity.
 */
package com.dalvelix.enterprise.tuniu.download;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

final class ExitClickListener implements View.OnClickListener {

	final SizedDialog dialog;

	/**
	 * When true, the click casts context to Activity, so context must then be an Activity or the
	 * cast throws.
	 */
	final boolean finishActivity;

	final Context context;

	ExitClickListener(SizedDialog dialog, boolean finishActivity,
			Context context) {
		this.dialog = dialog;
		this.finishActivity = finishActivity;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (finishActivity) {
			((Activity) context).finish();
		}
	}

}
