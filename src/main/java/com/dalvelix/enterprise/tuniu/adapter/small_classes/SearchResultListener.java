/*
 * Forwards a successful search response to the adapter's onSearchResult, which does the parsing,
 * tagged with the tab index given at construction.
 */
package com.dalvelix.enterprise.tuniu.adapter.small_classes;

import com.android.volley.Response;

class SearchResultListener implements Response.Listener<String> {

    final SmallClassSearchPagerAdapter adapter;
    final int tabIndex;

    SearchResultListener(SmallClassSearchPagerAdapter adapter, int tabIndex) {
        this.adapter = adapter;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onResponse(String response) {
        adapter.onSearchResult(tabIndex, response);
    }
}
