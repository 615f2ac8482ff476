/*
 * Sets a new password after a reset code has been verified, using the loginId and code passed in
 * the intent. The password must pass TextUtil.isValidPassword before
 * PasswordManager.changePassword is called with the handler, which first receives message 0.
 * updateButtonState keeps confirm disabled only while the focused field is empty. The back key
 * opens the login screen with the same loginId.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.network.PasswordManager;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.util.TextUtil;

/**
 * 验证验证码后修改密码
 */
public class ChangePwdWithCodeActivity extends WordBaseActivity implements View.OnClickListener {

	EditText passwordInput;
	Button confirmButton;
	TextView hintView;
	ProgressDialog progressDialog;

	/**
	 * Both values come from the intent in onCreate and are sent unchanged with the new password.
	 * Either one is null if its extra is missing.
	 */
	String loginId;
	String code;

	Handler handler = new ChangePwdHandler(this);

	View.OnTouchListener touchListener = new PasswordVisibilityTouchListener(this);

	TextWatcher textWatcher = new PasswordTextWatcher2(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarMode(1);
		setTitleText("忘记密码");
		setContentView(R.layout.activity_changepwd);

		setBackClickListener(new ChangePwdClickListener(this));
		loginId = getIntent().getStringExtra("loginId");
		code = getIntent().getStringExtra("code");

		passwordInput = (EditText) findViewById(R.id.changepwd_password);
		passwordInput.addTextChangedListener(textWatcher);
		hintView = (TextView) findViewById(R.id.changepwd_hint);
		hintView.setOnTouchListener(touchListener);

		confirmButton = (Button) findViewById(R.id.changepwd_confirmbutton);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changepwd_confirmbutton:
			submit();
			break;

		}
	}

	protected void submit() {
		String password = passwordInput.getText().toString();

		// Any password failing the check shows the format toast, and nothing is sent.
		if (!TextUtil.isValidPassword(password)) {
			Toast.makeText(this,"密码格式错误，请输入6~16位数字或字母", Toast.LENGTH_SHORT).show();
		} else {
			// Message 0 is queued before the request starts, so the handler sees it ahead of any
			// message posted later for this request.
			handler.sendMessage(handler.obtainMessage(0));
			PasswordManager.getInstance(this).changePassword(loginId, code, password, handler);
		}

	}

	/**
	 * Without focus the button stays enabled even for empty text. For example, a focused field
	 * holding "" disables it, while a focused field holding "abc" enables it.
	 */
	final void updateButtonState() {
		// 输入框有焦点且内容为空时禁用按钮
		boolean shouldDisable = passwordInput.hasFocus()
				&& TextUtil.isEmpty(passwordInput.getText().toString());
		if (shouldDisable) {
			confirmButton.setEnabled(false);
		} else {
			confirmButton.setEnabled(true);
		}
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Opens the login screen with the false flag and the loginId. The method returns
			// false, so the key event is reported as not handled.
			LoginActivity.startWithUser(this, false, loginId);
			break;

		default:
			break;
		}
		return false;
	}

}
