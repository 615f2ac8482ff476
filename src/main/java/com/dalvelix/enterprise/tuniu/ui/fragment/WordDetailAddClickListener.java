/*
 * Click handler that adds the shown word after hiding the study panel. Unchecked, it saves the
 * word and reopens the panel with an add-to-study-plan button. Checked, it saves the word and
 * either records an answer in the study plan or keeps progress and turns on edit mode.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.review.StudyPlanManager2;
import com.dalvelix.enterprise.tuniu.ui.activity.WordsBookSettings;

class WordDetailAddClickListener implements View.OnClickListener {
    final WordDetailFragment fragment;

    WordDetailAddClickListener(WordDetailFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
	fragment.studyLayout.setVisibility(View.GONE);
	if (!fragment.studyCheckBox.isChecked()) {
	    fragment.oneWord.updateInDatabase(true,
		    fragment.activity);
	    fragment.studyLayout.setVisibility(View.VISIBLE);
	    fragment.actionButton.setVisibility(View.VISIBLE);
	    fragment.studyCheckBox.setVisibility(View.GONE);
	    fragment.actionButton.setText("加入学习计划");
	    fragment.actionButton
		    .setOnClickListener(fragment.addStudyPlanListener);
	    Toast.makeText(fragment.activity, "添加成功!", Toast.LENGTH_SHORT)
		    .show();
	} else {
	    // Any nonzero sense degree takes the else branch, whose toast says the word is already
	    // queued and its progress kept.
	    if (fragment.oneWord.getSenseDegree() == 0) {
		StudyPlanManager2.getInstance().recordWordAnswer(
			fragment.oneWord, fragment.activity, true);
		fragment.oneWord.updateInDatabase(true,
			fragment.activity);
		Toast.makeText(fragment.activity, "添加成功!",
			Toast.LENGTH_SHORT).show();
	    } else {
		fragment.oneWord.updateInDatabase(true,
			fragment.activity);
		WordsBookSettings.getInstance().setEditMode(true);
		Toast.makeText(fragment.activity,
			"添加成功!该词已在学习队列中，自动保留学习进度", Toast.LENGTH_SHORT)
			.show();
	    }
	}
    }

}
