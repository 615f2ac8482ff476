/*
 * Press-feedback touch listener shared by several mine-fragment views, branching on the touched
 * view's id. On press, each of the three icon copies recolours one text label to #05bf8d, and the
 * info and update rows dim to 0.6 alpha. On release or cancel, all three labels are reset together
 * to a colour chosen by the learning mode, and the rows return to full alpha.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.graphics.Color;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.util.LearningMode;

class MineTouchListener implements View.OnTouchListener{
    final MineFragment fragment;
    MineTouchListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (v.getId() == R.id.rating_icon_copy) {
                fragment.backupText.setTextColor(Color.parseColor("#05bf8d"));
            } else if (v.getId() == R.id.share_icon_copy) {
                fragment.slideMenuText.setTextColor(Color.parseColor("#05bf8d"));
            } else if (v.getId() == R.id.feedback_icon_copy) {
                fragment.rateText.setTextColor(Color.parseColor("#05bf8d"));
            } else if (v.getId() == R.id.relative_info || v.getId() == R.id.relative_update) {
                // setAlpha exists only from API 11, so older devices get no dimming.
                if (Build.VERSION.SDK_INT >= 11) {
                    v.setAlpha(0.6f);
                }
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            // Mode 1 resets to #666666 and any other mode to #a6afbc. All three labels are reset,
            // whichever view was pressed.
            if (LearningMode.loadMode(fragment.activity) == 1) {
                fragment.backupText.setTextColor(Color.parseColor("#666666"));
                fragment.slideMenuText.setTextColor(Color.parseColor("#666666"));
                fragment.rateText.setTextColor(Color.parseColor("#666666"));
            } else {
                fragment.backupText.setTextColor(Color.parseColor("#a6afbc"));
                fragment.slideMenuText.setTextColor(Color.parseColor("#a6afbc"));
                fragment.rateText.setTextColor(Color.parseColor("#a6afbc"));
            }
            if (v.getId() == R.id.relative_info || v.getId() == R.id.relative_update) {
                if (Build.VERSION.SDK_INT >= 11) {
                    v.setAlpha(1.0f);
                }
            }
        }
        // The event stays unconsumed, so the touched view's click listener still runs.
        return false;
    }
}
