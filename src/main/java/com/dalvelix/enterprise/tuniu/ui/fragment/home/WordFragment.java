/*
 * Drives the home word page. It reads word counts and learning state from AppSettings and
 * VocabularyDao, shows a progress ring with day counts, and routes taps through one shared
 * WordFragmentClickListener. onActivityCreated finds the views, binds the listeners, runs the
 * listening and login reminder checks and starts background work. onResume reloads the counts when
 * the word book was left in edit mode, then refreshes the buttons and the ring. Reminders are
 * requested by posting message codes to handler, while the consolidate, tip and confirm dialogs
 * and the more popup are built here and wired to small package-level listener classes.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.bean.sync.StudyPlan;
import com.dalvelix.enterprise.tuniu.broadcast.AlarmReceiver;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.network.AccountManager;
import com.dalvelix.enterprise.tuniu.review.StudyPlanManager2;
import com.dalvelix.enterprise.tuniu.review.VoiceFiles;
import com.dalvelix.enterprise.tuniu.service.LockService;
import com.dalvelix.enterprise.tuniu.ui.activity.WordsBookSettings;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;
import com.dalvelix.enterprise.tuniu.ui.fragment.base.BaseFragment;
import com.dalvelix.enterprise.tuniu.ui.view.RoundProgress;
import com.dalvelix.enterprise.tuniu.ui.view.VariableTextView;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;
import com.dalvelix.enterprise.tuniu.util.DensityUtil;
import com.dalvelix.enterprise.tuniu.util.LearningMode;
import com.dalvelix.enterprise.tuniu.util.NetworkState;
import com.dalvelix.enterprise.tuniu.util.TextUtil;
import com.dalvelix.enterprise.tuniu.util.ViewUtils;

public class WordFragment extends BaseFragment {

	/**
	 * Message codes posted to handler: 0 comes from sendReminderIfNeeded for the login check and 1
	 * from checkDailyReminder for the listening reminder.
	 */
	private static final int SHOW_CHECK_DIALOG = 0;
	private static final int SHOW_LISTENING_REMINDER_DIALOG = 1;

	PopupWindow morePopup;// 弹出菜单
	private View popupView;
	private TextView themeText;
	FrameLayout themeItem;
	FrameLayout shareItem;
	FrameLayout rateItem;
	private ImageView themeIcon;
	ImageView themeIconExtra;
	private ImageView shareIcon;
	ImageView shareIconExtra;
	private ImageView feedbackIcon;
	ImageView feedbackIconExtra;
	/**
	 * Both dialogs are built the first time their show method runs and are reused afterwards, so
	 * later calls only show them again.
	 */
	SizedDialog consolidateDialog;
	SizedDialog tipDialog;
	TextView wordCountText;
	TextView familiarCountText;
	TextView unlearnedCountText;
	VariableTextView progressText;
	private ImageView themeButton;
	ImageView searchButton;
	private RelativeLayout topBarLayout;
	private RelativeLayout headerLayout;
	ImageView moreButton;
	Button examButton;
	Button consolidateButton;
	Button reviewButton;

	/**
	 * 考环博
	 */
	LinearLayout examHuanboLayout;
	/**
	 * 重难单词
	 */
	LinearLayout wordsBookLayout;

	/**
	 * 学习统计
	 */
	LinearLayout statisticsLayout;

	/**
	 * Set in onActivityCreated before any view setup; refreshProgress, updateExamButtons and
	 * updateConsolidateButton all query it, so none of them may run earlier.
	 */
	VocabularyDao wordRepository;
	/**
	 * Loaded from AppSettings word keys in initViews and reloaded in onResume after edit mode;
	 * updateProgressAndCounts puts familiarCount under the 生词 label and masteredCount under the 熟词
	 * label.
	 */
	private int unlearnedCount;
	private int familiarCount;
	private int masteredCount;
	private int reviewCount;
	/**
	 * Shared WordsBookSettings instance, fetched again on every onResume so that its select-all
	 * and edit-mode flags can be cleared.
	 */
	private WordsBookSettings mainActivityState;
	RoundProgress progressRing;
	/**
	 * Receives the reminder message codes above, which WordHandler then handles.
	 */
	Handler handler = new WordHandler(this);
	Runnable refreshTask = new RefreshRunnable(this);
	Runnable delayedTask = new ReloadRunnable(this);
	View.OnTouchListener touchListener = new WordAlphaTouchListener(this);
	/**
	 * One listener instance serves every button, layout and popup item; WordFragmentClickListener
	 * tells them apart by comparing the view with these fields, so the fields must be assigned
	 * before bindClickListeners runs.
	 */
	View.OnClickListener clickListener = new WordFragmentClickListener(this);

	/**
	 * 记录是否进行动效
	 */
	boolean animationPending = true;

	// 供同包的类调整窗口透明度
	static void applyWindowAlpha(WordFragment fragment, float alpha) {
		fragment.setWindowAlpha(alpha);
	}

	// 更新圆环进度、主界面显示的进度、天数
	private void refreshProgress() {
		boolean isPhraseLearning = false;
		int wordTotalCount;
		int wordDays;
		int wordUnlearnedCount;
		boolean isWordLearning;
		// Word book figures use the book index stored in AppSettings; when no word book is being
		// learned, all three stay 0 and drop out of the sums below.
		if (StudyPlan.isWordLearning(activity)) {
			AppLogger.logDebug("正在学习单词书,wordBookIndex="
					+ AppSettings.getWordBookIndex(activity));
			int wordBookIndex = AppSettings.getWordBookIndex(activity);
			wordUnlearnedCount = wordRepository.countUnlearnedByBookType(wordBookIndex);
			wordTotalCount = wordRepository.countWordsForLevelCode(
					AppSettings.getWordBookIndex(activity));
			AppLogger.logDebug("MainActivity中,wordUnlearnCount=" + wordUnlearnedCount
					+ ",wordAllCount=" + wordTotalCount);
			wordDays = DateTimeHelper.calcStudyDays(activity, 1, wordUnlearnedCount);
			isWordLearning = true;
		} else {
			wordTotalCount = 0;
			wordUnlearnedCount = 0;
			wordDays = 0;
			isWordLearning = false;
		}

		int phraseDays;
		int phraseUnlearnedCount;
		int phraseTotalCount;
		if (StudyPlan.isPhraseLearning(activity)) {
			AppLogger.logDebug("正在学习词组书");
			phraseUnlearnedCount = wordRepository.countUnlearnedByBookType(
					AppSettings.getPhraseBookIndex(activity));
			phraseTotalCount = wordRepository.countWordsForLevelCode(
					AppSettings.getPhraseBookIndex(activity));
			phraseDays = DateTimeHelper.calcStudyDays(activity, 2, phraseUnlearnedCount);
			isPhraseLearning = true;
		} else {
			phraseTotalCount = 0;
			phraseUnlearnedCount = 0;
			phraseDays = 0;
		}

		// Percentage learned across both books, truncated to an int: with 200 words, 50 of them
		// unlearned, and no phrase book, (200 − 50) / 200 × 100 = 75.
		animateProgress((int) ((wordTotalCount + phraseTotalCount - wordUnlearnedCount - phraseUnlearnedCount)
				* 1.0f / (wordTotalCount + phraseTotalCount) * 100.0f));

		// The argument order puts familiarCount under 生词 and masteredCount under 熟词, while
		// unlearnedCount goes under 未学.
		updateProgressAndCounts(isWordLearning, isPhraseLearning, wordDays,
				phraseDays, familiarCount, masteredCount, unlearnedCount);
	}

	/**
	 * Returns true only when the listening reminder message was posted. A stored value of -1 means
	 * nothing was recorded; otherwise it must equal the value computed from today's compact date
	 * minus 3, and a mobile or Wi-Fi connection must be up.
	 */
	public boolean checkDailyReminder(Context activity) {
		boolean shown = false;
		int lastShownDate = AppSettings.getShowRecommendListenDate(activity);
		if (lastShownDate != -1) {
			int date = DateTimeHelper.compactDateToMinutes(DateTimeHelper
					.todayCompact() - 3);
			if (lastShownDate == date) {
				NetworkState mNetState = NetworkState.initialize(activity);
				if (mNetState.getMobileConnected() || mNetState.getWifiConnected()) {
					handler.sendMessage(handler
							.obtainMessage(SHOW_LISTENING_REMINDER_DIALOG));
					// Replaces the stored value with one computed from today's compact date minus
					// 10, and the next check compares against that value.
					AppSettings.setShowRecommendListenDate(activity,
							DateTimeHelper.compactDateToMinutes(DateTimeHelper
									.todayCompact() - 10));
					shown = true;
				}
			}
		}
		return shown;
	}

	/**
	 * Runs only for users who are not logged in. With no check recorded (-1), the reminder is
	 * tried once at least 100 words are learned; below that, today is saved as the first check.
	 * With a recorded check, it is tried again once that check is older than the day before
	 * yesterday. Returns true when the message was posted.
	 */
	public boolean checkWordReminder(Context activity) {
		boolean shown = false;
		boolean isLogin = AccountManager.getInstance(activity).isLoggedIn();
		if (!isLogin) {
			int wordsLearnedNum = VocabularyDao.getInstance(
					activity).countLearnedWords();
			int lastCheck = AppSettings.getAutoCheckLoginDate(activity);
			if (lastCheck == -1) {
				if (wordsLearnedNum >= 100) {
					shown = sendReminderIfNeeded();
				} else {
					// 记录检查时间
					AppSettings.setAutoCheckLoginDate(activity, DateTimeHelper
							.todayCompact());
				}
			} else {
				// Compact dates are compared as plain integers, so any stored check earlier than
				// dayBeforeYesterdayCompact triggers a new attempt.
				if (lastCheck < DateTimeHelper.dayBeforeYesterdayCompact()) {
					shown = sendReminderIfNeeded();
				}
			}
		}
		return shown;
	}

	/**
	 * Posts the check dialog message only when a network is up, and only then saves today as the
	 * last check. An offline attempt therefore leaves the stored date unchanged, and the reminder
	 * is tried again on a later start.
	 */
	boolean sendReminderIfNeeded() {
		boolean shown = false;
		NetworkState mNetState = NetworkState.initialize(activity);
		if (mNetState.getMobileConnected() || mNetState.getWifiConnected()) {
			// 若有网络，则发送提示消息
			handler.sendMessage(handler
					.obtainMessage(SHOW_CHECK_DIALOG));
			shown = true;
			// 记录检查时间
			AppSettings.setAutoCheckLoginDate(activity, DateTimeHelper
					.todayCompact());
		}
		return shown;
	}

	/**
	 * The view is inflated on every call, but it is only wired up and used when the dialog does
	 * not exist yet. After that, the cached dialog is shown again with its original listeners.
	 */
	final void showConsolidateDialog() {
		View consolidate = View.inflate(activity, 2130903276,
				null);
		if (consolidateDialog == null) {
			TextView letMeTry = (TextView) consolidate
					.findViewById(2131297423);
			TextView wellDone = (TextView) consolidate
					.findViewById(2131297424);
			TextView checkReviewWord = (TextView) consolidate
					.findViewById(2131297425);

			// Each of the three options gets its own package-level listener class holding this
			// fragment.
			letMeTry.setOnClickListener(new RegisterClickListener(this));

			wellDone.setOnClickListener(new DismissClickListener(this));
			checkReviewWord.setOnClickListener(new LoginClickListener(this));
			consolidateDialog = new SizedDialog(activity, consolidate,
					2131492902, false);
			// A tap outside the dialog closes it without choosing any of the three options.
			consolidateDialog.setCanceledOnTouchOutside(true);
		}
		consolidateDialog.show();
	}

	/**
	 * Builds the tip dialog once, with the tip text passed through TextUtil.format and an
	 * underlined abandon option, and shows the cached dialog on later calls.
	 */
	final void showTipDialog() {
		View tipView = View.inflate(activity, 2130903283,
				null);

		if (tipDialog == null) {
			TextView keepOn = (TextView) tipView
					.findViewById(2131297452);
			TextView abrondonAll = (TextView) tipView
					.findViewById(2131297453);
			TextView tip = (TextView) tipView
					.findViewById(2131297451);

			tip.setText(TextUtil.format(getResources().getString(2131427646)));
			abrondonAll.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 显示下划线
			keepOn.setOnClickListener(new ConfirmClickListener(this));
			abrondonAll.setOnClickListener(new CancelClickListener(this));

			tipDialog = new SizedDialog(activity, tipView,
					2131492902, false);
			tipDialog.setCanceledOnTouchOutside(true);
			tipDialog.show();
		}
		tipDialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the container's layout parameters are not applied to the
		// root view.
		return inflater.inflate(2130903150, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Hardware volume keys adjust the music stream while this activity is in front.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		wordRepository = VocabularyDao.getInstance(activity);
		// Order matters: initViews assigns the views and counts, bindClickListeners uses them and
		// calls refreshProgress, and updateExamButtons needs both wordRepository and the buttons.
		initViews();
		bindClickListeners();
		updateExamButtons();
		applyStatusBarPadding();

		// At most one reminder is requested per creation, because the login check runs only if the
		// listening reminder was not posted.
		boolean shown = checkDailyReminder(activity);

		if (!shown) {
			shown = checkWordReminder(activity);
		}

		if (!shown && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		}
		// Shows a long toast when voice packs are still pending, pointing the user to the settings
		// page to download them.
		if (VoiceFiles.hasPendingVoicePacks(activity, true)) {
			Toast.makeText(activity, "有部分音频文件没有下载，可能会影响听音，建议去设置页面下载", Toast.LENGTH_LONG)
					.show();
		}

		LockService.start(activity);

		// 仅在未初始化时执行一次
		if (!AppSettings.isInitForConsolidate(activity)) {
			// The flag is stored in AppSettings, so once it is set, later creations skip starting
			// the background plan task.
			StudyPlanManager2.getInstance().startBackgroundPlanTask(activity);
			AppSettings.setInitForConsolidate(activity, true);
		}
		updateConsolidateButton();
	}

	/**
	 * When setMiuiStatusBarDarkMode returns true, the header grows to 70dp and the top bar gets
	 * 20dp of top padding.
	 */
	private void applyStatusBarPadding() {
		if (ViewUtils.setMiuiStatusBarDarkMode(activity)) {
			ViewGroup.LayoutParams layoutParams = headerLayout
					.getLayoutParams();
			layoutParams.height = DensityUtil.dip2px(activity, 70.0F);
			headerLayout.setLayoutParams(layoutParams);
			topBarLayout.setPadding(0, DensityUtil.dip2px(activity, 20.0F), 0, 0);
		}
	}

	@Override
	public void onResume() {
		int familiar = 0;
		super.onResume();

		// Fetched anew on each resume; the select-all flag is always cleared, and the edit-mode
		// flag triggers a reload of the counts.
		mainActivityState = WordsBookSettings.getInstance();

		try {
			if (mainActivityState != null) {
				if (mainActivityState.isSelectAll()) {
					mainActivityState.setSelectAll(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("MainActivity抛出异常", "");
		}

		// Leaving edit mode reloads the counts from the same AppSettings keys initViews reads;
		// with seven levelThresholds entries, for example, keys 1 to 5 are summed as familiar.
		if (mainActivityState.isEditMode()) {
			mainActivityState.setEditMode(false);
			int unlearned = AppSettings
					.getWordKeyIntB(activity, 0);
			for (int i = 1; i <= VocabularyDao.levelThresholds.length - 2; i++) {
				familiar += AppSettings.getWordKeyIntB(
						activity, i);
			}
			int mastered = AppSettings.getWordKeyIntB(activity,
					VocabularyDao.levelThresholds.length - 1);
			int reviewCountNew = AppSettings.getWordKeyIntB(
					activity, 6);
			if (unlearnedCount != unlearned || familiarCount != familiar
					|| masteredCount != mastered
					|| reviewCount != reviewCountNew) {
				unlearnedCount = unlearned;
				familiarCount = familiar;
				masteredCount = mastered;
				reviewCount = reviewCountNew;
			}
		}

		// Buttons, notification and ring are refreshed on every resume; refreshProgress animates
		// the ring only on its first call, so from here it normally sets the value directly.
		updateExamButtons();
		updateConsolidateButton();

		AlarmReceiver.cancelNotification(activity);

		refreshProgress();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@SuppressLint("NewApi")
	private void updateConsolidateButton() {

		// Picks one of three styles. In the first, countDywordsPending is above 0 and
		// countWordsToLearn returns 0 or less. In the second, both are above 0. In the third,
		// nothing is pending. Each style has a mode-two background, and the third uses one text
		// color in both modes.
		int totalDuewords = wordRepository.countDywordsPending();

		if (totalDuewords > 0) {
			// This is the same query with argument 10 that updateExamButtons and the click
			// listener use, so the button style agrees with which exam button is shown.
			int dueWordsToday = wordRepository.countWordsToLearn(activity, 10);
			if (dueWordsToday <= 0) {

				if (LearningMode.getModeTwoEnabled()) {
					consolidateButton.setBackgroundDrawable(getResources()
							.getDrawable(2130838048));
					consolidateButton.setTextColor(getResources().getColor(
							2131230846));
				} else {
					consolidateButton.setBackgroundDrawable(getResources()
							.getDrawable(2130837805));
					consolidateButton.setTextColor(getResources().getColor(
							2131230853));
				}

			} else if (LearningMode.getModeTwoEnabled()) {
				consolidateButton.setBackgroundDrawable(getResources()
						.getDrawable(2130838047));
				consolidateButton.setTextColor(getResources().getColor(
						2131230846));
			} else {
				consolidateButton.setBackgroundDrawable(getResources()
						.getDrawable(2130837802));
				consolidateButton.setTextColor(getResources().getColor(
						2131230771));
			}

		} else {

			if (LearningMode.getModeTwoEnabled()) {
				consolidateButton.setBackgroundDrawable(getResources()
						.getDrawable(2130838047));
			} else {
				consolidateButton.setBackgroundDrawable(getResources()
						.getDrawable(2130837802));
			}

			consolidateButton.setTextColor(getResources().getColor(
					2131230846));
		}
	}

	@SuppressLint("NewApi")
	private void initViews() {
		initCountViews();

		// Count keys: 0 is unlearned, 1 to length − 2 of levelThresholds are summed as familiar,
		// length − 1 is mastered and 6 is the review count.
		unlearnedCount = AppSettings.getWordKeyIntB(activity, 0);
		AppLogger.logInfo("unlearnedWordsNum=" + unlearnedCount);
		familiarCount = 0;
		for (int i = 1; i <= VocabularyDao.levelThresholds.length - 2; i++) {
			familiarCount += AppSettings.getWordKeyIntB(activity, i);
		}

		masteredCount = AppSettings.getWordKeyIntB(activity,
				VocabularyDao.levelThresholds.length - 1);
		reviewCount = AppSettings.getWordKeyIntB(activity, 6);

		// getView() returns the layout here only because this runs from onActivityCreated, after
		// onCreateView has returned it.
		examButton = (Button) getView().findViewById(2131296991);
		reviewButton = (Button) getView().findViewById(
				2131296992);
		consolidateButton = (Button) getView().findViewById(
				2131296993);

		progressRing = (RoundProgress) getView().findViewById(
				2131296986);

		headerLayout = (RelativeLayout) getView().findViewById(
				2131296795);
		themeButton = (ImageView) getView().findViewById(2131297220);
		moreButton = (ImageView) getView().findViewById(2131296834);
		searchButton = (ImageView) getView().findViewById(2131297219);
		topBarLayout = (RelativeLayout) getView().findViewById(2131297218);

		examHuanboLayout = (LinearLayout) getView().findViewById(2131296994);
		wordsBookLayout = (LinearLayout) getView().findViewById(2131296995);
		statisticsLayout = (LinearLayout) getView().findViewById(2131296996);

		// The more menu is inflated once and kept in morePopup; its items are looked up in the
		// popup view, not in the fragment layout.
		popupView = LayoutInflater.from(getActivity()).inflate(
				2130903228, null);
		themeItem = (FrameLayout) popupView.findViewById(2131297236);
		themeIcon = (ImageView) popupView.findViewById(2131297237);
		themeIconExtra = (ImageView) popupView
				.findViewById(2131297238);
		themeText = (TextView) popupView.findViewById(2131297239);
		shareItem = (FrameLayout) popupView.findViewById(2131296946);
		shareIcon = (ImageView) popupView.findViewById(2131297240);
		shareIconExtra = (ImageView) popupView.findViewById(2131297241);
		rateItem = (FrameLayout) popupView.findViewById(2131297242);
		feedbackIcon = (ImageView) popupView
				.findViewById(2131297243);
		feedbackIconExtra = (ImageView) popupView
				.findViewById(2131297244);
		// Width is 85% of the screen width, truncated (1080 px gives 918), and -2 makes the height
		// wrap its content.
		morePopup = new PopupWindow(popupView, (int) (DensityUtil.getScreenWidth(
				getActivity()) * 0.85), -2);
	}

	public void bindClickListeners() {
		examButton.setOnClickListener(clickListener);
		consolidateButton.setOnClickListener(clickListener);
		reviewButton.setOnClickListener(clickListener);

		progressRing.setOnClickListener(clickListener);

		searchButton.setOnClickListener(clickListener);
		moreButton.setOnClickListener(clickListener);

		examHuanboLayout.setOnClickListener(clickListener);
		wordsBookLayout.setOnClickListener(clickListener);
		statisticsLayout.setOnClickListener(clickListener);

		// This first refreshProgress call is the one that can run the one-time ring animation.
		refreshProgress();

		// Mode 1 selects one theme icon, and any other mode selects the other.
		if (LearningMode.loadMode(activity) == 1) {
			themeButton.setImageResource(2130837960);
		} else {
			themeButton.setImageResource(2130837961);
		}

		themeButton.setOnClickListener(clickListener);

		// Touch listeners are attached only on Honeycomb and later; earlier versions get the click
		// listener alone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			themeButton.setOnTouchListener(touchListener);
			searchButton.setOnTouchListener(touchListener);
			moreButton.setOnTouchListener(touchListener);
		}

		moreButton.setImageResource(2130837956);

		themeItem.setOnClickListener(clickListener);
		shareItem.setOnClickListener(clickListener);
		rateItem.setOnClickListener(clickListener);

		// Each popup item also gets its own touch listener class on top of the shared click
		// listener.
		themeItem.setOnTouchListener(new TouchVisibilityListener(this));
		shareItem.setOnTouchListener(new WordTouchVisibilityListener(this));
		rateItem.setOnTouchListener(new WordCancelTouchListener(this));
	}

	final void showConsolidateConfirm() {

		View layout = LayoutInflater.from(activity).inflate(
				2130903208, null);

		TextView message = (TextView) layout.findViewById(2131297172);
		Button leftButton = ((Button) layout.findViewById(2131297154));
		Button rightButton = ((Button) layout.findViewById(2131297174));
		message.setText("优先学习生词噢" + "\n\n" + "今天的生词学习任务还没有完成" + "\n"
				+ "你确定要巩固熟词吗？");
		leftButton.setText("继续");
		rightButton.setText("取消");

		// A new dialog is built on every call, unlike the cached consolidate and tip dialogs. Both
		// buttons get listeners that hold it, and the left one opens the consolidation screen and
		// then dismisses it.
		SizedDialog confirmD = new SizedDialog(activity, layout,
				2131492902, false);

		confirmD.setCanceledOnTouchOutside(true);

		confirmD.show();

		leftButton.setOnClickListener(new ConsolidateConfirmListener(this, confirmD));

		rightButton.setOnClickListener(new DismissDialogListener(this, confirmD));

	}

	private void updateExamButtons() {
		examButton.setVisibility(View.VISIBLE);
		reviewButton.setVisibility(View.GONE);
		// Exactly one of the two buttons ends up visible: the exam button while
		// countWordsToLearn(activity, 10) is above 0, and the review button otherwise.
		int unlearnedWordCount = wordRepository.countWordsToLearn(
				activity, 10);

		if (unlearnedWordCount > 0) {
			examButton.setVisibility(View.VISIBLE);
			reviewButton.setVisibility(View.GONE);
		} else {
			examButton.setVisibility(View.GONE);
			reviewButton.setVisibility(View.VISIBLE);
		}
	}

	private void initCountViews() {
		wordCountText = (TextView) getView().findViewById(
				2131296988);
		familiarCountText = (TextView) getView().findViewById(
				2131296989);
		unlearnedCountText = (TextView) getView().findViewById(
				2131296990);
		progressText = (VariableTextView) getView().findViewById(
				2131296987);
	}

	private void updateProgressAndCounts(boolean isWordLearning,
			boolean isPhraseLearning, int days, int phraseDays,
			int learningNum, int familiarNum, int unlearnedNum) {
		// progressText receives both learning flags and both day counts; each of the three labels
		// gets a fixed Chinese prefix followed by its number.
		progressText.setCounts(isWordLearning, isPhraseLearning, days,
				phraseDays);
		wordCountText.setText("生词 " + learningNum);
		familiarCountText.setText("熟词 " + familiarNum);
		unlearnedCountText.setText("未学 " + unlearnedNum);
	}

	@SuppressLint("NewApi")
	private void animateProgress(int progress) {
		// The animation runs at most once per fragment instance and only on Honeycomb or later,
		// where ValueAnimator exists; every other call sets the ring immediately.
		if (ViewUtils.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB
				&& animationPending) {
			animationPending = false; // 只进行一次动效
			// Animates from 0 to progress over 2 s. The anticipate-overshoot interpolator first
			// dips below the start, then passes the target before settling. Each value goes to
			// ProgressAnimatorUpdateListener.
			ValueAnimator animator = ValueAnimator.ofInt(0, progress);
			animator.addUpdateListener(new ProgressAnimatorUpdateListener(this));
			animator.setDuration(2000L);
			animator.setInterpolator(new AnticipateOvershootInterpolator());
			animator.setTarget(progressRing);
			animator.start();
		} else {
			progressRing.setProgress(progress);
		}
	}

	final void showMorePopup() {

		if (LearningMode.getModeTwoEnabled()) {
			themeIcon.setImageResource(2130837686);
			themeText.setText("日间");
		} else {
			themeIcon.setImageResource(2130837959);
			themeText.setText("夜间");
		}

		// A background drawable is set so that the focusable, outside-touchable popup can close on
		// outside taps and the back key.
		morePopup.setBackgroundDrawable(new BitmapDrawable());
		morePopup.update();
		morePopup.setFocusable(true);
		morePopup.setOutsideTouchable(true);
		morePopup.showAsDropDown(moreButton);
		// The whole activity window is dimmed to 0.4 while the popup is open, and
		// PopupDismissListener receives the popup's dismissal.
		setWindowAlpha(0.4f);

		morePopup.setOnDismissListener(new PopupDismissListener(this));
	}

	private void setWindowAlpha(float val) {
		// Sets the alpha of the hosting activity's window, which affects every view in it until it
		// is set again.
		WindowManager.LayoutParams params = getActivity().getWindow()
				.getAttributes();
		params.alpha = val;
		getActivity().getWindow().setAttributes(params);

	}

}
