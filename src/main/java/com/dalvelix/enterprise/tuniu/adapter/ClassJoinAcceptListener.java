/*
 * Handles the accept button on a class join message. It answers with code 6, the current student
 * id, the message's class id and the sender. If the message has no class id, it instead marks the
 * message with status 6.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.PersonalNotify.PersonalNotifyItem;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

import org.apache.commons.lang3.StringUtils;

/**班级申请信息接受加入按钮点击事件的监听器*/
class ClassJoinAcceptListener implements OnClickListener{
	final NotifyListAdapter adapter;
	final PersonalNotifyItem item;
	ClassJoinAcceptListener(NotifyListAdapter adapter, PersonalNotifyItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		// StringUtils.isEmpty treats both a null and an empty classId as a stale message.
		if(StringUtils.isEmpty(item.classId)){//事件无效化.
			ToastUtil.show(adapter.adapter.context, "消息已经过时");
			adapter.adapter.updateMessageStatus(item.receiverId, item.senderId, 6);
		}else{
			// Long.parseLong throws NumberFormatException out of onClick if classId is not a
			// decimal long.
			adapter.adapter.respondToJoinRequest(AppSettings.getStudentId(adapter.adapter.context), 6, 
					Long.parseLong(item.classId), item.senderId);
		}
	}
}
