/*
 * Runnable that puts a mode-3/4 exam fragment into its answered state. It optionally plays the
 * correct word, flips to page 1, and swaps the show-answer button for the next button. It also
 * fills in the word text, shows the answer view and disables every option.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.word;

import android.view.View;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.AudioPlayer;

/**
 * 搭配选择题答对后显示结果：补全搭配、显示释义，选项不可再点，可进入下一题
 */
class ExamMode34ShowResult implements Runnable
{
    ExamMode34ShowResult(ExamRunMode34Fragment examrunmode34fragment)
    {
        fragment = examrunmode34fragment;
    }

    public void run()
    {
        // Every step touches views, so this must run on the UI thread, for example through a
        // Handler post or View.post.
        if (AppSettings.isAutoPronunciation(fragment.getActivity()))
        {
            AudioPlayer.getInstance(fragment.getActivity()).playItem(fragment.correctWord);
        }
        fragment.flipper.setDisplayedChild(1);
        fragment.nextButton.setVisibility(View.VISIBLE);
        fragment.showAnswerButton.setVisibility(View.GONE);
        fragment.wordTextView.setText(fragment.question.getWordText());
        fragment.answerView.setVisibility(View.VISIBLE);
        // Disabling each option stops later taps from changing the answer once the result is
        // showing.
        for (int i = 0; i < fragment.optionTexts.length; i++){
           fragment.optionTexts[i].setEnabled(false);
        }

        fragment.nextButton.setEnabled(true);
    }

    final ExamRunMode34Fragment fragment;
}
