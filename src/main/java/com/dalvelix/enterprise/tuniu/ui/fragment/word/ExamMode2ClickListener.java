/*
 * Click listener for exam mode 2. Each click plays the question's audio, and the word text gets
 * its colored form only on the first click, while the loading flag is false. The flag is then set,
 * so later clicks only replay audio.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.word;

import android.view.View;

import com.dalvelix.enterprise.tuniu.util.AudioPlayer;

class ExamMode2ClickListener implements View.OnClickListener
{
    ExamMode2ClickListener(ExamRunMode2Fragment examrunmode2fragment)
    {
        fragment = examrunmode2fragment;
    }

    public void onClick(View view)
    {
        AudioPlayer.getInstance(fragment.activity).playItem(fragment.question);
        if(!fragment.loading)
        {
            fragment.wordText.setText(fragment.question.toColoredSpanned(fragment.activity));
            fragment.loading = true;
        }
    }

    final ExamRunMode2Fragment fragment;
}
