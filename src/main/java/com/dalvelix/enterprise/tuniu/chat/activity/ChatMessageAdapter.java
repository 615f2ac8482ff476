/*
 * Renders the activity's messages list as chat rows with sender name, formatted time and content,
 * aligned right for the current user and left for everyone else. It holds no data of its own, so
 * the activity must change messages first and then call notifyDataSetChanged.
 */
package com.dalvelix.enterprise.tuniu.chat.activity;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.MySmallClassInfo.ClassMember;
import com.dalvelix.enterprise.tuniu.chat.utils.DateFormatter;
import com.dalvelix.enterprise.tuniu.chat.utils.SmileUtils;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.ui.activity.small_classes.MySmallClassActivity;

import java.util.Date;

/**
 * 聊天消息列表：自己发的消息靠右，别人的靠左
 */
class ChatMessageAdapter extends BaseAdapter {
	final ChatActivity activity;

	ChatMessageAdapter(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.messages.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is offered; every field below is set
			// again each time, because a recycled view still shows the previous message.
			convertView = LayoutInflater.from(activity).inflate(R.layout.chat_message_item, null);
		}
		LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.my_msg_layout);
		TextView nameText = (TextView) convertView.findViewById(R.id.chat_name);
		TextView timeText = (TextView) convertView.findViewById(R.id.chat_time);
		TextView contentText = (TextView) convertView.findViewById(R.id.tv_chatcontent);

		EMMessage message = activity.messages.get(position);
		String from = message.getFrom();
		// A message with no sender counts as someone else's.
		boolean mine = from != null && from.equals(EMChatManager.getInstance().getCurrentUser());
		layout.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
		// Other senders' nicknames come from the small-class member map only while
		// MySmallClassActivity has an instance. Without one, or when the sender is not a member,
		// the raw sender id is shown.
		ClassMember member = MySmallClassActivity.getInstance() == null ? null : MySmallClassActivity.getInstance().memberMap.get(from);
		nameText.setText(mine ? AppSettings.getNickName(activity) : member != null ? member.nickName : from);
		timeText.setText(DateFormatter.format(new Date(message.getMsgTime())));
		switch (message.getType()) {
		case IMAGE:
			contentText.setText("[图片]");
			break;
		case VOICE:
			contentText.setText("[语音]");
			break;
		default:
			if (message.getBody() instanceof TextMessageBody) {
				contentText.setText(SmileUtils.getSmiledText(activity, ((TextMessageBody) message.getBody()).getMessage()),
						TextView.BufferType.SPANNABLE);
			} else {
				// Clearing the text keeps a recycled row from showing an earlier message's
				// content.
				contentText.setText("");
			}
			break;
		}
		return convertView;
	}
}
