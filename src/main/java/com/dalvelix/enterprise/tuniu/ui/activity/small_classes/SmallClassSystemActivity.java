/*
 * Static screen listing small-class levels supplied by LevelAdapter in a ListView titled with the
 * level label.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.os.Bundle;
import android.widget.ListView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.small_classes.LevelAdapter;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;

public class SmallClassSystemActivity extends WordBaseActivity {

	private ListView levelList;
	private LevelAdapter levelAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarMode(1);
		setTitleText("小班等级");
		setContentView(R.layout.activity_small_class_system);
		levelList = (ListView) findViewById(R.id.lv_small_class_system);
		// Disabling the list makes its rows non-interactive, so they cannot be tapped or selected.
		levelList.setEnabled(false);
		levelAdapter = new LevelAdapter(this);
		levelList.setAdapter(levelAdapter);
	}
}
