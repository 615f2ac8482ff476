/*
 * Shows one help question and its answer, both passed in as intent extras, under a titled bar with
 * a back button and a button leading to feedback.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;

/**
 * 帮助中心：问题的解答
 */
public class HelpCenterAnswerActivity extends WordBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarMode(1);
		setTitleText("帮助中心");
		setContentView(R.layout.activity_help_center_answer);
		setBackClickListener(new HelpCenterAnswerCloseListener(this));

		TextView questionText = (TextView) findViewById(R.id.question_tv);
		TextView answerText = (TextView) findViewById(R.id.answer_tv);
		Button feedbackButton = (Button) findViewById(R.id.to_feedback_btn);
		// A missing extra gives null, which TextView shows as empty text.
		questionText.setText(getIntent().getStringExtra("question"));
		answerText.setText(getIntent().getStringExtra("answer"));
		feedbackButton.setOnClickListener(new HelpCenterAnswerFeedbackListener(this));
	}
}
