/*
 * Keeps an ordered queue of word progress records for an exam session, in which the head is the
 * word being asked. Each answer removes the head, then either reports the word to ExamRunActivity
 * through updateWordAndRefresh or puts it back at most nine places ahead. Words load at
 * construction only in mode 10: a shuffled first batch is queued, then a WordLoader2 is started
 * for the rest. The context must be an ExamRunActivity, because tallyWordCounts and
 * updateWordAndRefresh cast it.
 */
package com.dalvelix.enterprise.tuniu.review;

import android.content.Context;

import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.bean.exam.WordProgress;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.activity.ExamRunActivity;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.EventTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 单词队列模型，队首为当前单词，答题后根据结果移出队列或重新插入队列。
 */
public class WordQueue {
	/**
	 * With 9, a requeued word lands after nine others: in a queue of 20 it goes to index 9, and in
	 * a queue of 5 it is appended.
	 */
	private int maxReinsertIndex = 9;
	List<WordProgress> words = Collections.synchronizedList(new LinkedList<WordProgress>());
	private WordProgress currentWord = null;
	int mode;
	int unitId;
	Context context;
	public int newWordCount = 0, reviewWordCount = 0;
	VocabularyDao wordDb;

	/**
	 * 创建单词队列模型并加载单词
	 * 
	 * @param exercisedMode
	 * @param unitId
	 */
	public WordQueue(int exercisedMode, int unitId, Context context) {
		this.mode = exercisedMode;
		this.unitId = unitId;
		this.context = context;
		wordDb = VocabularyDao.getInstance(context);
		loadWords();
	}

	public int getCurrentMode() {
		// A null state is reported and then rebuilt, so getGroupSize never runs on null; nextWord
		// must first have returned a non-null word.
		if (currentWord.getState() == null) {
			EventTracker.trackException(context, "question mode null:"
					+ currentWord.getWordText());
			currentWord.refreshState();
		}
		return currentWord.getState().getGroupSize();
	}

	/**
	 * 取队首单词作为当前单词，队列为空时返回 null
	 */
	public WordProgress nextWord() {
		if (words.size() > 0) {
			// This only peeks at the head, so calling it twice returns the same word; removal
			// happens in the answer handlers.
			currentWord = words.get(0);
		} else {
			currentWord = null;
		}
		return currentWord;
	}

	public void onRightAnswer(WordProgress currentWord) {
		AppLogger.logDebug("调用rightAnswer");
		if (words.size() > 0) {
			// The head is dropped on the assumption that it is the word passed in; the parameter
			// shadows the field.
			words.remove(0);
		}
		if (currentWord != null) {
			currentWord.updateAfterExam();
			// When the state's bonus flag is set, the word leaves the queue and its bonus goes to
			// the activity; otherwise it is refreshed and requeued.
			if (currentWord.getState().usesBonusFlag()) {
				updateWordAndRefresh(currentWord, currentWord.getState().getBonus());
			} else {
				currentWord.refreshState();
				insertWordAt(maxReinsertIndex, currentWord);
			}
		}
	}

	public void onWrongAnswer(WordProgress currentWord) {
		AppLogger.logDebug("调用wrongAnswer");
		if (words.size() > 0) {
			words.remove(0);
		}
		if (currentWord != null) {
			currentWord.updateAfterForget();
			// Same split as a right answer, but keyed on the final flag and passing the priority
			// instead.
			if (currentWord.getState().isFinalFlag()) {
				updateWordAndRefresh(currentWord, currentWord.getState().getPriority());
			} else {
				currentWord.refreshState();
				insertWordAt(maxReinsertIndex, currentWord);
			}
		}
	}

	public void postponeWord(WordProgress currentWord) {
		if (words.size() > 0) {
			words.remove(0);
		}
		// A postponed word is not requeued; it is reported with a fixed degree of 10.
		updateWordAndRefresh(currentWord, 10);

	}

	/**
	 * 加载数据，先同步加载第一批单词，其余单词由后台线程加载
	 */
	public void loadWords() {
		// Other modes load nothing, so nextWord returns null at once.
		if (mode == 10) {
			boolean firstTimeStudy = AppSettings.isFirstTimeStudyNewBook(context);
			List<Word> wordList = wordDb.getWordsForReview(context,mode, unitId, firstTimeStudy);
			Collections.shuffle(wordList);
			for (int i = 0; i < wordList.size(); i++) {
				Word oneWord = wordList.get(i);
				words.add(new WordProgress(oneWord, context));
			}
			WordLoader2 mwordLoader = new WordLoader2(this,firstTimeStudy);
			mwordLoader.start();

		}
	}

	/**
	 * 统计需要学习的新词和复习的旧词个数
	 */
	public void tallyWordCounts() {
		// Iterating over a copy means a loader adding words at the same time cannot disturb this
		// loop.
		for (WordProgress oneWord : new ArrayList<WordProgress>(words)) {
			Word theWord = oneWord.getWord();
			AppLogger.logError("oneword:" + theWord.getLemma() + ",sense_degree=" + theWord.getSenseDegree());
			// A degree of 20 or more counts as review only when it is not a multiple of 10 (25
			// counts, 30 does not); 1 to 19 counts as new; 0 or less is skipped. The counters are
			// never reset between calls.
			if (theWord.getSenseDegree() >= 20) {
				if (theWord.getSenseDegree() % 10 != 0) {
					reviewWordCount++;
					AppLogger.logDebug("middleCountForReviewWord=" + reviewWordCount + ",oneWord:" + theWord.getLemma()
							+ ",sense_degree=" + theWord.getSenseDegree());
				}
			} else {
				if (theWord.getSenseDegree() > 0 && theWord.getSenseDegree() < 20) {
					newWordCount++;
					AppLogger.logInfo("middleCountForNewWord=" + newWordCount + ",oneWord:" + theWord.getLemma()
							+ ",sense_degree=" + theWord.getSenseDegree());
				}
			}
		}
		// 由加载线程调用：回到主线程，此时 ExamRunActivity 已拿到本队列
		((ExamRunActivity) context).runOnUiThread(((ExamRunActivity) context)::loadMiddleCounts);
	}

	public void updateWordAndRefresh(WordProgress currentWord,int senseDegree) {
		// The test time is stored before the activity is told about the answer.
		wordDb.updateLastTestTime(currentWord.getWord());
		((ExamRunActivity) context).onWordAnswered(senseDegree);
	}

	/**
	 * 在指定位置插入单词，位置超出队列长度时追加到队尾
	 * 
	 * @param i
	 * @param oneWord
	 */
	public void insertWordAt(int i, WordProgress oneWord) {
		// An index equal to or past the size appends to the end.
		if (i < words.size()) {
			words.add(i, oneWord);
		} else {
			words.add(oneWord);
		}
	}

}
