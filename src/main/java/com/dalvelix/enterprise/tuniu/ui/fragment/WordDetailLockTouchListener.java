/*
 * Touch listener that reveals the relation layout on a press and returns true for every event, so
 * the view consumes all touches including moves and releases.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class WordDetailLockTouchListener implements View.OnTouchListener {

	final WordDetailForLockFragment fragment;
    WordDetailLockTouchListener(WordDetailForLockFragment fragment){
    	this.fragment=fragment;
    }
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	fragment.relationLayout.setVisibility(View.VISIBLE);
                break;
		}
		return true;
	}

}
