/*
 * Click listener that forwards every click, together with the clicked view, to the owning
 * ShareDialog's onShareIconClick.
 */
package com.dalvelix.enterprise.tuniu.ui.dialog;

import android.view.View;
import android.view.View.OnClickListener;

class ClickDelegateListener implements OnClickListener {
	final ShareDialog owner;
	ClickDelegateListener(ShareDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.onShareIconClick(v);
	}
}
