/*
 * Runs a phrase practice session. onCreate reads new and review totals, draws both progress rows,
 * then builds a QuestionQueue and asks it for the first question. Each question is shown by a
 * question-type fragment on one page of a ViewFlipper. Fragments report back through
 * answerCurrent, showResult, onExpEarned or skipCurrent, and answerCurrent and skipCurrent move
 * the queue to the next question. When the queue returns null, a summary page is shown. The
 * current question, the progress counters and the lazily created fragments are kept as state
 * between these calls.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.bean.word.StudyProgress;
import com.dalvelix.enterprise.tuniu.bean.word.Word;
import com.dalvelix.enterprise.tuniu.review.QuestionQueue;
import com.dalvelix.enterprise.tuniu.review.StudyPlanManager;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;
import com.dalvelix.enterprise.tuniu.ui.fragment.dyword.ExamDYMode1Fragment;
import com.dalvelix.enterprise.tuniu.ui.fragment.dyword.ExamDYMode2Fragment;
import com.dalvelix.enterprise.tuniu.ui.fragment.dyword.ExamDYMode4Fragment;
import com.dalvelix.enterprise.tuniu.ui.fragment.dyword.ExamDYMode5Fragment;
import com.dalvelix.enterprise.tuniu.ui.fragment.dyword.ExamDYModeResultFragment;
import com.dalvelix.enterprise.tuniu.ui.fragment.dyword.ExamDYSummaryFagment;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.ScreenUtil;
import com.dalvelix.enterprise.tuniu.util.ViewUtils;

/**
 * 单元练习的主Activity
 * 
 */
public class ExamDYActivity extends WordBaseActivity {

	/**
	 * Flipper pages used here: 0 to 3 hold question types 1, 2, 4 and 5, 4 holds the result page
	 * and 5 holds the summary.
	 */
	private ViewFlipper examFlipper;
	private LinearLayout bottomBar;
	private VocabularyDao wordDao;
	private TextView newCountText;
	private TextView reviewCountText;
	private ProgressBar newProgressBar;
	private ProgressBar reviewProgressBar;
	/**
	 * Supplies questions in order and records right, wrong and skipped answers.
	 */
	private QuestionQueue examController;
	/**
	 * The question on screen. It is null after an answer or skip until the next one is fetched,
	 * and it stays null once the queue is empty.
	 */
	private StudyProgress currentQuestion;
	private ExamDYActivity activity;

	/**
	 * Each fragment stays null until its type is first shown. It is then added once and reused
	 * with new data.
	 */
	private ExamDYMode1Fragment mode1Fragment = null;
	private ExamDYMode2Fragment mode2Fragment = null;
	private ExamDYMode5Fragment mode5Fragment = null;
	private ExamDYMode4Fragment mode4Fragment = null;
	private ExamDYModeResultFragment resultFragment = null;
	private ExamDYSummaryFagment summaryFragment = null;

	private int newTotal;
	private int reviewTotal;
	/**
	 * These start equal to the totals and count down in onExpEarned, so total minus this value is
	 * the number finished. Example: with total 10 and 9 left here, the row shows 1/10.
	 */
	private int newDone = 0;
	private int reviewDone = 0;
	private int expEarned = 0;
	private View masteryView;

	/**
	 * Builds an explicit intent for this activity and launches it from the given context.
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, ExamDYActivity.class));
	}

	/**
	 * Passing null to super drops any saved state, so the system does not restore fragments. Each
	 * fragment is built by this page with its own question data.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 题型碎片由本页重新创建，不恢复系统保存的（其题目数据已丢失）
		super.onCreate(null);
		// Makes the hardware volume keys change media volume while this page is open.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setTitleBarMode(1);
		setContentView(R.layout.activity_exam_dy);
		setTitleText("学习");
		// Views must be found first, because initData draws the progress rows and shows the first
		// question into them.
		initViews();
		initData();
	}

	private void initViews() {

		examFlipper = (ViewFlipper) findViewById(R.id.dy_exam_flipper);
		bottomBar = (LinearLayout) findViewById(R.id.dy_exam_mode_toolbar);
		newCountText = (TextView) findViewById(R.id.dy_tv_new_progress);
		newProgressBar = (ProgressBar) findViewById(R.id.dy_pb_new_progress);
		reviewCountText = (TextView) findViewById(R.id.dy_tv_review_progress);
		reviewProgressBar = (ProgressBar) findViewById(R.id.dy_pb_review_progress);
		masteryView = findViewById(R.id.duanyu_mastery);
	}

	private void initData() {
		wordDao = VocabularyDao.getInstance(this);
		activity = this;
		// The order matters: totals are loaded before they are drawn, and the controller starts
		// last because nextQuestion already needs the views and fragment containers.
		loadProgress();
		refreshProgress();
		initController();
	}

	private void loadProgress() {

		// Both totals are read once per activity start. They are not reloaded during the session.
		newTotal = wordDao.countDywordsInDegree5();
		reviewTotal = StudyPlanManager.getInstance().getRemainingCount(this);

		newDone = newTotal;
		reviewDone = reviewTotal;
	}

	/**
	 * Draws both rows as finished/total with a percentage bar.
	 */
	private void refreshProgress() {

		int newCount = newTotal - newDone;
		// Clamps a negative finished count to zero.
		if (newCount < 0) {
			newCount = 0;
		}

		int reviewCount = reviewTotal - reviewDone;
		if (reviewCount < 0) {
			reviewCount = 0;
		}

		newCountText.setText(newCount + "/" + newTotal);
		reviewCountText.setText(reviewCount + "/" + reviewTotal);

		// With a total of zero the bar shows full, which also avoids dividing by zero.
		if (newTotal == 0) {
			newProgressBar.setProgress(100);
		} else {
			// Integer division rounds down. Example: 3 finished of 7 gives 300/7 = 42.
			newProgressBar.setProgress(newCount * 100 / newTotal);
		}
		
		if (reviewTotal == 0) {
			reviewProgressBar.setProgress(100);
		} else {
			reviewProgressBar.setProgress(reviewCount * 100
					/ reviewTotal);
		}
	}

	/**
	 * Call this function after finishing each task.
	 */
	public void onExpEarned(int delta) {
		// A level id below 10 counts the current question as new, and any other id counts it as
		// review. This needs currentQuestion to be non-null when the method is called.
		if (currentQuestion.getLevelId() < 10) {
			newDone--;
			AppSettings.setTodayStudyNewDyWordCount(this,
					AppSettings.getTodayStudyNewDyWordCount(this) + 1);
		} else {
			reviewDone--;
			AppSettings.setTodayHasReviewDyWordCount(this,
					AppSettings.getTodayHasReviewDyWordCount(this) + 1);
		}
		expEarned = expEarned + delta;
		// The experience gain is added both to this session's total for the summary and to the
		// stored lifetime value.
		AppSettings.setExp(this, AppSettings.getExp(this) + delta);
		refreshProgress();
	}

	/**
	 * 考试控制器，初始化完成以后，立刻获取下一题，并显示
	 */
	private void initController() {
		// Fetches and shows the first question right away.
		examController = new QuestionQueue(activity);
		nextQuestion();
		
	}

	/**
	 * 显示下一题，当所有的考题做完以后，显示单元总结
	 */
	private void nextQuestion() {
		// The value from getCurrentWordId is passed to showMode as the question type.
		currentQuestion = examController.nextQuestion();
		if (currentQuestion != null) {
			showMode(examController.getCurrentWordId(), currentQuestion);
			AppLogger.logError("调用nextQuestion,下一个的testMode="+examController.getCurrentWordId());
		} else {
			showSummary();
		}
	}

	/**
	 * 显示考试总览
	 */
	private void showSummary() {
		hideControls();
		summaryFragment = new ExamDYSummaryFagment();
		Bundle bundle = new Bundle();
		// Passes finished counts, not remaining ones, together with the experience earned in this
		// session.
		bundle.putInt("newCount", newTotal - newDone);
		bundle.putInt("reviewCount", reviewTotal - reviewDone);
		bundle.putInt("exp", expEarned);
		summaryFragment.setArguments(bundle);
		addFragment(summaryFragment, R.id.dy_lv_summary_body);
		// Shows the summary page.
		examFlipper.setDisplayedChild(5);
		refreshTitleBar();
	}

	/**
	 * 显示考试题目
	 * 
	 * @param testMode
	 * @param studyProgress
	 */
	private void showMode(int testMode, StudyProgress studyProgress) {
		// The "更多" title-bar button is only used on the result page, so it is hidden for each
		// question. For mode 5, a question without related words falls back to mode 4. Any type
		// other than 1, 2, 4 or 5 is counted as correct at once, and the next question is fetched
		// in the same call.
		hideRightButton();

		if (testMode == 1) {
			// The first question of a type creates and adds its fragment. Later questions of that
			// type reuse it, so each container holds at most one instance.
			if (mode1Fragment == null) {
				mode1Fragment = new ExamDYMode1Fragment(studyProgress, this);
				addFragment(mode1Fragment, R.id.wd_v_mode1_wrapper);
			} else {
				mode1Fragment.resetData(studyProgress);
			}

			// Types 1 and 2 show the bottom bar, while types 4 and 5 hide it.
			showControls();
			examFlipper.setDisplayedChild(0);

		} else if (testMode == 2) {

			if (mode2Fragment == null) {
				mode2Fragment = new ExamDYMode2Fragment(studyProgress, this);
				addFragment(mode2Fragment, R.id.wd_v_mode2_wrapper);
			} else {
				mode2Fragment.setExam(studyProgress);
			}
			showControls();
			examFlipper.setDisplayedChild(1);

		} else if (testMode == 4) {

			if (mode4Fragment == null) {
				mode4Fragment = new ExamDYMode4Fragment(studyProgress, this);
				addFragment(mode4Fragment, R.id.wd_v_mode4_wrapper);
			} else {
				mode4Fragment.setExam(studyProgress);
			}
			hideControls();
			examFlipper.setDisplayedChild(2);

		} else if (testMode == 5) {

			if (studyProgress.hasRelatedWords(this)) {
				if (mode5Fragment == null) {
					mode5Fragment = new ExamDYMode5Fragment(studyProgress, this);
					addFragment(mode5Fragment, R.id.wd_v_mode5_wrapper);
				} else {
					mode5Fragment.showQuestion(studyProgress);
				}
				hideControls();
				examFlipper.setDisplayedChild(3);
			} else {
				showMode(4, studyProgress);
			}
		} else {
			// 其他题型直接按答对处理
			answerCurrent(true);
		}
	}

	/**
	 * Adds the fragment with commit(), which runs asynchronously, so the fragment's view may not
	 * exist yet when this method returns.
	 */
	private void addFragment(Fragment target, int containerID) {

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(containerID, target);
		transaction.commit();
	}

	/**
	 * Reuses one result fragment across questions, like the question types do. A level id of 60 or
	 * 61 hides the "设为熟练" item in the "更多" menu, and any other id shows it.
	 */
	public void showResult(StudyProgress studyProgress, boolean right) {
		if (resultFragment == null) {
			resultFragment = new ExamDYModeResultFragment(studyProgress, this,
					right);
			addFragment(resultFragment, R.id.wd_v_result_wrapper);
		} else {
			resultFragment.showResult(studyProgress, right);
		}

		// 根据熟悉程度来动态显示和隐藏设为熟练选项
		int familiarDegree = studyProgress.getLevel().getId();

		// 熟悉程度为60或61时隐藏设为熟练选项
		if (familiarDegree == 60 || familiarDegree == 61) {
			showResultBar(false);
		} else {
			showResultBar(true);
		}

		// Updates the first-use guide overlay on each result.
		updateMasteryButton();
		showControls();
		examFlipper.setDisplayedChild(4);
	}

	/**
	 * Ignored when no question is current, for example after the summary is shown. The queue
	 * records the answer and then the next question is shown.
	 */
	public void answerCurrent(boolean isCorrect) {
		AppLogger.logDebug("调用next(),result="+isCorrect);
		if (currentQuestion != null) {			
			if (isCorrect) {
				examController.rightAnswer(currentQuestion);
			} else {
				examController.wrongAnswer(currentQuestion);
			}
			// Cleared before fetching, so the question just answered cannot be recorded a second
			// time.
			currentQuestion = null;
			nextQuestion();
		}
	}

	/**
	 * Sets the current phrase to degree 60, saves it, moves its group in the study plan and then
	 * skips the question. The question goes to skipQuestion and not rightAnswer, and onExpEarned
	 * is not called here.
	 */
	public void markProficient() {
		Word word = currentQuestion.getWord();
		StudyPlanManager.getInstance().moveGroupToDegreeFour(word, this);
		word.setDegree(60);
		// 修改该短语的熟悉程度为"熟练";
		VocabularyDao.getInstance(this).updateDywordDegree(word);
		Toast.makeText(this, word.getLemma() + "已设为熟练", Toast.LENGTH_SHORT).show();
		skipCurrent();
	}

	public void confirmProficient() {
		// 如果第一次弹出设为熟知，就弹框提示
		if (AppSettings.isShowSetToFamiliarHint(this)) {
			// When the stored flag is true, the change is made at once. Otherwise a dialog is
			// shown whose OK and cancel listeners receive the dialog and its checkbox.
			markProficient();
		} else {
			View dialogView = View.inflate(this, R.layout.word_dialog_checkbox,
					null);
			SizedDialog dialog = new SizedDialog(this, dialogView,
					R.style.Theme_MyTherapy2_Dialog, false);
			dialog.setCanceledOnTouchOutside(true);
			Button btnOK = (Button) dialogView
					.findViewById(R.id.tuniu_word_dialog_ok);
			Button btnCancle = (Button) dialogView
					.findViewById(R.id.tuniu_word_dialog_cancel);
			TextView titleTV = (TextView) dialogView
					.findViewById(R.id.tuniu_word_dialog_title);
			TextView messageTV = (TextView) dialogView
					.findViewById(R.id.tuniu_word_dialog_message);
			titleTV.setText(R.string.alert_set_to_familiar_title);
			messageTV.setText(R.string.alert_set_to_familiar_msg_duanyu);

			CheckBox checkBox = (CheckBox) dialogView
					.findViewById(R.id.tuniu_word_dialog_checkbox);

			btnOK.setOnClickListener(new ExamDYConfirmListener(this, dialog,
					checkBox));
			btnCancle.setOnClickListener(new DialogCloseListener(this, dialog));
			dialog.show();
		}
	}

	/**
	 * Mirrors confirmProficient, with separate flag, texts and listeners.
	 */
	public void confirmMastered() {
		if (AppSettings.isShowSetToTooEasyHint(this)) {
			markMastered();
		} else {
			// 如果第一次弹出设为已掌握，就弹框提示
			View dialogView = View.inflate(this, R.layout.word_dialog_checkbox,
					null);
			SizedDialog dialog = new SizedDialog(this, dialogView,
					R.style.Theme_MyTherapy2_Dialog, false);
			dialog.setCanceledOnTouchOutside(true);

			TextView btnOK = (TextView) dialogView
					.findViewById(R.id.tuniu_word_dialog_ok);
			TextView btnCancle = (TextView) dialogView
					.findViewById(R.id.tuniu_word_dialog_cancel);
			TextView titleTV = (TextView) dialogView
					.findViewById(R.id.tuniu_word_dialog_title);
			TextView messageTV = (TextView) dialogView
					.findViewById(R.id.tuniu_word_dialog_message);
			titleTV.setText(R.string.alert_set_to_mastered_title);
			messageTV.setText(R.string.alert_set_to_mastered_msg_duanyu);

			CheckBox checkBox = (CheckBox) dialogView
					.findViewById(R.id.tuniu_word_dialog_checkbox);

			btnOK.setOnClickListener(new DialogSaveListener(this, dialog,
					checkBox));

			btnCancle.setOnClickListener(new DialogCancelListener(this, dialog));

			dialog.show();
		}
	}

	/**
	 * Works like markProficient but sets degree 100 and uses the plan's degree-five move.
	 */
	public void markMastered() {
		Word word = currentQuestion.getWord();
		StudyPlanManager.getInstance().moveGroupToDegreeFive(word, this);
		word.setDegree(100);
		VocabularyDao.getInstance(this).updateDywordDegree(word);
		Toast.makeText(this, word.getLemma() + "已设为已掌握", Toast.LENGTH_SHORT).show();
		skipCurrent();
	}

	/**
	 * Does nothing when no question is current.
	 */
	public void skipCurrent() {
		if (currentQuestion != null) {
			examController.skipQuestion(currentQuestion);
			currentQuestion = null;
			nextQuestion();
		}
	}

	/**
	 * Rebuilds the popup menu for each result, then attaches it to the "更多" title-bar button.
	 */
	private void showResultBar(boolean showMastery) {
		initPopup(showMastery);
		super.setRightButton("更多", R.drawable.ab_menu,
				new PopupShowListener(this));
		if (ViewUtils.setMiuiStatusBarDarkMode(this)) {
			// Sets 20dp of horizontal padding when setMiuiStatusBarDarkMode returns true. Example:
			// at density 3.0 this gives 60 px on each side.
			int paddingRightLeft = (int) (getResources().getDisplayMetrics().density * 20);
			android.widget.LinearLayout.LayoutParams barParams = new android.widget.LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			super.getRightButton().setLayoutParams(barParams);
			super.getRightButton()
					.setPadding(paddingRightLeft, 0, paddingRightLeft,
							0);
		}
	}

	/**
	 * Holds the most recently built menu, since each initPopup call replaces it.
	 */
	PopupWindow popupWindow;

	@SuppressLint("NewApi")
	private void initPopup(boolean showMastery) {

		LayoutInflater inflater = (LayoutInflater) ExamDYActivity.this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.layout_therapy_menu, null);

		// The popup is half the screen width. Example: a 1080 px wide screen gives 540 px.
		popupWindow = new PopupWindow(layout, (int) (ScreenUtil.getScreenWidth(this) / 2.0),
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// A PopupWindow needs a background drawable for outside touches to dismiss it on older
		// Android versions. This one is fully transparent.
		ColorDrawable cd = new ColorDrawable(0x00000000); // 背景透明
		popupWindow.setBackgroundDrawable(cd);
		popupWindow.update();
		// The layout must be focusable so that key events reach its key listener.
		layout.setFocusableInTouchMode(true);
		layout.setOnKeyListener(new MenuKeyListener(this));

		LinearLayout mastered = (LinearLayout) layout
				.findViewById(R.id.ll_therapy_mastered);
		LinearLayout mastered1 = (LinearLayout) layout
				.findViewById(R.id.ll_therapy_mastered1);
		TextView masteredTV = (TextView) layout
				.findViewById(R.id.tv_therapy_mastered);
		TextView tv_therapy_mastered1 = (TextView) layout
				.findViewById(R.id.tv_therapy_mastered1);
		masteredTV.setText("设为熟练");
		tv_therapy_mastered1.setText("设为已掌握");

		// Only the "设为熟练" row can be hidden. The "设为已掌握" row is always shown.
		if (showMastery) {
			mastered.setVisibility(View.VISIBLE);
		} else {
			mastered.setVisibility(View.GONE);
		}

		mastered.setOnClickListener(new PopupDismissListener(this));
		mastered1.setOnClickListener(new PopupSubmitListener(this));

	}

	/**
	 * 首次学习时显示引导图，否则隐藏
	 */
	private void updateMasteryButton() {
		// While the stored first-use flag is set, the full-screen guide image is shown and its
		// click goes to ResetSettingsListener. Otherwise the guide is hidden.
		if (AppSettings.isFirstShowGuideStudying(this)) {
			showTitleGuide();
			masteryView.setBackgroundResource(R.drawable.guide_study_all_easy);
			masteryView.setVisibility(View.VISIBLE);
			masteryView.setFocusable(true);
			masteryView
					.setOnClickListener(new ResetSettingsListener(this));
		} else {
			hideMastery();
		}
	}

	/** 隐藏掌握状态 */
	final void hideMastery() {
		// Also hides the title-bar guide that updateMasteryButton may have shown.
		masteryView.setVisibility(View.GONE);
		hideTitleGuide();
	}

	/**
	 * Hides or shows the bottom bar of the practice page.
	 */
	private void hideControls() {
		bottomBar.setVisibility(View.GONE);
	}

	private void showControls() {
		bottomBar.setVisibility(View.VISIBLE);
	}

}
