/*
 * Clears the shared search field of a WordBaseActivity and hides the clear button that was tapped,
 * since there is nothing left to clear.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.base;

import android.view.View;

/**
 * 搜索栏的清除按钮：清空输入框
 */
class SearchClearClickListener implements View.OnClickListener {

	final WordBaseActivity activity;

	SearchClearClickListener(WordBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.searchInput.setText("");
		view.setVisibility(View.GONE);
	}
}
