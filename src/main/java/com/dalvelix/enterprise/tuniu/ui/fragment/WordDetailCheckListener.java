/*
 * Checkbox listener that writes every change of the checked state to AppSettings under the
 * SearchToStudy key, passing the fragment's activity.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import android.widget.CompoundButton;

import com.dalvelix.enterprise.tuniu.db.AppSettings;

class WordDetailCheckListener implements
		CompoundButton.OnCheckedChangeListener {

	final WordDetailFragment fragment;
	WordDetailCheckListener(WordDetailFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		 AppSettings.setBooleanByKey("SearchToStudy",	isChecked, fragment.activity);
	}

}
