/*
 * A tag view for one ClassTag that shows its tagName and hands the view itself to an
 * OnPopupShowListener on click. Its text color is chosen once, at construction, from
 * LearningMode.getModeTwoEnabled(). Its enabled state comes from the constructor flag and can be
 * toggled later with enable and disable.
 */
package com.dalvelix.enterprise.tuniu.ui.view.smallclass;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.callback.OnPopupShowListener;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.MySmallClassInfo.ClassTag;
import com.dalvelix.enterprise.tuniu.util.LearningMode;

/**我的小课的标签*/
public class ClassTagView extends BaseTagView {
	
	private OnPopupShowListener listener;
	private ClassTag classTag;

	/**
	 * class_tag must be non-null, since its tagName is read in the super call.
	 */
	public ClassTagView(Context context, ClassTag class_tag, OnPopupShowListener listener, boolean ifEnable) {
		super(context, class_tag.tagName);
		this.classTag = class_tag;
		this.listener = listener;
		setBackgroundResource(R.drawable.border_corner_stroke);
		// Without a unit this is sp, so it overrides the base 15 sp with 16 sp.
		setTextSize(16);
		if(LearningMode.getModeTwoEnabled()){
			setTextColor(Color.parseColor("#646464"));
		}else{
			setTextColor(getResources().getColor(R.color.textcolor_666666));
		}
		
		if(ifEnable){
			enable();
		}else{
			disable();
		}
	}

	public ClassTag getClassTag() {
		return classTag;
	}

	/**
	 * Both toggles only change the enabled state through setTvEnable; the click listener stays in
	 * place.
	 */
	public void enable() {
		setTvEnable(true);
	}

	public void disable() {
		setTvEnable(false);
	}





	@Override
	public void onClick(View v) {
		// The listener is called unchecked, so it must be non-null.
		listener.onPopupShown(this);
	}

}
