/*
 * Runs a word-meaning review session: it builds a review queue for the familiar degree passed in
 * the launching intent, shows each queued word in one reused question fragment, and moves on when
 * the fragment reports an answer. onAnswer tells the queue whether the word was learned or
 * postponed, then posts this activity as a Runnable so run loads the next word; a null word from
 * the queue finishes the activity. A view flipper swaps between question and answer panels, and a
 * popup hosts the writing pad. A second popup acts as an overflow menu only when the degree is 20.
 * doneCount and totalCount drive the progress text and bar.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.exam.WordProgress;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.interf.AnswerListener;
import com.dalvelix.enterprise.tuniu.interf.AnswerResult;
import com.dalvelix.enterprise.tuniu.review.ReviewQueue2;
import com.dalvelix.enterprise.tuniu.review.VoiceFiles;
import com.dalvelix.enterprise.tuniu.download.VoicePackDownloader;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.fragment.word.ExamRunMode2Fragment;
import com.dalvelix.enterprise.tuniu.ui.view.WriteView;
import com.dalvelix.enterprise.tuniu.util.LearningMode;

/**
 * 复习词义的activity
 */
public class ExamReviewActivity extends WordBaseActivity implements
		AnswerListener, Runnable {

	/**
	 * Read from the "familiar_degree" extra, defaulting to -1, before setupActionBar, because both
	 * the action bar setup and onMenuOpened branch on it.
	 */
	private int familiarDegree;

	private ViewFlipper contentFlipper;
	public TextView titleView;
	public TextView countView;
	public ProgressBar progressBar;
	private View contentView;
	private LinearLayout scrollLayout;
	ReviewQueue2 queue;
	WordProgress current;

	VocabularyDao vocabularyDao = VocabularyDao.getInstance(this);
	PopupWindow menuPopup;
	private View menuView;

	private int screenWidth;
	Display display;

	int totalCount, doneCount;

	/**
	 * Convenience launcher that puts the degree under the same key onCreate reads back.
	 */
	public static void start(Context context, int degree) {
		Intent intent = new Intent(context, ExamReviewActivity.class);
		intent.putExtra("familiar_degree", degree);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.setOnRefreshListener(new ReviewRefreshListener(this));
		// Must be read before setupActionBar, which decides from this value whether to build the
		// menu popup.
		familiarDegree = getIntent().getIntExtra("familiar_degree", -1);
		setupActionBar();
		setContentView(R.layout.activity_ni);
		contentFlipper = (ViewFlipper) findViewById(R.id.contentFlipper);
		titleView = (TextView) findViewById(R.id.info_title);
		countView = (TextView) findViewById(R.id.info_seq);
		progressBar = (ProgressBar) findViewById(R.id.info_progress);
		contentView = (LinearLayout) findViewById(R.id.content);
		scrollLayout = (LinearLayout) findViewById(R.id.container);
		// Order matters: initQueue needs contentFlipper, initCounters reads the queue that
		// initQueue creates, and updateProgress needs the views and counters.
		initQueue();
		initCounters();
		updateProgress();
	}

	void setupActionBar() {
		setTitleBarMode(1);
		setTitleText("词义回想");
		if (familiarDegree == 20) {
			setupPopup(getRightButton());
			setRightButton("更多",
					R.drawable.abc_ab_sino_tunisia_bottom_solid_dark_holo,
					new ReviewPopupShowListener(this));
		}
	}

	/**
	 * Builds the menu popup at half the screen width, so a 1080-pixel-wide display gives a
	 * 540-pixel popup. The older getWidth call covers platforms below the getSize API.
	 */
	@SuppressLint("NewApi")
	private void setupPopup(View parent) {
		display = this.getWindowManager().getDefaultDisplay();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			display.getSize(size);
			screenWidth = size.x;
		} else {
			screenWidth = display.getWidth();
		}
		LayoutInflater infalter = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		menuView = infalter.inflate(R.layout.menu_dicitonary_exam, null);

		menuPopup = new PopupWindow(menuView,
				(int) (screenWidth / 2.0), LayoutParams.WRAP_CONTENT);
		menuPopup.setFocusable(true);
		menuPopup.setTouchable(true);
		menuPopup.setOutsideTouchable(true);

		// A transparent background drawable is set together with outside-touchable, which lets
		// touches outside the popup dismiss it on older platforms.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		menuPopup.setBackgroundDrawable(dw);
		menuPopup.update();

		menuView.setFocusableInTouchMode(true);
		menuView.setOnKeyListener(new ReviewMenuKeyListener(this));

		LinearLayout totalReview = (LinearLayout) menuView
				.findViewById(R.id.ll_total_review);
		totalReview.setOnClickListener(new ReviewSubmitListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Gives the options menu an item so that opening it reaches onMenuOpened, where the custom
		// popup is toggled instead.
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// menuPopup exists only when setupPopup ran, which happens under this same degree check,
		// so the popup is never touched for other degrees.
		if (familiarDegree == 20) {
			if (!menuPopup.isShowing()) {
				// Shifts the popup left so its right edge lands nine tenths of the way across the
				// button. For example, a 540-pixel popup and a 100-pixel button give an offset of
				// -(540 - 90) = -450.
				int offset = -(int) (menuPopup.getWidth()
						- getRightButton().getWidth() * 9.0 / 10);
				menuPopup.showAsDropDown(getRightButton(), offset, 0);
			} else {
				menuPopup.dismiss();
			}
		}
		return false;// 返回为true 则显示系统menu
	}

	void initQueue() {
		contentFlipper.setDisplayedChild(0);
		queue = new ReviewQueue2(this, familiarDegree);
		loadNextWord();
	}

	Handler handler = new Handler();

	private void loadNextWord() {
		// Drops any pending run posted by onAnswer, so several quick answers still advance only
		// one word per call.
		handler.removeCallbacks(this);
		// 从队列中获取单词信息
		current = queue.currentWord();
		// 如果单词信息不为空（正常情况下）则显示单词的Fragment，单词为空则退出activity
		if (current != null) {
			showFragment();
		} else {
			finishActivity();
		}
	}

	final void finishActivity() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes the activity. Every key returns false without reaching super, so the
		// default key handling is skipped.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finishActivity();
			return false;
		}
		return false;
	}

	@Override
	public void downloadVoice(Handler handler) {
		// Dims the content with a semi-transparent black before the download dialog appears.
		// showAnswerView later replaces this with the theme background.
		contentView.setBackgroundColor(Color.parseColor("#66000000"));
		new VoicePackDownloader(this, handler, true, current.getWord())
				.showDownloadDialog();
	}

	/**
	 * 切换到答案界面
	 */
	@Override
	public void showAnswerView() {
		// Child 1 of the flipper is the answer panel and child 0 is the question panel, as also
		// used by showQuestionView and initQueue.
		contentFlipper.setDisplayedChild(1);
		TypedValue typedValue = new TypedValue();
		getTheme().resolveAttribute(R.attr.dic_fragment_content_drawable,
				typedValue, true);
		contentView.setBackgroundResource(typedValue.resourceId);
		// Scrolls the content to the container's current vertical offset, so the answer keeps the
		// reading position.
		contentView.scrollTo(0, scrollLayout.getScrollY());
		disableTitleBar();
	}

	PopupWindow answerPopup;
	WriteView writeView;
	ImageView statusIcon = null;

	/**
	 * 弹出书写单词的窗口
	 */
	@Override
	public void showWritePopup() {
		// The popup and its listeners are built once and then reused. statusIcon and writeView are
		// set only here, so the code below relies on this first call.
		if (answerPopup == null) {
			View popupView = View.inflate(this, R.layout.popup_answer, null);
			ImageView clearIcon = (ImageView) popupView
					.findViewById(R.id.answer_clear);
			ImageView pronounceIcon = (ImageView) popupView
					.findViewById(R.id.answer_pronounce);
			ImageView completeIcon = (ImageView) popupView
					.findViewById(R.id.answer_complete);
			statusIcon = (ImageView) popupView
					.findViewById(R.id.answer_status_icon);
			writeView = (WriteView) popupView
					.findViewById(R.id.answer_write_view);
			writeView.resultIcon
					.setOnClickListener(new ReviewCloseListener(ExamReviewActivity.this));
			clearIcon.setOnClickListener(new ReviewNavigateListener(
					ExamReviewActivity.this));
			completeIcon.setOnClickListener(new ReviewDismissListener(
					ExamReviewActivity.this));
			pronounceIcon.setOnClickListener(new ReviewToastListener(
					ExamReviewActivity.this));
			statusIcon.setOnClickListener(new ReviewNextListener(ExamReviewActivity.this));
			answerPopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			answerPopup.setFocusable(true);
			answerPopup.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_rounded_corner_modal));
			answerPopup
					.setOnDismissListener(new ReviewPopupDismissListener(this));
		}
		/** 根据学习模式,设定单词语音图标 */
		if (statusIcon != null) {
			// Picks one of four icons: in mode two, play or download depending on whether a voice
			// file exists for the word; otherwise, play or a failure icon.
			if (LearningMode.getModeTwoEnabled()) {
				if (VoiceFiles.hasVoiceFile(ExamReviewActivity.this, current.getWord())) {
					statusIcon.setImageResource(R.drawable.answer_play_d_n);
				} else {
					statusIcon.setImageResource(R.drawable.answer_down_d_n);
				}
			} else {
				if (VoiceFiles.hasVoiceFile(ExamReviewActivity.this, current.getWord())) {
					statusIcon.setImageResource(R.drawable.answer_play_t_n);
				} else {
					statusIcon.setImageResource(R.drawable.answer_fail_to_get_t_n);
				}
			}
		}

		// Loads the current word into the writing pad and clears earlier strokes before each
		// showing; current must be non-null here.
		writeView.setWord(current.getWord());
		writeView.reset();

		// Simple words show the popup at the top of the content; others are centred.
		if (writeView.isSimpleWord()) {
			answerPopup.showAtLocation(contentView, Gravity.TOP, 0, 0);
		} else {
			answerPopup.showAtLocation(contentView, Gravity.CENTER, 0, 0);
		}
	}

	ExamRunMode2Fragment runFragment = null;

	/**
	 * Target of the postDelayed call in onAnswer, so advancing runs on the main thread after the
	 * answer callback returns.
	 */
	@Override
	public void run() {
		loadNextWord();
	}

	public void showQuestionView() {
		contentFlipper.setDisplayedChild(0);
	}

	void showFragment() {
		// The first word adds the fragment to the container. Later words reuse it through
		// setQuestion instead of adding another fragment.
		if (runFragment == null) {
			runFragment = new ExamRunMode2Fragment(current.getWord(), this);
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.fragmentContainer, runFragment);
			ft.commit();
		} else {
			runFragment.setQuestion(current.getWord());
		}
	}

	void initCounters() {
		// totalCount is fixed to what the queue reports right after initQueue, so later queue
		// changes do not move the denominator.
		totalCount = queue.getRemaining();
		doneCount = 0;
	}

	void updateProgress() {
		titleView.setText("复习单词");
		countView.setText(doneCount + "/" + totalCount);
		// Guards the division: an empty session shows a full bar. Otherwise integer division
		// truncates, so 3 of 7 gives 300 / 7 = 42.
		if (totalCount == 0) {
			progressBar.setProgress(100);
		} else {
			progressBar.setProgress(doneCount * 100 / totalCount);
		}
	}

	public void incrementProgress() {
		doneCount++;
		updateProgress();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking, paired with onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onAnswer(AnswerResult result) {
		// Only an exact RIGHT result marks the word learned; any other result, null included,
		// postpones it in the queue.
		if (result == AnswerResult.RIGHT) {
			queue.markLearned(current);
		} else {
			queue.postpone(current);
		}
		handler.postDelayed(this, 0);// 这里主要是调用了Run方法继续执行

	}

}
