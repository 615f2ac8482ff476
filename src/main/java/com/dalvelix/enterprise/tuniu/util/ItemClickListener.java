/*
 * Click listener that hands its fixed word to AudioPlayer's playItem for the given context.
 */
package com.dalvelix.enterprise.tuniu.util;

import android.content.Context;
import android.view.View;

import com.dalvelix.enterprise.tuniu.bean.exam.Word;

final class ItemClickListener implements View.OnClickListener {
    final Context context;
    final Word word;

    ItemClickListener(Context context, Word word) {
        this.context = context;
        this.word = word;
    }

    @Override
    public void onClick(View v) {
        AudioPlayer.getInstance(context).playItem(word);
    }
}
