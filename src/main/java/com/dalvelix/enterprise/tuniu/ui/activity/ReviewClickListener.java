/*
 * Dispatches review-screen clicks by comparing the clicked view with the activity's buttons. Each
 * review mode checks a count first and toasts instead of starting an exam when nothing needs
 * review. The listening mode likewise blocks while voice packs are pending, and the info icon
 * opens a help dialog.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.review.VoiceFiles;

 class ReviewClickListener implements View.OnClickListener {
		final ReviewActivity activity;

		ReviewClickListener(ReviewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {

			if (v == activity.consolidateButton) {
				// 熟词复习

				int num = AppSettings.getWordKeyIntB(activity,
						5);
				// The stored count only decides whether an exam starts; the exam always asks for
				// 20 words.
				if (num == 0) {
					Toast.makeText(activity, "没有熟词需要复习",
							Toast.LENGTH_SHORT).show();
				} else {
					// 每次考试20个单词
					int count = 20;
					ExamReviewActivity.start(activity,count);
				}
			} else if (v == activity.recentButton) {
				// 最近学习量
				VocabularyDao dao = VocabularyDao.getInstance(activity);
				// This count also only gates the exam, which always takes 10.
				int recentNumber = dao.countWordsToRepeat();
				if (recentNumber == 0) {
					Toast.makeText(activity, "没有最近学过的单词需要复习",
							Toast.LENGTH_SHORT).show();
				} else {
					// 每次考试10个
					ExamReviewActivity.start(activity,10);
				}

			} else if (v == activity.reviewButton) {
				// 复习到期
				int learnedNumber = 0;
				VocabularyDao dao = VocabularyDao.getInstance(activity);
				learnedNumber = dao.countDueWords(activity);
				if (learnedNumber == 0) {
					Toast.makeText(activity, "已完成当前词汇书的学习",
							Toast.LENGTH_SHORT).show();
				} else {
					// 每次考试最多20个
					int count = 20;
					// Due words are capped at 20, so 7 due gives 7 and 35 due gives 20. The count
					// goes to showAddWordsDialog instead of straight to an exam.
					if(learnedNumber < count){
						count = learnedNumber;
					}
					activity.showAddWordsDialog(count);
				}

			} else if (v == activity.examButton) {
				// 每日练习
				ExamRunActivity.start(activity, 10,1);
			} else if (v == activity.moreButton) {
				// 拼写练习
				
				ExamSpellActivity.start(activity);
			} else if (v == activity.listenButton) {
				// 每日朗播音题
				if (VoiceFiles.hasPendingVoicePacks(activity,true)) {
					// Pending voice packs block the listening exam with a long toast instead of
					// starting it.
					Toast.makeText(
							activity,
							"有部分音频文件没有下载，可能会影响听音，建议去设置页面下载",
							Toast.LENGTH_LONG).show();
				} else {
					ExamHuanboActivity.start(activity);
				}
			} else if (v == activity.infoIcon) {
				// 自选复习
				activity.showHelpDialog(v);
			}

		}
	}
