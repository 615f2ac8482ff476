/*
 * A single-line, centered, end-ellipsized tag text view that is its own click listener. By default
 * a click opens SmallClassListActivity in tag mode for the text it shows. Subclasses restyle it
 * after the base constructor returns and change the click by overriding onClick.
 */
package com.dalvelix.enterprise.tuniu.ui.view.smallclass;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.ui.activity.small_classes.SmallClassListActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.small_classes.SmallClassTabType;
import com.dalvelix.enterprise.tuniu.util.DensityUtil;

public class BaseTagView extends TextView implements View.OnClickListener {

	protected Context context;

	public BaseTagView(Context context, String str) {
		super(context);
		this.context = context;
		// Runs inside the constructor, so any style a subclass sets in its own constructor
		// replaces these defaults.
		setupView(str);
	}

	private void setupView(String str) {
		// Seven dp converted to pixels for the screen density, used for top and bottom padding
		// only.
		int padding_tb = DensityUtil.dip2px(context, 7);
		setGravity(Gravity.CENTER);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.END);
		setMaxLines(1);
		setBackgroundResource(R.drawable.z_tag_card_selector);
		setTextColor(getResources().getColor(R.color.textcolor_828282));
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		setPadding(0, padding_tb, 0, padding_tb);
		setOnClickListener(this);
		setText(str);
	}

	@Override
	public void onClick(View v) {
		// Reads the current text at click time, so a later setText changes what is opened.
		SmallClassListActivity.start(context, SmallClassTabType.typeTag, getText().toString());
	}
	
	/**
	 * Only forwards to setEnabled; listeners and styling are unchanged.
	 */
	public void setTvEnable(boolean ifEnable){
		super.setEnabled(ifEnable);
	}

	
	

}
