/*
 * Handles the agree button on a class join notification. It answers the request through the owning
 * adapter with code 2 and the adapter's classId, passing the sender id as both the first and last
 * argument.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.PersonalNotify.PersonalNotifyItem;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

/**响应班级申请同意按钮事件的监听器*/
class ClassAgreeClickListener implements OnClickListener {
	final NotifyListAdapter adapter;
	final PersonalNotifyItem item;
	ClassAgreeClickListener(NotifyListAdapter adapter, PersonalNotifyItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		// A stored small-class id of -1 stops the click with a retry message and sends no
		// response.
		if(AppSettings.getSmallClassId(adapter.adapter.context) == -1){
			ToastUtil.show(adapter.adapter.context, "同意失败，尚未获取你的班级信息，请退出重试！");
			return;
		}
		adapter.adapter.respondToJoinRequest(item.senderId, 2, adapter.adapter.classId, item.senderId);
	}
}
