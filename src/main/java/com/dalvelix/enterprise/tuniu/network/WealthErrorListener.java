/*
 * Ignores failed reward requests, so nothing is shown and the stored balance stays unchanged.
 */
package com.dalvelix.enterprise.tuniu.network;

class WealthErrorListener implements com.android.volley.Response.ErrorListener {
    final WealthRewardDialog owner;

    WealthErrorListener(WealthRewardDialog wealthRewardDialog) {
        this.owner = wealthRewardDialog;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
    }
}
