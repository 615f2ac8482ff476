/*
 * Keeps two queues of StudyProgress items for a word test: shuffled new words with attempts 0, and
 * shuffled review words with attempts 1. nextQuestion only peeks, taking the head of the new list
 * first and the review list after that. rightAnswer, wrongAnswer and skipQuestion drop the head of
 * the list that matches the item's attempts, so they must get the item nextQuestion just returned.
 * An unfinished word goes back into the review list through addQuestion. A finished word gets its
 * last test time saved and its experience passed to the hosting ExamDYActivity. When more than
 * five review words are due, a ReviewQuestionLoader thread also adds to the review list.
 */
package com.dalvelix.enterprise.tuniu.review;

import android.content.Context;

import com.dalvelix.enterprise.tuniu.bean.word.StudyProgress;
import com.dalvelix.enterprise.tuniu.bean.word.Word;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.activity.ExamDYActivity;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class QuestionQueue {
	private List<StudyProgress> newQuestions = new LinkedList<StudyProgress>();
	private List<StudyProgress> reviewQuestions = new LinkedList<StudyProgress>();
	VocabularyDao database;
	private Context context;
	private StudyProgress current = null;

	public QuestionQueue(Context context) {
		this.context = context;
		database = VocabularyDao.getInstance(context);
		loadQuestions();
	}

	/**
	 * Re-queued review words go in at this index, so about nine review words come before them
	 * again; a shorter list gets them appended instead.
	 */
	private int reviewInsertIndex = 9;

	// 加载题目，复习题超过五道时剩下的开新线程加载
	private void loadQuestions() {
		List<Word> newWordList = this.database.getDywordsUpToDegree5();
		Collections.shuffle(newWordList);
		for (Word dyWord : newWordList) {
			newQuestions.add(new StudyProgress(dyWord, this.context, 0));
		}
		// Number of review words still due; above five, a loader thread is started as well.
		int count = StudyPlanManager.getInstance().getRemainingCount(context);
		if (count <= 5) {
			List<Word> reviewWordList = this.database
					.getDywordsToReview(count);
			this.addReviewQuestions(reviewWordList);
		} else {
			List<Word> reviewWordList = this.database
					.getDywordsToReview(count);
			this.addReviewQuestions(reviewWordList);
			// 取剩余的单词多线程加载
			new ReviewQuestionLoader(this, count).start();
		}
	}

	// 在新建线程获取题目列表，并调用此方法添加到当前单词列表中
	void addReviewQuestions(List<Word> reviewWordList) {
		Collections.shuffle(reviewWordList);
		for (Word dyWord : reviewWordList) {
			this.reviewQuestions.add(new StudyProgress(dyWord,
					this.context, 1));
		}
	}

	/**
	 * Returns the head without removing it, or null when both lists are empty; the answer methods
	 * do the removal.
	 */
	public StudyProgress nextQuestion() {
		AppLogger.logDebug("nextQuestion中,newDYQuestionList.size="
				+ this.newQuestions.size() + ",reviewDYQuestionList.size="
				+ this.reviewQuestions.size());
		// 先看新词中是否有，然后从复习的词中取
		if (this.newQuestions.size() > 0) {
			AppLogger.logDebug("nextQuestion中,取新词");
			this.current = this.newQuestions.get(0);
		} else if (this.reviewQuestions.size() > 0) {
			// 循环取下一个
			AppLogger.logDebug("nextQuestion中,取复习词");
			this.current = this.reviewQuestions.get(0);
		} else {
			this.current = null;
		}
		return this.current;
	}

	public int getCurrentWordId() {
		int curWordId = this.current.getLevel().getRank();
		return curWordId;
	}

	public void rightAnswer(StudyProgress dyQuestion) {
		AppLogger.logDebug("调用rightAnswer");
		// Attempts decides which list loses its head; any value other than 0 or 1 removes nothing.
		if (dyQuestion.getAttempts() == 0) {
			AppLogger.logDebug("dyQuestion是新词");
			this.newQuestions.remove(0);
		} else if (dyQuestion.getAttempts() == 1) {
			AppLogger.logDebug("dyQuestion是复习的词");
			this.reviewQuestions.remove(0);
		}

		if (dyQuestion == null) {
			AppLogger.logDebug("dyQuestion为空");
		} else {
			// After grading, an enabled level finishes the word with its delta as experience;
			// otherwise the word is reloaded and queued for review again.
			dyQuestion.applyGrade();
			if (dyQuestion.getLevel().isEnabled()) {
				finishQuestion(dyQuestion, dyQuestion.getLevel()
						.getDelta());
			} else {
				dyQuestion.reload();
				addQuestion(dyQuestion);
			}
		}
	}

	public void wrongAnswer(StudyProgress dyQuestion) {
		AppLogger.logDebug("调用wrongAnswer");
		if (dyQuestion.getAttempts() == 0) {
			this.newQuestions.remove(0);
		} else if (dyQuestion.getAttempts() == 1) {
			this.reviewQuestions.remove(0);
		}

		if (dyQuestion != null) {
			dyQuestion.startLearning();
			if (dyQuestion.getLevel().isRepeatable()) {
				finishQuestion(dyQuestion, dyQuestion.getLevel()
						.getWeight());
			} else {
				dyQuestion.reload();
				addQuestion(dyQuestion);
			}
		}
	}

	/**
	 * The context is cast to ExamDYActivity here, so the queue works only inside that activity.
	 */
	void finishQuestion(StudyProgress dyQuestion, int expEarned) {
		database.updateDywordLastTestTime(dyQuestion.getWord());
		((ExamDYActivity) context).onExpEarned(expEarned);
	}

	void addQuestion(StudyProgress dyQuestion) {
		// 如果是新词，插入复习队列的随机位置,
		if (dyQuestion.getAttempts() == 0) {
			AppLogger.logInfo("调用addQuestion,dyQuestion为新词");
			// A new word becomes a review word and goes in at a random index from 0 to size minus
			// one, so with 4 review words it lands at 0 to 3, and with none at 0.
			dyQuestion.setAttempts(1);
			int index = (int) (Math.random() * this.reviewQuestions.size()); // 插入的位置
			AppLogger.logDebug("要插入的位置:" + index);
			this.reviewQuestions.add(index, dyQuestion);
		} else {
			AppLogger.logInfo("调用addQuestion,dyQuestion为复习词，复习队列的size="
					+ this.reviewQuestions.size());
			if (reviewInsertIndex < this.reviewQuestions.size()) {
				this.reviewQuestions.add(reviewInsertIndex, dyQuestion);

			} else {
				this.reviewQuestions.add(dyQuestion);
			}

		}
	}

	public void skipQuestion(StudyProgress dyQuestion) {
		if (dyQuestion.getAttempts() == 0) {
			if (this.newQuestions.size() > 0) {
				this.newQuestions.remove(0);
			}
		} else if (dyQuestion.getAttempts() == 1) {
			if (this.reviewQuestions.size() > 0) {
				this.reviewQuestions.remove(0);
			}
		}
		// Skipping finishes the word at once with a fixed 10 experience.
		finishQuestion(dyQuestion, 10);
	}
}
