/*
 * Manages a progress dialog owned by this handler around loading product information. Code 0 shows
 * the dialog; any other code first closes it, and code 1 then refreshes the book list adapter.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

class SelectBookProgressHandler extends Handler {
    final SelectBookActivity activity;
    /**
     * Held here rather than on the activity, so it is separate from the activity's progressDialog.
     */
    ProgressDialog progressDialog = null;

    SelectBookProgressHandler(SelectBookActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // Every non-zero message closes the dialog, including codes the switch ignores.
        if (msg.what != 0 && this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        switch (msg.what) {
            case 0:
                this.progressDialog = ProgressDialog.show(this.activity, null, "正在获取商品信息");
                break;
            case 1:
                // The adapter may not exist yet, so the refresh is skipped when it is null.
                if (this.activity.wordAdapter != null) {
                    this.activity.wordAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}
