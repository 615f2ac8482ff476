/*
 * Shows one chat conversation and sends text into it. onCreate reads the chat type and target id
 * from the intent and builds the list over the shared messages field. refreshMessages reloads that
 * field from the SDK's stored conversation, and ChatMessageAdapter renders it. Sends and
 * incoming-message events both end in ChatRefreshTask on the UI thread, which calls
 * refreshMessages again. New-message events are subscribed only between onResume and onStop, and
 * the activity is pushed onto ChatActivityManager and popped from it in those same two calls.
 */
package com.dalvelix.enterprise.tuniu.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.chat.ChatActivityManager;
import com.dalvelix.enterprise.tuniu.chat.PasteEditText;
import com.dalvelix.enterprise.tuniu.chat.core.ChatManager;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 小班群聊.
 * Intent 参数：chatType（2 为群聊），groupId（环信群组 id）
 */
public class ChatActivity extends WordBaseActivity implements View.OnClickListener, EMEventListener {

	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;

	private int chatType;
	private String toChatId;
	private ListView messageList;
	private PasteEditText messageInput;
	private Button sendButton;
	private ChatMessageAdapter adapter;
	/**
	 * Package-private because ChatMessageAdapter reads it directly for its count and rows; it is
	 * only cleared and refilled in place, never reassigned.
	 */
	List<EMMessage> messages = new ArrayList<EMMessage>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing chatType extra falls back to single chat, which makes the target come from the
		// userId extra.
		chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
		toChatId = chatType == CHATTYPE_GROUP ? getIntent().getStringExtra("groupId")
				: getIntent().getStringExtra("userId");
		setTitleBarMode(1);
		String className = AppSettings.getSmallClassName(this);
		// The stored small-class name is used only for group chats; otherwise, or when no name is
		// stored, the title is the raw target id.
		setTitleText(chatType == CHATTYPE_GROUP && className != null ? className : toChatId);
		setContentView(R.layout.activity_chat);

		messageList = (ListView) findViewById(R.id.list);
		messageInput = (PasteEditText) findViewById(R.id.et_sendmessage);
		sendButton = (Button) findViewById(R.id.btn_send);
		adapter = new ChatMessageAdapter(this);
		messageList.setAdapter(adapter);
		sendButton.setOnClickListener(this);
		refreshMessages();
	}

	/**
	 * 重新读取会话中的消息并滚到最后一条
	 */
	void refreshMessages() {
		messages.clear();
		// The conversation is looked up by target id in the SDK's map; with no conversation yet,
		// the list simply stays empty.
		EMConversation conversation = EMChatManager.getInstance().getAllConversations().get(toChatId);
		if (conversation != null) {
			messages.addAll(conversation.getAllMessages());
			// 显示出来的消息即为已读
			conversation.resetUnreadMsgCount();
		}
		adapter.notifyDataSetChanged();
		if (messages.size() > 0) {
			// Selecting the last index scrolls the newest message into view; it is skipped on an
			// empty list, where size - 1 would be -1.
			messageList.setSelection(messages.size() - 1);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == sendButton) {
			String text = messageInput.getText().toString();
			// Whitespace-only input is ignored, but non-empty text is sent untrimmed, with its
			// surrounding spaces kept.
			if (!TextUtils.isEmpty(text.trim())) {
				sendText(text);
				messageInput.setText("");
			}
		}
	}

	private void sendText(String text) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		// Only group chats set a chat type; single chats keep the message's default type.
		if (chatType == CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.addBody(new TextMessageBody(text));
		message.setReceipt(toChatId);
		EMChatManager.getInstance().sendMessage(message, new ChatSendCallback(this));
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		switch (event.getEvent()) {
		case EventNewMessage:
			// SDK events arrive off the UI thread, so the reload is posted through runOnUiThread
			// before it touches the adapter.
			runOnUiThread(new ChatRefreshTask(this));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on resume picks up messages that arrived while the activity was stopped and
		// unsubscribed.
		refreshMessages();
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
		((ChatActivityManager) ChatManager.getInstance()).pushActivity(this);
	}

	@Override
	protected void onStop() {
		// 不在前台时不再接收新消息通知
		EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[0]);
		((ChatActivityManager) ChatManager.getInstance()).popActivity(this);
		super.onStop();
	}
}
