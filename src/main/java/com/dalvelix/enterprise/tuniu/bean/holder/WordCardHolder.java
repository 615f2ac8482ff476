/*
 * Public view references for a card row: title, icon, a flipper with subtitle and detail text, and
 * a round progress bar with its percent label.
 */
package com.dalvelix.enterprise.tuniu.bean.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dalvelix.enterprise.tuniu.ui.view.RoundProgressBar;

public class WordCardHolder {
	public TextView title;
	public ViewFlipper flipper;
	public ImageView icon;
	
	public TextView subtitle;
	public TextView detail; 
	
	public RelativeLayout flipContainer;
	public RelativeLayout progressContainer;
	public RoundProgressBar progressBar;
	public TextView percentText;
	
}
