/*
 * Handles a network error by showing the same failure toast text that the kick-out response
 * listener uses, then closing the adapter's progress dialog.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

class ManageMembersErrorListener implements Response.ErrorListener {
    final ManageMenbersAdapter adapter;

    ManageMembersErrorListener(ManageMenbersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ToastUtil.show(adapter.context, "请出失败，请检查网络");
        adapter.progressDialog.dismiss();
    }
}
