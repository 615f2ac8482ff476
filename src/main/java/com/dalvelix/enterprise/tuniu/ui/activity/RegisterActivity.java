/*
 * Collects an email and a password, checks them locally, and registers the account through
 * AccountManager after the user confirms in a dialog. The static fields instance, nextOperation,
 * fromOperation and rewardId carry state between screens: onCreate overwrites the last three from
 * the launching intent and sets instance, and closeRegister clears instance. updateSubmitState
 * keeps the submit button enabled only while both fields are non-blank. Submitting runs
 * validateAndRegister, which shows the confirm dialog once every check passes; requestRegister
 * posts message 0 to registerHandler before the network call. disableSubmit and enableSubmit send
 * messages 0 and 2 to countdownHandler.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.network.AccountManager;
import com.dalvelix.enterprise.tuniu.ui.activity.base.LoginWeixinBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;
import com.dalvelix.enterprise.tuniu.util.TextUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * 注册账户
 */
public class RegisterActivity extends LoginWeixinBaseActivity implements View.OnClickListener,
        View.OnFocusChangeListener {
    /**
     * This holds the live screen: it is set in onCreate and cleared in closeRegister, and the
     * login link uses it as the Intent's context.
     */
    public static RegisterActivity instance = null;

    private EditText emailInput, passwordInput; // 用户填写的邮箱|密码
    private TextView loginLink; // 跳转到登录界面的链接
    /**
     * The same watcher instance is added to both the email and the password inputs.
     */
    TextWatcher textWatcher = new RegisterTextWatcher(this);
    Button submitButton; // 完成注册按钮
    private TextView passwordToggle; // 显示密码|隐藏密码
    /**
     * This is true while the password is masked, and it is flipped after each toggle.
     */
    private boolean passwordHidden = true;
    private ImageView clearEmailButton; // 邮箱后面的清除图标
    private InputMethodManager inputMethodManager; // 输入法管理
    TextView resultText, countdownText;
    SizedDialog confirmDialog;

    // 注册后的下一步操作
    public static int nextOperation = -1;
    // nextOperation 为 7 时，登录后领取的财富奖励类型
    public static int rewardId = 0;

    /**
     * This overload puts no "fromOperation" extra, so onCreate resets fromOperation to 0.
     */
    public static void start(Context context, int nxtOp) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("nextOperation", nxtOp);
        context.startActivity(intent);
    }

    // 打开本页面的来源，默认为0
    public static int fromOperation = 0;

    /**
     * Both values travel as intent extras and are copied into the static fields in onCreate.
     */
    public static void start(Context context, int fromOp, int nxtOp) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("nextOperation", nxtOp);
        intent.putExtra("fromOperation", fromOp);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleBarMode(1);
        setTitleText("注册");
        setContentView(R.layout.activity_register);
        // These statics are overwritten on every creation, falling back to -1, 0 and 0 when the
        // extras are absent; neither start method puts "rewardId".
        nextOperation = getIntent().getIntExtra("nextOperation", -1);
        fromOperation = getIntent().getIntExtra("fromOperation", 0);
        rewardId = getIntent().getIntExtra("rewardId", 0);
        // Only next operations 0 and 2 slide in from the right; closeRegister uses the matching
        // slide-out for the same values.
        if (nextOperation == 0 || nextOperation == 2) {
            overridePendingTransition(R.anim.slide_in_right, 0);
        }
        instance = this;

        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        findViews();
        setupListeners();
    }

    /**
     * 找控件
     */
    private void findViews() {
        loginLink = (TextView)findViewById(R.id.as_login_link);
        emailInput = (EditText)findViewById(R.id.as_email_input);
        clearEmailButton = (ImageView)findViewById(R.id.as_clear_email_button);
        passwordInput = (EditText)findViewById(R.id.as_password_input);
        passwordToggle = (TextView)findViewById(R.id.as_password_toggle);
        submitButton = (Button)findViewById(R.id.as_submit_button);
        resultText = (TextView)findViewById(R.id.as_footer_text1);
        countdownText = (TextView)findViewById(R.id.as_footer_text2);
    }

    /**
     * 设置事件监听器
     */
    private void setupListeners() {
        loginLink.setOnClickListener(this);
        // The email is prefilled from the "email" extra; TextView treats a null text as empty.
        emailInput.setText(this.getIntent().getStringExtra("email"));
        emailInput.setOnFocusChangeListener(this);
        clearEmailButton.setOnClickListener(this);
        emailInput.addTextChangedListener(textWatcher);
        passwordToggle.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        passwordInput.setOnFocusChangeListener(this);
        passwordInput.addTextChangedListener(textWatcher);
        passwordInput.setOnEditorActionListener(new RegisterEditorActionListener(this));
        // The title bar's back button is handled by RegisterClickListener, which is given this
        // activity.
        setBackClickListener(new RegisterClickListener(this));
    }

    /**
     * 显示确认对话框
     */
    void showConfirmDialog() {
        // The dialog is built only on the first call and reused after that, so its email text and
        // listeners come from that first build.
        View dialogView = View.inflate(RegisterActivity.this, R.layout.layout_dialog_register, null);
        if (confirmDialog == null) {
            Button okButton = (Button)dialogView.findViewById(R.id.rd_ok_button);
            Button cancelButton = (Button)dialogView.findViewById(R.id.rd_cancel_button);
            TextView dialogEmailText = (TextView)dialogView.findViewById(R.id.rd_email_text);

            dialogEmailText.setText(emailInput.getText());
            okButton.setOnClickListener(new RegisterDialogOkListener(this));
            cancelButton.setOnClickListener(new RegisterDialogCancelListener(this));

            // 设置对话框属性
            confirmDialog = new SizedDialog(this, dialogView, R.style.CustomDialog, false);
            confirmDialog.setCanceledOnTouchOutside(true);
            confirmDialog.setOnDismissListener(new RegisterDialogDismissListener(this));
        }
        confirmDialog.show();
    }

    Handler registerHandler = new RegisterHandler(this);

    /**
     * 请求注册
     */
    protected void requestRegister() {
        // Message 0 is queued before register is called with the current email and password texts.
        registerHandler.sendMessage(registerHandler.obtainMessage(0));
        AccountManager.getInstance(this).register(emailInput.getText().toString(),
            passwordInput.getText().toString(), registerHandler);
    }

    /**
     * 为完成注册按钮做的预处理
     */
    void updateSubmitState() {
        // Submit needs both fields to be non-blank, while the clear icon follows the email alone;
        // for example, email "a" with an empty password shows the icon and disables submit.
        boolean enable = true;
        if (TextUtil.isBlank(emailInput.getText().toString())) {
            enable = false;
            clearEmailButton.setVisibility(View.GONE);
        } else {
            enable = true;
            clearEmailButton.setVisibility(View.VISIBLE);
        }
        if (TextUtil.isBlank(passwordInput.getText().toString())) {
            enable = false;
        }

        if (enable) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * countdownHandler receives what = 0 from disableSubmit and what = 2 from enableSubmit.
     */
    Handler countdownHandler = new RegisterCountdownHandler(this);
    Runnable countdownRunnable = new RegisterCountdownRunnable(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.as_login_link:
                // 跳到登录界面
                if (LoginActivity.instance != null) {
                    closeRegister();
                } else {
                    startActivity(new Intent(instance, LoginActivity.class));
                }
                break;

            case R.id.as_clear_email_button:
                emailInput.setText("");
                clearEmailButton.setVisibility(View.GONE);
                break;

            case R.id.as_password_toggle:
                // After the transformation changes, setSelection puts the cursor back at the end
                // of the text; the label then names the action the next tap will perform.
                if (passwordHidden) {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordInput.setSelection(passwordInput.getText().length());
                    passwordToggle.setText("隐藏");
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordInput.setSelection(passwordInput.getText().length());
                    passwordToggle.setText("显示");
                }
                passwordHidden = !passwordHidden;
                break;

            case R.id.as_submit_button:
                validateAndRegister();
                break;
        }
    }

    final void validateAndRegister() {
        // The checks run in order: email format, then one of the two accepted domain suffixes,
        // then the password rule; only the first failure is shown.
        if (!TextUtil.isEmail(emailInput.getText().toString())) {
            Toast.makeText(this, "请填入正确的电子邮箱", Toast.LENGTH_SHORT).show();
        } else if (!StringUtils.endsWith(emailInput.getText().toString(), "@yuanhang.example") && !StringUtils.endsWith(emailInput.getText().toString(), "@vendor-mail.example")) {
            Toast.makeText(this, "此app为企业定制版，请使用远航邮箱", Toast.LENGTH_SHORT).show();
        } else if (!TextUtil.isValidPassword(passwordInput.getText().toString())) {
            Toast.makeText(this, "密码格式错误，请输入6~16位数字或字母", Toast.LENGTH_SHORT).show();
        } else {
            showConfirmDialog();
            // The soft keyboard is hidden after the dialog is shown, using the focused view's
            // window token.
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.as_email_input:
                // The clear icon is shown only while the email field has focus and non-blank text.
                if (v.hasFocus() && !TextUtil.isBlank(emailInput.getText().toString())) {
                    clearEmailButton.setVisibility(View.VISIBLE);
                } else {
                    clearEmailButton.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs closeRegister, so instance is cleared and the exit animation applied; false is
        // returned for every key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 关闭页面
                closeRegister();
                break;
        }
        return false;
    }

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

    /**
     * 关闭注册页面
     */
    public void closeRegister() {
        // overridePendingTransition has to come right after finish to affect this screen's exit
        // animation.
        finish();
        instance = null;
        if (nextOperation == 0 || nextOperation == 2) {
            overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    /**
     * Disabling submit and starting the countdown go together, as do enabling it and sending the
     * end message.
     */
    final void disableSubmit() {
        submitButton.setEnabled(false);
        sendCountdownStart();
    }

    final void enableSubmit() {
        submitButton.setEnabled(true);
        sendCountdownEnd();
    }

    private void sendCountdownStart() {
        countdownHandler.sendEmptyMessage(0);
    }

    private void sendCountdownEnd() {
        countdownHandler.sendEmptyMessage(2);
    }
}
