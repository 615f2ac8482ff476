/*
 * Holds a final reference to an AppRecommendActivity and has no methods of its own.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

class AppRecommendWrapper {
    final AppRecommendActivity activity;

    AppRecommendWrapper(AppRecommendActivity activity) {
        this.activity = activity;
    }
}
