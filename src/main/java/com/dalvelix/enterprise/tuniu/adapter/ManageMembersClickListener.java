/*
 * Opens ManageMembersActivity when clicked, using the context reached through the owning adapter's
 * adapter field; the clicked view is ignored.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.dalvelix.enterprise.tuniu.ui.activity.small_classes.ManageMembersActivity;

/**响应小班班级消息按钮的监听器*/
class ManageMembersClickListener implements OnClickListener {
	final NotifyListAdapter adapter;

	ManageMembersClickListener(NotifyListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ManageMembersActivity.launch(adapter.adapter.context);
	}
}
