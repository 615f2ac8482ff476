package com.dalvelix.enterprise.tuniu.bean.GsonJavaBean;

import java.util.List;

/**
 * 邀请信息（/youqu/invitation_info.htm 的返回结果）
 */
public class InviteInfo {
	/**
	 * Fields are filled by name from JSON. Lists are null when the key is absent.
	 */
	public boolean success;
	// 我的邀请码
	public String code;
	// 邀请我的人，未被邀请时为 null
	public Invitee invitor;
	// 我邀请的人
	public List<Invitee> invitations;

	/**
	 * 邀请关系中的一个用户
	 */
	public static class Invitee {
		public String nickName;
		public String avatarUrl;
		public String signature;
	}
}
