/*
 * Clickable span that opens the help center screen and then closes the feedback activity when
 * tapped. It is drawn underlined in the guide tips color.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dalvelix.enterprise.tuniu.R;

class HelpCenterLinkSpan extends ClickableSpan {
    final FeedBackForUMengActivity activity;

    HelpCenterLinkSpan(FeedBackForUMengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, HelpCenterActivity.class);
        activity.startActivity(intent);
        activity.closeActivity();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Overrides the default link color while keeping the underline.
        ds.setColor(activity.getResources().getColor(R.color.guide_tips));
        ds.setUnderlineText(true);
    }
}
