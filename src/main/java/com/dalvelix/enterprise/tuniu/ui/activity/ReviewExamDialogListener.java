/*
 * Confirms the review dialog's choice. It removes the word at the captured position from
 * StudyPlanManager2 and starts ExamRunActivity with arguments 10 and 0. It then dismisses the
 * dialog before finishing the activity.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

import com.dalvelix.enterprise.tuniu.review.StudyPlanManager2;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

 class ReviewExamDialogListener implements View.OnClickListener{
		final ReviewActivity activity;
		final int position;
		final SizedDialog dialog;

		// 弹出窗口，移除自选
		ReviewExamDialogListener(ReviewActivity activity, int position, SizedDialog dialog) {
			this.activity = activity;
			this.position = position;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			StudyPlanManager2.getInstance().removeWord(activity, position);
			// 跳转到自选复习
			ExamRunActivity.start(activity, 10,0);
			dialog.dismiss();
			activity.finish();
		}
	}
