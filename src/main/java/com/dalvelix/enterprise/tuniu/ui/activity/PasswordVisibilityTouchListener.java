/*
 * Touch listener that shows the password while the view is pressed and masks it again on release.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class PasswordVisibilityTouchListener implements View.OnTouchListener {
    final ChangePwdWithCodeActivity activity;

    PasswordVisibilityTouchListener(ChangePwdWithCodeActivity changePwdWithCodeActivity) {
        this.activity = changePwdWithCodeActivity;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // Action 0 is MotionEvent.ACTION_DOWN; 144 equals
            // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, so the characters show.
            case 0:
                this.activity.passwordInput.setInputType(144);
                // Puts the cursor back at the end after the type change, so typing continues after
                // the last character.
                this.activity.passwordInput.setSelection(this.activity.passwordInput.getText().length());
                break;
            case 1:
                // Action 1 is ACTION_UP; 129 is TYPE_CLASS_TEXT plus TYPE_TEXT_VARIATION_PASSWORD,
                // which masks the text again.
                this.activity.passwordInput.setInputType(129);
                this.activity.passwordInput.setSelection(this.activity.passwordInput.getText().length());
                break;
        }
        // Returning true consumes every event, so the view's own click handling does not run.
        return true;
    }
}
