/*
 * Callback that receives the index of a tab that was selected.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

public interface OnTabSelectedListener {
	void onTabSelected(int position);
}
