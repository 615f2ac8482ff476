/*
 * Builds a statistics screen as a ListView of cards rendered by CardAdapter. setupList appends a
 * profile card, a line chart of the stored seven-day experience string, two pie charts built from
 * per-key counts in AppSettings, and a button card whose listener holds this activity. onResume
 * and onPause start and end the analytics session. renderShareImage turns each cached card view
 * into a bitmap and stacks them top to bottom in list order.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.CardAdapter;
import com.dalvelix.enterprise.tuniu.bean.item.BaseItem;
import com.dalvelix.enterprise.tuniu.bean.item.ButtonItem;
import com.dalvelix.enterprise.tuniu.bean.item.LineChartItem;
import com.dalvelix.enterprise.tuniu.bean.item.PieChartItem;
import com.dalvelix.enterprise.tuniu.bean.item.ProfileItem;
import com.dalvelix.enterprise.tuniu.bean.item.StudyMode;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.BitmapUtils;

import java.util.ArrayList;

public class StatisticsActivity extends WordBaseActivity {

	private ListView listView;

	/**
	 * The list order is both the on-screen card order and the stacking order in renderShareImage.
	 */
	ArrayList<BaseItem> items = new ArrayList<BaseItem>();

	public static void launch(Context c){
		Intent intent = new Intent(c,StatisticsActivity.class);
		c.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		setupList();
	}

	private void initView() {
		setContentView(R.layout.activity_statistics);
		listView = (ListView) findViewById(R.id.listview);
	}

	private void setupList() {
		setTitleBarMode(1);
		setTitleText("");
		setRightButtonImage(R.drawable.selector_share_top);
		setTitleBarColor(R.color.dark_iris_simple_2);

		items.add(new ProfileItem(this));
		// The value is a comma-separated list of floats. Java's split drops trailing empty fields,
		// so "12,30," gives two values, while "" gives one empty field, which makes the loop break
		// and leaves expData as {0}. A non-numeric field makes Float.valueOf throw.
		String result = AppSettings.getSevenDaysExp(this);
		String[] params = result.split(",");
		float[] expData = new float[params.length];
		for (int i = 0; i < params.length; i++) {
			if (params[i].length() == 0) {
				break;
			} else {
				expData[i] = Float.valueOf(params[i]);
			}
		}
		items.add(new LineChartItem(expData));
		items.add(new PieChartItem(this, StudyMode.WORD, buildCoinChart()));
		items.add(new PieChartItem(this, StudyMode.DY_WORD, buildExpChart()));
		items.add(new ButtonItem(this, new StatisticsButtonListener(this)));

		CardAdapter adapter = new CardAdapter(this, items);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Returns six rows of {B value, B minus A value}. Keys 4 and 3 are added together into row 2,
	 * so seven keys map onto six rows, with key 6 in row 0 down to key 0 in row 5.
	 */
	private int[][] buildCoinChart() {
		int[][] data = new int[6][2];

		data[0][0] = AppSettings.getWordKeyIntB(this, 6);
		data[1][0] = AppSettings.getWordKeyIntB(this, 5);
		data[2][0] = AppSettings.getWordKeyIntB(this, 4)
				+ AppSettings.getWordKeyIntB(this, 3);
		data[3][0] = AppSettings.getWordKeyIntB(this, 2);
		data[4][0] = AppSettings.getWordKeyIntB(this, 1);
		data[5][0] = AppSettings.getWordKeyIntB(this, 0);

		data[0][1] = data[0][0] - AppSettings.getWordKeyIntA(this, 6);
		data[1][1] = data[1][0] - AppSettings.getWordKeyIntA(this, 5);
		data[2][1] = data[2][0] - AppSettings.getWordKeyIntA(this, 4)
				- AppSettings.getWordKeyIntA(this, 3);
		data[3][1] = data[3][0] - AppSettings.getWordKeyIntA(this, 2);
		data[4][1] = data[4][0] - AppSettings.getWordKeyIntA(this, 1);
		data[5][1] = data[5][0] - AppSettings.getWordKeyIntA(this, 0);

		return data;
	}

	/**
	 * Row i reads key 5 - i, so row 0 holds key 5 and row 5 holds key 0. Each row is stored as {B,
	 * B minus A}, and every row is then written to the error log.
	 */
	private int[][] buildExpChart() {
		int[][] data = new int[6][2];

		for (int i = 0; i < data.length; i++) {
			data[i][0] = AppSettings.getDyKeyIntB(this, 5 - i);
			data[i][1] = data[i][0] - AppSettings.getDyKeyIntA(this, 5 - i);
		}
		for (int i = 0; i < data.length; i++) {
			AppLogger.logError("data = " + data[i][0] + "," + data[i][1]);
		}
		return data;
	}

	/**
	 * items.get(0) requires a non-empty list; setupList always adds five cards. Each later card's
	 * bitmap is joined below the image built so far.
	 */
	final Bitmap renderShareImage() {
		Bitmap share = BitmapUtils.viewToBitmap(items.get(0).getCachedView(
				this));
		for (int i = 1; i < items.size(); ++i) {
			share = BitmapUtils.concatVertical(share, BitmapUtils
					.viewToBitmap(items.get(i).getCachedView(this)));
		}
		return share;
	}
}
