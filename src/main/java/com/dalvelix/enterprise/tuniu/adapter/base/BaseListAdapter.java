/*
 * Generic BaseAdapter over an ArrayList that leaves getView to subclasses. Row ids equal
 * positions, and each mutator changes the list and then calls notifyDataSetChanged so attached
 * views redraw.
 */
package com.dalvelix.enterprise.tuniu.adapter.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	private ArrayList<T> items = new ArrayList<T>();

	public BaseListAdapter() {
	}

	/**
	 * @param items 显示的列表（直接使用该列表，外部改动后 notifyDataSetChanged 即可）
	 */
	public BaseListAdapter(ArrayList<T> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		// Out-of-range positions, including negative ones, return null instead of throwing.
		return (position >= 0 && position < items.size()) ? items.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 指定位置插入一项
	 * 
	 * @param index
	 *            要插入的位置
	 * @param item
	 *            要插入的对象
	 */
	public void insertItem(int index, T item) {
		// ArrayList.add throws IndexOutOfBoundsException unless 0 <= index <= size; an index equal
		// to size appends.
		items.add(index, item);
		notifyDataSetChanged();
	}

	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

}
