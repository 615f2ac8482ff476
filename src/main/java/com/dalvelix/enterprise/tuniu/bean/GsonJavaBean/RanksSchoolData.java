/*
 * Carries the school leaderboard: the top ten, the ten schools around one's own, and that school's
 * name and place.
 */
package com.dalvelix.enterprise.tuniu.bean.GsonJavaBean;

import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.BoardItem;

import java.util.List;

/**
 * 学校排行榜数据
 */
public class RanksSchoolData {
	public boolean success;
	// 前十名
	public List<BoardItem> top10;
	// 本校附近的十名，本校未上榜时为 null
	public List<BoardItem> near10;
	// 本校名称
	public String myschool;
	// 本校名次
	public int myschoolrank;
}
