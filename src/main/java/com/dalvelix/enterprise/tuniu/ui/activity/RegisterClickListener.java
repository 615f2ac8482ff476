/*
 * Sends a click on its view to the activity's closeRegister; the listener keeps no state of its
 * own.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

 class RegisterClickListener implements View.OnClickListener {
		final RegisterActivity activity;

		RegisterClickListener(RegisterActivity activity) {
			this.activity = activity;
		}

			@Override
			public void onClick(View v) {
				activity.closeRegister();
			}
		}
