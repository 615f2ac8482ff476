/*
 * Volley error callback for a discovery-fragment request. It closes the progress dialog given at
 * construction and shows a toast asking the user to retry.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

class EnterErrorListener implements Response.ErrorListener{
    final DiscoveryFragment fragment;
    final ProgressDialog dialog;
    EnterErrorListener(DiscoveryFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onErrorResponse(VolleyError error) {
        // The dialog is dismissed for any VolleyError, so a failed request does not leave the
        // progress dialog showing.
        dialog.dismiss();
        ToastUtil.show(fragment.activity, "无法进入，请重试");
    }
}
