/*
 * Handles the result of loading the custom word book list: code 0 for failure and 1 for success.
 * Both close and clear the progress dialog and set loaded back to true, which lets
 * SelectBookItemClickListener register listeners again on the next attempt.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SelectBookDownloadResultHandler extends Handler {
    final SelectBookActivity activity;

    SelectBookDownloadResultHandler(SelectBookActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The failure toast only appears when openOnUpdate was set by the user's tap on
                // the custom book entry.
                if (this.activity.openOnUpdate) {
                    Toast.makeText(this.activity, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                    // Setting the field to null keeps the other handlers from dismissing a dialog
                    // that is already gone.
                    this.activity.progressDialog = null;
                }
                this.activity.loaded = true;
                break;
            case 1:
                // On success the book counts are refreshed before the dialog closes.
                this.activity.refreshBookCounts();
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                    this.activity.progressDialog = null;
                }
                this.activity.loaded = true;
            default:
                break;
        }
    }
}
