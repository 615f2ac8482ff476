/*
 * Shows a read-only list of class members ranked by ClassMemberRankAdapter. launch puts the member
 * list into the intent under "classMemberList", and onCreate reads it back under the same key for
 * the list view.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.small_classes.ClassMemberRankAdapter;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.MySmallClassInfo.ClassMember;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 班内排名
 */
public class ClassInnerRankActivity extends WordBaseActivity {

	public static void launch(Context context, List<ClassMember> classMemberList) {
		Intent intent = new Intent(context, ClassInnerRankActivity.class);
		// The cast throws ClassCastException unless the list passed in implements Serializable, as
		// ArrayList does. The key must match the one read in onCreate.
		intent.putExtra("classMemberList", (Serializable) classMemberList);
		context.startActivity(intent);
	}

	private ListView memberList;
	private ClassMemberRankAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarMode(1);
		setTitleText("班内排名");
		setContentView(R.layout.activity_classinner_rank);
		memberList = (ListView) findViewById(R.id.listview_memberlist);
		// Disabling the ListView stops rows from being pressed or selected, so the ranking is
		// display only.
		memberList.setEnabled(false);
		List<ClassMember> classMemberList = (List<ClassMember>) getIntent().getSerializableExtra("classMemberList");
		adapter = new ClassMemberRankAdapter(this, classMemberList);
		memberList.setAdapter(adapter);
	}

}
