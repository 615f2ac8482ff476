/*
 * Edits the user's signature. The value stored in AppSettings prefills the input, the clear button
 * empties it, and confirm posts the new text with the user token. An unchanged text closes the
 * screen without sending a request. The request carries the tag "changeSign", which onStop uses to
 * cancel it. Replies go to the response and error listener objects built with this activity.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

public class ChangeDescriptionActivity extends WordBaseActivity implements View.OnClickListener {

	ImageView clearButton;
	Button confirmButton;
	EditText descriptionInput;
	ProgressDialog progressDialog;

	/**
	 * The watcher is built with this activity and attached to the input in setupViews.
	 */
	TextWatcher textWatcher = new ChangeDescriptionWatcher(this);

	private String originalDescription;

	public static void start(Context context) {
		Intent intent = new Intent(context, ChangeDescriptionActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarMode(1);
		setTitleText("修改签名");
		setContentView(R.layout.activity_changenickname);

		findViews();
		setupViews();
	}

	private void findViews() {
		descriptionInput = (EditText) findViewById(R.id.changenn_input);
		clearButton = (ImageView) findViewById(R.id.changenn_clear);
		confirmButton = (Button) findViewById(R.id.changenn_confirm);
	}

	private void setupViews() {

		descriptionInput.addTextChangedListener(textWatcher);
		clearButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		descriptionInput.setHint("输入你的新签名");
		originalDescription = AppSettings.getSign(this);
		// A null or empty stored signature leaves the box empty, so the hint shows instead.
		if(originalDescription != null && originalDescription.length() != 0){
			descriptionInput.setText(originalDescription);
			// Puts the cursor after the last character, so typing appends to the old signature.
			descriptionInput.setSelection(originalDescription.length());
		}
	}

	@Override
	public void onClick(View v) {

		if (v == confirmButton) {
			submit();
		} else if (v == clearButton) {
			// Clearing also hides the clear button and disables confirm right away.
			descriptionInput.setText("");
			clearButton.setVisibility(View.GONE);
			confirmButton.setEnabled(false);
		}
	}

	protected void submit() {

		// The comparison is against the value loaded in setupViews. If that value was null, any
		// text, even empty, counts as changed and is sent.
		if (descriptionInput.getText().toString().equals(originalDescription)) {
			finish();
			return;
		}

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在修改签名...");
		progressDialog.show();

		String url = "http://203.0.113.10:8080/youqu/setDescription.htm";
		Map<String, String> params = new HashMap<String, String>();
		params.put("t", AppSettings.getToken(this));
		params.put("desc", descriptionInput.getText().toString());
		// Logs the parameter map at info level before the request is sent.
		AppLogger.logInfo(params.toString());

		RequestManager.getInstance(this).createPostRequestWithTag(url, new ChangeDescriptionResponseListener(this),
				new ChangeDescriptionErrorListener(this), params, "changeSign");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels the submit request by the same tag used in submit, if one is still pending.
		RequestManager.getInstance(this).cancelRequests("changeSign");
	}

}
