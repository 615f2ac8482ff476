/*
 * Click handler that only dismisses the dialog it was given, so cancelling changes nothing else.
 */
package com.dalvelix.enterprise.tuniu.download;

import android.view.View;

import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

final class CancelClickListener implements View.OnClickListener{
	final SizedDialog dlg;

	CancelClickListener(SizedDialog dlg) {
		this.dlg = dlg;
	}

	@Override
	public void onClick(View v) {
		dlg.dismiss();
	}
}
