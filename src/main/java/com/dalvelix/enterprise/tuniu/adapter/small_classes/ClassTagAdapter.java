/*
 * Shows a class's tags as ClassTagView items. In edit mode it appends a placeholder entry whose
 * row is drawn as an AddTagButton wired to the add callback. toggleEditMode adds that placeholder
 * to the end of the caller's list when editing starts and removes the last item when editing ends.
 */
package com.dalvelix.enterprise.tuniu.adapter.small_classes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.MySmallClassInfo;
import com.dalvelix.enterprise.tuniu.callback.OnPopupShowListener;
import com.dalvelix.enterprise.tuniu.callback.OnSimpleCallback;
import com.dalvelix.enterprise.tuniu.ui.view.smallclass.AddTagButton;
import com.dalvelix.enterprise.tuniu.ui.view.smallclass.BaseTagView;
import com.dalvelix.enterprise.tuniu.ui.view.smallclass.ClassTagView;

import java.util.List;

public class ClassTagAdapter extends BaseAdapter {

	private boolean editing = false;
	
	private List<MySmallClassInfo.ClassTag> tags;
	private Context context;
	private OnPopupShowListener tagCallback;
	private OnSimpleCallback addCallback;
	
	public ClassTagAdapter(Context context, List<MySmallClassInfo.ClassTag> tags, OnPopupShowListener tagCallback,OnSimpleCallback addCallback)
	{
		this.tags = tags;
		this.context = context;
		this.tagCallback = tagCallback;
		this.addCallback = addCallback;
	}
	
	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new view is built on every call; convertView is not reused.
		BaseTagView ret = null;
		// While editing, the last position holds the placeholder, which is drawn as an add button
		// instead of a tag.
		if(editing && position == tags.size() - 1)
		{
			AddTagButton tvAdd = new AddTagButton(context,"+");
			ret = tvAdd;
			tvAdd.setAddTagCallback(addCallback);
		}else
		{
			ret = new ClassTagView(context,tags.get(position),tagCallback,editing);
		}
		return ret;
	}
	
	/**
	 * 设置标签的编辑栏
	 */
	public void toggleEditMode()
	{
		editing = !editing;
		if(editing)
		{
			// ClassTag is an inner class, so it needs an enclosing MySmallClassInfo instance.
			MySmallClassInfo.ClassTag tag = new MySmallClassInfo(). new ClassTag();
			tag.tagName = " + ";
			tags.add(tag);
		}else{
			// Removes the placeholder appended when editing started, which relies on it still
			// being the last item.
			tags.remove(tags.size() - 1);
		}
		notifyDataSetInvalidated();
	}
	
	/**
	 * 加载新的标签
	 */
	public void setTags(List<MySmallClassInfo.ClassTag> newTags)
	{
		this.tags = newTags;
		notifyDataSetChanged();
	}
	
}
