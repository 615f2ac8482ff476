/*
 * Edits the nickname. The stored name prefills a ContainsEmojiEditText capped at maxLength
 * characters, and confirm sends a changed name through AccountManager. Names containing ':' or ';'
 * are refused with a toast before anything is sent. The handler receives message 0 first and is
 * then handed to the AccountManager call.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.network.AccountManager;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.view.ContainsEmojiEditText;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

/**
 * 修改昵称
 */
public class ChangeNickNameActivity extends WordBaseActivity implements View.OnClickListener {

	ImageView clearButton;
	Button confirmButton;
	ContainsEmojiEditText nicknameInput;

	/**
	 * Enforced by the LengthFilter set in setupViews, so input stops at 32 characters.
	 */
	public final int maxLength = 32;

	TextWatcher textWatcher = new ChangeNickNameTextWatcher(this);

	private Handler handler = new ChangeNickNameHandler(this);

	private String originalNickname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("更改昵称");
		setTitleBarMode(1);
		setContentView(R.layout.activity_changenickname);

		findViews();
		setupViews();
	}

	private void findViews() {
		nicknameInput = (ContainsEmojiEditText) findViewById(R.id.changenn_input);
		clearButton = (ImageView) findViewById(R.id.changenn_clear);
		confirmButton = (Button) findViewById(R.id.changenn_confirm);
	}

	private void setupViews() {

		nicknameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		nicknameInput.addTextChangedListener(textWatcher);
		clearButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		originalNickname = AppSettings.getNickName(this);
		// An empty stored nickname is still set into the box; only null skips this step.
		if (originalNickname != null) {
			nicknameInput.setText(originalNickname);
			nicknameInput.setSelection(originalNickname.length());
		}

	}

	@Override
	public void onClick(View v) {

		if (v == confirmButton) {

			submit();

		} else if (v == clearButton) {

			nicknameInput.setText("");
			clearButton.setVisibility(View.GONE);
			confirmButton.setEnabled(false);
		}
	}

	protected void submit() {

		// An unchanged nickname closes the screen without a request.
		if (nicknameInput.getText().toString().equals(originalNickname)) {
			finish();
			return;
		}

		String nickName = nicknameInput.getText().toString();
		// Colon and semicolon are rejected. For example, "a:b" shows the toast and keeps the
		// screen open.
		if (nickName.indexOf(":") != -1 || nickName.indexOf(";") != -1) {
			Toast.makeText(this, "昵称不能包含有特殊字符", Toast.LENGTH_SHORT).show();
			return;
		}

		AppLogger.logDebug("新的nickname=" + nickName);
		// Message 0 is queued before the request starts, so the handler processes it ahead of any
		// later message.
		handler.sendMessage(handler.obtainMessage(0));
		AccountManager.getInstance(this).fetchProfile(nickName, handler);
	}
}
