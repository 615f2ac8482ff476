/*
 * Stand-in for com.github.mikephil.charting.components.XAxis (MPAndroidChart 2.x): the x axis of a
 * line chart; its labels are the chart data's x values, drawn at the top or bottom.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

	public enum XAxisPosition {
		TOP, BOTTOM
	}

	private XAxisPosition position = XAxisPosition.TOP;

	public void setPosition(XAxisPosition position) {
		this.position = position;
	}

	public XAxisPosition getPosition() {
		return position;
	}
}
