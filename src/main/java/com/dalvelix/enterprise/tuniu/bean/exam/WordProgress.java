/*
 * Tracks one word's progress through an exam run. The constructor looks up a collocation question
 * for the word and picks a DegreeState from its sense degree and lemma type. After an answer, one
 * of the two update methods moves the degree on, saves it, and shifts the per-interval counts in
 * AppSettings. It then bumps the counters on the ExamRunActivity passed in as context.
 */
package com.dalvelix.enterprise.tuniu.bean.exam;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.review.StudyPlanManager2;
import com.dalvelix.enterprise.tuniu.ui.activity.ExamRunActivity;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

public class WordProgress {

	private DegreeState state; // holds the state chosen for the word's current degree
	private Word word = null;
	private ExamQuestion item = null;
	/**
	 * Both update methods cast this to ExamRunActivity, so it must be one when they run.
	 */
	private Context context;

	public WordProgress(Word targetWord, Context context) {
		this.word = targetWord;
		this.context = context;
		refreshState();
	}

	/**
	 * Returns null when the word has no collocations. Otherwise it picks one by tens of degree,
	 * cycling through them: degree 35 with 2 collocations gives (3 - 1) % 2 = 0.
	 */
	ExamQuestion findStudyItem(Word myWord) {
		VocabularyDao myProvider = VocabularyDao.getInstance(context);
		int count = myProvider.countCollocations(myWord.getWordId());
		
		// 没有搭配则返回 null
		if (count == 0)
			return null;
		
		int index;

		if ((myWord.getSenseDegree() == 0)) {
			index = 0;
		} else {
			// 取模
			index = (myWord.getSenseDegree() / 10 - 1) % count;
		}

		return myProvider.getFirstCollocation(myWord.getWordId(), index);
	}

	public DegreeState getState() {
		return state;
	}

	/**
	 * Runs from the constructor and sets both item and state, which the update methods and getters
	 * read.
	 */
	public void refreshState() {
		item = findStudyItem(word);


		if (item != null) {
			// 有搭配,则根据code取对象
			state = DegreeState.fromCode(word.getSenseDegree(), word.getLemmaType());
		} else {
			// 否则根据桶取对象
			state = DegreeState.fromBucket(word.getSenseDegree(), word.getLemmaType());
		}
	}

	public void updateAfterExam() {
		int oldDegree = word.getSenseDegree();
		// Taken before the degree changes, so that the old interval's count can be decremented
		// below.
		int oldTime = StudyPlanManager2.getIntervalIndex(word.getSenseDegree());
		word.setSenseDegree(state.getNextDegree());
		if (word.getSenseDegree() == 10) {
			StudyPlanManager2.getInstance().recordWordAnswer(word, context, false);
		}
		// A drop onto a multiple of ten, such as 35 to 20, records the forget time before the
		// degree is saved.
		if (word.getSenseDegree() < oldDegree
				&& word.getSenseDegree() % 10 == 0) {
			VocabularyDao.getInstance(context).updateTimeForget(word);
		}
		VocabularyDao.getInstance(context).updateSenseDegree(word);
		int newTime = StudyPlanManager2.getIntervalIndex(word
				.getSenseDegree());
		Log.e("WordSenseDegree:" + word.getLemma(), oldDegree + "........"
				+ word.getSenseDegree());

		// Moves one unit of count from the old interval to the new one; index 5 instead takes the
		// mastered path below.
		if (oldTime != newTime && newTime != 5) {
			AppSettings.setWordKeyIntB(context,
					AppSettings.getWordKeyIntB(context, oldTime) - 1, oldTime);
			AppSettings.setWordKeyIntB(context,
					AppSettings.getWordKeyIntB(context, newTime) + 1, newTime);
		}
		if (newTime == 5) {
			Word targetWord = StudyPlanManager2.getInstance().getAdjustedWord(
					word, context);
			if (targetWord != null) {
				// The adjusted word is given the pre-exam degree before it is marked mastered.
				targetWord.setSenseDegree(oldDegree);
				StudyPlanManager2.getInstance().markWordMastered(targetWord,
						context);
				Toast.makeText(context, targetWord.getLemma() + "已升级为熟词",
						Toast.LENGTH_SHORT).show();
			}
		}
		AppLogger.logDebug("oldDegree=" + oldDegree);
		// An old degree of 0 counts as new and other multiples of ten except 10 count as review,
		// so 10 and non-multiples leave the counters alone.
		if (oldDegree % 10 == 0 && oldDegree != 10) {
			if (oldDegree == 0) {
				((ExamRunActivity) context).middleNewCount++;
			} else {
				((ExamRunActivity) context).middleReviewCount++;
			}
			((ExamRunActivity) context).refreshCounts();
		}
	}

	public void updateAfterForget() {

		int oldDegree = word.getSenseDegree();
		int oldTime = StudyPlanManager2.getIntervalIndex(word
				.getSenseDegree());
		// The forget value comes from the state; a result of 1000 takes the forgotten path.
		word.setSenseDegree(state.getMaxCount());
		if (word.getSenseDegree() == 1000) {
			StudyPlanManager2.getInstance()
					.markWordForgotten(word, context);
			Toast.makeText(context, word.getLemma() + "已升级为太简单",
					Toast.LENGTH_SHORT).show();
			Log.e("加为太简单", word.getLemma());
		}
		VocabularyDao.getInstance(context).updateSenseDegree(word);
		if (state.getGroupSize() == 2) {
			VocabularyDao.getInstance(context).updateTimeForget(word);
			Log.e("忘了", word.getLemma());
		}

		int newTime = StudyPlanManager2.getIntervalIndex(word.getSenseDegree());
		Log.e("WordSenseDegree:" + word.getLemma(), oldDegree + "........" + word.getSenseDegree());
		
		// Index 6 is excluded here, where updateAfterExam excludes 5.
		if (oldTime != newTime && newTime != 6) {
			AppSettings.setWordKeyIntB(context, AppSettings.getWordKeyIntB(context, oldTime) - 1, oldTime);
			AppSettings.setWordKeyIntB(context,	AppSettings.getWordKeyIntB(context, newTime) + 1, newTime);
		}

		AppLogger.logDebug("oldDegree=" + oldDegree);
		if (oldDegree % 10 == 0 && word.getSenseDegree() != 1000) {
			((ExamRunActivity) context).middleReviewCount++;
			((ExamRunActivity) context).refreshCounts();
		}
	}

	public Word getWord() {
		return word;
	}

	public ExamQuestion getStudyItem() {
		return item;
	}

	public String getWordText() {

		return word.getLemma();
	}

	/**
	 * Returns the state's id, not the word's raw sense degree.
	 */
	public int getDegree() {
		return state.getId();
	}

}
