/*
 * A wheel picker built from a ScrollView around a vertical column of single-line TextViews, with
 * offset blank rows above and below the items. The view is exactly 2*offset+1 rows tall. Scroll
 * position row N therefore puts item N in the centre row, which is highlighted. When the finger
 * lifts, a delayed task is posted. snapToItem then rounds the recorded scroll to a row, scrolls
 * there and reports the index and text to the listener.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.callback2.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下滑动，停下时对齐到最近的一项，并回调 onResult(选中项的序号, 选中项)；
 * 中间一行是选中项，上下各显示 offset 项.
 */
public class MyWheelView extends ScrollView {

	private static final int COLOR_SELECTED = Color.parseColor("#00b081");
	private static final int COLOR_NORMAL = Color.parseColor("#bbbbbb");

	private LinearLayout container;
	/**
	 * Holds copies of the caller's references, so later changes to the list passed to setItems do
	 * not show up.
	 */
	List<String> items = new ArrayList<String>();
	private int offset = 1;
	/**
	 * Set from the first TextView created, measured unconstrained. Every row has the same text
	 * size, padding and single line, so they are taken to be equally tall. It stays 0 until
	 * setItems runs.
	 */
	int itemHeight;
	/** 选中项在 items 中的序号 */
	int selectedIndex;
	/** 手指抬起后上一次检查时的滚动位置 */
	int initialY;
	private boolean selectionPending;
	private ResultCallback listener;
	final Runnable scrollTask = new WheelScrollTask(this);

	public MyWheelView(Context context) {
		super(context);
		init(context);
	}

	public MyWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setVerticalScrollBarEnabled(false);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		addView(container);
	}

	/**
	 * Call this before setItems. The number of blank rows is fixed when rows are built, while
	 * onMeasure and refreshItemColors read the current offset.
	 */
	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setItems(List<String> list) {
		items.clear();
		items.addAll(list);
		container.removeAllViews();
		// The blank rows let the first and last items scroll into the centre row. With offset 1,
		// scrollY 0 shows a blank row, then item 0 in the middle, then item 1.
		for (int i = 0; i < offset; i++) {
			container.addView(createItemView(""));
		}
		for (String item : items) {
			container.addView(createItemView(item));
		}
		for (int i = 0; i < offset; i++) {
			container.addView(createItemView(""));
		}
		// Colours are refreshed right away because no scroll change happens when the rows are
		// rebuilt.
		refreshItemColors(getScrollY());
		requestLayout();
	}

	public void setSeletion(int position) {
		selectedIndex = position;
		// The scroll is deferred to onLayout because the rows have no height until laid out, and
		// scrolling earlier could be clamped.
		selectionPending = true;
		requestLayout();
	}

	public void setOnWheelViewListener(ResultCallback listener) {
		this.listener = listener;
	}

	private TextView createItemView(String text) {
		TextView textView = new TextView(getContext());
		textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		textView.setSingleLine(true);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		textView.setGravity(Gravity.CENTER);
		int padding = (int) (15 * getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding, padding, padding);
		textView.setText(text);
		if (itemHeight == 0) {
			textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemHeight = textView.getMeasuredHeight();
		}
		return textView;
	}

	/**
	 * 高度固定为显示的项数
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (itemHeight > 0) {
			// With offset 1 and itemHeight 100 the height is fixed at 300, three rows. Before any
			// rows exist the parent's spec is used as given.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (selectionPending) {
			selectionPending = false;
			// Scrolling to index*itemHeight puts item index in the centre row, because the offset
			// blank rows sit above it.
			scrollTo(0, selectedIndex * itemHeight);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		refreshItemColors(t);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// The scroll is recorded at release and the task runs 50ms later. A fling may still be
			// moving at that point.
			initialY = getScrollY();
			postDelayed(scrollTask, 50);
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 滚动停下后对齐到最近的一项并回调
	 */
	final void snapToItem() {
		if (itemHeight == 0 || items.isEmpty()) {
			return;
		}
		// Rounds to the nearest row, with an exact half rounding down. With itemHeight 100, scroll
		// 250 gives index 2 and scroll 260 gives index 3.
		int remainder = initialY % itemHeight;
		int index = initialY / itemHeight;
		if (remainder > itemHeight / 2) {
			index++;
		}
		// Clamped so overscroll past either end still selects a real item.
		index = Math.max(0, Math.min(index, items.size() - 1));
		smoothScrollTo(0, index * itemHeight);
		// selectedIndex and the callback are updated at once, before smoothScrollTo finishes.
		selectedIndex = index;
		if (listener != null) {
			listener.onResult(index, items.get(index));
		}
	}

	/**
	 * 离中间一行最近的项高亮
	 */
	private void refreshItemColors(int scrollY) {
		if (itemHeight == 0) {
			return;
		}
		// Child index, counting blank rows. With itemHeight 100, offset 1 and scrollY 160,
		// round(1.6)=2 gives child 3, which is item 2.
		int center = Math.round((float) scrollY / itemHeight) + offset;
		for (int i = 0; i < container.getChildCount(); i++) {
			((TextView) container.getChildAt(i)).setTextColor(i == center ? COLOR_SELECTED : COLOR_NORMAL);
		}
	}
}
