/*
 * Builds a statistics table whose row 0 is a fixed header. Each later row shows one color swatch,
 * its label, a total count and a today count. Position p above 0 reads index p - 1 of the colors,
 * labels and counts arrays. With three colors the table has four rows, and position 2 shows
 * colors[1], labels[1], counts[1][0] and counts[1][1].
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;

/**控制统计表的适配器*/
public class StatsTableAdapter extends BaseAdapter{
	private Context context;
	private int[] colors;//点的颜色.
	/**
	 * Each inner array needs at least two entries, [0] for the total and [1] for today; labels and
	 * counts need at least as many entries as colors.
	 */
	private int[][] counts;//一组是total,一组是today.
	private String[] labels;//颜色的说明标签.

	public StatsTableAdapter(){}
	public StatsTableAdapter(Context context, int[] colors, String[] labels, int[][] counts){
		this.context = context;
		this.colors = colors;
		this.counts = counts;
		this.labels = labels;
	}

	@Override
	public int getCount() {
		// One row more than there are colors, to make room for the header.
		return colors.length + 1;
	}

	@Override
	public Object getItem(int position) {
		// Shifted by one like the rows, so getItem(0) reads counts[-1] and throws
		// ArrayIndexOutOfBoundsException, and getItemId(0) returns -1.
		return counts[position - 1];
	}

	@Override
	public long getItemId(int position) {
		return position - 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StatsViewHolder holder = null;
		if(convertView == null){
			holder = new StatsViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_stats_table, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.item_stats_table_icon);
			holder.name = (TextView)convertView.findViewById(R.id.item_stats_table_name);
			holder.total = (TextView)convertView.findViewById(R.id.item_stats_table_total);
			holder.todayNew = (TextView)convertView.findViewById(R.id.item_stats_table_todaynew);
			convertView.setTag(holder);
		}else holder = (StatsViewHolder)convertView.getTag();
		if(position == 0){//标题行.
			holder.icon.setVisibility(View.GONE);
			holder.name.setTextColor(context.getResources().getColor(R.color.color_gray_0));
			holder.total.setTextColor(context.getResources().getColor(R.color.color_gray_0));
			holder.todayNew.setTextColor(context.getResources().getColor(R.color.color_gray_0));
			holder.name.setText("熟悉度");
			holder.total.setText("合计");
			holder.todayNew.setText("今日新增");
		}else{
			// The data branch sets the icon visibility and every text color again, because a
			// recycled header row arrives with its icon hidden.
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setBackgroundColor(colors[position - 1]);
			holder.name.setTextColor(context.getResources().getColor(R.color.color_gray_0));
			holder.total.setTextColor(context.getResources().getColor(R.color.color_gray_3));
			holder.todayNew.setTextColor(context.getResources().getColor(R.color.color_gray_3));
			holder.name.setText(labels[position - 1] + "");
			holder.total.setText(counts[position -1][0] + "");
			holder.todayNew.setText(counts[position -1][1] + "");
		}
		return convertView;
	}
}
