/*
 * Callback notified with the tag view whose popup was shown.
 */
package com.dalvelix.enterprise.tuniu.callback;

import com.dalvelix.enterprise.tuniu.ui.view.smallclass.BaseTagView;

public interface OnPopupShowListener {
	
	void onPopupShown(BaseTagView tagView);
}
