/*
 * Swaps the close button's image to its pressed look on touch down and back to normal on up or
 * cancel. It always returns false, so the touch is not consumed and the close button's click
 * listener still fires.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.view.MotionEvent;
import android.view.View;

import com.dalvelix.enterprise.tuniu.R;

class ShareButtonTouchListener implements View.OnTouchListener {
    final VideoWebView webView;

    ShareButtonTouchListener(VideoWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                webView.closeButton.setImageResource(R.drawable.btn_close_press);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                webView.closeButton.setImageResource(R.drawable.btn_close_normal);
                break;
        }
        return false;
    }
}
