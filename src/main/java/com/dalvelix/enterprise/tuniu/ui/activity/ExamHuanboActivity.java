/*
 * Plays a list of words aloud in a timed loop, showing each word's details while its audio plays.
 * The extra familiar_degree picks which DAO query fills the static word list. run is a Runnable
 * posted on handler: each tick advances a ReviewQueue, shows the current word, plays its cached
 * audio and reposts itself after maxDelayMs. If cached audio cannot be played, the tick instead
 * opens a download dialog and stops the loop. A screen-dim wake lock and music audio focus are
 * taken in onCreate and given up when playback exits or the activity is destroyed.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.download.VoicePackDownloader;
import com.dalvelix.enterprise.tuniu.review.ReviewQueue;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;
import com.dalvelix.enterprise.tuniu.ui.fragment.WordDetailForHuanboFragment;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.AudioPlayer;
import com.dalvelix.enterprise.tuniu.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamHuanboActivity extends WordBaseActivity implements
		View.OnClickListener, Runnable {

	/**
	 * Static, so the degree and list are shared by every instance. onCreate sets the degree before
	 * countWords reads it.
	 */
	private static int familiarDegree;
	// 需要循环的播放词语
	private static List<Word> wordList;

	/**
	 * When true, every onResume shows the resume dialog.
	 */
	boolean resumeDialogPending = false;

	/**
	 * Posts and removes the run loop; taskHandler is given to the voice pack downloader.
	 */
	Handler handler = new Handler();
	private TextView pauseButton;
	private Button playButton;
	/**
	 * When true, a failed cached playback does not open the download dialog, and the loop keeps
	 * going.
	 */
	boolean skipNetworkCheck = false;
	private Handler taskHandler = new HuanboTimerHandler(this);
	WordDetailForHuanboFragment detailFragment = null;
	private AudioManager audioManager;
	private LinearLayout detailContainer;
	private ViewFlipper flipper;
	private LinearLayout startLayout;
	private LinearLayout stopLayout;
	private TextView finishText;
	private TextView countText;
	private TextView emptyText;
	ReviewQueue playController;
	/**
	 * Time of the last tick that got past advance; onClick compares it with
	 * ReviewQueue.minDelayMs.
	 */
	private long lastTickTime;
	/**
	 * Set on exit and destroy, so a tick already posted returns without doing anything.
	 */
	private boolean finished;
	PowerManager.WakeLock wakeLock = null;
	public static void start(Context context) {
		context.startActivity(new Intent(context, ExamHuanboActivity.class));
	}

	public static void startWithDegree(Context context, int familiarDegree) {
		Intent intent = new Intent(context, ExamHuanboActivity.class);
		intent.putExtra("familiar_degree", familiarDegree);
		context.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setupActionBar();
		setBackClickListener(new HuanboToggleListener(this));
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// -1 is the default when the activity was opened with start() and no extra was given.
		familiarDegree = getIntent().getIntExtra("familiar_degree", -1);
		setContentView(R.layout.activity_word_huanbo);
		flipper = (ViewFlipper) findViewById(R.id.huanbo_queue_flipper);
		pauseButton = (TextView) findViewById(R.id.huanbo_btn_toggle_queue);
		playButton = (Button)findViewById(R.id.huanbo_btn_toggle_play);
		detailContainer = (LinearLayout) findViewById(R.id.huanbo_ll_detail_container);
		startLayout = (LinearLayout) findViewById(R.id.huanbo_ll_start);
		stopLayout = (LinearLayout) findViewById(R.id.huanbo_ll_stop);
		finishText = (TextView) findViewById(R.id.huanbo_tv_state);
		countText = (TextView) findViewById(R.id.huanbo_tv_count);
		emptyText = (TextView) findViewById(R.id.huanbo_tv_empty);
		pauseButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		startLayout.setOnClickListener(this);
		stopLayout.setOnClickListener(this);
		// The wake lock and audio focus are taken before initPlaylist posts the first tick.
		acquireWakeLock();
		requestAudioFocus();
		initPlaylist();
	}
	private void requestAudioFocus(){
		// AUDIOFOCUS_GAIN is requested on the music stream. The result code is only logged, and
		// playback starts whether or not focus is granted.
		int result = audioManager.requestAudioFocus(focusListener,
				AudioManager.STREAM_MUSIC, 
				AudioManager.AUDIOFOCUS_GAIN);
		AppLogger.logDebug("result="+result);
		
	}
	/**
	 * The same listener instance must be passed to abandonAudioFocus in onDestroy.
	 */
	AudioManager.OnAudioFocusChangeListener focusListener = new HuanboAudioFocusListener(
			this);
	private void setupActionBar() {
		setTitleBarMode(1);
		setTitleText("听音");
	}

	/**
	 * Step1:初始化列表用于显示，如果有需要的单词
	 */
	private void initPlaylist() {
		// Clearing the fragment reference and container makes showDetail create a fresh detail
		// fragment.
		detailFragment = null;
		detailContainer.removeAllViews();
		int size = countWords(this);
		
				if (familiarDegree == -1) {
					countText.setText("听最近学过的单词共" + size + "个");
				} else {
					countText.setText("需听音单词" + size + "个");
				}
				if (size > 0) {
					// The controller gets its own ArrayList holding the same Word objects,
					// separate from the static list.
					List<Word> playList = new ArrayList<Word>();
					playList.addAll(wordList);
					playController = new ReviewQueue(playList, this);
					// The first tick runs on the next message loop pass, after onCreate returns.
					handler.post(this);
				} else {
					// With no words, the empty page (flipper child 1) is shown without the finish
					// text, and both buttons are hidden.
					emptyText.setText("无需要听音的单词！");
					finishText.setVisibility(View.GONE);
					flipper.setDisplayedChild(1);
					pauseButton.setVisibility(View.GONE);
					playButton.setVisibility(View.INVISIBLE);
					
				}
				
				
	}

	private void reloadWords() {
		VocabularyDao dao = VocabularyDao.getInstance(this);
		detailFragment = null;
		detailContainer.removeAllViews();
		for (int i = 0; i < wordList.size(); i++) {
			// Each word is reloaded from the database by id, so changes saved during the previous
			// round show up in the replay.
			wordList.set(i, dao.findWordById(wordList.get(i).getWordId()));
		}
		List<Word> playList = new ArrayList<Word>();
		playList.addAll(wordList);
		playController.setWords(playList);
		handler.post(this);
	}

	/**
	 * Marks the loop finished before finish, so a pending tick does nothing once it runs.
	 */
	final void exitPlayback() {
		releaseWakeLock();
		finished = true;
		finish();
	}

	/**
	 * 算出需要查询的节点 有familiarDegree拿到需要循环的列表过来
	 * 
	 * @return 单词数量
	 */
	public static int countWords(Context context) {

		// Maps the degree to a query, each capped at 1000 words: -1 recently studied, 0 degree 10,
		// 1 degree 20, 2 degree 1000, 3 difficult words, 4 searched words. For any other degree,
		// wordList keeps whatever list it last held.
		if (familiarDegree == -1) {
			wordList = VocabularyDao.getInstance(context)
					.getWordsToRepeatLimit(1000);
		} else if (familiarDegree == 0) {
			wordList = VocabularyDao.getInstance(context).getWordsByDegree(10,
					1000);
		} else if (familiarDegree == 1) {
			wordList = VocabularyDao.getInstance(context).getWordsByDegree(20,
					1000);
		} else if (familiarDegree == 2) {
			wordList = VocabularyDao.getInstance(context).getWordsByDegree(
					1000, 1000);
		} else if (familiarDegree == 3) {
			wordList = VocabularyDao.getInstance(context).getDifficultWords(0,
					1000);
		} else if (familiarDegree == 4) {
			wordList = VocabularyDao.getInstance(context).getSearchWords(0,
					1000);
		}

		return wordList.size();
	}

	@Override
	public void run() {
		
		if (finished)
			return;
		// Each tick outside review mode calls addProgress(-1) before advancing.
		if (!playController.reviewing) {
			playController.addProgress(-1);
		}
		// When advance fails, the finish page (flipper child 1) is shown. Degrees 0 and 1 get
		// their own finish text, and the loop stops by not reposting.
		if (!playController.advance()) {
			pauseButton.setVisibility(View.GONE);
			if (familiarDegree == 0) {
				finishText.setText("已完成生词的听音！");
			} else if (familiarDegree == 1) {
				finishText.setText("已完成熟词的听音！");
			}
			flipper.setDisplayedChild(1);
			return;
		}
		lastTickTime = System.currentTimeMillis();
		// In review mode, moveLastToFront and incrementCount are applied before the detail and
		// audio are shown.
		if (playController.reviewing) {
			playController.moveLastToFront();
			playController.incrementCount();
		}
		showDetail();// 显示详情
		if (!AudioPlayer.getInstance(this).playCachedItem(
				playController.getCurrent())
				&& !skipNetworkCheck) {// 尝试播放音频，如果播放失败，同时没有明确跳过网络检查，则尝试通过网络下载音频
			new VoicePackDownloader(this, taskHandler, true,
					playController.getCurrent()).showDownloadDialog();
			// Removing callbacks stops the loop while the download dialog is open.
			handler.removeCallbacks(this);
			return;
		} else {
			// In every other case the next tick is posted after ReviewQueue.maxDelayMs.
			handler.postDelayed(this, ReviewQueue.maxDelayMs);
		}
	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back ends playback at once by releasing the wake lock and finishing.
			exitPlayback();
			break;
		}
		// Returns false for every key, so no key event is reported as handled.
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v == pauseButton) {
			// The pause button flips the controller's reviewing flag and swaps which of the two
			// layouts is visible.
			playController.reviewing = !playController.reviewing;
			if (playController.reviewing) {
				// When review mode is switched on within minDelayMs of the last tick,
				// moveLastToFront is applied and the detail is redrawn.
				if (System.currentTimeMillis() - lastTickTime <= ReviewQueue.minDelayMs) {
					playController.moveLastToFront();
					showDetail();
				}
				stopLayout.setVisibility(View.VISIBLE);
				startLayout.setVisibility(View.GONE);
			} else {
				stopLayout.setVisibility(View.GONE);
				startLayout.setVisibility(View.VISIBLE);
				// Switching review mode off calls markFailed on the controller.
				playController.markFailed();
			}
		} else if (v == playButton) {
			flipper.setDisplayedChild(0);
			pauseButton.setVisibility(View.VISIBLE);
			// Play restarts the loop from the first page, using a word list refreshed from the
			// database.
			reloadWords();
		}
	}

	private void showDetail() {
		// The detail fragment is added once and then updated in place for each word.
		if (detailFragment == null) {
			detailFragment = new WordDetailForHuanboFragment(
					playController.getCurrent());
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			transaction.add(R.id.huanbo_ll_detail_container, detailFragment);
			transaction.commit();
		} else {
			detailFragment.setOneWord(playController.getCurrent());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (resumeDialogPending) {
			showResumeDialog();
		}
	}

	public void showResumeDialog() {
		View dialogView = LayoutInflater.from(this).inflate(
				R.layout.dialog_audio_exit, null);
		RelativeLayout cancelBtn = (RelativeLayout) dialogView
				.findViewById(R.id.audio_exit_cancel_btn);
		SizedDialog dialog = new SizedDialog(this, dialogView,
				R.style.Theme_MyTherapy2_Dialog, false);
		cancelBtn.setOnClickListener(new HuanboDialogCancelListener(this,dialog));
		dialog.setCanceledOnTouchOutside(true);
		// Dismissing the dialog by cancel, including a touch outside it, triggers
		// HuanboCancelListener.
		dialog.setOnCancelListener(new HuanboCancelListener(this));
		dialog.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		if(ScreenUtil.isScreenOn2(this)){
		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Setting finished and removing callbacks both stop the loop: one handles a tick already
		// running, the other handles one still queued.
		finished = true;
		handler.removeCallbacks(this);
		releaseWakeLock();
		audioManager.abandonAudioFocus(focusListener);

	}
	private void acquireWakeLock() {
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			// SCREEN_DIM_WAKE_LOCK keeps the screen on, dimmed, while the lock is held. The class
			// name is used as the lock tag.
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,getClass().getCanonicalName());
			wakeLock.acquire();
		}
	}
	
	private void releaseWakeLock() {
		// Clearing the field after release means a second call, from exitPlayback and then
		// onDestroy, does nothing.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}

}
