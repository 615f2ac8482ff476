/*
 * Shows a full-screen, swipeable guide of images with a page indicator and a start button that
 * appears on the last page. With one page configured, the button is shown right away. Pressing it
 * routes by the saved login ID and the chosen book: to registration for the guest ID, to login for
 * an empty ID, to the main screen when a word or phrase book index is set, and otherwise to book
 * selection. Only the main-screen route marks the guide as seen and finishes it.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.ui.view.PageControl;

public class GuideActivity extends Activity implements
        OnPageChangeListener, OnClickListener {

    /**
     * Static reference set in onCreate and cleared in finishGuide; it stays set if the guide is
     * closed with the back key.
     */
    public static GuideActivity instance;

    //view
    private ViewPager pager;
    private PageControl pageControl;
    private Button startButton;

    //data
    int[] pageImages;

    // --------------------------------------------------------------------------------------------------------- Com

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Must come before setContentView, because window features cannot be requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        bindViews();
        setupPages();
    }

    //----------------------界面加载----------------------//

    private void bindViews(){
        pager = (ViewPager) findViewById(R.id.viewpager);
        pageControl = (PageControl) findViewById(R.id.pageControl);
        startButton = (Button) findViewById(R.id.start_button);
    }

    private void setupPages(){
        // 选择页面图片
        pageImages = new int[]{R.drawable.guide_page_1};
        // 多于1页时先隐藏开始按钮
        if (pageImages.length > 1) {
            startButton.setVisibility(View.GONE);
        } else {
            showStartButton();
        }
        startButton.setOnClickListener(this);
        pager.setAdapter(new GuidePagerAdapter(this));
        pageControl.setPointCount(pageImages.length);
        pageControl.bindPager(pager, pageControl, this);
    }

    //----------------------系统父类重写方法集合----------------------//

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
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

    //----------------------按钮点击监听----------------------//

    @Override
    public void onClick(View v) {
        if (v == startButton) {

            // The guest ID is checked first and the empty ID second; any other ID goes on to the
            // book checks.
            if ("guest".equals(AppSettings.getLoginId(this))) {
                RegisterActivity.start(this, 10, -1);
            } else if("".equals(AppSettings.getLoginId(this))){
                LoginActivity.startAfterLogout(this, false);
            }else if(AppSettings.getWordBookIndex(this) != -1 || AppSettings.getPhraseBookIndex(this) != -1){
                MainActivity.start2(this);
                // The guide flag is cleared only on this route. The other routes start a new
                // screen without finishing the guide and leave the flag set.
                AppSettings.setFirstGuidePage7(this,false);
                finishGuide();
            }else{
                SelectBookActivity.start(this, SelectBookActivity.defaultMode);
            }
        }
    }

    //----------------------点击完成才跳出引导页的作用----------------------//

    public void finishGuide() {
        finish();
        instance = null;
    }

    //----------------------指定页面滚动的过程----------------------//

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    //----------------------指定页面改变(进入)到滚动的图片页面----------------------//

    @Override
    public void onPageSelected(int page) {
        // With three images, only page index 2 shows the button; paging back to 0 or 1 hides it
        // again.
        if (page == pageImages.length - 1) {// 最后一页显示开始按钮，其它页面隐藏
            showStartButton();
        } else {
            hideStartButton();
        }
    }

    //--------------Animation---------------//

    private void showStartButton() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in_unlimit);
        startButton.startAnimation(animation);
        startButton.setVisibility(View.VISIBLE);
    }

    private void hideStartButton() {
        // Animates only when the button is visible, so repeated hides on non-final pages do not
        // replay the fade.
        if (startButton.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out_unlimit);
            startButton.startAnimation(animation);
            startButton.setVisibility(View.GONE);
        }
    }

}
