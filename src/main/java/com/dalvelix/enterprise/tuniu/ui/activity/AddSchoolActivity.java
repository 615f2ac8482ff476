/*
 * Runs a step-by-step school picker in which each step gets a new AddSchoolFragment, pushed on a
 * stack and shown on its own ViewFlipper page with its own title. Back presses pop one step at a
 * time and close the activity once only the first step remains.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.fragment.AddSchoolFragment;

import java.util.Stack;

public class AddSchoolActivity extends WordBaseActivity {

	private ViewFlipper flipper;
	private TextView titleView;

	private FragmentTransaction transaction;
	private AddSchoolFragment currentFragment;
	/**
	 * Holds one fragment per opened step, with the first step at the bottom.
	 */
	private Stack<AddSchoolFragment> fragmentStack;

	public PickerLevel step = PickerLevel.EDU;
	public int cityId;
	public int schoolId;
	public boolean finishOnBack = false;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// 选择页碎片由本页重新创建，不恢复系统保存的（其级别数据已丢失）
		super.onCreate(null);
		setTitleBarMode(1);
		setTitleText("添加学校");
		setContentView(R.layout.activity_addschool);
		findViews();
		initFragments();
	}

	private void initFragments() {
		fragmentStack = new Stack<AddSchoolFragment>();
		setBackClickListener(new AddSchoolClickListener(this));
		showCurrentFragment();
	}

	private void findViews() {
		flipper = (ViewFlipper) findViewById(R.id.addschool_fragment_cantainer);
		titleView = (TextView) findViewById(R.id.addschool_title);
	}

	/**
	 * Reads step, schoolId and cityId at call time, so set them before calling.
	 */
	public void showCurrentFragment() {

		titleView.setText(step.label);

		// The "isTOSetSchoolID" extra defaults to true when the intent lacks it.
		currentFragment = new AddSchoolFragment(AddSchoolActivity.this, step, schoolId, cityId,
				getIntent().getBooleanExtra("isTOSetSchoolID", true));
		fragmentStack.push(currentFragment);

		transaction = getSupportFragmentManager().beginTransaction();
		// The step's titleResId serves as the container view id for the fragment.
		transaction.add(step.titleResId, currentFragment);
		transaction.commit();

		flipper.setDisplayedChild(step.index);
	}

	final void popFragment() {
		// With two fragments, the top is removed and the step reverts to the remaining fragment's
		// level. With one, the activity finishes. With none, nothing happens.
		if (fragmentStack.size() > 1) {
			transaction = getSupportFragmentManager().beginTransaction();
			transaction.remove(fragmentStack.pop());
			transaction.commit();
			step = fragmentStack.peek().level;
			flipper.setDisplayedChild(step.index);
			titleView.setText(step.label);
		} else if (fragmentStack.size() == 1) {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			popFragment();
			break;
		default:
			break;
		}
		// Returns true for every key, so all key presses are consumed here.
		return true;
	}
}
