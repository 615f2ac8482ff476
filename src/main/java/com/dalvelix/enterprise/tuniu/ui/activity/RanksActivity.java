/*
 * Shows a three-page ranking screen in which a ViewPager filled by RanksAdapter holds one page per
 * tab, and three text tabs jump straight to pages 0, 1 and 2. Page changes go to
 * RanksPageChangeListener, which receives this activity. On each resume the stored school id is
 * checked: while it is -1 a non-cancelable school dialog stays up, and it is dismissed once an id
 * exists. A result with request code 0 marks the current page's fragment for refresh and stops its
 * loading.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.RanksAdapter;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;
import com.dalvelix.enterprise.tuniu.ui.fragment.RanksFragment;

/**
 * 排行榜
 *
 */
public class RanksActivity extends WordBaseActivity implements View.OnClickListener {
    private ViewPager pager;
    TextView tab1Text, tab2Text, tab3Text;
    /**
     * One flag per tab, indexed like the pager pages; onCreate marks only index 0.
     */
    boolean[] tabSelected = new boolean[3];

    RanksAdapter adapter;
    public boolean[] refreshFlags = {
        false, false, false
    };
    public int[] tabCounts = {
        0, 0, 0
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 榜单碎片由适配器按类型重新创建，不恢复系统保存的（其类型已丢失）
        super.onCreate(null);

        // 初始化
        setTitleBarMode(1);
        setTitleText("远航排行榜");
        setContentView(R.layout.activity_ranks);
        adapter = new RanksAdapter(getSupportFragmentManager());
        pager = (ViewPager)findViewById(R.id.ranks_pager);
        pager.setAdapter(adapter);
        // A limit of 3 exceeds the two neighbours a three-page pager can have, so every page is
        // kept alive across tab switches.
        pager.setOffscreenPageLimit(3);
        pager.setOnPageChangeListener(new RanksPageChangeListener(this));

        // 为tab上的文字绑定事件
        tab1Text = (TextView)findViewById(R.id.ranks_tab1_text);
        tab2Text = (TextView)findViewById(R.id.ranks_tab2_text);
        tab3Text = (TextView)findViewById(R.id.ranks_tab3_text);
        tab1Text.setOnClickListener(this);
        tab2Text.setOnClickListener(this);
        tab3Text.setOnClickListener(this);

        // 初始值设定
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's tab text color attribute to a resource id, giving the unselected
        // tabs the theme color while tab 1 gets the fixed highlight color.
        getTheme().resolveAttribute(R.attr.actionBarTabTextColor, typedValue, true);
        tab2Text.setTextColor(getResources().getColor(typedValue.resourceId));
        tab3Text.setTextColor(getResources().getColor(typedValue.resourceId));
        tab1Text.setTextColor(Color.parseColor("#1997cb"));

        for (int i = 0; i < 3; i++) {
            tabSelected[i] = false;
        }
        tabSelected[0] = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ranks_tab1_text:
                // Passing false switches pages without the scroll animation.
                pager.setCurrentItem(0, false);
                break;

            case R.id.ranks_tab2_text:
                pager.setCurrentItem(1, false);
                break;

            // Only the three tabs register this listener, so any other id here is tab 3.
            default:
                pager.setCurrentItem(2, false);
                break;
        }
    }

    SizedDialog dialog;

    @Override
    protected void onResume() {
        super.onResume();
        if (AppSettings.getSchoolId(this) == -1) {
            // Skips creating a second dialog when one is already showing from an earlier resume.
            if (dialog == null || !dialog.isShowing()) {
                showSchoolDialog();
            }
        } else {
            // Once a school id is stored, for example after returning from another screen, the
            // open dialog is closed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    private void showSchoolDialog() {
        View schoolSelectorView =
            LayoutInflater.from(this).inflate(R.layout.layout_dialog_add_school, null);
        Button addSchoolButton = (Button)schoolSelectorView.findViewById(R.id.as_add_school_button);
        dialog = new SizedDialog(this, schoolSelectorView, R.style.CustomDialog, false);
        // Outside touches must not close the dialog; the key listener decides what the back key
        // does.
        dialog.setCanceledOnTouchOutside(false);
        addSchoolButton.setOnClickListener(new RanksAddSchoolClickListener(this));
        dialog.setOnKeyListener(new RanksBackKeyListener(this));
        dialog.show();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RanksActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 acts on whichever page is current when the result arrives.
        if (requestCode == 0) {
            ((RanksFragment)adapter.getItem(pager.getCurrentItem())).needsRefresh = true;
            ((RanksFragment)adapter.getItem(pager.getCurrentItem())).stopLoading();
        }
    }

}
