/*
 * Shows tags as views followed by one extra item, a ChangeBatchButton wired to the
 * OnRefreshListener. A sentinel tag is appended to each list handed in. getView treats the last
 * position as that button and every other position as a BaseTagView with the tag's name.
 */
package com.dalvelix.enterprise.tuniu.adapter.small_classes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.SmallClassTag;
import com.dalvelix.enterprise.tuniu.callback.OnRefreshListener;
import com.dalvelix.enterprise.tuniu.ui.view.smallclass.BaseTagView;
import com.dalvelix.enterprise.tuniu.ui.view.smallclass.ChangeBatchButton;

import java.util.List;

/**
 * 小班通用标签显示Adapter
 * ps: 填充功能性标签
 */
public class SmallClassTagAdapter extends BaseAdapter {

    private List<SmallClassTag> tags;
    private Context context;
    private OnRefreshListener actionHandler;

    public SmallClassTagAdapter(Context context, OnRefreshListener actionHandler, List<SmallClassTag> tags) {
        this.context = context;
        this.actionHandler = actionHandler;
        // The caller's list itself gets the sentinel appended and becomes this adapter's list.
        this.tags = addRefreshTag(tags);
    }

    public void updateTags(List<SmallClassTag> tags) {
        this.tags.clear();
        this.tags = addRefreshTag(tags);
        notifyDataSetChanged();
    }

    /**
     * Appends a tag with zero numeric fields to the given list and returns that same list, so
     * getCount is the real tag count plus one.
     */
    private List<SmallClassTag> addRefreshTag(List<SmallClassTag> tags) {
        tags.add(new SmallClassTag("换一批", 0, 0, 0L, 0, 0L, 0L, 0L));
        return tags;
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
        // With 5 tags passed in, getCount is 6 and position 5 draws the button; a new view is
        // built on every call.
        if (position == getCount() - 1) {
            // 换一批
            return new ChangeBatchButton(context, actionHandler);
        } else {
            // Normal tag item
            return new BaseTagView(context, tags.get(position).getTagName());
        }
    }
}
