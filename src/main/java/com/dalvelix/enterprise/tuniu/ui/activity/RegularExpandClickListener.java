/*
 * Expands or collapses the ribbon layout and swaps the arrow icon to match. On expand, it also
 * passes the scroll view and ribbon to postAnimation.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

import com.dalvelix.enterprise.tuniu.R;

class RegularExpandClickListener implements View.OnClickListener {

	final ShowRegularActivity activity;


	RegularExpandClickListener(ShowRegularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only VISIBLE counts as expanded, so a ribbon that is INVISIBLE or GONE is expanded on
		// the tap.
		if(activity.ribbonLayout.getVisibility()==View.VISIBLE){
			activity.ribbonLayout.setVisibility(View.GONE);
			activity.iconView.setImageResource(R.drawable.arrow_bottom);
		}else{
			activity.ribbonLayout.setVisibility(View.VISIBLE);
			activity.iconView.setImageResource(R.drawable.arrow_top);
			activity.postAnimation(activity.scrollView, activity.ribbonLayout);
		}
	}

}
