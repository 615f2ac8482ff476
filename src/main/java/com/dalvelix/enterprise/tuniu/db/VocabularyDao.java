/*
 * Provides the app's data access over one SQLite database, reached through a single shared
 * instance. Each method builds an SQL string, runs it through DbUtil or a raw Cursor, and turns
 * the rows into bean objects. Most of the learning logic rests on the per-word state in words_log
 * and dyword_log. In those tables, degree_fm and sense_degree_fm hold progress bands, word times
 * are epoch minutes (divided by 1440 to get a day), and dyword times are epoch seconds (divided by
 * 86400). getInstance must run before anything else: on a version's first run it rebuilds the
 * database. Bulk writes go through saver objects inside DbUtil.runInTransaction.
 */
package com.dalvelix.enterprise.tuniu.db;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;

import com.dalvelix.enterprise.tuniu.bean.exam.Affix;
import com.dalvelix.enterprise.tuniu.bean.exam.BookInfo;
import com.dalvelix.enterprise.tuniu.bean.exam.ExamQuestion;
import com.dalvelix.enterprise.tuniu.bean.exam.ExampleSentence;
import com.dalvelix.enterprise.tuniu.bean.exam.SearchResult;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.bean.pay.Order;
import com.dalvelix.enterprise.tuniu.bean.pay.Product;
import com.dalvelix.enterprise.tuniu.bean.sync.DYBook;
import com.dalvelix.enterprise.tuniu.bean.sync.DYWordLog;
import com.dalvelix.enterprise.tuniu.bean.sync.StudyPlan;
import com.dalvelix.enterprise.tuniu.bean.sync.WordLog;
import com.dalvelix.enterprise.tuniu.bean.word.Category;
import com.dalvelix.enterprise.tuniu.bean.word.Dybook;
import com.dalvelix.enterprise.tuniu.bean.word.Example;
import com.dalvelix.enterprise.tuniu.network.AccountManager;
import com.dalvelix.enterprise.tuniu.review.StudyPlanManager;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;
import com.dalvelix.enterprise.tuniu.util.DbUtil;
import com.dalvelix.enterprise.tuniu.util.EventTracker;
import com.dalvelix.enterprise.tuniu.util.TextUtil;
import com.dalvelix.enterprise.tuniu.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every query goes through getDbHelper(), so the helper is created on first use. The one instance
 * is shared by all callers through the static field.
 */
public class VocabularyDao {
	/**
	 * Set only by getInstance. It is briefly null while the database file is being replaced and
	 * reopened.
	 */
	public static VocabularyDao instance = null;
	private WordDatabase dbHelper;

	public static int[] levelThresholds = { 0, 0, 960, 2400, 5760, 10080 };

	/**
	 * Creates the helper lazily. The constructor calls this first, so once an instance exists, its
	 * helper has already opened the database.
	 */
	public WordDatabase getDbHelper() {
		if (dbHelper == null)
			dbHelper = new WordDatabase();
		return dbHelper;
	}

	/**
	 * Private, so the only way to get an instance is through getInstance, which can rebuild the
	 * database right after construction.
	 */
	private VocabularyDao(Context context) {
		getDbHelper().openDatabase(context);
	}

	// 数据库升级或首次使用新版本
	public static synchronized VocabularyDao getInstance(Context context) {
		if (instance == null) {
			instance = new VocabularyDao(context);
			// A missing words table is treated the same as an upgrade, so a damaged or empty
			// database file gets replaced as well.
			if (!instance.getDbHelper().tableExists("words")
					|| AppSettings.isFirstTimeUseThisVersion(context)) {
				// The old handle is closed and dropped before copyDatabase overwrites the file.
				// The new instance below then opens the fresh copy.
				instance.getDbHelper().getDatabase().close();
				instance = null;
				// 复制单词数据库
				WordDatabase.copyDatabase(context);
				// 重新打开数据库
				instance = new VocabularyDao(context);
				// 导入外部数据
				WordDataManager.getInstance().importData(
						instance.getDbHelper().getDatabase(), context);
				// 保存单词统计数据到数据库
				instance.getDbHelper().saveWordStatistics(context);
				StudyPlanManager.getInstance().refreshDailyCounts(context, AppSettings.getDyBookId(context), true);
				// 如果是第一次升级，进行数据的尝试同步恢复
				if (AppSettings.isFirstTimeUseThisVersion(context)) {
					// If an upgrade leaves no learned words and the user is logged in, the event
					// is reported and a sync is started to restore progress. new Handler() binds
					// to the calling thread's Looper, so on this path the caller must be on a
					// thread that has one.
					if (instance.countLearnedWords() <= 0
							&& AccountManager.getInstance(context).isLoggedIn()) {
						EventTracker.trackException(
								context,
								"升级失败，使用同步获取用户数据,userId="
										+ AppSettings.getLoginId(context));
						AccountManager.getInstance(context).sync(new Handler());
					}
				}

				// This and the check above both read the version flag before it is cleared below,
				// so both see the same first-run answer.
				if (AppSettings.isFirstTimeUseThisVersion(context)) {// 初始化7日经验
					AppSettings.initSevenDaysExp(context);

				}

				// Cleared last, so the rebuild steps above run only once per version, even if
				// getInstance is called again later.
				AppSettings.setFirstTimeUseThisVersion(context, false);
			}
		}
		return instance;
	}

	/**
	 * Writes the full words_log row with "replace into". An existing row for this id is deleted
	 * and inserted again, so every column comes from the Word object. difficulty is 1 when the
	 * word is a favorite, and search_sign is 1 when isSearch is true.
	 */
	public void saveWordLog(Context context, Word word, boolean isSearch) {
		int difficulty = word.isFavorite(context) ? 1 : 0;
		int search = isSearch ? 1 : 0;
		AppLogger.logError("search_sign = " + search);
		String sql = "replace into words_log(index_word_id,"
				+ "time_set,degree_fm,voice_degree_fm,last_huanbo_time,"
				+ "sense_degree_fm,last_test_time,next_test_time,test_count,"
				+ "time_forget,time_lock,difficulty,search_sign) values (" + word.getWordId()
				+ "," + word.getTimeSet() + "," + word.getDegreeBand() + ","
				+ word.getVoiceDegree() + "," + word.getLastHuanboTime() + ","
				+ word.getSenseDegree() + "," + word.getLastTestTime() + ","
				+ word.getNextTestTime() + "," + word.getTestCount() + ","
				+ word.getTimeForget() + "," + word.getTimeLock() + ","
				+ difficulty + "," + search + ")";
		DbUtil.execSql(getDbHelper().getDatabase(), sql);
	}
	
	/**
	 * True only when the stored search_sign is exactly 1.
	 */
	public boolean isSearchSign(int word_id){
		String sql="select search_sign from words_log where index_word_id = "+word_id;
		int search_sign = DbUtil.queryInt(getDbHelper().getDatabase(), sql);
		return (search_sign==1);
	}

	/**
	 * True only when the stored difficulty is exactly 1, the value updateDifficulty and
	 * saveWordLog write for favorites.
	 */
	public boolean isDifficult(int word_id) {
		String sql = "select difficulty from words_log where index_word_id = "
				+ word_id;
		int difficult = DbUtil.queryInt(getDbHelper().getDatabase(), sql);
		return difficult == 1;
	}

	/**
	 * Uses SQLite's "limit offset,count" form to page through searched words, most recently tested
	 * first.
	 */
	public List<Word> getSearchWords(int offset, int length) {
		String sql = "select * from words "
				+ "inner join words_log using (index_word_id) "
				+ "where search_sign=1 order by last_test_time DESC limit "
				+ offset + "," + length;
		return getDbHelper().queryWordList(sql);
	}

	/**
	 * Same paging as getSearchWords, narrowed to searched words whose degree_fm is still 0.
	 */
	public List<Word> getUnlearnedSearchWords(int offset, int length) {
		String sql = "select * from words "
				+ "inner join words_log using (index_word_id) "
				+ "where search_sign=1 and degree_fm=0 order by last_test_time DESC limit "
				+ offset + "," + length;
		return getDbHelper().queryWordList(sql);
	}
	
	
	/**
	 * 所有单词学完学会再学一次的单词
	 */
	public List<Word> getWordsDueForReview() {
		// The pool is words at degree 20 and sense 60 whose last test day is more than three days
		// before today. For example, with today at day 20000, a word last tested on day 19996
		// qualifies and one tested on day 19997 does not. At most ten are returned, earliest
		// next_test_time first.
		String sql = "select * from words "
				+ "inner join words_log using (index_word_id) "
				+ "where degree_fm=20 and sense_degree_fm=60" 
				+ " and last_test_time/1440<"
				+ (DateTimeHelper.epochDay() - 3)
				+" order by next_test_time ASC limit 10";
		return getDbHelper().queryWordList(sql);
	}

	/**
	 *所有单词学完学会再学一次的单词 
	 * @return 由近至远的length个单词表
	 */
	public List<Word> getDueWordsFrom(int offset, int length) {// 所有的待复习单词
		// Same pool and order as getWordsDueForReview, but paged by offset and length.
		String sql = "select * from words "
				+ "inner join words_log using (index_word_id) "
				+ "where degree_fm=20 and sense_degree_fm=60 and last_test_time/1440<"
				+ (DateTimeHelper.epochDay() - 3)
				+ " order by next_test_time ASC limit " + offset + "," + length;
		return getDbHelper().queryWordList(sql);
	}

	/**
	 任意一个单词
	 * @param condition
	 * 通过sql语句的过滤条件，找到单词
	 */
	public Word findWord(String condition) {
		// The left join keeps words that have no words_log row, with their log columns null. The
		// condition is inserted as written, and only the first matching row is turned into a Word.
		// The result is null when nothing matches.
		String sql = "select * from words"
				+ " left join words_log using (index_word_id) where "
				+ condition;
		Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
		Word word = null;
		if (cursor.moveToNext()) {
			word = new Word(cursor);
		}
		cursor.close();
		return word;
	}

	public Word findLearnedWord(String condition) {
		// The inner join drops words with no words_log row, so only words that have study state
		// are found.
		String sql = "select * from words inner join words_log using (index_word_id) "
				+ "where " + condition;
		Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
		Word word = null;
		if (cursor.moveToNext()) {
			word = new Word(cursor);
		}
		cursor.close();
		return word;
	}

	public com.dalvelix.enterprise.tuniu.bean.word.Word findDyword(
			String condition, boolean excludeNew) {
		// excludeNew chooses the join. The inner join returns only dywords that have a dyword_log
		// row, while the left join also returns ones that have never been studied.
		String sql = excludeNew ? "select * from dyword"
				+ " inner join dyword_log using (dyword_id) where " + condition
				: "select * from dyword"
						+ " left join dyword_log using (dyword_id) where "
						+ condition;
		Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
		com.dalvelix.enterprise.tuniu.bean.word.Word word = null;
		if (cursor.moveToNext()) {
			word = new com.dalvelix.enterprise.tuniu.bean.word.Word(cursor);
		}
		cursor.close();
		return word;
	}

	public com.dalvelix.enterprise.tuniu.bean.word.Word findDywordById(
			int dyword_id) {
		// Uses the left join, so a dyword is found even if it has no log row.
		return findDyword("dyword_id=" + dyword_id, false);
	}

	public Word findWordById(int word_id) {
		return findWord("index_word_id=" + word_id);
	}

	public List<Word> getRecentWords(int offset, int length) {// 最近学过的单词
		// Degree-10 words that have some sense progress, newest time_set first.
		String sql = "select * from words "
				+ "inner join words_log using (index_word_id) "
				+ "where degree_fm=10 and sense_degree_fm>0  order by time_set DESC limit "
				+ offset + "," + length;
		return getDbHelper().queryWordList(sql);
	}

	public void updateDifficulty(int difficult, int index_word_id) {
		// Changes only an existing log row. A word with no words_log row stays without one.
		String sql = "update words_log set difficulty= " + difficult
				+ " where index_word_id=" + index_word_id;
		DbUtil.execSql(getDbHelper().getDatabase(), sql);
	}

	public List<Word> getRecentlyLearnedWords(int offset, int length) {
		// Degree-20 words below sense 1000, the boundary getMasteredWords starts at, most recently
		// tested first.
		String sql = "select * from words "
				+ "inner join words_log using (index_word_id) "
				+ "where degree_fm=20 and sense_degree_fm<1000 order by last_test_time DESC limit "
				+ offset + "," + length;
		return getDbHelper().queryWordList(sql);
	}

	public List<Word> getDifficultWords(int offset, int length) {
		String sql = "select * from words "
				+ "inner join words_log using (index_word_id) "
				+ "where difficulty=1 order by last_test_time DESC limit "
				+ offset + "," + length;
		return getDbHelper().queryWordList(sql);
	}

	public List<Word> getWordsByTimeLock() {
		// The first ten degree-20 words below sense 1000, oldest time_lock first.
		String sql = "select * from words "
				+ "inner join words_log using (index_word_id) "
				+ "where degree_fm=20 "
				+ "and sense_degree_fm<1000 order by time_lock ASC limit 10";
		return getDbHelper().queryWordList(sql);
	}

	public List<Word> getWordsByTimeLockOffset() {
		// Continues the ordering of getWordsByTimeLock, skipping its first ten rows. The length is
		// getPendingWordCount() minus 10. If that count is under 10 the length is negative, which
		// SQLite treats as no upper limit.
		String sql = "select * from words "
				+ "inner join words_log using (index_word_id) "
				+ "where degree_fm=20 "
				+ "and sense_degree_fm<1000 order by time_lock ASC limit 10,"
				+ (getPendingWordCount() - 10);
		return getDbHelper().queryWordList(sql);
	}

	public List<Word> getMasteredWords(int offset, int length) {
		// sense_degree_fm of 1000 or more marks the mastered band, newest time_set first.
		String sql = "select * from words "
				+ "inner join words_log using (index_word_id) "
				+ "where degree_fm=20 and sense_degree_fm>=1000 order by time_set DESC limit "
				+ offset + "," + length;
		return getDbHelper().queryWordList(sql);
	}

	/**
	 * 查询当前词书中所有范围内的单词
	 */
	public int countWordsInBook(int book_id) {
		return getDbHelper().countWordsByDegree(book_id);
	}

	/**
	 * Maps a band from 1 to 5 onto degree_fm ranges using integer division. Band 1, (d+5)/10=1,
	 * matches 5 to 14. Band 2 matches 20 to 29, band 3 matches 30 to 39, and band 4 matches 60 to
	 * 69. Band 5, (d+1)/10=10, matches 99 to 108. Any other band adds no condition after "where".
	 */
	public int countDywordByDegree(int degree) {
		String sql = "select count(1) from dyword"
				+ " inner join dyword_log using (dyword_id) where ";
		switch (degree) {
		case 1:
			sql += "(degree_fm+5)/10==1";
			break;
		case 2:
			sql += "degree_fm/10==2";
			break;
		case 3:
			sql += "degree_fm/10==3";
			break;
		case 4:
			sql += "degree_fm/10==6";
			break;
		case 5:
			sql += "(degree_fm+1)/10==10";
			break;
		}
		return DbUtil.queryInt(getDbHelper().getDatabase(), sql);
	}

	public int countDueWords(Context context) {
		return getDbHelper().countUnlearnedWords(context);
	}

	public int countUnlearnedByBookType(int level) {
		return getDbHelper().countUnlearnedByBookType(level);
	}

	public int countWordsForLevelCode(int level) {
		// Converts a level code to a book id with ViewUtils.mapLegacyId before counting that
		// book's words.
		return countWordsInBookGroup(ViewUtils.mapLegacyId(level));
	}

	public int countWordsInBookGroup(int book_id) {
		return getDbHelper().countWordsInBook(book_id);
	}

	/**
	 * Counts degree-10 rows with no sense progress yet, the same set that deleteZeroSenseWords
	 * removes.
	 */
	public int countZeroSenseWords() {
		return DbUtil
				.queryInt(
						getDbHelper().getDatabase(),
						"select count(1) from words inner join words_log using (index_word_id) "
								+ "where "
								+ "sense_degree_fm=0 and degree_fm=10");
	}

	public int countSensedWords() {
		return DbUtil
				.queryInt(
						getDbHelper().getDatabase(),
						"select count(1) from words inner join words_log using (index_word_id) "
								+ "where " + "sense_degree_fm>0 and degree_fm=10");
	}

	public int getPendingWordCount() {
		return getDbHelper().countPendingWords();
	}

	public int countDywordsPending() {
		return getDbHelper().countMasteredWords();
	}

	public int countDueReviewWords() {
		// The four counters that follow split the pool counted by countOverdueReviewWords by
		// next_test_time day. This one counts today or earlier, then come days 1 to 3 ahead, 4 to
		// 7 ahead, and beyond 7. With today at day 20000 the splits are ≤20000, 20001–20003,
		// 20004–20007 and >20007, so the four counts add up to the pool total.
		String sql = "select count(1) from words_log where "
				+ "degree_fm=20 and sense_degree_fm=60 and last_test_time/1440<"
				+ (DateTimeHelper.epochDay() - 3) + " and "
				+ "next_test_time/1440<=" + DateTimeHelper.epochDay();
		return DbUtil.queryInt(getDbHelper().getDatabase(), sql);
	}

	public int countUpcomingReviewWords() {
		// Counts pooled words whose next test falls one to three days after today.
		String sql = "select count(1) from words_log where "
				+ "degree_fm=20 and sense_degree_fm=60 and last_test_time/1440<"
				+ (DateTimeHelper.epochDay() - 3) + " and "
				+ "next_test_time/1440>=" + (1 + DateTimeHelper.epochDay()) + " and "
				+ "next_test_time/1440<=" + (3 + DateTimeHelper.epochDay());
		return DbUtil.queryInt(getDbHelper().getDatabase(), sql);
	}

	public int countLaterReviewWords() {
		// Counts pooled words whose next test falls four to seven days after today.
		String sql = "select count(1) from words_log where "
				+ "degree_fm=20 and sense_degree_fm=60 and last_test_time/1440<"
				+ (DateTimeHelper.epochDay() - 3) + " and "
				+ "next_test_time/1440>" + (3 + DateTimeHelper.epochDay()) + " and "
				+ "next_test_time/1440<=" + (7 + DateTimeHelper.epochDay());
		return DbUtil.queryInt(getDbHelper().getDatabase(), sql);
	}

	public int countFarReviewWords() {
		// Counts pooled words scheduled more than a week ahead.
		String sql = "select count(1) from words_log where "
				+ "degree_fm=20 and sense_degree_fm=60 and last_test_time/1440<"
				+ (DateTimeHelper.epochDay() - 3) + " and "
				+ "next_test_time/1440>" + (7 + DateTimeHelper.epochDay());
		return DbUtil.queryInt(getDbHelper().getDatabase(), sql);
	}

	public int countOverdueReviewWords() {
		// The pool filter with no next_test_time bound, so it is the total of the four counters
		// above.
		String sql = "select count(1) from words_log where "
				+ "degree_fm=20 and sense_degree_fm=60 and last_test_time/1440<"
				+ (DateTimeHelper.epochDay() - 3);
		return DbUtil.queryInt(getDbHelper().getDatabase(), sql);
	}

	public List<Word> getWordsForReview(Context context, int start,
			int from_begin, boolean need_update_length) {
		String sql;
		int new_words_num;
		if (from_begin == 0)
			new_words_num = countWordsToLearn(context, start);
		else
			new_words_num = countReviewable(start);
		// Above ten, the result is one ten-row block, and getWordsForReviewPage returns the rest.
		// For n=25, need_update_length true gives rows 0–9, and false gives rows 15–24.
		if (new_words_num > 10) {
			sql = "select * from words "
					+ "inner join words_log using (index_word_id) where degree_fm="
					+ start
					+ " and (sense_degree_fm/10=0 or sense_degree_fm/10=1 or (sense_degree_fm/10=2 and last_test_time/1440<="
					+ (DateTimeHelper.epochDay() - 1)
					+ ")"
					+ " or (sense_degree_fm/10=3 and last_test_time/1440<="
					+ (DateTimeHelper.epochDay() - 2)
					+ ")"
					+ " or (sense_degree_fm/10=4 and last_test_time/1440<="
					+ (DateTimeHelper.epochDay() - 4)
					+ ")"
					+ " or (sense_degree_fm/10=5 and last_test_time/1440<="
					+ (DateTimeHelper.epochDay() - 7)
					+ ")"
					+ ") order by sense_degree_fm "
					+ "asc,last_test_time asc";
			if (!need_update_length)
				sql += " limit " + (new_words_num - 10) + ",10";
			else
				sql += " limit 10";
		} else {
			sql = "select * from words "
					+ "inner join words_log using (index_word_id) where degree_fm="
					+ start
					+ " and (sense_degree_fm/10=0 or sense_degree_fm/10=1 or (sense_degree_fm/10=2 and last_test_time/1440<="
					+ (DateTimeHelper.epochDay() - 1)
					+ ")"
					+ " or (sense_degree_fm/10=3 and last_test_time/1440<="
					+ (DateTimeHelper.epochDay() - 2)
					+ ")"
					+ " or (sense_degree_fm/10=4 and last_test_time/1440<="
					+ (DateTimeHelper.epochDay() - 4)
					+ ")"
					+ " or (sense_degree_fm/10=5 and last_test_time/1440<="
					+ (DateTimeHelper.epochDay() - 7)
					+ ")"
					+ ") order by sense_degree_fm "
					+ "asc,last_test_time asc limit " + new_words_num;
		}
		return getDbHelper().queryWordList(sql);
	}

	/**
	 * The counterpart of getWordsForReview. It uses the same filter, order and target count, and
	 * returns the rows outside that method's ten-row block. For n=25, need_update_length true
	 * gives rows 10–24 (limit 10,15), and false gives rows 0–14 (limit 15). With ten or fewer it
	 * returns an empty list, because getWordsForReview already returned them all.
	 */
	public List<Word> getWordsForReviewPage(Context context, int start,
											int from_begin, boolean need_update_length) {
		String sql;
		int new_words_num;
		if (from_begin == 0)
			new_words_num = countWordsToLearn(context, start);
		else
			new_words_num = countReviewable(start);
		List<Word> mList;
		if (new_words_num <= 10)
			mList = new ArrayList<Word>();// 不足10个元素，不分页
		else {
			sql = "select * from words "
					+ "inner join words_log using (index_word_id) where degree_fm="
					+ start
					+ " and (sense_degree_fm/10=0 or sense_degree_fm/10=1 or (sense_degree_fm/10=2 and last_test_time/1440<="
					+ (DateTimeHelper.epochDay() - 1)
					+ ")"
					+ " or (sense_degree_fm/10=3 and last_test_time/1440<="
					+ (DateTimeHelper.epochDay() - 2)
					+ ")"
					+ " or (sense_degree_fm/10=4 and last_test_time/1440<="
					+ (DateTimeHelper.epochDay() - 4)
					+ ")"
					+ " or (sense_degree_fm/10=5 and last_test_time/1440<="
					+ (DateTimeHelper.epochDay() - 7)
					+ ")"
					+ ") order by sense_degree_fm "
					+ "asc,last_test_time asc";
			if (!need_update_length)
				sql += " limit " + (new_words_num - 10);
			else
				sql += " limit 10," + (new_words_num - 10);
			mList = getDbHelper().queryWordList(sql);
		}
		return mList;
	}

	public int countReviewable(int start) {
		// Counts exactly the rows the review-list queries filter on, so it is the largest useful
		// target for them when from_begin is not 0.
		String sql = "select count(1) from words inner join words_log using (index_word_id) where degree_fm="
				+ start
				+ " and (sense_degree_fm/10=0 or sense_degree_fm/10=1 or (sense_degree_fm/10=2 and last_test_time/1440<="
				+ (DateTimeHelper.epochDay() - 1)
				+ ")"
				+ " or (sense_degree_fm/10=3 and last_test_time/1440<="
				+ (DateTimeHelper.epochDay() - 2)
				+ ")"
				+ " or (sense_degree_fm/10=4 and last_test_time/1440<="
				+ (DateTimeHelper.epochDay() - 4)
				+ ")"
				+ " or (sense_degree_fm/10=5 and last_test_time/1440<="
				+ (DateTimeHelper.epochDay() - 7) + "))";
		return DbUtil.queryInt(getDbHelper().getDatabase(), sql);
	}

	public int countWordsToLearn(Context context, int start) {
		// The target is the new words at this degree plus today's unfinished review quota, with
		// that quota floored at 0. For example, with 12 new words and 30 reviews due: if 20 are
		// done the target is 22, and if 35 are done it is 12.
		int new_words_num = countNewWords(start);
		AppLogger.logDebug("newWordCount=" + new_words_num);
		int tmp = AppSettings.getTodayShouldReviewWordCount(context)
				- AppSettings.getTodayReviewWordCount(context);
		if (tmp < 0)
			tmp = 0;
		new_words_num += tmp;
		return new_words_num;

	}

	public int countReviewWordsCapped(Context context, int start) {
		// Counts only the interval-gated tiers 2 to 5, leaving out the always-due tiers 0 and 1.
		// The result is capped by computeWordScore. For example, 40 due with a score of 25 returns
		// 25.
		String sql = "select count(1) from words inner join words_log using (index_word_id) where degree_fm="
				+ start
				+ " and ((sense_degree_fm/10=2 and last_test_time/1440<="
				+ (DateTimeHelper.epochDay() - 1)
				+ ")"
				+ " or (sense_degree_fm/10=3 and last_test_time/1440<="
				+ (DateTimeHelper.epochDay() - 2)
				+ ")"
				+ " or (sense_degree_fm/10=4 and last_test_time/1440<="
				+ (DateTimeHelper.epochDay() - 4)
				+ ")"
				+ " or (sense_degree_fm/10=5 and last_test_time/1440<="
				+ (DateTimeHelper.epochDay() - 7) + "))";
		int reviewWordCount = DbUtil.queryInt(getDbHelper().getDatabase(), sql);
		int rewardCount = getDbHelper().computeWordScore(context);
		return reviewWordCount <= rewardCount ? reviewWordCount : rewardCount;
	}

	public int countNewWords(int start) {
		// sense_degree_fm below 20 means tiers 0 and 1, the ones the review filter treats as
		// always due.
		String sql = "select count(1) from words inner join words_log using (index_word_id) where degree_fm="
				+ start + " and sense_degree_fm<20";
		return DbUtil.queryInt(getDbHelper().getDatabase(), sql);
	}

	/**
	 * Fills up to the lock-screen count in stages, each asking only for the shortfall so the list
	 * never grows past the limit. The stages are degree-10 words with progress, then sense-60
	 * words, then sense-1000 words, each oldest time_lock first. Any remaining gap is filled from
	 * a random slice of the whole words table.
	 */
	public List<Word> getDailyWordPlan(Context context) {
		List<Word> wordlist = new ArrayList<Word>();

		int limit = AppSettings.getLockScreenWordsNum(context);
		String sql = "select * from words "
				+ "inner join words_log using (index_word_id) "
				+ "where degree_fm=10 and sense_degree_fm>0 order by time_lock asc limit "
				+ limit;
		wordlist.addAll(getDbHelper().queryWordList(sql));

		if (wordlist.size() < limit) {
			sql = "select * from words "
					+ "inner join words_log using (index_word_id)"
					+ " where degree_fm=20 "
					+ "and sense_degree_fm=60 order by time_lock asc limit "
					+ (limit - wordlist.size());
			wordlist.addAll(getDbHelper().queryWordList(sql));
		}

		if (wordlist.size() < limit) {
			sql = "select * from words "
					+ "inner join words_log using (index_word_id)"
					+ " where degree_fm=20 "
					+ "and sense_degree_fm=1000 order by time_lock asc limit "
					+ (limit - wordlist.size());
			wordlist.addAll(getDbHelper().queryWordList(sql));
		}

		if (wordlist.size() < limit) {
			int total_words_count = getDbHelper().countAllWords();
			// The slice starts at a skewed random index below total minus shortfall, so it fits
			// inside the table. For example, with a limit of 20, 14 found and 5000 words, the
			// start falls in [0,4994) and 6 rows are read.
			int offset = total_words_count
					- (limit - wordlist.size());
			offset = getRandomIndex(offset);
			sql = "select * from words limit " + offset + ","
					+ (limit - wordlist.size());
			wordlist
					.addAll(getDbHelper().queryWordListFlagged(sql, true));
		}

		return wordlist;
	}

	public List<Word> getWordsToRepeat() {
		// Degree-10 words in sense tier 1 or 2, or marked forgotten within the last 1440 minutes
		// (24 hours), oldest time_lock first.
		String sql = "select * from words "
				+ "inner join words_log using (index_word_id) "
				+ "where degree_fm=10 and (sense_degree_fm/10=1 "
				+ "or sense_degree_fm/10=2 or time_forget > "
				+ (DateTimeHelper.epochMinutes() - 1440)
				+ ") order by time_lock ASC";
		return getDbHelper().queryWordList(sql);
	}

	public List<Word> getWordsToRepeatLimit(int limit) {
		// Same filter as getWordsToRepeat, ordered by highest voice_degree_fm, then oldest
		// last_huanbo_time, then capped at limit.
		String sql = "select * from words "
				+ "inner join words_log using (index_word_id) "
				+ "where degree_fm=10 and (sense_degree_fm/10=1 "
				+ "or sense_degree_fm/10=2 or time_forget > "
				+ (DateTimeHelper.epochMinutes() - 1440)
				+ ") order by voice_degree_fm desc,last_huanbo_time asc limit "
				+ limit;
		return getDbHelper().queryWordList(sql);
	}

	/**
	 * Handles only degree 10 (learning words with progress), 20 (sense 60) and 1000 (sense 1000).
	 * Each is ordered by voice degree, then oldest last_huanbo_time.
	 */
	public List<Word> getWordsByDegree(int degree, int limit) {
		String sql = null;
		switch (degree) {
		case 10:
			sql = "select * from words "
					+ "inner join words_log using (index_word_id) "
					+ "where degree_fm=10 and sense_degree_fm>0 order by voice_degree_fm desc,last_huanbo_time asc";
			break;
		case 20:
			sql = "select * from words "
					+ "inner join words_log using (index_word_id)"
					+ " where degree_fm=20 "
					+ "and sense_degree_fm=60 order by voice_degree_fm desc,last_huanbo_time asc";
			break;
		case 1000:
			sql = "select * from words "
					+ "inner join words_log using (index_word_id)"
					+ " where degree_fm=20 "
					+ "and sense_degree_fm=1000 order by voice_degree_fm desc,last_huanbo_time asc";
			break;
		}
		sql += " limit " + limit;
		return getDbHelper().queryWordList(sql);
	}

	// 需要跟读的词
	public int countWordsToRepeat() {
		// Uses the same filter as getWordsToRepeat, so the count matches that list's size.
		String sql = "select count(1) from words "
				+ "inner join words_log using (index_word_id) "
				+ "where degree_fm=10 and (sense_degree_fm/10=1 "
				+ "or sense_degree_fm/10=2 or time_forget > "
				+ (DateTimeHelper.epochMinutes() - 1440) + ")";
		return DbUtil.queryInt(getDbHelper().getDatabase(), sql);
	}

	// 查询词缀的所有应用词
	public List<Word> getWordsByAffix(int affix_id) {
		// Reads only words columns, without the log, for every word linked to the affix in
		// affix_node, lowest level_min first.
		String sql = "select words.* from words,affix_node where "
				+ "words.index_word_id=affix_node.index_word_id "
				+ "and affix_node.aff_id=" + affix_id
				+ " order by words.level_min asc";
		return getDbHelper().queryWordListFlagged(sql, true);
	}

	// 查询词缀的其他应用
	public List<Word> getOtherWordsByAffix(int affix_id, int index_word_id) {
		List<Word> mList = new ArrayList<Word>();
		// The same affix listing minus the given word, copied into a new list.
		String sql = "select words.* from words,affix_node where words.index_word_id=affix_node.index_word_id "
				+ "and affix_node.index_word_id!="
				+ index_word_id
				+ " and affix_node.aff_id=" + affix_id
				+ " order by words.level_min asc";
		mList.addAll(getDbHelper().queryWordListFlagged(sql, true));
		return mList;
	}

	public boolean hasWordInBook(Context context, int word_book_id) {
		return getDbHelper().isWordInBooks(context, word_book_id);
	}

	public boolean checkWordState(Context context, int word_id,
			int word_book_id) {
		return getDbHelper().isWordInBook(context, word_id, word_book_id);
	}

	public void resetWordState(Context context, int word_book_id) {
		getDbHelper().addNewWords(context, word_book_id);
	}

	public void updateWordBook(int word_book_id, int level) {
		getDbHelper().addWordsFromBook(word_book_id, level);
	}

	public void deleteZeroSenseWords() {
		// Removes the same degree-10, zero-sense rows that countZeroSenseWords counts.
		DbUtil.execSql(getDbHelper().getDatabase(),
				"delete from words_log where sense_degree_fm=0 and degree_fm=10");
	}

	public void saveWordsToBook(List<Integer> words, int book_id) {
		getDbHelper().insertWordLevels(words, book_id);
	}

	public List<Integer> getWordBookIds() {
		List<Integer> mList = new ArrayList<Integer>();
		// Returns the book ids from 70000000 upward, the same range deleteOtherWordBooks prunes.
		Cursor cursor = getDbHelper().getDatabase().rawQuery(
				"select book_id from word_book where book_id >= 70000000",
				null);
		while (cursor.moveToNext()) {
			mList.add(cursor.getInt(0));
		}
		cursor.close();
		return mList;
	}

	public void deleteOtherWordBooks(Context context) {
		// Within the 70000000-and-up range, deletes every word_book row except the current book
		// from AppSettings. Books below that range are not touched.
		String sql = "delete from word_book where book_id >= 70000000 and book_id !="
				+ AppSettings.getWordBookIndex(context) + "";
		getDbHelper().getDatabase().execSQL(sql);
	}

	public void saveWordBookList(List<BookInfo> word_book_list) {
		getDbHelper().insertWordBooks(word_book_list);
	}

	public void updateDegree(int word_id, int new_degree) {
		// Also stamps time_set with DateTimeHelper.todayCompact(), so a degree change counts as
		// setting the word today.
		String sql = "update words_log set degree_fm=" + new_degree
				+ ",time_set=" + DateTimeHelper.todayCompact()
				+ " where index_word_id=" + word_id;
		DbUtil.execSql(getDbHelper().getDatabase(), sql);
	}

	public void updateSenseDegree(Word word) {
		String sql = "update words_log set sense_degree_fm="
				+ word.getSenseDegree() + " where index_word_id="
				+ word.getWordId();
		DbUtil.execSql(getDbHelper().getDatabase(), sql);
	}

	public void updateTestCount(Word word) {
		String sql = "update words_log set test_count=" + word.getTestCount()
				+ " where index_word_id=" + word.getWordId();
		DbUtil.execSql(getDbHelper().getDatabase(), sql);
	}

	public void updateNextTestTime(Word word) {
		String sql = "update words_log set next_test_time="
				+ word.getNextTestTime() + " where index_word_id="
				+ word.getWordId();
		DbUtil.execSql(getDbHelper().getDatabase(), sql);
	}

	public void updateLastTestTime(Word word) {
		// Stores the current epoch minute, not a value from the Word.
		String sql = "update words_log set last_test_time="
				+ DateTimeHelper.epochMinutes() + " where index_word_id="
				+ word.getWordId();
		DbUtil.execSql(getDbHelper().getDatabase(), sql);
	}

	public void resetNewWords(int interval) {
		// For mastered rows that were never scheduled (next_test_time 0), backdates the last test
		// by four days so they land in the review pool, whose rule is "more than three days ago".
		// It schedules the next test interval−4 days from now. For example, interval 7 gives last
		// test now−4 days and next test now+3 days, seven days apart.
		String sql = "update words_log set time_set="
				+ DateTimeHelper.todayCompact() + ",last_test_time="
				+ (DateTimeHelper.epochMinutes() - 4 * 1440) + ",next_test_time="
				+ (DateTimeHelper.epochMinutes() + (interval - 4) * 1440)
				+ " where next_test_time=0 and degree_fm=20 and sense_degree_fm=60";
		DbUtil.execSql(getDbHelper().getDatabase(), sql);
	}

	public void markWordMastered(Word word, int interval) {
		// Sets the mastered state with degree 20 and sense 60, records the test as now, and
		// schedules the next test interval×1440 minutes ahead. Interval 3 adds 4320. Because
		// last_test_time is now, the word stays out of the review pool for the next three days.
		String sql = "update words_log set degree_fm=20,sense_degree_fm=60,"
				+ "time_set=" + DateTimeHelper.todayCompact()
				+ ",last_test_time=" + DateTimeHelper.epochMinutes()
				+ ",next_test_time=" + (DateTimeHelper.epochMinutes() + interval * 1440)
				+ " where index_word_id=" + word.getWordId();
		DbUtil.execSql(getDbHelper().getDatabase(), sql);
	}

	public void updateTimeForget(Word word) {
		String sql = "update words_log set time_forget="
				+ DateTimeHelper.epochMinutes() + " where index_word_id="
				+ word.getWordId();
		DbUtil.execSql(getDbHelper().getDatabase(), sql);
	}

	public void updateTimeLock(Word word) {
		// Unlike the other word time columns, time_lock is written in local epoch seconds.
		String sql = "update words_log set time_lock="
				+ DateTimeHelper.epochSecondsLocal() + " where index_word_id="
				+ word.getWordId();
		DbUtil.execSql(getDbHelper().getDatabase(), sql);
	}

	public void saveWordLogState(Context context, Word word) {
		// The insert-or-ignore step creates a default row only if none exists. The update that
		// follows then sets sense, difficulty and search sign without resetting an existing row's
		// other columns, which saveWordLog's replace would do.
		int difficulty = word.isFavorite(context) ? 1 : 0;
		int searchSign = word.isInDatabase(context) ? 1 : 0;
		String sql = "insert or ignore into words_log(index_word_id) values ("
				+ word.getWordId() + ")";
		DbUtil.execSql(getDbHelper().getDatabase(), sql);
		sql = "update words_log set sense_degree_fm=" + word.getSenseDegree()
				+ ",difficulty=" + difficulty + ",search_sign=" + searchSign
				+ " where index_word_id=" + word.getWordId();
		DbUtil.execSql(getDbHelper().getDatabase(), sql);
	}

	public void updateVoiceDegree(Word word) {
		String sql = "update words_log set voice_degree_fm="
				+ word.getVoiceDegree() + ",last_huanbo_time="
				+ word.getLastHuanboTime() + " where index_word_id="
				+ word.getWordId();
		DbUtil.execSql(getDbHelper().getDatabase(), sql);
	}

	public List<ExamQuestion> getCollocations(int index_word_id, int degree) {
		// degree is used as the row limit, so it sets how many collocations come back, in
		// node_index order.
		String sql = "select * from colloc where index_word_id="
				+ index_word_id + " order by node_index asc limit " + degree;
		List<ExamQuestion> mList = new ArrayList<ExamQuestion>();
		Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
		while (cursor.moveToNext()) {
			mList.add(new ExamQuestion(cursor));
		}
		cursor.close();
		return mList;
	}

	public ExamQuestion getFirstCollocation(int index_word_id, int degree) {
		// Returns the single collocation at offset degree. Column 6 holds an example id, and when
		// it is positive the matching sentence is loaded and attached. The result is null if the
		// offset is past the end.
		String sql = "select * from colloc where index_word_id=? "
				+ "order by node_index asc limit 1 offset ?";
		Cursor cursor = getDbHelper().getDatabase().rawQuery(sql,
				new String[] { index_word_id + "", degree + "" });
		ExamQuestion question = null;
		while (cursor.moveToNext()) {
			question = (cursor.getInt(6) > 0) ? new ExamQuestion(cursor,
					findExampleSentence(cursor.getInt(6))) : new ExamQuestion(
					cursor);
		}
		cursor.close();
		return question;
	}

	public int countCollocations(int word_id) {
		int group_count = 0;
		Cursor cursor = getDbHelper().getDatabase().rawQuery(
				"select count(1) from colloc where index_word_id=?",
				new String[] { word_id + "" });
		while (cursor.moveToNext()) {
			group_count = cursor.getInt(0);
		}
		cursor.close();
		return group_count;
	}

	public Affix findAffix(String condition) {
		String sql = "select * from affix_info where " + condition;
		Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
		Affix result = null;
		if (cursor.moveToNext()) {
			result = new Affix(cursor);
		}
		cursor.close();
		return result;
	}

	public Affix findAffixByWordId(int word_id) {
		// Goes through the word's affix_node rows in seq_no order and looks up each aff_id (column
		// 2) in affix_info. It returns the first affix whose column 4 equals 2, or null. The inner
		// cursor is closed on both the early-exit and the loop path.
		Affix result = null;
		Cursor cursor = getDbHelper().getDatabase().query("affix_node", null,
				"index_word_id=" + word_id, null, null, null, "seq_no");
		Cursor affix_node_cursor = null;
		while (cursor.moveToNext()) {
			affix_node_cursor = getDbHelper().getDatabase().query("affix_info",
					null, "aff_id=" + cursor.getInt(2), null, null, null, null);
			if (affix_node_cursor.moveToFirst()) {
				if (affix_node_cursor.getInt(4) == 2) {
					result = new Affix(affix_node_cursor);
					affix_node_cursor.close();
					break;
				}
			}
			affix_node_cursor.close();
		}
		cursor.close();
		return result;
	}

	public int getAffixIndex(int word_id, int affix_id) {
		// Returns -1 when the word has no node for this affix. Otherwise it returns column 3 of
		// the first node by ind.
		int result = -1;
		Cursor cursor = getDbHelper()
				.getDatabase()
				.query("affix_node", null,
						"index_word_id=" + word_id + " and aff_id=" + affix_id,
						null, null, null, "ind");
		if (cursor.moveToNext()) {
			result = cursor.getInt(3);
		}
		cursor.close();
		return result;
	}

	public List<Word> getSimilarShapeWords(Context context, int word_id,
			int start, boolean need_update_limit) {
		List<Word> ret = new ArrayList<Word>();
		String sql = "select * from sameshape where index_word_id=" + word_id;
		Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
		int limit = 0;
		if (start == 1 && StudyPlan.isWordLearning(context))
			limit = getBookLevel(ViewUtils.mapLegacyId(AppSettings
				.getWordBookIndex(context)));
		if (cursor.moveToFirst()) {
			for (String similar_id : cursor.getString(1).split(";")) {
				if (similar_id.split(",").length == 1)
					continue;
				if (start == 1 && need_update_limit)
					if (Integer.parseInt(similar_id.split(",")[1]) > limit)
						continue;
				Word word = findWordById(Integer.parseInt(similar_id
						.split(",")[0]));
				if (word != null) {
					ret.add(word);
				}
			}
			Collections.sort(ret, new ScoreComparator(this));
		}
		cursor.close();
		return ret;
	}

	public Word findWordByLemma(String lemma) {
		// The lemma is escaped before being quoted into the SQL, and only the first match is used.
		// The word's book ids are then read in ascending order. Those equal to
		// BookLevelTable.levels[0], [1], [2] or [6] are added up, the scan stops once the sum
		// equals levels[6], and the sum is passed to the Word.
		Word search_result = null;
		String sql = "select * from words left join words_log using (index_word_id)"
				+ " where lemma='" + getDbHelper().escapeSql(lemma) + "'";
		AppLogger.logDebug(sql);
		Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
		Cursor cursor_level = null;

		if (cursor.moveToFirst()) {
			sql = "select * from words_levels where index_word_id='"
					+ cursor.getInt(0) + "' order by book_id asc";
			cursor_level = getDbHelper().getDatabase().rawQuery(sql, null);

			int degree = 0;
			while (cursor_level.moveToNext()) {

				int level = cursor_level.getInt(cursor_level
						.getColumnIndex("book_id"));
				if (level == BookLevelTable.levels[6] || level == BookLevelTable.levels[0] ||
						level == BookLevelTable.levels[1] || level == BookLevelTable.levels[2]) {
					degree += level;
				}

				if (degree == BookLevelTable.levels[6]) {
					break;
				}

			}
			search_result = new Word(cursor, degree);
			cursor_level.close();

		}
		cursor.close();
		return search_result;
	}

	public Word findLatestWordByLemma(String lemma) {
		// Goes through every word with this lemma and keeps the last one in cursor order. The
		// result is null only when no word has the lemma.
		String sql = "select index_word_id from words where lemma = '"
				+ getDbHelper().escapeSql(lemma) + "'";
		Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
		Word word = null;
		while (cursor.moveToNext()) {
			word = findWordById(cursor.getInt(0));
		}
		cursor.close();
		return word;
	}

	public Word findWordByIdAndDegree(int word_id, int band) {
		// Bands 10, 20, 1000 and 1100 each add a degree filter. Any other band returns null
		// without querying. The filter is on log columns, so a word without a log row does not
		// match despite the left join.
		Word word = null;
		String sql = "select * from words left join words_log using (index_word_id)"
				+ " where index_word_id=" + word_id;
		switch (band) {
		case 10:
			sql += " and degree_fm=10 and sense_degree_fm>0 ";
			break;
		case 20:
			sql += " and degree_fm=20 and sense_degree_fm<1000";
			break;
		case 1000:
			sql += " and degree_fm=20 and sense_degree_fm=1000";
			break;
		case 1100:
			sql += " and degree_fm=20 and sense_degree_fm=1100";
			break;
		default:
			return word;
		}
		Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
		if (cursor.moveToNext()) {
			word = new Word(cursor);
		}
		cursor.close();
		return word;
	}

	public List<SearchResult> searchWordsByPrefix(String word) {
		// Doubles single quotes, then queries lower(lemma) over the half-open range from the
		// prefix to an upper bound, returning up to ten results by lemma. If the escaped text ends
		// in a doubled quote, the bound swaps it for "(", the character right after "'" in ASCII.
		// Otherwise TextUtil.nextPrefix supplies the bound. "#n" markers in senses are shown as
		// two spaces.
		List<SearchResult> search_results = new ArrayList<SearchResult>();
		long l1 = System.currentTimeMillis();
		word = word.replace("'", "''");
		// exclusive upper bound of the prefix range
		String upperBound = (word.length() >= 2
				&& word.substring(word.length() - 2).equals("''")
				? word.substring(0, word.length() - 2) + "("
				: TextUtil.nextPrefix(word));
		String sql = "select lemma,senses_senior,phonetic from words where "
				+ "lower(lemma)>='" + word.toLowerCase() + "' and "
				+ "lower(lemma)<'" + upperBound.toLowerCase() + "'"
				+ " order by lemma limit 10";
		Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
		while (cursor.moveToNext()) {
			String lemma = cursor.getString(0);
			String senses = cursor.getString(1).replace("#n", "  ");
			String phonetic = cursor.getString(2);
			SearchResult search_result = new SearchResult(lemma, senses,
					phonetic);
			search_results.add(search_result);
		}
		cursor.close();
		long l2 = System.currentTimeMillis();
		Log.e("search", word + (l2 - l1));
		return search_results;
	}

	public ExampleSentence findExampleSentence(int sent_id) {
		Cursor cursor = getDbHelper().getDatabase().query("exasentence", null,
				"exa_id=" + sent_id, null, null, null, null);
		ExampleSentence example_sentence = null;
		if (cursor.moveToFirst()) {
			example_sentence = new ExampleSentence(cursor.getInt(0),
					cursor.getString(1), cursor.getString(2));
		}
		cursor.close();

		return example_sentence;
	}

	public static int getRandomIndex(int bound) {
		// random index skewed towards the start
		int n = (int) (Math.pow(Math.random(), 1.6179999999999999) * bound) % bound;
		return n;
	}

	public String queryFirstString(String sql) {
		// Returns column 0 of the first row, or null when there are no rows.
		Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
		String ret = null;
		if (cursor.moveToNext()) {
			ret = cursor.getString(0);
		}
		cursor.close();
		return ret;
	}

	public int countLearnedWords() {
		// A word counts as learned if both degrees are above 0, or if it is an untouched word
		// marked as searched. getInstance uses this to detect an empty state after an upgrade.
		return DbUtil.queryInt(getDbHelper().getDatabase(),
				"select count(1) from words_log where (degree_fm>0 and sense_degree_fm>0) or (degree_fm=0 and sense_degree_fm=0 and search_sign=1)");
	}

	public List<WordLog> getLearnedWordLogs() {
		// Uses the same filter as countLearnedWords. The columns are read by name, and the
		// arguments follow WordLog's constructor order, which puts time_forget and time_lock
		// before next_test_time.
		List<WordLog> mList = new ArrayList<WordLog>();
		Cursor cursor = getDbHelper()
				.getDatabase()
				.rawQuery(
						"select * from words_log where (degree_fm>0 and sense_degree_fm>0) or (degree_fm=0 and sense_degree_fm=0 and search_sign=1)",
						null);
		while (cursor.moveToNext()) {
			WordLog word_log = new WordLog(
					cursor.getInt(cursor.getColumnIndex("index_word_id")),
					cursor.getInt(cursor.getColumnIndex("time_set")),
					cursor.getInt(cursor.getColumnIndex("degree_fm")),
					cursor.getInt(cursor.getColumnIndex("voice_degree_fm")),
					cursor.getInt(cursor.getColumnIndex("last_huanbo_time")),
					cursor.getInt(cursor.getColumnIndex("sense_degree_fm")),
					cursor.getInt(cursor.getColumnIndex("last_test_time")),
					cursor.getInt(cursor.getColumnIndex("time_forget")),
					cursor.getInt(cursor.getColumnIndex("time_lock")),
					cursor.getInt(cursor.getColumnIndex("next_test_time")),
					cursor.getInt(cursor.getColumnIndex("test_count")),
					cursor.getInt(cursor.getColumnIndex("difficulty")),
					cursor.getInt(cursor.getColumnIndex("search_sign")));
			mList.add(word_log);
		}
		cursor.close();
		return mList;
	}
	
	public int countStudiedDywords() {
		return DbUtil.queryInt(getDbHelper().getDatabase(),
				"select count(1) from dyword_log where degree_fm>0");
	}

	public List<DYWordLog> getStudiedDywordLogs() {
		// Copies only dyword_id, time_set, degree_fm and last_test_time of each studied dyword.
		List<DYWordLog> mList = new ArrayList<DYWordLog>();
		Cursor cursor = getDbHelper().getDatabase().rawQuery(
				"select * from dyword_log where degree_fm>0", null);
		while (cursor.moveToNext()) {
			DYWordLog dyWordLog = new DYWordLog(
					cursor.getInt(cursor.getColumnIndex("dyword_id")),
					cursor.getInt(cursor.getColumnIndex("time_set")),
					cursor.getInt(cursor.getColumnIndex("degree_fm")),
					cursor.getInt(cursor.getColumnIndex("last_test_time")));
			mList.add(dyWordLog);
		}
		cursor.close();
		return mList;
	}
	
	public void clearWordsLog() {
		// Clears all word progress. Failures are printed and swallowed, so callers get no error
		// signal.
		try {
			getDbHelper().getDatabase().execSQL("delete from words_log");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void replaceWordLogs(List<WordLog> mList) {
		// A null list is ignored. Otherwise WordLogSaver writes all entries in one transaction.
		if (mList != null) {
			DbUtil.runInTransaction(getDbHelper().getDatabase(),
					new WordLogSaver(this, mList));
		}
	}

	public void insertPunchOutLog(int date) {
		String sql = "insert into punch_out_log(date) values(" + date + ")";
		getDbHelper().getDatabase().execSQL(sql);
	}

	/**
	 * Today's date is encoded as two-digit year ×10000 + month ×100 + day, the same yyMMdd form
	 * insertPunchOutLog's callers store.
	 */
	public boolean isPunchedOutToday() {
		int year = DateTimeHelper.currentYear();
		int month = DateTimeHelper.currentMonth();
		int dayOfMonth = DateTimeHelper.currentDayOfMonth();
		int date = ((year % 100) * 10000 + month * 100 + dayOfMonth);
		String sql = "select count(*) from punch_out_log where date=" + date;
		return DbUtil.queryInt(getDbHelper().getDatabase(), sql) != 0;
	}

	public int countPunchOutLogs() {
		return DbUtil.queryInt(getDbHelper().getDatabase(),
				"select count(*) from punch_out_log");
	}

	public void clearPunchOutLog() {
		try {
			getDbHelper().getDatabase().execSQL("delete from punch_out_log");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<Integer> getPunchOutDays(int year, int month) {
		// date/100 strips the day to match the year and month, and %100 keeps only the day of each
		// match.
		String sql = "select date from punch_out_log where date/100="
				+ ((year % 100) * 100 + month);
		List<Integer> mList = new ArrayList<Integer>();
		Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
		while (cursor.moveToNext()) {
			mList.add(cursor.getInt(0) % 100);
		}
		cursor.close();
		return mList;
	}

	public void saveWordBookNames(String[] words) {
		// A null array is ignored. Otherwise PunchOutSaver runs over it inside one transaction.
		if (words != null) {
			DbUtil.runInTransaction(getDbHelper().getDatabase(),
					new PunchOutSaver(this, words));
		}
	}

	// ====================pay==================================
	public List<Product> getProductsByType(int productType) {
		List<Product> mList = new ArrayList<Product>();

		String sql = "select * from product where product_type=" + productType
				+ " order by price asc";
		Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);

		while (cursor.moveToNext()) {

			mList.add(new Product(cursor));
		}
		cursor.close();
		return mList;
	}

	public Product getProductById(int productId) {

		String sql = "select * from product where id=" + productId;
		Product product = null;
		Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
		if (cursor.moveToNext()) {
			product = new Product(cursor);
		}
		cursor.close();
		return product;
	}

	/**
	 * 获取产品的价格
	 */
	public int getProductPrice(int productId) {
		// Maps some product ids onto another id before the lookup (for example, 102→101 and
		// 21→19), then reads that id's type-1 price. It returns 0 when there is no such row.
		// hasPaidProduct uses the same mapping, so the two must change together.
		switch (productId) {
		case 102:
			productId = 101;
			break;
		case 107:
			productId = 106;
			break;
		case 105:
			productId = 103;
			break;
		case 109:
			productId = 108;
			break;
		case 111:
			productId = 110;
			break;
		case 20:
		case 21:
			productId -= 2;
			break;
		}

		int uv1Price = 0;

		String sql = "select price from product where id=" + productId
				+ " and product_type=1";
		Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
		if (cursor.moveToNext()) {
			uv1Price = cursor.getInt(0);
		}
		cursor.close();
		return uv1Price;
	}

	public void saveProducts(List<Product> products) {
		if (products != null) {
			DbUtil.runInTransaction(getDbHelper().getDatabase(),
					new ProductSaver(this, products));
		}
	}

	public Order getOrder(long orderId) {
		String sql = "select * from order_log where orderId=" + orderId;
		Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
		Order order = null;
		if (cursor.moveToNext()) {
			order = new Order(cursor);
		}
		cursor.close();

		return order;
	}

	public List<Order> getAllOrders() {
		List<Order> orders = new ArrayList<Order>();
		Cursor cursor = getDbHelper().getDatabase().rawQuery(
				"select * from order_log order by gmtModified desc", null);
		while (cursor.moveToNext()) {
			orders.add(new Order(cursor));
		}
		cursor.close();
		return orders;
	}

	public void insertOrder(Order order) {

		String sql = "insert into order_log"
				+ " (orderId,userId,ProductId,tradeStatus,orderAmount,orderTime,gmtCreate,gmtModified,platform)"
				+ " values (" + order.getOrderId() + "," + order.getUserId()
				+ "," + order.getProductId() + "," + order.getTradeStatus()
				+ "," + order.getOrderAmount() + "," + order.getOrderTime()
				+ "," + order.getGmtCreate() + "," + order.getGmtModified()
				+ "," + order.getPlatform() + ")";
		getDbHelper().getDatabase().execSQL(sql);
	}

	public boolean hasPaidProduct(int productId) {
		// After the same id mapping as getProductPrice, returns true if any order for that product
		// has tradeStatus 1.
		switch (productId) {
		case 102:
			productId = 101;
			break;
		case 107:
			productId = 106;
			break;
		case 105:
			productId = 103;
			break;
		case 109:
			productId = 108;
			break;
		case 111:
			productId = 110;
			break;
		case 20:
		case 21:
			productId -= 2;
			break;
		}
		String sql = "select count(1) from order_log where productId="
				+ productId + " and tradeStatus=1";
		return DbUtil.queryInt(getDbHelper().getDatabase(), sql) >0;
	}

	public void deleteLastUnpaidOrder() {
		// Deletes unpaid orders only when they share the newest gmtCreate across all orders. If
		// the newest order is paid, nothing is removed.
		try {
			getDbHelper()
					.getDatabase()
					.execSQL(
							"delete from order_log where tradeStatus=0 and gmtCreate=(select max(gmtCreate) from order_log);");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteAllOrders() {
		try {
			getDbHelper().getDatabase().execSQL("delete from order_log");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveOrders(List<Order> orders) {
		if (orders != null) {
			DbUtil.runInTransaction(getDbHelper().getDatabase(),
					new OrderSaver(this, orders));
		}
	}

	/**
	 * Reads zmd from the wealth table, and setZmd below updates every row, so the table is used as
	 * a single value.
	 */
	public int getZmd() {
		String sql = "select zmd from wealth";
		int zmd = DbUtil.queryInt(getDbHelper().getDatabase(), sql);
		return zmd;
	}

	public void setZmd(int zmd) {
		String sql = "update wealth set " + "zmd=" + zmd;
		DbUtil.execSql(getDbHelper().getDatabase(), sql);
	}

	public String getWordBookName(int book_id) {
		// If several rows match, the name from the last one read is returned.
		String book_name = null;
		String sql = "select name from word_book where book_id=" + book_id;

		Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
		while (cursor.moveToNext()) {
			book_name = cursor.getString(0);
		}
		cursor.close();
		return book_name;
	}

	/**
	 * Normalizes sense values that are stored ten times too large. The first step only touches
	 * degree-10 rows above 100 (150 becomes 15). The next two then map 600 to 60 and 10000 to 1000
	 * at any degree.
	 */
	public void fixSenseDegrees() {
		DbUtil.execSql(getDbHelper().getDatabase(),
				"update words_log set sense_degree_fm=sense_degree_fm/10 "
						+ "where degree_fm=10 and sense_degree_fm>100");
		DbUtil.execSql(getDbHelper().getDatabase(),
				"update words_log set sense_degree_fm=60 "
						+ "where sense_degree_fm=600");
		DbUtil.execSql(getDbHelper().getDatabase(),
				"update words_log set sense_degree_fm=1000 "
						+ "where sense_degree_fm=10000");
	}

	public int getTimeSet(int id) {
		String sql = "select time_set from words_log where index_word_id=" + id;
		int time_set = DbUtil.queryInt(getDbHelper().getDatabase(), sql);
		return time_set;
	}

	public int getDegree(int id) {
		String sql = "select degree_fm from words_log where index_word_id="
				+ id;
		int degree = DbUtil.queryInt(getDbHelper().getDatabase(), sql);

		return degree;
	}

	public int getSenseDegree(int id) {
		String sql = "select sense_degree_fm from words_log where index_word_id="
				+ id;
		int sense_degree = DbUtil.queryInt(getDbHelper().getDatabase(), sql);
		return sense_degree;
	}

	public int getLastTestTime(int id) {
		String sql = "select last_test_time from words_log where index_word_id="
				+ id;
		int ret = DbUtil.queryInt(getDbHelper().getDatabase(), sql);

		return ret;
	}

	public int getNextTestTime(int id) {
		String sql = "select next_test_time from words_log where index_word_id="
				+ id;
		int ret = DbUtil.queryInt(getDbHelper().getDatabase(), sql);

		return ret;
	}

	public int getTestCount(int id) {
		String sql = "select test_count from words_log where index_word_id="
				+ id;
		int ret = DbUtil.queryInt(getDbHelper().getDatabase(), sql);

		return ret;
	}

	public int getBookLevel(int id) {
		String sql = "select level from word_book where book_id=" + id;
		int ret = DbUtil.queryInt(getDbHelper().getDatabase(), sql);

		return ret;
	}

	public int getBookIdOfWord(int id) {
		// Ordered ascending, so the first row, and thus the smallest book id, comes first.
		String sql = "select book_id from words_levels where index_word_id="
				+ id + " order by book_id asc";
		int ret = DbUtil.queryInt(getDbHelper().getDatabase(), sql);
		return ret;
	}

	public void checkDatabase() {
		// Triggers recalculateReviewTimes only when some row has test_count above 1000 or is
		// scheduled with its last test after its next test.
		AppLogger.logError("检测数据库");
		String sql = "select * from words_log where (test_count > 1000) or "
				+ "(sense_degree_fm >= 60 and sense_degree_fm < 1000 "
				+ "and last_test_time > next_test_time)";
		Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
		boolean justfy = cursor.getCount() > 0;
		cursor.close();
		if (justfy) {
			AppLogger.logError("修复数据库");
			getDbHelper().recalculateReviewTimes();
		}
	}

	public ArrayList<Word> getShuffledWordsInBook(int book_id) {
		// Maps the id, takes the 50 highest word ids in that book, and shuffles them. The cast
		// expects queryWordListFlagged to return an ArrayList.
		book_id = ViewUtils.mapLegacyId(book_id);
		String sql = "select * from words inner join words_levels using "
				+ "(index_word_id) where book_id="
				+ book_id
				+ " order by index_word_id desc limit 0,50";
		ArrayList<Word> mList = (ArrayList<Word>) getDbHelper()
				.queryWordListFlagged(sql, true);
		Collections.shuffle(mList);
		return mList;
	}

	public void deleteType1Lemma() {
		// Removes at most one untouched degree-10 log row (sense 0) whose word has lemma_type 1.
		DbUtil.execSql(
				getDbHelper().getDatabase(),
				"delete from words_log where index_word_id in (select index_word_id"
						+ " from words_log inner join words using (index_word_id)"
						+ " where words.lemma_type=1 and"
						+ " words_log.degree_fm=10 and words_log.sense_degree_fm=0"
						+ " limit 1)");
	}

	public void deleteTypeOtherLemma() {
		// Same as deleteType1Lemma, but for lemma_type above 1.
		DbUtil.execSql(
				getDbHelper().getDatabase(),
				"delete from words_log where index_word_id in (select index_word_id"
						+ " from words_log inner join words using (index_word_id)"
						+ " where words.lemma_type>1 and "
						+ "words_log.degree_fm=10 and words_log.sense_degree_fm=0"
						+ " limit 1)");
	}

	public boolean hasWordLog(int word_id) {
		String sql = "select count(*) from words_log where index_word_id="
				+ word_id;
		return DbUtil.queryInt(getDbHelper().getDatabase(), sql) > 0;
	}

	public int countDywordsInDegree5() {
		String sql = "select count(1) from dyword"
				+ " inner join dyword_log using(dyword_id)"
				+ " where degree_fm<=5";
		return DbUtil.queryInt(getDbHelper().getDatabase(), sql);
	}

	public List<com.dalvelix.enterprise.tuniu.bean.word.Word> getDywordsUpToDegree5() {
		return queryDywords("select * from dyword inner join dyword_log using (dyword_id) where degree_fm<=5");
	}

	public List<com.dalvelix.enterprise.tuniu.bean.word.Word> getDywordsToReview(
			int length) {
		int miLength = length > 5 ? 5 : length;
		String sql = "select * from dyword inner join dyword_log using (dyword_id) "
				+ "where ((degree_fm/10=1 and last_test_time/86400<="
				+ (DateTimeHelper.epochDay() - 1)
				+ ")"
				+ " or (degree_fm/10=2 and last_test_time/86400<="
				+ (DateTimeHelper.epochDay() - 2)
				+ ")"
				+ " or (degree_fm/10=3 and last_test_time/86400<="
				+ (DateTimeHelper.epochDay() - 4)
				+ ")"
				+ " or (degree_fm/10=6 and last_test_time/86400<="
				+ (DateTimeHelper.epochDay() - 15)
				+ ")) order by degree_fm "+"asc,last_test_time asc";
		return queryDywords(sql + " limit " + miLength);
	}

	public List<com.dalvelix.enterprise.tuniu.bean.word.Word> getDywordsToReviewFrom5(
			int length) {
		// Skips the first five rows that getDywordsToReview can return and takes length more.
		String sql = "select * from dyword inner join dyword_log using (dyword_id) "
				+ "where ((degree_fm/10=1 and last_test_time/86400<="
				+ (DateTimeHelper.epochDay() - 1)
				+ ")"
				+ " or (degree_fm/10=2 and last_test_time/86400<="
				+ (DateTimeHelper.epochDay() - 2)
				+ ")"
				+ " or (degree_fm/10=3 and last_test_time/86400<="
				+ (DateTimeHelper.epochDay() - 4)
				+ ")"
				+ " or (degree_fm/10=6 and last_test_time/86400<="
				+ (DateTimeHelper.epochDay() - 15)
				+ ")) order by degree_fm "+"asc,last_test_time asc";
		return queryDywords(sql + " limit 5," + length);
	}

	public ArrayList<com.dalvelix.enterprise.tuniu.bean.word.Word> queryDywords(
			String sql) {
		ArrayList<com.dalvelix.enterprise.tuniu.bean.word.Word> mList = new ArrayList<com.dalvelix.enterprise.tuniu.bean.word.Word>();
		Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
		while (cursor.moveToNext()) {
			com.dalvelix.enterprise.tuniu.bean.word.Word phrase = new com.dalvelix.enterprise.tuniu.bean.word.Word(
					cursor);
			mList.add(phrase);
		}
		cursor.close();
		return mList;
	}

	public Example getDywordExample(int id) {
		String sql = "select * from dyword_example where dyword_id=" + id;
		Example example = null;
		Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
		if (cursor.moveToNext()) {
			example = new Example(cursor);
		}
		cursor.close();
		return example;
	}

	public List<DYBook> getDybookSyncList() {
		// Pairs each dybook's id with its status for sync, limited to the first eight returned by
		// getDybooks.
		List<DYBook> mList = new ArrayList<DYBook>();
		for (Dybook dybook : getDybooks()) {
			mList.add(new DYBook(dybook.getId(), dybook.getStatus()));
		}
		return mList;
	}

	public List<Dybook> getDybooks() {
		return queryDybooks("select * from dybook order by dybook_id asc limit 8");
	}

	public List<Dybook> getDybooksByCategory(int category_id) {
		return queryDybooks("select * from dybook where category_id="
				+ category_id + " order by dybook_id asc limit 5");
	}

	public ArrayList<Dybook> queryDybooks(String sql) {
		ArrayList<Dybook> mList = new ArrayList<Dybook>();
		Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
		while (cursor.moveToNext()) {
			Dybook dybook = new Dybook(cursor);
			mList.add(dybook);
		}
		cursor.close();
		return mList;
	}

	public List<Category> getDybookCategories() {
		return queryDybookCategories("select * from dybook_category order by category_id asc");
	}

	public ArrayList<Category> queryDybookCategories(String sql) {
		ArrayList<Category> mList = new ArrayList<Category>();
		Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
		while (cursor.moveToNext()) {
			Category category = new Category(cursor);
			mList.add(category);
		}
		cursor.close();
		return mList;
	}

	public int countDybookWords(int category_id) {
		// The left join makes a category with no dybooks produce one row with a null dybook_id.
		// That row fails the <22 test, so the count is 0.
		String sql = "select count(1) from dybook_category left join dybook using(category_id)"
				+ " where dybook_category.category_id="
				+ category_id
				+ " and dybook.dybook_id<22";
		return DbUtil.queryInt(getDbHelper().getDatabase(), sql);
	}

	public List<Word> getKeywordWords(int dybook_id) {
		String sql = "select * from"
				+ " ((dybook_keyword_rel inner join words using(index_word_id) )"
				+ " left join words_log using(index_word_id) )"
				+ " where dybook_keyword_rel.dybook_id=" + dybook_id;
		return getDbHelper().queryWordList(sql);
	}

	public int countUnlearnedDybookWords(int dybook_id) {
		// Dywords in the book minus those with degree above 0 in dyword_log.
		return countAllDybookWords(dybook_id)
				- countLearnedDybookWords(dybook_id);
	}

	public int countLearnedDybookWords(int dybook_id) {
		String sql = "select count(1) from dyword_log inner join dybook_word_rel using(dyword_id)"
				+ " where dybook_word_rel.dybook_id="
				+ dybook_id
				+ " and dyword_log.degree_fm>0";
		return DbUtil.queryInt(getDbHelper().getDatabase(), sql);
	}

	public int countAllDybookWords(int dybook_id) {
		String sql = "select count(1) from dybook_word_rel where dybook_id="
				+ dybook_id;
		return DbUtil.queryInt(getDbHelper().getDatabase(), sql);
	}

	public void deleteZeroDegreeDyword() {
		DbUtil.execSql(getDbHelper().getDatabase(),
				"delete from dyword_log where degree_fm=0");
	}

	public void insertDywordLogs(Context context, int count) {
		// Picks up to count random dywords of the current dybook that have no log row yet, and
		// logs them at degree 0 with time_set set to now in epoch seconds.
		String sql = "select "
				+ "dyword_id,0,"
				+ DateTimeHelper.epochSeconds()
				+ " from dybook_word_rel where dybook_id="
				+ AppSettings.getDyBookId(context) + " "
				+ "and dyword_id not in (select dyword_id from dyword_log) "
				+ "order by RANDOM()" + " limit " + count;
		sql = "replace into dyword_log (dyword_id,degree_fm,time_set) " + sql;
		DbUtil.execSql(getDbHelper().getDatabase(), sql);
	}

	public int countDueDywords(Context context) {
		// Uses the same due tiers as getDywordsToReview, but counts them. The count is capped by
		// computeDyWordReward.
		String sql = "select count(1) from dyword"
				+ " inner join dyword_log using (dyword_id)"
				+ " where ((degree_fm/10=1 and last_test_time/86400<="
				+ (DateTimeHelper.epochDay() - 1)
				+ ")"
				+ " or (degree_fm/10=2 and last_test_time/86400<="
				+ (DateTimeHelper.epochDay() - 2)
				+ ")"
				+ " or (degree_fm/10=3 and last_test_time/86400<="
				+ (DateTimeHelper.epochDay() - 4)
				+ ")"
				+ " or (degree_fm/10=6 and last_test_time/86400<="
				+ (DateTimeHelper.epochDay() - 15)
				+ ")) order by degree_fm "+"asc,last_test_time asc";
		int amount = DbUtil.queryInt(getDbHelper().getDatabase(), sql);
		int limit = getDbHelper().computeDyWordReward(context);
		AppLogger.logDebug("原本需要复习个数:" + amount + ",6n个数:" + limit);
		return amount <= limit ? amount : limit;
	}
	
	public void clearDywordLog() {
		getDbHelper().getDatabase()
				.execSQL("delete from dyword_log");
	}

	public void saveDywordLogs(List<DYWordLog> dyWordLogs) {
		if (dyWordLogs != null) {
			DbUtil.runInTransaction(getDbHelper().getDatabase(),
					new DyWordSaver(this, dyWordLogs));
		}
	}

	public void saveDybooks(List<DYBook> dybooks) {
		if (dybooks != null) {
			DbUtil.runInTransaction(getDbHelper().getDatabase(),
					new DybookStatusTask(this, dybooks));
		}
	}

	public void updateDywordLastTestTime(
			com.dalvelix.enterprise.tuniu.bean.word.Word word) {
		AppLogger.logInfo("修改短语的last_test_time,短语:" + word.getLemma());
		String sql = "update dyword_log set last_test_time="
				+ DateTimeHelper.epochSeconds() + " where dyword_id="
				+ word.getDywordId();
		DbUtil.execSql(getDbHelper().getDatabase(), sql);
	}

	public void updateDywordDegree(
			com.dalvelix.enterprise.tuniu.bean.word.Word word) {
		String sql = "update dyword_log set degree_fm=" + word.getDegree()
				+ " where dyword_id=" + word.getDywordId();
		DbUtil.execSql(getDbHelper().getDatabase(), sql);
	}

	public void updateDywordTimeSet(int word_id) {
		String sql = "update dyword_log set " + "time_set="
				+ DateTimeHelper.epochSeconds() + " where dyword_id=" + word_id;
		DbUtil.execSql(getDbHelper().getDatabase(), sql);
	}

	public int countMasteredDywordsInBook(int dybook_id) {
		// This and the two counters after it split a book's studied dywords into three ranges: 99
		// and above, 60 to 98, and 1 to 59.
		String sql = "select count(1) from dyword_log"
				+ " inner join dybook_word_rel using(dyword_id)"
				+ " where dybook_word_rel.dybook_id=" + dybook_id
				+ " and dyword_log.degree_fm>=99";
		return DbUtil.queryInt(getDbHelper().getDatabase(), sql);
	}

	public int countMidDywordsInBook(int dybook_id) {
		String sql = "select count(1) from dyword_log"
				+ " inner join dybook_word_rel using(dyword_id)"
				+ " where dybook_word_rel.dybook_id=" + dybook_id
				+ " and (dyword_log.degree_fm>=60 and dyword_log.degree_fm<99)";
		return DbUtil.queryInt(getDbHelper().getDatabase(), sql);
	}

	public int countEarlyDywordsInBook(int dybook_id) {
		String sql = "select count(1) from dyword_log"
				+ " inner join dybook_word_rel using(dyword_id)"
				+ " where dybook_word_rel.dybook_id=" + dybook_id
				+ " and (dyword_log.degree_fm>0 and dyword_log.degree_fm<60)";
		return DbUtil.queryInt(getDbHelper().getDatabase(), sql);
	}

	public List<com.dalvelix.enterprise.tuniu.bean.word.Word> getEarlyDywords(
			int offset, int length) {
		return queryDywords("select * from dyword"
				+ " inner join dyword_log using(dyword_id)"
				+ " where degree_fm>0 and degree_fm<60"
				+ " order by time_set DESC limit " + offset + "," + length);
	}

	public List<com.dalvelix.enterprise.tuniu.bean.word.Word> getMidDywords(
			int offset, int length) {
		return queryDywords("select * from dyword"
				+ " inner join dyword_log using(dyword_id)"
				+ " where degree_fm>=60 and degree_fm<99"
				+ " order by time_set DESC limit " + offset + "," + length);
	}

	public List<com.dalvelix.enterprise.tuniu.bean.word.Word> getMasteredDywords(
			int offset, int length) {
		return queryDywords("select * from dyword"
				+ " inner join dyword_log using(dyword_id)"
				+ " where degree_fm>=99" + " order by time_set DESC limit "
				+ offset + "," + length);
	}

	public String getDybookName(int dybook_id) {
		return queryFirstString("select name from dybook where dybook_id = "
				+ dybook_id);
	}

	public int countDywordsToReviewTotal(Context context) {
		// Today's remaining review count from StudyPlanManager plus dywords at degree 5 or below.
		int toReviewCount = StudyPlanManager.getInstance().getRemainingCount(context);
		int dywordsInDegree5 = countDywordsInDegree5();
		AppLogger.logDebug("今天需要复习的短语数:" + toReviewCount);
		AppLogger.logDebug("今天新学的短语数:" + dywordsInDegree5);
		return toReviewCount + dywordsInDegree5;
	}

	public boolean hasAudio(int wordId) {
		// True when the word's haveaudio_us value is non-zero.
		String sql = "select haveaudio_us from words where index_word_id = '"
				+ wordId + "'";
		return DbUtil.queryInt(getDbHelper().getDatabase(), sql) != 0;
	}

}
