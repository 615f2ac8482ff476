/*
 * Click handler that hides the study panel, saves the shown word with updateInDatabase(true),
 * turns on words book edit mode and toasts success, leaving the study plan alone.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.ui.activity.WordsBookSettings;

class WordDetailAddQueueClickListener implements View.OnClickListener {
    final WordDetailFragment fragment;

    WordDetailAddQueueClickListener(WordDetailFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
	fragment.studyLayout.setVisibility(View.GONE);
	fragment.oneWord.updateInDatabase(true,
		fragment.activity);
	WordsBookSettings.getInstance().setEditMode(true);
	Toast.makeText(fragment.activity, "添加成功!", Toast.LENGTH_SHORT)
		.show();
    }

}
