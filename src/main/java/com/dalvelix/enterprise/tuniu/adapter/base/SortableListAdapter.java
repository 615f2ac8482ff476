/*
 * Abstract BaseAdapter over an ArrayList of comparable items that leaves getView to subclasses.
 * The list passed to the constructor is kept as the backing list, and row ids equal positions.
 */
package com.dalvelix.enterprise.tuniu.adapter.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 项目类型可比较的 Adapter
 * @param <T> 实现Comparable接口的类型
 */
public abstract class SortableListAdapter<T extends Comparable<T>> extends
		BaseAdapter {

	private ArrayList<T> items;

	@Override
	public Object getItem(int position) {
		// Delegates to getItemAt, so an out-of-range position returns null rather than throwing.
		return getItemAt(position);
	}

	public SortableListAdapter() {
		items = new ArrayList<T>();
	}

	public SortableListAdapter(ArrayList<T> list) {
		this.items = list;
	}

	/**
	 * 获取列表项目数量
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * @param position 要获取的项目位置
	 * @return 位于该位置的项目对象，若未找到则返回 null
	 */
	public T getItemAt(int position) {
		return (position >= 0 && position < items.size()) ? items.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
