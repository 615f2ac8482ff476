/*
 * Share-button handler for StatisticsActivity. Each click renders a fresh share image from the
 * activity and passes it to a new ShareDialog for the statistics page target.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

import com.dalvelix.enterprise.tuniu.bean.share.PageTarget;
import com.dalvelix.enterprise.tuniu.ui.dialog.ShareDialog;

/**
 * 学习统计页的分享按钮
 */
class StatisticsButtonListener implements View.OnClickListener {

	final StatisticsActivity activity;

	StatisticsButtonListener(StatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new ShareDialog(activity, PageTarget.statistics, activity.renderShareImage());
	}
}
