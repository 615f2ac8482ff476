/*
 * Volley error listener for PersonalAccountActivity that closes its progress dialog and shows a
 * network-failure toast, so the dialog must exist before the request fails.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import com.dalvelix.enterprise.tuniu.util.ToastUtil;

class UpdateErrorListener implements com.android.volley.Response.ErrorListener {
    final PersonalAccountActivity activity;

    UpdateErrorListener(PersonalAccountActivity this_) {
        activity = this_;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.progressDialog.dismiss();
        ToastUtil.show(activity, "修改失败，请检查网络");
    }
}
