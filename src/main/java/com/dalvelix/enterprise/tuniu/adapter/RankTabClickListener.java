/*
 * Switches among three rank tabs: a click resets all three flippers to their first child, then
 * loads board 1, board 2 or the default board, depending on which flipper was clicked.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class RankTabClickListener implements OnClickListener{

	final SchoolRankPagerAdapter adapter;
	RankTabClickListener(SchoolRankPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		for(int j = 0; j < 3; j++){
			adapter.tabFlippers[j].setDisplayedChild(0);
		}
		// A view that is none of the three flippers only triggers the reset and loads nothing.
		if(v == adapter.tabFlippers[0])adapter.boardLoader.loadBoard(1);
		else if(v == adapter.tabFlippers[1])adapter.boardLoader.loadBoard(2);
		else if(v == adapter.tabFlippers[2])adapter.boardLoader.loadDefaultBoard();
	}
}
