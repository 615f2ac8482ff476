/*
 * Collects free-text feedback and a contact, checks them locally, and sends them through
 * FeedbackManager. Length watchers cap each field, and the click listener calls submitFeedback.
 * That method checks the content length, the network state and a per-day submission limit stored
 * in AppSettings. Only then does sendFeedback record the attempt and hand both texts and the
 * handler to FeedbackManager.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.network.FeedbackManager;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;
import com.dalvelix.enterprise.tuniu.util.NetworkState;
import com.dalvelix.enterprise.tuniu.util.TextUtil;

public class FeedBackActivity extends WordBaseActivity {

    // view
    EditText contentInput;// 输入内容
    private EditText contactInput;// 输入联系方式
    private Button submitButton;// 发送按钮
    ProgressDialog progressDialog;

    // data
    private final int contentMaxLength = 10000;// 输入内容可用长度
    private final int contactMaxLength = 100;// 联系方式可用长度
    Handler handler = new FeedBackHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarMode(1);
        setTitleText("意见反馈");
        setContentView(R.layout.activity_feedback);
        initViews();
        bindListeners();
    }

    //----------------------界面加载----------------------//

    private void initViews(){
        contentInput = (EditText) findViewById(R.id.feedback_input_content);// 内容
        contactInput = (EditText) findViewById(R.id.feedback_input_contact);// 联系方式
        submitButton = (Button) findViewById(R.id.feedback_btn_submit);// 发送按钮
    }

    private void bindListeners(){
        contentInput.addTextChangedListener(new FeedBackLengthWatcher(this, contentInput, contentMaxLength));
        contactInput.addTextChangedListener(new FeedBackLengthWatcher(this, contactInput, contactMaxLength));
        submitButton.setOnClickListener(new FeedBackClickListener(this));
    }

    //----------------------发送反馈----------------------//

    protected void submitFeedback(){
        // Measured with TextUtil.getLength, not String.length. Anything under 10 by that measure
        // is rejected before the network or quota checks run.
        int contentLength = TextUtil.getLength((CharSequence) contentInput.getText().toString());
        if(contentLength < 10){// 输入的内容至少要5个字
            Toast.makeText(FeedBackActivity.this, "输入内容少于5个字", Toast.LENGTH_SHORT).show();
        }else if(NetworkState.initialize(this).getWifiConnected() || NetworkState.initialize(this).getMobileConnected()){
            // The limit applies only while the stored date equals today's compact date. With
            // today's date stored and a count of 5 or more, every further attempt that day is
            // refused.
            if (AppSettings.isFeedBackDateToday(this, DateTimeHelper.todayCompact()) && AppSettings.getFeedBackCount(this) >= 5) {
                Toast.makeText(FeedBackActivity.this, "提交次数过多，明天再来", Toast.LENGTH_SHORT).show();
            } else {
                sendFeedback();
            }
        }else{
            Toast.makeText(FeedBackActivity.this, "网络未连接，提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendFeedback(){
        // The date and count are updated before the request is made, so an attempt counts against
        // the limit even if sending then fails.
        AppSettings.setFeedBackDate(this, DateTimeHelper.todayCompact());
        AppSettings.incrementFeedBackCount(this);
        // Message 0 is queued on the same handler that FeedbackManager receives, before the
        // request starts.
        handler.sendEmptyMessage(0);
        FeedbackManager.getInstance(this).sendFeedback(contentInput.getText().toString(), contactInput.getText().toString(), handler);
    }

    protected void updateSubmitState(){
        // Only an empty content field disables the button. The minimum length is enforced later in
        // submitFeedback, so short text can still be submitted and then gets a toast.
        if(contentInput.getText().length() == 0){
            submitButton.setEnabled(false);
        }else{
            submitButton.setEnabled(true);
        }
    }

    //----------------------系统父类重写方法集合----------------------//

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
