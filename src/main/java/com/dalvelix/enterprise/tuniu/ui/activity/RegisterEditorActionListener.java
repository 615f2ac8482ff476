/*
 * Submits registration from the keyboard on editor action 4, but only while the submit button is
 * enabled.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class RegisterEditorActionListener implements TextView.OnEditorActionListener {
	final RegisterActivity activity;

	RegisterEditorActionListener(RegisterActivity activity) {
		this.activity = activity;
	}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Action 4 is consumed even when submit is disabled; any other action returns false
			// for default handling.
			if(actionId == 4){
				if (activity.submitButton.isEnabled()) {
					activity.validateAndRegister();
				}
				return true;
			}else {
				
				return false;
			}
			
		}
	}
