/*
 * Tracks the span under the finger from ACTION_DOWN onward in pressedSpan. Moving off the span
 * cancels the press, ACTION_UP clicks it, and any other ending action only releases it. Touches
 * that start outside an ActivityClickSpan go to LinkMovementMethod unchanged.
 */
package com.dalvelix.enterprise.tuniu.bean;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 处理 {@link ActivityClickSpan} 的按下状态：按下时高亮，抬起时点击，移出时取消
 */
public class ClickSpanMovementMethod extends LinkMovementMethod {

	/**
	 * Null whenever no press is in progress; every event then falls through to LinkMovementMethod.
	 */
	private ActivityClickSpan pressedSpan;

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			pressedSpan = findSpan(widget, buffer, event);
			if (pressedSpan == null) {
				return super.onTouchEvent(widget, buffer, event);
			}
			pressedSpan.setPressed(true);
		} else if (pressedSpan == null) {
			return super.onTouchEvent(widget, buffer, event);
		} else if (action == MotionEvent.ACTION_MOVE) {
			if (findSpan(widget, buffer, event) != pressedSpan) {
				pressedSpan.setPressed(false);
				pressedSpan = null;
			}
		} else {
			pressedSpan.setPressed(false);
			if (action == MotionEvent.ACTION_UP) {
				pressedSpan.onClick(widget);
			}
			pressedSpan = null;
		}
		// Redraws so the span picks up its new pressed state; the event is consumed.
		widget.invalidate();
		return true;
	}

	private ActivityClickSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
		Layout layout = widget.getLayout();
		if (layout == null) {
			return null;
		}
		// Turns view coordinates into layout coordinates: a touch at x 100 with 16 px of left
		// padding and no scroll lands at layout x 84.
		int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
		int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
		int line = layout.getLineForVertical(y);
		int offset = layout.getOffsetForHorizontal(line, x);
		ActivityClickSpan[] spans = buffer.getSpans(offset, offset, ActivityClickSpan.class);
		// When spans overlap, the first one returned wins.
		return spans.length > 0 ? spans[0] : null;
	}
}
