/*
 * Lists small class tags as SelectableTagView items and, when editable, appends a "+" sentinel tag
 * whose row is drawn as an AddTagButton. The adapter keeps its own copy of the tags, so setTags
 * and the sentinel never modify the caller's list.
 */
package com.dalvelix.enterprise.tuniu.adapter.small_classes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.SmallClassTag;
import com.dalvelix.enterprise.tuniu.callback.OnPopupShowListener;
import com.dalvelix.enterprise.tuniu.ui.view.smallclass.AddTagButton;
import com.dalvelix.enterprise.tuniu.ui.view.smallclass.SelectableTagView;

import java.util.ArrayList;
import java.util.List;

public class TagGridAdapter extends BaseAdapter {

	private Context context;
	private List<SmallClassTag> tags;
	private OnPopupShowListener callback;
	private boolean readOnly;

	public TagGridAdapter(final Context context, final List<SmallClassTag> tags,
			final OnPopupShowListener cb, final boolean ro) {
		this.context = context;
		this.callback = cb;
		// readOnly must be set before buildTagList runs, because that method reads it to decide
		// whether to add the sentinel.
		this.readOnly = ro;
		this.tags = buildTagList(tags);
	}

	public void setTags(final List<SmallClassTag> newTags) {
		tags.clear();
		tags = buildTagList(newTags);
		notifyDataSetChanged();
	}

	private List<SmallClassTag> buildTagList(final List<SmallClassTag> originalTags) {
		ArrayList<SmallClassTag> list = new ArrayList<SmallClassTag>();
		list.addAll(originalTags);
		if (!readOnly) {
			// For 3 tags in edit mode the list holds 4 items, with the sentinel last.
			list.add(new SmallClassTag("+", 0, 0, (long) 0, 0, (long) 0,
					(long) 0, (long) 0));
		}
		return list;
	}

	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Object getItem(final int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// In edit mode the last position becomes the add button; a new view is created on each
		// call.
		return (!readOnly && position == getCount() - 1) ? new AddTagButton(
				context, "+") : new SelectableTagView(context,
				tags.get(position).getTagName(), callback, readOnly);
	}
}
