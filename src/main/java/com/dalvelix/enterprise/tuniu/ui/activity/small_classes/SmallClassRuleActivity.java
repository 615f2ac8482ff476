/*
 * Read-only screen titled with the class-rules label that shows the text passed in the rule intent
 * extra in a single TextView.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.os.Bundle;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;

public class SmallClassRuleActivity extends WordBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarMode(1);
		setTitleText("班规");
		setContentView(R.layout.activity_small_class_rules);
		TextView tvRule = (TextView) findViewById(R.id.tv_small_class_rules);
		// Nothing is fetched here; the caller must put the whole rule text in the extra.
		String rule = getIntent().getStringExtra("rule");
		tvRule.setText(rule);
	}

}
