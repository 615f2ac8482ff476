/*
 * Clears the activity's confirm-dialog reference whenever the dialog is dismissed by any route,
 * such as the back key.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.DialogInterface;

class RegisterDialogDismissListener implements DialogInterface.OnDismissListener {
	final RegisterActivity activity;

	RegisterDialogDismissListener(RegisterActivity activity) {
		this.activity = activity;
	}

		@Override
		public void onDismiss(DialogInterface dialog) {
			activity.confirmDialog = null;
		}
	}
