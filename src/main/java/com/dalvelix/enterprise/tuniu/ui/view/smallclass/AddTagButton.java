/*
 * A tag-styled button whose click runs a caller-supplied callback instead of opening the tag list
 * that BaseTagView's click opens, with its own text color and background set after the base
 * styling.
 */
package com.dalvelix.enterprise.tuniu.ui.view.smallclass;

import android.content.Context;
import android.view.View;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.callback.OnSimpleCallback;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

/**添加标签*/
public class AddTagButton extends BaseTagView {

	private OnSimpleCallback callback;
	
	public AddTagButton(Context context, String str) {
		super(context, str);
		setTextColor(getResources().getColor(R.color.textcolor_cccccc));
		setBackgroundResource(R.drawable.border_corner_white);
	}
	
	public void setAddTagCallback(OnSimpleCallback callback){
		this.callback = callback;
	}
	
	@Override
	public void onClick(View v) {
		// Until setAddTagCallback is called, a click only logs an error and does nothing else.
		if(callback!=null){
			callback.onCallback();
		}else{
			AppLogger.logError("callback == null");
		}
	}

}
