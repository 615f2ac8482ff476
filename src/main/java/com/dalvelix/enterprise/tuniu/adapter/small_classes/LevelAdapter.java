/*
 * Lists fixed user levels from an inline string array, one row per entry, showing the level
 * number, the entry's label and a computed value.
 */
package com.dalvelix.enterprise.tuniu.adapter.small_classes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;

public class LevelAdapter extends BaseAdapter {

    /**
     * Ten entries, so levels run from Lv.0 to Lv.9; the first label is written as a range, the
     * others as single numbers.
     */
    private String[] levels = {
            "0-100(不包括100，下同)",
            "200",
            "300",
            "400",
            "500",
            "700",
            "900",
            "1200",
            "1500",
            "2000"
    };

    private Context context;

    public LevelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return levels.length;
    }

    @Override
    public Object getItem(int position) {
        return levels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is never reused.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_level, null);
        TextView levelView = (TextView) view.findViewById(R.id.tv_item_user_level);
        TextView levelNameView = (TextView) view.findViewById(R.id.tv_item_user_level_name);
        TextView levelValueView = (TextView) view.findViewById(R.id.tv_item_user_level_value);
        levelView.setText("Lv." + position);
        // The value is 20 plus the position, and the last row adds one more: position 3 gives 23,
        // position 9 gives 30 rather than 29.
        levelNameView.setText(levels[position]);
        // 最后一级的数值额外加一
        if (position == levels.length - 1)
            levelValueView.setText((20 + position + 1) + "");
        else levelValueView.setText((20 + position) + "");
        return view;
    }
}
