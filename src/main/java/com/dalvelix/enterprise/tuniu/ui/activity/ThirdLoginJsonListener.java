package com.dalvelix.enterprise.tuniu.ui.activity;

/**
 * Tencent listener that calls {@link ThirdLoginActivity#onLoginComplete()}
 * when the request completes.
 */
class ThirdLoginJsonListener extends JsonUiListener {

    final ThirdLoginActivity activity2;

    ThirdLoginJsonListener(ThirdLoginActivity activity2) {
        super(activity2);
        this.activity2 = activity2;
    }

    /**
     * Replaces the base onComplete, so handleResult is never called and the response is ignored.
     */
    @Override
    public void onComplete(Object response) {
        activity2.onLoginComplete();
    }
}
