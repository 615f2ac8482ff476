/*
 * Supplies the rows of a settings side menu from two parallel arrays, one label and one drawable
 * per position, so both must keep the same length and order. getView inflates a row, fills its
 * icon and label, then adjusts specific positions. Position 5 gets a badge when showHint is set;
 * position 7 becomes a day or night toggle; positions 6 and 7 show a red dot; positions 7 to 9 get
 * a smaller, translucent style with tighter padding. Padding sizes are converted from dp to pixels
 * once, in the constructor.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.ui.activity.base.BaseSlideActivity;
import com.dalvelix.enterprise.tuniu.ui.view.BadgeView;
import com.dalvelix.enterprise.tuniu.util.DensityUtil;
import com.dalvelix.enterprise.tuniu.util.LearningMode;

public class SettingsMenuAdapter extends BaseAdapter {

    BaseSlideActivity activity;

    /**
     * Index order matters: getView treats positions 5, 6, 7, 8 and 9 specially, so inserting an
     * entry shifts which rows get those treatments.
     */
    private String[] labels = { "我的词汇本", "更改学习计划", "打卡日历", "上传自定义词表", "校园排行榜",
            "设置", "知米听力", "夜间模式", "给个好评", "推荐给好友" };

    private int[] icons = { R.drawable.setting_icon_wordbook, R.drawable.setting_icon_learn_plan,
            R.drawable.setting_icon_punch_calendar, R.drawable.setting_icon_upload_wordlist,
            R.drawable.setting_icon_school_ranking, R.drawable.setting_icon_settings,
            R.drawable.setting_icon_listening, R.drawable.setting_icon_nightmode,
            R.drawable.setting_icon_evaluate, R.drawable.setting_icon_recommend };

    public SettingsMenuAdapter(BaseSlideActivity activity) {
        this.activity = activity;
        // 7 dp horizontal and 3 dp vertical, converted to pixels for the current screen density.
        horizontalPadding = DensityUtil.dpToPx(activity, 7.0F);
        verticalPadding = DensityUtil.dpToPx(activity, 3.0F);
    }

    /**
     * Set by callers to put a badge on position 5; it is read on each getView, so the list must
     * redraw after it changes.
     */
    public boolean showHint;
    private int horizontalPadding, verticalPadding;

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call inflates a new row and no state carries over
        // from another position.
        View view = LayoutInflater.from(activity).inflate(R.layout.setting_menu_item, null);
        ImageView iconView = (ImageView) view.findViewById(R.id.setting_menu_icon);
        TextView labelView = (TextView) view.findViewById(R.id.setting_menu_name);
        TextView subLabelView = (TextView) view.findViewById(R.id.setting_menu_sub_name);
        final TextView redDot = (TextView) view.findViewById(R.id.setting_menu_red_dot);

        iconView.setImageResource(icons[position]);
        labelView.setText(labels[position]);

        // The badge is attached to the label view.
        if (position == 5 && showHint) {
            BadgeView badgeView = new BadgeView(activity, labelView);
            badgeView.setTextSize(7);
            badgeView.show();
        }

        // Position 7 is a mode toggle: a stored mode of 1 shows the night label and icon,
        // otherwise the day ones, replacing the array values set above.
        if (position == 7) {
            if (LearningMode.loadMode(activity) == 1) {
                labelView.setText("夜间模式");
                iconView.setImageResource(R.drawable.setting_icon_nightmode);
            } else {
                labelView.setText("日间模式");
                iconView.setImageResource(R.drawable.setting_icon_daymode);
            }
        }

        if (position == 6) {
            redDot.setVisibility(View.VISIBLE);
        }

        // Positions 7, 8 and 9 get 14 sp text in white at 0x99 alpha, about 60 percent opacity,
        // and the same padding with no right inset.
        if (position == 7) {
            redDot.setVisibility(View.VISIBLE);
            labelView.setTextSize(14);
            labelView.setTextColor(Color.parseColor("#99ffffff"));
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.setting_menu_clickable_layout);
            layout.setPadding(horizontalPadding, verticalPadding, 0, verticalPadding);
        } else if (position > 7) {
            if (position <= 9) {
                labelView.setTextColor(Color.parseColor("#99ffffff"));
                labelView.setTextSize(14);
                RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.setting_menu_clickable_layout);
                layout.setPadding(horizontalPadding, verticalPadding, 0, verticalPadding);
            }
        }

        return view;
    }

}
