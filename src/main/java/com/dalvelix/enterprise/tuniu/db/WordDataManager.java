/*
 * Carries a user's learning data across a database upgrade: exportData reads the old database
 * inside one transaction call, and importData later writes that data into the new one. Which
 * tables are read depends on the old schema version passed to exportData, and the results are held
 * in instance fields of the singleton. Word logs and the DY word and book logs are also serialized
 * with Thrift, encoded and written to files in the app's files directory, so import can recover
 * them when the fields are empty. Punch-out dates, wealth, orders and word books live only in the
 * fields, so export must run on the same instance before import; importData ends by dropping the
 * singleton.
 */
package com.dalvelix.enterprise.tuniu.db;

import android.content.Context;
import android.database.Cursor;

import com.dalvelix.enterprise.tuniu.bean.exam.BookInfo;
import com.dalvelix.enterprise.tuniu.bean.pay.Order;
import com.dalvelix.enterprise.tuniu.bean.sync.DYBook;
import com.dalvelix.enterprise.tuniu.bean.sync.DYSynData;
import com.dalvelix.enterprise.tuniu.bean.sync.DYWordLog;
import com.dalvelix.enterprise.tuniu.bean.sync.StudyPlan;
import com.dalvelix.enterprise.tuniu.bean.sync.SynData;
import com.dalvelix.enterprise.tuniu.bean.sync.WordLog;
import com.dalvelix.enterprise.tuniu.network.CustomWordBookManager;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.DbUtil;
import com.dalvelix.enterprise.tuniu.util.EventTracker;
import com.dalvelix.enterprise.tuniu.util.TextUtil;
import com.dalvelix.enterprise.tuniu.util.ViewUtils;
import com.dalvelix.enterprise.tuniu.util.thrift.ThriftSerializer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.apache.thrift.TException;

/**
 * 
 * 导出和导入升级数据，单例模式
 *
 */
public class WordDataManager {
	
	/**
	 * Name of the file under getFilesDir() that holds the encoded SynData of word logs; export
	 * overwrites it and readSynData deletes it after reading.
	 */
	private final String tempFileName = "temp";
	/**
	 * Same role for the encoded DYSynData that readDySynData reads back.
	 */
	private final String dyTempFileName = "dy_temp";
	
	
	/**
	 * Held statically so data loaded by exportData is still present when importData runs;
	 * clearInstance drops it.
	 */
	private static WordDataManager instance = null;
	
	private WordDataManager(){
	}
	/**
	 * 返回单例
	 * @return
	 */
	public static WordDataManager getInstance(){
		// Created lazily on the first call; later calls return the same object until clearInstance
		// runs.
		if(instance == null){
			instance = new WordDataManager();
		}
		return instance;
	}
	/**
	 * 用完以后置空单例模式里的数据
	 */
	public static void clearInstance(){
		instance = null;
	}
	
	/**
	 * 导出数据到临时文件
	 * @param database
	 * @param context
	 * @param version
	 */

	public void exportData(final SQLiteDatabase database, final Context context, final int version) {

		final int level = version;
		
		DbUtil.runInTransaction(database, new DbTask() {
			@Override
			public void execute() {
				// Version 3 or lower reads the words table, every higher version reads words_log,
				// and further groups are added as the version rises. For example version 12
				// exports word logs, punch-out dates, wealth and orders, but not word books (from
				// 18) or DY data (from 19).
				if (level <= 3) {
					loadWordsForExport(database, context);
				}else if(level >=4 ){
					loadWordsLogForExport(database, level, context);
				}
				if (level >= 9) {
					loadPunchOutLog(context, database);
				}
				if (level >= 11) {
					loadWealth(database);
					loadOrderLog(database, level);
				}
				if(level >= 18){
					loadWordBooks(database);
				}
				if(level >= 19){//导出迪音的数据
					loadDyWordsAndBooks(database, level, context);
				}
			}

			@Override
			public void onError(Exception exception) {
				// Errors are only printed and reported; fields that were already filled stay as
				// they are.
				exception.printStackTrace();
				EventTracker.trackException(context, "导出数据失败 excepiton = "+exception);
			}
		});
	}

	/**
	 * State shared between export and import: each load method fills one of these, and the
	 * matching import method writes it and then resets it, except wordBooks, which
	 * syncCustomWordBook reads after the transaction.
	 */
	List<WordLog> wordLogs;
	int wealth;
	ArrayList<Integer> punchOutDates;
	List<Order> orders;
	List<BookInfo> wordBooks;
	// 迪音的相关数据
	List<DYWordLog> dyWordLogs;
	List<DYBook> dyBookLogs;
	
	/**
	 * 把数据存到数据库中
	 * @param database
	 * @param context
	 */
    public void importData(final SQLiteDatabase database,final Context context) {
        DbUtil.runInTransaction(database, new DbTask() {
            @Override
            public void execute() {
                // Indexes are built before any rows are inserted.
                createIndexes(database);
                importWordsLog(context, database);
                importPunchOutLog(database);
                importWealth(database);
                importOrderLog(database);
                importDyWordsLogAndDyBookLog(context, database);
            }

            @Override
            public void onError(Exception ex) {
                ex.printStackTrace();
                EventTracker.trackException(context, "插入数据失败 excepiton = "+ex);
            }
        });
        // Runs after the transaction call and reads wordBooks, which none of the import steps
        // reset.
        syncCustomWordBook(context);
        // Dropping the singleton discards the remaining fields; the next getInstance starts empty.
        clearInstance();
    }
	

	/**
	 * 创建索引
	 */
	public void createIndexes(final SQLiteDatabase database) {
		String[] sqls = new String[] {
				"CREATE UNIQUE INDEX [IDX_COLLOC_] ON [colloc]([index_word_id]  ASC,[node_id]  ASC)",
				"CREATE UNIQUE INDEX [IDX_WORDS_] ON [words]([lemma])",
				"CREATE INDEX [IDX_WORDS_TYPE] ON [words]([lemma_type])",
				"CREATE INDEX [IDX_WORDS_ID] ON [words]([index_word_id])",
				"CREATE INDEX [IDX_WORDS_LEVELS_] ON [words_levels]([index_word_id],[book_id])",
				"CREATE UNIQUE INDEX [IDX_AFFIX_NODE_] ON [affix_node]([index_word_id]  DESC,[aff_id]  DESC)",
				"CREATE INDEX [IDX_WORDS_LOG_1] ON [words_log]([degree_fm],[sense_degree_fm])",
				"CREATE INDEX [IDX_WORDS_LOG_2] ON [words_log]([sense_degree_fm])",
				"CREATE INDEX [IDX_WORDS_LOG_3] ON [words_log]([degree_fm],[last_test_time])",
				"CREATE INDEX [IDX_WORDS_LOG_ID] ON [words_log]([index_word_id])",
				"CREATE UNIQUE INDEX [IDX_PUNCH_OUT_LOG_] ON [punch_out_log]([date]  DESC)",
				"CREATE INDEX [IDX_SAME_SHAPE_] ON [sameshape]([index_word_id])",
				"CREATE INDEX [IDX_DYBOOK_DYWORD_REL_] ON [dybook_word_rel]([dybook_id],[dyword_id])",
				"CREATE INDEX [IDX_DYBOOK_KEYWORD_REL_] ON [dybook_keyword_rel]([dybook_id])",
				"CREATE INDEX [IDX_DYWORD_EXAMPLE_] ON [dyword_example]([dyword_id])",
				"CREATE INDEX [IDX_DYWORD_LOG_ID] ON [dyword_log]([dyword_id])",
				"CREATE INDEX [IDX_DYWORD_LOG_] ON [dyword_log]([degree_fm],[last_test_time])",
				"CREATE INDEX [IDX_DYWORD_] ON [dyword]([dyword_id])"};

		// Each statement is run separately through DbUtil.execSql, in array order.
		for (int i = 0; i < sqls.length; i++) {
			DbUtil.execSql(database, sqls[i]);
		}

	}

	/**
	 * 导入单词学习记录
	 * 
	 * @param context
	 * @param db
	 */
	public void importWordsLog(Context context, final SQLiteDatabase db) {
		// When the field is empty the logs are recovered from the temp file; the trace events are
		// sent only on the first launch of this version.
		if (wordLogs == null) {
			if (AppSettings.isFirstTimeUseThisVersion(context)) {
				EventTracker.trackException(context, "升级用户：in WordFactory importTableWordsLog(): wordsLog null");
			}
			wordLogs = readSynData(context);
			if (wordLogs == null) {
				if (AppSettings.isFirstTimeUseThisVersion(context)) {
					EventTracker.trackException(context, "升级用户：in WordFactory importTableWordsLog(): wordsLog null1");
				}
				return;
			}
		}
		// The version recorded before the upgrade decides the scaling below.
		int version = AppSettings.getOldDbVersion(context);
		// The table is emptied first, so after import it holds exactly the exported rows.
		DbUtil.execSql(db, "delete from words_log");
		for (int i = 0; i < wordLogs.size(); i++) {
			WordLog word = wordLogs.get(i);
			// Below version 6 the value is multiplied by ten before insert, e.g. 3 becomes 30;
			// this changes the WordLog object itself.
			if(version < 6){  //版本低于6时，sense_degree_fm放大10倍
				word.setSense_degree_fm(word.getSense_degree_fm()*10);
			}
			// Values are concatenated straight into the statement, so each getter's string form
			// must be a valid SQL literal.
			String sql = "insert into words_log (index_word_id,time_set,degree_fm,voice_degree_fm,last_huanbo_time,sense_degree_fm,last_test_time,time_forget,time_lock,next_test_time,test_count,difficulty,search_sign) values ("
					+ word.getIndex_word_id()
					+ ","
					+ word.getTime_set()
					+ ","
					+ word.getDegree_fm()
					+ ","
					+ word.getVoice_degree_fm()
					+ ","
					+ word.getLast_huanbo_time()
					+ ","
					+ word.getSense_degree_fm()
					+ ","
					+ word.getLast_test_time()
					+ ","
					+ word.getForget_time() + "," + word.getLock_time() + "," + word.getNext_test_time() + ","
					+ word.getTest_count() + "," + word.getDifficulty() + "," + word.getSearch_sign() + ")";
			DbUtil.execSql(db, sql);
		}
		// 清空变量，便于回收
		wordLogs = null;
	}

	/**
	 * 导入打卡信息
	 * 
	 * @param db
	 */

	public void importPunchOutLog(SQLiteDatabase db) {
		AppLogger.logDebugTagged("Tag", "恢复打卡记录,punchOutLog=" + punchOutDates);
		// A null list leaves the table untouched; an empty list clears it and inserts nothing.
		if (punchOutDates != null) {
			DbUtil.execSql(db, "delete from punch_out_log");
			for (int i = 0; i < punchOutDates.size(); i++) {
				String sql = "insert into punch_out_log(date) values(" + punchOutDates.get(i) + ")";
				DbUtil.execSql(db, sql);
			}
		}
		punchOutDates = null;
	}

	/**
	 * 将得到的牛币内容存入数据库中
	 * 
	 * @param db
	 */

	public void importWealth(SQLiteDatabase db) {
		// Zero is treated as nothing exported, so zmd is kept; any other value overwrites zmd in
		// every row of wealth.
		if (wealth != 0) {
			DbUtil.execSql(db, "update wealth set zmd=" + wealth);
		}
		wealth = 0;
	}

	/**
	 * 将orderLog数据库的log插入到本地
	 * @param db
	 */
	public void importOrderLog(SQLiteDatabase db) {
		if (orders != null) {
			for (int i = 0; i < orders.size(); i++) {
				Order o = orders.get(i);
				// Every imported order is stored with tradeStatus 1, whatever status it was
				// exported with.
				o.setTradeStatus(1);
				// REPLACE keeps existing order_log rows and overwrites one only when a new row
				// conflicts with it on a unique key; the table is not cleared first.
				String sql = "replace into order_log(orderId,userId,productId,tradeStatus,gmtCreate,gmtModified,platform) values ("
						+ o.getOrderId()
						+ ","
						+ o.getUserId()
						+ ","
						+ o.getProductId()
						+ ","
						+ o.getTradeStatus() + "," + o.getGmtCreate() + "," + o.getGmtModified() + "," + o.getPlatform() + ")";
				DbUtil.execSql(db, sql);
			}

		}
		orders = null;
	}

	/**
	 * 插入单词和单词本的记录
	 * 
	 * @param context
	 * @param db
	 */
	public void importDyWordsLogAndDyBookLog(Context context, final SQLiteDatabase db) {
		// Both lists are needed; if either is missing, dy_temp is read, and it overwrites them
		// only when decoding succeeds.
		if (dyWordLogs == null || dyBookLogs == null) {
			if (AppSettings.isFirstTimeUseThisVersion(context)) {
				if (dyWordLogs == null)
					EventTracker.trackException(context,
							"in WordFactory importTableDYWordsLogAndTableDYBookLog():mDYWordLogList null");
				if (dyBookLogs == null)
					EventTracker.trackException(context,
							"in WordFactory importTableDYWordsLogAndTableDYBookLog():mDYBookLogList null");
			}
			readDySynData(context);
			if (dyWordLogs == null || dyBookLogs == null) {
				if (AppSettings.isFirstTimeUseThisVersion(context)) {
					if (dyWordLogs == null)
						EventTracker.trackException(context,
								"in WordFactory importTableDYWordsLogAndTableDYBookLog():mDYWordLogList null1");
					if (dyBookLogs == null)
						EventTracker.trackException(context,
								"in WordFactory importTableDYWordsLogAndTableDYBookLog():mDYBookLogList null1");
				}
				return;
			}
		}
		// dyword_log is rebuilt from scratch, while dybook rows are only updated by id, so a book
		// with no matching row changes nothing.
		DbUtil.execSql(db, "delete from dyword_log");
		for (DYWordLog dyWordLog : dyWordLogs) {
			String sql = "insert into dyword_log (dyword_id,degree_fm,time_set,last_test_time) values ("
					+ dyWordLog.getDywordId() + "," + dyWordLog.getDegreeFm() + "," + dyWordLog.getTimeSet() + ","
					+ dyWordLog.getLastTestTime() + ")";
			DbUtil.execSql(db, sql);
		}
		for (DYBook dyBook : dyBookLogs) {
			String sql = "update dybook set status=" + dyBook.getStatus() + " where dybook_id=" + dyBook.getDybookId();
			DbUtil.execSql(db, sql);
		}
		// 清空变量
		dyWordLogs = null;
		dyBookLogs = null;
	}
	/**
	 * 同步自定义的单词书
	 * @param context
	 */
	private void syncCustomWordBook(Context context) {
		AppLogger.logError("当前的单词书id=" + AppSettings.getWordBookIndex(context));
		// Only an extended book index triggers the save; wordBooks is filled only when the export
		// version was 18 or higher.
		if (ViewUtils.isExtendedId(AppSettings.getWordBookIndex(context))) {
			AppLogger.logDebug("是自定义单词书，需要将数据插入到数据库中");
			VocabularyDao.getInstance(context).saveWordBookList(wordBooks);
			CustomWordBookManager.getInstance(context).importWordBook(AppSettings.getWordBookIndex(context));
		}

	}

	/**
	 * 在导出数据，存储数据的时候使用的方法
	 */
	private void loadWordsForExport(final SQLiteDatabase db, final Context context) {
		wordLogs = new ArrayList<WordLog>();
		// Old schemas are read from the words table; only rows with degree_fm above 0 are loaded,
		// through a WordLogLoader given this instance.
		DbUtil.queryOne(db, "select * from words where degree_fm>0", new WordLogLoader(this));
		int remainCount = countUnlearned(db, AppSettings.getBookId(context));
		// A single book count is taken for this schema, so the phrase count is written as 0.
		writeSynData(context, remainCount, 0);
	}

	/**
	 * 载入words_log
	 */
	private void loadWordsLogForExport(final SQLiteDatabase db, int level, final Context context) {
		int remainCountWord = 0;
		int remainCountPhrase = 0;
		// Each remaining count stays 0 unless the study plan includes that kind of learning.
		if (StudyPlan.isWordLearning(context)) {
			remainCountWord = countUnlearnedWords(db, AppSettings.getWordBookIndex(context));
		}

		if (StudyPlan.isPhraseLearning(context)) {
			remainCountPhrase = countUnlearnedWords(db, AppSettings.getPhraseBookIndex(context));
		}
		wordLogs = new ArrayList<WordLog>();
		final int finalLevel = level;
		// From version 18 the filter keeps words with both degrees above 0, plus searched words
		// with both degrees at 0 and search_sign 1; a row with degree_fm above 0 but
		// sense_degree_fm 0 is exported below 18 and dropped from 18 on.
		final String SQL_WORDS = level < 18 ?
				"select * from words_log where degree_fm>0" :
				"select * from words_log where (degree_fm>0 and sense_degree_fm>0) or (degree_fm=0 and sense_degree_fm=0 and search_sign=1)";
		DbUtil.queryOne(db, SQL_WORDS, new WordLogUpgradeLoader(this, finalLevel));
		// Both counts travel in the same temp file as the logs.
		writeSynData(context, remainCountWord, remainCountPhrase);
	}

	/**
	 * 在导出数据的时候，取出打卡信息
	 * 
	 * @param context
	 */
	private void loadPunchOutLog(final Context context, final SQLiteDatabase db) {
		punchOutDates = new ArrayList<Integer>();
		DbUtil.queryOne(db, "select date from punch_out_log", new WordIdLoader(this));
	}

	/**
	 * 初始化牛币
	 * 
	 * @param db
	 */
	final void loadWealth(final SQLiteDatabase db) {
		AppLogger.logError("导出牛币");
		wealth = 0;
		DbUtil.queryOne(db, "select zmd from wealth", new RowCountLoader(this));
	}

	/**
	 * 读取订单日志数据
	 * 
	 * @param db
	 */
	final void loadOrderLog(final SQLiteDatabase db, int version) {
		AppLogger.logError("导出订单表");
		orders = new ArrayList<Order>();
		// Newest modification first.
		final String SQL = "select * from order_log order by gmtModified desc";
		DbUtil.queryOne(db, SQL, new OrderLoader(this, version));
	}

	/**
	 * 读取单词本信息
	 * 
	 * @param db
	 */
	final void loadWordBooks(final SQLiteDatabase db) {
		wordBooks = new ArrayList<BookInfo>();
		// Only word_book rows above this id are exported; syncCustomWordBook saves them back on
		// import.
		final String SQL = "select * from word_book where book_id>70000000";
		DbUtil.queryOne(db, SQL, new BookLoader(this));

	}

	/**
	 * 读取迪音记忆的数据
	 * @param db
	 * @param version 当前升级数据需要导出的db版本
	 * @param context
	 */
	final void loadDyWordsAndBooks(final SQLiteDatabase db, final int version, Context context) {
		AppLogger.logError("导出dyword_log和dybook表");
		dyWordLogs = new ArrayList<DYWordLog>();
		dyBookLogs = new ArrayList<DYBook>();
		final String SQL_DYWORDS = "select * from dyword_log where degree_fm>0";
		DbUtil.queryOne(db, SQL_DYWORDS, new DyWordLogLoader(this, version));
		DbUtil.queryOne(db, "select * from dybook", new CursorMapper() {
			
			@Override
			public Object mapCursor(Cursor cursor) {
				// Book rows are collected only at version 19 or below; since exportData calls this
				// only from 19 up, version 19 alone fills dyBookLogs, and later versions write an
				// empty book list.
				if(version <= 19){  //迪音记忆的书籍信息从数据库取出
					while (cursor.moveToNext()) {
						DYBook dybook = new DYBook(cursor.getInt(cursor
								.getColumnIndex("dybook_id")), cursor
								.getInt(cursor.getColumnIndex("status")));
						dyBookLogs.add(dybook);
					}
				}
				// The result is unused; the rows reach dyBookLogs as a side effect.
				return null;
			}
		});
		// Written even when a list is empty.
		writeDySynData(context, dyWordLogs, dyBookLogs);
	}
	

	/**
	 * Wraps wordLogs and the two remaining counts in a SynData, serializes it with Thrift and
	 * writes it to the temp file; on a failure the stack trace is printed and no file is written.
	 */
	private void writeSynData(Context context, int remainCountWord, int remainCountPhrase) {
		SynData synData = SynData.createSynData(context, wordLogs, remainCountWord, remainCountPhrase);
		byte[] datas = null;
		try {
			datas = ThriftSerializer.serialize(synData);
			writeTempFile(datas, tempFileName, context);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Encodes the bytes to text with TextUtil and overwrites the file, since the writer is opened
	 * without append; if encoding fails nothing is written.
	 */
	private void writeTempFile(byte[] data, String fileName, Context context) {
		String encodedString = null;
		try {
			encodedString = TextUtil.encode(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (encodedString != null) {
			File f = new File(context.getFilesDir(), fileName);
			FileWriter fw;
			try {
				fw = new FileWriter(f, false);
				fw.write(encodedString);
				fw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 写入迪音的数据
	 * @param context
	 * @param wordLogs
	 * @param dybooks
	 */
	private void writeDySynData(Context context, List<DYWordLog> wordLogs, List<DYBook> dybooks) {
		// Builds DYSynData from the given lists and follows the same serialize-then-write path as
		// writeSynData, into dy_temp.
		DYSynData synData = DYSynData.createFromDb(context, wordLogs, dybooks);
		byte[] datas = null;
		try {
			datas = ThriftSerializer.serialize(synData);
			writeTempFile(datas, dyTempFileName, context);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null if the file is missing or cannot be decoded. The file is read in 1024-character
	 * chunks, decoded and then deleted whatever the outcome, so a second call returns null.
	 */
	private List<WordLog> readSynData(Context context) {
		List<WordLog> datas = null;
		File f = new File(context.getFilesDir(), tempFileName);
		if (f.exists()) {
			String encodedString = "";
			try {
				FileReader fr = new FileReader(f);
				BufferedReader br = new BufferedReader(fr);
				char[] buffer = new char[1024];
				int num;
				while ((num = br.read(buffer)) != -1) {
					encodedString += new String(buffer, 0, num);
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			SynData serve;
			try {
				serve = ThriftSerializer.deserializeSynData(TextUtil.decode(encodedString));
			} catch (IOException e) {
				serve = null;
				e.printStackTrace();
			} catch (TException e) {
				serve = null;
				e.printStackTrace();
			}
			f.delete();

			datas = serve == null ? null : serve.getUserData();
		}
		return datas;
	}
	
	/**
	 * Like readSynData, but stores the decoded lists into the fields instead of returning them,
	 * and leaves the fields untouched when decoding fails.
	 */
	private void readDySynData(Context context) {
		AppLogger.logDebug("从临时文件中获取dyword_log和dybook表数据");
		File f = new File(context.getFilesDir(), dyTempFileName);
		if (f.exists()) {
			String encodedString = "";
			try {
				FileReader fr = new FileReader(f);
				BufferedReader br = new BufferedReader(fr);
				char[] buffer = new char[1024];
				int num;
				while ((num = br.read(buffer)) != -1) {
					encodedString += new String(buffer, 0, num);
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			DYSynData serve;
			try {
				serve = ThriftSerializer.deserializeDySynData(TextUtil.decode(encodedString));
			} catch (IOException e) {
				serve = null;
				e.printStackTrace();
			} catch (TException e) {
				serve = null;
				e.printStackTrace();
			}
			f.delete();
			if (serve != null) {
				this.dyWordLogs = serve.getDywordData();
				this.dyBookLogs = serve.getDybookData();
			}
		}
	}

	/**
	 * 统计单词本中未学的单词数
	 * @param db
	 * @param index_book_id
	 * @return
	 */
	public static int countUnlearnedWords(final SQLiteDatabase db, final int index_book_id){
		// The index is first mapped to a book id; learned words are those of this book with
		// sense_degree_fm above 0, and the result is word_count minus learned. For example
		// word_count 3000 with 1200 learned gives 1800.
		int book_id = ViewUtils.mapLegacyId(index_book_id);
		String sql = "select count(1) from words_log inner join words_levels on words_log.index_word_id=words_levels.index_word_id and words_levels.book_id="
				+ book_id + " where sense_degree_fm>0";
		String sql1 ="select word_count from word_book where book_id="+book_id;
		int learnedCount = (Integer)DbUtil.queryOne(db,sql, new CursorMapper() {
			
			@Override
			public Object mapCursor(Cursor cursor) {
				Integer learned = null;
				if (cursor.moveToNext()) {
					learned = cursor.getInt(0);
				}
				return learned;
			}
		});
		// If word_book has no row for the book, the mapper returns null and the cast to int throws
		// NullPointerException.
		int wordCount = (Integer)DbUtil.queryOne(db, sql1, new CursorMapper() {
			
			@Override
			public Object mapCursor(Cursor cursor) {
				Integer count = null;
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				return count;
			}
		});
		int unlearnedCount = wordCount - learnedCount;
		AppLogger.logInfo("取未学单词数:" + sql + ",wordCountInBook=" + wordCount + ",learnCount=" + learnedCount + ",unlearnCount=" + unlearnedCount);
		return unlearnedCount;
	}
	/**
	 * Maps the legacy id, then counts as countUnlearnedWords does, but through DbUtil.queryInt for
	 * both queries.
	 */
	public int countUnlearned(final SQLiteDatabase db, int legacyBookId) {
		final int bookId = ViewUtils.mapLegacyId(legacyBookId);
		return countUnlearnedInBook(db, bookId);
	}
	/**
	 * Expects an already mapped book id; the result is word_count minus the words of this book
	 * with sense_degree_fm above 0.
	 */
	private int countUnlearnedInBook(SQLiteDatabase db, int bookId) {
		int wordCount = countWordsInBook(db, bookId);
		String sql = "select count(1) from words_log inner join words_levels using(index_word_id) "
				+ "where words_levels.book_id=" + bookId + " and words_log.sense_degree_fm>0";
		int learnedCount = DbUtil.queryInt(db, sql);
		int unlearnedCount = wordCount - learnedCount;
		return unlearnedCount;
	}
	/**
	 * Reads word_count for the given book id as is, without mapping it.
	 */
	public int countWordsInBook(SQLiteDatabase db, int bookId) {
		String sql = "select word_count from word_book where book_id=" + bookId;
		return DbUtil.queryInt(db, sql);
	}
}
