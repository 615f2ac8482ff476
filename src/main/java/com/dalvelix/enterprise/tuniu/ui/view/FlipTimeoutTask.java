/*
 * On its own thread, records flipCount, sleeps 3000 ms, and sends what 1 to autoFlipHandler only
 * if the count is unchanged. For example, 4 then 5 sends nothing.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

class FlipTimeoutTask implements Runnable {

	FlipTimeoutTask(FlippableView flippableView) {
		flippable = flippableView;
	}

	@Override
	public void run() {
		try {
			int head = flippable.flipCount;
			Thread.sleep(3000);
			if (flippable.flipCount == head)
				flippable.autoFlipHandler.sendMessage(flippable.autoFlipHandler.obtainMessage(1));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	final FlippableView flippable;
}
