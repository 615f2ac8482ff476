/*
 * Lists BaseItem cards and lets each item build its own row view and report its own view type, so
 * one list can mix several card layouts.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalvelix.enterprise.tuniu.bean.item.BaseItem;

import java.util.List;

/**
 * 按条目类型显示卡片的Adapter
 *
 */
public class CardAdapter extends ArrayAdapter<BaseItem> {

	public CardAdapter(Context context, List<BaseItem> items) {
		// Resource id 0 is passed because getView never falls back to ArrayAdapter's own
		// inflation.
		super(context, 0, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItem(position).getView(position, convertView, getContext());
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).getViewType();
	}

	@Override
	public int getViewTypeCount() {
		// Every value returned by an item's getViewType must fall in 0 to 3 for the list's view
		// recycling to work.
		return 4;
	}

}
