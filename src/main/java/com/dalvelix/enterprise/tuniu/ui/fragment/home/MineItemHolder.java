/*
 * Row cache for MineAdapter that holds the icon and label views found once at inflation and is
 * kept as the row's tag.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.widget.ImageView;
import android.widget.TextView;

class MineItemHolder {
    public ImageView icon;
    public TextView label;
    final MineAdapter adapter;
    MineItemHolder(MineAdapter adapter) {
		this.adapter = adapter;
	}

}
