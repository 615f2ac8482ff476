/*
 * Tracks a study plan for a phrase book, keeping its state in AppSettings and the word rows in
 * VocabularyDao. Two parallel arrays of six counters per degree slot, DyKeyIntB and DyKeyIntA,
 * hold the working counts and a copy of them. The move and mark methods shift one unit between B
 * slots, while pushDailyWords and refreshDailyCounts copy B into A. Setup goes through addWords,
 * then pushNewWords and setTodayPlan. Clearing stores -1 in the book id and day fields, and the
 * setup and refresh checks test for that value.
 */
package com.dalvelix.enterprise.tuniu.review;

import android.content.Context;

import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.bean.word.Word;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.ui.activity.WordsBookSettings;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;

/**
 * 短语记忆曲线管理类 
 *
 */
public class StudyPlanManager {
	
	private static StudyPlanManager mInstance;
	
	/**
	 * Creates the single instance on first call and returns the same one afterwards.
	 */
	public static StudyPlanManager getInstance() {
		if (mInstance == null)
			mInstance = new StudyPlanManager();
		return mInstance;
	}
	
	public void addWords(Context context, int dybookSelected, int everyday) {
		AppSettings.setDyBookId(context, dybookSelected);
		AppSettings.setDyBookEveryDayNumber(context, everyday);
		int unlearnDYWordCount = VocabularyDao.getInstance(context)
				.countUnlearnedDybookWords(dybookSelected);
		AppLogger.logDebug("短语添加前,unlearnDYWordCount=" + unlearnDYWordCount
				+ ",oldNewDYWordsFmDegree="
				+ AppSettings.getDyKeyIntB(context, 0) + ",oldDYWordsFmDegree="
				+ AppSettings.getDyKeyIntA(context, 0));
		// Slot 0 of both counter arrays starts as the book's unlearned count, so a book with 40
		// unlearned phrases gives B[0] = A[0] = 40.
		AppSettings.setDyKeyIntB(context, unlearnDYWordCount, 0);
		AppSettings.setDyKeyIntA(context, unlearnDYWordCount, 0);
		AppLogger.logDebug("短语添加后,oldNewWordsFmDegree="
				+ AppSettings.getDyKeyIntB(context, 0) + ",oldWordsFmDegree="
				+ AppSettings.getDyKeyIntA(context, 0));
		onWordsAdded(context);
	}

	private void onWordsAdded(Context context) {
		// The book id was just stored by addWords, so this branch is skipped only when the caller
		// selected -1.
		if (AppSettings.getDyBookId(context) != -1) {
			pushNewWords(context);
			// Clearing the review date makes setTodayPlan treat the day as new and recompute its
			// counts.
			AppSettings.setDyWordReviewDate(context, -1);
			setTodayPlan(context);
		}
		WordsBookSettings.getInstance().setRefreshing(true);
	}
	
	/**
	 * 设置当天复习计划,当天日期不同时重新计算复习计划
	 */
	public void setTodayPlan(Context context) {
		int today = DateTimeHelper.todayCompact();
		int lastReviewDay = AppSettings.getDyWordReviewDate(context);
		AppLogger.logDebug("设置当天学习计划,today=" + today + ",lastReviewDate="
				+ lastReviewDay);
		// Today's counters reset only once per day, so later calls on the same day keep the review
		// progress.
		if (lastReviewDay == -1 || lastReviewDay != today) { // 日期不同，重新设置数值
			AppSettings.setTodayStudyNewDyWordCount(context, 0);
			AppSettings.setTodayHasReviewDyWordCount(context, 0);
			AppSettings.setTodayShouldReviewDyWordCount(context, VocabularyDao
					.getInstance(context).countDueDywords(context));
			AppSettings.setDyWordReviewDate(context, today);
		}
	}
	
	/**
	 * 计算每天推送单词
	 */
	public void pushDailyWords(Context context) {
		int today = DateTimeHelper.todayCompact();
		int lastStudyDate = AppSettings.getDyBookLastStudyDay(context);
		// On a new day, new words are pushed and every B slot is copied into A, keeping A as the
		// snapshot taken at the start of that day.
		if (lastStudyDate == -1 || lastStudyDate != today) {
			pushNewWords(context);
			for(int degree = 0; degree<6; degree++){
				AppSettings.setDyKeyIntA(context,AppSettings.getDyKeyIntB(context, degree),degree);
			}
		}
		// Runs on every call, but it only changes values when the review date is not today.
		setTodayPlan(context);
	}
	
	private void pushNewWords(Context context) {
		VocabularyDao dao = VocabularyDao.getInstance(context);
		cleanZeroDegreeWords(dao);

		int unlearned = dao.countUnlearnedDybookWords(AppSettings
				.getDyBookId(context));
		int perDay = AppSettings.getDyBookEveryDayNumber(context);
		// Pushes the smaller of the daily quota and what remains: with 7 unlearned and a quota of
		// 20, 7 logs are inserted.
		int number = unlearned >= perDay ? perDay : unlearned;
		dao.insertDywordLogs(context, number);
		AppLogger.logDebug("推送短语:" + number + "个");
		// Records today as the last study day, which pushDailyWords and refreshDailyCounts compare
		// against.
		AppSettings.setDyBookLastStudyDay(context, DateTimeHelper.todayCompact());
	}
	
	/**
	 * 推送新短语并重新设置当天复习数量
	 */
	public void resetPlan(Context context) {
		StudyPlanManager.getInstance().pushNewWords(context);
		AppSettings.setTodayShouldReviewDyWordCount(context, VocabularyDao
				.getInstance(context).countDueDywords(context));
		AppSettings.setTodayHasReviewDyWordCount(context, 0);
	}
	
	/**
	 * 删除degree=0的单词
	 */
	private void cleanZeroDegreeWords(VocabularyDao dao) {
		dao.deleteZeroDegreeDyword();
	}
	
	/**
	 * 返回今天剩余需要复习的单词数量
	 */
	public int getRemainingCount(Context context) {
		int remaining = AppSettings.getTodayShouldReviewDyWordCount(context) - AppSettings.getTodayHasReviewDyWordCount(context);
		// Clamped at zero: with 10 due and 12 reviewed, this returns 0 instead of -2.
		return remaining < 0 ? 0 : remaining;
	}
	
	/**
	 * 清除短语学习计划
	 */
	public void clearPlan(Context context) {
		AppLogger.logDebug("清除短语学习计划");
		// These -1 values are the sentinels checked in onWordsAdded, setTodayPlan, pushDailyWords
		// and refreshDailyCounts.
		AppSettings.setDyWordReviewDate(context, -1);
		AppSettings.setDyBookId(context, -1);
		AppSettings.setDyBookEveryDayNumber(context, -1);
		AppSettings.setDyBookLastStudyDay(context, -1);
	}
	
	/**
	 * 清除短语相关数据
	 */
	public void clearAllData(Context context) {
		AppLogger.logDebug("清除短语相关数据");
		clearPlan(context);
		for(int degree=0;degree<6;degree++){
			AppSettings.setDyKeyIntA(context, 0, degree);
			AppSettings.setDyKeyIntB(context, 0, degree);			
		}
		VocabularyDao.getInstance(context).clearDywordLog();
		WordsBookSettings.getInstance().setRefreshing(true);
	}
	
	public void moveToDegreeOne(Word word, Context context) {
		shiftDegreeCounts(0, 1, context, word);	
}
	
	public void moveToDegreeFive(Word word, Context context) {
		shiftDegreeCounts(0, 5, context, word);
	}
	
	public void moveToDegreeTwo(Word word, Context context) {
		shiftDegreeCounts(1, 2, context, word);
	}
	
	public void moveToDegreeThree(Word word, Context context) {
		shiftDegreeCounts(2, 3, context, word);
	}
	
	public void moveGroupToDegreeFour(Word word, Context context) {
		shiftDegreeCounts(degreeGroup(word), 4, context, word);
	}
	
	public void moveGroupToDegreeFive(Word word, Context context) {
		shiftDegreeCounts(degreeGroup(word), 5, context, word);
	}

	/**
	 * Maps a stored degree value to a counter slot from 0 to 5, so 21 gives slot 2 and 100 gives
	 * slot 5. Any value not listed falls into slot 0.
	 */
	private int degreeGroup(Word word) {
		int index = 0;
		switch (word.getDegree()) {
		case 5:
		case 10:
		case 11:
			index = 1;
			break;
		case 20:
		case 21:
			index = 2;
			break;
		case 30:
		case 31:
			index = 3;
			break;
		case 60:
		case 61:
			index = 4;
			break;
		case 99:
		case 100:
			index = 5;
			break;
		default:
			index = 0;
			break;
		}
		return index;
	}
	
	public void moveDegreeFourToFive(Word word, Context context) {
		shiftDegreeCounts(4, 5, context, word);
	}
	
	public void markDegreeTenAndSave(Word word, Context context) {
		// The count moves from slot 5 to slot 1, and the new degree 10 also maps to slot 1 in
		// degreeGroup, so the counter and the stored degree agree.
		shiftDegreeCounts(5, 1, context, word);
		word.setDegree(10);
		VocabularyDao.getInstance(context).updateDywordDegree(word);
	}
	
	public void markDegreeHundred(Word word, Context context) {
		// Degree 100 maps to slot 5, which matches the 4 to 5 counter move made just before.
		shiftDegreeCounts(4, 5, context, word);
		word.setDegree(100);
		VocabularyDao.getInstance(context).updateDywordDegree(word);
	}
	
	/**
	 * Decrements B[from] and increments B[to] by one each, with no bounds check, then flags the
	 * book settings for refresh and calls updateDywordTimeSet with the word's id.
	 */
	private void shiftDegreeCounts(int from, int to, Context context, Word word) {
		AppSettings.setDyKeyIntB(context,AppSettings.getDyKeyIntB(context, from)- 1,from);
		AppSettings.setDyKeyIntB(context,AppSettings.getDyKeyIntB(context, to)+ 1,to);
		WordsBookSettings.getInstance().setRefreshing(true);
		VocabularyDao.getInstance(context).updateDywordTimeSet(
				word.getDywordId());
	}

	//更新短语单词各难度级别数量
	public void refreshDailyCounts(Context context, int dybookId,
			boolean checkExisting) {
		// When checking is on, the recount runs only if a study day was recorded and it is not
		// today.
		if (checkExisting) {
			int lastStudyDate = AppSettings.getDyBookLastStudyDay(context);
			int today = DateTimeHelper.todayCompact();
			if (lastStudyDate == -1 || lastStudyDate == today)
				return;
		}
		VocabularyDao dao = VocabularyDao.getInstance(context);

		// Slot 0 counts the given book's unlearned words, while slots 1 to 5 come from
		// countDywordByDegree with the slot number.
		AppSettings.setDyKeyIntB(context, dao.countUnlearnedDybookWords(dybookId), 0);
		AppSettings.setDyKeyIntB(context, dao.countDywordByDegree(1), 1);
		AppSettings.setDyKeyIntB(context, dao.countDywordByDegree(2), 2);
		AppSettings.setDyKeyIntB(context, dao.countDywordByDegree(3), 3);
		AppSettings.setDyKeyIntB(context, dao.countDywordByDegree(4), 4);
		AppSettings.setDyKeyIntB(context, dao.countDywordByDegree(5), 5);

		// Copies the new counts into A so both arrays start from the same values.
		for(int degree = 0;degree<6;degree++){
			AppSettings.setDyKeyIntA(context,AppSettings.getDyKeyIntB(context, degree),degree);
		}
	}
}
