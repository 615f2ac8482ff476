/*
 * Runs the study-plan screen in one of two layouts, chosen by the startMode extra. In mode 0 it
 * shows a single plan passed in the intent, derives its daily count or finish date, and its start
 * button hands that plan on. In any other mode it loads the saved word and phrase plans into two
 * rows. Each row can be toggled, re-picked through SelectBookActivity or SelectStudyModeActivity
 * (results return in onActivityResult), and saved by confirmPlans. everyDayNum is shared scratch:
 * the plan-text helpers write it and callers read it straight after, so call order matters. Views
 * not in the current layout are never bound and stay null.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.sync.StudyPlan;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.download.VoicePackDownloader;
import com.dalvelix.enterprise.tuniu.review.StudyPlanManager2;
import com.dalvelix.enterprise.tuniu.review.VoiceFiles;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;
import com.dalvelix.enterprise.tuniu.ui.view.FakeCheckBox;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;
import com.dalvelix.enterprise.tuniu.util.ViewUtils;

import java.util.Calendar;

/**
 * 制定学习计划界面
 */
public class SettingPlanActivity extends WordBaseActivity implements View.OnClickListener {

    private int startMode;      // 0 为从选择计划模式进入，否则为更换学习计划
    private ImageView wordArrowIcon;// 单词右箭头
    private ImageView phraseArrowIcon;// 词组右箭头

    FakeCheckBox wordCheckBox;
    FakeCheckBox phraseCheckBox;
    private VocabularyDao wordDao;
    /**
     * Last daily new-word count written by showWordPlanText, showPlanDetail, buildPlanSummary or
     * buildPhraseSummary. Callers copy it right after one of those calls, before another one
     * overwrites it.
     */
    private int everyDayNum;
    private String wordBookName;   //单词书名字
    private String phraseBookName; // 词组书名字
    boolean wordBookChecked;
    boolean phraseBookChecked;

    /**
     * 从选择计划模式进来的布局,也用在菜单里的更换学习计划
     */
    private LinearLayout wordSettingLayout; // 学习计划布局
    private TextView bookNameView;                 // 词书
    private TextView planSummaryView;                 // 学习计划
    private TextView wordCountView;           // 待学习单词
    private TextView phraseCountView;         // 每日新词数
    private TextView changePlanView;          // 去更换
    private Button startButton;                 // 点击去学习
    private int wordUnlearnNum;//待学习单词数目

    /**
     * 菜单里更换的布局
     */
    private TextView selectedBooksView;    // 选择词库
    private LinearLayout wordBookLayout;    // 单词的布局
    private LinearLayout wordDetailLayout;// 单词明细的布局
    private LinearLayout phraseBookLayout;// 添加词组的布局
    private LinearLayout phraseDetailLayout;
    private TextView wordTitleView;
    private TextView wordPlanView;
    private TextView phraseTitleView;
    private TextView phrasePlanView;
    private TextView wordDateView;                    // 日期
    private TextView wordDateHintView;                // 截止或个/日
    private TextView wordPerDayView;                // 预计每日学习新词 XX 个 or 预计 XXX 完成
    private TextView wordModeButton;                  // 选择背词、听写、一词多义、趣味单词
    private TextView phraseDateView;                  // 日期
    private TextView phraseDateHintView;              // 截止 or 个/日
    private TextView phrasePerDayView;                // 预计每日学习新词 XX 个 or 预计 XXX 完成
    private TextView phraseModeButton;                // 选择背词、听写、一词多义、趣味单词
    private Button confirmButton; // 点击确定！
    /**
     * Holds the countUnlearnedByBookType result for the word plan's book, not a learned count. It
     * stays 0 until a word plan is loaded, and refreshTotals adds it to the total only while the
     * word row is checked.
     */
    private int wordLearnedNum = 0;
    private int phraseLearnedNum = 0;
    /**
     * Snapshot of everyDayNum taken right after the word row's text is built, so the phrase row
     * can reuse everyDayNum without losing this value.
     */
    private int wordDailyNum = 0;
    private int phraseDailyNum = 0;

    /**
     * 学习计划数据
     */
    StudyPlan wordStudyPlan = null;    // 单词库计划
    StudyPlan phraseStudyPlan = null; // 词组库计划
    /**
     * Launches the screen with a plan and a book label. initWordStartMode dereferences the
     * studyPlan extra without a check, so a mode-0 launch needs that extra set.
     */
    public static void startWithPlan(Context from,int start,String bookTvStr,StudyPlan studyPlan) {
        Intent intent = new Intent(from, SettingPlanActivity.class);
        intent.putExtra("startMode",start);
        intent.putExtra("bookTvStr",bookTvStr);
        intent.putExtra("studyPlan",studyPlan);
        from.startActivity(intent);
    }
    /**
     * Launches without a plan extra, which suits non-zero modes because they load the saved plans
     * themselves.
     */
    public static void start(Context from, int mode) {
        Intent intent = new Intent(from, SettingPlanActivity.class);
        intent.putExtra("startMode",mode);
        from.startActivity(intent);
    }
    VoicePackDownloader studyPlanManager;
    /**
     * Given to the title bar's help button in the change-plan layout.
     */
    View.OnClickListener clickListener = new PlanActionClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to 0, the first-time layout.
        this.startMode = getIntent().getIntExtra("startMode", 0);
        setTitleBarMode(1);
        if (startMode == 0) {
            setContentView(R.layout.activity_set_plan);
            setTitleText("开始学习");
        } else {
            setContentView(R.layout.activity_fix_plan);
            setTitleText("更换学习计划");
            setRightButton("帮助",R.drawable.fix_plan_help,clickListener);
        }
        // Views must be bound before initData, because initData writes text and listeners into
        // them straight away.
        bindViews();
        initData();
    }

    /**
     * Field initializers run before onCreate, so the handler exists when initData passes it to
     * VoicePackDownloader. savePlan and confirmPlans post message 0 before their work and message
     * 1 after it.
     */
    private Handler handler = new PlanHandler(this);

    /**
     * Only the two count views exist in both layouts. Every other view is looked up only for the
     * current mode's layout, and the other mode's fields stay null.
     */
    private void bindViews() {
        wordCountView = (TextView) findViewById(R.id.word_count);
        phraseCountView = (TextView) findViewById(R.id.phrase_count);
        if (startMode == 0) {
            wordSettingLayout = (LinearLayout) findViewById(R.id.setting_layout);
            bookNameView = (TextView) findViewById(R.id.book_name);
            planSummaryView = (TextView) findViewById(R.id.plan_summary);
            startButton = (Button) findViewById(R.id.start_button);
            changePlanView = (TextView) findViewById(R.id.change_plan);
        } else {
            selectedBooksView = (TextView) findViewById(R.id.selected_books);
            wordBookLayout = (LinearLayout) findViewById(R.id.fix_word_layout);
            wordDetailLayout = (LinearLayout) findViewById(R.id.fix_word_detail_layout);
            phraseBookLayout = (LinearLayout) findViewById(R.id.fix_phrase_layout);
            phraseDetailLayout = (LinearLayout) findViewById(R.id.fix_phrase_detail_layout);
            wordTitleView = (TextView) findViewById(R.id.fix_word_title);
            wordPlanView = (TextView) findViewById(R.id.fix_word_study_plan);
            phraseTitleView = (TextView) findViewById(R.id.fix_phrase_title);
            phrasePlanView = (TextView) findViewById(R.id.fix_phrase_study_plan);
            wordArrowIcon = (ImageView) findViewById(R.id.set_word_plan_arrow);//单词向右的小箭头
            wordDateView = (TextView) findViewById(R.id.fix_word_date);
            wordDateHintView = (TextView) findViewById(R.id.fix_word_date_hint);
            wordPerDayView = (TextView) findViewById(R.id.fix_word_per_day);
            wordModeButton = (TextView) findViewById(R.id.fix_word_mode);
            phraseArrowIcon = (ImageView) findViewById(R.id.set_phrase_plan_arrow);//词组向右小箭头
            phraseDateView = (TextView) findViewById(R.id.fix_phrase_date);
            phraseDateHintView = (TextView) findViewById(R.id.fix_phrase_date_hint);
            phrasePerDayView = (TextView) findViewById(R.id.fix_phrase_per_day);
            phraseModeButton = (TextView) findViewById(R.id.fix_phrase_mode);
            confirmButton = (Button) findViewById(R.id.confirm_button);
            wordCheckBox = (FakeCheckBox) findViewById(R.id.fix_word_check_box);
            phraseCheckBox = (FakeCheckBox) findViewById(R.id.fix_phrase_check_box);
        }
    }

    /**
     * wordDao has to be assigned before either init path runs, because both query unlearned counts
     * and book names through it.
     */
    private void initData() {
        wordDao = VocabularyDao.getInstance(this);
        studyPlanManager = new VoicePackDownloader(this, handler);
        if (startMode == 0) {
            initWordStartMode();
        } else {
            initStudyPlans();
        }
    }

    /**
     * Fills the single-plan layout from the studyPlan extra. Its summary text is built before the
     * counts are shown, because building it sets everyDayNum.
     */
    private void initWordStartMode() {
        StudyPlan studyPlan = (StudyPlan) getIntent().getSerializableExtra("studyPlan");
        // 按照用户选择的词库获取待学单词数
        this.wordUnlearnNum = wordDao.countUnlearnedByBookType(studyPlan.getBookIndex());
        String bookTvStr = getIntent().getStringExtra("bookTvStr");
        if (bookTvStr != null && bookTvStr.length() > 0) {
            bookNameView.setText(bookTvStr);
        }
        // Study mode 1 means an end-date plan, where the daily count is derived from the unlearned
        // words and the end date. Any other mode keeps a fixed daily count and projects the finish
        // date from it.
        if (studyPlan.getStudyMode() == 1) {
            planSummaryView.setText(buildPlanSummary(studyPlan));
            wordSettingLayout.setBackgroundResource(R.drawable.bg_selected_item_plans);
        } else {
            // The fixed-count summary needs the remaining-word count so it can project a finish
            // date from the daily quota.
            planSummaryView.setText(buildPhraseSummary(studyPlan, wordUnlearnNum));
            wordSettingLayout.setBackgroundResource(R.drawable.bg_select_book_selected_word2);
        }

        changePlanView.setOnClickListener(new FinishClickListener(this));

        wordCountView.setText(wordUnlearnNum + "");
        // everyDayNum was just set by buildPlanSummary or buildPhraseSummary above, so this must
        // come after those calls.
        phraseCountView.setText("" + everyDayNum);
        startButton.setOnClickListener(new PlanItemSelectClickListener(this, studyPlan));
    }

    /**
     * Shows an end-date plan in the word row when type is 1, and in the phrase row for any other
     * type. The stored month is shown plus 1, the same shift formatPlanDate applies to
     * Calendar.MONTH, so a month of 0 shows as 1.
     */
    private void showWordPlanText(StudyPlan studyPlan, int type) {
        int bookId = studyPlan.getBookIndex();
        StringBuilder dateTV = new StringBuilder();
        // 按照bookId获取的单词量、结束时间，计算出每日单词量
        everyDayNum = computeDailyCount(bookId, studyPlan.getEndYear(), studyPlan.getEndMonth(), studyPlan.getEndDay());
        dateTV.append(studyPlan.getEndYear())
                .append("-")
                .append(studyPlan.getEndMonth() + 1)
                .append("-")
                .append(studyPlan.getEndDay());

        if (type == 1) {
            wordDateView.setText(dateTV.toString());
            wordDateHintView.setText("截止");
            wordPerDayView.setText("预计每日学习新词 " + everyDayNum + " 个");
        } else {
            phraseDateView.setText(dateTV.toString());
            phraseDateHintView.setText("截止");
            phrasePerDayView.setText("预计每日学习新词 " + everyDayNum + " 个");
        }
    }

    /**
     * Shows a fixed-count plan: the count with a "个/日" hint, and a finish date projected from
     * wordCount at that daily rate. type 1 picks the word row; any other value picks the phrase
     * row.
     */
    private void showPlanDetail(StudyPlan studyPlan, int wordCount, int type) {
        // 显示 每天 ** 个 预计到 xxxx 年 x月x日
        everyDayNum = studyPlan.getEveryDayNumber();
        if (type == 1) {
            wordDateView.setText(studyPlan.getEveryDayNumber() + "");
            wordDateHintView.setText("个/日");
            wordPerDayView.setText("预计 " + formatPlanDate(wordCount, studyPlan.getEveryDayNumber()) + " 完成");
        } else {
            phraseDateView.setText(studyPlan.getEveryDayNumber() + "");
            phraseDateHintView.setText("个/日");
            phrasePerDayView.setText("预计 " + formatPlanDate(wordCount, studyPlan.getEveryDayNumber()) + " 完成");
        }
    }

    /**
     * Single-string form of showWordPlanText for the mode-0 layout, joining the end date and the
     * derived daily count with a newline. It also sets everyDayNum.
     */
    private String buildPlanSummary(StudyPlan studyPlan) {
        int bookIndex = studyPlan.getBookIndex();
        everyDayNum = computeDailyCount(bookIndex, studyPlan.getEndYear(), studyPlan.getEndMonth(), studyPlan.getEndDay());
        return studyPlan.getEndYear() + "-" + (studyPlan.getEndMonth() + 1) + "-" + studyPlan.getEndDay() + "截止" + "\n" + "预计每日学习新词" + everyDayNum + "个";
    }

    /**
     * Single-string form of showPlanDetail for the mode-0 layout. It sets everyDayNum to the
     * plan's fixed daily count.
     */
    private String buildPhraseSummary(StudyPlan studyPlan, int wordCount) {
        everyDayNum = studyPlan.getEveryDayNumber();
        return studyPlan.getEveryDayNumber() + "个/日" + "\n" + "预计" + formatPlanDate(wordCount, studyPlan.getEveryDayNumber()) + "完成";
    }


    //--- 从选择计划模式进来的 ---------------------------------------------------

    /**
     * 根据待学单词数和截止日期计算每日新词数
     */
    private int computeDailyCount(int bookIndex, int year, int month, int day) {
        // 获取待学单词量
        int unlearnTotal = wordDao.countUnlearnedByBookType(bookIndex);

        // 由待学单词量和已经定好的结束时间决定每天需要制定的词量
        int wordsNumPerDay = DateTimeHelper.dailyQuotaForDate(unlearnTotal, this,year, month, day);
        AppLogger.logDebug("unlearnNum=" + unlearnTotal + ",wordsNumPerDay=" + wordsNumPerDay);
        return wordsNumPerDay;
    }

    /**
     * Formats the Calendar returned by DateTimeHelper.dateAfterDays for these counts as
     * year-month-day. It adds 1 to the month because Calendar.MONTH starts at 0.
     */
    private String formatPlanDate(int wordCount, int wordsNumPerDay) {
        Calendar calendar = DateTimeHelper.dateAfterDays(wordCount, wordsNumPerDay);
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
    }


    /**
     * 保存学习计划到数据库
     */
    protected void savePlan(StudyPlan plan) {
        // The plan is marked as being learned before StudyPlanManager2 receives it, so the stored
        // plan carries that flag.
        handler.sendMessage(handler.obtainMessage(0));
        // 保存学习计划，并将未学习的单词加入列表
        plan.setBookLearning(true);
        StudyPlanManager2.getInstance().addUnlearnedWords(SettingPlanActivity.this, plan);
        handler.sendMessage(handler.obtainMessage(1));
        AppSettings.setFirstGuidePage7(SettingPlanActivity.this, false);
    }

    /**
     * When VoiceFiles reports pending voice packs, the downloader's dialog is shown instead of
     * leaving. Otherwise the screen closes at once.
     */
    void checkLoginAndSync() {
        if (VoiceFiles.hasPendingVoicePacks(this, false)) {
            studyPlanManager.showDownloadDialog();
        } else {
            finishAndReturn();
        }
    }

    /**
     * Closes each screen of the selection flow that is still open; their static instance fields
     * are null when a screen is not open. It then finishes this screen. Only mode 0 goes on to
     * open MainActivity; other modes just finish.
     */
    public void finishAndReturn() {
        // 完成之后关闭选择计划模式的Activity
        if (SelectStudyModeActivity.instance != null) {
            SelectStudyModeActivity.instance.close();
        }
        if (SelectBookActivity.instance != null) {
            SelectBookActivity.instance.finishActivity();
        }
        if (LoginActivity.instance != null) {
            LoginActivity.instance.exit();
        }

        if (RegisterActivity.instance != null) {
            RegisterActivity.instance.closeRegister();
        }
        finish();
        if (startMode == 0) {
            MainActivity.start2(this);
        }
    }

    //--- 从设置学习计划中进来的 ---------------------------------------------------
    private void initStudyPlans() {
        // Either load may yield null, and initWordPlan and initPhrasePlan then show the "暂时不需要"
        // placeholder with the row unchecked.
        wordStudyPlan = StudyPlan.loadWordPlan(this);
        phraseStudyPlan = StudyPlan.loadPhrasePlan(this);
        initWordPlan();
        initPhrasePlan();
        // Runs after both rows are initialised, because it sums fields that both init methods set.
        refreshTotals();
        confirmButton.setOnClickListener(new PlanSaveClickListener(this));
    }

    /**
     * Sums remaining words and daily counts over the checked rows only. For example, a checked
     * word row with 300 remaining at 20 a day plus an unchecked phrase row shows 300 and 20. It
     * also refreshes the book-name line and the confirm button.
     */
    final void refreshTotals() {
        updateBookNames();
        int wordCount = 0;
        int dailyCount = 0;
        if (wordBookChecked) {
            wordCount += wordLearnedNum;
            dailyCount += wordDailyNum;
        }
        if (phraseBookChecked) {
            wordCount += phraseLearnedNum;
            dailyCount += phraseDailyNum;
        }

        wordCountView.setText(wordCount + "");
        phraseCountView.setText("" + dailyCount);
        updateConfirmButton();
    }

    /**
     * Reads the check boxes directly, not the wordBookChecked and phraseBookChecked flags, and
     * skips a row whose book name is null or empty. No books gives "无", one gives "仅" plus its
     * name, and two gives both names joined by a comma.
     */
    final void updateBookNames() {
        StringBuilder builder = new StringBuilder();
        int count = 0;
        boolean isOne = false;
        boolean isWord = false;
        if ((this.wordBookName != null && this.wordBookName.length() > 0) && wordCheckBox.isChecked()) {
            count++;
            isWord = true;
        }
        if ((phraseBookName != null && phraseBookName.length() > 0) && phraseCheckBox.isChecked()) {
            count++;
            isOne = true;
        }
        if (count == 0) {
            builder.append("无");
        } else if (count == 1) {
            builder.append("仅");
            if (isWord) {
                builder.append(wordBookName);
            } else if (isOne) {
                builder.append(phraseBookName);
            }
        } else {
            builder.append(wordBookName);
            builder.append(",");
            builder.append(phraseBookName);
        }
        selectedBooksView.setText(builder.toString());
    }

    /**
     * 初始化单词计划
     */
    private void initWordPlan() {
        // The check box and the detail area follow the plan's stored learning flag.
        if (wordStudyPlan != null) {
            if (wordStudyPlan.isBookLearning()) {
                wordDetailLayout.setVisibility(View.VISIBLE);
                wordCheckBox.setChecked(true);
            } else {
                wordDetailLayout.setVisibility(View.GONE);
                wordCheckBox.setChecked(false);
            }
            wordLearnedNum = wordDao.countUnlearnedByBookType(
                    wordStudyPlan.getBookIndex());
            // The display name is looked up under the id ViewUtils.mapLegacyId returns for the
            // book index. The counts below use the raw index.
            wordBookName =
                    wordDao.getWordBookName(ViewUtils.mapLegacyId(wordStudyPlan.getBookIndex()));
            StringBuilder wordBookCountString = new StringBuilder();
            // Label is name(remaining/total), for example name(300/1000), where total comes from
            // countWordsForLevelCode.
            wordBookCountString.append(wordBookName).append("(")
                    .append(wordLearnedNum)
                    .append("/")
                    .append(wordDao.countWordsForLevelCode(
                            wordStudyPlan.getBookIndex()))
                    .append(")");
            wordPlanView.setText(wordBookCountString.toString());
            if (wordStudyPlan.getStudyMode() == 1) {
                // 按时间来
                showWordPlanText(wordStudyPlan, 1);
            } else {
                // 按个数
                showPlanDetail(wordStudyPlan, wordLearnedNum, 1);
            }
            AppLogger.logDebug("initWordStudyPlan()中,everyDayNum=" + everyDayNum);
            // Copied here because initPhrasePlan will overwrite everyDayNum next.
            wordDailyNum = everyDayNum;
        } else {
            // With no word plan, the row shows a placeholder and stays unchecked, so its counts
            // are left out of refreshTotals.
            wordDetailLayout.setVisibility(View.GONE);
            wordPlanView.setText("暂时不需要");
            wordCheckBox.setChecked(false);
        }

        // Both views route to this activity's onClick, which opens the book picker or the mode
        // picker for the word row.
        wordBookLayout.setOnClickListener(this);
        wordModeButton.setOnClickListener(this);
        // The box is checked only in the non-null branch above, so wordStudyPlan is non-null
        // whenever this flag starts out true. updateWordPlanStyle relies on that.
        wordBookChecked = wordCheckBox.isChecked();
        updateWordPlanStyle();
        wordCheckBox.setOnClickListener(new PlanFirstToggleClickListener(this));
    }

    /**
     * Styles the word row from wordBookChecked and dereferences wordStudyPlan when checked. A
     * checked row therefore needs a loaded plan. The background drawable comes from a theme
     * attribute chosen by study mode.
     */
    final void updateWordPlanStyle() {
        if (wordBookChecked) {
            if (wordStudyPlan.getStudyMode() == 1) {
                // 按照日期
                TypedValue typedValue = new TypedValue();
                // With resolveRefs true, the attribute resolves to a drawable resource id, so each
                // theme can supply its own background.
                getTheme().resolveAttribute(R.attr.selected_item_plan,typedValue,true);
                wordBookLayout.setBackgroundResource(typedValue.resourceId);
            } else {
                // 按照个数
                TypedValue typedValue = new TypedValue();
                getTheme().resolveAttribute(R.attr.selected_item_plan2,typedValue,true);
                wordBookLayout.setBackgroundResource(typedValue.resourceId);
            }
            wordDetailLayout.setVisibility(View.VISIBLE);
            wordTitleView.setTextColor(0xffffffff);
            wordPlanView.setTextColor(0xffffffff);
            wordArrowIcon.setImageResource(R.drawable.page_icon);
        } else {
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.not_selected_item_plan,typedValue,true);
            wordBookLayout.setBackgroundResource(typedValue.resourceId);
            wordDetailLayout.setVisibility(View.GONE);
            wordTitleView.setTextColor(Color.parseColor("#666666"));
            wordPlanView.setTextColor(Color.parseColor("#666666"));
            wordArrowIcon.setImageResource(R.drawable.page_icon_gray);
        }
    }

    /**
     * 初始化词组计划
     */
    private void initPhrasePlan() {
        // Mirrors initWordPlan for the phrase row, passing type 2 to the shared text helpers and
        // filling the phrase fields.
        if (phraseStudyPlan != null) {
            if (phraseStudyPlan.isBookLearning()) {
                phraseDetailLayout.setVisibility(View.VISIBLE);
                phraseCheckBox.setChecked(true);
            } else {
                phraseDetailLayout.setVisibility(View.GONE);
                phraseCheckBox.setChecked(false);
            }
            phraseLearnedNum = wordDao.countUnlearnedByBookType(
                    phraseStudyPlan.getBookIndex());
            phraseBookName =
                    wordDao.getWordBookName(ViewUtils.mapLegacyId(phraseStudyPlan.getBookIndex()));
            StringBuilder phraseBookCountString = new StringBuilder();
            phraseBookCountString.append(phraseBookName).append("(")
                    .append(phraseLearnedNum)
                    .append("/")
                    .append(wordDao.countWordsForLevelCode(phraseStudyPlan.getBookIndex()))
                    .append(")");
            phrasePlanView.setText(phraseBookCountString.toString());
            if (phraseStudyPlan.getStudyMode() == 1) {
                // 按时间来
                showWordPlanText(phraseStudyPlan, 2);
            } else {
                // 按个数
                showPlanDetail(phraseStudyPlan, phraseLearnedNum, 2);
            }
            AppLogger.logDebug("initPhraseStudyPlan()中,everyDayNum=" + everyDayNum);
            // Snapshot for refreshTotals, taken before anything else can change everyDayNum.
            phraseDailyNum = everyDayNum;
        } else {
            phraseDetailLayout.setVisibility(View.GONE);
            phrasePlanView.setText("暂时不需要");
            phraseCheckBox.setChecked(false);
        }

        phraseBookLayout.setOnClickListener(this);
        phraseModeButton.setOnClickListener(this);
        // The box is checked only when phraseStudyPlan is non-null, which updatePhrasePlanStyle
        // depends on.
        phraseBookChecked = phraseCheckBox.isChecked();
        updatePhrasePlanStyle();
        phraseCheckBox.setOnClickListener(new PlanSecondToggleClickListener(this));
    }

    /**
     * Phrase counterpart of updateWordPlanStyle, with the same need for a loaded plan when the row
     * is checked.
     */
    final void updatePhrasePlanStyle() {
        if (phraseBookChecked) {
            if (phraseStudyPlan.getStudyMode() == 1) {
                // 按照日期
                TypedValue typedValue = new TypedValue();
                getTheme().resolveAttribute(R.attr.selected_item_plan,typedValue,true);
                phraseBookLayout.setBackgroundResource(typedValue.resourceId);
            } else {
                // 按照个数
                TypedValue typedValue = new TypedValue();
                getTheme().resolveAttribute(R.attr.selected_item_plan2,typedValue,true);
                phraseBookLayout.setBackgroundResource(typedValue.resourceId);
            }
            phraseDetailLayout.setVisibility(View.VISIBLE);
            phraseTitleView.setTextColor(0xffffffff);
            phrasePlanView.setTextColor(0xffffffff);
            phraseArrowIcon.setImageResource(R.drawable.page_icon);
        } else {
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.not_selected_item_plan,typedValue,true);
            phraseBookLayout.setBackgroundResource(typedValue.resourceId);
            phraseDetailLayout.setVisibility(View.GONE);
            phraseTitleView.setTextColor(Color.parseColor("#666666"));
            phrasePlanView.setTextColor(Color.parseColor("#666666"));
            phraseArrowIcon.setImageResource(R.drawable.page_icon_gray);
        }
    }

    final void updateConfirmButton() {
        // 设置按钮，若两种类型都未选择，则不可用
        if (wordBookChecked || phraseBookChecked) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    //-- 点击事件 ---------------------------------------------------

    @Override
    public void onClick(View v) {
        // Dispatches by view identity among the views that registered this activity as their
        // listener.
        if (v == confirmButton) {
            confirmPlans();
        } else if (v == wordBookLayout) {
            openWordBookSelect();
        } else if (v == wordModeButton) {
            openWordModeSelect();
        } else if (v == phraseBookLayout) {
            openPhraseBookSelect();
        } else if (v == phraseModeButton) {
            openPhraseModeSelect();
        }
    }

    //跳转到模式详细设置中
    private void openWordModeSelect() {
        // Reads the word plan's book index, so it needs a loaded word plan.
        Intent intent = new Intent(this, SelectStudyModeActivity.class);
        intent.putExtra("bookIndex", wordStudyPlan.getBookIndex());
        intent.putExtra("startMode", 1);
        intent.putExtra("bookType", 1);
        // All four pickers share request code 10. onActivityResult tells the rows apart by the
        // returned plan's type, not by the request code.
        startActivityForResult(intent, 10);
    }

    private void openPhraseModeSelect() {
        Intent intent = new Intent(this, SelectStudyModeActivity.class);
        intent.putExtra("bookIndex", phraseStudyPlan.getBookIndex());
        intent.putExtra("startMode", 1);
        intent.putExtra("bookType", 2);
        startActivityForResult(intent, 10);
    }


    /**
     * Opens the book picker for phrase books with no current book index, so the choice starts
     * fresh.
     */
    final void openPhraseBookSelect() {
        Intent intent = new Intent(this, SelectBookActivity.class);
        intent.putExtra("startMode", 1);
        intent.putExtra("bookType", 2);
        startActivityForResult(intent, 10);
    }

    //跳转到选择词库界面中
    final void openWordBookSelect() {
        Intent intent = new Intent(this, SelectBookActivity.class);
        intent.putExtra("startMode", 1);
        intent.putExtra("bookType", 1);
        startActivityForResult(intent, 10);
    }


    /**
     * 保存学习计划到数据库
     */
    protected void confirmPlans() {
        // Only loaded plans are saved. Each keeps its row's toggle as its learning flag, so an
        // unchecked plan is stored as not being learned rather than removed. Progress is then
        // reset through StudyPlanManager2.
        handler.sendMessage(handler.obtainMessage(0));
        if (wordStudyPlan != null) {
            wordStudyPlan.setBookLearning(wordBookChecked);
            wordStudyPlan.save(this);
            AppLogger.logDebug("点击确定按钮,wordStudyPlan:" + wordStudyPlan.toString() + ",wordBookIsChecked=" + wordBookChecked);
        }

        if (phraseStudyPlan != null) {
            phraseStudyPlan.setBookLearning(phraseBookChecked);
            phraseStudyPlan.save(this);
            AppLogger.logDebug("点击确定按钮,phraseStudyPlan:" + phraseStudyPlan.toString() + ",phraseBookIsChecked=" + phraseBookChecked);
        }

        StudyPlanManager2.getInstance().resetDegreeProgress(this);
        handler.sendMessage(handler.obtainMessage(1));
    }

    /**
     * 从选择词库或学习模式界面返回，接收选择的学习计划
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 100 for request 10 is applied. A back press or any other result leaves
        // the current plans as they are.
        if (requestCode == 10 && resultCode == 100) {
            StudyPlan bookList = (StudyPlan) data.getSerializableExtra("studyPlan");
            // Type 1 replaces the word plan. Any other type replaces the phrase plan, and that row
            // is rebuilt from it.
            if (bookList.getType() == 1) {
                wordStudyPlan = bookList;
                initWordPlan();
            } else {
                phraseStudyPlan = bookList;
                initPhrasePlan();
            }
            // Totals are recomputed after the affected row is rebuilt, because that rebuild
            // refreshed its counts.
            refreshTotals();
        }
    }

    /**
     * Reuses the dialog_custom2 layout with its close area hidden and only the OK button shown. A
     * tap outside the dialog also dismisses it.
     */
    protected void showHelpDialog() {
        View dialogContent = LayoutInflater.from(this).inflate(R.layout.dialog_custom2, null);
        TextView text = (TextView) dialogContent.findViewById(R.id.custom_content);
        LinearLayout close = (LinearLayout) dialogContent.findViewById(R.id.close_layout);
        close.setVisibility(View.GONE);
        text.setText("1. 可以为单词和词组分别设置学习计划，然后组合在一起学习。\n\n2. 原“单词+词组”书已下架。购买了这类组合的用户，现在可免费学习相应词组书，原先的学习进度我们已帮您智能保存和转换。");

        final Button ok = (Button) dialogContent.findViewById(R.id.custom_ok);
        ok.setVisibility(View.VISIBLE);

        SizedDialog dialog = new SizedDialog(this, dialogContent,
                R.style.custom_dialog_theme, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        ok.setOnClickListener(new DialogDismissClickListener2(this, dialog));
    }
}
