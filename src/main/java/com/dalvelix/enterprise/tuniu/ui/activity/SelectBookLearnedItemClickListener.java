/*
 * Opens a book from the learned-books list, mapping the tapped position through bookWordIds and
 * only opening a book that still has unlearned words.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class SelectBookLearnedItemClickListener implements AdapterView.OnItemClickListener {
    final SelectBookActivity activity;

    SelectBookLearnedItemClickListener(SelectBookActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selected id is stored on the activity even when the book is not opened.
        this.activity.selectedBook = this.activity.bookWordIds.get(position);
        // A count of zero leaves the tap without effect and shows no message.
        if (this.activity.wordDatabase.countUnlearnedByBookType(this.activity.selectedBook.intValue()) != 0) {
            this.activity.openBook(this.activity.selectedBook);
        }
    }
}
