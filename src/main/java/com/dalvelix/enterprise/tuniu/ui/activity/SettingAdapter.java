/*
 * Builds each row of the settings list by its position, so the meaning of a row is fixed by its
 * index in the activity's list of titles. Some rows show extra detail text read from AppSettings,
 * some get a blue or gray switch whose click listener writes the setting back, one shows a
 * feedback badge when SettingFeedbackSyncListener has marked replies ready, and any unlisted
 * position becomes a narrow section separator. Rows are rebuilt on every call, so switch state and
 * listeners always reflect the stored settings at the time notifyDataSetChanged or refreshList
 * runs. Adding or reordering titles requires changing these position checks too.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.base.BaseListAdapter;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.download.ListenAppHelper;
import com.dalvelix.enterprise.tuniu.network.AccountManager;
import com.dalvelix.enterprise.tuniu.ui.view.BadgeView;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;
import com.dalvelix.enterprise.tuniu.util.DensityUtil;
import com.dalvelix.enterprise.tuniu.util.LearningMode;

class SettingAdapter extends BaseListAdapter<String> {
    final SettingActivity activity;

    SettingAdapter(SettingActivity activity) {
        this.activity = activity;
    }

    // Each row's content depends on its position in the settings list
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = this.activity.getLayoutInflater();
        convertView = inflater.inflate(R.layout.layout_setting_list_item, null);
        // Width -1 is MATCH_PARENT; the height is 20dp converted to pixels. This is used for
        // position 0 and for separator rows.
        AbsListView.LayoutParams layoutParamsWrap = new AbsListView.LayoutParams(-1, DensityUtil.dipToPx(this.activity, 20.0f));
        RelativeLayout contentHolder = (RelativeLayout) convertView.findViewById(R.id.setting_item_relative_layout);
        TextView settingsDetails = (TextView) convertView.findViewById(R.id.setting_item_bottom_line);
        // In mode two the bottom line is hidden on every row; otherwise it is shown unless a
        // separator hides it again.
        if (LearningMode.getModeTwoEnabled()) {
            settingsDetails.setVisibility(View.GONE);
        } else {
            settingsDetails.setVisibility(View.VISIBLE);
        }
        ((TextView) convertView.findViewById(R.id.setting_item_text)).setText((CharSequence) getItem(position));
        // Position 0 uses the 20dp height and INVISIBLE, which keeps its layout space but draws
        // nothing.
        if (position == 0) {
            convertView.setLayoutParams(layoutParamsWrap);
            convertView.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            long lastSyncTime = AppSettings.getSyncTime(this.activity);
            int unsyncedCount = AppSettings.getSyncVc(this.activity);
            // The last sync time is shown only for a logged-in user when getSyncVc returns
            // non-zero; otherwise the detail text keeps its layout default.
            if (AccountManager.getInstance(this.activity).isLoggedIn() && unsyncedCount != 0) {
                TextView updateDetails = (TextView) convertView.findViewById(R.id.settings_details);
                updateDetails.setVisibility(View.VISIBLE);
                updateDetails.setText("上一次同步时间:" + DateTimeHelper.formatDateTime(lastSyncTime));
            }
        } else if (position == 5) {
            TextView updateDetails = (TextView) convertView.findViewById(R.id.settings_details);
            updateDetails.setVisibility(View.VISIBLE);
            updateDetails.setText("可在单词或短语页面右上角修改");
            ((ImageView) convertView.findViewById(R.id.arrow)).setVisibility(View.GONE);
            TextView radioButton = (TextView) convertView.findViewById(R.id.setting_item_radio);
            radioButton.setVisibility(View.VISIBLE);
            if (LearningMode.loadMode(this.activity) == 2) {
                radioButton.setBackgroundResource(R.drawable.bt_blue_switch);
            } else {
                radioButton.setBackgroundResource(R.drawable.bt_gray_switch);
            }
            // The same listener is set on the whole row and on the switch, so tapping either one
            // toggles the mode.
            SettingToggleClickListener radioButton_on_click_listener = new SettingToggleClickListener(this, radioButton);
            contentHolder.setOnClickListener(radioButton_on_click_listener);
            radioButton.setOnClickListener(radioButton_on_click_listener);
        } else if (position == 2) {
            TextView updateHint = (TextView) convertView.findViewById(R.id.settings_details);
            updateHint.setVisibility(View.VISIBLE);
            // Mode 0 and 1 each get a label; any other stored value hides the detail text.
            int consolidateMode = AppSettings.getConsolidateMode(this.activity);
            if (consolidateMode == 0) {
                updateHint.setText("选择题模式");
            } else if (1 == consolidateMode) {
                updateHint.setText("经典认记模式");
            } else {
                updateHint.setVisibility(View.GONE);
            }
        } else if (position == 4) {
            ((ImageView) convertView.findViewById(R.id.arrow)).setVisibility(View.GONE);
            TextView rightButton = (TextView) convertView.findViewById(R.id.setting_item_radio);
            rightButton.setVisibility(View.VISIBLE);
            if (AppSettings.isAutoPronunciation(this.activity)) {
                rightButton.setBackgroundResource(R.drawable.bt_blue_switch);
            } else {
                rightButton.setBackgroundResource(R.drawable.bt_gray_switch);
            }
            AutoSoundClickListener rightButtonClickListener = new AutoSoundClickListener(this, rightButton);
            contentHolder.setOnClickListener(rightButtonClickListener);
            rightButton.setOnClickListener(rightButtonClickListener);
        } else if (position == 10) {
            ((ImageView) convertView.findViewById(R.id.arrow)).setVisibility(View.GONE);
            TextView rightButton = (TextView) convertView.findViewById(R.id.setting_item_radio);
            rightButton.setVisibility(View.VISIBLE);
            if (AppSettings.isStudyNotification(this.activity)) {
                rightButton.setBackgroundResource(R.drawable.bt_blue_switch);
            } else {
                rightButton.setBackgroundResource(R.drawable.bt_gray_switch);
            }
            ReminderClickListener rightButtonClickListener = new ReminderClickListener(this, rightButton);
            contentHolder.setOnClickListener(rightButtonClickListener);
            rightButton.setOnClickListener(rightButtonClickListener);
        } else if (position != 3) {
            if (position == 11) {
                TextView updateHint = (TextView) convertView.findViewById(R.id.settings_details);
                updateHint.setVisibility(View.VISIBLE);
                // Position 11 shows the ringtone title from the activity.
                updateHint.setText(this.activity.currentRingtoneTitle());
            } else if (position != 7 && position != 8) {
                // Position 13 is the lock screen switch; its listener is set on the switch before
                // the row, with the same effect.
                if (position == 13) {
                    ((ImageView) convertView.findViewById(R.id.arrow)).setVisibility(View.GONE);
                    TextView rightButton = (TextView) convertView.findViewById(R.id.setting_item_radio);
                    rightButton.setVisibility(View.VISIBLE);
                    if (AppSettings.isLockScreen(this.activity)) {
                        rightButton.setBackgroundResource(R.drawable.bt_blue_switch);
                    } else {
                        rightButton.setBackgroundResource(R.drawable.bt_gray_switch);
                    }
                    LockScreenClickListener rightButtonClickListener = new LockScreenClickListener(this, rightButton);
                    rightButton.setOnClickListener(rightButtonClickListener);
                    contentHolder.setOnClickListener(rightButtonClickListener);
                } else if (position == 14) {
                    TextView updateHint = (TextView) convertView.findViewById(R.id.settings_details);
                    updateHint.setVisibility(View.VISIBLE);
                    // Position 14 shows the stored number of lock screen review words, for example
                    // 10 gives "复习10个单词".
                    updateHint.setText("复习" + AppSettings.getLockScreenWordsNum(this.activity) + "个单词");
                } else if (position != 15 && position != 17) {
                    if (position == 18) {
                        // The badge appears only while the activity's feedbackReady flag is true;
                        // BadgeView is placed with position code 5 at text size 7.
                        if (this.activity.feedbackReady) {
                            TextView badgePosTextView = (TextView) convertView.findViewById(R.id.settings_details_badge);
                            badgePosTextView.setVisibility(View.VISIBLE);
                            BadgeView badge = new BadgeView(this.activity, badgePosTextView);
                            badge.setTextSize(7.0f);
                            badge.setBadgePosition(5);
                            badge.show();
                        }
                    } else if (position == 20) {
                        TextView updateHint = (TextView) convertView.findViewById(R.id.settings_details);
                        updateHint.setVisibility(View.VISIBLE);
                        // Position 20 shows the version name held by ListenAppHelper.
                        updateHint.setText(ListenAppHelper.versionName);
                    } else if (position == 21) {
                        // Position 21 is drawn invisible but keeps its space.
                        convertView.setVisibility(View.INVISIBLE);
                    } else {
                        ((LinearLayout) convertView.findViewById(R.id.setting_item_linear_layout)).setPadding(0, 0, 0, 0);
                        ((ImageView) convertView.findViewById(R.id.arrow)).setVisibility(View.GONE);
                        if (LearningMode.getModeTwoEnabled()) {
                            // Mode two gives separators a transparent background, Color.alpha(0)
                            // being 0; otherwise they get a fixed light beige.
                            contentHolder.setBackgroundColor(Color.alpha(0));
                        } else {
                            contentHolder.setBackgroundColor(Color.rgb(242, 238, 233));
                        }
                        settingsDetails.setVisibility(View.GONE);
                        contentHolder.setLayoutParams(layoutParamsWrap);
                    }
                }
            }
        }
        // The inner relative layout is returned rather than the inflated root, so layout settings
        // on contentHolder shape what the list receives.
        return contentHolder;
    }
}
