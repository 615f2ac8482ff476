package com.dalvelix.enterprise.tuniu.ui.view;

import com.dalvelix.enterprise.tuniu.adapter.ViewPagerAdapterBase;

/**
 * Receives the old and new adapters when the pager's adapter changes.
 */
interface OnAdapterChangeListener {
	/**
	 * Both adapters are passed, so a listener can let go of the old one.
	 */
	void onAdapterChanged(ViewPagerAdapterBase oldAdapter, ViewPagerAdapterBase newAdapter);
}
