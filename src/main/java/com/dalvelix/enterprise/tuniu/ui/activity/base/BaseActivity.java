package com.dalvelix.enterprise.tuniu.ui.activity.base;

import android.support.v4.app.FragmentActivity;

/**
 * 所有页面的基类。
 * 友盟统计由子类自己在 onResume/onPause 中调用（MainActivity 只在未结束时统计）。
 */
public abstract class BaseActivity extends FragmentActivity {

}
