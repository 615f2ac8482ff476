/*
 * Wraps one SQLCipher database that every instance shares through a static field; openDatabase
 * opens it and the query methods read it through getDatabase. Most methods build SQL by string
 * concatenation and run it through the DbUtil query and exec helpers. They count words by
 * familiarity degree, compute reward scores, seed words_log from a book's words_levels order and
 * recalculate review times. Bulk inserts go to task objects that run inside one transaction.
 * openDatabase must succeed before any query runs, and a failed open ends the process.
 */
package com.dalvelix.enterprise.tuniu.db;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.sync.StudyPlan;
import com.dalvelix.enterprise.tuniu.bean.exam.BookInfo;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.db.helper.WordsDatabaseHelper;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;
import com.dalvelix.enterprise.tuniu.util.DbUtil;
import com.dalvelix.enterprise.tuniu.util.EventTracker;
import com.dalvelix.enterprise.tuniu.util.ViewUtils;

/**
 * 基础的单词类
 */
public class WordDatabase {

    /**
     * Static, so one connection serves all instances; if it is null or closed, the next
     * openDatabase call reopens it.
     */
    private static SQLiteDatabase database;

    /**
     * Opens only when there is no open connection, so repeated calls reuse it. loadLibs runs
     * before the native routine returns the database. Any Throwable is printed, logged and
     * tracked, then System.exit(0) ends the process, so a failed open never returns here.
     */
    protected void openDatabase(Context context) {
	if (database == null || !database.isOpen()) {
	    try {
	    	 SQLiteDatabase.loadLibs(context);  
			database = (SQLiteDatabase) DatabaseKey.getReadableDatabase(new WordsDatabaseHelper(context));
			AppLogger.logError("dbversion:" + database.getVersion());
	    } catch (Throwable e) {
		e.printStackTrace();
		Log.e("error","exit");
		AppLogger.logSuppressed("opendb fail");
		EventTracker.trackException(context, "in WordFactory openDB(): openDB fail," + e.toString());
		System.exit(0);
	    }
	}
    }

    /**
     * Returns the shared connection, which is null until openDatabase has run.
     */
    public SQLiteDatabase getDatabase() {
	return database;
    }

    /**
     * Copies the raw wordsrec resource to wordsrec.s3db under the helper's database path,
     * overwriting any existing file. Failures are tracked and printed but not rethrown, so the
     * caller cannot tell from this method whether the copy finished.
     */
    protected static void copyDatabase(Context context) {
	File targetFile = new File(WordsDatabaseHelper.databasePath + "wordsrec.s3db");
	try {
	    // 目标数据库文件
	    FileOutputStream outStream = new FileOutputStream(targetFile);

	    // 打开数据库文件的文件流
	    InputStream inputStream = context.getResources().openRawResource(R.raw.wordsrec);
	    int readCount = 0;
	    byte[] buffer = new byte[4096];
	    // Reads in chunks of up to 4096 bytes while the stream reports bytes available, and writes
	    // only the count that read returned.
	    while (inputStream.available() > 0) {
		readCount = inputStream.read(buffer);
		if (readCount > 0) {
		    outStream.write(buffer, 0, readCount);
		}
		outStream.flush();
	    }
	    inputStream.close();
	    outStream.close();
	} catch (FileNotFoundException e) {
	    EventTracker.trackException(context, "in WordFactory copyDB(): copyDB fail,FileNotFoundException:" + e.toString());
	    e.printStackTrace();
	} catch (IOException e) {
	    EventTracker.trackException(context, "in WordFactory copyDB(): copyDB fail,IOException:" + e.toString());
	    e.printStackTrace();
	} catch (Exception e) {
	    EventTracker.trackException(context, "in WordFactory copyDB(): copyDB fail,Exception:" + e.toString());
	    e.printStackTrace();
	}
    }

    /**
     * Builds one Word per row of the raw query, then closes the cursor; no rows gives an empty
     * list.
     */
    protected ArrayList<Word> queryWordList(String sql) {
	ArrayList<Word> wordList = new ArrayList<Word>();
	Cursor cursor = getDatabase().rawQuery(sql, null);
	while (cursor.moveToNext()) {
	    wordList.add(new Word(cursor));
	}
	cursor.close();
	return wordList;
    }

    /**
     * Same loop as queryWordList, but every Word also receives the isLocked flag.
     */
    protected List<Word> queryWordListFlagged(String sql, boolean isLocked) {
	List<Word> wordList = new ArrayList<Word>();
	Cursor cursor = getDatabase().rawQuery(sql, null);
	while (cursor.moveToNext()) {
	    Word word = new Word(cursor, isLocked);
	    wordList.add(word);
	}
	cursor.close();
	return wordList;
    }

    protected boolean tableExists(String tableName) {

    	boolean result = false;
	if (tableName != null) {
	    // Counts sqlite_master entries of type table that have the trimmed name, with single
	    // quotes doubled so the name stays one literal. For example, "words_log " is looked up as
	    // words_log. A null name returns false.
	    String sql = "select count(1) as c from Sqlite_master where type ='table' and name ='" + tableName.trim().replace("'", "''") + "' ";
	    int num = DbUtil.queryInt(getDatabase(), sql);
	    if (num > 0) {
		result = true;
	    }
	}
	return result;
    }

    protected void saveWordStatistics(Context context) {
	int todayDate = AppSettings.getStudyDate(context);
	int todayTime = DateTimeHelper.todayCompact();
	// Runs only when a study date is stored (not -1) and it differs from today's compact date.
	if (todayDate != -1 && todayTime != todayDate) {
	    AppLogger.logDebug("生词熟悉度1:" + countWordsByDegree(1));
	    // B slots 0 to 6 hold, in order: unlearned, degrees 1 to 4, pending and mastered counts.
	    AppSettings.setWordKeyIntB(context, countUnlearnedWords(context), 0);
	    AppSettings.setWordKeyIntB(context, countWordsByDegree(1), 1);
	    AppSettings.setWordKeyIntB(context, countWordsByDegree(2), 2);
	    AppSettings.setWordKeyIntB(context, countWordsByDegree(3), 3);
	    AppSettings.setWordKeyIntB(context, countWordsByDegree(4), 4);
	    AppSettings.setWordKeyIntB(context, countPendingWords(), 5); // 待定词
	    AppSettings.setWordKeyIntB(context, countMasteredWords(), 6);
	    // Then every B slot is copied into the A slot with the same index.
	    for (int i = 0; i < 7; i += 1) {
		AppSettings.setWordKeyIntA(context, AppSettings.getWordKeyIntB(context, i), i);
	    }
	}
    }

    protected int countUnlearnedWords(Context context) {
	int count = 0;
	// Adds the unlearned count of each book whose kind of learning the plan has on; with neither
	// on, the result is 0.
	if (StudyPlan.isWordLearning(context)) {
	    count += countUnlearnedByBookType(AppSettings.getWordBookIndex(context));
	    AppLogger.logInfo("单词未学总数:" + count);
	}
	if (StudyPlan.isPhraseLearning(context)) {
	    count += countUnlearnedByBookType(AppSettings.getPhraseBookIndex(context));
	    AppLogger.logInfo("词组未学总数:" + count);
	}
	return count;
    }

    protected int countUnlearnedByBookType(int bookIndex) {
	// The stored book index is mapped to a book id before counting.
	int bookId = ViewUtils.mapLegacyId(bookIndex);
	return countUnlearnedInBook(bookId);
    }

    private int countUnlearnedInBook(int bookId) {

	// Unlearned is the book's stored word_count minus its words that have a words_log row with
	// sense_degree_fm above 0. For example, a word_count of 500 with 120 learned gives 380.
	String sql = "select count(1) from words_log inner join words_levels using(index_word_id) where words_levels.book_id=" + bookId + " and words_log.sense_degree_fm>0";
	int total=	countWordsInBook(bookId);
	int learnCount=	DbUtil.queryInt(getDatabase(), sql);
	int unlearnCount=total - learnCount;
	AppLogger.logInfo("取未学单词数:" + sql+",wordCountInBook="+total+",learnCount="+learnCount+",unlearnCount="+unlearnCount);
	return unlearnCount;

    }

    protected int countWordsInBook(int bookId) {
	// Reads the stored word_count column rather than counting words_levels rows; what a missing
	// book yields is up to DbUtil.queryInt.
	String sql = "select word_count from word_book where book_id=" + bookId;
	int result = DbUtil.queryInt(getDatabase(), sql);
	AppLogger.logInfo("取单词总数:" + sql + ",结果:" + result);
	return result;
    }

    protected int countWordsByDegree(int degree) {
	// Counts words at degree_fm 10 by the tens band of sense_degree_fm, using integer division.
	// Degree 1 covers bands 1 and 2 (10 to 29), degree 2 covers 30 to 39, degree 3 covers 40 to 49
	// and degree 4 covers 50 to 59; for example, 25/10 = 2 falls in degree 1.
	String sql = "select count(1) from words inner join words_log using (index_word_id) where degree_fm=10 and ";
	if (degree == 1) {
	    sql += "(sense_degree_fm/10=1 or sense_degree_fm/10=2)";
	} else if (degree == 2) {
	    sql += "(sense_degree_fm/10=3)";
	} else if (degree == 3) {
	    sql += "(sense_degree_fm/10=4)";
	} else if (degree == 4) {
	    sql += "(sense_degree_fm/10=5)";
	}
	return DbUtil.queryInt(getDatabase(), sql);
    }

    protected int countPendingWords() {
	// Words at degree_fm 20 are split at a sense_degree_fm of 1000: below it they count as pending
	// here, and at or above it countMasteredWords counts them, so the two sets never overlap.
	String sql = "select count(1) from words inner join words_log using (index_word_id) where degree_fm=20 and sense_degree_fm<1000";
	return DbUtil.queryInt(getDatabase(), sql);
    }

    protected int countMasteredWords() {
	String sql = "select count(1) from words inner join words_log using (index_word_id) where degree_fm=20 and sense_degree_fm>=1000";
	return DbUtil.queryInt(getDatabase(), sql);
    }

    protected int computeDyWordReward(Context context) {

	// Takes the share of learned dy words that are not yet mastered, in double arithmetic and
	// floored at 0.5. It multiplies that by 4.5 and by the daily dy book quota, then truncates.
	// For example, 40 learned and 10 mastered give 0.75; with a quota of 20 that is 67.5, returned
	// as 67.
	int degree_10_total = countMasteredDyWords();
	int all_total = countDyWordsLearned();
	double dyBL = (1.0 * (all_total - degree_10_total) / all_total);
	if (dyBL<0.5) {
	    dyBL=0.5;
	}
	double dyJL = 4.5 * dyBL * AppSettings.getDyBookEveryDayNumber(context);
        return (int)dyJL ;// 学习达标奖励 每题4.5*
    }

    private int countMasteredDyWords() {
	// Mastered means a dyword_log row, joined to dyword, with degree_fm of at least 99.
	String dyDegree10WordCountSql = "select count(1) from dyword inner join dyword_log using(dyword_id) where degree_fm>=99";
	int dyDegree10WordCount = DbUtil.queryInt(getDatabase(), dyDegree10WordCountSql);
	return dyDegree10WordCount;
    }

    private int countDyWordsLearned() {
	// Counts every dyword_log row with a positive degree_fm, without the join that the mastered
	// count uses.
	String dyAllWordSql = "select count(1) from dyword_log where degree_fm>0";
	int dyAllWordCount = DbUtil.queryInt(getDatabase(), dyAllWordSql);
	return dyAllWordCount;
    }

    protected int computeWordScore(Context context) {

	// Same ratio shape as computeDyWordReward, using mastered words against all words_log rows
	// with a positive sense_degree_fm. The ratio is floored at 0.5 and multiplied by 5 and by the
	// progress sum.
	int degree_10_total = countMasteredWords();
	int all_total = countLearnedWords();
	double BL = 1.0 * (all_total - degree_10_total) / all_total;
	if (BL<0.5) {
	    BL=0.5;
	}
	int totalCurrent = DateTimeHelper.currentBookProgress(context, false) + DateTimeHelper.otherBookProgress(context, false);
	// If both progress values with false sum to 0, the same calls with true supply the total
	// instead. For example, a ratio of 0.75 with progress 30 gives 112.5, returned as 112.
	int totalAll = totalCurrent == 0 ? DateTimeHelper.currentBookProgress(context, true) + DateTimeHelper.otherBookProgress(context, true) : totalCurrent;
	double JL = BL * 5 * totalAll;
        return (int)JL ;
    }

    private int countLearnedWords() {
	String allWordSql = "select count(1) from words_log where sense_degree_fm>0";
	int all_total = DbUtil.queryInt(getDatabase(), allWordSql);
	return all_total;
    }

    protected int countAllWords() {
	int total = DbUtil.queryInt(getDatabase(), "select count(1) from words");
	return total;
    }

    protected boolean isWordInBooks(Context context, int indexWordId) {

	StringBuilder builder = new StringBuilder();
	// Joins the book_id conditions with "or" for each book the plan enables, then checks whether
	// this word id is linked to any of them.
	if (StudyPlan.isWordLearning(context)) {
	    builder.append("book_id=" + ViewUtils.mapLegacyId(AppSettings.getWordBookIndex(context)));
	}
	if (StudyPlan.isPhraseLearning(context)) {
	    if (builder.length() > 0)
		builder.append(" or ");
	    builder.append("book_id=" + ViewUtils.mapLegacyId(AppSettings.getPhraseBookIndex(context)));
	}
	String sql = "select count(1) from words_levels where (" + builder.toString() + ") and index_word_id=" + indexWordId;

	int count = DbUtil.queryInt(getDatabase(), sql);
	return count > 0;
    }

    protected boolean isWordInBook(Context context, int indexWordId, final int bookType) {
	StringBuilder builder = new StringBuilder();
	// A bookType of 1 selects the word book; any other value selects the phrase book.
	if (bookType == 1) {
	    builder.append("book_id=" + ViewUtils.mapLegacyId(AppSettings.getWordBookIndex(context)));
	} else {
	    builder.append("book_id=" + ViewUtils.mapLegacyId(AppSettings.getPhraseBookIndex(context)));
	}
	String sql = "select count(1) from words_levels where (" + builder.toString() + ") and index_word_id=" + indexWordId;

	int count = DbUtil.queryInt(getDatabase(), sql);
	return (count > 0);
    }

    /**
     * 加学新词
     * 
     * @param context
     */
    protected void addNewWords(Context context, int newWordCount) {
	int wordTotal = DateTimeHelper.currentBookProgress(context, false);
	int phraseTotal = DateTimeHelper.otherBookProgress(context, false);
	int total = wordTotal + phraseTotal;
	// Splits the new words between the books in proportion to their progress and rounds the word
	// share; the phrase book gets the rest. For example, progress 30 and 10 with 8 new words gives
	// round(6.0) = 6 words and 2 phrases. With zero total progress, all go to words if word
	// learning is on, otherwise all go to phrases.
	int wordCount = total == 0 ? (StudyPlan.isWordLearning(context) ? newWordCount : 0) : (int) Math.round(1.0 * wordTotal * newWordCount / total);
	int phraseCount = newWordCount - wordCount;
	AppLogger.logDebug("加学新词,wordCount=" + wordCount + ",phraseCount=" + phraseCount);
	if (StudyPlan.isWordLearning(context)) {
	    AppLogger.logDebug("添加单词");

	    StringBuilder builder = new StringBuilder();
	    builder.append("select index_word_id,");
	    builder.append(10);
	    builder.append(",");
	    builder.append(DateTimeHelper.todayCompact());
	    builder.append(" from words_levels where book_id=");
	    builder.append(ViewUtils.mapLegacyId(AppSettings.getWordBookIndex(context)));
	    // Picks the lowest-ind words of the book that have no words_log row yet, up to the limit.
	    // Each is inserted with degree_fm 10 and today's compact date as time_set.
	    builder.append(" and index_word_id not in (select index_word_id from words_log) order by ind asc limit ");
	    builder.append(wordCount);

	    String sql2 = "replace into words_log (index_word_id,degree_fm,time_set) " + builder.toString();
	    DbUtil.execSql(getDatabase(), sql2);
	}
	// Same selection for the phrase book, limited to the remaining phraseCount.
	if (StudyPlan.isPhraseLearning(context)) {
	    AppLogger.logDebug("添加词组");

	    StringBuilder builder = new StringBuilder();
	    builder.append("select index_word_id,");
	    builder.append(10);
	    builder.append(",");
	    builder.append(DateTimeHelper.todayCompact());
	    builder.append(" from words_levels where book_id=");
	    builder.append(ViewUtils.mapLegacyId(AppSettings.getPhraseBookIndex(context)));
	    builder.append(" and index_word_id not in (select index_word_id from words_log) order by ind asc limit ");
	    builder.append(phraseCount);

	    String sql2 = "replace into words_log (index_word_id,degree_fm,time_set) " + builder.toString();
	    DbUtil.execSql(getDatabase(), sql2);
	}
    }

    /**
     * 从书中加学生词
     * 
     * @param wordCount
     * @param bookIndex
     */
    protected void addWordsFromBook(int wordCount, int bookIndex) {

	// Same insert as in addNewWords for one book given by its index: up to wordCount words not yet
	// logged, in ind order.
	StringBuilder builder = new StringBuilder();
	builder.append("select index_word_id,");
	builder.append(10);
	builder.append(",");
	builder.append(DateTimeHelper.todayCompact());
	builder.append(" from words_levels where book_id=");
	builder.append(ViewUtils.mapLegacyId(bookIndex));
	builder.append(" and index_word_id not in (select index_word_id from words_log) order by ind asc limit ");
	builder.append(wordCount);

	String sql2 = "replace into words_log (index_word_id,degree_fm,time_set) " + builder.toString();
	DbUtil.execSql(getDatabase(), sql2);
    }

    /**
     * 批量插入单词
     * 
     * @param indexWordIdList
     * @param bookIndex
     */
    protected void insertWordLevels(List<Integer> indexWordIdList, int bookIndex) {

	// If the book already has any words_levels row, the whole list is skipped, so a repeated call
	// adds no duplicate links. Unlike the add methods, bookIndex is used directly as book_id here.
	String countSql = "select count(1) from words_levels where book_id=" + bookIndex;
	int total = DbUtil.queryInt(getDatabase(), countSql);
	if (total > 0) {
	    return;// 已经添加过，不再重复添加
	}
	// All links are inserted in one transaction through InsertWordLevelsTask.
	DbUtil.runInTransaction(getDatabase(), new InsertWordLevelsTask(this, indexWordIdList, bookIndex));
    }

    /**
     * 批量存储单词书籍
     * 
     * @param bookInfoList
     */
    protected void insertWordBooks(List<BookInfo> bookInfoList) {

	// All books are written in one transaction, and InsertWordBooksTask escapes each name with
	// escapeSql.
	DbUtil.runInTransaction(getDatabase(), new InsertWordBooksTask(this, bookInfoList));
    }

    protected String escapeSql(String sql) {
	// Doubles single quotes and puts a slash before [, ], % and &; for example, it's A&B becomes
	// it''s A/&B. A null argument throws.
	return sql.replace("'", "''").replace("[", "/[").replace("]", "/]").replace("%", "/%").replace("&", "/&");
    }

    protected void recalculateReviewTimes() {
	// Rewrites next_test_time and test_count and zeroes time_forget and time_lock on every
	// words_log row. Only rows at degree_fm 20 with sense_degree_fm 60 get a computed schedule;
	// every other row gets 0 for both values before conversion.
	String sql = "select index_word_id,time_set,degree_fm,sense_degree_fm,last_test_time from words_log";
	Cursor cursor = getDatabase().rawQuery(sql, null);

	while (cursor.moveToNext()) {
	    int indexWordId = cursor.getInt(cursor.getColumnIndex("index_word_id"));
	    int timeLastTest = cursor.getInt(cursor.getColumnIndex("last_test_time"));
	    // The last test time is passed through minutesToCompactDate so that it can be compared
	    // with time_set and subtracted from it.
	    int currentDate = DateTimeHelper.minutesToCompactDate(timeLastTest);
	    int timeSet = cursor.getInt(cursor.getColumnIndex("time_set"));
	    int degreeFM = cursor.getInt(cursor.getColumnIndex("degree_fm"));
	    int degreeSenseFM = cursor.getInt(cursor.getColumnIndex("sense_degree_fm"));
	    int nextTestTime = 0, testCount = 0;
	    if (degreeFM == 20 && degreeSenseFM == 60) {
		// A last test dated before time_set schedules the next test at time_set + 10.
		if (currentDate < timeSet) {
		    nextTestTime = timeSet + 10;
		} else {
		    // (difference + 7) / 7 equals floor(difference / 7) + 1. Its floor log2 becomes
		    // testCount, and the next test lands 7 * 2^testCount after the last test. For example,
		    // a difference of 20 gives 3, log2 gives 1, and the next test is currentDate + 14.
		    int times = (currentDate - timeSet + 7) / 7;
		    testCount = logarithm(times, 2);
		    nextTestTime = (int) (currentDate + 7.0 * Math.pow(2, testCount));
		}

	    }
	    try {
		DateTimeHelper.compactDateToMinutes(nextTestTime);
	    } catch (Exception ex) {

	    }

	    StringBuilder builder = new StringBuilder();
	    builder.append("update words_log set next_test_time=");
	    builder.append(DateTimeHelper.compactDateToMinutes(nextTestTime));
	    builder.append(" , test_count=");
	    builder.append(testCount);
	    builder.append(" , ");
	    builder.append("time_forget");
	    builder.append("=0");
	    builder.append(" , ");
	    builder.append("time_lock");
	    builder.append("=0");
	    builder.append(" where index_word_id=");
	    builder.append(indexWordId);

	    DbUtil.execSql(getDatabase(), builder.toString());
	}
	cursor.close();
    }

    private int logarithm(int value, int base) {
	// Floor of the logarithm, taken as a ratio of natural logs and truncated; for example, value 3
	// with base 2 gives 1.58, which becomes 1.
	return (int) (Math.log(value) / Math.log(base));
    }
}
