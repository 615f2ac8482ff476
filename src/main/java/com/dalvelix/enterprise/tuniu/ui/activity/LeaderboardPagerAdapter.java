/*
 * Supplies the three leaderboard pages and keeps, for each page index, the last board and a state
 * that chooses which ViewFlipper child is shown. State and data are stored even while a page's
 * view doesn't exist, and bindPage applies them when instantiateItem creates the view. destroyItem
 * drops the view but keeps its state.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.BoardAdapter;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.BoardList;

/**
 * 排行榜的三页：打卡榜、单词学习榜、学校榜.
 * 每页是一个 ViewFlipper：加载中 / 榜单 / 加载失败.
 */
class LeaderboardPagerAdapter extends PagerAdapter {
	/**
	 * These values are used directly as ViewFlipper child indexes, so they must match the child
	 * order in the page layout: 0 loading, 1 list, 2 failed.
	 */
	static final int STATE_LOADING = 0;
	static final int STATE_LIST = 1;
	static final int STATE_FAILED = 2;

	final LeaderboardActivity activity;
	private BoardList[] boards = new BoardList[3];
	/**
	 * All entries start at 0, so a newly created page shows loading until a state is set.
	 */
	private int[] states = new int[3];
	private View[] pages = new View[3];

	LeaderboardPagerAdapter(LeaderboardActivity activity) {
		this.activity = activity;
	}

	/**
	 * 显示学校榜
	 */
	void setBoard(BoardList boardList, int index) {
		setBoardList(boardList, index);
	}

	/**
	 * 显示某一页的榜单
	 */
	void setBoardList(BoardList boardList, int index) {
		boards[index] = boardList;
		states[index] = STATE_LIST;
		bindPage(index);
	}

	/**
	 * 设置学校榜页的状态
	 */
	void setState(int state) {
		setPageState(2, state);
	}

	void setPageState(int index, int state) {
		states[index] = state;
		bindPage(index);
	}

	private void bindPage(int index) {
		View page = pages[index];
		if (page == null) {
			return;
		}
		ViewFlipper flipper = (ViewFlipper) page.findViewById(R.id.rank_page_flipper);
		// A new BoardAdapter is set only in the list state with a board present; for example
		// setBoardList(board, 1) sets state 1 and shows flipper child 1.
		if (states[index] == STATE_LIST && boards[index] != null) {
			ListView listView = (ListView) page.findViewById(R.id.rank_listview);
			listView.setAdapter(new BoardAdapter(activity, index, boards[index], false));
		}
		flipper.setDisplayedChild(states[index]);
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key object.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = LayoutInflater.from(activity).inflate(R.layout.leaderboard_page, null);
		page.findViewById(R.id.empty_layout).setOnClickListener(new LeaderboardRetryListener(activity, position));
		pages[position] = page;
		bindPage(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		pages[position] = null;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
		case 0:
			return "打卡榜";
		case 1:
			return "单词学习榜";
		default:
			return "学校榜";
		}
	}
}
