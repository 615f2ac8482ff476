/*
 * Holds one invited user's nickname, avatar URL and signature as InviteListAdapter shows them in a
 * row.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

class InviteItem {

	public String			nickName;

	public String			avatarUrl;

	public String			signature;

	final InviteActivity	activity;

	InviteItem(InviteActivity activity) {
		this.activity = activity;
	}
}
