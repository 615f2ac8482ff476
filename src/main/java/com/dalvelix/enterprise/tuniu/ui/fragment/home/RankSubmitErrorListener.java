/*
 * Volley error callback for the rank submission. It only dismisses the mine fragment's rankDialog,
 * so no screen opens and no school id is stored.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RankSubmitErrorListener implements Response.ErrorListener{
    final MineFragment fragment;
    RankSubmitErrorListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    public void onErrorResponse(VolleyError error) {
        fragment.rankDialog.dismiss();
    }
}
