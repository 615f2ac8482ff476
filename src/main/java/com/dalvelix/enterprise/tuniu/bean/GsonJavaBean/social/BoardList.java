/*
 * Holds a leaderboard: its entries, whether the current user appears among them, and the user's
 * rank, which filter uses to trim the list in place.
 */
package com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social;

import java.util.List;

public class BoardList {
	List<BoardItem> boardList;
	boolean myDataOnBoard;
	int myRank;

	public BoardList(List<BoardItem> boardList, boolean myDataOnBoard,
			int myRank) {

		this.boardList = boardList;
		this.myDataOnBoard = myDataOnBoard;
		this.myRank = myRank;
	}

	public List<BoardItem> getBoardList() {
		return boardList;
	}

	public void setBoardList(List<BoardItem> boardList) {
		this.boardList = boardList;
	}

	public boolean isMyDataOnBoard() {
		return myDataOnBoard;
	}

	public void setMyDataOnBoard(boolean myDataOnBoard) {
		this.myDataOnBoard = myDataOnBoard;
	}

	public int getMyRank() {
		return myRank;
	}

	public void setMyRank(int myRank) {
		this.myRank = myRank;
	}

	public void filter() {
		int maxPeople = 3;
		// If the user is absent, keep at most the first three entries.
		if (!myDataOnBoard) {
			boardList = boardList.subList(
					0,
					maxPeople > boardList.size() ? boardList.size()
							: maxPeople);
		} else {
			// Walks backward so removals don't shift unvisited indices; index 0 is never tested,
			// so the first entry always stays.
			for (int i = boardList.size() - 1; i > 0; i--) {
				if (!isTop3orNear10(boardList.get(i).getRank())) {
					boardList.remove(i);
				}
			}
		}
	}

	/**
	 * With myRank 20, ranks 1–3 and 15–25 pass.
	 */
	boolean isTop3orNear10(int rank) {
		return (rank >= 1 && rank <= 3)
				|| (rank >= myRank - 5 && rank <= myRank + 5);
	}
}
