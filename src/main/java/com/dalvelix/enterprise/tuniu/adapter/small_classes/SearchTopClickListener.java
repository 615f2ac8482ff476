/*
 * Opens MySmallClassActivity for a tapped row in the name search results.
 */
package com.dalvelix.enterprise.tuniu.adapter.small_classes;

import android.view.View;
import android.widget.AdapterView;

import com.dalvelix.enterprise.tuniu.ui.activity.small_classes.MySmallClassActivity;

class SearchTopClickListener implements AdapterView.OnItemClickListener {
    final SmallClassSearchPagerAdapter adapter;
    SearchTopClickListener(SmallClassSearchPagerAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same offset as the tag list: position 2 opens nameResults.get(1), and position 0 has no
        // matching result.
        MySmallClassActivity.launch(adapter.activity, adapter.nameResults.get(position - 1).getId());
    }
}
