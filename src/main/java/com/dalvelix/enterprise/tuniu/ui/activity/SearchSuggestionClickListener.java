/*
 * Handles a tap on a search suggestion: copies the tapped word into the search box without
 * starting a new search, then shows that word through the activity.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;

class SearchSuggestionClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchSuggestionClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView searchWord = (TextView) view.findViewById(R.id.dialog_oper_word);
        // The text watcher is detached first so that setText and append do not fire
        // SearchTextWatcher, which would otherwise start another searchWords call for the same
        // word.
        this.activity.searchInput.removeTextChangedListener(this.activity.textWatcher);
        this.activity.searchInput.setText("");
        // Clearing and then appending leaves the cursor after the inserted word.
        this.activity.searchInput.append(searchWord.getText().toString());
        // Reattached before showWord so later typing searches again.
        this.activity.searchInput.addTextChangedListener(this.activity.textWatcher);
        this.activity.showWord(searchWord.getText().toString());
    }
}
