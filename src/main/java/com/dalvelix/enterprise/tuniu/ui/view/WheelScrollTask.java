/*
 * Every 50 ms compares the wheel's scroll position with the last reading, calling snapToItem once
 * two readings match and otherwise storing the new one and reposting itself.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

/**
 * 手指抬起后每50毫秒检查一次滚轮是否已停下，停下后对齐到最近的一项
 */
class WheelScrollTask implements Runnable {
	final MyWheelView wheelView;

	WheelScrollTask(MyWheelView wheelView) {
		this.wheelView = wheelView;
	}

	@Override
	public void run() {
		int newY = wheelView.getScrollY();
		if (wheelView.initialY == newY) {
			wheelView.snapToItem();
		} else {
			wheelView.initialY = newY;
			wheelView.postDelayed(this, 50);
		}
	}
}
