/*
 * Confirm button of the custom-tag dialog: it passes the text typed into the EditText to
 * createCustomTag, then closes the dialog.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.view.View;
import android.widget.EditText;

import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

class CreateClassConfirmClickListener implements View.OnClickListener {
	final SmallClassCreateActivity activity;
	final EditText text;
	final SizedDialog dialog;

	CreateClassConfirmClickListener(SmallClassCreateActivity activity,
			EditText text, SizedDialog dialog) {
		this.activity = activity;
		this.text = text;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The text is read before the dialog is dismissed; an empty field is passed on as an empty
		// string, because nothing is checked here.
		activity.createCustomTag(text.getText().toString());
		dialog.dismiss();

	}
}
