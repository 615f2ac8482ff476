/*
 * Closes the reward dialog when its view is tapped and clears the shared dialog field so the timer
 * task sees it is already closed.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final WealthRewardDialog owner;

    DismissClickListener(WealthRewardDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
    	this.owner.dialog.dismiss();
    	this.owner.dialog = null;
    }
}
