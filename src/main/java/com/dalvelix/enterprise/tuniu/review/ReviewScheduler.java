/*
 * Runs a review session: it loads the words due for review from VocabularyDao, counts them into
 * four due-date buckets, and fills a synchronized queue that keeps the buckets in order but
 * shuffles within each one. The caller reads the head with next(), then reports the answer through
 * markRight, markWrong or deferItem. Each of these updates the word's test count and next/last
 * test times in the database, pops the head, and calls refreshProgress on the context. The context
 * must therefore be an ExamConsolidateActivity. The bucket counts and answeredCount are shared by
 * bucketOf, remainingSlots and buildShuffledQueue, so changing them moves every bucket boundary.
 */
package com.dalvelix.enterprise.tuniu.review;

import android.content.Context;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.bean.exam.WordProgress;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.activity.ExamConsolidateActivity;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ReviewScheduler {
	Context context;

	/**
	 * Shared with the ReviewLoaderThread started by startLoader, hence the synchronized wrapper;
	 * the head is always the item currently shown.
	 */
	List<WordProgress> queue = Collections.synchronizedList(new LinkedList<WordProgress>());
	/**
	 * Items already deferred once in this session, matched with List.contains and so by
	 * WordProgress.equals.
	 */
	private List<WordProgress> deferredItems = new LinkedList<>();
	private int todayCount;
	private int in3DaysCount;
	private int in7DaysCount;
	private int after7DaysCount;
	private int answeredCount = 0;
	public boolean hasPending;
	VocabularyDao database;
	Thread loader;
	String logTag = "com.dalvelix.zjicm.wordnet_d.test";

	public ReviewScheduler(Context context) {
		this.context = context;
		database = VocabularyDao.getInstance(context);
		init();
	}

	/**
	 * The counts must be read before buildShuffledQueue, which slices by them; an empty list
	 * leaves hasPending false, and 10 or more words also start the background loader.
	 */
	private void init() {
		todayCount = database.countDueReviewWords();
		in3DaysCount = database.countUpcomingReviewWords();
		in7DaysCount = database.countLaterReviewWords();
		after7DaysCount = database.countFarReviewWords();
		List<Word> dueWords = database.getWordsDueForReview();
		AppLogger.logError("list1=" + dueWords.size());
		List<Word> list = buildShuffledQueue(dueWords, 0);
		for (int i = 0; i < list.size(); ++i) {
			Word word = list.get(i);
			WordProgress item = new WordProgress(word, context);
			queue.add(item);
		}
		hasPending = true;
		if (list.size() <= 0) {
			hasPending = false;
		} else if (list.size() >= 10) {
			startLoader();
		}
	}

	/**
	 * Splits a batch that starts at absolute position offset into the bucket ranges and shuffles
	 * each range on its own. Example: todayCount=5, in3=4, in7=3, a batch of 6 words at offset 3
	 * gives endOffset 9. That is not below 9 but is below 12, so r1=words[0,2), r2=words[2,6) and
	 * r3 is empty. In every branch the slice lengths add up to words.size(), so subList stays in
	 * range.
	 */
	final List<Word> buildShuffledQueue(List<Word> words, int offset) {
		List<Word> r1 = null;
		List<Word> r2 = null;
		List<Word> r3 = null;
		List<Word> r4 = null;
		int endOffset = words.size() + offset;
		List<Word> complete = new ArrayList<>();
		if (offset < getTodayCount()) {
			if (endOffset < getTodayCount()) {
				// 列表元素都在 r1 中
				r1 = copyRange(words, 0, words.size());
			} else if (endOffset < getTodayCount() + getIn3DaysCount()) {
				// 列表元素在 r1、r2 中
				// r1 从 offset 到 r1 结束
				int offset1 = getTodayCount() - offset;
				// r2从 r1 结束到 offset + r1 + r2 结束
				int offset2 = endOffset - getTodayCount();

				r1 = copyRange(words, 0, offset1);
				r2 = copyRange(words, offset1, offset1 + offset2);
			} else if (endOffset < getTodayCount() + getIn3DaysCount()
					+ getIn7DaysCount()) {
				// 列表元素在 r1、r2、r3中
				// r1 从 offset 到 r1 结束
				int offset1 = getTodayCount() - offset;
				// r2 从 r1开始到 offset + r1 + all_r2结束
				int offset2 = getIn3DaysCount();
				// r3 从 r1 + r2 开始到 offset + r1 + r2 + r3 结束
				int offset3 = endOffset - getTodayCount()
						- getIn3DaysCount();

				r1 = copyRange(words, 0, offset1);
				r2 = copyRange(words, offset1, offset1 + offset2);
				r3 = copyRange(words, offset1 + offset2, offset1 + offset2 + offset3);
			} else {
				// 列表元素在 r1、r2、r3、r4中
				// r1 从 offset 到 r1 结束
				int offset1 = getTodayCount() - offset;
				// r2 从 r1开始到 offset + r1 + all_r2结束
				int offset2 = getIn3DaysCount();
				// r3 从 r1 + r2 开始到 offset + r1 + r2 + all_r3 结束
				int offset3 = getIn7DaysCount();
				// r4 从 r1 + r2 + r3 开始到 offset + r1 + r2 + r3 + r4结束
				int offset4 = endOffset - getTodayCount()
						- getIn3DaysCount() - getIn7DaysCount();

				r1 = copyRange(words, 0, offset1);
				r2 = copyRange(words, offset1, offset1 + offset2);
				r3 = copyRange(words, offset1 + offset2, offset1 + offset2 + offset3);
				r4 = copyRange(words, offset1 + offset2 + offset3, offset1 + offset2
						+ offset3 + offset4);
			}
		} else if (offset < getTodayCount() + getIn3DaysCount()) {
			// r1 = null
			if (endOffset < getTodayCount() + getIn3DaysCount()) {
				// r2 中
				r2 = copyRange(words, 0, words.size());
			} else if (endOffset < getTodayCount() + getIn3DaysCount()
					+ getIn7DaysCount()) {
				// r2、r3 中
				// r2 从 offset 到 r2 结束
				int offset1 = getTodayCount() + getIn3DaysCount()
						- offset;
				int offset2 = endOffset - getTodayCount() - getIn3DaysCount();
				r2 = copyRange(words, 0, offset1);
				// r3 从 r2开始到 offset + r2 + r3结束
				r3 = copyRange(words, offset1, offset1 + offset2);
			} else {
				// r2、r3、r4中
				// r2从 offset到 all_r2结束
				int offset1 = getTodayCount() + getIn3DaysCount()
						- offset;
				// r3 从 r2开始到 offset + r2+ r3结束
				int offset2 = getIn7DaysCount();
				// r4 从 r2+r3 开始到 offset + r2 + r3 + r4 结束
				int offset3 = endOffset - getTodayCount() - getIn3DaysCount()
						- getIn7DaysCount();

				r2 = copyRange(words, 0, offset1);
				r3 = copyRange(words, offset1, offset1 + offset2);
				r4 = copyRange(words, offset1 + offset2, offset1 + offset2 + offset3);
			}
		} else if (offset < getTodayCount() + getIn3DaysCount()
				+ getIn7DaysCount()) {
			if (endOffset < getTodayCount() + getIn3DaysCount()
					+ getIn7DaysCount()) {
				// r3中
				r3 = copyRange(words, 0, words.size());
			} else {
				// r3、r4中
				// r3 从 offset 到 all_r3结束
				int offset1 = getTodayCount() + getIn3DaysCount()
						+ getIn7DaysCount() - offset;
				// r4 从 r3开始到 offset + r3 +r4结束
				int offset2 = endOffset - getTodayCount() - getIn3DaysCount()
						- getIn7DaysCount();
				r3 = copyRange(words, 0, offset1);

				r4 = copyRange(words, offset1, offset1 + offset2);
			}
		} else {
			// 数据在r4中
			r4 = copyRange(words, 0, words.size());
		}
		if (r1 != null) {
			Collections.shuffle(r1);
			complete.addAll(r1);
		}
		if (r2 != null) {
			Collections.shuffle(r2);
			complete.addAll(r2);
		}
		if (r3 != null) {
			Collections.shuffle(r3);
			complete.addAll(r3);
		}
		if (r4 != null) {
			Collections.shuffle(r4);
			complete.addAll(r4);
		}
		return complete;
	}

	/**
	 * Copies the subList so the shuffle does not reorder the caller's list.
	 */
	private List<Word> copyRange(List<Word> list, int start, int end) {
		List<Word> result = list.subList(start, end);
		ArrayList<Word> copy = new ArrayList<>(result);
		return copy;
	}

	/**
	 * Only peeks: the head stays queued until a mark method removes it, and the method returns
	 * null when the queue is empty. Below 3 items it asks for a refill.
	 */
	public WordProgress next() {
		if (queue.size() < 3) {
			startLoader();
		}
		if (queue.size() > 0)
			logState(queue.get(0).getWord());
		((ExamConsolidateActivity) context).refreshProgress();
		return queue.size() > 0 ? queue.get(0) : null;
	}

	// 巩固次数足够多且复习间隔超过30天时自动设为太简单
	private void autoPromote(WordProgress item, int minDay, int evaluatedDay) {
		Word word = item.getWord();
		int timeSet = word.getTimeSet();
		int testCount = word.getTestCount();
		if (-0.23333333333333334 * DateTimeHelper.daysSince("" + timeSet) + 24.0 <= testCount)
			if (testCount >= 3 && evaluatedDay - minDay > 30)
				markEasy(item);
	}

	/**
	 * A deferred item only leaves the queue here, because deferItem already rescheduled it.
	 */
	public void markRight(WordProgress item) {
		if (removeDeferred(item)) {
			if (queue.size() > 0) {
				queue.remove(0);
				answeredCount++;
			}
		} else {
			int currentDay = DateTimeHelper.epochDay();
			// Stored times are divided by 1440 (24*60) to get the day unit that epochDay uses.
			int nextTestTime = item.getWord().getNextTestTime() / 1440;
			int lastDay = item.getWord().getLastTestTime() / 1440;
			// On time, the interval doubles from the next date. For example, today=100, next=105,
			// last=95 gives 105+10=115. When overdue, the extra days reduce the gain: today=110
			// gives div=20-2=18, so 128. The step is never less than 7 days.
			if (currentDay <= nextTestTime) {
				// 时间没过  2倍间隔
				currentDay = nextTestTime + (currentDay - lastDay) * 2;
			} else {
				// 时间过了
				int div = (nextTestTime - lastDay) * 2 - (currentDay - nextTestTime) / 2;
				if (div >= 7) {
					currentDay += div;
				} else {
					currentDay += 7;
				}
			}
			Word word = item.getWord();
			word.setTestCount(word.getTestCount() + 1);
			database.updateTestCount(word);
			word.setNextTestTime(currentDay * 1440);
			database.updateNextTestTime(word);
			database.updateLastTestTime(word);
			// Passes the old last day and the new due day so autoPromote can measure the new
			// interval.
			autoPromote(item, lastDay, currentDay);
			if (queue.size() > 0) {
				queue.remove(0);
				answeredCount++;
			}
			((ExamConsolidateActivity) context).refreshProgress();
			logState(item.getWord());
		}
	}

	/**
	 * answeredCount is not advanced; instead the bucket holding the current position shrinks by
	 * one, so the later boundaries move back to match.
	 */
	public void markWrong(WordProgress item) {
		if (queue.size() > 0) {
			decrementBucket(getAnsweredCount());
			queue.remove(0);
		}
		demoteToNew(item);
		((ExamConsolidateActivity) context).refreshProgress();
		logState(item.getWord());
	}

	/**
	 * Counts the items left up to the end of the bucket that holds the current position. For
	 * example, today=5, in3=4, answered=6 is in IN_3_DAYS, giving 9-6=3.
	 */
	public int remainingSlots() {
		int slots = 0;
		switch (bucketOf(getAnsweredCount())) {
		case TODAY:
			slots = todayCount - getAnsweredCount();
			break;
		case IN_3_DAYS:
			slots = todayCount + in3DaysCount
					- getAnsweredCount();
			break;
		case IN_7_DAYS:
			slots = todayCount + in3DaysCount + in7DaysCount
					- getAnsweredCount();
			break;
		case AFTER_7_DAYS:
			slots = todayCount + in3DaysCount + in7DaysCount
					+ after7DaysCount - getAnsweredCount();
			break;
		}
		return slots;
	}

	public void markTooEasy(WordProgress item) {
		Word oldWord = StudyPlanManager2.getInstance().getAdjustedWord(
				item.getWord(), context);
		if (oldWord != null) {
			StudyPlanManager2.getInstance().markWordHard(oldWord, context);
			Toast.makeText(context,
					item.getWordText() + "已设为太简单",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void markEasy(WordProgress item) {
		Word oldWord = StudyPlanManager2.getInstance().getAdjustedWord(
				item.getWord(), context);
		if (oldWord != null) {
			StudyPlanManager2.getInstance().markWordVeryHard(oldWord, context);
			Toast.makeText(context,
					item.getWordText() + "已设为太简单",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void demoteToNew(WordProgress item) {
		Word oldWord = StudyPlanManager2.getInstance().getAdjustedWord(
				item.getWord(), context);
		if (oldWord != null) {
			StudyPlanManager2.getInstance().markWordFamiliar(oldWord, context);
			Toast.makeText(
					context,
					item.getWordText() + "已降级为生词",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Re-inserts the item about 10 places later, or at the end of the current bucket if that is
	 * nearer, then drops the head. Example: 20 queued, 12 slots left: it is inserted at 10 and
	 * ends at index 9.
	 */
	public void deferItem(WordProgress item) {
		if (queue.size() > 0) {
			int length = remainingSlots();
			if (length >= 10) {
				int idx = Math.min(queue.size(), 10);
				queue.add(idx, item);
			} else {
				int idx = Math.min(length, queue.size());
				queue.add(idx, item);
			}
			queue.remove(0);
		}
		((ExamConsolidateActivity) context).refreshProgress();
		// Only the first deferral counts as a test and sets the next test 7 days from today; later
		// deferrals just move the item in the queue.
		if (!isDeferred(item)) {
			addDeferred(item);
			Word word = item.getWord();
			word.setTestCount(word.getTestCount() + 1);
			database.updateTestCount(word);
			word.setNextTestTime((DateTimeHelper.epochDay() + 7) * 1440);
			database.updateNextTestTime(word);
			database.updateLastTestTime(word);
			logState(item.getWord());
		}
	}

	/**
	 * Uses the same boundaries as bucketOf, so it must run before the head is removed.
	 */
	private void decrementBucket(int index) {
		switch (bucketOf(index)) {
		case TODAY:
			todayCount--;
			break;
		case IN_3_DAYS:
			in3DaysCount--;
			break;
		case IN_7_DAYS:
			in7DaysCount--;
			break;
		case AFTER_7_DAYS:
			after7DaysCount--;
			break;
		}
	}

	/**
	 * Reads the stored values back from the database instead of from the in-memory Word, so the
	 * log shows what was actually saved.
	 */
	public void logState(Word word) {
		int wordId = word.getWordId();
		int timeSet = database.getTimeSet(wordId);
		int degree = database.getDegree(wordId);
		int senseDegree = database.getSenseDegree(wordId);
		int lastTestTime = database.getLastTestTime(wordId);
		int nextTestTime = database.getNextTestTime(wordId);
		int testCount = database.getTestCount(wordId);
		AppLogger.logErrorTagged(
				logTag,
				"<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<"
						+ "\n当前单词            = " + word.getLemma()
						+ "\ntimeSet             = " + timeSet
						+ "\n熟悉度(正常值是20)  = " + degree
						+ "\n熟悉度2(正常值是60) = " + senseDegree
						+ "\nlastTime            = " + lastTestTime / 24 / 60
						+ "\nnextTime            = " + nextTestTime / 24 / 60
						+ "\n巩固次数            = " + testCount
						+ "\n现在日期            = " + DateTimeHelper.todayCompact()
						+ "\n现在日期            = "
						+ DateTimeHelper.epochMinutes() / 24 / 60
						+ "\n>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
	}

	/**
	 * Buckets are consecutive ranges of queue positions: [0,today), then in3, then in7; any
	 * position past those, including the ones after the last count, is AFTER_7_DAYS.
	 */
	public ReviewBucket bucketOf(int index) {
		if (index < todayCount) {
			return ReviewBucket.TODAY;
		}
		if (index < todayCount + in3DaysCount) {
			return ReviewBucket.IN_3_DAYS;
		}
		if (index < todayCount + in3DaysCount + in7DaysCount) {
			return ReviewBucket.IN_7_DAYS;
		}
		return ReviewBucket.AFTER_7_DAYS;
	}

	public int getTodayCount() {
		return todayCount;
	}

	public int getIn3DaysCount() {
		return in3DaysCount;
	}

	public int getIn7DaysCount() {
		return in7DaysCount;
	}

	public int getAfter7DaysCount() {
		return after7DaysCount;
	}

	/**
	 * Synchronized so that concurrent callers create at most one thread while loader is null.
	 */
	private synchronized void startLoader() {
		if (loader == null) {
			loader = new ReviewLoaderThread(this);
			loader.start();
		}
	}

	public int getAnsweredCount() {
		return answeredCount;
	}

	private void addDeferred(WordProgress item) {
		deferredItems.add(item);
	}

	/**
	 * Removes the item from the deferred set and reports whether it was deferred.
	 */
	private boolean removeDeferred(WordProgress item) {
		boolean removed = isDeferred(item);
		if (removed)
			deferredItems.remove(item);
		return removed;
	}

	private boolean isDeferred(WordProgress item) {
		return deferredItems.contains(item);
	}

}
