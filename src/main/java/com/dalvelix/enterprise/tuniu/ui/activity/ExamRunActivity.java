/*
 * Runs one word-study or review session. A WordQueue is built from the intent's familiarity degree
 * and mode, and words are pulled from it one WordProgress at a time. Each word is shown in the
 * question fragment that the queue's current mode selects inside a ViewFlipper. Answers come back
 * through markAnswer or onAnswer, which report to the queue, clear currentWord and post the
 * activity itself so loadNextWord runs on a later handler turn. When the queue runs dry, the
 * session is suspended or Back is pressed before the rest page, showRestPage copies the statistics
 * into the shared settings object and may start syncing. Counters are recomputed by refreshCounts
 * from totals fixed in initCounts and lowered by onWordAnswered, while a handler-posted timer task
 * runs across pause and resume.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.bean.exam.WordProgress;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.interf.AnswerListener;
import com.dalvelix.enterprise.tuniu.interf.AnswerResult;
import com.dalvelix.enterprise.tuniu.network.AccountManager;
import com.dalvelix.enterprise.tuniu.network.NetworkRequestManager;
import com.dalvelix.enterprise.tuniu.review.StudyPlanManager2;
import com.dalvelix.enterprise.tuniu.review.VoiceFiles;
import com.dalvelix.enterprise.tuniu.review.WordQueue;
import com.dalvelix.enterprise.tuniu.download.VoicePackDownloader;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;
import com.dalvelix.enterprise.tuniu.ui.fragment.word.ExamRunMode10Fragment;
import com.dalvelix.enterprise.tuniu.ui.fragment.word.ExamRunMode1Fragment;
import com.dalvelix.enterprise.tuniu.ui.fragment.word.ExamRunMode2Fragment;
import com.dalvelix.enterprise.tuniu.ui.fragment.word.ExamRunMode34Fragment;
import com.dalvelix.enterprise.tuniu.ui.fragment.word.ExamRunMode56Fragment;
import com.dalvelix.enterprise.tuniu.ui.fragment.word.PunchOutFragment;
import com.dalvelix.enterprise.tuniu.ui.fragment.word.RestFragment;
import com.dalvelix.enterprise.tuniu.ui.view.WriteView;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;
import com.dalvelix.enterprise.tuniu.util.LearningMode;
import com.dalvelix.enterprise.tuniu.util.ViewUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Vector;

/**
 * The activity is the AnswerListener for its question fragments and the Runnable that handler
 * posts to advance; run() only calls loadNextWord, so posting this defers the next question until
 * the current callback has returned.
 */
public class ExamRunActivity extends WordBaseActivity implements AnswerListener, Runnable {

	// 进入考试界面的时间
	long startTime;
	// 考试界面暂停的时间
	long pauseTime;
	/**
	 * Read from the intent with default 0; initCounts, saveStats and refreshCounts only act for 10
	 * and 20, so other values leave the counters at their field defaults.
	 */
	private int familiarDegree;
	/**
	 * A value of 0 selects the 学习 title and countWordsToLearn for the review total; any other
	 * value selects the review title and countReviewable. It is also handed to WordQueue and
	 * RestFragment.
	 */
	private int mode;
	/**
	 * Set by loadNextWord and nulled once answered or postponed, so a second markAnswer, onAnswer
	 * or postponeCurrent for the same word does nothing.
	 */
	private WordProgress currentWord;
	private WordQueue wordQueue;
	private int screenWidth;
	Display display;
	private ViewFlipper contentFlipper;
	private LinearLayout scrollContainer;
	/**
	 * Carries both the timer task and the next-word Runnable, so removeCallbacks(this) and
	 * removeCallbacks(timerTask) cancel them independently.
	 */
	Handler handler = new Handler();

	// 保存考试结果的实体类
	WordsBookSettings scheme;
	// 考试周期
	long elapsedTime = 0;
	// 计时器算出的分、秒
	int elapsedMinutes;
	int elapsedSeconds;
	public Calendar calendar;

	/**
	 * Static reference assigned in onCreate, returned by getActivityContext and used for the
	 * voice-file check in showWritePopup; each new instance replaces it.
	 */
	public static ExamRunActivity instance;

	// 拼写单词的PopupWindow
	PopupWindow wordPopup;
	/**
	 * Static and shared across instances; startSession clears it at the start of every session.
	 */
	public static List<Word> wordList = new Vector<>();
	Word wordItem;

	// 显示PopupWindow的父view
	private View overlay;
	// 计时器
	private RunTimerTask timerTask;

	// actionbar 上的各种counter
	public TextView scoreView;
	public TextView todayNewView;
	public TextView todayReviewView;

	/**
	 * Label, count and progress views for the two counters; refreshCounts writes different labels
	 * and numbers for degree 10 and degree 20.
	 */
	public TextView newLabel;
	public TextView newCountView;
	public ProgressBar newProgress;
	public TextView reviewLabel;
	public TextView reviewCountView;
	public ProgressBar reviewProgress;
	// 新词的中间进度
	public int middleNewCount;
	// 复习单词的中间进度
	public int middleReviewCount;
	// 设置熟词/太简单的提示对话框
	SizedDialog wordDialog;
	// 底部栏
	private LinearLayout bottomBar;
	// 考试周期内考试的单词数
	private int reviewDone = 0;
	/**
	 * Both done counts are computed only in saveStats, just before being stored in scheme.
	 */
	private int newDone = 0;

	// 新词和复习词的总数
	int newWordTotal;
	int reviewWordTotal;
	// 考试周期内考试的单词剩余数量
	int newWordsLeft;
	/**
	 * Start equal to the totals in initCounts and drop by one per answered word in onWordAnswered.
	 */
	int reviewWordsLeft;
	/**
	 * These drive the degree-20 counters: the review counter shows totalItems - doneItems out of
	 * totalItems and the new counter shows itemCount.
	 */
	int totalItems;
	int itemCount;
	int doneItems;
	/**
	 * Queried only by initCounts for the session totals.
	 */
	VocabularyDao vocabDao = VocabularyDao.getInstance(this);

	// 防止Fragment重复创建
	ExamRunMode1Fragment mode1Fragment = null;
	/**
	 * Each fragment is created on first use in showCurrentMode and then reused through
	 * setQuestion, so each container gets a single add transaction.
	 */
	ExamRunMode2Fragment mode2Fragment = null;
	ExamRunMode34Fragment mode34Fragment = null;
	ExamRunMode56Fragment mode56Fragment = null;
	ExamRunMode10Fragment mode10Fragment = null;
	// 用于界面是否主动调起暂停
	boolean suspended = false;
	/**
	 * restarted is set by restartSession; finishedPage becomes true on the rest page and decides
	 * whether Back shows that page or closes the activity.
	 */
	boolean restarted = false;
	boolean finishedPage = false;
	// 计时开始时是否重置起点
	boolean clearTimerFlag = false;
	// 提交数据相关
	boolean paused = false;
	/**
	 * onResume shifts startTime forward by pausedDuration and then clears it together with
	 * pauseTime and paused.
	 */
	long pausedDuration = 0;
	// 半自动自动同步数据的handler
	Handler messageHandler = new RunMessageHandler(this);
	// 收藏的心icon
	ImageView favoriteIcon = null;
	// 拼写控件
	WriteView writeView;
	// 当前模式
	private int currentMode = -1;
	/**
	 * Stays -1 until the first showCurrentMode; showRestPage reads it to hide the mode 1 and mode
	 * 2 controls.
	 */
	private RestFragment restFragment;
	// 对话框popup
	PopupWindow menuPopup;
	private View menuView;
	PunchOutFragment punchOutFragment;
	/**
	 * Handed to showFavoriteButton whenever a mode 1 or mode 2 word is shown.
	 */
	public View.OnClickListener favoriteClickListener = new RunFavoriteListener(this);
	/**
	 * Session total of points from onWordAnswered; shown in scoreView, stored through setTotal,
	 * and any nonzero value makes showRestPage request a network sync.
	 */
	int earnedPoints = 0;

	/**
	 * The extra keys must match those read in onCreate; a caller that omits them gets 0 for both,
	 * meaning learning mode.
	 */
	public static void start(final Context context, int familiarDegree, int mode) {
		Intent i = new Intent(context, ExamRunActivity.class);
		i.putExtra("familiar_degree", familiarDegree);
		i.putExtra("mode", mode);
		context.startActivity(i);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// 统一控制音量
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setTitleBarMode(1);
		// Assigned before anything else so static callers of getActivityContext see this activity
		// during the rest of setup.
		instance = this;
		setBackClickListener(new RunToggleListener(this));

		setContentView(R.layout.activity_exam_run);

		familiarDegree = this.getIntent().getIntExtra("familiar_degree", 0);
		mode = this.getIntent().getIntExtra("mode", 0);
		if (mode == 0) {
			setTitleText("学习");
		} else {
			setTitleText("复习单词");
		}
		// The views are looked up before initCounts and refreshCounts because refreshCounts writes
		// into them straight away.
		newLabel = (TextView) findViewById(R.id.newWordLabel);
		reviewLabel = (TextView) findViewById(R.id.reviewWordLabel);
		newCountView = (TextView) findViewById(R.id.newWordCount);
		reviewCountView = (TextView) findViewById(R.id.reviewWordCount);
		newProgress = (ProgressBar) findViewById(R.id.newWordProgress);
		reviewProgress = (ProgressBar) findViewById(R.id.reviewWordProgress);

		scoreView = (TextView) findViewById(R.id.scoreView);
		todayNewView = (TextView) findViewById(R.id.todayNewCount);
		todayReviewView = (TextView) findViewById(R.id.todayReviewCount);

		scrollContainer = (LinearLayout) findViewById(R.id.scrollContainer);
		contentFlipper = (ViewFlipper) findViewById(R.id.contentFlipper);
		overlay = findViewById(R.id.overlay);
		bottomBar = (LinearLayout) findViewById(R.id.llBottom);
		scheme = WordsBookSettings.getInstance();
		calendar = Calendar.getInstance();

		// This start point is kept unless clearTimerFlag is set when startTimer later runs.
		startTime = System.currentTimeMillis();
		// initCounts must run before refreshCounts, which derives learned counts from the totals
		// and the left counts. startSession comes last because loadNextWord may go straight to the
		// rest page, which needs bottomBar and scheme.
		initCounts();
		refreshCounts();
		startSession();
	}

	public static Context getActivityContext() {
		return instance;
	}

	/**
	 * When clearTimerFlag is set, startTime is reset and the flag flipped back to false, so the
	 * reset happens once per setting. A new RunTimerTask then replaces the old reference and is
	 * scheduled one second later.
	 */
	private void startTimer() {
		AppLogger.logDebug("startTimer(),clearTimerFlag=" + clearTimerFlag);
		if (clearTimerFlag) {
			startTime = System.currentTimeMillis();
			clearTimerFlag = !clearTimerFlag;
		}
		timerTask = new RunTimerTask(this);
		handler.postDelayed(timerTask, 1000);
	}

	/**
	 * Removes the pending task before scheduling a new one so only one timer task is queued; when
	 * paused, the moment is stored in pauseTime first.
	 */
	public void restartTimer() {
		handler.removeCallbacks(timerTask);
		if (paused) {
			pauseTime = System.currentTimeMillis();
		}
		startTimer();
	}

	@SuppressLint("NewApi")
	private void setupMenuPopup(View anchor) {
		// API 13 and later read the width through getSize; older versions use getWidth. The popup
		// is half the screen wide, e.g. 1080 px gives 540 px.
		display = getWindowManager().getDefaultDisplay();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point screenSize = new Point();
			display.getSize(screenSize);
			screenWidth = screenSize.x;
		} else {
			screenWidth = display.getWidth();
		}
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		menuView = inflater.inflate(R.layout.popup_pic_play_degree, null);
		menuPopup = new PopupWindow(menuView, (int) (screenWidth / 2.0), LayoutParams.WRAP_CONTENT);
		menuPopup.setFocusable(true);
		menuPopup.setTouchable(true);
		menuPopup.setOutsideTouchable(true);
		// 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
		ColorDrawable dw = new ColorDrawable(0);
		menuPopup.setBackgroundDrawable(dw);
		menuPopup.update();
		menuView.setFocusableInTouchMode(true);
		// The key listener only receives keys because the view was made focusable in touch mode on
		// the line above.
		menuView.setOnKeyListener(new RunMenuKeyListener(this));
		LinearLayout plItem = (LinearLayout) menuView.findViewById(R.id.playAll);
		LinearLayout ptItem = (LinearLayout) menuView.findViewById(R.id.pt);
		plItem.setOnClickListener(new RunFirstListener(this));
		ptItem.setOnClickListener(new RunSecondListener(this));

	}

	/**
	 * showCurrentMode calls this for every mode-2 word, so the menu popup is rebuilt each time.
	 * When the MIUI dark status bar is set, the right button gets 20 dp side padding, e.g. 60 px
	 * at density 3.
	 */
	void setupToolbar() {
		setupMenuPopup(getRightButton());
		setRightButton("更多", R.drawable.title_bar_plus, new RunPopupShowListener(this));
		if (ViewUtils.setMiuiStatusBarDarkMode(this)) {
			float dens = getResources().getDisplayMetrics().density;
			int radius = (int) (20 * dens);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT);
			getRightButton().setLayoutParams(params);
			getRightButton().setPadding(radius, 0, radius, 0);
		}
	}

	/**
	 * When the stored setting returns true the word is marked at once; otherwise a confirm dialog
	 * is shown whose checkbox is handed to RunSaveListener.
	 */
	void showFamiliarHint() {
		if (AppSettings.isShowSetToFamiliarHint(this)) {
			markFamiliar();
		} else {
			View wordDetail = View.inflate(this, R.layout.alert_dirty_word, null);
			Button answerBtn = (Button) wordDetail
					.findViewById(R.id.answer);
			Button cancelBtn = (Button) wordDetail
					.findViewById(R.id.cancel);
			TextView answer = (TextView) wordDetail
					.findViewById(R.id.hint_answer);
			TextView hint_word_tip = (TextView) wordDetail
					.findViewById(R.id.hint_word_tip);
			answer.setText(R.string.set_familiar_title);
			hint_word_tip.setText(R.string.set_familiar);
			final CheckBox cb = (CheckBox) wordDetail
					.findViewById(R.id.cb_answer_true);
			answerBtn.setOnClickListener(new RunSaveListener(this, cb));
			cancelBtn.setOnClickListener(new RunDismissDialogListener(this));
			wordDialog = new SizedDialog(this, wordDetail,
					R.style.Theme_Dialog_Alert, false);
			wordDialog.setCanceledOnTouchOutside(true);
			wordDialog.show();
		}
	}

	/**
	 * The same flow as showFamiliarHint, but it goes through the too-easy setting, strings and
	 * listeners.
	 */
	void showTooEasyHint() {
		if (AppSettings.isShowSetToTooEasyHint(this)) {
			markTooEasy();
		} else {
			View wordDetail = View.inflate(this, R.layout.alert_dirty_word, null);
			TextView answerBtn = (TextView) wordDetail
					.findViewById(R.id.answer);
			TextView cancelBtn = (TextView) wordDetail
					.findViewById(R.id.cancel);
			TextView hint_word_tip = (TextView) wordDetail
					.findViewById(R.id.hint_word_tip);
			TextView hint_answer = (TextView) wordDetail
					.findViewById(R.id.hint_answer);
			hint_answer.setText(R.string.set_too_easy_title);
			hint_word_tip.setText(R.string.set_too_easy);
			final CheckBox cb = (CheckBox) wordDetail
					.findViewById(R.id.cb_answer_true);
			answerBtn.setOnClickListener(new RunSaveAltListener(this, cb));
			cancelBtn.setOnClickListener(new RunCloseDialogListener(this));
			wordDialog = new SizedDialog(this, wordDetail,
					R.style.Theme_Dialog_Alert, false);
			wordDialog.setCanceledOnTouchOutside(true);
			wordDialog.show();
		}
	}

	/**
	 * 将某个单词标记为熟悉词
	 */
	void markFamiliar() {
		// Requires a current word. An adjusted copy from StudyPlanManager2 is stored as mastered,
		// the toast uses the queue word's lemma, and postponeCurrent then advances the queue.
		Word queueWord = currentWord.getWord();
		// 在存储之前对adjustedWord重新进行赋值
		Word adjustedWord = StudyPlanManager2.getInstance().getAdjustedWord(queueWord, this);
		StudyPlanManager2.getInstance().markWordMastered(adjustedWord, this);
		Toast.makeText(this, queueWord.getLemma() + "已设为熟词", Toast.LENGTH_SHORT).show();
		postponeCurrent();
	}

	/**
	 * 将某个单词标记为太简单
	 */
	void markTooEasy() {
		Word queueWord = currentWord.getWord();
		// 在存储之前对adjustedWord重新进行赋值
		Word adjustedWord = StudyPlanManager2.getInstance().getAdjustedWord(queueWord, this);
		// The adjusted copy is stored through markWordReviewed instead of markWordMastered.
		StudyPlanManager2.getInstance().markWordReviewed(adjustedWord, this);
		Toast.makeText(this, queueWord.getLemma() + "已设为太简单", Toast.LENGTH_SHORT).show();
		postponeCurrent();
	}

	void startSession() {
		// Each call creates a fresh queue, records the start in epoch minutes, clears the shared
		// list and loads the first word synchronously.
		wordQueue = new WordQueue(familiarDegree, this.mode, this);
		AppSettings.setLastTestStartTime(this, DateTimeHelper.epochMinutes());
		wordList.clear();
		loadNextWord();
	}

	/**
	 * 显示单词的中间数量
	 */
	public void loadMiddleCounts() {
		// Copies the queue's running counts into the middle fields, then redraws the secondary
		// progress from them.
		middleReviewCount = wordQueue.reviewWordCount;
		middleNewCount = wordQueue.newWordCount;
		AppLogger.logDebug("middleCountForReviewWord=" + middleReviewCount + ",middleCountForNewWord=" + middleNewCount);
		updateSecondaryProgress();
	}

	/**
	 * 对数据同步的操作
	 * 
	 * @param context
	 */
	protected void syncIfNeeded(Context context) {
		// Sync runs only when the user is logged in and the stored auto-sync date differs from
		// today's compact date; message 0 is queued on messageHandler before sync receives the
		// same handler.
		int todayDateParam = DateTimeHelper.todayCompact();
		int lastSyncDate = AppSettings.getAutoSyncDateAfterStudy(context);
		if (AccountManager.getInstance(this).isLoggedIn() && (lastSyncDate != todayDateParam)) {
			messageHandler.sendMessage(messageHandler.obtainMessage(0));
			AccountManager.getInstance(context).sync(messageHandler);
		}
	}

	/**
	 * 退出复习单词或学习单词界面
	 */
	final void exitSession() {
		// Leaving goes through the rest page rather than finishing the activity directly.
		showRestPage();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Before the rest page Back shows it; afterwards Back closes the exam. Every key returns
		// false, so the event is reported as not handled.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (!finishedPage) {
				exitSession();
			} else {
				closeExam();
			}
			break;

		default:
			break;
		}
		return false;
	}

	/**
	 * 下载当前单词的发音
	 */
	@Override
	public void downloadVoice(Handler handler) {
		// Requires a current word, whose voice pack the download dialog offers.
		new VoicePackDownloader(this, handler, true, currentWord.getWord()).showDownloadDialog();

	}

	/**
	 * 显示PopupWindow时的覆盖背景颜色
	 */
	@Override
	public void showAnswerView() {
		// Resolves the theme attribute OverlayPrompt to a resource, then scrolls the overlay to
		// the container's scroll offset so it covers the visible area.
		TypedValue value = new TypedValue();
		getTheme().resolveAttribute(R.attr.OverlayPrompt, value, true);
		overlay.setBackgroundResource(value.resourceId);
		overlay.setVisibility(View.VISIBLE);
		overlay.scrollTo(0, scrollContainer.getScrollY());
		disableTitleBar();
	}

	/**
	 * 显示对话框
	 */
	@Override
	public void showWritePopup() {
		// The popup and its views are built only once and reused on later calls.
		if (wordPopup == null) {
			View writePopup = View.inflate(this, R.layout.popup_write_word, null);
			ImageView mSoundButton = (ImageView) writePopup.findViewById(R.id.playwrittensound);
			ImageView mToastButton = (ImageView) writePopup.findViewById(R.id.showwrittencontent);
			ImageView mCloseButton = (ImageView) writePopup.findViewById(R.id.closewrongwrite);
			favoriteIcon = (ImageView) writePopup.findViewById(R.id.favorite);
			writeView = (WriteView) writePopup.findViewById(R.id.wordwriter);
			writeView.resultIcon.setOnClickListener(new RunDismissListener(this));
			mSoundButton.setOnClickListener(new RunPlayListener(this));
			mCloseButton.setOnClickListener(new RunCloseListener(this));
			mToastButton.setOnClickListener(new RunToastListener(this));
			favoriteIcon.setOnClickListener(new RunNextListener(this));
			wordPopup = new PopupWindow(writePopup, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			wordPopup.setFocusable(true);
			wordPopup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.popup_frame));
			wordPopup.setOnDismissListener(new RunPopupDismissListener(this));
		}
		// The icon depends on two things: whether mode two is enabled and whether the current word
		// has a voice file, giving four possible images.
		if (favoriteIcon != null) {
			// 是否启用模式二，显示收听单词界面按钮
			if (LearningMode.getModeTwoEnabled()) {
				if (VoiceFiles.hasVoiceFile(instance, currentWord.getWord())) {
					favoriteIcon.setImageResource(R.drawable.mode_two_listen_sound_icon);
				} else {
					favoriteIcon.setImageResource(R.drawable.mode_two_listen_sound_icon_noselect);
				}
			} else {
				if (VoiceFiles.hasVoiceFile(instance, currentWord.getWord())) {
					favoriteIcon.setImageResource(R.drawable.boom_favorite);
				} else {
					favoriteIcon.setImageResource(R.drawable.boom_favorite_selected);
				}
			}
		}
		writeView.setWord(currentWord.getWord());
		writeView.reset();
		// Simple words are shown with the popup at the top; all others are centered over the
		// overlay.
		if (writeView.isSimpleWord()) {
			wordPopup.showAtLocation(overlay, Gravity.TOP, 0, 0);
		} else {
			wordPopup.showAtLocation(overlay, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * 关闭覆盖层
	 */
	public void dismissOverlay() {
		overlay.setVisibility(View.GONE);
	}

	/**
	 * 记录用户选择情况
	 * 
	 * @param isCorrect
	 */
	public void markAnswer(boolean isCorrect) {
		// Does nothing without a current word, e.g. on a second tap. The next word is posted
		// rather than loaded inline.
		if (currentWord != null) {
			if (isCorrect) {
				wordQueue.onRightAnswer(currentWord);
			} else {
				wordQueue.onWrongAnswer(currentWord);
			}
			currentWord = null;
			handler.post(this);
		}
	}

	/**
	 * 推迟当前单词
	 */
	public void postponeCurrent() {
		// The queue keeps the word for later; like markAnswer, it clears currentWord and posts the
		// next load.
		if (currentWord != null) {
			wordQueue.postponeWord(currentWord);
			currentWord = null;
			handler.post(this);
		}
	}

	/**
	 * Removing pending posts of this first collapses queued advances into one. An empty queue
	 * stops the timer before the rest page; a suspended session goes to the rest page with the
	 * timer left running.
	 */
	private void loadNextWord() {
		handler.removeCallbacks(this);
		currentWord = wordQueue.nextWord();
		if (currentWord != null) {
			if (!suspended) {
				showCurrentMode();
			} else {
				exitSession();
			}
		} else {
			handler.removeCallbacks(timerTask);
			exitSession();
		}
	}

	// 由handler.post调用，加载下一个单词
	@Override
	public void run() {
		loadNextWord();
	}

	/**
	 * 整体页面休息的界面
	 */
	private void showRestPage() {
		// saveStats runs before the syncs so scheme already holds this session's numbers. The
		// experience sync runs when points were earned or the exp-updated flag is false, and the
		// flag is cleared first.
		disableTitleBar();
		bottomBar.setVisibility(View.GONE);
		saveStats();
		syncIfNeeded(this);
		if (earnedPoints != 0
				|| !AppSettings.isExpUpdated(this)) {
			AppSettings.setExpUpdated(this, false);
			NetworkRequestManager.getInstance(this).syncIfOnline();
		}
		if (currentMode == 1
				|| currentMode == 2) {
			hideFavoriteButton();
		}
		if (currentMode == 2) {
			hideRightButton();
			hideOverlay();
		}
		// RestFragment is added once; later visits only refresh it.
		if (restFragment == null) {
			restFragment = new RestFragment(mode);
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(R.id.restContainer, restFragment);
			fragmentTransaction.commit();
		} else {
			restFragment.refresh();
		}
		contentFlipper.setInAnimation(this, R.anim.slide_right_in);
		// Flipper children by index: 0 mode 1, 1 mode 2, 2 modes 3 and 4, 3 modes 5 and 6, 4 mode
		// 10, 5 rest, 6 punch-out, so the layout must keep this order.
		contentFlipper.setDisplayedChild(5);
		bottomBar.setVisibility(View.GONE);
		finishedPage = true;
	}

	public void showPunchOut() {
		// Each call adds a new PunchOutFragment to its container.
		punchOutFragment = new PunchOutFragment();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.punchoutContainer, punchOutFragment);
		fragmentTransaction.commit();
		contentFlipper.setDisplayedChild(6);
	}

	public void showCurrentMode() {
		// The mode comes from the queue after nextWord has picked the word. Modes 1, 2 and 10 get
		// the Word, while modes 3 to 6 get the study item plus the mode because one fragment
		// serves two modes.
		currentMode = wordQueue.getCurrentMode();
		if (currentMode == 1
				|| currentMode == 2) {
			wordItem = currentWord.getWord();
			showFavoriteButton(wordItem.isFavorite(this), favoriteClickListener);
		} else {
			hideFavoriteButton();
		}
		if (currentMode == 2) {
			setupToolbar();
			showGuideOverlay();
		} else {
			hideRightButton();
			hideOverlay();
		}
		if (currentMode == 1) {
			if (mode1Fragment == null) {
				mode1Fragment = new ExamRunMode1Fragment(
						currentWord.getWord(), this);
				FragmentTransaction fragmentTransaction = getSupportFragmentManager()
						.beginTransaction();
				fragmentTransaction.add(R.id.mode1Container, mode1Fragment);
				fragmentTransaction.commit();
			} else {
				mode1Fragment.setQuestion(currentWord.getWord());
			}
			contentFlipper.setDisplayedChild(0);
		} else if (currentMode == 2) {
			// for mode 2
			if (mode2Fragment == null) {
				mode2Fragment = new ExamRunMode2Fragment(
						currentWord.getWord(), this);
				FragmentTransaction fragmentTransaction = getSupportFragmentManager()
						.beginTransaction();
				fragmentTransaction.add(R.id.mode2Container, mode2Fragment);
				fragmentTransaction.commit();
			} else {
				mode2Fragment.setQuestion(currentWord.getWord());
			}
			contentFlipper.setDisplayedChild(1);
		} else if (currentMode == 3
				|| currentMode == 4) {
			// For modes 3 and 4
			if (mode34Fragment == null) {
				mode34Fragment = new ExamRunMode34Fragment(currentWord
						.getStudyItem(), currentMode, this);
				FragmentTransaction fragmentTransaction = getSupportFragmentManager()
						.beginTransaction();
				fragmentTransaction.add(R.id.mode34Container, mode34Fragment);
				fragmentTransaction.commit();
			} else {
				mode34Fragment.setQuestion(currentWord.getStudyItem(),
						currentMode);
			}
			contentFlipper.setDisplayedChild(2);
		} else if (currentMode == 5
				|| currentMode == 6) {
			if (mode56Fragment == null) {
				mode56Fragment = new ExamRunMode56Fragment(currentWord
						.getStudyItem(), currentMode, this);
				FragmentTransaction fragmentTransaction = getSupportFragmentManager()
						.beginTransaction();
				fragmentTransaction.add(R.id.mode56Container, mode56Fragment);
				fragmentTransaction.commit();
			} else {
				mode56Fragment.setQuestion(currentWord.getStudyItem(),
						currentMode);
			}
			contentFlipper.setDisplayedChild(3);
		} else if (currentMode == 10) {
			if (mode10Fragment == null) {
				mode10Fragment = new ExamRunMode10Fragment(
						currentWord.getWord(), this);
				FragmentTransaction fragmentTransaction = getSupportFragmentManager()
						.beginTransaction();
				fragmentTransaction.add(R.id.mode10Container, mode10Fragment);
				fragmentTransaction.commit();
			} else {
				mode10Fragment.setQuestion(currentWord.getWord());
			}
			contentFlipper.setDisplayedChild(4);
		} else {
			// 其他模式直接按答对处理
			markAnswer(true);
		}
	}

	// 初始化新词和复习词的总数
	void initCounts() {
		// Runs only for degree 10. The review total is the count of learnable or reviewable words
		// minus the new ones, e.g. 50 minus 20 new gives 30.
		if (this.familiarDegree == 10) {
			this.newWordTotal = vocabDao.countNewWords(this.familiarDegree);
			if (this.mode == 0) {
				this.reviewWordTotal = vocabDao.countWordsToLearn(this,this.familiarDegree) - this.newWordTotal;
			} else {
				this.reviewWordTotal = vocabDao.countReviewable(this.familiarDegree) - this.newWordTotal;
			}

			this.newWordsLeft = this.newWordTotal;
			this.reviewWordsLeft = this.reviewWordTotal;
		}
	}

	/**
	 * elapsedTime is whatever onPause last computed, 0 before any pause. For degree 10, done
	 * equals total minus left, e.g. 30 review words with 12 left gives 18. checked is true only
	 * when both left counts are 0; for other degrees they keep their initial 0.
	 */
	private void saveStats() {
		scheme.setDegree(familiarDegree);
		scheme.setTimestamp(elapsedTime);
		if (familiarDegree == 10) {
			reviewDone = this.reviewWordTotal - this.reviewWordsLeft;
			newDone = this.newWordTotal - this.newWordsLeft;
		} else if (familiarDegree == 20) {
			reviewDone = totalItems - doneItems;
			newDone = itemCount;
		}
		scheme.setCompleted(true);
		scheme.setCount(reviewDone);
		scheme.setPosition(newDone);
		scheme.setChecked(this.reviewWordsLeft == 0 && this.newWordsLeft == 0);
		scheme.setFinished(true);
		scheme.setTotal(earnedPoints);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("menu");// 必须创建一个items，否则会走不到下面的onMenuOpened
		return super.onCreateOptionsMenu(menu);
	}

	/*
	 * 重写菜单方法
	 */
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// The popup toggles only in mode 2. Its x offset lines its right side up with 9/10 of the
		// button, e.g. a 540 px popup over a 100 px button gives -(540 - 90) = -450. Returning
		// false stops the system menu.
		if (menuPopup != null && this.wordQueue.getCurrentMode() == 2) {
			if (!menuPopup.isShowing()) {
				menuPopup.showAsDropDown(getRightButton(), -(int) (menuPopup.getWidth() - 9.0 * getRightButton().getWidth() / 10.0), 0);
			} else {
				menuPopup.dismiss();
			}
		}
		return false;

	}

	/**
	 * 刷新考试界面上的各种数字
	 */
	public void refreshCounts() {
		// For degree 10, negative values are clamped to 0 and a zero total shows a full bar.
		// Integer division truncates, e.g. 15 learned of 20 gives 75, and 1 of 3 gives 33.
		scoreView.setText("" + earnedPoints);
		todayNewView.setText("" + AppSettings.getTodayStudyNewWordCount(this));
		todayReviewView.setText("" + AppSettings.getTodayReviewWordCount(this));
		if (familiarDegree == 10) {
			newLabel.setText("新学单词");
			reviewLabel.setText("复习单词");
			int newLearned = this.newWordTotal - this.newWordsLeft;
			newLearned = newLearned < 0 ? 0 : newLearned;
			int newTotal = this.newWordTotal < 0 ? 0 : this.newWordTotal;
			int reviewLearned = this.reviewWordTotal - this.reviewWordsLeft;
			reviewLearned = reviewLearned < 0 ? 0 : reviewLearned;
			int reviewTotal = this.reviewWordTotal < 0 ? 0 : this.reviewWordTotal;
			newCountView.setText(newLearned + "/" + newTotal);
			reviewCountView.setText(reviewLearned + "/" + reviewTotal);
			if (newTotal == 0) {
				newProgress.setProgress(100);
			} else {
				newProgress.setProgress(newLearned * 100 / newTotal);
			}
			if (reviewTotal == 0) {
				reviewProgress.setProgress(100);
			} else {
				reviewProgress.setProgress(reviewLearned * 100 / reviewTotal);
			}
			updateSecondaryProgress();
		} else if (familiarDegree == 20) {
			newLabel.setText("新学搭配");
			reviewLabel.setText("复习搭配");
			newCountView.setText("" + itemCount);
			reviewCountView.setText((totalItems - doneItems) + "/" + totalItems);
			newProgress.setProgress(50);
			if (totalItems == 0) {
				reviewProgress.setProgress(100);
			} else {
				reviewProgress.setProgress(((totalItems - doneItems) * 100 / totalItems));
			}

		}
	}

	/**
	 * 显示单词的中间数量
	 */
	public void updateSecondaryProgress() {
		AppLogger.logDebug("调用displayMiddleCountResult()");
		// Each bar is skipped when its total is 0 to avoid dividing by zero, e.g. 8 middle new
		// words of 20 gives 40.
		if (this.newWordTotal != 0) {
			newProgress.setSecondaryProgress(middleNewCount * 100 / this.newWordTotal);
		}
		if (this.reviewWordTotal != 0) {
			reviewProgress.setSecondaryProgress(middleReviewCount * 100 / reviewWordTotal);
		}
	}

	/**
	 * 更新学习的数目以及经验值
	 * 
	 * @param points
	 */
	public void onWordAnswered(int points) {
		// Requires currentWord, so it must run before markAnswer or onAnswer clears it. A degree
		// below 20 counts as new and anything else as review; both the session counts and the
		// stored daily and experience totals go up.
		if (currentWord.getDegree() < 20) {
			newWordsLeft--;
			middleNewCount++;
			AppSettings.setTodayStudyNewWordCount(this, AppSettings.getTodayStudyNewWordCount(this) + 1);
		} else {
			reviewWordsLeft--;
			middleReviewCount++;
			AppSettings.setTodayReviewWordCount(this, AppSettings.getTodayReviewWordCount(this) + 1);
		}
		earnedPoints += points;
		AppSettings.setExp(this, AppSettings.getExp(this) + points);

		// 及时更新经验值
		refreshCounts();
	}

	@Override
	protected void onResume() {
		// On the first resume there is no task yet, so the timer just starts. Later resumes move
		// startTime forward by pausedDuration, clear the pause state and reschedule.
		super.onResume();
		MobclickAgent.onResume(this);
		if (timerTask != null) {
			startTime += pausedDuration;
			pausedDuration = 0;
			pauseTime = 0;
			paused = false;
			restartTimer();
		} else {
			startTimer();
		}
	}

	@Override
	protected void onPause() {
		AppLogger.logError("ExamRunActivity.onPause()");
		super.onPause();
		MobclickAgent.onPause(this);
		// The elapsed time is captured here. restartTimer sees paused set, records pauseTime and
		// schedules the task again.
		paused = true;
		elapsedTime = System.currentTimeMillis() - startTime;
		restartTimer();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The pending timer task is removed so it cannot run after destruction.
		handler.removeCallbacks(timerTask);
		super.onDestroy();
	}

	/**
	 * 重新开始考试
	 */
	public void restartSession() {
		// The out animation is set and then both animations are cleared to null. Clearing
		// suspended and finishedPage restores normal Back handling before the next word is loaded
		// from the same queue.
		enableTitleBar();

		contentFlipper.setOutAnimation(this, R.anim.slide_left_out);
		contentFlipper.setInAnimation(null);
		contentFlipper.setOutAnimation(null);

		suspended = false;
		finishedPage = false;
		restarted = true;
		bottomBar.setVisibility(View.VISIBLE);
		loadNextWord();
	}

	/**
	 * 关闭考试周期的操作
	 */
	public void closeExam() {
		// The timer is stopped before finishing so no tick is left pending.
		handler.removeCallbacks(timerTask);
		finish();
	}

	private void showGuideOverlay() {
		// The guide overlay is shown only while the first-time setting holds; otherwise it is
		// hidden together with the title guide.
		if (AppSettings.isFirstShowGuideStudying(this)) {
			showTitleGuide();
			overlay.setBackgroundResource(R.drawable.jump_guide_bg);
			overlay.setVisibility(View.VISIBLE);
			overlay.setFocusable(true);
			overlay.setOnClickListener(new RunGuideListener(this));
		} else {
			hideOverlay();
		}
	}

	final void hideOverlay() {
		overlay.setVisibility(View.GONE);
		hideTitleGuide();
	}

	@Override
	public void onAnswer(AnswerResult result) {
		if (currentWord != null) {
			if (result == AnswerResult.RIGHT) {
				wordQueue.onRightAnswer(currentWord);
			} else {
				wordQueue.onWrongAnswer(currentWord);
			}
			currentWord = null;
			handler.post(this);
		}
	}

}
