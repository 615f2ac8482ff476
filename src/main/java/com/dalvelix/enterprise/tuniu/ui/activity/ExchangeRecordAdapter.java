/*
 * Feeds the activity's records list to a list view, one row per record, showing the reward amount
 * and its formatted modification time. Every method reads the list through the activity on each
 * call. The handler can therefore replace or change the list and then call notifyDataSetChanged.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.ExchangeRecord;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;
import com.dalvelix.enterprise.tuniu.util.DensityUtil;

class ExchangeRecordAdapter extends BaseAdapter {
    final ExchangeActivity activity;

    ExchangeRecordAdapter(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.records.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever records are inserted, as case 1 of
        // the handler does at index 0.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder;
        // A row is inflated only when there is none to recycle, and the holder kept in its tag
        // saves repeated findViewById calls on reuse.
        if (convertView == null) {
            holder = new RecordViewHolder(activity);
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_exchange, null);
            // Converts a 10dp left padding to pixels for the screen's density.
            convertView.setPadding(DensityUtil.dpToPx(activity, 10.0f), 0, 0, 0);
            holder.contentView = (TextView) convertView.findViewById(R.id.item_exchange_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_exchange_time);
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so both sizes scale with the user's font setting.
        holder.contentView.setTextSize(2, 14.0f);
        holder.timeView.setTextSize(2, 13.0f);
        holder.contentView.setText("恭喜你！获得了示例应用提供的" + ((ExchangeRecord) activity.records.get(position)).value + "牛币奖励。");
        holder.timeView.setText(DateTimeHelper.formatDateMinutes(((ExchangeRecord) activity.records.get(position)).gmtModified));
        return convertView;
    }
}
