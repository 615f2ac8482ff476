/*
 * Waits like FlipTimeoutTask but reaches the view through a FlipIdleListener. After 3000 ms it
 * sends what 1 to autoFlipHandler only if flipCount is unchanged, and an interrupt skips the
 * message.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

class IdleFlipTask implements Runnable {

	IdleFlipTask(FlipIdleListener flipIdleListener) {
		this.listener = flipIdleListener;
	}

	@Override
	public void run() {
		try {
			int head = listener.flippable.flipCount;
			Thread.sleep(3000);
			if (listener.flippable.flipCount == head)
				listener.flippable.autoFlipHandler.sendMessage(listener.flippable.autoFlipHandler.obtainMessage(1));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	final FlipIdleListener listener;
}
