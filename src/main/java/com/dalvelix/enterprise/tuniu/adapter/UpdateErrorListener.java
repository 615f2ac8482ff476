/*
 * Handles a failed message-status update: it shows a toast asking the user to check the network
 * and dismisses the shared progress dialog.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

class UpdateErrorListener implements Response.ErrorListener {

    final NotifyAdapter adapter;

    UpdateErrorListener(NotifyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.show(adapter.context, "更新失败了哎╮(╯▽╰)╭,请检查网络");
        adapter.progressDialog.dismiss();
    }
}
