/*
 * Retry click handler that hides the error footer, shows the rank list again and starts its
 * refresh, undoing the network error view.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import android.view.View;

class RanksRetryClickListener implements View.OnClickListener {
    final RanksFragment fragment;

    RanksRetryClickListener(RanksFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
	fragment.footerView.setVisibility(View.GONE);
	fragment.rankList.setVisibility(View.VISIBLE);
	fragment.rankList.startRefresh();
    }

}
