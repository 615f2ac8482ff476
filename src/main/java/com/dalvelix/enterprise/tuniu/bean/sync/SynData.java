/*
 * Holds a study-plan snapshot as a Thrift struct that is exchanged during sync. It carries one
 * combined book/plan slot, the last sync time, a list of WordLog records, and separate word-book
 * and phrase-book plan settings. The two createSynData factories build a snapshot from AppSettings
 * and VocabularyDao, filling the combined slot from whichever of the word or phrase plan is
 * active. resetSynData goes the other way, writing a received snapshot back into the database,
 * AppSettings and StudyPlanManager2. Primitive fields record assignment in a 16-bit isset
 * bitfield, while userData counts as set whenever it is non-null. Thrift and Java serialization
 * both run through the scheme factories registered in the static block.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.review.StudyPlanManager2;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;

/**
 * UserPlanField is the field enum used by the generic accessors setFieldValue, getFieldValue,
 * isSet and fieldForId, and as the key of metaDataMap.
 */
public class SynData implements Serializable, Cloneable, Comparable<SynData>,
		TBase<SynData, UserPlanField> {
	/**
	 * Struct name handed to the Thrift schemes.
	 */
	static final TStruct STRUCT_DESC = new TStruct("SynData");

	/**
	 * Each descriptor gives a field's wire name, its Thrift type code and its field id; ids run
	 * from 1 to 17 in the order the fields are declared, and fieldForId resolves the same ids.
	 */
	static final TField BOOK_ID_FIELD_DESC = new TField("book_id",
			(byte) 8, (short) 1);
	static final TField PLAN_START_DATE_FIELD_DESC = new TField(
			"planStartDate", (byte) 8, (short) 2);
	static final TField PLAN_END_DATE_FIELD_DESC = new TField(
			"planEndDate", (byte) 8, (short) 3);
	static final TField LAST_SYN_TIME_FIELD_DESC = new TField(
			"lastSynTime", (byte) 10, (short) 4);
	static final TField USER_DATA_FIELD_DESC = new TField("userData",
			(byte) 15, (short) 5);
	static final TField WORD_BOOK_ID_FIELD_DESC = new TField(
			"word_book_id", (byte) 8, (short) 6);
	static final TField WORD_PLAN_START_DATE_FIELD_DESC = new TField(
			"wordPlanStartDate", (byte) 8, (short) 7);
	static final TField WORD_IS_LEARNING_FIELD_DESC = new TField(
			"wordIsLearning", (byte) 2, (short) 8);
	static final TField WORD_STUDY_MODE_FIELD_DESC = new TField(
			"wordStudyMode", (byte) 8, (short) 9);
	static final TField WORD_PLAN_END_DATE_FIELD_DESC = new TField(
			"wordPlanEndDate", (byte) 8, (short) 10);
	static final TField WORD_EVERY_DAY_NUM_FIELD_DESC = new TField(
			"wordEveryDayNum", (byte) 8, (short) 11);
	static final TField PHRASE_BOOK_ID_FIELD_DESC = new TField(
			"phrase_book_id", (byte) 8, (short) 12);
	static final TField PHRASE_PLAN_START_DATE_FIELD_DESC = new TField(
			"phrasePlanStartDate", (byte) 8, (short) 13);
	static final TField PHRASE_IS_LEARNING_FIELD_DESC = new TField(
			"phraseIsLearning", (byte) 2, (short) 14);
	static final TField PHRASE_STUDY_MODE_FIELD_DESC = new TField(
			"phraseStudyMode", (byte) 8, (short) 15);
	static final TField PHRASE_PLAN_END_DATE_FIELD_DESC = new TField(
			"phrasePlanEndDate", (byte) 8, (short) 16);
	static final TField PHRASE_EVERY_DAY_NUM_FIELD_DESC = new TField(
			"phraseEveryDayNum", (byte) 8, (short) 17);

	/**
	 * Maps a protocol's scheme class to the factory that reads and writes this struct. It is
	 * filled in the static block below and consulted by read and write on every call.
	 */
	private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();

	
	
	/**
	 * Builds a snapshot from current on-device state: sync time and both plans from AppSettings,
	 * and learned word logs from VocabularyDao. The word plan fills the combined
	 * book_id/planStartDate/planEndDate slot when its index is not -1 and its learning flag is on.
	 * Otherwise the phrase plan fills it under the same test, and if neither qualifies the slot
	 * stays 0/0/0.
	 */
	public static SynData createSynData(Context context) {
		AppLogger.logDebug("调用createSynData()");

		long syncTime = AppSettings.getSyncTime(context);
		List<WordLog> userData;

		// SynData stores this list reference without copying it, because the constructor assigns
		// it directly.
		userData = VocabularyDao.getInstance(context).getLearnedWordLogs();

		int wordIndex = AppSettings.getWordBookIndex(context);
		int wordPlanStartDate = AppSettings.getWordStartPlanDate(context);
		boolean wordIsLearning = AppSettings.isLearningWordBook(context);
		int wordStudyMode = AppSettings.getWordStudyMode(context);
		int wordPlanYear = AppSettings.getWordPlanEndYear(context);
		int wordPlanMonth = AppSettings.getWordPlanEndMonth(context);
		int wordPlanDay = AppSettings.getWordPlanEndDay(context);
		// Encodes the end date as one int, year*10000 + (month+1)*100 + day, treating the stored
		// month as zero-based like Calendar.MONTH. For example, year Y with month 4 and day 9
		// becomes Y*10000 + 509. resetSynData reverses this by division and by subtracting 1 from
		// the month.
		int wordPlanEndDate = wordPlanYear * 10000 + (wordPlanMonth + 1) * 100
				+ wordPlanDay;
		int wordEveryDayNum = AppSettings.getWordEveryDayNumber(context);
		AppLogger.logDebug("wordIndex=" + wordIndex + ",wordPlanStartDate="
				+ wordPlanStartDate + ",wordIsLearning=" + wordIsLearning
				+ ",wordStudyMode=" + wordStudyMode + ",wordPlanEndDate="
				+ wordPlanEndDate + ",wordEveryDayNum=" + wordEveryDayNum);

		int phraseIndex = AppSettings.getPhraseBookIndex(context);
		int phrasePlanStartDate = AppSettings.getPhraseStartPlanDate(context);
		boolean phraseIsLearning = AppSettings.isLearningPhraseBook(context);
		int phraseStudyMode = AppSettings.getPhraseStudyMode(context);
		int phrasePlanYear = AppSettings.getPhrasePlanEndYear(context);
		int phrasePlanMonth = AppSettings.getPhrasePlanEndMonth(context);
		int phrasePlanDay = AppSettings.getPhrasePlanEndDay(context);
		int phrasePlanEndDate = phrasePlanYear * 10000 + (phrasePlanMonth + 1)
				* 100 + phrasePlanDay;
		int phraseEveryDayNum = AppSettings.getPhraseEveryDayNumber(context);
		AppLogger.logDebug("phraseIndex=" + phraseIndex
				+ ",phrasePlanStartDate=" + phrasePlanStartDate
				+ ",phraseIsLearning=" + phraseIsLearning
				+ ",phraseStudyMode=" + phraseStudyMode + ",phrasePlanEndDate="
				+ phrasePlanEndDate + ",phraseEveryDayNum=" + phraseEveryDayNum);

		// The combined slot starts at 0 here, not the -1 the no-arg constructor uses, so a
		// snapshot with no active plan carries book_id 0.
		int book_id = 0;
		int planStartDate = 0;
		int planEndDate = 0;

		// 如果当前单词学习
		if ((wordIndex != -1 && wordIsLearning)) {
			// Study mode 1 keeps the end date stored in settings. Any other mode derives it from
			// the book's unlearned-word count and the daily number through
			// DateTimeHelper.dateAfterDays.
			if (wordStudyMode == 1)
				planEndDate = wordPlanEndDate;
			else {// 根据每天单词,计算完成计划所需要的日期
				Calendar cal = DateTimeHelper.dateAfterDays(VocabularyDao
						.getInstance(context).countUnlearnedByBookType(wordIndex),
						wordEveryDayNum);
				// Re-encodes the returned Calendar in the same year*10000 + month*100 + day form,
				// adding 1 because Calendar.MONTH is zero-based.
				planEndDate = cal.get(Calendar.YEAR) * 10000
						+ (cal.get(Calendar.MONTH) + 1) * 100
						+ cal.get(Calendar.DAY_OF_MONTH);
			}
			book_id = wordIndex;
			planStartDate = wordPlanStartDate;
			AppLogger.logDebug("现在的单词书赋给原来的单词书,book_id="
					+ book_id
					 + ",planStartDate=" + planStartDate + ",planEndDate=" + planEndDate);

		} else if (phraseIndex != -1 && phraseIsLearning) {

			// Same rules as the word branch, applied to the phrase settings; this branch is
			// reached only when the word plan did not qualify.
			if (phraseStudyMode == 1)
				planEndDate = phrasePlanEndDate;
			else {// 根据每天单词,计算完成计划所需要的日期
				Calendar cal = DateTimeHelper.dateAfterDays(VocabularyDao
						.getInstance(context)
						.countUnlearnedByBookType(phraseIndex),
						phraseEveryDayNum);
				planEndDate = cal.get(Calendar.YEAR) * 10000
						+ (cal.get(Calendar.MONTH) + 1) * 100
						+ cal.get(Calendar.DAY_OF_MONTH);
			}
			book_id = phraseIndex;
			planStartDate = phrasePlanStartDate;
			AppLogger.logDebug("现在的词组书赋给原来的单词书,book_id="
					+ book_id
					 + ",planStartDate=" + planStartDate + ",planEndDate=" + planEndDate);

		}

		// Both per-book plans are stored unchanged next to the derived slot. As a result
		// wordPlanEndDate and phrasePlanEndDate keep the date from settings even when the slot's
		// planEndDate was computed.
		SynData data = new SynData(book_id,planStartDate,planEndDate,syncTime,userData,
				wordIndex, wordPlanStartDate,wordIsLearning,wordStudyMode, wordPlanEndDate,wordEveryDayNum,
				phraseIndex,phrasePlanStartDate,phraseIsLearning,phraseStudyMode,phrasePlanEndDate,phraseEveryDayNum);
		
		return data;
	}

	/**
	 * Same as the first factory except that userData comes from the caller instead of
	 * VocabularyDao and nothing is logged. The computed end date also takes preWordPlanData (word
	 * branch) or preWordPlanDate (phrase branch) where the first factory queries the unlearned
	 * count. Both ints go straight into DateTimeHelper.dateAfterDays as its first argument.
	 */
	public static SynData createSynData(Context context,List<WordLog> userData,int preWordPlanData,int preWordPlanDate) {

		long syncTime = AppSettings.getSyncTime(context);

		int wordIndex = AppSettings.getWordBookIndex(context);
		int wordPlanStartDate = AppSettings.getWordStartPlanDate(context);
		boolean wordIsLearning = AppSettings.isLearningWordBook(context);
		int wordStudyMode = AppSettings.getWordStudyMode(context);
		int wordPlanYear = AppSettings.getWordPlanEndYear(context);
		int wordPlanMonth = AppSettings.getWordPlanEndMonth(context);
		int wordPlanDay = AppSettings.getWordPlanEndDay(context);
		int wordPlanEndDate = wordPlanYear * 10000 + (wordPlanMonth + 1) * 100
				+ wordPlanDay;
		int wordEveryDayNum = AppSettings.getWordEveryDayNumber(context);

		int phraseIndex = AppSettings.getPhraseBookIndex(context);
		int phrasePlanStartDate = AppSettings.getPhraseStartPlanDate(context);
		boolean phraseIsLearning = AppSettings.isLearningPhraseBook(context);
		int phraseStudyMode = AppSettings.getPhraseStudyMode(context);
		int phrasePlanYear = AppSettings.getPhrasePlanEndYear(context);
		int phrasePlanMonth = AppSettings.getPhrasePlanEndMonth(context);
		int phrasePlanDay = AppSettings.getPhrasePlanEndDay(context);
		int phrasePlanEndDate = phrasePlanYear * 10000 + (phrasePlanMonth + 1)
				* 100 + phrasePlanDay;
		int phraseEveryDayNum = AppSettings.getPhraseEveryDayNumber(context);
		
		int book_id = 0;
		int planStartDate = 0;
		int planEndDate = 0;

		// 如果当前单词学习
		if ((wordIndex != -1 && wordIsLearning)) {
			if (wordStudyMode == 1) {
				planEndDate = wordPlanEndDate;
				book_id = wordIndex;
				planStartDate = wordPlanStartDate;
			} else {// 根据每天单词,计算完成计划所需要的日期
				// preWordPlanData takes the place of countUnlearnedByBookType(wordIndex) from the
				// first factory, paired with the word daily number.
				Calendar cal = DateTimeHelper.dateAfterDays(preWordPlanData, wordEveryDayNum);
				planEndDate = cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH);
				book_id = wordIndex;
				planStartDate = wordPlanStartDate;
			}
		} else if ((phraseIndex != -1 && phraseIsLearning)) {
			if (phraseStudyMode == 1) {
				planEndDate = phrasePlanEndDate;
				book_id = phraseIndex;
				planStartDate = phrasePlanStartDate;
			} else {// 根据每天单词,计算完成计划所需要的日期
				// The phrase branch uses the second int parameter, preWordPlanDate, in that same
				// first position, paired with the phrase daily number.
				Calendar cal = DateTimeHelper.dateAfterDays(preWordPlanDate, phraseEveryDayNum);
				planEndDate = cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH);
				book_id = phraseIndex;
				planStartDate = phrasePlanStartDate;
			}
		}
		
		SynData data = new SynData(book_id,planStartDate,planEndDate,syncTime,userData,wordIndex, wordPlanStartDate,wordIsLearning,wordStudyMode, wordPlanEndDate,wordEveryDayNum,
				phraseIndex,phrasePlanStartDate,phraseIsLearning,phraseStudyMode,phrasePlanEndDate,phraseEveryDayNum);
		
		return data;
	}
	
	/**
	 * Applies a received snapshot locally. It first replaces the stored word logs with the
	 * snapshot's userData, then restores plan settings by one of two paths. After either path it
	 * rebuilds degree records, starts the background plan task and finally starts a DbSyncThread.
	 */
	public static void resetSynData(SynData userPlanData,Context context){
		List<WordLog> userData = userPlanData.getUserData();
		VocabularyDao.getInstance(context).replaceWordLogs(userData);
		
		AppLogger.logDebug("同步时,word_book_id=" + userPlanData.getWord_book_id() + ",phrase_book_id=" + userPlanData.getPhrase_book_id());
		// Both per-book ids equal to -1, the value the constructors use for an absent id, means
		// only the combined slot is applied. planEndDate is split back into parts: for Y*10000 +
		// 509, year = Y, month = (Y*100+5)%100 - 1 = 4 and day = 509%100 = 9.
		if(userPlanData.getWord_book_id() == -1 && userPlanData.getPhrase_book_id() == -1){
			AppLogger.logDebug("从旧版本升级上来");
			int year = userPlanData.getPlanEndDate()/10000;
			int month = (userPlanData.getPlanEndDate()/100)%100 -1;
			int day = userPlanData.getPlanEndDate()%100;
			AppSettings.setBookId(context, userPlanData.getBook_id());
			AppSettings.setFirstTimeStudyNewBook(context, true);
			AppSettings.setPlanEndYear(context, year);
			AppSettings.setPlanEndMonth(context, month);
			AppSettings.setPlanEndDay(context, day);
			AppSettings.setPlanStartDate(context, userPlanData.getPlanStartDate());
			
			// The plan manager receives the same decoded year, zero-based month, day and start
			// date that were just written to AppSettings.
			StudyPlanManager2.getInstance().savePlanChange(context, userPlanData.getBook_id(),year,month,day,userPlanData.getPlanStartDate());
		}else{
			AppLogger.logDebug("当前版本");
			// The word plan is saved through saveCurrentPlan and the phrase plan through
			// saveAlternatePlan, each with its own end date as received rather than the combined
			// slot. resetDegreeProgress runs only on this path.
			StudyPlanManager2.getInstance().saveCurrentPlan(context, userPlanData.getWord_book_id(), userPlanData.getWordPlanStartDate(),
					userPlanData.isWordIsLearning(), userPlanData.getWordStudyMode(), userPlanData.getWordPlanEndDate(), userPlanData.getWordEveryDayNum());
			StudyPlanManager2.getInstance().saveAlternatePlan(context, userPlanData.getPhrase_book_id(), userPlanData.getPhrasePlanStartDate(),
					userPlanData.isPhraseIsLearning(), userPlanData.getPhraseStudyMode(), userPlanData.getPhrasePlanEndDate(), userPlanData.getPhraseEveryDayNum());
			StudyPlanManager2.getInstance().resetDegreeProgress(context);
		}
		// These run after whichever path wrote the plan, so both paths end in the same rebuild and
		// background-task start.
		StudyPlanManager2.getInstance().rebuildDegreeRecords(context);
		StudyPlanManager2.getInstance().startBackgroundPlanTask(context);
		
		// A new thread is started on every call; nothing here waits for it or checks whether one
		// is already running.
		new DbSyncThread(context).start();
	}
	
	static {
		// Runs during class initialisation, so both factories are in place before any instance can
		// be read or written.
		schemes.put(StandardScheme.class, new SynDataSchemeFactory());
		schemes.put(TupleScheme.class, new SynDataTupleSchemeFactory());
	}

	/**
	 * 书的id
	 */
	public int book_id = -1;
	/**
	 * 计划开始日期
	 */
	public int planStartDate;
	/**
	 * 计划结束日期
	 */
	public int planEndDate;
	/**
	 * 上次同步服务器时间
	 */
	public long lastSynTime;
	/**
	 * 学习日志
	 */
	public List<WordLog> userData;
	/**
	 * 单词书ID
	 */
	public int word_book_id = -1;
	
	/**
	 * Word-book plan values copied from AppSettings by the factories: start date as stored,
	 * learning flag, study mode (1 selects the stored end date), end date in the year*10000 +
	 * (month+1)*100 + day form, and daily number.
	 */
	public int wordPlanStartDate;
	public boolean wordIsLearning;
	public int wordStudyMode;
	public int wordPlanEndDate;
	public int wordEveryDayNum;
	
	/**
	 * 词组书ID
	 */
	public int phrase_book_id = -1;
	
	/**
	 * Phrase-book counterparts of the word plan fields, filled by the factories from the phrase
	 * settings with the same encodings.
	 */
	public int phrasePlanStartDate;
	public boolean phraseIsLearning;
	public int phraseStudyMode;
	public int phrasePlanEndDate;
	public int phraseEveryDayNum;
	
	
	/**
	 * Read-only per-field Thrift metadata keyed by UserPlanField, built in the last static block
	 * and also registered with FieldMetaData under this class.
	 */
	public static final Map<UserPlanField, FieldMetaData> metaDataMap;

	/**
	 * Bit positions in __isset_bitfield for the sixteen primitive fields; userData has no bit
	 * because it counts as set exactly when non-null. Positions 0 to 15 use every bit of the
	 * short, so an additional primitive field would need a wider bitfield.
	 */
	private static final int __BOOK_ID_ISSET_ID = 0;
	private static final int __PLANSTARTDATE_ISSET_ID = 1;
	private static final int __PLANENDDATE_ISSET_ID = 2;
	private static final int __LASTSYNTIME_ISSET_ID = 3;
	private static final int __WORD_BOOK_ID_ISSET_ID = 4;
	private static final int __WORDPLANSTARTDATE_ISSET_ID = 5;
	private static final int __WORDISLEARNING_ISSET_ID = 6;
	private static final int __WORDSTUDYMODE_ISSET_ID = 7;
	private static final int __WORDPLANENDDATE_ISSET_ID = 8;
	private static final int __WORDEVERYDAYNUM_ISSET_ID = 9;
	private static final int __PHRASE_BOOK_ID_ISSET_ID = 10;
	private static final int __PHRASEPLANSTARTDATE_ISSET_ID = 11;
	private static final int __PHRASEISLEARNING_ISSET_ID = 12;
	private static final int __PHRASESTUDYMODE_ISSET_ID = 13;
	private static final int __PHRASEPLANENDDATE_ISSET_ID = 14;
	private static final int __PHRASEEVERYDAYNUM_ISSET_ID = 15;
	/**
	 * Zero means no primitive field is marked as assigned. Setters and the full constructor set
	 * bits, the unset methods clear them, and readObject zeroes the field before reading.
	 */
	private short __isset_bitfield = 0;

	
	
	/**
	 * Copies every primitive field together with the isset bits. userData is rebuilt into a new
	 * ArrayList sized to the source, passing each element through new WordLog(...), so the copy's
	 * list is independent of other's list. A null userData on other stays null here.
	 */
	public SynData(SynData other) {
		__isset_bitfield = other.__isset_bitfield;
		this.book_id = other.book_id;
		this.planStartDate = other.planStartDate;
		this.planEndDate = other.planEndDate;
		this.lastSynTime = other.lastSynTime;
		if (other.isSetUserData()) {
			List<WordLog> __this__userData = new ArrayList<WordLog>(
					other.userData.size());
			for (WordLog other_element : other.userData) {
				__this__userData.add(new WordLog(other_element));
			}
			this.userData = __this__userData;
		}
		this.word_book_id = other.word_book_id;
		this.wordPlanStartDate = other.wordPlanStartDate;
		this.wordIsLearning = other.wordIsLearning;
		this.wordStudyMode = other.wordStudyMode;
		this.wordPlanEndDate = other.wordPlanEndDate;
		this.wordEveryDayNum = other.wordEveryDayNum;
		
		this.phrase_book_id = other.phrase_book_id;
		this.phrasePlanStartDate = other.phrasePlanStartDate;
		this.phraseIsLearning = other.phraseIsLearning;
		this.phraseStudyMode = other.phraseStudyMode;
		this.phrasePlanEndDate = other.phrasePlanEndDate;
		this.phraseEveryDayNum = other.phraseEveryDayNum;
	}

	/**
	 * Part of the TBase contract; the work is done by the copy constructor.
	 */
	public SynData deepCopy() {
		return new SynData(this);
	}

	/**
	 * Sets all sixteen primitive fields and marks each one as set. userData is stored by reference
	 * and has no bit, so passing null simply leaves it unset. this() runs first, but every id it
	 * defaults is overwritten here.
	 */
	public SynData(int bookId, int planStartDate, int planEndDate,
			long lastSynTime, List<WordLog> userData, int wordIndex,int wordPlanStartDate, boolean wordIsLearning,int wordStudyMode, 
			int wordPlanEndDate, int wordEveryDayNum,int phraseIndex,int phrasePlanStartDate, boolean phraseIsLearning,int phraseStudyMode,
			int phrasePlanEndDate, int phraseEveryDayNum) {
		this();
		this.book_id = bookId;
		setBook_idIsSet(true);
		this.planStartDate = planStartDate;
		setPlanStartDateIsSet(true);
		this.planEndDate = planEndDate;
		setPlanEndDateIsSet(true);
		this.lastSynTime = lastSynTime;
		setLastSynTimeIsSet(true);
		this.userData = userData;
		
		this.word_book_id = wordIndex;
		setWord_book_idIsSet(true);
		this.wordPlanStartDate = wordPlanStartDate;
		setWordPlanStartDateIsSet(true);
		this.wordIsLearning = wordIsLearning;
		setWordIsLearningIsSet(true);
		this.wordStudyMode = wordStudyMode;
		setWordStudyModeIsSet(true);
		this.wordPlanEndDate = wordPlanEndDate;
		setWordPlanEndDateIsSet(true);
		this.wordEveryDayNum = wordEveryDayNum;
		setWordEveryDayNumIsSet(true);
		
		this.phrase_book_id = phraseIndex;
		setPhrase_book_idIsSet(true);
		this.phrasePlanStartDate = phrasePlanStartDate;
		setPhrasePlanStartDateIsSet(true);
		this.phraseIsLearning = phraseIsLearning;
		setPhraseIsLearningIsSet(true);
		this.phraseStudyMode = phraseStudyMode;
		setPhraseStudyModeIsSet(true);
		this.phrasePlanEndDate = phrasePlanEndDate;
		setPhrasePlanEndDateIsSet(true);
		this.phraseEveryDayNum = phraseEveryDayNum;
		setPhraseEveryDayNumIsSet(true);
	}

	/**
	 * Ids default to -1 with their isset bits left clear. resetSynData relies on -1 in both
	 * per-book ids to pick its single-plan path.
	 */
	public SynData() {
		book_id = -1;
		word_book_id = -1;
		phrase_book_id = -1;
	}

	/**
	 * The three ids go back to -1, as in the no-arg constructor. The other primitives are zeroed
	 * with their isset bits cleared, and userData is dropped.
	 */
	public void clear() {
		book_id = -1;
		setPlanStartDateIsSet(false);
		this.planStartDate = 0;
		setPlanEndDateIsSet(false);
		this.planEndDate = 0;
		setLastSynTimeIsSet(false);
		this.lastSynTime = 0L;
		this.userData = null;
		
		this.word_book_id = -1;
		setWordPlanStartDateIsSet(false);
		this.wordPlanStartDate = 0;
		setWordIsLearningIsSet(false);
		this.wordIsLearning = false;
		setWordStudyModeIsSet(false);
		this.wordStudyMode = 0;
		setWordPlanEndDateIsSet(false);
		this.wordPlanEndDate = 0;
		setWordEveryDayNumIsSet(false);
		this.wordEveryDayNum = 0;
		
		this.phrase_book_id = -1;
		setPhrasePlanStartDateIsSet(false);
		this.phrasePlanStartDate = 0;
		setPhraseIsLearningIsSet(false);
		this.phraseIsLearning = false;
		setPhraseStudyModeIsSet(false);
		this.phraseStudyMode = 0;
		setPhrasePlanEndDateIsSet(false);
		this.phrasePlanEndDate = 0;
		setPhraseEveryDayNumIsSet(false);
		this.phraseEveryDayNum = 0;
	}

	public int getBook_id() {
		return this.book_id;
	}

	/**
	 * Each setter returns this so calls can be chained, and marks its field's isset bit; the same
	 * pattern repeats for every primitive field below.
	 */
	public SynData setBook_id(int bookId) {
		this.book_id = bookId;
		setBook_idIsSet(true);
		return this;
	}

	/**
	 * Unsetting only clears the bit and leaves the stored value in place; equals, hashCode,
	 * getFieldValue and toString still read that value.
	 */
	public void unsetBook_id() {
		this.__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
				__BOOK_ID_ISSET_ID);
	}

	public boolean isSetBook_id() {
		return EncodingUtils.testBit(__isset_bitfield, __BOOK_ID_ISSET_ID);
	}

	public void setBook_idIsSet(boolean value) {
		this.__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__BOOK_ID_ISSET_ID, value);
	}

	public int getPlanStartDate() {
		return this.planStartDate;
	}

	public SynData setPlanStartDate(int planStartDate) {
		this.planStartDate = planStartDate;
		setPlanStartDateIsSet(true);
		return this;
	}

	public void unsetPlanStartDate() {
		this.__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
				__PLANSTARTDATE_ISSET_ID);
	}

	public boolean isSetPlanStartDate() {
		return EncodingUtils
				.testBit(__isset_bitfield, __PLANSTARTDATE_ISSET_ID);
	}

	public void setPlanStartDateIsSet(boolean value) {
		this.__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__PLANSTARTDATE_ISSET_ID, value);
	}

	public int getPlanEndDate() {
		return this.planEndDate;
	}

	public SynData setPlanEndDate(int planEndDate) {
		this.planEndDate = planEndDate;
		setPlanEndDateIsSet(true);
		return this;
	}

	public void unsetPlanEndDate() {
		this.__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
				__PLANENDDATE_ISSET_ID);
	}

	public boolean isSetPlanEndDate() {
		return EncodingUtils.testBit(__isset_bitfield, __PLANENDDATE_ISSET_ID);
	}

	public void setPlanEndDateIsSet(boolean value) {
		this.__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__PLANENDDATE_ISSET_ID, value);
	}

	public long getLastSynTime() {
		return this.lastSynTime;
	}

	public SynData setLastSynTime(long lastSynTime) {
		this.lastSynTime = lastSynTime;
		setLastSynTimeIsSet(true);
		return this;
	}

	public void unsetLastSynTime() {
		this.__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
				__LASTSYNTIME_ISSET_ID);
	}

	public boolean isSetLastSynTime() {
		return EncodingUtils
				.testBit(__isset_bitfield, __LASTSYNTIME_ISSET_ID);
	}

	public void setLastSynTimeIsSet(boolean value) {
		this.__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__LASTSYNTIME_ISSET_ID, value);
	}

	/**
	 * Returns 0 for a null list, whereas getUserDataIterator returns null in that case, so callers
	 * iterating the list must check for null.
	 */
	public int getUserDataSize() {
		return this.userData == null ? 0 : this.userData.size();
	}

	public Iterator<WordLog> getUserDataIterator() {
		return this.userData == null ? null : this.userData.iterator();
	}

	/**
	 * Creates the list on first add, which also makes isSetUserData report true from then on.
	 */
	public void addToUserData(WordLog elem) {
		if (this.userData == null) {
			this.userData = new ArrayList<WordLog>();
		}
		this.userData.add(elem);
	}

	public List<WordLog> getUserData() {
		return this.userData;
	}

	/**
	 * Stores the reference given; passing null has the same effect as unsetUserData.
	 */
	public SynData setUserData(List<WordLog> userData) {
		this.userData = userData;
		return this;
	}

	public void unsetUserData() {
		this.userData = null;
	}

	public boolean isSetUserData() {
		return this.userData != null;
	}

	/**
	 * Only false has an effect, dropping the list. true cannot create one, since set-ness is
	 * simply a non-null list.
	 */
	public void setUserDataIsSet(boolean value) {
		if (!value)
			this.userData = null;
	}

	public int getWord_book_id() {
		return this.word_book_id;
	}

	public SynData setWord_book_id(int word_book_id) {
		this.word_book_id = word_book_id;
		setWord_book_idIsSet(true);
		return this;
	}

	public void unsetWord_book_id() {
		this.__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
				__WORD_BOOK_ID_ISSET_ID);
	}

	public boolean isSetWord_book_id() {
		return EncodingUtils.testBit(__isset_bitfield, __WORD_BOOK_ID_ISSET_ID);
	}

	public void setWord_book_idIsSet(boolean value) {
		this.__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__WORD_BOOK_ID_ISSET_ID, value);
	}

	public int getWordPlanStartDate() {
		return this.wordPlanStartDate;
	}

	public SynData setWordPlanStartDate(int wordPlanStartDate) {
		this.wordPlanStartDate = wordPlanStartDate;
		setWordPlanStartDateIsSet(true);
		return this;
	}

	public void unsetWordPlanStartDate() {
		this.__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
				__WORDPLANSTARTDATE_ISSET_ID);
	}

	public boolean isSetWordPlanStartDate() {
		return EncodingUtils.testBit(__isset_bitfield,
				__WORDPLANSTARTDATE_ISSET_ID);
	}

	public void setWordPlanStartDateIsSet(boolean value) {
		this.__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__WORDPLANSTARTDATE_ISSET_ID, value);
	}

	public boolean isWordIsLearning() {
		return this.wordIsLearning;
	}

	public SynData setWordIsLearning(boolean wordIsLearning) {
		this.wordIsLearning = wordIsLearning;
		setWordIsLearningIsSet(true);
		return this;
	}

	public void unsetWordIsLearning() {
		this.__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
				__WORDISLEARNING_ISSET_ID);
	}

	public boolean isSetWordIsLearning() {
		return EncodingUtils
				.testBit(__isset_bitfield, __WORDISLEARNING_ISSET_ID);
	}

	public void setWordIsLearningIsSet(boolean value) {
		this.__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__WORDISLEARNING_ISSET_ID, value);
	}

	public int getWordStudyMode() {
		return this.wordStudyMode;
	}

	public SynData setWordStudyMode(int wordStudyMode) {
		this.wordStudyMode = wordStudyMode;
		setWordStudyModeIsSet(true);
		return this;
	}

	public void unsetWordStudyMode() {
		this.__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
				__WORDSTUDYMODE_ISSET_ID);
	}

	public boolean isSetWordStudyMode() {
		return EncodingUtils
				.testBit(__isset_bitfield, __WORDSTUDYMODE_ISSET_ID);
	}

	public void setWordStudyModeIsSet(boolean value) {
		this.__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__WORDSTUDYMODE_ISSET_ID, value);
	}

	public int getWordPlanEndDate() {
		return this.wordPlanEndDate;
	}

	public SynData setWordPlanEndDate(int wordPlanEndDate) {
		this.wordPlanEndDate = wordPlanEndDate;
		setWordPlanEndDateIsSet(true);
		return this;
	}

	public void unsetWordPlanEndDate() {
		this.__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
				__WORDPLANENDDATE_ISSET_ID);
	}

	public boolean isSetWordPlanEndDate() {
		return EncodingUtils.testBit(__isset_bitfield,
				__WORDPLANENDDATE_ISSET_ID);
	}

	public void setWordPlanEndDateIsSet(boolean value) {
		this.__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__WORDPLANENDDATE_ISSET_ID, value);
	}

	public int getWordEveryDayNum() {
		return this.wordEveryDayNum;
	}

	public SynData setWordEveryDayNum(int wordEveryDayNum) {
		this.wordEveryDayNum = wordEveryDayNum;
		setWordEveryDayNumIsSet(true);
		return this;
	}

	public void unsetWordEveryDayNum() {
		this.__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
				__WORDEVERYDAYNUM_ISSET_ID);
	}

	public boolean isSetWordEveryDayNum() {
		return EncodingUtils.testBit(__isset_bitfield,
				__WORDEVERYDAYNUM_ISSET_ID);
	}

	public void setWordEveryDayNumIsSet(boolean value) {
		this.__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__WORDEVERYDAYNUM_ISSET_ID, value);
	}

	public int getPhrase_book_id() {
		return this.phrase_book_id;
	}

	public SynData setPhrase_book_id(int phrase_book_id) {
		this.phrase_book_id = phrase_book_id;
		setPhrase_book_idIsSet(true);
		return this;
	}

	public void unsetPhrase_book_id() {
		this.__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
				__PHRASE_BOOK_ID_ISSET_ID);
	}

	public boolean isSetPhrase_book_id() {
		return EncodingUtils.testBit(__isset_bitfield,
				__PHRASE_BOOK_ID_ISSET_ID);
	}

	public void setPhrase_book_idIsSet(boolean value) {
		this.__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__PHRASE_BOOK_ID_ISSET_ID, value);
	}

	public int getPhrasePlanStartDate() {
		return this.phrasePlanStartDate;
	}

	public SynData setPhrasePlanStartDate(int phrasePlanStartDate) {
		this.phrasePlanStartDate = phrasePlanStartDate;
		setPhrasePlanStartDateIsSet(true);
		return this;
	}

	public void unsetPhrasePlanStartDate() {
		this.__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
				__PHRASEPLANSTARTDATE_ISSET_ID);
	}

	public boolean isSetPhrasePlanStartDate() {
		return EncodingUtils.testBit(__isset_bitfield,
				__PHRASEPLANSTARTDATE_ISSET_ID);
	}

	public void setPhrasePlanStartDateIsSet(boolean value) {
		this.__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__PHRASEPLANSTARTDATE_ISSET_ID, value);
	}

	public boolean isPhraseIsLearning() {
		return this.phraseIsLearning;
	}

	public SynData setPhraseIsLearning(boolean phraseIsLearning) {
		this.phraseIsLearning = phraseIsLearning;
		setPhraseIsLearningIsSet(true);
		return this;
	}

	public void unsetPhraseIsLearning() {
		this.__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
				__PHRASEISLEARNING_ISSET_ID);
	}

	public boolean isSetPhraseIsLearning() {
		return EncodingUtils
				.testBit(__isset_bitfield, __PHRASEISLEARNING_ISSET_ID);
	}

	public void setPhraseIsLearningIsSet(boolean value) {
		this.__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__PHRASEISLEARNING_ISSET_ID, value);
	}

	public int getPhraseStudyMode() {
		return this.phraseStudyMode;
	}

	public SynData setPhraseStudyMode(int phraseStudyMode) {
		this.phraseStudyMode = phraseStudyMode;
		setPhraseStudyModeIsSet(true);
		return this;
	}

	public void unsetPhraseStudyMode() {
		this.__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
				__PHRASESTUDYMODE_ISSET_ID);
	}

	public boolean isSetPhraseStudyMode() {
		return EncodingUtils
				.testBit(__isset_bitfield, __PHRASESTUDYMODE_ISSET_ID);
	}

	public void setPhraseStudyModeIsSet(boolean value) {
		this.__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__PHRASESTUDYMODE_ISSET_ID, value);
	}

	public int getPhrasePlanEndDate() {
		return this.phrasePlanEndDate;
	}

	public SynData setPhrasePlanEndDate(int phrasePlanEndDate) {
		this.phrasePlanEndDate = phrasePlanEndDate;
		setPhrasePlanEndDateIsSet(true);
		return this;
	}

	public void unsetPhrasePlanEndDate() {
		this.__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
				__PHRASEPLANENDDATE_ISSET_ID);
	}

	public boolean isSetPhrasePlanEndDate() {
		return EncodingUtils.testBit(__isset_bitfield,
				__PHRASEPLANENDDATE_ISSET_ID);
	}

	public void setPhrasePlanEndDateIsSet(boolean value) {
		this.__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__PHRASEPLANENDDATE_ISSET_ID, value);
	}

	public int getPhraseEveryDayNum() {
		return this.phraseEveryDayNum;
	}

	public SynData setPhraseEveryDayNum(int phraseEveryDayNum) {
		this.phraseEveryDayNum = phraseEveryDayNum;
		setPhraseEveryDayNumIsSet(true);
		return this;
	}

	public void unsetPhraseEveryDayNum() {
		this.__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
				__PHRASEEVERYDAYNUM_ISSET_ID);
	}

	public boolean isSetPhraseEveryDayNum() {
		return EncodingUtils.testBit(__isset_bitfield,
				__PHRASEEVERYDAYNUM_ISSET_ID);
	}

	public void setPhraseEveryDayNumIsSet(boolean value) {
		this.__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__PHRASEEVERYDAYNUM_ISSET_ID, value);
	}

	/**
	 * Generic setter used through TBase: a null value unsets the field, and any other value is
	 * cast to the field's boxed type. A value of the wrong type therefore throws
	 * ClassCastException, and a null field throws NullPointerException from the enum switch.
	 */
	public void setFieldValue(UserPlanField field, Object value) {
		switch (field) {
		case BOOK_ID:
			if (value == null) {
				unsetBook_id();
			} else {
				setBook_id((Integer) value);
			}
			break;

		case PLAN_START_DATE:
			if (value == null) {
				unsetPlanStartDate();
			} else {
				setPlanStartDate((Integer) value);
			}
			break;

		case PLAN_END_DATE:
			if (value == null) {
				unsetPlanEndDate();
			} else {
				setPlanEndDate((Integer) value);
			}
			break;

		case LAST_SYN_TIME:
			if (value == null) {
				unsetLastSynTime();
			} else {
				setLastSynTime((Long) value);
			}
			break;

		case USER_DATA:
			if (value == null) {
				unsetUserData();
			} else {
				// The cast is unchecked, so element types are not verified when the list is
				// stored.
				setUserData((List<WordLog>) value);
			}
			break;

		case WORD_BOOK_ID:
			if (value == null) {
				unsetWord_book_id();
			} else {
				setWord_book_id((Integer) value);
			}
			break;

		case WORD_PLAN_START_DATE:
			if (value == null) {
				unsetWordPlanStartDate();
			} else {
				setWordPlanStartDate((Integer) value);
			}
			break;

		case WORD_IS_LEARNING:
			if (value == null) {
				unsetWordIsLearning();
			} else {
				setWordIsLearning((Boolean) value);
			}
			break;

		case WORD_STUDY_MODE:
			if (value == null) {
				unsetWordStudyMode();
			} else {
				setWordStudyMode((Integer) value);
			}
			break;

		case WORD_PLAN_END_DATE:
			if (value == null) {
				unsetWordPlanEndDate();
			} else {
				setWordPlanEndDate((Integer) value);
			}
			break;

		case WORD_EVERY_DAY_NUM:
			if (value == null) {
				unsetWordEveryDayNum();
			} else {
				setWordEveryDayNum((Integer) value);
			}
			break;

		case PHRASE_BOOK_ID:
			if (value == null) {
				unsetPhrase_book_id();
			} else {
				setPhrase_book_id((Integer) value);
			}
			break;

		case PHRASE_PLAN_START_DATE:
			if (value == null) {
				unsetPhrasePlanStartDate();
			} else {
				setPhrasePlanStartDate((Integer) value);
			}
			break;

		case PHRASE_IS_LEARNING:
			if (value == null) {
				unsetPhraseIsLearning();
			} else {
				setPhraseIsLearning((Boolean) value);
			}
			break;

		case PHRASE_STUDY_MODE:
			if (value == null) {
				unsetPhraseStudyMode();
			} else {
				setPhraseStudyMode((Integer) value);
			}
			break;

		case PHRASE_PLAN_END_DATE:
			if (value == null) {
				unsetPhrasePlanEndDate();
			} else {
				setPhrasePlanEndDate((Integer) value);
			}
			break;

		case PHRASE_EVERY_DAY_NUM:
			if (value == null) {
				unsetPhraseEveryDayNum();
			} else {
				setPhraseEveryDayNum((Integer) value);
			}
			break;

		}
	}

	/**
	 * Boxes primitive values and returns the list itself rather than a copy. Values are returned
	 * whether or not their isset bits are on. The final throw is reached only for an enum constant
	 * without a case.
	 */
	public Object getFieldValue(UserPlanField field) {
		switch (field) {
		case BOOK_ID:
			return Integer.valueOf(getBook_id());

		case PLAN_START_DATE:
			return Integer.valueOf(getPlanStartDate());

		case PLAN_END_DATE:
			return Integer.valueOf(getPlanEndDate());

		case LAST_SYN_TIME:
			return Long.valueOf(getLastSynTime());

		case USER_DATA:
			return getUserData();

		case WORD_BOOK_ID:
			return Integer.valueOf(getWord_book_id());

		case WORD_PLAN_START_DATE:
			return Integer.valueOf(getWordPlanStartDate());

		case WORD_IS_LEARNING:
			return Boolean.valueOf(isWordIsLearning());

		case WORD_STUDY_MODE:
			return Integer.valueOf(getWordStudyMode());

		case WORD_PLAN_END_DATE:
			return Integer.valueOf(getWordPlanEndDate());

		case WORD_EVERY_DAY_NUM:
			return Integer.valueOf(getWordEveryDayNum());

		case PHRASE_BOOK_ID:
			return Integer.valueOf(getPhrase_book_id());

		case PHRASE_PLAN_START_DATE:
			return Integer.valueOf(getPhrasePlanStartDate());

		case PHRASE_IS_LEARNING:
			return Boolean.valueOf(isPhraseIsLearning());

		case PHRASE_STUDY_MODE:
			return Integer.valueOf(getPhraseStudyMode());

		case PHRASE_PLAN_END_DATE:
			return Integer.valueOf(getPhrasePlanEndDate());

		case PHRASE_EVERY_DAY_NUM:
			return Integer.valueOf(getPhraseEveryDayNum());

		}
		throw new IllegalStateException();
	}

	/**
	 * Unlike the generic getter and setter, this method rejects a null field with
	 * IllegalArgumentException before the switch.
	 */
	public boolean isSet(UserPlanField field) {
		if (field == null) {
			throw new IllegalArgumentException();
		}

		switch (field) {
		case BOOK_ID:
			return isSetBook_id();
		case PLAN_START_DATE:
			return isSetPlanStartDate();
		case PLAN_END_DATE:
			return isSetPlanEndDate();
		case LAST_SYN_TIME:
			return isSetLastSynTime();
		case USER_DATA:
			return isSetUserData();

		case WORD_BOOK_ID:
			return isSetWord_book_id();
		case WORD_PLAN_START_DATE:
			return isSetWordPlanStartDate();
		case WORD_IS_LEARNING:
			return isSetWordIsLearning();
		case WORD_STUDY_MODE:
			return isSetWordStudyMode();
		case WORD_PLAN_END_DATE:
			return isSetWordPlanEndDate();
		case WORD_EVERY_DAY_NUM:
			return isSetWordEveryDayNum();
		case PHRASE_BOOK_ID:
			return isSetPhrase_book_id();
		case PHRASE_PLAN_START_DATE:
			return isSetPhrasePlanStartDate();
		case PHRASE_IS_LEARNING:
			return isSetPhraseIsLearning();
		case PHRASE_STUDY_MODE:
			return isSetPhraseStudyMode();
		case PHRASE_PLAN_END_DATE:
			return isSetPhrasePlanEndDate();
		case PHRASE_EVERY_DAY_NUM:
			return isSetPhraseEveryDayNum();
		}
		throw new IllegalStateException();
	}

	/**
	 * Delegates to the typed overload for SynData instances; null and every other type compare
	 * unequal.
	 */
	public boolean equals(Object that) {
		if (that == null)
			return false;
		if ((that instanceof SynData))
			return equals((SynData) that);
		return false;
	}

	/**
	 * The present flags are fixed at true for every primitive field, so primitives are compared by
	 * value even when their isset bits differ. Only userData uses real presence: null against
	 * non-null is unequal, and two lists are compared with List.equals. Fields are checked in id
	 * order, and the first difference returns false.
	 */
	public boolean equals(SynData that) {
		if (that == null)
			return false;

		boolean this_present_book_id = true;
		boolean that_present_book_id = true;
		// With both flags fixed at true this condition never holds, so for primitive fields only
		// the value comparison below can return false.
		if ((this_present_book_id || that_present_book_id)
				&& (!this_present_book_id || !that_present_book_id))
			return false;
		if ((this_present_book_id || that_present_book_id)
				&& (this.book_id != that.book_id))
			return false;

		boolean this_present_planStartDate = true;
		boolean that_present_planStartDate = true;
		if ((this_present_planStartDate || that_present_planStartDate)
				&& (!this_present_planStartDate || !that_present_planStartDate))
			return false;
		if ((this_present_planStartDate || that_present_planStartDate)
				&& (this.planStartDate != that.planStartDate))
			return false;

		boolean this_present_planEndDate = true;
		boolean that_present_planEndDate = true;
		if ((this_present_planEndDate || that_present_planEndDate)
				&& (!this_present_planEndDate || !that_present_planEndDate))
			return false;
		if ((this_present_planEndDate || that_present_planEndDate)
				&& (this.planEndDate != that.planEndDate))
			return false;

		boolean this_present_lastSynTime = true;
		boolean that_present_lastSynTime = true;
		if ((this_present_lastSynTime || that_present_lastSynTime)
				&& (!this_present_lastSynTime || !that_present_lastSynTime))
			return false;
		if ((this_present_lastSynTime || that_present_lastSynTime)
				&& (this.lastSynTime != that.lastSynTime))
			return false;

		boolean this_present_userData = isSetUserData();
		boolean that_present_userData = that.isSetUserData();
		if ((this_present_userData || that_present_userData)
				&& (!this_present_userData || !that_present_userData))
			return false;
		// Reached with both lists non-null, because the check above already returned when exactly
		// one is present.
		if ((this_present_userData || that_present_userData)
				&& (!this.userData.equals(that.userData)))
			return false;

		boolean this_present_word_book_id = true;
		boolean that_present_word_book_id = true;
		if ((this_present_word_book_id || that_present_word_book_id)
				&& (!this_present_word_book_id || !that_present_word_book_id))
			return false;
		if ((this_present_word_book_id || that_present_word_book_id)
				&& (this.word_book_id != that.word_book_id))
			return false;

		boolean this_present_wordPlanStartDate = true;
		boolean that_present_wordPlanStartDate = true;
		if ((this_present_wordPlanStartDate || that_present_wordPlanStartDate)
				&& (!this_present_wordPlanStartDate || !that_present_wordPlanStartDate))
			return false;
		if ((this_present_wordPlanStartDate || that_present_wordPlanStartDate)
				&& (this.wordPlanStartDate != that.wordPlanStartDate))
			return false;

		boolean this_present_wordIsLearning = true;
		boolean that_present_wordIsLearning = true;
		if ((this_present_wordIsLearning || that_present_wordIsLearning)
				&& (!this_present_wordIsLearning || !that_present_wordIsLearning))
			return false;
		if ((this_present_wordIsLearning || that_present_wordIsLearning)
				&& (this.wordIsLearning != that.wordIsLearning))
			return false;

		boolean this_present_wordStudyMode = true;
		boolean that_present_wordStudyMode = true;
		if ((this_present_wordStudyMode || that_present_wordStudyMode)
				&& (!this_present_wordStudyMode || !that_present_wordStudyMode))
			return false;
		if ((this_present_wordStudyMode || that_present_wordStudyMode)
				&& (this.wordStudyMode != that.wordStudyMode))
			return false;

		boolean this_present_wordPlanEndDate = true;
		boolean that_present_wordPlanEndDate = true;
		if ((this_present_wordPlanEndDate || that_present_wordPlanEndDate)
				&& (!this_present_wordPlanEndDate || !that_present_wordPlanEndDate))
			return false;
		if ((this_present_wordPlanEndDate || that_present_wordPlanEndDate)
				&& (this.wordPlanEndDate != that.wordPlanEndDate))
			return false;

		boolean this_present_wordEveryDayNum = true;
		boolean that_present_wordEveryDayNum = true;
		if ((this_present_wordEveryDayNum || that_present_wordEveryDayNum)
				&& (!this_present_wordEveryDayNum || !that_present_wordEveryDayNum))
			return false;
		if ((this_present_wordEveryDayNum || that_present_wordEveryDayNum)
				&& (this.wordEveryDayNum != that.wordEveryDayNum))
			return false;

		boolean this_present_phrase_book_id = true;
		boolean that_present_phrase_book_id = true;
		if ((this_present_phrase_book_id || that_present_phrase_book_id)
				&& (!this_present_phrase_book_id || !that_present_phrase_book_id))
			return false;
		if ((this_present_phrase_book_id || that_present_phrase_book_id)
				&& (this.phrase_book_id != that.phrase_book_id))
			return false;

		boolean this_present_phrasePlanStartDate = true;
		boolean that_present_phrasePlanStartDate = true;
		if ((this_present_phrasePlanStartDate || that_present_phrasePlanStartDate)
				&& (!this_present_phrasePlanStartDate || !that_present_phrasePlanStartDate))
			return false;
		if ((this_present_phrasePlanStartDate || that_present_phrasePlanStartDate)
				&& (this.phrasePlanStartDate != that.phrasePlanStartDate))
			return false;

		boolean this_present_phraseIsLearning = true;
		boolean that_present_phraseIsLearning = true;
		if ((this_present_phraseIsLearning || that_present_phraseIsLearning)
				&& (!this_present_phraseIsLearning || !that_present_phraseIsLearning))
			return false;
		if ((this_present_phraseIsLearning || that_present_phraseIsLearning)
				&& (this.phraseIsLearning != that.phraseIsLearning))
			return false;

		boolean this_present_phraseStudyMode = true;
		boolean that_present_phraseStudyMode = true;
		if ((this_present_phraseStudyMode || that_present_phraseStudyMode)
				&& (!this_present_phraseStudyMode || !that_present_phraseStudyMode))
			return false;
		if ((this_present_phraseStudyMode || that_present_phraseStudyMode)
				&& (this.phraseStudyMode != that.phraseStudyMode))
			return false;

		boolean this_present_phrasePlanEndDate = true;
		boolean that_present_phrasePlanEndDate = true;
		if ((this_present_phrasePlanEndDate || that_present_phrasePlanEndDate)
				&& (!this_present_phrasePlanEndDate || !that_present_phrasePlanEndDate))
			return false;
		if ((this_present_phrasePlanEndDate || that_present_phrasePlanEndDate)
				&& (this.phrasePlanEndDate != that.phrasePlanEndDate))
			return false;

		boolean this_present_phraseEveryDayNum = true;
		boolean that_present_phraseEveryDayNum = true;
		if ((this_present_phraseEveryDayNum || that_present_phraseEveryDayNum)
				&& (!this_present_phraseEveryDayNum || !that_present_phraseEveryDayNum))
			return false;
		if ((this_present_phraseEveryDayNum || that_present_phraseEveryDayNum)
				&& (this.phraseEveryDayNum != that.phraseEveryDayNum))
			return false;

		return true;
	}

	/**
	 * Collects a presence marker and a value for each field, in the same order and with the same
	 * presence rules as equals, then hashes that list. Equal objects therefore hash alike, and
	 * userData contributes its own List hash.
	 */
	public int hashCode() {
		List<Object> list = new ArrayList<Object>();

		boolean present_book_id = true;
		list.add(Boolean.valueOf(present_book_id));
		if (present_book_id) {
			list.add(Integer.valueOf(this.book_id));
		}

		boolean present_planStartDate = true;
		list.add(Boolean.valueOf(present_planStartDate));
		if (present_planStartDate) {
			list.add(Integer.valueOf(this.planStartDate));
		}

		boolean present_planEndDate = true;
		list.add(Boolean.valueOf(present_planEndDate));
		if (present_planEndDate) {
			list.add(Integer.valueOf(this.planEndDate));
		}

		boolean present_lastSynTime = true;
		list.add(Boolean.valueOf(present_lastSynTime));
		if (present_lastSynTime) {
			list.add(Long.valueOf(this.lastSynTime));
		}

		boolean present_userData = isSetUserData();
		list.add(Boolean.valueOf(present_userData));
		if (present_userData) {
			list.add(this.userData);
		}

		boolean present_word_book_id = true;
		list.add(Boolean.valueOf(present_word_book_id));
		if (present_word_book_id) {
			list.add(Integer.valueOf(this.word_book_id));
		}

		boolean present_wordPlanStartDate = true;
		list.add(Boolean.valueOf(present_wordPlanStartDate));
		if (present_wordPlanStartDate) {
			list.add(Integer.valueOf(this.wordPlanStartDate));
		}

		boolean present_wordIsLearning = true;
		list.add(Boolean.valueOf(present_wordIsLearning));
		if (present_wordIsLearning) {
			list.add(Boolean.valueOf(this.wordIsLearning));
		}

		boolean present_wordStudyMode = true;
		list.add(Boolean.valueOf(present_wordStudyMode));
		if (present_wordStudyMode) {
			list.add(Integer.valueOf(this.wordStudyMode));
		}

		boolean present_wordPlanEndDate = true;
		list.add(Boolean.valueOf(present_wordPlanEndDate));
		if (present_wordPlanEndDate) {
			list.add(Integer.valueOf(this.wordPlanEndDate));
		}

		boolean present_wordEveryDayNum = true;
		list.add(Boolean.valueOf(present_wordEveryDayNum));
		if (present_wordEveryDayNum) {
			list.add(Integer.valueOf(this.wordEveryDayNum));
		}

		boolean present_phrase_book_id = true;
		list.add(Boolean.valueOf(present_phrase_book_id));
		if (present_phrase_book_id) {
			list.add(Integer.valueOf(this.phrase_book_id));
		}

		boolean present_phrasePlanStartDate = true;
		list.add(Boolean.valueOf(present_phrasePlanStartDate));
		if (present_phrasePlanStartDate) {
			list.add(Integer.valueOf(this.phrasePlanStartDate));
		}

		boolean present_phraseIsLearning = true;
		list.add(Boolean.valueOf(present_phraseIsLearning));
		if (present_phraseIsLearning) {
			list.add(Boolean.valueOf(this.phraseIsLearning));
		}

		boolean present_phraseStudyMode = true;
		list.add(Boolean.valueOf(present_phraseStudyMode));
		if (present_phraseStudyMode) {
			list.add(Integer.valueOf(this.phraseStudyMode));
		}

		boolean present_phrasePlanEndDate = true;
		list.add(Boolean.valueOf(present_phrasePlanEndDate));
		if (present_phrasePlanEndDate) {
			list.add(Integer.valueOf(this.phrasePlanEndDate));
		}

		boolean present_phraseEveryDayNum = true;
		list.add(Boolean.valueOf(present_phraseEveryDayNum));
		if (present_phraseEveryDayNum) {
			list.add(Integer.valueOf(this.phraseEveryDayNum));
		}

		return list.hashCode();
	}

	/**
	 * Orders field by field in id order, first by whether each side has the field set and then by
	 * value through TBaseHelper, returning the first non-zero result. Unlike equals, it consults
	 * isset bits. A null other throws NullPointerException at getClass.
	 */
	public int compareTo(SynData other) {
		if (!getClass().equals(other.getClass())) {
			// Objects of different classes are ordered by class name and never compared field by
			// field.
			return getClass().getName().compareTo(other.getClass().getName());
		}

		int lastComparison = 0;

		// If only this side has book_id set, Boolean.TRUE.compareTo(FALSE) gives 1, so this object
		// sorts after other.
		lastComparison = Boolean.valueOf(isSetBook_id()).compareTo(
				Boolean.valueOf(other.isSetBook_id()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetBook_id()) {
			lastComparison = TBaseHelper.compareTo(this.book_id,
					other.book_id);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetPlanStartDate()).compareTo(
				Boolean.valueOf(other.isSetPlanStartDate()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetPlanStartDate()) {
			lastComparison = TBaseHelper.compareTo(this.planStartDate,
					other.planStartDate);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetPlanEndDate()).compareTo(
				Boolean.valueOf(other.isSetPlanEndDate()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetPlanEndDate()) {
			lastComparison = TBaseHelper.compareTo(this.planEndDate,
					other.planEndDate);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetLastSynTime()).compareTo(
				Boolean.valueOf(other.isSetLastSynTime()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetLastSynTime()) {
			lastComparison = TBaseHelper.compareTo(this.lastSynTime,
					other.lastSynTime);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetUserData()).compareTo(
				Boolean.valueOf(other.isSetUserData()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetUserData()) {
			lastComparison = TBaseHelper.compareTo(this.userData,
					other.userData);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetWord_book_id()).compareTo(
				Boolean.valueOf(other.isSetWord_book_id()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetWord_book_id()) {
			lastComparison = TBaseHelper.compareTo(this.word_book_id,
					other.word_book_id);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetWordPlanStartDate()).compareTo(
				Boolean.valueOf(other.isSetWordPlanStartDate()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetWordPlanStartDate()) {
			lastComparison = TBaseHelper.compareTo(this.wordPlanStartDate,
					other.wordPlanStartDate);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetWordIsLearning()).compareTo(
				Boolean.valueOf(other.isSetWordIsLearning()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetWordIsLearning()) {
			lastComparison = TBaseHelper.compareTo(this.wordIsLearning,
					other.wordIsLearning);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetWordStudyMode()).compareTo(
				Boolean.valueOf(other.isSetWordStudyMode()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetWordStudyMode()) {
			lastComparison = TBaseHelper.compareTo(this.wordStudyMode,
					other.wordStudyMode);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetWordPlanEndDate()).compareTo(
				Boolean.valueOf(other.isSetWordPlanEndDate()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetWordPlanEndDate()) {
			lastComparison = TBaseHelper.compareTo(this.wordPlanEndDate,
					other.wordPlanEndDate);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetWordEveryDayNum()).compareTo(
				Boolean.valueOf(other.isSetWordEveryDayNum()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetWordEveryDayNum()) {
			lastComparison = TBaseHelper.compareTo(this.wordEveryDayNum,
					other.wordEveryDayNum);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetPhrase_book_id()).compareTo(
				Boolean.valueOf(other.isSetPhrase_book_id()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetPhrase_book_id()) {
			lastComparison = TBaseHelper.compareTo(this.phrase_book_id,
					other.phrase_book_id);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetPhrasePlanStartDate()).compareTo(
				Boolean.valueOf(other.isSetPhrasePlanStartDate()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetPhrasePlanStartDate()) {
			lastComparison = TBaseHelper.compareTo(this.phrasePlanStartDate,
					other.phrasePlanStartDate);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetPhraseIsLearning()).compareTo(
				Boolean.valueOf(other.isSetPhraseIsLearning()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetPhraseIsLearning()) {
			lastComparison = TBaseHelper.compareTo(this.phraseIsLearning,
					other.phraseIsLearning);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetPhraseStudyMode()).compareTo(
				Boolean.valueOf(other.isSetPhraseStudyMode()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetPhraseStudyMode()) {
			lastComparison = TBaseHelper.compareTo(this.phraseStudyMode,
					other.phraseStudyMode);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetPhrasePlanEndDate()).compareTo(
				Boolean.valueOf(other.isSetPhrasePlanEndDate()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetPhrasePlanEndDate()) {
			lastComparison = TBaseHelper.compareTo(this.phrasePlanEndDate,
					other.phrasePlanEndDate);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetPhraseEveryDayNum()).compareTo(
				Boolean.valueOf(other.isSetPhraseEveryDayNum()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetPhraseEveryDayNum()) {
			lastComparison = TBaseHelper.compareTo(this.phraseEveryDayNum,
					other.phraseEveryDayNum);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	/**
	 * Resolves a wire field id, as given in the TField descriptors above, to its enum constant
	 * through UserPlanField.findByThriftId.
	 */
	public UserPlanField fieldForId(int fieldId) {
		return UserPlanField.findByThriftId(fieldId);
	}

	/**
	 * Looks up the factory registered for the protocol's scheme class and lets its scheme fill
	 * this object. A scheme class missing from the map makes get return null, which fails at
	 * getScheme.
	 */
	public void read(TProtocol iprot) throws TException {
		((SchemeFactory) schemes.get(iprot.getScheme())).getScheme().read(
				iprot, this);
	}

	/**
	 * Same lookup as read, used for output.
	 */
	public void write(TProtocol oprot) throws TException {
		((SchemeFactory) schemes.get(oprot.getScheme())).getScheme().write(
				oprot, this);
	}

	/**
	 * Prints every field's raw value, including primitives whose isset bit is clear. userData is
	 * printed through the list's own toString, so a long log list yields a long string.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder("SynData(");
		sb.append("book_id:");
		sb.append(this.book_id);
		sb.append(", ");
		sb.append("planStartDate:");
		sb.append(this.planStartDate);
		sb.append(", ");
		sb.append("planEndDate:");
		sb.append(this.planEndDate);
		sb.append(", ");
		sb.append("lastSynTime:");
		sb.append(this.lastSynTime);
		sb.append(", ");
		sb.append("userData:");
		if (this.userData == null) {
			sb.append("null");
		} else {
			sb.append(this.userData);
		}
		sb.append(", ");
		sb.append("word_book_id:");
		sb.append(this.word_book_id);
		sb.append(", ");
		sb.append("wordPlanStartDate:");
		sb.append(this.wordPlanStartDate);
		sb.append(", ");
		sb.append("wordIsLearning:");
		sb.append(this.wordIsLearning);
		sb.append(", ");
		sb.append("wordStudyMode:");
		sb.append(this.wordStudyMode);
		sb.append(", ");
		sb.append("wordPlanEndDate:");
		sb.append(this.wordPlanEndDate);
		sb.append(", ");
		sb.append("wordEveryDayNum:");
		sb.append(this.wordEveryDayNum);
		sb.append(", ");
		sb.append("phrase_book_id:");
		sb.append(this.phrase_book_id);
		sb.append(", ");
		sb.append("phrasePlanStartDate:");
		sb.append(this.phrasePlanStartDate);
		sb.append(", ");
		sb.append("phraseIsLearning:");
		sb.append(this.phraseIsLearning);
		sb.append(", ");
		sb.append("phraseStudyMode:");
		sb.append(this.phraseStudyMode);
		sb.append(", ");
		sb.append("phrasePlanEndDate:");
		sb.append(this.phrasePlanEndDate);
		sb.append(", ");
		sb.append("phraseEveryDayNum:");
		sb.append(this.phraseEveryDayNum);
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Performs no checks and never throws, so any combination of set and unset fields passes.
	 */
	public void validate() throws TException {
	}

	/**
	 * Java serialization writes the object with the Thrift compact protocol over the object
	 * stream. Any TException is wrapped in IOException, the checked exception this hook is allowed
	 * to throw.
	 */
	private void writeObject(ObjectOutputStream out)
			throws IOException {
		try {
			write(new TCompactProtocol(new TIOStreamTransport(out)));
		} catch (TException te) {
			throw new IOException(te);
		}
	}

	/**
	 * During Java deserialization this class's constructors and field initializers do not run, so
	 * ids the stream does not supply stay 0 rather than -1. The bitfield is zeroed first so that
	 * only fields actually read end up marked as set.
	 */
	private void readObject(ObjectInputStream in) throws IOException {
		try {
			this.__isset_bitfield = 0;
			read(new TCompactProtocol(new TIOStreamTransport(in)));
		} catch (TException te) {
			throw new IOException(te);
		}
	}

	static {
		// Describes each field for Thrift's metadata registry with its wire name, a requirement
		// code, and a value descriptor whose type code matches the corresponding TField above.
		// userData is described as a list of WordLog structs.
		Map<UserPlanField, FieldMetaData> tmpMap = new EnumMap<UserPlanField, FieldMetaData>(
				UserPlanField.class);
		tmpMap.put(UserPlanField.BOOK_ID, new FieldMetaData("book_id",
				(byte) 3, new FieldValueMetaData((byte) 8)));
		tmpMap.put(UserPlanField.PLAN_START_DATE, new FieldMetaData("planStartDate",
				(byte) 3, new FieldValueMetaData((byte) 8)));
		tmpMap.put(UserPlanField.PLAN_END_DATE, new FieldMetaData("planEndDate",
				(byte) 3, new FieldValueMetaData((byte) 8)));
		tmpMap.put(UserPlanField.LAST_SYN_TIME, new FieldMetaData("lastSynTime",
				(byte) 3, new FieldValueMetaData((byte) 10)));
		tmpMap.put(UserPlanField.USER_DATA, new FieldMetaData("userData",
				(byte) 3, new ListMetaData((byte) 15,
						new StructMetaData((byte) 12, WordLog.class))));

		tmpMap.put(UserPlanField.WORD_BOOK_ID, new FieldMetaData("word_book_id",
				(byte) 3, new FieldValueMetaData((byte) 8)));
		tmpMap.put(UserPlanField.WORD_PLAN_START_DATE, new FieldMetaData(
				"wordPlanStartDate", (byte) 3, new FieldValueMetaData(
						(byte) 8)));
		tmpMap.put(UserPlanField.WORD_IS_LEARNING, new FieldMetaData("wordIsLearning",
				(byte) 3, new FieldValueMetaData((byte) 2)));
		tmpMap.put(UserPlanField.WORD_STUDY_MODE, new FieldMetaData("wordStudyMode",
				(byte) 3, new FieldValueMetaData((byte) 8)));
		tmpMap.put(UserPlanField.WORD_PLAN_END_DATE, new FieldMetaData(
				"wordPlanEndDate", (byte) 3, new FieldValueMetaData((byte) 8)));
		tmpMap.put(UserPlanField.WORD_EVERY_DAY_NUM, new FieldMetaData(
				"wordEveryDayNum", (byte) 3, new FieldValueMetaData((byte) 8)));
		
		tmpMap.put(UserPlanField.PHRASE_BOOK_ID, new FieldMetaData("phrase_book_id",
				(byte) 3, new FieldValueMetaData((byte) 8)));
		tmpMap.put(UserPlanField.PHRASE_PLAN_START_DATE, new FieldMetaData(
				"phrasePlanStartDate", (byte) 3, new FieldValueMetaData(
						(byte) 8)));
		tmpMap.put(UserPlanField.PHRASE_IS_LEARNING, new FieldMetaData("phraseIsLearning",
				(byte) 3, new FieldValueMetaData((byte) 2)));
		tmpMap.put(UserPlanField.PHRASE_STUDY_MODE, new FieldMetaData("phraseStudyMode",
				(byte) 3, new FieldValueMetaData((byte) 8)));
		tmpMap.put(UserPlanField.PHRASE_PLAN_END_DATE, new FieldMetaData(
				"phrasePlanEndDate", (byte) 3, new FieldValueMetaData((byte) 8)));
		tmpMap.put(UserPlanField.PHRASE_EVERY_DAY_NUM, new FieldMetaData(
				"phraseEveryDayNum", (byte) 3, new FieldValueMetaData((byte) 8)));
		
		// Wrapped as read-only before publishing, then registered under SynData.class so generic
		// Thrift code can find it by class.
		metaDataMap = Collections.unmodifiableMap(tmpMap);
		FieldMetaData.addStructMetaDataMap(SynData.class, metaDataMap);
	}
}
