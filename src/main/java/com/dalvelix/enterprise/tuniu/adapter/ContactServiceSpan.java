/*
 * Clickable text span drawn in the app theme color with an underline. When tapped, it opens the
 * contact-service screen through the owning order adapter's context.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.ui.activity.ContactServiceActivity;

class ContactServiceSpan extends ClickableSpan {
    final OrderListAdapter adapter;

    ContactServiceSpan(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ContactServiceActivity.class);
        adapter.context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Called whenever the span's text is drawn, so this color and the underline override the
        // TextView's own paint for the spanned range.
        ds.setColor(adapter.context.getResources().getColor(R.color.theme_color));
        ds.setUnderlineText(true);
    }
}
