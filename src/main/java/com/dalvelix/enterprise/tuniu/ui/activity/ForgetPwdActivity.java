/*
 * Asks for an email address and requests a password-reset mail for it. The address is checked
 * locally with TextUtil.isValidEmail. An invalid address posts message 10 to the handler. A valid
 * one posts message 0 and then passes the address and the same handler to PasswordManager.
 * ForgetPwdEmailWatcher observes the field, and the clear button empties it.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.network.PasswordManager;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.view.EmailAutoCompleteTextView;
import com.dalvelix.enterprise.tuniu.util.TextUtil;

public class ForgetPwdActivity extends WordBaseActivity implements OnClickListener {

    // view
    EmailAutoCompleteTextView emailInput;
    ImageView clearButton;
    Button resetButton;
    ProgressDialog progressDialog;

    // data
    Handler handler = new ForgetPwdHandler(this);
    /**
     * Created during field initialisation with the activity, before onCreate has found any views.
     */
    TextWatcher watcher = new ForgetPwdEmailWatcher(this);

    // ----------------------------------------------------------------------------------------------------------- Com

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleBarMode(1);
        setTitleText("忘记密码");
        setContentView(R.layout.activity_forget_pwd);

        emailInput = (EmailAutoCompleteTextView) findViewById(R.id.forget_pwd_email_input);

        clearButton = (ImageView) findViewById(R.id.forget_pwd_btn_clear);
        resetButton = (Button) findViewById(R.id.forget_pwd_btn_reset);
        emailInput.addTextChangedListener(watcher);
        clearButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    //----------------------按钮点击监听----------------------//

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_pwd_btn_clear:// 清除按钮
                emailInput.setText("");
                // The clear button hides itself after emptying the field.
                clearButton.setVisibility(View.GONE);
                break;
            case R.id.forget_pwd_btn_reset:// 重置按钮
                if (!TextUtil.isValidEmail(emailInput.getText().toString())){
                    // Invalid input never reaches PasswordManager; only message code 10 is sent.
                    handler.sendMessage(handler.obtainMessage(10));
                } else {
                    requestReset();
                }
                break;
        }
    }

    //----------------------重置密码----------------------//

    private void requestReset() {
        // Message 0 is queued before the request starts, on the same handler that PasswordManager
        // receives.
        handler.sendMessage(handler.obtainMessage(0));
        PasswordManager.getInstance(this).sendForgetMailCode(emailInput.getText().toString(), handler);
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
}
