/*
 * Checks the reset code mailed to the address from the "email" intent extra. A Timer runs a
 * CountdownTask every second, starting one second after creation, and the task works from the
 * countdown field, which starts at 30. Resend asks PasswordManager for a new mail and disables the
 * resend button. Confirm sends the typed code to validateCode. Both calls share one handler, which
 * also receives message 0 before validation starts.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.network.PasswordManager;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;

import java.util.Timer;

/**
 * 忘记密码之验证
 */
public class ConfirmCodeActivity extends WordBaseActivity implements View.OnClickListener {

	TextView emailView;

	Button resendButton;

	EditText codeInput;
	Button confirmButton;
	ProgressDialog progressDialog;

	Timer timer;
	CountdownTask countdownTask;

	String email;
	/**
	 * The seconds value the countdown task works from. It starts at 30 for each new instance of
	 * the activity.
	 */
	int countdown = 30;

	Handler handler = new ConfirmCodeHandler(this);

	TextWatcher textWatcher = new ConfirmCodeTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarMode(1);
		setTitleText("忘记密码");
		setContentView(R.layout.activity_confirmcode);

		emailView = (TextView) findViewById(R.id.confirmcode_email);
		codeInput = (EditText) findViewById(R.id.confirmcode_code);
		confirmButton = (Button) findViewById(R.id.confirmcode_confirmbutton);
		resendButton = (Button) findViewById(R.id.confirmcode_resendbutton);

		email = getIntent().getStringExtra("email");
		emailView.setText(email);

		codeInput.addTextChangedListener(textWatcher);
		confirmButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);

		countdownTask = new CountdownTask(this);
		timer = new Timer();
		// The first run comes after 1000 ms and then repeats every 1000 ms on the Timer's own
		// thread, not the UI thread.
		timer.schedule(countdownTask, 1000, 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.confirmcode_resendbutton:
			PasswordManager.getInstance(ConfirmCodeActivity.this).sendForgetMailCode(email, handler);
			// Disabled right away, so the mail cannot be requested again from this button while
			// the request is out.
			resendButton.setEnabled(false);
			break;

		case R.id.confirmcode_confirmbutton:
			submitCode();
			break;

		}
	}

	private void submitCode() {
		// The code is sent exactly as typed, with no local check.
		String code = codeInput.getText().toString();
		handler.sendMessage(handler.obtainMessage(0));
		PasswordManager.getInstance(this).validateCode(email, code, handler);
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

}
