/*
 * Click handler that opens UnlearnWordsActivity from the pager adapter's activity, whatever view
 * was clicked.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.view.View;

import com.dalvelix.enterprise.tuniu.ui.activity.UnlearnWordsActivity;

 class UnlearnClickListener implements View.OnClickListener {
	final WordsBookPagerAdapter pagerAdapter;
	UnlearnClickListener(WordsBookPagerAdapter pagerAdapter) {
		this.pagerAdapter = pagerAdapter;
	}

	@Override
	public void onClick(View v) {
		UnlearnWordsActivity.start(pagerAdapter.activity);

	}
}
