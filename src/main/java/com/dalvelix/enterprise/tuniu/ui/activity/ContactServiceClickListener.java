/*
 * Click handler on the contact-service screen that opens FeedBackForUMengActivity with an explicit
 * Intent carrying no extras.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Intent;
import android.view.View;

class ContactServiceClickListener implements View.OnClickListener {
    final ContactServiceActivity activity;

    ContactServiceClickListener(ContactServiceActivity contactServiceActivity) {
        this.activity = contactServiceActivity;
    }

    public void onClick(View v) {
        Intent feedback = new Intent(this.activity, FeedBackForUMengActivity.class);
        this.activity.startActivity(feedback);
    }
}
