/*
 * Hides the activity's anchor view with GONE whenever the popup closes, whatever caused the
 * dismissal.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener {

	final SettingActivity activity;


	PopupDismissListener2(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.anchorView.setVisibility(View.GONE);
	}

}
