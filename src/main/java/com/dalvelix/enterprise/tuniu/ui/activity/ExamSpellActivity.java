/*
 * Runs a spelling drill over the words that VocabularyDao returns for repetition, showing them one
 * at a time in a single ExamSpellFragment whose word is replaced in place. The list is used from
 * its head. removeCurrentWord drops the first entry and posts the activity itself as a Runnable.
 * run then calls showNextWord, which either advances the progress and shows the new head, or
 * finishes the activity once the list is empty. The progress text and bar are derived from
 * currentIndex and totalCount.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.fragment.word.ExamSpellFragment;

import java.util.List;

public class ExamSpellActivity extends WordBaseActivity implements Runnable{

    public static void start(Context context) {
        Intent intent = new Intent(context, ExamSpellActivity.class);
        context.startActivity(intent);
    }

    private List<Word> wordList;
    private Word currentWord;

    VocabularyDao db = VocabularyDao.getInstance(this);
    Handler handler = new Handler();

    ExamSpellFragment fragment = null;

    public TextView titleView;
    public TextView progressText;
    public ProgressBar progressBar;
    int totalCount;
    int currentIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Makes the hardware volume keys adjust the media stream while this screen is in front,
        // not the ringer.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        setupTitleBar();
        setContentView(R.layout.activity_exam_spell);
        titleView = (TextView) findViewById(R.id.exam_spell_title);
        progressText = (TextView) findViewById(R.id.exam_spell_progress_text);
        progressBar = (ProgressBar) findViewById(R.id.exam_spell_progress_bar);

        loadWords();
        initProgress();
        refreshProgress();
    }

    // ------------------------------------------------------------------------------------------------------------- UI

    void setupTitleBar(){
        setTitleBarMode(1);
        setTitleText("拼写");
    }

    // ------------------------------------------------------------------------------------------------------------- Fragment

    void loadWords(){
        // The list must be modifiable, because removeCurrentWord removes from it. showNextWord
        // runs here before initProgress, so totalCount is still 0 during this first advance and
        // the bar is simply set full.
        wordList = db.getWordsToRepeat();
        showNextWord();
    }

    private void showNextWord() {
        // Drops any posted run that has not yet executed, so several removals in a row cannot
        // queue several showNextWord calls for the same word.
        handler.removeCallbacks(this);

        currentWord = peekWord();
        if (currentWord != null) {
            advance();
            showFragment();
        } else {
            finishExam();
        }
    }

    /**
     * Returns the head without removing it, or null on an empty list; null is what ends the exam.
     */
    Word peekWord(){
        return wordList.size() > 0 ? wordList.get(0) : null;
    }

    /**
     * Precondition: a word is on screen, so the list is non-empty; remove(0) on an empty list
     * throws. Posting with zero delay moves showNextWord to a later turn of the message loop
     * instead of running it inside the caller.
     */
    public void removeCurrentWord(){
        wordList.remove(0);
        handler.postDelayed(this, 0);
    }

    private void finishExam(){
        finish();
    }

    // ------------------------------------------------------------------------------------------------------------- Replace Fragment

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case android.view.KeyEvent.KEYCODE_BACK:
                finishExam();
                break;
        }
        // Returning false after finishing lets the default key handling run as well.
        return false;
    }

    @Override
    public void run() {
        showNextWord();
    }

    void showFragment(){
        // The fragment is created and committed only once, and it is given the activity. Later
        // words go through setWord on the same instance.
        if(fragment == null){
            fragment = new ExamSpellFragment(currentWord, this);
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.exam_spell_fragment_container, fragment);
            transaction.commit();
        } else {
            fragment.setWord(currentWord);
        }
    }

    // ------------------------------------------------------------------------------------------------------------- Progress

    void initProgress(){
        // Runs after loadWords, while the first word is still in the list and so is counted. With
        // 5 words, totalCount is 5 and currentIndex is reset to 1, so the screen shows 1/5; each
        // later showNextWord raises it to 2/5 and onward.
        totalCount = wordList.size();
        currentIndex = 1;
    }

    void refreshProgress(){
        titleView.setText("拼写");

        progressText.setText(currentIndex + "/" + totalCount);
        // Guards the division when no words were returned, and sets the bar full instead. At 2 of
        // 5, the integer math gives 2*100/5 = 40.
        if(totalCount == 0){
            progressBar.setProgress(100);
        }else{
            progressBar.setProgress(currentIndex * 100 / totalCount);
        }
    }

    public void advance(){
        currentIndex ++;
        refreshProgress();
    }

    // ------------------------------------------------------------------------------------------------------------- Life Cycle

    @Override
    protected void onResume() {
        super.onResume();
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
}
