/*
 * Launch screen that runs the heavy start-up work off the UI thread and then routes the user
 * onward. onCreate records the start time, shows progress when the word database file is absent,
 * and starts WelcomeInitThread, which runs loadInBackground. That method opens the database and
 * may start resource copying and a daily sync. It then either starts WelcomeAvatarLoader for the
 * first stored ad URL or sends message 101 to handler. showAdImage ends in continueStartup, which
 * leads to GuideActivity or WelcomeStartupTask, and getElapsedTime reports how long the screen has
 * been up.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.share.AdType;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.db.helper.WordsDatabaseHelper;
import com.dalvelix.enterprise.tuniu.network.AccountManager;
import com.dalvelix.enterprise.tuniu.review.VoiceFiles;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;

import java.io.File;

/**
 * 启动页：后台打开（首次时复制）单词数据库、解压内置音频、每天第一次启动时同步学习数据，
 * 有开机广告时显示广告，然后进入引导页或按登录状态进入注册/登录/选词书/首页。
 */
public class WelcomeActivity extends Activity {

    /** 100 显示广告图片，101 继续启动 */
    Handler handler = new WelcomeHandler(this);
    /** 启动同步的结果：1 记录同步日期，10 导入自定义词书 */
    Handler syncHandler = new WelcomeMessageHandler(this);

    /**
     * Set at the very start of onCreate; getElapsedTime subtracts it from the current time.
     */
    private long startTime;
    private ImageView backgroundView;
    private ProgressBar updateProgress;
    private TextView updateStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        setContentView(R.layout.activity_welcome);
        backgroundView = (ImageView) findViewById(R.id.welcome_bg);
        updateProgress = (ProgressBar) findViewById(R.id.welcome_update_pb);
        updateStatus = (TextView) findViewById(R.id.welcome_update_status);

        // 首次安装需要复制词库，时间较长
        if (!new File(WordsDatabaseHelper.databasePath + "wordsrec.s3db").exists()) {
            // Only the indicator is shown here; the copy itself happens on the background thread
            // started below.
            updateProgress.setVisibility(View.VISIBLE);
            updateStatus.setVisibility(View.VISIBLE);
            updateStatus.setText("正在初始化词库，请稍候...");
        }

        // From here the work runs off the UI thread, so loadInBackground reports back through
        // handler messages rather than touching views.
        new WelcomeInitThread(this).start();
    }

    /**
     * 后台初始化，在 WelcomeInitThread 中执行
     */
    void loadInBackground() {
        // 打开单词数据库（首次使用或升级时复制、导入数据）
        VocabularyDao.getInstance(this);

        // 解压内置的音频
        if (!VoiceFiles.isDownloaded(".audio_absent_in_old")) {
            // Audio copying runs on its own thread, so start-up does not wait for it.
            new Thread(new WelcomeResourceCopier(this, getApplicationContext())).start();
        }

        // 每天第一次启动时同步学习数据
        if (AccountManager.getInstance(this).isLoggedIn()
                && AppSettings.getAutoSyncDateAfterStartup(this) != DateTimeHelper.todayCompact()) {
            // Runs only when the user is logged in and the stored auto-sync date differs from
            // today's compact date; syncHandler receives the outcome.
            AccountManager.getInstance(this).sync(syncHandler);
        }

        // 开机广告
        String adUrl = AppSettings.getWelcomeAds1(this);
        // Slots are tried in the order ad1, ad2, ad3, and the first non-null URL wins, with adType
        // naming its slot. For example, with ad1 unset and ad2 set, the ad2 image is loaded.
        AdType adType = AdType.ad1;
        if (adUrl == null) {
            adUrl = AppSettings.getWelcomeAds2(this);
            adType = AdType.ad2;
        }
        if (adUrl == null) {
            adUrl = AppSettings.getWelcomeAds3(this);
            adType = AdType.ad3;
        }
        if (adUrl != null) {
            new Thread(new WelcomeAvatarLoader(this, adUrl, adType)).start();
        } else {
            // With no ad stored, message 101 continues start-up straight away through handler.
            handler.sendEmptyMessage(101);
        }
    }

    /**
     * 显示下载好的广告图片，然后继续启动
     */
    void showAdImage(Bitmap bitmap) {
        // Hides the first-install progress views before the ad image replaces the background.
        updateProgress.setVisibility(View.GONE);
        updateStatus.setVisibility(View.GONE);
        backgroundView.setImageBitmap(bitmap);
        continueStartup();
    }

    /**
     * 第一次使用时进入引导页，否则按登录状态跳转
     */
    void continueStartup() {
        // The guide flag takes priority over login state, and finish removes this screen so back
        // does not return to it.
        if (AppSettings.isFirstGuidePage7(this)) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else {
            // WelcomeStartupTask chooses the next screen by login state.
            new WelcomeStartupTask(this).execute();
        }
    }

    /**
     * 启动页已经显示的时间（毫秒）
     */
    long getElapsedTime() {
        return System.currentTimeMillis() - startTime;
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
