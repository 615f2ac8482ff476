package com.dalvelix.enterprise.tuniu.network;

class WealthErrorListener implements com.android.volley.w {
    final WealthRewardDialog owner;

    WealthErrorListener(WealthRewardDialog wealthRewardDialog) {
        this.owner = wealthRewardDialog;
    }

    @Override
    public void a(com.android.volley.ac error) {
    }
}
