/*
 * Shows the contact-service screen and gives its email entry a click listener built with this
 * activity.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.os.Bundle;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;

public class ContactServiceActivity extends WordBaseActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactservice);
		setTitleBarMode(1);
		setTitleText("联系客服");

		findViewById(R.id.contactservice_email).setOnClickListener(new ContactServiceClickListener(this));
	}

}
