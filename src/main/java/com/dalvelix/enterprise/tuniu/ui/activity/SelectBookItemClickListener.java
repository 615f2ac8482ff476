/*
 * Handles taps in the book list. Regular entries open through showBook, while the last entry, the
 * custom word book list, first requires a mobile or Wi-Fi connection and a logged-in account. When
 * wordCount is negative it starts a list download, shows a progress dialog and sets openOnUpdate;
 * SelectBookDownloadResultHandler later closes the dialog and resets loaded.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.network.AccountManager;
import com.dalvelix.enterprise.tuniu.util.NetworkState;

class SelectBookItemClickListener implements AdapterView.OnItemClickListener {
    final SelectBookActivity activity;

    SelectBookItemClickListener(SelectBookActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last entry opens the custom word book list, which needs network and login
        if (position == this.activity.bookNames.size() - 1) {
            if (NetworkState.initialize(this.activity).getMobileConnected() || NetworkState.initialize(this.activity).getWifiConnected()) {
                if (AccountManager.getInstance(this.activity).isLoggedIn()) {
                    // A negative wordCount triggers a download; a count of zero or more falls
                    // through to showBook, as for any other row.
                    if (this.activity.wordCount < 0) {
                        // The loaded flag guards registerListeners so only one load runs at a
                        // time; it stays false until the result handler sets it back to true.
                        if (this.activity.loaded) {
                            this.activity.registerListeners();
                            this.activity.loaded = false;
                        }
                        this.activity.progressDialog = ProgressDialog.show(SelectBookActivity.instance, "下载自定义单词书列表", "下载中，请稍后……");
                        this.activity.progressDialog.setCancelable(true);
                        // Flags that the user asked for this load, so a failure shows a toast.
                        this.activity.openOnUpdate = true;
                        return;
                    }
                } else {
                    Toast.makeText(this.activity, "请先登录", Toast.LENGTH_LONG).show();
                    return;
                }
            } else {
                Toast.makeText(this.activity, "请确认网络是否连接", Toast.LENGTH_LONG).show();
                return;
            }
        }
        // Reached for every entry but the last one, and for the last one once the checks pass and
        // wordCount is zero or more.
        this.activity.showBook(position);
    }
}
