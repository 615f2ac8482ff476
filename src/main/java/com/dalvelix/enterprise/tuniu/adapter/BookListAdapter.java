/*
 * Binds a list of plain strings to rows of the book_list_item layout, one title per row. The count
 * text is always hidden, and the image is shown only when the adapter was built with showArrow.
 * The adapter keeps its own copy of the strings; setData replaces that copy wholesale and asks the
 * attached list to redraw.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单行文字列表（词书、帮助问题、学校和地区），可在右侧显示箭头
 */
public class BookListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Holds a copy of the caller's strings, so later edits to the caller's list show up only after
	 * setData.
	 */
	private List<String> items = new ArrayList<String>();
	private boolean showArrow;

	public BookListAdapter(Context context, List<String> items, boolean showArrow) {
		this.context = context;
		this.showArrow = showArrow;
		this.items.addAll(items);
	}

	public void setData(List<String> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply its position, so ids shift whenever the data is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		// Recycled rows reuse the holder stored in their tag, which avoids repeating the
		// findViewById lookups on every scroll.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.book_list_item, null);
			holder = new ItemViewHolder(this);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.book_item_layout);
			holder.title = (TextView) convertView.findViewById(R.id.book_title);
			holder.icon = (ImageView) convertView.findViewById(R.id.book_img);
			holder.subtitle = (TextView) convertView.findViewById(R.id.book_count);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		holder.title.setText(items.get(position));
		holder.subtitle.setVisibility(View.GONE);
		holder.icon.setVisibility(showArrow ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
