/*
 * Shows the UMeng feedback conversation as a chat list and lets the user add replies to it.
 * setupUi loads the stored contact and the saved draft, seeds an empty conversation with a local
 * tip message, sets the adapter and starts a sync. Each sent reply is added to the conversation,
 * which is then synced again. The network state is checked before every send or sync. A send
 * attempted offline stores the typed text as a draft in AppSettings, and that draft is restored
 * into the input the next time the screen is built.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.util.NetworkState;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class FeedBackForUMengActivity extends WordBaseActivity {

    // component
    private FeedbackAgent agent;
    private UserInfo userInfo;
    private Map<String, String> contact;
    Conversation conversation;
    private EditText inputText;
    UMengReplyAdapter replyAdapter;

    // view
    ListView messageList;
    TextView contactButton;
    SwipeRefreshLayout refreshLayout;

    // data
    private final int typeTwo = 2;
    private final int typeZero = 0;
    private final int typeOne = 1;
    // 内容允许的最大长度
    private final int maxLength = 10000;
    /**
     * Set when the local tip message was inserted because the conversation had no replies.
     */
    private boolean firstReplyAdded = false;
    long lastSyncTime;
    /**
     * Set in onCreate and cleared by closeActivity; onResume and the draft reads and writes use it
     * as the context.
     */
    FeedBackForUMengActivity currentActivity;
    Handler handler = new UMengFeedBackHandler(this);

    // ----------------------------------------------------------------------------------------------------------- Com

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_umeng);
        currentActivity = FeedBackForUMengActivity.this;
        setTitleBarMode(1);
        setTitleText("意见反馈");
        setRightButton("刷新", R.drawable.icon_refresh, new UMengRefreshClickListener(this));
        setBackClickListener(new UMengToggleClickListener(this));
        bindViews();
        setupUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the stored has-feedback flag each time the screen becomes visible.
        AppSettings.setHasFeedback(currentActivity, false);
    }

    //---------------------界面加载----------------------//

    private void bindViews(){
        messageList = (ListView) findViewById(R.id.feedback_umeng_content_listview);
        contactButton = (TextView) findViewById(R.id.feedback_umeng_contact);
        inputText = (EditText) findViewById(R.id.feedback_umeng_input_edittext);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.feedback_umeng_refresh_layout);
    }

    private void setupUi(){
        // 联系人方式
        agent = new FeedbackAgent(this);
        userInfo = agent.getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        // When the user info has no contact map, a new empty one is used and the login ID is not
        // added to it. Otherwise the login ID is stored under "WX" if a WeChat union ID is saved,
        // or under "ZM" if not. The map is written back to the agent only in sendReply.
        contact = userInfo.getContact();
        if (contact == null) {
            contact = new HashMap<String, String>();
        } else {
            String phoneNum = AppSettings.getLoginId(this);
            if (phoneNum != null) {
                if(AppSettings.getUnionIdWechat(this) != null){
                    contact.put("WX",phoneNum);
                }else{
                    contact.put("ZM", phoneNum);
                }
            }
        }

        // 将草稿缓存进来
        inputText.addTextChangedListener(new UMengLengthWatcher(this, inputText, maxLength));
        inputText.setText(AppSettings.getSaveFeedback(currentActivity));

        conversation = agent.getDefaultConversation();
        // For an empty conversation, a tip from resources is inserted at index 0 as a developer
        // reply with a very early timestamp, so it sorts ahead of every real reply.
        if (conversation.getReplyList().size() == 0) {
            firstReplyAdded = true;
            Calendar cal = Calendar.getInstance();
            // 设置很早的时间, 使其作为第一条消息展示
            cal.set(1970, 1, 1, 1, 1, 0);
            Reply reply = new Reply(getResources().getString(R.string.first_feedback_tip), "1", "1", cal.getTimeInMillis());
            reply.type = "dev_reply";
            conversation.getReplyList().add(0, reply);
        }

        replyAdapter = new UMengReplyAdapter(currentActivity);
        messageList.setAdapter(replyAdapter);
        messageList.setSelection(130);

        refreshConversation(false);

        contactButton.setOnClickListener(new UMengSendClickListener(this));
        refreshLayout.setOnRefreshListener(new UMengRefreshListener(this));
    }

    //----------------------发送回复----------------------//

    protected void submitFeedback(){
        String tmpStr = inputText.getText().toString();
        // Offline, the text is kept as a draft instead of being sent.
        if (NetworkState.initialize(this).getWifiConnected() || NetworkState.initialize(this).getMobileConnected()) {
            sendReply();
        }else{
            Toast.makeText(FeedBackForUMengActivity.this, "网络未连接，提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
            AppSettings.setSaveFeedback(currentActivity, tmpStr);
        }
    }

    private void sendReply(){
        String content = inputText.getText().toString();
        // The input is cleared even when it is empty, and user info is pushed in every case, so a
        // tap with no text still updates the contact.
        inputText.getEditableText().clear();
        if (!TextUtils.isEmpty(content)) {
            conversation.addUserReply(content);
            // Queues a message on the handler right after the reply is added, before the new sync
            // starts.
            handler.sendMessage(new Message());
            refreshConversation(false);
            // The draft is cleared only after a non-empty reply was added.
            AppSettings.setSaveFeedback(currentActivity, "");
        }

        userInfo.setContact(contact);
        agent.setUserInfo(userInfo);
        agent.updateUserInfo();
    }

    void refreshConversation(boolean isLoadMore){
        if (NetworkState.initialize(this).getWifiConnected() || NetworkState.initialize(this).getMobileConnected()) {
            conversation.sync(new UMengSyncListener(this, isLoadMore));
        }else{
            Toast.makeText(FeedBackForUMengActivity.this, "网络未连接，刷新失败", Toast.LENGTH_SHORT).show();
            // Offline, the pull-to-refresh spinner is stopped here, because no sync is started and
            // so no sync listener will run.
            refreshLayout.setRefreshing(false);
        }
    }

    //----------------------系统父类重写方法集合----------------------//

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back always closes the screen through closeActivity and consumes the key.
                this.closeActivity();
                result = true;
                break;
        }
        return result;
    }

    public void closeActivity() {
        this.finish();
        currentActivity = null;
    }
}
