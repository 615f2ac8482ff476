/*
 * One leaderboard row. Its natural order puts higher scores first and, on equal scores, lower rank
 * first. rank is a public field and can also be set through setRank.
 */
package com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social;

/**
 * 排行榜中的一项（个人或学校），按分数从高到低排序
 */
public class BoardItem implements Comparable<BoardItem> {
	// 昵称或学校名
	private String element;
	private int score;
	public int rank;
	private int id;
	private String avatar;
	private boolean self;

	public BoardItem(String element, int score) {
		this.element = element;
		this.score = score;
	}

	@Override
	public int compareTo(BoardItem another) {
		// Example: scores 90 and 80 sort 90 first; two items at 70 with ranks 2 and 5 sort rank 2
		// first.
		if (score != another.score)
			return another.score > score ? 1 : -1;
		return rank - another.rank;
	}

	public String getElement() {
		return element;
	}

	public int getScore() {
		return score;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public boolean isSelf() {
		return self;
	}

	public void setSelf(boolean self) {
		this.self = self;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
