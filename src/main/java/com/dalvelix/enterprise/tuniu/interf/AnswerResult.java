package com.dalvelix.enterprise.tuniu.interf;

/**
 * 用户对一道题的回答结果
 */
public enum AnswerResult {
	// 答对（认识）
	RIGHT,
	// 答错（不认识）
	WRONG,
	// 稍后再来一次
	AGAIN
}
