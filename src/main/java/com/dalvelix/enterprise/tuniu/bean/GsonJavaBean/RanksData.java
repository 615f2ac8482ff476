package com.dalvelix.enterprise.tuniu.bean.GsonJavaBean;

import java.util.List;
import java.util.Map;

/**
 * 个人排行榜数据
 */
public class RanksData {
	/**
	 * Nickname is the key joining board entries to idMap and picMap. Two users with the same
	 * nickname share one map entry.
	 */
	public boolean success;
	// 每项为 "昵称:分数"
	public List<String> board;
	// 昵称 -> 用户 id
	public Map<String, String> idMap;
	// 昵称 -> 头像地址
	public Map<String, String> picMap;
}
