/*
 * Forwards a click on the attached view to the activity's openListenPromo method.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class ListenAppClickListener implements View.OnClickListener {

	final ShowListenApp activity;


	ListenAppClickListener(ShowListenApp activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openListenPromo();
	}

}
