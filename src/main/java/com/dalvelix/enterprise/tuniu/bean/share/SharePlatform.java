package com.dalvelix.enterprise.tuniu.bean.share;

/**
 * 分享平台枚举
 *
 */
public enum SharePlatform {

	/**
	 * 分享到微信
	 */
	wechat,
	
	/**
	 * 分享到微信朋友圈
	 */
	wechatTimeline,
	
	/**
	 * 分享到QQ
	 */
	QQ,
	
	/**
	 * 分享到QQ空间
	 */
	QZone,
	
	/**
	 * 分享到微博
	 */
	weibo,
	
}
