/*
 * Runs a two-phase arc animation for a tapped yesterday or today cell of a CalendarView on a
 * separate thread. It sets the matching colour field, and over 21 steps it moves the matching left
 * and right arc edges in from arcStartX and arcEndX to their midpoint. It then switches colour and
 * over 21 more steps moves them back out. Each step posts message 0 to the view's handler to
 * request a redraw, then sleeps 10 ms. startArcAnimation sets the arc bounds before start().
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.graphics.Color;

class AnimationThread extends Thread {

	final CalendarView view;
	final CalendarDayState state;
	
	AnimationThread(CalendarView view, CalendarDayState state) {
		this.view = view;
		this.state = state;
	}

	@Override
	public void run() {

		if (state == CalendarDayState.YESTERDAY) {
			view.yesterdayColorIndex = Color.parseColor("#00b081");
		} else {
			view.todayColorIndex = Color.parseColor("#00b081");
		}

		// Each step moves both edges by half the span divided by 20. With arcStartX 10 and arcEndX
		// 50, step i gives left 10 + i and right 50 − i, so they meet at 30 when i is 20.
		for (int i = 0; i <= 20; i++) {
			if (state == CalendarDayState.YESTERDAY) {
				view.yesterdayArcLeft = view.arcStartX + (view.arcEndX - view.arcStartX) / 2.0f / 20 * i;
				view.yesterdayArcRight = view.arcEndX - (view.arcEndX - view.arcStartX) / 2.0f / 20 * i;
			} else {
				view.todayArcLeft = view.arcStartX + (view.arcEndX - view.arcStartX) / 2.0f / 20 * i;
				view.todayArcRight = view.arcEndX - (view.arcEndX - view.arcStartX) / 2.0f / 20 * i;
			}
			view.handler.sendEmptyMessage(0);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		if (state == CalendarDayState.YESTERDAY) {
			view.yesterdayColorIndex = Color.parseColor("#ff7e37");
		} else {
			view.todayColorIndex = Color.parseColor("#ff7e37");
		}

		// Mirrors the first loop outward from the midpoint: in the same example, i = 20 restores
		// left 10 and right 50.
		for (int i = 0; i <= 20; i++) {
			if (state == CalendarDayState.YESTERDAY) {
				view.yesterdayArcLeft = (view.arcEndX + view.arcStartX) / 2.0f - (view.arcEndX - view.arcStartX) / 2.0f  / 20 * i;
				view.yesterdayArcRight = (view.arcEndX + view.arcStartX) / 2.0f + (view.arcEndX - view.arcStartX) / 2.0f / 20 * i;
			} else {
				view.todayArcLeft = (view.arcEndX + view.arcStartX) / 2.0f - (view.arcEndX - view.arcStartX) / 2.0f / 20 * i;
				view.todayArcRight = (view.arcEndX + view.arcStartX) / 2.0f + (view.arcEndX - view.arcStartX) / 2.0f / 20 * i;
			}
			view.handler.sendEmptyMessage(0);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

}
