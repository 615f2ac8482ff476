/*
 * Starts SmallClassListActivity on the pop or top tab when its view is clicked, chosen by the type
 * given at construction.
 */
package com.dalvelix.enterprise.tuniu.adapter.small_classes;

import android.view.View;

import com.dalvelix.enterprise.tuniu.ui.activity.small_classes.SmallClassListActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.small_classes.SmallClassTabType;

class RecommendMoreClickListener implements View.OnClickListener {
    final int type;
    final SmallClassRecommendAdapter adapter;

    RecommendMoreClickListener(SmallClassRecommendAdapter adapter, int type) {
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // Type 0 maps to typePop and every other value to typeTop; the third argument is passed as
        // null.
        SmallClassListActivity.start(adapter.activity,
                (type == 0) ? SmallClassTabType.typePop : SmallClassTabType.typeTop, null);
    }
}
