/*
 * List adapter that renders the mine fragment's menuItems and reads the list on every call instead
 * of copying it. getView follows the view-holder pattern. A row is inflated from item_me only when
 * no recycled view is offered, and its icon and label views are cached in a MineItemHolder tag.
 * Every call then rebinds icon and label from the MineItem at that position.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;

class MineAdapter extends BaseAdapter{
    final MineFragment fragment;
    MineAdapter(MineFragment fragment) {
        this.fragment = fragment;
    }

    public int getCount() {
        return fragment.menuItems.size();
    }

    public Object getItem(int position) {
        return fragment.menuItems.get(position);
    }

    public long getItemId(int position) {
        // Positions double as ids, so an id names a slot, not a particular menu item.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        MineItemHolder holder = null;
        if (convertView == null) {
            holder = new MineItemHolder(this);
            convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.item_me, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon_image);
            holder.label = (TextView) convertView.findViewById(R.id.label_text);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder as the tag, so no findViewById calls are
            // repeated.
            holder = (MineItemHolder) convertView.getTag();
        }
        holder.icon.setImageResource(((MineItem) fragment.menuItems.get(position)).getIconRes());
        holder.label.setText(((MineItem) fragment.menuItems.get(position)).getLabel());
        return convertView;
    }
}
