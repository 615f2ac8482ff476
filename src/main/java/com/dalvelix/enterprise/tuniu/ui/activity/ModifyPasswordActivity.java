/*
 * Provides a password-change form with fields for the old, new and confirmed password, each with a
 * clear icon shown only while that field has focus and holds text. One shared text watcher and
 * this class's focus listener keep those icons and the submit button's enabled state in step with
 * the input. The submit click checks both password formats and that the two new entries match. It
 * then sends message 0 to the handler and passes both passwords and the handler to
 * AccountManager.resetPassword.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.network.AccountManager;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.util.TextUtil;

public class ModifyPasswordActivity extends WordBaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
	EditText oldPasswordInput;
	EditText newPasswordInput;
	EditText confirmPasswordInput;

	Button submitButton;

	ImageView clearOldButton;
	ImageView clearNewButton;
	ImageView clearConfirmButton;

	InputMethodManager inputMethodManager;

	/**
	 * Gets message 0 just before the reset request is sent, and is also the handler given to
	 * AccountManager for that request.
	 */
	Handler handler = new ModifyPasswordHandler(this);

	public static void start(Context context) {
		context.startActivity(new Intent(context, ModifyPasswordActivity.class));
	}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		setTitleBarMode(1);
		setTitleText("修改密码");

		setContentView(R.layout.activity_reset_password);

		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		oldPasswordInput = (EditText) findViewById(R.id.reset_password_old_input);
		oldPasswordInput.setOnFocusChangeListener(this);
		newPasswordInput = (EditText) findViewById(R.id.reset_password_new_input);
		newPasswordInput.setOnFocusChangeListener(this);
		confirmPasswordInput = (EditText) findViewById(R.id.reset_password_confirm_input);
		confirmPasswordInput.setOnFocusChangeListener(this);

		submitButton = (Button) findViewById(R.id.reset_password_submit);
		submitButton.setOnClickListener(this);

		clearOldButton = (ImageView) findViewById(R.id.reset_password_old_clear);
		clearNewButton = (ImageView) findViewById(R.id.reset_password_new_clear);
		clearConfirmButton = (ImageView) findViewById(R.id.reset_password_confirm_clear);

		clearOldButton.setOnClickListener(this);
		clearNewButton.setOnClickListener(this);
		clearConfirmButton.setOnClickListener(this);

		// textWatcher is declared below but is a field initializer, so it is already assigned when
		// onCreate runs.
		oldPasswordInput.addTextChangedListener(textWatcher);
		newPasswordInput.addTextChangedListener(textWatcher);
		confirmPasswordInput.addTextChangedListener(textWatcher);
	}
	TextWatcher textWatcher = new PasswordTextWatcher(this);

	/**
	 * The handler message is sent before the network call starts.
	 */
	protected void submitPasswordChange() {
		handler.sendMessage(handler.obtainMessage(0));
		AccountManager.getInstance(this).resetPassword(oldPasswordInput.getText().toString(), newPasswordInput.getText().toString(), handler);
	}

	/**
	 * Only the branch for the focused field runs. It shows or hides that field's clear icon, and
	 * the button stays enabled only if all three fields are non-empty. Example: focus on the new
	 * field with old abc, new empty and confirm x hides the new clear icon and disables submit.
	 */
	void updateSubmitState() {
		boolean submittable = true;
		if (oldPasswordInput.hasFocus()) {
			if (TextUtil.isEmpty(oldPasswordInput.getText().toString())) {
				submittable = false;
				clearOldButton.setVisibility(ImageView.GONE);
			} else
				clearOldButton.setVisibility(ImageView.VISIBLE);
			if (TextUtil.isEmpty(newPasswordInput.getText().toString()) ||
					TextUtil.isEmpty(confirmPasswordInput.getText().toString()))
				submittable = false;
		}
		if (newPasswordInput.hasFocus()) {
			if (TextUtil.isEmpty(newPasswordInput.getText().toString())) {
				submittable = false;
				clearNewButton.setVisibility(ImageView.GONE);
			} else
				clearNewButton.setVisibility(ImageView.VISIBLE);
			if (TextUtil.isEmpty(oldPasswordInput.getText().toString()) ||
					TextUtil.isEmpty(confirmPasswordInput.getText().toString()))
				submittable = false;
		}
		if (confirmPasswordInput.hasFocus()) {
			if (TextUtil.isEmpty(confirmPasswordInput.getText().toString())) {
				submittable = false;
				clearConfirmButton.setVisibility(ImageView.GONE);
			} else
				clearConfirmButton.setVisibility(ImageView.VISIBLE);
			if (TextUtil.isEmpty(newPasswordInput.getText().toString() ) ||
					TextUtil.isEmpty(oldPasswordInput.getText().toString()))
				submittable = false;
		}
		if (!submittable)
			submitButton.setEnabled(false);
		else
			submitButton.setEnabled(true);
	}

	@Override
	public void onClick( View v ) {
		switch (v.getId()) {
			case R.id.reset_password_old_clear: {
				oldPasswordInput.setText("");
				clearOldButton.setVisibility(ImageView.GONE);
				break;
			}

			case R.id.reset_password_new_clear: {
				newPasswordInput.setText("");
				clearNewButton.setVisibility(ImageView.GONE);
				break;
			}

			case R.id.reset_password_confirm_clear: {
				confirmPasswordInput.setText("");
				clearConfirmButton.setVisibility(ImageView.GONE);
				break;
			}

			case R.id.reset_password_submit: {
				// Checks run in order (old format, new format, then match), and only the first
				// failure shows a toast. On success the keyboard is hidden using the window token
				// of the currently focused view.
				if (!TextUtil.isValidPassword(oldPasswordInput.getText().toString()))
					Toast.makeText(this, "原密码格式错误", Toast.LENGTH_SHORT).show();
				else if (!TextUtil.isValidPassword(newPasswordInput.getText().toString()))
					Toast.makeText(this, "密码格式错误，请输入6~16位数字或字母", Toast.LENGTH_SHORT).show();
				else if (!TextUtil.isSame(newPasswordInput.getText().toString(),
						confirmPasswordInput.getText().toString()))
					Toast.makeText(this, "两次输入密码不同", Toast.LENGTH_SHORT).show();
				else {
					submitPasswordChange();
					inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				}
				break;
			}
		}
	}

	@Override
	public void onFocusChange( View v, boolean hasFocus ) {
		switch (v.getId()) {
			case R.id.reset_password_old_input: {
				if (v.hasFocus()) {
					if (TextUtil.isEmpty(oldPasswordInput.getText().toString()))
						clearOldButton.setVisibility(ImageView.GONE);
					else
						clearOldButton.setVisibility(ImageView.VISIBLE);
				} else {
					clearOldButton.setVisibility(ImageView.GONE);
				}
				break;
			}

			case R.id.reset_password_new_input: {
				if (v.hasFocus()) {
					if (TextUtil.isEmpty(newPasswordInput.getText().toString()))
						clearNewButton.setVisibility(ImageView.GONE);
					else
						clearNewButton.setVisibility(ImageView.VISIBLE);
				} else {
					clearNewButton.setVisibility(ImageView.GONE);
				}
				break;
			}

			case R.id.reset_password_confirm_input: {
				if (v.hasFocus()) {
					if (TextUtil.isEmpty(confirmPasswordInput.getText().toString()))
						clearConfirmButton.setVisibility(ImageView.GONE);
					else
						clearConfirmButton.setVisibility(ImageView.VISIBLE);
				} else {
					clearConfirmButton.setVisibility(ImageView.GONE);
				}
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(ModifyPasswordActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(ModifyPasswordActivity.this);
	}
}
