/*
 * Hands share content to one installed client by firing an ACTION_SEND intent as soon as the
 * object is constructed, so nothing needs to be called afterwards. share chooses the target
 * activity or package, and whether an image is wanted, from the platform; buildText joins the text
 * and the link; saveImage stores the bitmap in the shared image store to get a content Uri. When
 * the client starts and the platform carries a reward action, a reward request follows; a missing
 * client or a refused launch shows a toast instead.
 */
package com.dalvelix.enterprise.tuniu.util.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.dalvelix.enterprise.tuniu.bean.share.SharePlatform;
import com.dalvelix.enterprise.tuniu.bean.share.UserAction;
import com.dalvelix.enterprise.tuniu.network.WealthRewardDialog;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

/**
 * 分享：构造时即把内容交给对应平台的客户端（微信、微信朋友圈、QQ、QQ空间、微博）。
 * 不经过各平台的SDK和网络，用系统的发送(ACTION_SEND)交给已安装的客户端，由用户在客户端里确认发送。
 * 分享到朋友圈、QQ空间、微博可赚牛币（UserAction.share_weixin / share_qq / share_weibo）。
 */
public class ShareHelper {

	private static final String WECHAT_PACKAGE = "com.tencent.mm";
	private static final String WECHAT_FRIEND_UI = "com.tencent.mm.ui.tools.ShareImgUI";
	private static final String WECHAT_TIMELINE_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
	private static final String QQ_PACKAGE = "com.tencent.mobileqq";
	private static final String QZONE_PACKAGE = "com.qzone";
	private static final String WEIBO_PACKAGE = "com.sina.weibo";

	private final Context context;
	private final SharePlatform platform;
	private final Bitmap image;
	/**
	 * Only written to the debug log in the code shown.
	 */
	private final String imageUrl;
	private final String title;
	private final String text;
	private final String url;

	/**
	 * @param image    分享的图片（朋友圈、微博带图发送）
	 * @param imageUrl 分享图片的网络地址
	 * @param title    标题
	 * @param text     分享文字
	 * @param url      分享链接
	 */
	public ShareHelper(Context context, SharePlatform platform, Bitmap image, String imageUrl,
			String title, String text, String url) {
		this.context = context;
		this.platform = platform;
		this.image = image;
		this.imageUrl = imageUrl;
		this.title = title;
		this.text = text;
		this.url = url;
		// share reads every field, so all assignments above must come before this call.
		share();
	}

	private void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		String appName;
		boolean withImage;
		UserAction reward = null;
		// The two WeChat targets name an explicit activity, while the others only restrict the
		// package and let that app pick its activity; any platform not listed returns without
		// sending anything.
		switch (platform) {
		case wechat:
			intent.setComponent(new ComponentName(WECHAT_PACKAGE, WECHAT_FRIEND_UI));
			appName = "微信";
			withImage = false;
			break;
		case wechatTimeline:
			intent.setComponent(new ComponentName(WECHAT_PACKAGE, WECHAT_TIMELINE_UI));
			appName = "微信";
			withImage = true;
			reward = UserAction.share_weixin;
			break;
		case QQ:
			intent.setPackage(QQ_PACKAGE);
			appName = "QQ";
			withImage = false;
			break;
		case QZone:
			intent.setPackage(QZONE_PACKAGE);
			appName = "QQ空间";
			withImage = false;
			reward = UserAction.share_qq;
			break;
		case weibo:
			intent.setPackage(WEIBO_PACKAGE);
			appName = "微博";
			withImage = true;
			reward = UserAction.share_weibo;
			break;
		default:
			return;
		}

		// Subject and title carry the same value so that clients reading either extra get it.
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TITLE, title);
		intent.putExtra(Intent.EXTRA_TEXT, buildText());
		// 没有链接的分享（如学习统计）只发图片
		Uri imageUri = withImage || url == null ? saveImage() : null;
		if (imageUri != null) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, imageUri);
			intent.putExtra("Kdescription", buildText());// 朋友圈的说明文字
		} else {
			intent.setType("text/plain");
		}
		// Starting an activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		AppLogger.logDebug("分享到" + platform + ",title=" + title + ",url=" + url + ",imageUrl=" + imageUrl);
		try {
			context.startActivity(intent);
			if (reward != null) {
				// The reward is requested once startActivity returns, that is, when the client has
				// opened, not when the user confirms the post.
				new WealthRewardDialog().earn(context, reward.id, true);
			}
		} catch (ActivityNotFoundException e) {
			// ActivityNotFoundException means no matching client is installed; SecurityException
			// covers a client activity that refuses to be started from outside.
			ToastUtil.show(context, "您还没有安装" + appName + "客户端");
		} catch (SecurityException e) {
			ToastUtil.show(context, "分享到" + appName + "失败");
		}
	}

	/** 分享文字：正文（无正文时用标题）加链接（正文里已有链接时不再加） */
	private String buildText() {
		StringBuilder sb = new StringBuilder();
		// Text takes priority over title; with text "abc" and url "u" the result is "abc u", and
		// text that already contains the url is returned unchanged.
		if (text != null && text.length() > 0) {
			sb.append(text);
		} else if (title != null) {
			sb.append(title);
		}
		if (url != null && url.length() > 0 && sb.indexOf(url) < 0) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(url);
		}
		return sb.toString();
	}

	/** 把分享图片放入系统图库，得到可交给其它应用的地址 */
	private Uri saveImage() {
		if (image == null) {
			return null;
		}
		try {
			// insertImage writes the bitmap into the shared image store with title and text as its
			// name and description, and returns a content Uri string or null; any failure is
			// logged and treated as no image.
			String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), image, title, text);
			return uri == null ? null : Uri.parse(uri);
		} catch (Exception e) {
			AppLogger.logError("分享图片保存失败:" + e.getMessage());
			return null;
		}
	}
}
