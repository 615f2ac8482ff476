package com.dalvelix.enterprise.tuniu.ui.activity;

class CreditActivityHolder {
    final CreditActivity activity;

    CreditActivityHolder(CreditActivity creditActivity) {
        this.activity = creditActivity;
    }
}
