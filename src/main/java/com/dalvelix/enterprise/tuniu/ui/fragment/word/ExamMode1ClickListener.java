/*
 * Click listener for exam mode 1. Each click plays the question's pronunciation, but the colored
 * word text is filled in only on the first click, while the fragment's loading flag is still
 * false.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.word;

import android.view.View;

import com.dalvelix.enterprise.tuniu.util.AudioPlayer;

class ExamMode1ClickListener implements View.OnClickListener
{
    ExamMode1ClickListener(ExamRunMode1Fragment examrunmode1fragment)
    {
        fragment = examrunmode1fragment; //匿名内部类属性
    }

    public void onClick(View view)
    {
        //播放单词发音
        AudioPlayer.getInstance(fragment.activity).playItem(fragment.question);
        //首次点击时显示单词文本
        if(!fragment.loading)
        {
            fragment.wordText.setText(fragment.question.toColoredSpanned(fragment.activity));
            // Setting the flag makes later clicks only replay the audio instead of rewriting the
            // text.
            fragment.loading = true;
        }
    }

    final ExamRunMode1Fragment fragment;
}
