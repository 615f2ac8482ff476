/*
 * Lets the user pick a phrase-book category and a word count, then adds that many words to the
 * study plan. onCreate loads the categories from VocabularyDao and fills in each one's word count
 * before any view or adapter is built. A category list and a count list sit with a ViewFlipper and
 * are wired to listener classes. A bottom dialog holds a seek bar running from 0 to 50. Confirming
 * passes selectedWordCount and selectedCategoryIndex to StudyPlanManager, stores today's date as
 * the phrase-book learn date, and closes the screen. Back steps to the previous flipper page
 * before it leaves.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.word.Category;
import com.dalvelix.enterprise.tuniu.bean.word.Dybook;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.review.StudyPlanManager;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;
import com.dalvelix.enterprise.tuniu.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingDYPlanActivity extends WordBaseActivity implements
		OnClickListener {
	private ListView categoryList;
	ViewFlipper flipper;
	TextView titleText;
	private ListView countList;

	private PlanCategoryAdapter categoryAdapter;
	PlanDetailAdapter countAdapter;

	List<Category> categories = new ArrayList<Category>();
	List<Dybook> planItems = new ArrayList<Dybook>();
	List<Integer> selectedCounts = new ArrayList<Integer>();

	VocabularyDao planDao;

	public static void start(Context context) {
		context.startActivity(new Intent(context, SettingDYPlanActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarMode(1);
		setTitleText("选择短语书");
		setContentView(R.layout.setting_plan_layout);
		planDao = VocabularyDao.getInstance(this);
		// Counts are set on each Category here, before setupListeners creates the adapters, so the
		// adapters see filled-in counts.
		categories = planDao.getDybookCategories();
		for (Category category : categories) {
			category.setCount(planDao.countDybookWords(category.getId()));
			Log.i("cate", category.getName() + "," + category.getId() + ","
					+ category.getCount());
		}
		initViews();
		setupListeners();
	}
	private void initViews() {
		categoryList = (ListView) this.findViewById(R.id.plan_list);
		flipper = (ViewFlipper) findViewById(R.id.plan_flipper);
		titleText = (TextView) findViewById(R.id.plan_text);

		countList = (ListView) findViewById(R.id.plan_progress);

		// The dialog and its views are built once here and reused each time it is shown;
		// setupListeners needs these fields, so initViews must run first.
		dialogView = LayoutInflater.from(this)
				.inflate(R.layout.setting_progress_item, null);
		dialog = new Dialog(this, R.style.my_dialog);
		countSeekBar = (SeekBar) dialogView.findViewById(R.id.seek_bar);
		countLabel = (TextView) dialogView
				.findViewById(R.id.current_progress_value);
		confirmView = (TextView) dialogView.findViewById(R.id.add_book_btn);
		cancelView = (TextView) dialogView.findViewById(R.id.cancel_btn);
	}

	private View dialogView;

	private void setupListeners() {
		categoryAdapter = new PlanCategoryAdapter(this);
		categoryList.setAdapter(categoryAdapter);
		countAdapter = new PlanDetailAdapter(this);
		countList.setAdapter(countAdapter);
		categoryList.setOnItemClickListener(new PlanItemClickListener(this));
		countList.setOnItemClickListener(new PlanProgressItemClickListener(this));
		// The seek bar range is 0 to 50.
		countSeekBar.setMax(50);
		countSeekBar
				.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));
		// A minimum width of the full screen width lets the dialog content span the screen.
		dialogView.setMinimumWidth(ScreenUtil.getScreenWidth(this));
		
		// The dialog window is anchored with BOTTOM gravity through its layout attributes, and
		// these are applied before the content view is set.
		android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.x = 0;
		p.y = -1000;
		p.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(p);
		
	  dialog.setContentView(dialogView);
	  // Touches outside the dialog do not close it; only the confirm and cancel views do.
	  dialog.setCanceledOnTouchOutside(false);
		confirmView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back moves one flipper page back and only finishes the activity on page 0. It
			// returns true to consume the key; other keys return false without calling super.
			if (flipper.getDisplayedChild() > 0) {
				flipper.setDisplayedChild(flipper.getDisplayedChild() - 1);
			} else {
				finish();
			}
			return true;
		}
		return false;
	}

	Dialog dialog;
	private TextView confirmView;
	private TextView cancelView;
	SeekBar countSeekBar;
	TextView countLabel;
	int selectedCategoryIndex;
	int selectedWordCount;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_book_btn:
			// Adds selectedWordCount words from the category at selectedCategoryIndex, then
			// records today's date from DateTimeHelper.todayCompact.
			StudyPlanManager.getInstance().addWords(this, selectedWordCount,
					selectedCategoryIndex);
			AppSettings.setDyBookLearnDate(this, DateTimeHelper.todayCompact());
			dialog.dismiss();
			finish();
			break;
		case R.id.cancel_btn:
			// Cancel only closes the dialog, so the user can choose again without leaving the
			// screen.
			dialog.dismiss();
			 
			break;
		default:
			break;
		}

	}
}
