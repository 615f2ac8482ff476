/*
 * A screen that shows preset wallpapers in a grid. The grid gets its cells from WallpaperAdapter
 * and hands taps to DefaultWallpaperItemClickListener, and both receive this activity. Resume and
 * pause are also reported to Umeng analytics.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;

public class DefaultWallpaperSelectActivity extends WordBaseActivity {
    GridView wallpaperGrid;
    /**
     * Six fixed integer ids. The field is package-visible rather than private.
     */
    int[] wallpaperIds = new int[] {
        2130837911, 2130837912, 2130837913, 2130837914,
        2130837915, 2130837916
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarMode(1);
        setTitleText("推荐壁纸");
        setContentView(2130903053);

        wallpaperGrid = (GridView) findViewById(R.id.wallpaperGrid);
        wallpaperGrid.setAdapter(new WallpaperAdapter(this, this));

        wallpaperGrid.setOnItemClickListener(new DefaultWallpaperItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each analytics onResume here is matched by the onPause below, so the visit is reported
        // as one session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
