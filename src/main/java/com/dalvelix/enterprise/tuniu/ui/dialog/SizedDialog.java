/*
 * Dialog subclass that sets the given content view at construction. The four-argument form centres
 * the window, wraps its height, and sets its width to wrap content when flag is true or to 85% of
 * the display width otherwise; it also blocks cancelling by an outside touch. The three-argument
 * form only sets the content and a window animation resource.
 */
package com.dalvelix.enterprise.tuniu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class SizedDialog extends Dialog {
	public SizedDialog(Context context, View contentView, int theme, boolean flag) {
		super(context, theme);
		this.setContentView(contentView);
		
		Window window = this.getWindow();
		Display display = window.getWindowManager().getDefaultDisplay(); 
		
		WindowManager.LayoutParams lp = window.getAttributes(); 
		if (flag) {
			lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度 
		}
		else
		{
			// Width is a fraction of the raw display width, truncated to an int; for example, 1080
			// px gives 918 px.
			lp.width = (int) (display.getWidth() * 0.85); // 宽度 
		}
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度 
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp); 	
		
		this.setCanceledOnTouchOutside(false);
		
		
	}
	
	

	public SizedDialog(Context context, View contentView, int theme) {
		super(context, theme);
		this.setContentView(contentView);	
		this.getWindow().setWindowAnimations(2131492887);
	}
}
