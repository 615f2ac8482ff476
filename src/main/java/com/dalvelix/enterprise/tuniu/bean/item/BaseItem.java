/*
 * Base for list rows: each subclass inflates or reuses its view, keeps the last one in rootView,
 * and reports a view-type number.
 */
package com.dalvelix.enterprise.tuniu.bean.item;

import android.content.Context;
import android.view.View;

public abstract class BaseItem {
	protected View rootView;

	public abstract View getView(int position, View convertView, Context c);

	public abstract View getCachedView(final Context c);

	public abstract int getViewType();
}
