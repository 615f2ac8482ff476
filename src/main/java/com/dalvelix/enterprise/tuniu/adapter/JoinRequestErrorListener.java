/*
 * Handles a network failure of a join-request approve or reject call. It closes the adapter's
 * progress dialog and shows a failure toast; action 2 or 6 gets the approval-failure text, and any
 * other value gets the rejection-failure text.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

class JoinRequestErrorListener implements Response.ErrorListener {
    final ManageMenbersAdapter adapter;
    final int action;

    JoinRequestErrorListener(ManageMenbersAdapter adapter, int action) {
        this.adapter = adapter;
        this.action = action;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        adapter.progressDialog.dismiss();
        if (action == 2 || action == 6) {
            ToastUtil.show(adapter.context, "同意失败,请检查网络");
        } else {
            ToastUtil.show(adapter.context, "拒绝失败,请检测网络");
        }
    }
}
