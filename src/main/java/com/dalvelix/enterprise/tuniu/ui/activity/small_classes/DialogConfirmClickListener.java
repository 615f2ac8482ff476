/*
 * Confirm handler for the custom-tag dialog: it reads the EditText's current text, hands it to the
 * activity's createCustomTag, then dismisses the dialog.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

class DialogConfirmClickListener implements OnClickListener {

    final SmallClassDataActivity activity;
    final EditText text;
    final SizedDialog dialog;

    DialogConfirmClickListener(SmallClassDataActivity activity, EditText text, SizedDialog dialog) {
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The text is read before dismissing and passed as typed, so an empty field reaches
        // createCustomTag as an empty string.
        activity.createCustomTag(text.getText().toString());
        dialog.dismiss();
    }
}
