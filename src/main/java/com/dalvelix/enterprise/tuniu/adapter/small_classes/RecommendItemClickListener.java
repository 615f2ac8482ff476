/*
 * Opens MySmallClassActivity for the tapped class in a recommend list, using tab to choose which
 * list supplies the id.
 */
package com.dalvelix.enterprise.tuniu.adapter.small_classes;

import android.view.View;
import android.widget.AdapterView;

import com.dalvelix.enterprise.tuniu.ui.activity.small_classes.MySmallClassActivity;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    final SmallClassRecommendAdapter adapter;
    final int tab;

    RecommendItemClickListener(SmallClassRecommendAdapter adapter, int tab) {
        this.adapter = adapter;
        this.tab = tab;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tab 0 reads popClasses and any other value reads topClasses, indexed directly by the
        // list position.
        MySmallClassActivity.launch(adapter.activity, tab == 0 ?
                adapter.popClasses.get(position).getId() : adapter.topClasses.get(position).getId());
    }
}
