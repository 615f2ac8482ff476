/*
 * Handles a failed network request to approve or reject a join. It closes the shared progress
 * dialog and shows a toast, worded as an approval failure for actions 2 and 6 and as a rejection
 * failure otherwise.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

class ApproveErrorListener implements Response.ErrorListener {

    final NotifyAdapter adapter;
    final int action;

    ApproveErrorListener(NotifyAdapter adapter, int action) {
        this.adapter = adapter;
        this.action = action;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        adapter.progressDialog.dismiss();
        ToastUtil.show(adapter.context, (action == 2 || action == 6) ? "同意失败,请检查网络" : "拒绝失败,请检测网络");
    }
}
