/*
 * An answer slot that switches between an empty placeholder and a filled word. Empty shows the
 * slot background with a 30 dp minimum width; filled shows text on a transparent background with
 * no minimum width. setStr fills it and takeText empties it and returns the text. A click calls
 * submit, which empties the slot and passes the removed text to the callback; the empty flag
 * tracks which state it is in.
 */
package com.dalvelix.enterprise.tuniu.ui.view.tag;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.callback.OnTextChangedListener;
import com.dalvelix.enterprise.tuniu.ui.view.FlowLayoutParams;
import com.dalvelix.enterprise.tuniu.util.DensityUtil;

public class SlotTag extends TextView implements View.OnClickListener {

	private Context context;
	private OnTextChangedListener callback;
	/**
	 * Starts true, becomes false in setStr and true again in takeText.
	 */
	private boolean empty = true;

	public SlotTag(Context context, OnTextChangedListener callback, boolean withMargin) {
		super(context);
		this.context = context;
		this.callback = callback;
		setupView(withMargin);
	}

	private void setupView(boolean withMargin) {
		setOnClickListener(this);
		setBackgroundResource(R.drawable.dy_tag_card_slot);
		setMinWidth(DensityUtil.dip2px(context, 30));
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setTextColor(getResources().getColor(R.color.textcolor_959595));
		setTypeface(null, Typeface.BOLD);
		// Only when asked does it get FlowLayoutParams with a 10 dp left margin; otherwise the
		// layout params are left unset.
		if (withMargin) {
			FlowLayoutParams params = new FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMarginLeft(DensityUtil.dip2px(getContext(), 10));
			setLayoutParams(params);
		}
	}

	@Override
	public void onClick(View v) {
		submit();
	}

	public void setStr(String str) {
		setText(str);
		// Dropping the minimum width lets a filled slot shrink to fit its text.
		setMinWidth(0);
		empty = false;
		setBackgroundColor(getResources().getColor(R.color.transparent));
	}

	public String takeText() {
		empty = true;
		// The text is read before it is cleared; an empty slot returns an empty string.
		String text = getText().toString();
		setText("");
		setBackgroundResource(R.drawable.dy_tag_card_slot);
		setMinWidth(DensityUtil.dip2px(context, 30));
		return text;
	}

	public boolean isEmpty() {
		return empty;
	}

	public void submit() {
		// Runs even for an empty slot, so the callback can receive an empty string.
		callback.onTextChanged(takeText());
	}

}
