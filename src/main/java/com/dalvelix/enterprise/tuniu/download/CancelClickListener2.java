/*
 * Click listener that cancels the given dialog, so the dialog's cancel listener, if one is set,
 * runs as well.
 */
package com.dalvelix.enterprise.tuniu.download;

import android.view.View;

import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

final class CancelClickListener2 implements View.OnClickListener {

	final SizedDialog dialog;

	CancelClickListener2(SizedDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}

}
