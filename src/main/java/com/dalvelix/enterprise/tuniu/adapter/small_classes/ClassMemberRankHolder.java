/*
 * Caches one rank row's child views so getView can rebind a recycled row without searching its
 * hierarchy again; it is stored as that row's tag.
 */
package com.dalvelix.enterprise.tuniu.adapter.small_classes;

import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.ui.view.CircleImageView;

class ClassMemberRankHolder
{
	final ClassMemberRankAdapter owner;
	TextView rankText;
	
	CircleImageView avatar;
	
	TextView nameText;
	TextView countText;
	
	TextView rateText;

	ClassMemberRankHolder(final ClassMemberRankAdapter classMemberRankAdapter)
	{
		owner=classMemberRankAdapter;
	}
}
