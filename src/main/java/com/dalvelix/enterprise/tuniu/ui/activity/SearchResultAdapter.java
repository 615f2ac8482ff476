/*
 * Feeds the search result list from the activity's resultItems, where each entry is a map holding
 * a lemma, a phonetic spelling and senses. Each row is inflated fresh and filled from the map at
 * its position; the count follows the list size, so the activity must call notifyDataSetChanged
 * after changing resultItems.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.util.FontUtil;

import java.util.HashMap;

class SearchResultAdapter extends BaseAdapter {
    final SearchActivity activity;

    SearchResultAdapter(SearchActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return this.activity.resultItems.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * The recycled view argument is ignored, so every call inflates a new row.
     */
    public View getView(int position, View view, ViewGroup parent) {
        View convertView = View.inflate(this.activity, R.layout.search_result_item, null);
        TextView wordDesc = (TextView) convertView.findViewById(R.id.dialog_oper_word);
        TextView wordPhonetic = (TextView) convertView.findViewById(R.id.search_word_phonetic);
        TextView wordDefinition = (TextView) convertView.findViewById(R.id.dialog_oper_desc);
        // The custom font is applied only to the phonetic text view.
        FontUtil.getInstance(this.activity).applyFont(wordPhonetic);
        // String.valueOf on a missing key yields the text "null", so a map without "lemma",
        // "phonetic" or "senses" shows that word instead of throwing.
        wordDesc.setText(new StringBuilder(String.valueOf(((HashMap) this.activity.resultItems.get(position)).get("lemma"))).toString());
        wordPhonetic.setText(new StringBuilder(String.valueOf(((HashMap) this.activity.resultItems.get(position)).get("phonetic"))).toString());
        wordDefinition.setText(new StringBuilder(String.valueOf(((HashMap) this.activity.resultItems.get(position)).get("senses"))).toString());
        return convertView;
    }
}
