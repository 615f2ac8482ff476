/*
 * A tag view that remembers its construction text and an inUpLayout flag that callers read and
 * flip. A click hands the view itself to an OnPopupShowListener, so the receiver can use the flag
 * and the text.
 */
package com.dalvelix.enterprise.tuniu.ui.view.smallclass;

import android.content.Context;
import android.view.View;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.callback.OnPopupShowListener;

/**列表底部可选的小课标签*/
public class SelectableTagView extends BaseTagView {

	private OnPopupShowListener listener;
	/**
	 * Keeps the construction text; a later setText does not update it, so getStr can differ from
	 * what is shown.
	 */
	private String str;
	/**
	 * Only stored and returned here; callers update it with setIsInUpLayout.
	 */
	private boolean inUpLayout;

	public SelectableTagView(Context context, String str, OnPopupShowListener listener, boolean inUpLayout) {
		super(context, str);
		this.str = str;
		this.listener = listener;
		this.inUpLayout = inUpLayout;
		setBackgroundResource(R.drawable.border_corner_green_green_7);
	}

	public void setIsInUpLayout(boolean inUpLayout){
		this.inUpLayout = inUpLayout;
	}
	
	public boolean isInUpLayout(){
		return inUpLayout;
	}

	public String getStr(){
		return str;
	}
	
	@Override
	public void onClick(View v) {
		// The listener is called unchecked, so it must be non-null.
		listener.onPopupShown(this);
	}
}
