/*
 * Builds a study-statistics row: a pie chart and a table of the same counts, titled and labeled by
 * study mode, with an info icon that opens a help dialog. getView binds the table adapter, fixes
 * the table height, then feeds the chart; the labels and colors are read by position, so both
 * arrays must stay aligned.
 */
package com.dalvelix.enterprise.tuniu.bean.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.StatsTableAdapter;
import com.dalvelix.enterprise.tuniu.bean.holder.ChartHolder;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;
import com.dalvelix.enterprise.tuniu.ui.view.chart.StudyStatisticsPieChart;

public class PieChartItem extends BaseItem {

	private Context context;
	// label of the results
	private String[] wordLabels = { "太简单(熟悉度5)", "熟词(熟悉度4)", "生词(熟悉度3)",
			"生词(熟悉度2)", "生词(熟悉度1)", "未学" };
	/**
	 * Used for every mode other than WORD.
	 */
	private String[] phraseLabels = { "已掌握(熟悉度5)", "熟练(熟悉度4)", "学习中(熟悉度3)",
			"学习中(熟悉度2)", "学习中(熟悉度1)", "未学" };
	/**
	 * Passed unchanged to both the table adapter and the pie chart.
	 */
	private int[][] data;
	private int[] colors;
	StudyMode mode;

	public PieChartItem(Context context, StudyMode mode, int[][] data) {
		this.context = context;
		this.data = data;
		this.mode = mode;
		// Six colors resolved once from resources, matched by index to the six labels.
		colors = new int[] {
				context.getResources().getColor(R.color.study_stats_pink),
				context.getResources().getColor(R.color.study_stats_orange),
				context.getResources().getColor(R.color.study_stats_yellow),
				context.getResources().getColor(R.color.study_stats_cyan),
				context.getResources().getColor(R.color.study_stats_blue),
				context.getResources().getColor(R.color.study_stats_green) };
	}

	@Override
	public View getView(int position, View convertView, Context c) {
		ChartHolder holder;
		// On first use the layout is inflated and all four views are looked up; a recycled view
		// brings them in its tag.
		if (convertView == null) {
			holder = new ChartHolder();
			convertView = LayoutInflater.from(c).inflate(
					R.layout.list_item_piechart, null);
			holder.pieChart = (PieChart) convertView
					.findViewById(R.id.pie_chart);
			holder.listView = (ListView) convertView
					.findViewById(R.id.list_statistic);

			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.icon = (ImageView) convertView.findViewById(R.id.info_icon);
			convertView.setTag(holder);
		} else {
			holder = (ChartHolder) convertView.getTag();
		}
		String[] Labels;
		// Only WORD gets word labels; any other mode, DY_WORD included, falls to the phrase labels
		// and title.
		if (mode == StudyMode.WORD) {
			holder.title.setText("单词学习统计");
			Labels = wordLabels;
		} else {// default phrase
			holder.title.setText("短语学习统计");
			Labels = phraseLabels;
		}
		holder.listView.setAdapter(new StatsTableAdapter(context, colors,
				Labels, data));
		// Must run after setAdapter, because the height is computed from the adapter's rows.
		setListViewHeight(holder.listView);
		((StudyStatisticsPieChart) holder.pieChart).setPieData(data, Labels,
				colors);
		holder.pieChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);
		// The listener is replaced on each bind; it passes the mode field to the help dialog.
		holder.icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showHelpDialog(mode);
			}

		});
		rootView = convertView;
		return convertView;
	}

	/**
	 * Builds the view once on first request; later calls return the stored view.
	 */
	@Override
	public View getCachedView(final Context c) {
		if (rootView == null)
			return getView(0, null, c);
		return rootView;
	}

	@Override
	public int getViewType() {
		// 1 sets this row apart from the other item types.
		return 1;
	}

	/**
	 * Inflates the tip layout, hides its icon, shows its button, fills the message from four
	 * string resources joined by newlines, then shows it as a SizedDialog that closes on the
	 * button or a touch outside.
	 */
	private void showHelpDialog(StudyMode mode) {
		View content = LayoutInflater.from(context).inflate(
				R.layout.dialog_with_tip, null);
		TextView message = (TextView) content
				.findViewById(R.id.message_content);
		// hide icon
		content.findViewById(R.id.dialog_icon).setVisibility(View.GONE);
		// show button
		Button button = (Button) content
				.findViewById(R.id.message_button_separator);
		button.setVisibility(View.VISIBLE);
		// The four help strings come from the w set for WORD and the p set for any other mode.
		if (mode == StudyMode.WORD) {
			message.setText(getString(R.string.study_stats_w_help1) + "\n"
					+ getString(R.string.study_stats_w_help2) + "\n"
					+ getString(R.string.study_stats_w_help3) + "\n"
					+ getString(R.string.study_stats_w_help4));
		} else {
			message.setText(getString(R.string.study_stats_p_help1) + "\n"
					+ getString(R.string.study_stats_p_help2) + "\n"
					+ getString(R.string.study_stats_p_help3) + "\n"
					+ getString(R.string.study_stats_p_help4));
		}
		final SizedDialog dialog = new SizedDialog(context, content,
				R.style.dialog, false);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// The listener is attached after show; it dismisses the same dialog it captured.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	/**
	 * Resolves strings through the constructor's context, not the one passed to getView.
	 */
	private String getString(int resId) {
		return context.getResources().getString(resId);
	}

	/**
	 * Sets the list height to the sum of its rows so every row shows at once. Each row is built
	 * and measured with unspecified size, then one divider is added between each pair of rows: six
	 * rows of 40 px with a 1 px divider give 240 + 5 = 245 px.
	 */
	public void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		// Without an adapter there is nothing to measure, and the height is left unchanged.
		if (null == adapter) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (adapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}
}
