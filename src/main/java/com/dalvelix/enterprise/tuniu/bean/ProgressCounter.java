/*
 * Pairs two measured values, total for the width and score for the height; only the height can be
 * read back, through getHeight.
 */
package com.dalvelix.enterprise.tuniu.bean;

/**
 * 测量结果：宽度（total）与高度（score）
 */
public class ProgressCounter {
	private int total;
	private int score;

	public ProgressCounter(int total, int score) {
		this.total = total;
		this.score = score;
	}

	/**
	 * 设置宽度
	 */
	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * 设置高度
	 */
	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * @return 高度
	 */
	public int getHeight() {
		return score;
	}
}
