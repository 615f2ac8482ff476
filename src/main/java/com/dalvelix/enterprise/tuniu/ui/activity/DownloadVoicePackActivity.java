/*
 * A screen that lists voice packs in a ListView backed by DownloadListAdapter. start launches it
 * with a mode number in the intent, and onCreate reads that number into startMode. Each onCreate
 * also stores the activity in the static instance field.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.DownloadListAdapter;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;

public class DownloadVoicePackActivity extends WordBaseActivity {
    /**
     * Reassigned on each onCreate, so it points to the most recently created screen of this type.
     */
    public static DownloadVoicePackActivity instance; 

    private ListView voicePackList;

    public static int START_MODE_DEFAULT = 0;
    public static int START_MODE_ONE = 1;
    public static int START_MODE_TWO = 2;

    private int startMode;

    public static void start(Context context, int startMode) {
        Intent intent = new Intent(context, DownloadVoicePackActivity.class);
        // The "startMode" key must match the one read in onCreate.
        intent.putExtra("startMode", startMode);
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before findViews, so the list view can be found.
        setContentView(2130903054);
        instance = this;
        // If the intent carries no mode, START_MODE_DEFAULT (0) is used.
        startMode = getIntent().getIntExtra("startMode", START_MODE_DEFAULT);

        setTitleBarMode(1);
        setTitleText("下载语音包");

        findViews();
        setupList();
    }

    /**
     * Find views
     */
    private void findViews() {
        voicePackList = (ListView) findViewById(R.id.voicePackList);
    }

    /**
     * Setup list
     */
    private void setupList() {
        DownloadListAdapter adapter = new DownloadListAdapter(this);
        voicePackList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
