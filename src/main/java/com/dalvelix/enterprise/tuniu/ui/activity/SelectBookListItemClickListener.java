/*
 * Handles taps in the current book list. Ids that ViewUtils marks as extended are custom word
 * books: an empty group shows a toast, a locally present book opens when it has unlearned words,
 * and a missing one is requested through CustomWordBookManager with the activity's syncHandler.
 * Other ids open directly when they have unlearned words.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.review.VoiceFiles;
import com.dalvelix.enterprise.tuniu.network.CustomWordBookManager;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.ViewUtils;

class SelectBookListItemClickListener implements AdapterView.OnItemClickListener {
    final SelectBookActivity activity;

    SelectBookListItemClickListener(SelectBookActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selected id comes from currentWordIds at the tapped position and is stored on the
        // activity for later use.
        this.activity.selectedBook = this.activity.currentWordIds.get(position);
        if (ViewUtils.isExtendedId(this.activity.selectedBook.intValue())) {
            AppLogger.logDebug("是自定义单词书,需要下载");
            // The word count is checked against the id mapped by mapLegacyId, while the unlearned
            // count below uses the unmapped id.
            if (this.activity.wordDatabase.countWordsInBookGroup(ViewUtils.mapLegacyId(this.activity.selectedBook.intValue())) == 0) {
                // Toast says there are no words to learn.
                Toast.makeText(SelectBookActivity.instance, "没有可学单词", Toast.LENGTH_SHORT).show();
            } else if (VoiceFiles.hasCustomWordBook(this.activity.selectedBook.intValue())) {
                if (this.activity.wordDatabase.countUnlearnedByBookType(this.activity.selectedBook.intValue()) > 0) {
                    this.activity.openBook(this.activity.selectedBook);
                }
            } else {
                // Concatenating with "" turns the Integer id into its decimal string.
                CustomWordBookManager.getInstance(SelectBookActivity.instance).upload(SelectBookActivity.instance, this.activity.selectedBook + "", this.activity.syncHandler, false);
            }
        } else if (this.activity.wordDatabase.countUnlearnedByBookType(this.activity.selectedBook.intValue()) > 0) {
            this.activity.openBook(this.activity.selectedBook);
        }
    }
}
