/*
 * Meant for a background thread: it sends message 0 to the owning ShareDialog's handler every 100
 * ms while animIndex is below the number of share icons. The loop ends only when animIndex is
 * advanced elsewhere, and an interrupt is printed but does not stop the loop.
 */
package com.dalvelix.enterprise.tuniu.ui.dialog;

class ProgressTickRunnable implements Runnable {
	final ShareDialog owner;
	ProgressTickRunnable(ShareDialog dialog) {
		owner = dialog;
	}

	@Override
	public void run() {
		while (owner.animIndex < owner.shareIcons.length) {
			owner.handler.sendEmptyMessage(0);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
