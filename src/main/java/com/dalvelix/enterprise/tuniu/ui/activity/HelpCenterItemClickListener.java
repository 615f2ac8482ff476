/*
 * Opens HelpCenterAnswerActivity for a tapped row, passing the question and answer at that
 * position as the "question" and "answer" extras.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HelpCenterItemClickListener implements AdapterView.OnItemClickListener {

	final HelpCenterActivity	activity;

	HelpCenterItemClickListener(HelpCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, HelpCenterAnswerActivity.class);
		// Relies on questions and answers being parallel lists aligned with the rows; a position
		// past either list throws.
		intent.putExtra("question", activity.questions.get(position));
		intent.putExtra("answer", activity.answers.get(position));
		activity.startActivity(intent);
	}
}
