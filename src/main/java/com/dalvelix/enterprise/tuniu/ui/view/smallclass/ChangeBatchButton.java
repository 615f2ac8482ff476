/*
 * A tag-styled text button that always shows "换一批" and calls the given refresh listener on every
 * click. It copies the single-line, centered look and the 7 dp vertical padding that BaseTagView
 * uses.
 */
package com.dalvelix.enterprise.tuniu.ui.view.smallclass;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.callback.OnRefreshListener;
import com.dalvelix.enterprise.tuniu.util.DensityUtil;

/**换一批*/
public class ChangeBatchButton extends TextView implements View.OnClickListener {

	private Context context;
	/**
	 * Set once in the constructor; onClick calls it without a null check, so it must be non-null.
	 */
	private OnRefreshListener listener;

	public ChangeBatchButton(Context context, OnRefreshListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		setupView("换一批");
	}

	private void setupView(String str) {
		setGravity(Gravity.CENTER);
		setMaxLines(1);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.END);
		// Seven dp converted to pixels for top and bottom padding; there is no side padding.
		int padding_tb = DensityUtil.dip2px(context, 7);
		setBackgroundResource(R.drawable.z_tag_card_selector);
		setTextColor(getResources().getColor(R.color.textcolor_828282));
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		setPadding(0, padding_tb, 0, padding_tb);
		setOnClickListener(this);
		setText(str);
	}

	@Override
	public void onClick(View v) {
		listener.onRefresh();
	}

}
