/*
 * Keeps an ordered list of words for listening review: the head is the word being played, and
 * advance() retires it and puts it back further down according to its state. Words in a scheduled
 * stage return after 4 and then 8 positions. New words are appended until heard three times. Words
 * without audio are dropped. Updated words are saved through the vocabulary DAO with today's date.
 */
package com.dalvelix.enterprise.tuniu.review;

import android.content.Context;

import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;

import java.util.List;

public class ReviewQueue {

	public static int minDelayMs = 1000;
	public static int maxDelayMs = 3000;

	List<Word> words;

	boolean pending = true;

	final int maxStage = 2;
	final int[] intervals = { 0, 4, 8, 16, 32, 64 };
	int stage = 0;
	int currentIndex = -1;

	/**
	 * 指示当前是否处于重听状态
	 */
	public boolean reviewing;
	Word current = null;

	VocabularyDao dbHelper;
	Context context;

	public ReviewQueue(List<Word> items, Context context) {
		super();
		this.words = items;
		dbHelper = VocabularyDao.getInstance(context);
	}

	public void setWords(List<Word> words) {
		this.words = words;
		pending = true;
		stage = 0;
		currentIndex = -1;
	}

	/**
	 * Assumes current is the head of the list, because the first step removes index 0 whatever it
	 * holds. Returns true when a new head with audio becomes current, and false once the list is
	 * empty.
	 */
	public boolean advance() {
		if (null != current) {
			// 当前单词处理完了 将该单词从队列删除
			words.remove(0);
			if (!reviewing) {
				// Trace for a word after markFailed (rank 2, score 0): the first call sets score 1
				// and reinserts at index 4, the second sets score 2 and reinserts at index 8, and
				// the third sees score equal to rank, resets both and saves.
				if (current.getRank() > 0) {
					if (current.getScore() < current.getRank()) {
						// 根据该单词掌握程度确定重听时间
						scheduleNextStep();
					} else if (current.getScore() == current.getRank()) {
						current.setRank(0);
						current.setScore(0);
						if (current.getHits() < 3)
							words.add(current);
						saveCurrent();
					}
				} else {// 新词无阶段 直接重听三次
					current.incrementHits();
					if (current.getHits() < 3)
						insertAt(words.size(), current);
					saveCurrent();
				}
			} else {
				// 重听状态下直接将该单词放回队尾
				insertAt(words.size(), current);
			}
		}
		if (0 == words.size()) {
			current = null;
		} else {
			current = words.get(0);
			// Dropping the head and recursing with current null skips the removal branch, so each
			// pass shortens the list and the recursion ends.
			if (VocabularyDao.getInstance(context).hasAudio(getCurrent().getWordId()))
				return true;
			// 无音频的单词直接移出队列 不计入进度
			words.remove(0);
			current = null;
			return advance();
		}
		return false;
	}

	/**
	 * 将队列末尾的单词移到队首
	 */
	public void moveLastToFront() {
		if (words.size() == 0)
			return;
		current = words.get(words.size() - 1);
		if (null != current) {
			words.remove(current);
			words.add(0, current);
		}
	}

	public Word getCurrent() {
		return current;
	}

	public void incrementCount() {
		current.setWeight(current.getWeight() + 1);
	}

	/**
	 * Rank 2 sets up the two spaced replays traced in advance(), and voice degree rises by 4 for
	 * the failure.
	 */
	public void markFailed() {
		current.setRank(2);
		addProgress(4);
		current.setScore(0);
		current.incrementHits();
	}

	void scheduleNextStep() {
		current.setScore(current.getScore() + 1);
		insertAt(intervals[current.getScore()], current);
	}

	/**
	 * Positions at or past the end fall back to appending, so a short list still gets the word
	 * back.
	 */
	void insertAt(int delay, Word current) {
		if (delay < words.size())
			words.add(delay, current);
		else
			words.add(current);
	}

	public void addProgress(int amount) {
		if (current != null) {
			current.setVoiceDegree(current.getVoiceDegree() + amount);
		}
	}

	void saveCurrent() {
		if (null != current) {
			current.setLastHuanboTime(DateTimeHelper.todayCompact());
			dbHelper.updateVoiceDegree(current);
		}
	}
}
