/*
 * Click handler that hides the study panel and records a true answer for the shown word in the
 * study plan. It turns on words book edit mode and toasts success, without calling
 * updateInDatabase.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.review.StudyPlanManager2;
import com.dalvelix.enterprise.tuniu.ui.activity.WordsBookSettings;

class WordDetailAddDbClickListener implements View.OnClickListener {
    final WordDetailFragment fragment;

    WordDetailAddDbClickListener(WordDetailFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
	fragment.studyLayout.setVisibility(View.GONE);
	StudyPlanManager2.getInstance().recordWordAnswer(
		fragment.oneWord, fragment.activity, true);
	WordsBookSettings.getInstance().setEditMode(true);
	Toast.makeText(fragment.activity, "添加成功!", Toast.LENGTH_SHORT)
		.show();
    }

}
