/*
 * Hosts member management as tabbed pages: ManageMenbersAdapter feeds a ViewPager, and a
 * TabPageIndicator drives it and passes page changes to ManageMembersPageListener. The screen is
 * opened for a result with request code 257. On the hardware back key it returns result code 257,
 * which MySmallClassActivity answers by reloading class info. The public membersLoaded and
 * newPeopleLoaded flags are reset to false in setupViews. onStop cancels pending requests under
 * four tags.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.ManageMenbersAdapter;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.view.TabPageIndicator;
import com.dalvelix.enterprise.tuniu.util.RequestManager;

/**
 * 群成员管理
 */
public class ManageMembersActivity extends WordBaseActivity {
	ViewPager viewPager;
	LinearLayout newPeopleLayout;
	LinearLayout membersLayout;
	private TabPageIndicator tabIndicator;
	ManageMenbersAdapter membersAdapter;
	Button backButton;
	public boolean membersLoaded;
	public boolean newPeopleLoaded;

	/**
	 * The context must be an Activity, or the cast throws ClassCastException. Request code 257 is
	 * what the caller's onActivityResult receives.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, ManageMembersActivity.class);
		((Activity)context).startActivityForResult(intent, 257);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarMode(1);
		setContentView(R.layout.activity_managemembers);
		setTitleText("成员管理");
		// The title bar back action goes to ManageMembersCancelListener, while the separate
		// btn_back button gets ManageMembersTabClickListener in setupViews.
		setBackClickListener(new ManageMembersCancelListener(this));
		initViews();
		setupViews();
	}

	private void initViews() {
		tabIndicator = (TabPageIndicator) findViewById(R.id.title_indicator);
		viewPager = (ViewPager) findViewById(R.id.pager);
		newPeopleLayout = (LinearLayout) findViewById(R.id.newpeoplelayout);
		membersLayout = (LinearLayout) findViewById(R.id.memberslayout);
		backButton = (Button) findViewById(R.id.btn_back);
	}

	private void setupViews() {
		// Both flags start false each time the views are set up, so no tab counts as loaded before
		// the adapter is attached.
		membersLoaded = false;
		newPeopleLoaded = false;
		membersAdapter = new ManageMenbersAdapter(this);
		viewPager.setAdapter(membersAdapter);
		// The indicator must receive the pager only after the adapter is set, since it builds its
		// tabs from the pager's pages.
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(new ManageMembersPageListener(this));
		backButton.setOnClickListener(new ManageMembersTabClickListener(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels queued requests by tag so that no responses for getMembers, getNewPeople,
		// kickout or checkAgreeOrRefuse reach this screen once it is no longer visible.
		RequestManager.getInstance(this).cancelRequests("getMembers");
		RequestManager.getInstance(this).cancelRequests("getNewPeople");
		RequestManager.getInstance(this).cancelRequests("kickout");
		RequestManager.getInstance(this).cancelRequests("checkAgreeOrRefuse");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Result code 257 makes MySmallClassActivity show a progress dialog and call
			// requestClassInfo again. Returning true consumes the key so the default back handling
			// does not also run.
			setResult(257);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
