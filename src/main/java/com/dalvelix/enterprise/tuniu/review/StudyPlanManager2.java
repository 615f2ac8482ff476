/*
 * Keeps a learner's word and phrase study plans and seven per-group word counters in step with the
 * vocabulary database. Plan setup saves StudyPlan records, then refreshStudyState removes
 * zero-sense words, pushes today's batch and forces today's review target to be recomputed;
 * checkStudyPlanChange does the daily roll-over, keyed on the study and review dates stored in
 * AppSettings. The counters live in AppSettings as two seven-slot arrays read through
 * getWordKeyIntA/B: the answer methods move one count between B slots, using getIntervalIndex to
 * find a word's slot, while A is written only at plan setup, reset, rebuild and day roll-over.
 * Answer methods also set WordsBookSettings edit mode, and most post StudyEventCenter codes.
 */
package com.dalvelix.enterprise.tuniu.review;

import android.content.Context;

import com.dalvelix.enterprise.tuniu.bean.exam.ExamQuestion;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.bean.sync.StudyPlan;
import com.dalvelix.enterprise.tuniu.broadcast.AlarmReceiver;
import com.dalvelix.enterprise.tuniu.callback2.StudyEventCenter;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.activity.WordsBookSettings;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;
import com.dalvelix.enterprise.tuniu.util.EventTracker;

import java.util.List;

public class StudyPlanManager2{

	/**
	 * Single shared instance, created on the first getInstance call; the class holds no other
	 * state, so every method works from AppSettings and VocabularyDao.
	 */
	private static StudyPlanManager2 instance;

    private StudyPlanManager2() {
    }

    public static StudyPlanManager2 getInstance() {
        if (instance == null) {
            instance = new StudyPlanManager2();
        }
        return instance;
    }

    /**
     * 设置单词书时调用
     * @param context
     * @param book_id
     */
    public void savePlanChange(final Context context,int book_id,int endYear,int endMonth,int endDay,int startDate){
		createSyncItems(context, book_id, endYear, endMonth, endDay, startDate);
		int newWords = VocabularyDao.getInstance(context).countDueWords(context);
		// Slot 0 of both arrays is set to the current due-word count, so the live (B) and snapshot
		// (A) values of the new-word group start equal.
		AppSettings.setWordKeyIntB(context, newWords, 0);
		AppSettings.setWordKeyIntA(context, newWords, 0);
		// The refresh pushes today's batch and clears the review date, so today's review target is
		// rebuilt for the new book.
		refreshStudyState(context);
		EventTracker.trackSetBook(context, book_id);
	}

	/**
	 * 选择新的书单时调用
	 * @param context
	 * @param book_id
	 */
	public void createSyncItems(Context context,int book_id,int endYear,int endMonth,int endDay,int startDate){
		// -1 means no book and makes the call do nothing. Otherwise the id is split into a word
		// book index and a phrase book index, where -1 skips that side: 21 gives word book 3 plus
		// phrase book 19, and 20 gives word book 7 plus the default phrase book 18.
		if (book_id != -1) {
			int wordBookId = -1;
			int phraseBookId = 18;
			if (book_id == 20) {
				wordBookId = 7;
			} else if (book_id == 21) {
				wordBookId = 3;
				phraseBookId = 19;
			} else if(book_id == 102){
				wordBookId = 0;
				phraseBookId = 101;
			} else if(book_id == 107){
				wordBookId = 1;
				phraseBookId = 106;
			} else if(book_id == 105){
				wordBookId = 2;
				phraseBookId = 103;
			} else if(book_id == 109){
				wordBookId = 8;
				phraseBookId = 108;
			}else if(book_id == 111){
				wordBookId = 9;
				phraseBookId = 110;
			}else if(book_id == 18 || book_id == 19 || book_id == 101 || book_id == 106 
					|| book_id == 103 || book_id == 104|| book_id == 108 || book_id == 110){
				// Ids in this list are phrase books themselves, so only a phrase plan is made,
				// using the same id.
				wordBookId = -1;
				phraseBookId = book_id;
			}else{
				// Any id not listed above is taken as a word book with no paired phrase book.
				wordBookId = book_id;
				phraseBookId = -1;
			}
			if (wordBookId != -1) {
				// Word plans carry type 1 and phrase plans type 2; both start active in study mode
				// 1 with the same end date and start date.
				StudyPlan plan = new StudyPlan();
				plan.setBookIndex(wordBookId);
				plan.setType(1);
				plan.setBookLearning(true);
				plan.setStudyMode(1);
				plan.setEndYear(endYear);
				plan.setEndMonth(endMonth);
				plan.setEndDay(endDay);
				plan.setStartDate(startDate);
				plan.save(context);
			}
			if (phraseBookId != -1) {
				StudyPlan plan = new StudyPlan();
				plan.setBookIndex(phraseBookId);
				plan.setType(2);
				plan.setBookLearning(true);
				plan.setStudyMode(1);
				plan.setEndYear(endYear);
				plan.setEndMonth(endMonth);
				plan.setEndDay(endDay);
				plan.setStartDate(startDate);
				plan.save(context);
			}
			AppLogger.logDebug("原单词书:"+book_id+",新单词书:" + wordBookId+",新词组书:"+phraseBookId);
		}
	}

	/**
	 * 保存当前计划
	 * @param c
	 * @param enable
	 */
	public void saveCurrentPlan(Context c, int book_id, int planStartDate,boolean enable,int
			StudyMode,int planEndDate,int everyDayNumber) {
		AppSettings.setWordBookIndex(c, book_id);
		AppSettings.setWordStartPlanDate(c, planStartDate);
		AppSettings.setLearningWordBook(c, enable);
		AppSettings.setWordStudyMode(c, StudyMode);
		// planEndDate is a packed yyyymmdd integer: /10000 yields the year, /100 %100 the month
		// (stored one lower because the setting is zero-based), and %100 the day.
		AppSettings.setWordPlanEndYear(c, planEndDate / 10000);
		AppSettings.setWordPlanEndMonth(c, planEndDate / 100 % 100 - 1);// 月份在-1，业务是1~12
		AppSettings.setWordPlanEndDay(c, planEndDate % 100);
		AppSettings.setWordEveryDayNumber(c,everyDayNumber);
	}

	/**
	 * 保存选中的词组计划
	 * @param c
	 * @param enable
	 */
	public void saveAlternatePlan(Context c, int book_id, int planStartDate,boolean enable,int StudyMode,int planEndDate,int everyDayNumber) {
		// Phrase-side twin of saveCurrentPlan: the same fields under the phrase keys, with the
		// same yyyymmdd split.
		AppSettings.setPhraseBookIndex(c, book_id);
		AppSettings.setPhraseStartPlanDate(c, planStartDate);
		AppSettings.setLearningPhraseBook(c, enable);
		AppSettings.setPhraseStudyMode(c, StudyMode);
		AppSettings.setPhrasePlanEndYear(c, planEndDate / 10000);
		AppSettings.setPhrasePlanEndMonth(c, planEndDate / 100 % 100 - 1);// 月份在-1，业务是1~12
		AppSettings.setPhrasePlanEndDay(c, planEndDate % 100);
		AppSettings.setPhraseEveryDayNumber(c,everyDayNumber);
	}

	/**
	 * 重置重学模式的熟悉度
	 * @param context
	 */
	public void resetDegreeProgress(Context context){
		// Unlike addUnlearnedWords, this discards the old slot-0 values and sets both arrays to
		// the current due-word count before refreshing.
		int newWordsFmDegree = VocabularyDao.getInstance(context).countDueWords(context);
		AppLogger.logDebug("修改前,newWordsFmDegree="+AppSettings.getWordKeyIntB(context,0));
		AppSettings.setWordKeyIntB(context, newWordsFmDegree, 0);
		AppSettings.setWordKeyIntA(context, newWordsFmDegree, 0);
		AppLogger.logDebug("修改后,newWordsFmDegree="+AppSettings.getWordKeyIntB(context,0));
		refreshStudyState(context);
	}

	/**
	 * 更新单词书时，添加未学过的单词，即新添加的单词。
	 * 已学过单词，有熟悉度，根据熟悉度巩固，重学。未学过的单词，挤到新单词里。
	 * @param context
	 */
	public void addUnlearnedWords(Context context,StudyPlan plan){
		// The plan is saved first; the book's unlearned count is then added onto slot 0 of both
		// arrays, so 40 and 35 with 12 unlearned become 52 and 47.
		plan.save(context);
		int unlearnedWordCount = VocabularyDao.getInstance(context).countUnlearnedByBookType(plan.getBookIndex());
		int oldNewWordsFmDegree = AppSettings.getWordKeyIntB(context, 0);
		int oldWordsFmDegree = AppSettings.getWordKeyIntA(context, 0);
		AppLogger.logDebug("添加前,unlearnedWordCount="+unlearnedWordCount
				+",oldNewWordsFmDegree="+oldNewWordsFmDegree
				+",oldWordsFmDegree="+oldWordsFmDegree);
		//新单词计划里直接 新词数加、旧熟悉度的新词数加
		AppSettings.setWordKeyIntB(context, oldNewWordsFmDegree+unlearnedWordCount, 0);
		AppSettings.setWordKeyIntA(context, oldWordsFmDegree+unlearnedWordCount, 0);
		AppLogger.logDebug("添加后,oldNewWordsFmDegree="+AppSettings.getWordKeyIntB(context,0)
				+",oldWordsFmDegree="+AppSettings.getWordKeyIntA(context, 0));
		refreshStudyState(context);
	}

	/**
	 * Shared tail of the plan-change methods; runs the same steps whatever the plan change was.
	 */
	private void refreshStudyState(final Context context){
		final StudyPlanManager2 manager = getInstance();
		manager.flushDatabase(context);
		if (AppSettings.getWordBookIndex(context)!=-1
				|| AppSettings.getPhraseBookIndex(context)!=-1) {
			manager.pushPendingSync(context);
			// Storing -1 makes setTodayStudyPlan's date check pass, so today's counts and review
			// target are recomputed even if they were already set today.
			AppSettings.setReviewDate(context, -1);//重设复习天数
			manager.setTodayStudyPlan(context);//设置今天的复习任务
		}
		// The alarm is rescheduled and the first-time and edit-mode flags are set whether or not a
		// book is selected.
		AlarmReceiver.scheduleAlarm(context);
		AppSettings.setFirstTimeStudyNewBook(context, true);
		WordsBookSettings.getInstance().setEditMode(true);
	}

	/**
	 * 重置所有艾宾浩斯进度。
	 * @param context
	 */
	public void resetAllProgress(Context context){
		// Wipes both plans, both dates, all seven slots of both arrays and the word, punch-out and
		// order records, then clears the selected book id.
		StudyPlan.clearWordPlan(context);
		StudyPlan.clearPhrasePlan(context);
		AppSettings.setStudyDate(context, -1);//重设学习天数
		AppSettings.setReviewDate(context, -1);//重设复习天数
		for (int i=0;i<7;i++) {
			AppSettings.setWordKeyIntA(context, 0, i);
			AppSettings.setWordKeyIntB(context, 0, i);
		}
		VocabularyDao.getInstance(context).clearWordsLog();
		VocabularyDao.getInstance(context).clearPunchOutLog();
		VocabularyDao.getInstance(context).deleteAllOrders();
		// 重置相关信息
		VocabularyDao.getInstance(context).setZmd(0);
		AppSettings.setDownloadPunchData(context, false);
		AppSettings.clearSelectedBookId(context);
		WordsBookSettings.getInstance().setEditMode(true);
	}

	/**
	 * 判断今天是否做过初始化操作。（是否做完了学习进度）
	 * @param c
	 */
	public void checkStudyPlanChange(Context c) {
		AppLogger.logDebug("调用doStudyProgress()");
		// Comparing today's compact date with the stored study date makes the roll-over run once
		// per day, because pushPendingSync stamps the study date with today.
		int now = DateTimeHelper.todayCompact();
		int last = AppSettings.getStudyDate(c);
		// The roll-over also runs again on the same day when a learned plan's remaining days reach
		// zero (needsSync). On the first run (-1) the seven-day experience record is replaced;
		// otherwise the current experience is shifted into it.
		if(last==-1||last!=now||needsSync(c,1)||needsSync(c,2)){  //检查是否完成了今天的学习计划
			if(last==-1){
				AppSettings.replaceLastSevenDaysExp(c, AppSettings.getExp(c));
			}else{
				AppSettings.shiftSevenDaysExp(c, AppSettings.getExp(c));
			}
			pushPendingSync(c);
			// 重置复熟题数
			for (int i=0;i<7;i++) {
				// Each A slot takes a copy of its B slot, so the day starts with snapshot and live
				// counts equal.
				AppSettings.setWordKeyIntA(c, AppSettings.getWordKeyIntB(c, i), i);
			}
		}
		// Called every time; setTodayStudyPlan itself only acts on the first call of a day.
		setTodayStudyPlan(c);//设置今天的复习任务
		AlarmReceiver.scheduleAlarm(c); 
	}
	
	/**
	 * 判断某个计划是否没有做完一轮
	 * @param mContext
	 * @param type
	 * @return
	 */
	private boolean needsSync(Context mContext,int type) {
		// Type 1 is the word plan and type 2 the phrase plan; true when calcStudyDays gives zero
		// or fewer days for the book's unlearned total. A plan not being learned, or any other
		// type, gives false.
		if(type==1 && StudyPlan.isWordLearning(mContext)){
			int bookId = AppSettings.getWordBookIndex(mContext);
			int total = VocabularyDao.getInstance(mContext).countUnlearnedByBookType(bookId);
			return DateTimeHelper.calcStudyDays(mContext, type,total)<=0;
		}else if(type==2 && StudyPlan.isPhraseLearning(mContext)){
			int bookId = AppSettings.getPhraseBookIndex(mContext);
			int total = VocabularyDao.getInstance(mContext).countUnlearnedByBookType(bookId);
			return DateTimeHelper.calcStudyDays(mContext, type,total)<=0; 
		}
		return false;
	}

	/**
	 * 修复不连续的熟悉度。
	 * @param mContext
	 */
	public void rebuildDegreeRecords(Context mContext) {
		VocabularyDao dao = VocabularyDao.getInstance(mContext);
		// Sense degrees are repaired first so the counts read afterwards see fixed values. Slot 0
		// gets due words, slots 1 to 4 the words in groups 1 to 4, slot 5 pending words, slot 6
		// pending dywords; then A copies B.
		dao.fixSenseDegrees();
		AppSettings.setWordKeyIntB(mContext, dao.countDueWords(mContext), 0);
		AppSettings.setWordKeyIntB(mContext, dao.countWordsInBook(1), 1);
		AppSettings.setWordKeyIntB(mContext, dao.countWordsInBook(2), 2);
		AppSettings.setWordKeyIntB(mContext, dao.countWordsInBook(3), 3);
		AppSettings.setWordKeyIntB(mContext, dao.countWordsInBook(4), 4);
		AppSettings.setWordKeyIntB(mContext, dao.getPendingWordCount(), 5);
		AppSettings.setWordKeyIntB(mContext, dao.countDywordsPending(), 6);
		for (int i=0;i<7;i++) {
			AppSettings.setWordKeyIntA(mContext, AppSettings.getWordKeyIntB(mContext, i), i);
		}
	}

	/**
	 * 清除0释义单词
	 * @param context
	 */
	public void flushDatabase(Context context) {
		VocabularyDao.getInstance(context).deleteZeroSenseWords();
	}

	/**
	 * 每日首进计算
	 * @param mContext
	 */
	public void pushPendingSync(final Context mContext) {
		VocabularyDao dao=VocabularyDao.getInstance(mContext);
		// Both progress counts are read before zero-sense words are deleted, and each is applied
		// only to a plan currently being learned.
		final int _wordCount=DateTimeHelper.currentBookProgress(mContext,false);
		final int _phraseCount=DateTimeHelper.otherBookProgress(mContext,false);
		if(dao.countZeroSenseWords()>0){ //清除0释义
			dao.deleteZeroSenseWords();
		}
		int oldwordbookindex=AppSettings.getWordBookIndex(mContext);
		int oldphrasebookindex=AppSettings.getPhraseBookIndex(mContext);
		if (StudyPlan.isWordLearning(mContext)) {
			dao.updateWordBook(_wordCount,oldwordbookindex);//重置正在背的题数
			AppLogger.logDebug("推送单词:"+_wordCount+"个");
		}
		if (StudyPlan.isPhraseLearning(mContext)) {
			dao.updateWordBook(_phraseCount,oldphrasebookindex);//重置正在背的题数
			AppLogger.logDebug("推送词组:"+_phraseCount+"个");
		}
		// Stamping today here is what stops checkStudyPlanChange repeating its roll-over later the
		// same day.
		AppSettings.setStudyDate(mContext, DateTimeHelper.todayCompact());//重设学习天数
	}

	public void setTodayStudyPlan(Context mContext) {
		AppLogger.logDebug("调用setTodayStudyPlan()");
		int now = DateTimeHelper.todayCompact();
		int lastReviewDate = AppSettings.getReviewDate(mContext);
		// Runs once per day: zeroes today's new and review counts, sets the review target from
		// countReviewWordsCapped with argument 10, then stamps the review date so later calls
		// today skip this block.
		if (lastReviewDate == -1 || lastReviewDate != now) {
			AppSettings.setTodayStudyNewWordCount(mContext, 0);
			AppSettings.setTodayReviewWordCount(mContext, 0);
			AppSettings.setTodayShouldReviewWordCount(mContext, VocabularyDao.getInstance(mContext).countReviewWordsCapped(mContext, 10));//今天的复习总数
			AppSettings.setReviewDate(mContext, now);
		}
	}

	public void computeStudyTotal(Context c) {
		VocabularyDao dao = VocabularyDao.getInstance(c);
		// 各组单词数按权重累加
		int difficultW = 10;
		int regularW = 20;
		int veryFamiliarW = 30;
		int wellKnowClearW = 40;
		int reviewPlus = 50;
		int newReviewPlus = 10;
		// Experience is a weighted sum: groups 1 to 4 count 10, 20, 30 and 40 per word, pending
		// words 50 and pending dywords 10; 3 in group 1, 2 in group 2, 1 pending and 4 dywords
		// give 30+40+50+40 = 160.
		int difficult = difficultW * dao.countWordsInBook(1);
		int regular = regularW * dao.countWordsInBook(2);
		int veryFamiliar = veryFamiliarW * dao.countWordsInBook(3);
		int wellKnowClear = wellKnowClearW * dao.countWordsInBook(4);
		int reviewWord = reviewPlus * dao.getPendingWordCount();
		int rexpWordNum = dao.countDywordsPending();
		int rexpWord = newReviewPlus * rexpWordNum;
		int studytotal = difficult + regular + veryFamiliar + wellKnowClear + reviewWord + rexpWord;
		// The seven-day record is initialised before the new total is stored.
		AppSettings.initSevenDaysExp(c);
		AppSettings.setExp(c, studytotal);
	}

	/**
	 * 后台计算新词数
	 * @param c
	 */
	public void startBackgroundPlanTask(Context c) {
		// Returns at once; the task runs on a new plain thread, so its database work may finish
		// after this call returns.
		StudyPlanTask task = new StudyPlanTask(this,c);
		new Thread(task).start();
	}

	/**
	 * 将单词瞬时置为新词，再放入单词列表中（公共方法）
	 * @param mContext
	 * @param wordId
	 */
	public void removeWord(Context mContext, int wordId) {
		VocabularyDao dao=VocabularyDao.getInstance(mContext);
		dao.resetWordState(mContext, wordId);
	}

	/**
	 * 根据当前单词的熟悉度获取下一个应该背的单词
	 * @param word
	 * @return
	 */ 
	public Word getAdjustedWord(Word word,Context mContext) {
		Word newWord=null;
		VocabularyDao dao = VocabularyDao.getInstance(mContext);
		// The passed word only supplies the id; familiarity and sense degree are read from the
		// stored row.
		Word oldWord=dao.findWordById(word.getWordId());
		int degree=oldWord.getFamiliarity();
		//熟悉度为10且sense_degree为0时不取
		if(oldWord.getFamiliarity()==10&&oldWord.getSenseDegree()==0){
			newWord=null;
		}else{
			// Only familiarity 20 is remapped: sense degree exactly 1000 or 1100 becomes the
			// lookup degree, any other value keeps 20; other familiarities pass through unchanged.
			// Familiarity 20 with sense 1100 looks up degree 1100.
			switch (oldWord.getFamiliarity()) {
			case 20:
				if(oldWord.getSenseDegree()<1000){
					degree=20;
				}else if(oldWord.getSenseDegree()==1000){
					degree=1000;
				}else if(oldWord.getSenseDegree()==1100){
					degree=1100;
				}
				break;
			}
			newWord=dao.findWordByIdAndDegree(oldWord.getWordId(), degree);
		}
		return newWord;
	}

	/**
	 * 重要提醒：看完一个单词一定要注意标记，一定要执行其中的任意一个方法!!!
	 * @param word
	 * @param isRemembered
	 */
	public void recordWordAnswer(Word word,Context mContext,boolean isRemembered) {
		VocabularyDao dao = VocabularyDao.getInstance(mContext);
		if (isRemembered) {
			// A remembered word leaves slot 0 only if it is in today's book, and always adds one
			// to slot 1; a forgotten word changes no counter.
			if(dao.hasWordInBook(mContext, word.getWordId())){//若单词在今日学习中，则要减一
				AppSettings.setWordKeyIntB(mContext, AppSettings.getWordKeyIntB(mContext, 0)-1,0);
			}
			if (dao.hasWordLog(word.getWordId())) {//判断单词是否在学习日志表中
				AppLogger.logDebug("新加单词在word_log表中");
			}else{//新词放后背
				AppLogger.logDebug("新加单词不在word_log表中");
				// Words absent from the word log trigger trimWordLog, which in daily-count mode
				// deletes a queued lemma of one type.
				trimWordLog(mContext);
			}
			AppSettings.setWordKeyIntB(mContext, AppSettings.getWordKeyIntB(mContext, 1)+1, 1);
			WordsBookSettings.getInstance().setEditMode(true);
			word.setSenseDegree(20);//记住变熟悉
		} else {
			word.setSenseDegree(10);
		}
		// This runs after the branch, so both answers store sense degree 10.
		word.setSenseDegree(10);//无论单词记住还是没记住，要背的下一个还是设为熟悉的顺序
		// The log state is saved before familiarity changes; the new familiarity is persisted
		// separately through updateDegree.
		dao.saveWordLogState(mContext, word);
		word.setFamiliarity(10);//degree设为熟悉
		
		dao.updateDegree(word.getWordId(),10);
		logWordMove(word, 0, 10, mContext);
		StudyEventCenter.getInstance().post(0);//单词进行了移动
	}

	/**
	 * 防止新加单词过多
	 * @param mContext
	 */
	private void trimWordLog(Context mContext) {
		AppLogger.logDebug("调用removeSomeWordsFromWordLog()");
		// Acts only when a plan uses study mode 2. With both in mode 2 the type is drawn at
		// random, weighted by word share: 30 words against 10 phrases gives 0.75, so a draw up to
		// 0.75 deletes a type-1 lemma. If both counts are zero the ratio is NaN, the comparison
		// fails and the other type is trimmed.
		int wordMode=StudyPlan.getWordStudyMode(mContext);
		int phraseMode=StudyPlan.getPhraseStudyMode(mContext);
		if(wordMode==2&&phraseMode==2){
			AppLogger.logDebug("两个计划都是按照每日学习个数来");
			double wordCount=DateTimeHelper.currentBookProgress(mContext, false);
			double phraseCount=DateTimeHelper.otherBookProgress(mContext,false);
			double wordPercent=wordCount/(phraseCount+wordCount);
			double random=Math.random();
			AppLogger.logDebug("random="+random+",wordRate="+wordPercent);
			if(random<=wordPercent){
				VocabularyDao.getInstance(mContext).deleteType1Lemma();
			}else{
				VocabularyDao.getInstance(mContext).deleteTypeOtherLemma();
			}
		}else if(wordMode==2){
			AppLogger.logDebug("单词书是按照每日学习个数来");
			VocabularyDao.getInstance(mContext).deleteType1Lemma();
		}else if(phraseMode==2){
			AppLogger.logDebug("词组书是按照每日学习个数来");
			VocabularyDao.getInstance(mContext).deleteTypeOtherLemma();
		}
	}

	/**
	 * 爆破
	 * @param word
	 * @param mContext
	 */
	public void markWordMastered(Word word, Context mContext) {//爆破,标准爆破
		// One count leaves the slot of the word's current sense degree and joins slot 5.
		int intervalIndex =getIntervalIndex(word.getSenseDegree());
		AppSettings.setWordKeyIntB(mContext, AppSettings.getWordKeyIntB(mContext, intervalIndex)-1, intervalIndex);
		AppSettings.setWordKeyIntB(mContext, AppSettings.getWordKeyIntB(mContext, 5)+1, 5);
		WordsBookSettings.getInstance().setEditMode(true);
		VocabularyDao.getInstance(mContext).markWordMastered(word,7);
		logWordMove(word,10,20,mContext);
		StudyEventCenter.getInstance().post(0);//单词进行了移动
		StudyEventCenter.getInstance().post(1);
	}

	/**
	 * 熟悉=》巩固单词
	 * @param word
	 * @param mContext
	 */
	public void markWordReviewed(Word word, Context mContext) {
		// One count moves from the word's current group slot to slot 6, then the word is stored
		// with sense degree 1000 and familiarity 20.
		int intervalIndex =getIntervalIndex(word.getSenseDegree());
		AppSettings.setWordKeyIntB(mContext, AppSettings.getWordKeyIntB(mContext, 6)+1, 6);
		AppSettings.setWordKeyIntB(mContext, AppSettings.getWordKeyIntB(mContext, intervalIndex)-1, intervalIndex);
		WordsBookSettings.getInstance().setEditMode(true);
		word.setSenseDegree(1000);//难词
		VocabularyDao.getInstance(mContext).saveWordLogState(mContext, word);
		word.setFamiliarity(20);
		VocabularyDao.getInstance(mContext).updateDegree(word.getWordId(),20);
		logWordMove(word,10,1000,mContext);
		StudyEventCenter.getInstance().post(0);//单词进行了移动
		StudyEventCenter.getInstance().post(2);
	}


	/**按单词在bseense_degree的记录对 单词进行修改操作
	 * @param word
	 * @param bseense_degree
	 * @param asense_degree
	 */
	public void logWordMove(Word word, int bseense_degree, int asense_degree,Context mContext) {
	}


	/**
	 * 标记为熟悉单词
	 * @param word
	 * @param mContext
	 */
	public void markWordFamiliar(Word word, Context mContext) {
		// One count moves from slot 5 to slot 1, and the word returns to sense degree 20 with
		// familiarity 10.
		AppSettings.setWordKeyIntB(mContext, AppSettings.getWordKeyIntB(mContext, 5)-1, 5);
		AppSettings.setWordKeyIntB(mContext, AppSettings.getWordKeyIntB(mContext, 1)+1, 1);
		WordsBookSettings.getInstance().setEditMode(true);
		word.setSenseDegree(20);//记住变熟悉
		VocabularyDao.getInstance(mContext).saveWordLogState(mContext, word);
		word.setFamiliarity(10);//熟悉
		VocabularyDao.getInstance(mContext).updateDegree(word.getWordId(),10);
		logWordMove(word,20,10,mContext);
		StudyEventCenter.getInstance().post(0);//单词进行了移动
		StudyEventCenter.getInstance().post(1);
	}

		/**
	 * 标记为难词
	 * @param word
	 * @param mContext
	 */
	public void markWordDifficult(Word word, Context mContext) {
		// Same as markWordFamiliar except that the count is taken from slot 6.
		AppSettings.setWordKeyIntB(mContext, AppSettings.getWordKeyIntB(mContext, 6)-1, 6);
		AppSettings.setWordKeyIntB(mContext, AppSettings.getWordKeyIntB(mContext, 1)+1, 1);
		WordsBookSettings.getInstance().setEditMode(true);
		word.setSenseDegree(20);//记住变熟悉
		VocabularyDao.getInstance(mContext).saveWordLogState(mContext, word);
		word.setFamiliarity(10);//熟悉
		VocabularyDao.getInstance(mContext).updateDegree(word.getWordId(),10);
		logWordMove(word,1000,10,mContext);
		StudyEventCenter.getInstance().post(0);//单词进行了移动
		StudyEventCenter.getInstance().post(2);
	}


	/**
	 * 2,3,4=巩固组word
	 * @param word
	 * @param mContext
	 */
	public void markWordHard(Word word, Context mContext) {
		// Slot 5 to slot 6 with sense degree 1000; unlike the other moves it posts codes 1 and 2
		// but not 0.
		AppSettings.setWordKeyIntB(mContext, AppSettings.getWordKeyIntB(mContext, 6)+1, 6);
		AppSettings.setWordKeyIntB(mContext, AppSettings.getWordKeyIntB(mContext, 5)-1, 5);
		WordsBookSettings.getInstance().setEditMode(true);
		word.setSenseDegree(1000);//难词
		VocabularyDao.getInstance(mContext).saveWordLogState(mContext, word);
		word.setFamiliarity(20);
		VocabularyDao.getInstance(mContext).updateDegree(word.getWordId(),20);
		logWordMove(word,20,1000,mContext);
		StudyEventCenter.getInstance().post(1);
		StudyEventCenter.getInstance().post(2);
	}


	/**
	 * 非常难=>巩固单词
	 * @param word
	 * @param mContext
	 */
	public void markWordVeryHard(Word word, Context mContext) {
		// Same counter move as markWordHard; only the stored sense degree differs (1100).
		AppSettings.setWordKeyIntB(mContext, AppSettings.getWordKeyIntB(mContext, 6)+1, 6);
		AppSettings.setWordKeyIntB(mContext, AppSettings.getWordKeyIntB(mContext, 5)-1, 5);
		WordsBookSettings.getInstance().setEditMode(true);
		word.setSenseDegree(1100);//非常难词
		VocabularyDao.getInstance(mContext).saveWordLogState(mContext, word);
		word.setFamiliarity(20);
		VocabularyDao.getInstance(mContext).updateDegree(word.getWordId(),20);
		logWordMove(word,20,1000,mContext);
		StudyEventCenter.getInstance().post(1);
		StudyEventCenter.getInstance().post(2);
	}


		/**
	 * 忘记巩固的测词
	 * @param word
	 * @param mContext
	 */
	public void markWordForgotten(Word word, Context mContext) {
		// Slot 0 to slot 6 with sense degree 1000; no StudyEventCenter code is posted.
		AppSettings.setWordKeyIntB(mContext, AppSettings.getWordKeyIntB(mContext, 6)+1, 6);
		AppSettings.setWordKeyIntB(mContext, AppSettings.getWordKeyIntB(mContext, 0)-1, 0);
		WordsBookSettings.getInstance().setEditMode(true);
		word.setSenseDegree(1000);//难词
		VocabularyDao.getInstance(mContext).saveWordLogState(mContext, word);
		word.setFamiliarity(20);
		VocabularyDao.getInstance(mContext).updateDegree(word.getWordId(),20);
		logWordMove(word,0,1000,mContext);
	}

	public static int getIntervalIndex(int sense_degree){//在哪个单词组里
		// Maps a sense degree to its counter slot: 0 gives 0; below 30, negatives included, 1; 30s
		// 2; 40s 3; 50s 4; exactly 60 gives 5; 1000 or 1100 gives 6; anything else, such as 75,
		// stays -1. For example 35 gives 2.
		int intervalIndex=-1;
		if(sense_degree==0){
			intervalIndex=0;
		}else if(sense_degree<30){
			intervalIndex=1;
		}else if(sense_degree<40){
			intervalIndex=2;
		}else if(sense_degree<50){
			intervalIndex=3;
		}else if(sense_degree<60){
			intervalIndex=4;
		}else if(sense_degree==60){
			intervalIndex=5;
		}else if(sense_degree==1000||sense_degree==1100){
			intervalIndex=6;
		}
		return intervalIndex;
	}

	public Word getWord(Context mContext,int word_id){
		return VocabularyDao.getInstance(mContext).findWordById(word_id);
	}

	public List<ExamQuestion> getWordList(Context mContext,int wordId){
		return VocabularyDao.getInstance(mContext).getCollocations(wordId, 5);
	}
}
