/*
 * Shows a full-screen promotion that pages through five fixed images in a ViewPager, with a
 * PageControl dot indicator kept in step with it. A button opens the listening app's market page
 * through ListenAppHelper. Resume and pause are reported to the Umeng analytics agent.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.download.ListenAppHelper;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.view.PageControl;

public class ShowListenApp extends WordBaseActivity {

    private ViewPager pager;
    private PageControl pageControl;
    /**
     * Set by setupPager, and its length fixes the number of indicator dots.
     */
    int[] imageIds;

    public static void start(Context from) {
        from.startActivity(new Intent(from, ShowListenApp.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarMode(1);
        setTitleText("知米听力");
        // Hides the status bar so the pages fill the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.listen_show);
        bindViews();
        setupPager();
    }

    private void bindViews() {
        pager = (ViewPager) findViewById(R.id.view_pager);
        pageControl = (PageControl) findViewById(R.id.page_control);
        findViewById(R.id.open_listen_app).setOnClickListener(new ListenAppClickListener(this));
    }

    private void setupPager() {
        // Assigned before the adapter and the dot count are set up, since the dot count is read
        // from it.
        imageIds = loadImageIds();
        pager.setAdapter(new ImagePagerAdapter(this));
        pageControl.setPointCount(imageIds.length);
        pageControl.bindPager(pager, pageControl, null);

    }

    private int[] loadImageIds() {
        return new int[]{R.drawable.listen_show_1, R.drawable.listen_show_2,
                R.drawable.listen_show_3, R.drawable.listen_show_4, R.drawable.listen_show_5};
    }

    final void openListenPromo(){
        ListenAppHelper.openListenMarket(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking expects onResume and onPause in pairs, one for each resume and
        // pause of the activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
