/*
 * Lists the user actions that earn points, each with a numeric id, a point value, an on/off switch
 * and a display label. The static lookups turn a stored id back into its constant and then read
 * one of its fields.
 */
package com.dalvelix.enterprise.tuniu.bean.share;

public enum UserAction {

	//分享
	punch(10, 10, true, "打卡"),
	
	share_weixin(21, 10, true, "分享到朋友圈"),
	
	share_qq(22, 10, true, "分享到qq空间"),
	
	share_weibo(23, 10, true, "分享到微博"),
	
	
	
	//个人信息
	
	change_pic(1, 5, false, "换头像"),
	
	change_nick(2, 5, false, "换昵称"),
	
	change_school(3, 5, false, "换学校"),
	
	
	/**
	 * The ids 10, 21, 22, 23, 1, 2, 3 and 1000 are all distinct, so each id resolves to exactly
	 * one constant.
	 */
	super_add(1000,100,true,"超级权限");
	
	
    public int id;
    
    /**
     * 加分
     */
    public int points;
    
    //开关
    public boolean enabled;
    
    public String label;
    
    UserAction(int id,int points,boolean enabled, String label) {
        this.id = id;
        this.points = points;
        this.enabled = enabled;
        this.label = label;
    }

    /**
     * Scans values() in declaration order and returns the match. An unknown id such as 5 throws
     * RuntimeException, and pointsOf and labelOf pass that exception on, so pointsOf(21) gives 10
     * but pointsOf(5) throws.
     */
    public static UserAction fromId(int id) {
        for (UserAction item : UserAction.values()) {
            if (item.id == id) {
                return item;
            }
        }

        throw new RuntimeException("no such type");
    }

    public static int pointsOf(int id) {
        UserAction item = UserAction.fromId(id);
        return item.points;
    }
    
    public static String labelOf(int id) {
        UserAction item = UserAction.fromId(id);
        return item.label;
    }
}
