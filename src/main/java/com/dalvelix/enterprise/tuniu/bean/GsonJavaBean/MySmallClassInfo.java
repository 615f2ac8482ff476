/*
 * Groups a class's details, the current user's membership, the member list and the tags into one
 * Serializable object, with the three detail types nested inside. Every type fixes
 * serialVersionUID at 1L, so the serialized form does not rely on a computed id. The toString
 * output nests the members' and lists' own string forms.
 */
package com.dalvelix.enterprise.tuniu.bean.GsonJavaBean;

import java.io.Serializable;
import java.util.List;

/**
 * 小班信息（班级资料、我在班里的身份、成员和标签）
 */
public class MySmallClassInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	// 班级资料
	public ClassInfo classinfo;
	// 当前用户在班里的身份
	public ClassMember member;
	// 班级成员
	public List<ClassMember> members;
	// 班级标签
	public List<ClassTag> tags;

	@Override
	public String toString() {
		// Lists print through their own toString, so each member and tag appears in its short
		// form.
		return "MySmallClassInfo [classinfo=" + classinfo + ", member=" + member
				+ ", members=" + members + ", tags=" + tags + "]";
	}

	/**
	 * 班级资料
	 */
	public static class ClassInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		public int cid;
		public String name;
		public int memberCount;
		public int memberMax;
		public int level;
		public String punchRate;
		public int punchCount;
		public int totalRank;
		// -1 表示没有学校排名
		public int schoolRank;
		public String description;
		public String rule;
		public String logoUrl;
		// 班规的修改时间
		public long ruleGmtModified;

		@Override
		public String toString() {
			return "ClassInfo [cid=" + cid + ", name=" + name + ", memberCount="
					+ memberCount + ", memberMax=" + memberMax + ", level=" + level
					+ ", punchRate=" + punchRate + ", punchCount=" + punchCount
					+ ", totalRank=" + totalRank + ", schoolRank=" + schoolRank
					+ ", description=" + description + ", rule=" + rule
					+ ", logoUrl=" + logoUrl + ", ruleGmtModified=" + ruleGmtModified + "]";
		}
	}

	/**
	 * 班级成员
	 */
	public static class ClassMember implements Serializable {

		private static final long serialVersionUID = 1L;

		public int uid;
		public String nickName;
		public String name;
		public String logo;
		// 用户的 token，头像地址为 t + "_h"
		public String t;
		// 1 为班长
		public int role;
		public boolean isPunch;
		public String lastPunchDate;
		public int inClassPunchCount;
		public int punchCount;
		public String punchRate;
		// 0 可申请加入，1 申请中
		public int status;

		@Override
		public String toString() {
			// Prints only uid, nickName, role, isPunch and status; the other fields stay out of
			// logs.
			return "ClassMember [uid=" + uid + ", nickName=" + nickName + ", role="
					+ role + ", isPunch=" + isPunch + ", status=" + status + "]";
		}
	}

	/**
	 * 班级标签（调用方以 new MySmallClassInfo().new ClassTag() 创建，故为内部类）
	 */
	public class ClassTag implements Serializable {

		/**
		 * As a non-static inner class, a ClassTag holds a reference to its enclosing
		 * MySmallClassInfo, and serializing a tag serializes that object too.
		 */
		private static final long serialVersionUID = 1L;

		public String tagName;
		// 1 普通标签，2 学校标签
		public int type;
		public int schoolId;
		public int tagId;

		@Override
		public String toString() {
			return "ClassTag [tagName=" + tagName + ", type=" + type
					+ ", schoolId=" + schoolId + ", tagId=" + tagId + "]";
		}
	}
}
