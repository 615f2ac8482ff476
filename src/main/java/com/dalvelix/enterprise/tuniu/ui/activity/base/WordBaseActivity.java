/*
 * Base screen that wraps every subclass's layout in a shared frame holding a title bar, a search
 * bar and a content area. onCreate picks the day or night theme, installs the frame through the
 * superclass setContentView, and looks up the frame's views. The overridden setContentView methods
 * then put the subclass layout inside the content area instead of replacing the frame. The right
 * and extra slots each show either an image or a text view, and rightButton and extraButton track
 * whichever one is visible. Package listeners reach back in through searchInput and onSlideFinish.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.util.LearningMode;

/**
 * 带标题栏的页面基类。
 * 页面由基类的框架布局（标题栏/搜索栏 + 内容区）组成，子类的 setContentView 内容放入内容区，
 * 所以子类可以在 setContentView 之前设置标题栏。
 */
public abstract class WordBaseActivity extends BaseActivity {

	private View titleContainer;
	private View titleBar;
	private ViewGroup contentContainer;
	private ViewFlipper titleFlipper;
	private TextView backView;
	private TextView titleView;
	private ImageView rightImage;
	private TextView rightText;
	private View rightButton;
	private ImageView extraImage;
	private TextView extraText;
	private View extraButton;
	private View guideMask;
	private TextView searchClearButton;

	/** 搜索栏的输入框、搜索图标和返回按钮 */
	public EditText searchInput;
	public View searchIcon;
	public View backButton;

	/**
	 * searching starts false, so the first shouldResetCursor call reports a reset. It changes only
	 * through setSearchState and shouldResetCursor.
	 */
	private boolean searching = false;
	/**
	 * These two stay null until setOnSlideFinishListener is called. Until then dispatchTouchEvent
	 * skips gesture detection.
	 */
	private View.OnClickListener slideFinishListener;
	private GestureDetector slideDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 日间/夜间模式，2 为夜间
		if (LearningMode.loadMode(this) == 2) {
			// setTheme must run before super.onCreate and before any view is inflated, or the
			// frame would be built with the default theme.
			setTheme(R.style.nightTimeMode);
		} else {
			setTheme(R.style.dayTimeMode);
		}
		super.onCreate(savedInstanceState);
		// The superclass version is called directly because this class's own setContentView writes
		// into contentContainer, which exists only after the frame is inflated and findBaseViews
		// has run.
		super.setContentView(R.layout.activity_word_base);
		findBaseViews();
	}

	private void findBaseViews() {
		titleContainer = findViewById(R.id.base_title_container);
		titleBar = findViewById(R.id.wordbase_title_bar_layout);
		contentContainer = (ViewGroup) findViewById(R.id.base_content_container);
		titleFlipper = (ViewFlipper) findViewById(R.id.title_bar_viewflipper);
		backView = (TextView) findViewById(R.id.title_bar_back_button);
		titleView = (TextView) findViewById(R.id.title_bar_back_title);
		rightImage = (ImageView) findViewById(R.id.title_bar_right_btn0);
		rightText = (TextView) findViewById(R.id.title_bar_right_text);
		extraImage = (ImageView) findViewById(R.id.title_bar_right_btn1);
		extraText = (TextView) findViewById(R.id.title_bar_right_text2);
		guideMask = findViewById(R.id.title_bar_guide_mask);
		searchInput = (EditText) findViewById(R.id.title_bar_search_edit);
		searchClearButton = (TextView) findViewById(R.id.title_bar_search_clear_button);
		backButton = findViewById(R.id.title_bar_back_button_style);
		// The slots start on their image views and searchIcon on the right text. showTitleButton,
		// setRightButtonImage and showSearchBar reassign these fields later.
		rightButton = rightImage;
		extraButton = extraImage;
		searchIcon = rightText;

		backView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.title_bar_back, 0, 0, 0);
		((TextView) backButton).setCompoundDrawablesWithIntrinsicBounds(R.drawable.title_bar_back, 0, 0, 0);
		searchClearButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.title_bar_search_clear, 0, 0, 0);
		// Both back controls close the page by default. setBackClickListener later replaces the
		// handler on backView only, not on backButton.
		backView.setOnClickListener(new BackClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));
		searchClearButton.setOnClickListener(new SearchClearClickListener(this));
	}

	// /////////////////////////////////////////////////////////////////////////
	// 内容区
	// /////////////////////////////////////////////////////////////////////////

	@Override
	public void setContentView(int layoutResID) {
		// Removing the old children lets a subclass call setContentView again to swap its content.
		// Because the layout is inflated into the container, its root keeps the layout params from
		// its XML.
		contentContainer.removeAllViews();
		getLayoutInflater().inflate(layoutResID, contentContainer, true);
	}

	@Override
	public void setContentView(View view) {
		contentContainer.removeAllViews();
		// Without explicit params, the view fills the content area in both directions.
		contentContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		contentContainer.removeAllViews();
		contentContainer.addView(view, params);
	}

	// /////////////////////////////////////////////////////////////////////////
	// 标题栏
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * 设置标题栏模式
	 * 
	 * @param mode 1：显示带返回按钮的标题栏；0：不显示标题栏
	 */
	public void setTitleBarMode(int mode) {
		// Any mode other than 1 hides the whole title container. Flipper child 0 is the title bar
		// and child 1 is the search bar, which showSearchBar selects.
		if (mode == 1) {
			titleContainer.setVisibility(View.VISIBLE);
			titleFlipper.setDisplayedChild(0);
		} else {
			titleContainer.setVisibility(View.GONE);
		}
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	/** 标题栏背景色 */
	public void setTitleBarColor(int colorRes) {
		// colorRes is a color resource id that is resolved here, not a color value.
		titleBar.setBackgroundColor(getResources().getColor(colorRes));
	}

	/** 标题栏中的文字、按钮改变后重新布局 */
	public void refreshTitleBar() {
		titleBar.requestLayout();
		titleBar.invalidate();
	}

	public void hideBackButton() {
		// INVISIBLE rather than GONE keeps the button's space in the layout.
		backView.setVisibility(View.INVISIBLE);
	}

	/** 替换返回按钮的默认动作（关闭页面） */
	public void setBackClickListener(View.OnClickListener listener) {
		backView.setOnClickListener(listener);
	}

	/** 点击标题刷新页面 */
	public void setOnRefreshListener(View.OnClickListener listener) {
		titleView.setOnClickListener(listener);
	}

	/**
	 * 右侧按钮
	 * 
	 * @param text 按钮文字，有图标时显示在图标右边
	 * @param icon 按钮图标，0 表示只显示文字
	 */
	public void setRightButton(String text, int icon, View.OnClickListener listener) {
		// The view that is now showing is stored, so later show, hide and get calls act on it.
		rightButton = showTitleButton(rightImage, rightText, text, icon, listener);
	}

	public void setRightButtonText(String text) {
		// Sets the text only. It does not make the text view visible or hide the image.
		rightText.setText(text);
	}

	public void setRightButtonImage(int icon) {
		rightImage.setImageResource(icon);
		rightText.setVisibility(View.GONE);
		rightImage.setVisibility(View.VISIBLE);
		rightButton = rightImage;
	}

	public void showRightButton() {
		// Acts on whichever slot form the last setter chose.
		rightButton.setVisibility(View.VISIBLE);
	}

	public void hideRightButton() {
		rightButton.setVisibility(View.GONE);
	}

	public View getRightButton() {
		return rightButton;
	}

	/**
	 * 右侧第二个按钮
	 * 
	 * @param text 按钮文字，有图标时显示在图标右边
	 * @param icon 按钮图标，0 表示只显示文字
	 */
	public void setExtraButton(String text, int icon, View.OnClickListener listener) {
		extraButton = showTitleButton(extraImage, extraText, text, icon, listener);
	}

	/** 标题栏右侧的一个按钮：有文字时显示文字（和图标），只有图标时显示图标；返回显示出来的那个 */
	private static View showTitleButton(ImageView image, TextView textView, String text, int icon, View.OnClickListener listener) {
		View button;
		// If text is null and icon is R.drawable.x, the image shows. If text is "Save" and icon is
		// 0, plain text shows with no drawable on its left.
		if (text == null || text.length() == 0) {
			image.setImageResource(icon);
			textView.setVisibility(View.GONE);
			button = image;
		} else {
			textView.setText(text);
			textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
			image.setVisibility(View.GONE);
			button = textView;
		}
		button.setOnClickListener(listener);
		// Enabling here undoes an earlier disableTitleBar for the view being shown.
		button.setEnabled(true);
		button.setVisibility(View.VISIBLE);
		return button;
	}

	public void setSecondButtonText(String text) {
		// Changes the extra text view only. If the extra slot currently shows its image, the new
		// text stays hidden.
		extraText.setText(text);
	}

	public View getExtraButton() {
		return extraButton;
	}

	/** 收藏按钮（占用右侧第二个按钮的位置） */
	public void showFavoriteButton(boolean isFavorite, View.OnClickListener listener) {
		// The label is not empty, so the text form is always chosen here. That lets
		// updateFavoriteIcon edit extraText directly.
		extraButton = showTitleButton(extraImage, extraText, "收藏", R.drawable.boom_favorite, listener);
		updateFavoriteIcon(isFavorite);
	}

	public void updateFavoriteIcon(boolean isFavorite) {
		// Edits extraText only, so it has a visible effect only while the extra slot is in its
		// text form, as showFavoriteButton leaves it.
		if (isFavorite) {
			extraText.setText("已收藏");
			extraText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.boom_favorite_selected, 0, 0, 0);
		} else {
			extraText.setText("收藏");
			extraText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.boom_favorite, 0, 0, 0);
		}
	}

	public void hideFavoriteButton() {
		extraText.setVisibility(View.GONE);
	}

	/** 覆盖层显示时，标题栏右侧按钮不可用（返回按钮仍可用） */
	public void disableTitleBar() {
		// Both forms of each slot are disabled, whichever is visible. showTitleButton re-enables
		// the one it shows.
		rightImage.setEnabled(false);
		rightText.setEnabled(false);
		extraImage.setEnabled(false);
		extraText.setEnabled(false);
	}

	public void enableTitleBar() {
		rightImage.setEnabled(true);
		rightText.setEnabled(true);
		extraImage.setEnabled(true);
		extraText.setEnabled(true);
	}

	/** 引导图显示时，标题栏盖上一层半透明遮罩 */
	public void showTitleGuide() {
		guideMask.setVisibility(View.VISIBLE);
	}

	public void hideTitleGuide() {
		guideMask.setVisibility(View.GONE);
	}

	// /////////////////////////////////////////////////////////////////////////
	// 右滑关闭
	// /////////////////////////////////////////////////////////////////////////

	/** 在页面上向右滑动时执行 listener（代替直接关闭页面） */
	public void setOnSlideFinishListener(View.OnClickListener listener) {
		slideFinishListener = listener;
		// A new detector is built on each call. Passing null keeps detection running, but
		// onSlideFinish then does nothing.
		slideDetector = new GestureDetector(this, new SlideFinishGestureListener(this));
	}

	final void onSlideFinish() {
		if (slideFinishListener != null) {
			// contentContainer is passed as the clicked view, so a listener that reads its
			// argument receives the content area.
			slideFinishListener.onClick(contentContainer);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (slideDetector != null) {
			// The detector only observes touches. Every event still goes on to super, so child
			// views receive it unchanged.
			slideDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	// /////////////////////////////////////////////////////////////////////////
	// 搜索栏
	// /////////////////////////////////////////////////////////////////////////

	/** 标题栏切换为搜索栏 */
	public void showSearchBar() {
		titleContainer.setVisibility(View.VISIBLE);
		// Flipper child 1 is the search bar. The right slot switches to its text form with a
		// search icon, and both rightButton and searchIcon point at it. Call this before
		// setSearchListeners, which attaches clickListener to whatever searchIcon refers to at
		// that moment.
		titleFlipper.setDisplayedChild(1);
		rightText.setText("搜索");
		rightText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_search, 0, 0, 0);
		rightImage.setVisibility(View.GONE);
		rightText.setVisibility(View.VISIBLE);
		rightButton = rightText;
		searchIcon = rightText;
		searchInput.requestFocus();
	}

	/**
	 * 搜索栏的监听
	 * 
	 * @param textWatcher 输入框内容变化
	 * @param clickListener 点击搜索图标、输入框
	 * @param actionListener 软键盘的搜索键
	 */
	public void setSearchListeners(TextWatcher textWatcher, View.OnClickListener clickListener,
			TextView.OnEditorActionListener actionListener) {
		// addTextChangedListener adds rather than replaces, so calling this twice leaves both
		// watchers active.
		searchInput.addTextChangedListener(textWatcher);
		searchInput.setOnClickListener(clickListener);
		searchInput.setOnEditorActionListener(actionListener);
		searchIcon.setOnClickListener(clickListener);
	}

	/** 输入框为空时显示提示，不为空时显示清除按钮 */
	public void setHintVisible(boolean visible) {
		if (visible) {
			searchClearButton.setVisibility(View.GONE);
		} else {
			searchClearButton.setVisibility(View.VISIBLE);
		}
	}

	/** 进入/退出搜索状态 */
	public void setSearchState(boolean searching) {
		this.searching = searching;
		if (searching) {
			searchInput.requestFocus();
		}
	}

	/** 从非搜索状态点回输入框时需要把光标复位，并进入搜索状态 */
	public boolean shouldResetCursor() {
		// After setSearchState(false), the first call returns true and sets searching. A second
		// call returns false until searching is cleared again.
		boolean reset = !searching;
		searching = true;
		return reset;
	}

	/** 关闭页面，需要时先收起软键盘 */
	public void goBack(boolean hideKeyboard) {
		if (hideKeyboard) {
			// searchInput's window token is the token of the whole page window, so the keyboard is
			// hidden whichever field opened it.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		}
		finish();
	}

	// /////////////////////////////////////////////////////////////////////////
	// 统计
	// /////////////////////////////////////////////////////////////////////////

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking runs for every subclass through these lifecycle overrides. A
		// subclass that overrides them must call super.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
