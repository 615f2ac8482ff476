/*
 * Click listener that cancels the owning ShareDialog's dialog through its package-visible dialog
 * field.
 */
package com.dalvelix.enterprise.tuniu.ui.dialog;

import android.view.View;
import android.view.View.OnClickListener;

class CancelClickListener implements OnClickListener {
	final ShareDialog owner;
	CancelClickListener(ShareDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.cancel();
	}
}
