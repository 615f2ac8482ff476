/*
 * Keeps a profile row's views plus the ProfileItem that created them.
 */
package com.dalvelix.enterprise.tuniu.bean.item;

import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.ui.view.CircleImageView;

class ProfileHolder {
	final ProfileItem owner;
	CircleImageView avatar;
	TextView nameView;
	TextView scoreView;
	TextView wordCountView;
	TextView studyDaysView;

	ProfileHolder(ProfileItem i) {
		owner = i;
	}
}
