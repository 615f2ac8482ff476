/*
 * A screen that shows five stacked banner images, each stretched to the full screen width with a
 * height scaled by its own ratio from a 720 px wide design, so every image keeps its proportions
 * on any screen. onCreate sets the layout, then looks up the banners, then sizes them, and the
 * last two steps rely on that order.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.util.ScreenUtil;

public class CustomWordsBookActivity extends WordBaseActivity {
    private ImageView bannerOne,bannerTwo,bannerThree,bannerFour,bannerFive;
    private Context context;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CustomWordsBookActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarMode(1);
        setTitleText("上传自定义词表");
        setContentView(2130903052);

        // Stored before applyBannerSizes runs, because that method reads it to get the screen
        // width.
        context = this;

        // Must follow setContentView so the banner views exist, and must precede applyBannerSizes,
        // which dereferences every banner field.
        findViews();
        applyBannerSizes();
    }

    /**
     * Find views
     */
    private void findViews() {
        bannerOne = (ImageView) findViewById(R.id.bannerOne);
        bannerTwo = (ImageView) findViewById(R.id.bannerTwo);
        bannerThree = (ImageView) findViewById(R.id.bannerThree);
        bannerFour = (ImageView) findViewById(R.id.bannerFour);
        bannerFive = (ImageView) findViewById(R.id.bannerFive);
    }
    /**
     * Apply banner sizes manually, scaled from a 720 px wide design
     */
    private void applyBannerSizes() {
        int width = ScreenUtil.getScreenWidth(context);
        // Height is width times the banner's design height over 720, truncated by the cast; on a
        // 1080 px wide screen this gives (int)(1080 * 570 / 720f) = 855.
        LinearLayout.LayoutParams bannerOneParams = new LinearLayout.LayoutParams(width, (int)(width * 570 / 720f));
        bannerOne.setLayoutParams(bannerOneParams);
        LinearLayout.LayoutParams bannerTwoParams = new LinearLayout.LayoutParams(width, (int)(width * 533 / 720f));
        bannerTwo.setLayoutParams(bannerTwoParams);
        LinearLayout.LayoutParams bannerThreeParams = new LinearLayout.LayoutParams(width, (int)(width * 578 / 720f));
        bannerThree.setLayoutParams(bannerThreeParams);
        LinearLayout.LayoutParams bannerFourParams = new LinearLayout.LayoutParams(width, (int)(width * 533 / 720f));
        bannerFour.setLayoutParams(bannerFourParams);
        // The fifth banner is taller than it is wide: on a 1080 px screen 1080 * 857 / 720f =
        // 1285.5, which the cast truncates to 1285.
        LinearLayout.LayoutParams bannerFiveParams = new LinearLayout.LayoutParams(width, (int)(width * 857 / 720f));
        bannerFive.setLayoutParams(bannerFiveParams);
    }
}
