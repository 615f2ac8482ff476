/*
 * Runs the sign-in screen: it takes an e-mail and a password, keeps the login button and the two
 * clear buttons in step with the fields through a text watcher and focus changes, and passes valid
 * input to AccountManager. attemptLogin checks that both fields are filled and that the address
 * ends in one of two accepted domains and is a valid e-mail; only then does doLogin post a start
 * message and send the request, whose results go to loginHandler. Launch extras mark a start after
 * logout and prefill the last user ID. A static instance points at the open screen and is cleared
 * by exit.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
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
import com.dalvelix.enterprise.tuniu.util.TextUtil;

import org.apache.commons.lang3.StringUtils;

public class LoginActivity extends LoginWeixinBaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
	/**
	 * Set in onCreate and cleared in exit; onClick uses it as the context for starting other
	 * screens.
	 */
	public static LoginActivity instance;

	private EditText emailInput;
	private EditText passwordInput;
	Button loginButton;

	private ImageView clearEmailButton;
	private ImageView clearPasswordButton;

	private TextView registerButton;
	private TextView forgetButton;

	private InputMethodManager inputMethodManager;
	private boolean afterLogout = false;
	private String lastUserId = "";

	TextWatcher textWatcher = new LoginTextWatcher(this);

	private Handler loginHandler = new LoginHandler(this);
	Handler weixinHandler = new LoginSyncHandler(this);

	public static void startAfterLogout(Context context, boolean isAfterLogout) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("isAfterLogout", isAfterLogout);
		context.startActivity(intent);
	}

	/**
	 * Same as startAfterLogout, but also passes the user ID that is put into the e-mail field.
	 */
	public static void startWithUser(Context context, boolean isAfterLogout, String lastUserId) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("isAfterLogout", isAfterLogout);
		intent.putExtra("lastUserID", lastUserId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		afterLogout = getIntent().getBooleanExtra("isAfterLogout", false);
		setTitleBarMode(1);
		setTitleText("登录");

		if (afterLogout) {
			prepareAfterLogout();
		}

		// Null when started through startAfterLogout. setText treats null as empty text, and the
		// null check below guards the cursor placement.
		lastUserId = getIntent().getStringExtra("lastUserID");

		setContentView(R.layout.activity_login);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		emailInput = (EditText) findViewById(R.id.login_email);

		// 填充上次登录的用户ID
		emailInput.setText(lastUserId);
		clearEmailButton = (ImageView) findViewById(R.id.login_clear_email);
		if (lastUserId != null) {
			emailInput.requestFocus();
			// Puts the cursor after the prefilled ID so the user can keep typing or delete from
			// the end.
			emailInput.setSelection(lastUserId.length());
			clearEmailButton.setVisibility(View.VISIBLE);
		}
		emailInput.setOnFocusChangeListener(this);

		passwordInput = (EditText) findViewById(R.id.login_password);
		passwordInput.setOnFocusChangeListener(this);
		passwordInput.setOnEditorActionListener(new LoginEditorActionListener(this));

		loginButton = (Button) findViewById(R.id.login_normal);

		clearEmailButton.setOnClickListener(this);
		clearPasswordButton = (ImageView) findViewById(R.id.login_clear_password);
		clearPasswordButton.setOnClickListener(this);

		registerButton = (TextView) findViewById(R.id.login_link_email_register);
		registerButton.setOnClickListener(this);

		forgetButton = (TextView) findViewById(R.id.login_link_login_forget_password);
		forgetButton.setOnClickListener(this);

		loginButton.setOnClickListener(this);

		emailInput.addTextChangedListener(textWatcher);
		passwordInput.addTextChangedListener(textWatcher);

		setLoginCallback(new LoginCallback(this));

		// After a logout with a prefilled ID, focus moves to the password, the only field left to
		// fill.
		if (afterLogout && emailInput.getText().length() > 0) {
			passwordInput.requestFocus();
		}
	}

	protected void doLogin() {
		// Message 0 is queued before the request is sent, so the handler has it before the login
		// starts.
		loginHandler.sendMessage(loginHandler.obtainMessage(0));
		AccountManager.getInstance(this).login(emailInput.getText().toString(), passwordInput.getText().toString(), loginHandler);
	}

	protected void syncLogin() {
		weixinHandler.sendMessage(weixinHandler.obtainMessage(0));
		AccountManager.getInstance(this).sync(weixinHandler);
	}

	/**
	 * Decides whether login is allowed based on which field has focus. For example, with email
	 * "a", password "" and the email field focused, the email check sets valid to true, the empty
	 * password sets it to false, and the button is disabled.
	 */
	void updateLoginButton() {
		boolean valid;
		if (emailInput.hasFocus()) {
			if (TextUtil.isEmpty(emailInput.getText().toString())) {
				clearEmailButton.setVisibility(View.GONE);
				valid = false;
			} else {
				clearEmailButton.setVisibility(View.VISIBLE);
				valid = true;
			}

			if (TextUtil.isEmpty(passwordInput.getText().toString())) {
				valid = false;
			}
		} else {
			// When the email field does not have focus, its check is skipped. With neither field
			// focused the button stays enabled, and attemptLogin does the real check.
			valid = true;
		}

		if (passwordInput.hasFocus()) {
			if (TextUtil.isEmpty(passwordInput.getText().toString())) {
				clearPasswordButton.setVisibility(View.GONE);
				valid = false;
			} else {
				clearPasswordButton.setVisibility(View.VISIBLE);
			}

			if (TextUtil.isEmpty(emailInput.getText().toString())) {
				valid = false;
			}
		}

		if (valid) {
			loginButton.setEnabled(true);
		} else {
			loginButton.setEnabled(false);
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.login_clear_email:
			emailInput.setText("");
			clearEmailButton.setVisibility(View.GONE);
			break;

		case R.id.login_clear_password:
			passwordInput.setText("");
			clearPasswordButton.setVisibility(View.GONE);
			break;

		case R.id.login_normal:
			attemptLogin();
			break;

		case R.id.login_link_email_register:
			// If a RegisterActivity instance already exists, this screen exits instead of starting
			// a second one. Otherwise the typed e-mail is passed along.
			if (RegisterActivity.instance != null) {
				exit();
			} else {
				Intent intent = new Intent(LoginActivity.instance, RegisterActivity.class);
				intent.putExtra("email", emailInput.getText().toString());
				startActivity(intent);
			}
			break;

		case R.id.login_link_login_forget_password:
			Intent intent = new Intent(instance, ForgetPwdActivity.class);
			startActivity(intent);
			break;
		}
	}

	final void attemptLogin() {
		if (!TextUtil.isEmpty(emailInput.getText().toString()) && !TextUtil.isEmpty(passwordInput.getText().toString())) {

			// Only the two accepted domain suffixes get past this check. Any other address, even a
			// valid one, gets the company-only message.
			if (StringUtils.endsWith(emailInput.getText().toString(), "@client.example") || StringUtils.endsWith(emailInput.getText().toString(), "@vendor.example")) {
				if (TextUtil.isValidEmail(emailInput.getText().toString())) {
					// Hides the keyboard using the focused view's window token before the request
					// starts.
					inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
					doLogin();
				} else {
					Toast.makeText(this, "请输入正确的电子邮箱", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "此app为企业定制版，请使用示例公司邮箱", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "请将邮箱和密码填写完整", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.login_email:
			// Shows the clear button only when the field has focus and some text. Leaving a field
			// always hides its button.
			if (v.hasFocus() && !TextUtil.isEmpty(emailInput.getText().toString())) {
				clearEmailButton.setVisibility(View.VISIBLE);
			} else {
				clearEmailButton.setVisibility(View.GONE);
			}
			break;

		case R.id.login_password:
			if (v.hasFocus() && !TextUtil.isEmpty(passwordInput.getText().toString())) {
				clearPasswordButton.setVisibility(View.VISIBLE);
			} else {
				clearPasswordButton.setVisibility(View.GONE);
			}
			break;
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
			exit();
			break;
		default:
			break;
		}

		// Returns false for every key without calling super, so the only effect of back is exit(),
		// and other keys get no default handling here.
		return false;
	}

	public void exit() {
		this.finish();
		// Cleared after finish so a later check of instance sees that no login screen is open.
		instance = null;
	}
}
