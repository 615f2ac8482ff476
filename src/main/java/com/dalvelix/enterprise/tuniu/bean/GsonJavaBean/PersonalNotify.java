package com.dalvelix.enterprise.tuniu.bean.GsonJavaBean;

import java.util.List;

/**
 * 个人消息列表
 */
public class PersonalNotify {
	public List<PersonalNotifyItem> message;

	/**
	 * 一条个人消息
	 */
	public static class PersonalNotifyItem {
		public String logoUrl;
		public String nickName;
		public long sendTime;
		// 消息类型：1 申请加入，2 加入成功，3 被拒绝，4 被请出，5 退出，6 同意邀请，7 拒绝邀请，8 邀请加入
		public int type;
		public String className;
		public String classId;
		public int receiverId;
		public int senderId;
	}
}
