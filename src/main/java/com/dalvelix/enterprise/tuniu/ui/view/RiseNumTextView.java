/*
 * A TextView that counts from 0 up to a target. setNumber sets the target, step size and
 * completion callback, and start resets the count and queues message 1 to the handler built with
 * this view. Call setNumber before start, because start does not touch targetValue or increment.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.callback2.SimpleCallback;

import java.text.DecimalFormat;

/**
 * 数字从0滚动增长到目标值的TextView，滚动完成后回调 onComplete()
 */
public class RiseNumTextView extends TextView {

	/** 每次刷新的步数倍率 */
	int speed = 1;
	int currentValue;
	int targetValue;
	/** 每次刷新增加的值 */
	int increment = 1;
	boolean running;
	DecimalFormat numberFormat = new DecimalFormat("##0");
	Handler handler = new RiseNumHandler(this);
	SimpleCallback callback;

	public RiseNumTextView(Context context) {
		super(context);
	}

	public RiseNumTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RiseNumTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @param number 目标值
	 * @param callback 滚动完成后回调
	 */
	public void setNumber(int number, SimpleCallback callback) {
		this.targetValue = number;
		this.callback = callback;
		// 大约50次刷新（每次30毫秒）滚到目标值
		this.increment = Math.max(1, number / 50);
	}

	public void start() {
		// Pending step messages are dropped first, so calling start again restarts from 0 instead
		// of running two counts at once.
		handler.removeMessages(1);
		running = false;
		currentValue = 0;
		handler.sendEmptyMessage(1);
	}
}
