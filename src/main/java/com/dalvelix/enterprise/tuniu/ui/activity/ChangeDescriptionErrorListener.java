/*
 * Volley error listener for ChangeDescriptionActivity that closes the activity's progress dialog
 * and shows a network-failure toast, so the dialog must exist before the request fails.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import com.dalvelix.enterprise.tuniu.util.ToastUtil;

class ChangeDescriptionErrorListener implements com.android.volley.Response.ErrorListener {
    final ChangeDescriptionActivity activity;

    ChangeDescriptionErrorListener(ChangeDescriptionActivity this_) {
        activity = this_;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.progressDialog.dismiss();
        ToastUtil.show(activity, "修改失败，请检查网络");
    }
}
