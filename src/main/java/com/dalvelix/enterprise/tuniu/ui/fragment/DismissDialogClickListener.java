/*
 * Click handler that closes the SizedDialog it was built with, so a button inside that dialog can
 * dismiss it.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import android.view.View;

import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

class DismissDialogClickListener implements View.OnClickListener {
	final WordInnerFragment fragment;
	final SizedDialog dialog;
	
	DismissDialogClickListener(WordInnerFragment wordInnerFragment, SizedDialog mDialog){
		fragment = wordInnerFragment;
		dialog = mDialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
