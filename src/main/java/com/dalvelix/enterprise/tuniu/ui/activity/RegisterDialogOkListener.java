/*
 * Confirms registration: dismisses the dialog and clears its reference, then calls
 * requestRegister.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

  class RegisterDialogOkListener implements View.OnClickListener {
		final RegisterActivity activity;

		RegisterDialogOkListener(RegisterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.confirmDialog.dismiss();
			activity.confirmDialog = null;
			activity.requestRegister();
		}
	}
