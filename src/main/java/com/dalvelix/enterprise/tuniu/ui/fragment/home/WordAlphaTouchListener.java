/*
 * Touch listener that dims the touched view to 0.6 alpha on press and restores 1.0 on release. It
 * does this only on API 11 and above, where setAlpha exists.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

class WordAlphaTouchListener implements View.OnTouchListener{
    final WordFragment fragment;
    WordAlphaTouchListener(WordFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (Build.VERSION.SDK_INT >= 11) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.6f);
                break;
            case MotionEvent.ACTION_UP:
                v.setAlpha(1.0f);
                break;
            }
        }
        // Returning false lets the view still process the touch as a normal click.
        return false;
    }
}
