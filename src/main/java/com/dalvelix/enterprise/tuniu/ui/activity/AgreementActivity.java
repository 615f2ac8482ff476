/*
 * Shows a fixed agreement text chosen by the "type" intent extra, and reports resume and pause to
 * the MobclickAgent analytics.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;

public class AgreementActivity extends WordBaseActivity {
	private TextView titleText;
	private TextView contentText;

	/**
	 * 
	 * @param context
	 * @param agreementType 协议类型（当前未使用）
	 */
	public static void start(Context context, int agreementType) {
		Intent intent = new Intent(context, AgreementActivity.class);
		// The extra is always 0, whatever agreementType is passed, so onCreate always takes the
		// case 0 branch.
		intent.putExtra("type", 0);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarMode(1);
		setContentView(R.layout.activity_agreement);
		titleText = (TextView) findViewById(R.id.agreement_title);
		contentText = (TextView) findViewById(R.id.agreement_content);

		// Only type 0 fills in the page title and the two text views. Any other value leaves them
		// as the layout defines them.
		switch (getIntent().getIntExtra("type", 0)) {
		case 0:
			setTitleText("乐学充值及增值服务协议");
			titleText.setText(getResources().getString(
					R.string.byrequest_agreementtitle));
			contentText.setText(getResources().getString(
					R.string.byrequest_agreement));
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause, so the analytics session covers only the time this
		// screen is in front.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
