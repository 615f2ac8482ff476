/*
 * Shows one word's details, looked up by the word_id extra, inside a WordDetailFragment. launch
 * starts the screen without expecting a result. start uses request code 256, so the caller can
 * learn through RESULT_OK that the word changed. WordDetailCloseListener and
 * WordDetailFavoriteListener are handed this activity, through which word and changed are
 * reachable. onKeyDown reports changed when back is pressed.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.fragment.WordDetailFragment;

/**
 * 单词详情界面（单词本、计划外单词列表中点击单词进入）
 */
public class WordDetailActivity extends WordBaseActivity {

	/** 是否修改了单词（收藏状态），返回时通知单词本刷新 */
	boolean changed = false;
	Word word;

	/**
	 * Works from any Context, but no result comes back to the caller.
	 */
	public static void launch(Context context, int wordId) {
		Intent intent = new Intent(context, WordDetailActivity.class);
		intent.putExtra("word_id", wordId);
		context.startActivity(intent);
	}

	public static void start(Activity activity, int wordId) {
		Intent intent = new Intent(activity, WordDetailActivity.class);
		intent.putExtra("word_id", wordId);
		activity.startActivityForResult(intent, 256);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// While this screen is open, the volume keys control the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setTitleBarMode(1);
		// A missing extra gives -1; if the lookup finds no word, the screen ends below.
		int wordId = getIntent().getIntExtra("word_id", -1);
		word = VocabularyDao.getInstance(this).findWordById(wordId);
		// Everything after this needs word, so the screen finishes before the title, favourite
		// button or fragment are set up, and return stops onCreate there.
		if (word == null) {
			Toast.makeText(this, "单词不存在", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		setTitleText(word.getLemma());
		setBackClickListener(new WordDetailCloseListener(this));
		// The button starts in the word's current favourite state.
		showFavoriteButton(word.isFavorite(this), new WordDetailFavoriteListener(this));
		setContentView(R.layout.activity_word_detail);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The Word object reaches the fragment through its constructor, and the fragment is added
		// once during onCreate.
		transaction.add(R.id.word_detail_fragment_container, new WordDetailFragment(word));
		transaction.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && changed) {
			setResult(RESULT_OK);
		}
		return super.onKeyDown(keyCode, event);
	}
}
