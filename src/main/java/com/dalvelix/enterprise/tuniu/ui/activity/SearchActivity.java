/*
 * Runs a word search screen: typing or tapping the search field runs a prefix lookup in the
 * vocabulary database and lists the matches, and showWord loads one word into a detail fragment. A
 * three-page flipper switches between the result list (page 0), the word detail (page 1) and a
 * not-found page (page 2). The text watcher, editor-action listener and item-click listener are
 * separate classes, each built with a reference to this activity. skipNextClick is state shared
 * with them that lets one click on the input be ignored.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.exam.SearchResult;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.fragment.WordDetailFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索窗口：目前仅单词
 * 
 */
public class SearchActivity extends WordBaseActivity implements View.OnClickListener {

    private VocabularyDao wordDatabase;
    private InputMethodManager inputMethodManager;
    private ViewFlipper resultFlipper;
    /**
     * Holds the last word looked up by showWord; null when that lemma was not found.
     */
    private Word currentWord = null;
    private ListView resultList;
    /**
     * One map per search hit with the keys "lemma", "senses" and "phonetic"; rebuilt on every
     * non-empty search and left untouched when the input is empty.
     */
    List<HashMap<String, Object>> resultItems;
    private WordDetailFragment detailFragment;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wordDatabase = VocabularyDao.getInstance(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Makes the hardware volume keys adjust the media stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Must run after inputMethodManager is assigned, because initSearchBox uses it to open the
        // soft keyboard.
        initSearchBox();
        setContentView(R.layout.activity_search);
        findViews();
        setListeners();

        // The fragment starts with no word; showWord later fills it through setOneWord.
        detailFragment = new WordDetailFragment(null);
        detailFragment.setTestMode(true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container_search, detailFragment);
        transaction.commit();
    }

    void initSearchBox() {
        setTitleBarMode(1);
        // This activity is the search bar's click listener, so taps on the search icon and on the
        // input both arrive in onClick.
        setSearchListeners(textWatcher, this, editorActionListener);
        showSearchBar();
        // 打开软键盘
        inputMethodManager.showSoftInput(searchInput, 0);
    }

    private void findViews() {
        resultFlipper = (ViewFlipper) findViewById(R.id.flipper_search_result);
        resultList = (ListView) findViewById(R.id.list_word_search_result);

    }

    public void setListeners() {
        resultList.setOnItemClickListener(itemClickListener);
    }

    TextWatcher textWatcher = new SearchTextWatcher(SearchActivity.this);

    TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(
            SearchActivity.this);

    AdapterView.OnItemClickListener itemClickListener = new SearchSuggestionClickListener(
            SearchActivity.this);

    /**
     * Always shows the list page first. Empty input clears the adapter. Otherwise the whole input
     * text goes to the prefix query and each SearchResult becomes one map in resultItems, so three
     * hits give three rows under a new adapter.
     */
    final void searchWords() {
        resultFlipper.setDisplayedChild(0);
        if (searchInput.getText().toString().length() == 0) {
            resultList.setAdapter(null);
        } else {
            List<SearchResult> res = wordDatabase.searchWordsByPrefix(searchInput.getText().toString());
            resultItems = new ArrayList<HashMap<String, Object>>();

            for (SearchResult word : res) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("lemma", word.getLemma());
                map.put("senses", word.getSenses());
                map.put("phonetic", word.getPhonetic());
                resultItems.add(map);
            }
            SearchResultAdapter listAdapter = new SearchResultAdapter(SearchActivity.this);
            resultList.setAdapter(listAdapter);
        }
    }

    /**
     * When true, the next click on the input does nothing except reset this flag to false.
     */
    boolean skipNextClick = false;

    void showWord(String lemma) {
        currentWord = wordDatabase.findWordByLemma(lemma);
        // Hides the keyboard through the window of the focused view, so the result page is not
        // covered.
        inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        if (currentWord == null) {
            // no words found
            resultFlipper.setDisplayedChild(2);
        } else {
            // update the word details to display
            detailFragment.setOneWord(currentWord);
            // Runs after setOneWord so the fragment refreshes its study state for the new word
            // rather than the previous one.
            detailFragment.updateStudyState();
            resultFlipper.setDisplayedChild(1);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == searchIcon) {// 搜索图标
            // The icon tap switches the base bar into search state, runs the search and reopens
            // the keyboard.
            super.setSearchState(true);

            searchWords();
            inputMethodManager.showSoftInput(searchInput, 0);

        } else if (v == searchInput) {// EditText
            if (!skipNextClick) {
                searchWords();
                resultFlipper.setDisplayedChild(0);

                // When the base class asks for it, the cursor goes back to the start of the input.
                if (shouldResetCursor()) {
                    searchInput.setSelection(0);
                }
            } else {
                skipNextClick = false;
            }
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // activty生命周期
    // ////////////////////////////////////////////

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause to be called in pairs for each
        // activity.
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
