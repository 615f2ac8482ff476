/*
 * Drives LeaderboardActivity's loading UI from Handler messages, with mode choosing the board text
 * and the tab slot it fills. A what of 0 opens a progress dialog and flags the pager's current
 * page as needing a load. Any other what first closes that dialog. A what of 1 carries a
 * BoardList, which is filtered and handed to the pager adapter; the handler then marks that tab
 * loaded and stores its rank. Whats 2, 6 and 7 report failure with a toast and call showBoardPage,
 * but only while the current page is still flagged.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.BoardList;

// Handles leaderboard loading states; mode 1 is the check-in board, mode 2 the word-learning board
class LeaderboardHandler2 extends Handler {

	final LeaderboardActivity activity;

	/**
	 * Mode 1 fills tab slot 0 and mode 2 fills slot 1; other values skip every mode-specific
	 * branch.
	 */
	int mode;

	LeaderboardHandler2(LeaderboardActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void handleMessage(Message msg) {
		// Closing the dialog on every non-zero message keeps at most one dialog open. Nulling the
		// field stops a later message from dismissing it again.
		if (msg.what != 0 && activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}

		switch (msg.what) {
			case 0:
				if (mode == 1) {
					activity.progressDialog = ProgressDialog.show(activity, null,
							"\u6b63\u5728\u83b7\u53d6\u6253\u5361\u699c\u4fe1\u606f");
				} else if (mode == 2) {
					activity.progressDialog = ProgressDialog.show(activity, null,
							"\u6b63\u5728\u83b7\u53d6\u5355\u8bcd\u5b66\u4e60\u699c");
				}
				activity.progressDialog.setOnKeyListener(activity.keyListener);
				// needsLoad is indexed by the pager's current item, not by mode, so the flag
				// belongs to whichever page is showing when the load starts.
				activity.needsLoad[activity.viewPager.getCurrentItem()] = true;
				break;

			case 1:
				BoardList boardList = (BoardList) msg.obj;
				// filter() runs before the list reaches the adapter and before getMyRank is read,
				// so both see the filtered list.
				boardList.filter();
				if (mode == 1) {
					activity.pagerAdapter.setBoardList(boardList, 0);
					activity.tabLoaded[0] = true;
					activity.tabPageIndex[0] = boardList.getMyRank();
				} else if (mode == 2) {
					activity.pagerAdapter.setBoardList(boardList, 1);
					activity.tabLoaded[1] = true;
					activity.tabPageIndex[1] = boardList.getMyRank();
				}
				break;

			case 2:
				// Whats 2 and 6 act the same: the same toast, then showBoardPage(mode). Both are
				// gated by the flag set when what was 0.
				if (activity.needsLoad[activity.viewPager.getCurrentItem()]) {
					Toast.makeText(activity, "\u7f51\u7edc\u672a\u8fde\u63a5\uff0c\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT).show();
					activity.showBoardPage(mode);
				}
				break;

			case 6:
				if (activity.needsLoad[activity.viewPager.getCurrentItem()]) {
					Toast.makeText(activity, "\u7f51\u7edc\u672a\u8fde\u63a5\uff0c\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT).show();
					activity.showBoardPage(mode);
				}
				break;

			case 7:
				if (activity.needsLoad[activity.viewPager.getCurrentItem()]) {
					// Only whats 7 picks its toast text by mode. For a mode other than 1 or 2 no
					// toast shows, but showBoardPage still runs.
					if (mode == 1) {
						Toast.makeText(activity, "\u83b7\u53d6\u6253\u5361\u699c\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT).show();
					} else if (mode == 2) {
						Toast.makeText(activity, "\u83b7\u53d6\u5355\u8bcd\u5b66\u4e60\u699c\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT).show();
					}
					activity.showBoardPage(mode);
				}
				break;
		}
	}
}
