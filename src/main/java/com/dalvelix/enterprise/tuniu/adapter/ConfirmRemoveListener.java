/*
 * Handles confirming a member removal: closes the confirmation dialog, shows the adapter's shared
 * progress dialog naming the user, then asks the adapter to remove the member by id.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.view.View;

import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

/**
 * 请出成员对话框的“确定”：关闭对话框，发出请出请求
 */
class ConfirmRemoveListener implements View.OnClickListener {
    final ManageMenbersAdapter adapter;
    final SizedDialog dialog;
    final String userName;
    final int memberId;

    ConfirmRemoveListener(ManageMenbersAdapter adapter, SizedDialog dialog, String userName, int memberId) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.userName = userName;
        this.memberId = memberId;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first so that only the progress dialog stays on screen after the click.
        dialog.dismiss();
        adapter.progressDialog.setMessage("正在请出 " + userName);
        adapter.progressDialog.show();
        adapter.kickOutUser(memberId);
    }
}
