/*
 * Runs a review session of familiar words: a ReviewScheduler hands out the next WordProgress, the
 * activity shows it in one of two reusable question fragments, and each fragment reports back
 * through onAnswer, which records the result and loads the next word. The main flipper starts on
 * child 0; child 1 is a message page reused for stage completion, the all-done state and the
 * nothing-pending state; child 2 is switched to by showAnswerView. currentStage holds the review
 * bucket last seen, so moving into a new bucket inserts a completion message before the next
 * question. initData must run after initViews, because every screen it can pick writes to the
 * views found there.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.exam.ExamQuestion;
import com.dalvelix.enterprise.tuniu.bean.exam.WordProgress;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.interf.AnswerListener;
import com.dalvelix.enterprise.tuniu.interf.AnswerResult;
import com.dalvelix.enterprise.tuniu.review.ReviewBucket;
import com.dalvelix.enterprise.tuniu.review.ReviewScheduler;
import com.dalvelix.enterprise.tuniu.review.VoiceFiles;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;
import com.dalvelix.enterprise.tuniu.ui.fragment.consolidate.ExamRunMode2ForConsolidateFragment;
import com.dalvelix.enterprise.tuniu.ui.fragment.consolidate.ExamRunMode34ForConsolidateFragment;
import com.dalvelix.enterprise.tuniu.ui.view.WriteView;
import com.dalvelix.enterprise.tuniu.util.LearningMode;

/**
 * Implements AnswerListener so the question fragments, which receive this activity when they are
 * constructed, can report answers and ask for the answer page or the writing popup.
 */
public class ExamConsolidateActivity extends WordBaseActivity implements
AnswerListener {

    /**
     * Created once in initData, and the only source of sessions, bucket lookups and the counts
     * shown in the four progress bars.
     */
    ReviewScheduler consolidateManager;
    Context context;

    private ProgressBar stage1Progress;
    private ProgressBar stage2Progress;
    private ProgressBar stage3Progress;
    private ProgressBar stage4Progress;

    private TextView stage1Count;
    private TextView stage2Count;
    private TextView stage3Count;
    private TextView stage4Count;

    /**
     * Child 0 is shown for the multiple-choice fragment and child 1 for the classical-mode
     * fragment.
     */
    private ViewFlipper fragmentFlipper;
    ViewFlipper mainFlipper;

    private TextView messageView;
    private TextView hintView;
    private ImageView iconView;
    private Button actionButton;

    WordProgress currentSession;
    /**
     * Bucket of the answered count when it was last recorded; null until initData finds pending
     * words, and then changed only by showStageCompleted.
     */
    public ReviewBucket currentStage;
    private ExamMode examMode;

    PopupWindow popupWindow;

    /**
     * One-shot override applied on top of the next answer; onAnswer puts it back to FAMILIAR after
     * every answered word.
     */
    public WordFamiliarity familiarity = WordFamiliarity.FAMILIAR;

    ImageView popupStateIcon = null;
    WriteView writeView = null;

    /**
     * Both fragments are created lazily on first use, then kept and fed new words instead of being
     * replaced.
     */
    private ExamRunMode34ForConsolidateFragment mode34Fragment;
    private ExamRunMode2ForConsolidateFragment mode2Fragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, ExamConsolidateActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 题型碎片由本页重新创建，不恢复系统保存的（其单词和答题监听已丢失）
        super.onCreate(null);
        // 该Activity内都是用media音量
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setTitleBarMode(1);
        setTitleText("巩固熟词");
        setContentView(R.layout.activity_progress_consolidate);
        initViews();
        initData();
    }

    private void initViews() {
        stage1Progress = (ProgressBar) findViewById(R.id.progress1);
        stage2Progress = (ProgressBar) findViewById(R.id.progress2);
        stage3Progress = (ProgressBar) findViewById(R.id.progress3);
        stage4Progress = (ProgressBar) findViewById(R.id.progress4);

        stage1Count = (TextView) findViewById(R.id.stage_1_count);
        stage2Count = (TextView) findViewById(R.id.stage_2_count);
        stage3Count = (TextView) findViewById(R.id.stage_3_count);
        stage4Count = (TextView) findViewById(R.id.stage_4_count);

        fragmentFlipper = (ViewFlipper) findViewById(R.id.flipper_container);
        mainFlipper = (ViewFlipper) findViewById(R.id.layout_main_flipper);

        messageView = (TextView) findViewById(R.id.message_text);
        hintView = (TextView) findViewById(R.id.hint_text);
        actionButton = (Button) findViewById(R.id.confirm_button);
        iconView = (ImageView) findViewById(R.id.hint_image_view);

        setRightButton("说明", R.drawable.setting_btn, new ExamConsolidateRetryListener(this));
    }

    private void initData() {
        // Assigned first because resolveMode, the ReviewScheduler and showModeChoice all read
        // through this context.
        context = this;
        // An unset stored mode of -1 falls to multiple choice here; showModeChoice then asks the
        // user to choose.
        resolveMode(AppSettings.getConsolidateMode(context));
        mainFlipper.setDisplayedChild(0);

        consolidateManager = new ReviewScheduler(context);

        showModeChoice();

        // currentStage starts at the bucket for the current answered count, so showSession shows a
        // completion message only once that bucket later changes.
        if (consolidateManager.hasPending) {
            currentStage = consolidateManager.bucketOf(consolidateManager.getAnsweredCount());
            loadCurrentSession();
        } else {
            showDefaultModeDialog();
        }
    }

    /**
     * Maps the stored setting to a mode: 0 gives multiple choice, 1 gives classical, and any other
     * value, including -1, gives multiple choice. It stores the result in examMode as well as
     * returning it.
     */
    ExamMode resolveMode(int mode) {
        switch (mode) {
        // 选择题
            case 0:
                examMode = ExamMode.multipleChooseMode;
                break;
            case 1:
                examMode = ExamMode.classicalMode;
                break;
            default:
                examMode = ExamMode.multipleChooseMode;
                break;
        }
        return examMode;
    }

    private void loadCurrentSession() {
        // A null result from next() means nothing is left; showSession turns that into the
        // all-done page.
        currentSession = consolidateManager.next();
        showSession(currentSession);
    }

    void showSession(WordProgress session) {
        if (session != null) {

            // When the bucket for the answered count differs from currentStage, the previous stage
            // is finished. The message page is shown, but the next question is still prepared
            // behind it.
            ReviewBucket stage = consolidateManager.bucketOf(consolidateManager.getAnsweredCount());
            if (stage != currentStage) {
                showStageMessage(stage);
            }

            ExamQuestion question = session.getStudyItem();
            // Words without a prepared ExamQuestion always go to the classical fragment, whatever
            // mode was chosen.
            if (question == null || examMode == ExamMode.classicalMode) {
                showMode2Question();
            } else {
                showQuestion(question);
            }
        } else {
            showAllDone();
        }
    }

    private void showQuestion(ExamQuestion question) {
        // Because onCreate drops saved state, the fragment is never restored by the system and is
        // always built here on first use.
        if (mode34Fragment == null) {
            mode34Fragment = new ExamRunMode34ForConsolidateFragment(question, this);
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction.add(R.id.fragment_mode34_for_consolidate, mode34Fragment);
            transaction.commit();
        } else {
            // Logged only when an existing fragment is reused for a new word.
            Log.i("word", question.getWord());
            mode34Fragment.setWordGroup(question);
        }
        fragmentFlipper.setDisplayedChild(0);
    }

    private void showMode2Question() {
        if (mode2Fragment == null) {
            // Reads currentSession rather than a parameter, so this relies on loadCurrentSession
            // having set it just before showSession ran.
            mode2Fragment = new ExamRunMode2ForConsolidateFragment(currentSession.getWord(), this);
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction.add(R.id.fragment_mode2_for_consolidate, mode2Fragment);
            transaction.commit();
        } else {
            mode2Fragment.setWord(currentSession.getWord());
        }
        fragmentFlipper.setDisplayedChild(1);
    }

    // the message refers to the stage that has just been finished
    private void showStageMessage(ReviewBucket stage) {
        // Switches on the old bucket, because the message names the stage just left. Moving from
        // TODAY to IN_3_DAYS shows the first-stage text and stores IN_3_DAYS. Any other old bucket
        // shows nothing and leaves currentStage as it was.
        switch (currentStage) {
            case TODAY:
                messageView.setText("恭喜你，完成了第一阶段的巩固任务");
                showStageCompleted(stage);
                break;
            case IN_3_DAYS:
                messageView.setText("恭喜你，完成了第二阶段的巩固任务");
                showStageCompleted(stage);
                break;
            case IN_7_DAYS:
                messageView.setText("恭喜你，完成了第三阶段的巩固任务");
                showStageCompleted(stage);
                break;
            default:
        }
    }

    /**
     * Stores the new bucket so the message appears once per change, then switches to the message
     * page with the hint hidden and the castle image.
     */
    private void showStageCompleted(ReviewBucket stage) {
        currentStage = stage;
        mainFlipper.setDisplayedChild(1);
        hintView.setVisibility(View.INVISIBLE);
        iconView.setImageResource(R.drawable.castle);
        actionButton.setOnClickListener(new ExamFlipBackListener(this));
    }

    /**
     * Treats the four counts as consecutive segments of one run and places currentIndex in the
     * first segment it falls inside: earlier bars show full, later ones empty. A zero count fails
     * its && guard, so the index moves on to the next test. With counts 10, 5, 4, 6 and index 12,
     * the first test fails (12 ≥ 10) and the second passes (12 < 15). Bar 1 shows 100, bar 2 shows
     * (12−10)/5·100 = 40 with the label 2/5, and bars 3 and 4 show 0.
     */
    private void updateProgress(int todayCount, int tomorrowCount,
            int after3Count, int afterAllCount, int currentIndex) {
        if (currentIndex < todayCount && todayCount != 0) {
            stage1Progress
                    .setProgress((int) (1.0 * currentIndex / todayCount * 100));
            stage2Progress.setProgress(0);
            stage3Progress.setProgress(0);
            stage4Progress.setProgress(0);
            stage1Count.setText(currentIndex + "/" + todayCount);
            stage2Count.setText("0/" + tomorrowCount);
            stage3Count.setText("0/" + after3Count);
            stage4Count.setText("0/" + afterAllCount);
        } else if (currentIndex < todayCount + tomorrowCount
                && tomorrowCount != 0) {
            stage1Progress.setProgress(100);
            stage2Progress
                    .setProgress((int) (1.0 * (currentIndex - todayCount)
                            / tomorrowCount * 100));
            stage3Progress.setProgress(0);
            stage4Progress.setProgress(0);
            stage1Count.setText(todayCount + "/" + todayCount);
            stage2Count
                    .setText(currentIndex - todayCount + "/" + tomorrowCount);
            stage3Count.setText("0/" + after3Count);
            stage4Count.setText("0/" + afterAllCount);
        } else if (currentIndex < todayCount + tomorrowCount + after3Count
                && after3Count != 0) {
            stage1Progress.setProgress(100);
            stage2Progress.setProgress(100);
            stage3Progress
                    .setProgress((int) (1.0
                            * (currentIndex - todayCount - tomorrowCount)
                            / after3Count * 100));
            stage4Progress.setProgress(0);
            stage1Count.setText(todayCount + "/" + todayCount);
            stage2Count.setText(tomorrowCount + "/" + tomorrowCount);
            stage3Count.setText(currentIndex - todayCount - tomorrowCount + "/"
                    + after3Count);
            stage4Count.setText("0/" + afterAllCount);
        } else {
            // Reached when the index lies past the first three segments or those tests were
            // skipped. If afterAllCount is also zero, every bar is reset and each label shows a
            // bare 0 instead of a fraction.
            if (afterAllCount != 0) {
                stage1Progress.setProgress(100);
                stage2Progress.setProgress(100);
                stage3Progress.setProgress(100);
                stage4Progress
                        .setProgress((int) (1.0
                                * (currentIndex - todayCount - tomorrowCount - after3Count)
                                / afterAllCount * 100));
                stage1Count.setText(todayCount + "/" + todayCount);
                stage2Count.setText(tomorrowCount + "/" + tomorrowCount);
                stage3Count.setText(after3Count + "/" + after3Count);
                stage4Count.setText(currentIndex - todayCount - tomorrowCount
                        - after3Count + "/" + afterAllCount);

            } else {
                stage1Progress.setProgress(0);
                stage2Progress.setProgress(0);
                stage3Progress.setProgress(0);
                stage4Progress.setProgress(0);
                stage1Count.setText(0 + "");
                stage2Count.setText(0 + "");
                stage3Count.setText(0 + "");
                stage4Count.setText(0 + "");
            }
        }
    }

    /**
     * Passes the today, within-3-days, within-7-days and after-7-days counts as the second to
     * fourth arguments in that order, with the answered count as the index. It does nothing until
     * initData has created the scheduler.
     */
    public void refreshProgress() {
        if (consolidateManager != null) {
            updateProgress(consolidateManager.getTodayCount(),
                    consolidateManager.getIn3DaysCount(),
                    consolidateManager.getIn7DaysCount(),
                    consolidateManager.getAfter7DaysCount(),
                    consolidateManager.getAnsweredCount());
        }
    }

    /**
     * Reuses the intro layout with its follow button hidden and its confirm button shown. Touching
     * outside closes the dialog, and the confirm listener is given the dialog itself.
     */
    final void showIntroDialog() {
        View layout = LayoutInflater.from(this).inflate(
                R.layout.word_intro_dialog, null);
        TextView textView = (TextView) layout.findViewById(R.id.intro_text);
        LinearLayout following = (LinearLayout) layout.findViewById(R.id.dialog_button_following);
        following.setVisibility(View.GONE);
        
        textView.setText("页面底部的进度条表示了熟词复习的紧迫程度：\n"
                + "  第一段：今天必须要巩固的熟词；\n"
                + "  第二段：3天内须要巩固的熟词；\n"
                + "  第三段：7天内须要巩固的熟词；\n"
                + "  第四段：其余可巩固的熟词。\n\n"
                + "您可以根据自己的需要来确定每天巩固的熟词量。“熟词”经过一定天数和次数的巩固后会自动转化为“太简单”。");
        Button confirmButton = (Button) layout.findViewById(R.id.intro_confirm);
        confirmButton.setVisibility(View.VISIBLE);
        final SizedDialog dialog = new SizedDialog(this, layout, R.style.customDialog, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        confirmButton.setOnClickListener(new ExamDialogDismissListener(this, dialog));
    }

    @Override
    public void showAnswerView() {
        TypedValue outValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.theme_color_accent, outValue, true);

        // Child 2 of the main flipper; the title bar is disabled while it is shown.
        mainFlipper.setDisplayedChild(2);

        disableTitleBar();
    }

    @Override
    public void showWritePopup() {
        // The popup and its child views are built once and kept in fields, so later calls only
        // refresh the icon, the word and the position.
        if (popupWindow == null) {
            View root = View.inflate(this, R.layout.widget_for_word_card, null);
            ImageView fav = (ImageView) root.findViewById(R.id.fav_button);
            ImageView option = (ImageView) root.findViewById(R.id.option_button);
            ImageView close = (ImageView) root.findViewById(R.id.close_button);
            popupStateIcon = (ImageView) root
                    .findViewById(R.id.popup_state_icon);
            writeView = (WriteView) root.findViewById(R.id.writeView);
            writeView.resultIcon
                    .setOnClickListener(new ExamPopupDismissListener(this));
            fav.setOnClickListener(new ExamPopupOptionListener(this));
            close.setOnClickListener(new ExamPopupCloseListener(this));
            option.setOnClickListener(new ExamShowToastListener(this));
            popupStateIcon
                    .setOnClickListener(new ExamPopupIconClickListener(this));

            popupWindow = new PopupWindow(root, LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // Focusable, so the popup takes key and touch focus away from the activity while it is
            // shown.
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.card_bg));
            popupWindow.setOnDismissListener(new ExamPopupDismissHandler(this));
        }
        // Chooses one of four icons from two tests: whether mode two is enabled and whether a
        // voice file exists for the current word. currentSession must be non-null here.
        if (null != popupStateIcon) {
            if (LearningMode.getModeTwoEnabled()) {
                if (VoiceFiles.hasVoiceFile(context,
                        currentSession.getWord())) {
                    popupStateIcon.setImageResource(R.drawable.progress_mode_icon1);
                } else {
                    popupStateIcon.setImageResource(R.drawable.progress_mode_icon2);
                }
            } else {
                if (VoiceFiles.hasVoiceFile(context,
                        currentSession.getWord())) {
                    popupStateIcon.setImageResource(R.drawable.progress_mode_icon7);
                } else {
                    popupStateIcon.setImageResource(R.drawable.progress_mode_icon4);
                }
            }
        }

        // The same WriteView serves every word, so the word is set and reset runs on each show.
        writeView.setWord(currentSession.getWord());
        writeView.reset();

        // Simple words place the popup at the top of the screen and other words centre it, both
        // anchored on mainFlipper.
        if (writeView.isSimpleWord()) {
            popupWindow.showAtLocation(mainFlipper, Gravity.TOP, 0, 0);
        } else {
            popupWindow.showAtLocation(mainFlipper, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onAnswer(AnswerResult result) {

        // Answers that arrive when no word is current are ignored; this is the case after next()
        // has returned null.
        if (currentSession != null) {
            switch (result) {
                case RIGHT:
                    consolidateManager.markRight(currentSession);
                    break;
                case WRONG:
                    consolidateManager.markWrong(currentSession);
                    break;
                case AGAIN:
                    consolidateManager.deferItem(currentSession);
                    break;
                default:
                    break;
            }

            // The override is applied as a second scheduler call after the answer. For example,
            // RIGHT with TOO_EASY calls markRight and then markTooEasy on the same session.
            if (familiarity != WordFamiliarity.FAMILIAR) {
                switch (familiarity) {
                    case UN_FAMILIAR:
                        consolidateManager.demoteToNew(currentSession);
                        break;
                    case TOO_EASY:
                        consolidateManager.markTooEasy(currentSession);
                        break;
                    default:
                        break;
                }
            }
            // Resetting here limits an override to the one word it was set for.
            familiarity = WordFamiliarity.FAMILIAR;
            currentSession = null;
            loadCurrentSession();
        }
    }

    @Override
    public void downloadVoice(Handler handler) {
    }

    /**
     * Shown when the scheduler has no next word; the button is relabelled and its listener is
     * given this activity.
     */
    private void showAllDone() {
        messageView.setText("恭喜你，完成了所有的熟词任务，\n明日再战吧！");
        iconView.setImageResource(R.drawable.castle);
        hintView.setVisibility(View.INVISIBLE);
        mainFlipper.setDisplayedChild(1);
        actionButton.setText("完成");
        actionButton.setOnClickListener(new ExamConsolidateCloseListener(this));
    }

    /**
     * Takes effect only at the next onAnswer, which consumes it.
     */
    public void setFamiliarity(WordFamiliarity familiarity) {
        this.familiarity = familiarity;
    }

    /**
     * Fills the message page rather than opening a dialog: it shows the nothing-pending text,
     * makes the hint visible, sets the forest image and relabels the button.
     */
    public void showDefaultModeDialog() {
        messageView.setText("您好，您现在没有熟词需要复习哦~ ");
        hintView.setVisibility(View.VISIBLE);
        hintView.setText("     我们会根据您的学习进度智能安排需要复习的熟词。\n\n     "
                + "有需要复习的熟词时，按钮的字体会变成黑色。 ");
        iconView.setImageResource(R.drawable.forest);
        mainFlipper.setDisplayedChild(1);
        actionButton.setText("好的，我知道了");
        actionButton.setOnClickListener(new ExamConsolidateBackListener(this));
    }

    public void showModeChoice() {
        // Appears only while no mode has been stored. It opens with the first radio button checked
        // and the checkbox cleared, and cannot be dismissed by touching outside, so it stays until
        // confirmed.
        if (-1 == AppSettings.getConsolidateMode(context)) {
            View layout = LayoutInflater.from(this).inflate(
                    R.layout.word_mode_choice_dialog, null);
            RadioButton m1 = (RadioButton) layout
                    .findViewById(R.id.auto_define);
            m1.setChecked(true);
            RadioButton m2 = (RadioButton) layout
                    .findViewById(R.id.choice_question);
            CheckBox checkBox = (CheckBox) layout.findViewById(R.id.checkbox);
            checkBox.setChecked(false);
            Button confirmButton = (Button) layout.findViewById(R.id.mode_choice_confirm);
            final SizedDialog dialog = new SizedDialog(this, layout, R.style.customDialog, false);
            dialog.setCanceledOnTouchOutside(false);

            // The listener receives both radio buttons, the checkbox and the dialog, so it can
            // read the choice and close the dialog itself.
            confirmButton.setOnClickListener(new ExamChoiceConfirmListener(this, m1, m2, checkBox, dialog));
            dialog.show();
        }
    }
}
