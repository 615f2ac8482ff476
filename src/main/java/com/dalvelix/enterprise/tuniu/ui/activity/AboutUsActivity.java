/*
 * Shows the about screen with the app's version name, read from the package manager.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends WordBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarMode(1);
		setTitleText("关于我们");
		setContentView(R.layout.activity_about_us);
		TextView versionText = (TextView) findViewById(R.id.version_tv);
		try {
			// Reads this app's own package info; flags of 0 are enough to get versionName.
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			versionText.setText("版本号：" + versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// On failure the text view keeps whatever the layout defines.
			e.printStackTrace();
		}
	}
}
