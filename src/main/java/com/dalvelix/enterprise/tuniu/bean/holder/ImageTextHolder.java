/*
 * Public view references for a row with a network-loaded image and four text views.
 */
package com.dalvelix.enterprise.tuniu.bean.holder;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class ImageTextHolder {
	public NetworkImageView image;
	public TextView titleView;
	public TextView subtitleView;
	public TextView valueView;
	public TextView countView;
}
