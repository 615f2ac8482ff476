/*
 * Message center screen: a ViewPager filled by NotifyAdapter with a TabPageIndicator over it,
 * optionally opened with a page URL.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.NotifyAdapter;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.view.TabPageIndicator;

/**
 * 消息中心：个人消息 + 系统通知（网页）
 */
public class NotifyActivity extends WordBaseActivity {

	private ViewPager pager;
	private TabPageIndicator indicator;
	private NotifyAdapter adapter;

	/**
	 * @param activity 启动界面
	 * @param url 系统通知页面的地址
	 */
	public static void launch(Activity activity, String url) {
		Intent intent = new Intent(activity, NotifyActivity.class);
		// Stored under url; onCreate passes it to the adapter only when it is present.
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarMode(1);
		setTitleText("消息中心");
		setContentView(R.layout.activity_notify);
		pager = (ViewPager) findViewById(R.id.notify_pager);
		indicator = (TabPageIndicator) findViewById(R.id.notify_indicator);
		adapter = new NotifyAdapter(this);
		pager.setAdapter(adapter);
		// The indicator is attached only after the pager has its adapter, so it binds to a pager
		// that already has pages.
		indicator.setViewPager(pager);
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			adapter.showUrl(url);
		}
	}
}
