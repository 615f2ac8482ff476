/*
 * Rechecks whether submit may be enabled on every text change through updateSubmitState.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterTextWatcher implements TextWatcher {
	final RegisterActivity activity;

	RegisterTextWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			activity.updateSubmitState();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
