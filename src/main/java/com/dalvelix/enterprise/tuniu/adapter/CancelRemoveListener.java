/*
 * Closes the remove-member confirmation dialog and does nothing else: no request is sent and the
 * adapter is left untouched.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.view.View;

import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

/**
 * 请出成员对话框的“取消”
 */
class CancelRemoveListener implements View.OnClickListener {
    final ManageMenbersAdapter adapter;
    final SizedDialog dialog;

    CancelRemoveListener(ManageMenbersAdapter adapter, SizedDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
