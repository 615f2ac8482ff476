/*
 * Shows a full-width share sheet pinned to the bottom of the screen with five platform icons that
 * appear one by one. When an icon is tapped, it builds the title, text, link and image for that
 * platform and for the page the sheet was opened from, then passes them to ShareHelper. Each
 * constructor stores its arguments and then calls initViews, setupContent and show in that order,
 * so the views exist before content is set on them. The five share fields are instance state that
 * every tap overwrites.
 */
package com.dalvelix.enterprise.tuniu.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.share.PageTarget;
import com.dalvelix.enterprise.tuniu.bean.share.PunchEntry;
import com.dalvelix.enterprise.tuniu.bean.share.SharePlatform;
import com.dalvelix.enterprise.tuniu.bean.sync.StudyPlan;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;
import com.dalvelix.enterprise.tuniu.util.EventTracker;
import com.dalvelix.enterprise.tuniu.util.ScreenUtil;
import com.dalvelix.enterprise.tuniu.util.ShareImageCard;
import com.dalvelix.enterprise.tuniu.util.TextUtil;
import com.dalvelix.enterprise.tuniu.util.ViewUtils;
import com.dalvelix.enterprise.tuniu.util.share.ShareHelper;

/**
 * 通用分享界面.
 * 参数由具体分享页面传入
 */
public class ShareDialog {
	/**分享使用BITMAP */
	private Bitmap		shareImage;
	/**分享使用链接地址 */
	private String		shareUrl;
	/**分享使用获取图片的链接*/
	private String		shareImageUrl;
	/**分享使用标题内容 */
	private String		shareTitle;
	/**分享使用文本内容 */
	private String		shareText;
	/**分享触发的界面 */
	private PageTarget 	shareType;
	/**分享触发界面的名次（排行榜） */
	private int			rank			= 0;
	/**
	 * Context for inflating views, loading resources, reading AppSettings and getting the
	 * VocabularyDao singleton.
	 */
	private Activity 	activity;

	private Button 		confirmButton;
	private TextView 	messageText;
	private View 		contentView;
	/**
	 * Set only by the Bitmap constructor; the statistics case uses it as the shared image.
	 */
	private Bitmap		defaultShareImage;
  	  
	/**
	 * Read by buildShareUrl; the other helpers call VocabularyDao.getInstance again instead of
	 * using this field.
	 */
	private VocabularyDao database;

	/**
	 * Array index decides the platform in onShareIconClick: 0 wechat, 1 wechatTimeline, 2 QQ, 3
	 * QZone, 4 weibo.
	 */
	ImageView[] shareIcons = new ImageView[5];
	/**
	 * Index of the next icon to reveal; startIconAnimation resets it to 0 and showNextIcon raises
	 * it up to 5.
	 */
	int animIndex;
	Handler handler = new RefreshHandler(this);
	/**
	 * Null until show() runs; onShareIconClick cancels it after handing the content to
	 * ShareHelper.
	 */
	Dialog dialog;
	
	/**
	 * The rank is put into the leaderboard share texts and URLs, and a rank of 0 on leaderboard
	 * tabs 1 or 2 turns the sheet into a message with a single button.
	 */
	public ShareDialog(Activity activity, PageTarget type, int rank) {
		this.activity = activity;
		this.shareType = type;
		this.rank = rank;
		this.database = VocabularyDao.getInstance(activity);
		initViews();
		setupContent();
		show();
	}
	
	/**
	 * @param image 分享的图片（学习统计页的截图）
	 */
	public ShareDialog(Activity activity, PageTarget type, Bitmap image) {
		// Keeps the screenshot for the statistics case; rank stays 0 in this constructor.
		this.activity = activity;
		this.shareType = type;
		this.defaultShareImage = image;
		this.database = VocabularyDao.getInstance(activity);
		initViews();
		setupContent();
		show();
	}
	
	public ShareDialog(Activity activity, PageTarget type) {
		// Rank stays 0 here, so opening leaderboardtab1 or leaderboardtab2 this way gives the
		// message-only sheet.
		this.activity = activity;
		this.shareType = type;
		this.database = VocabularyDao.getInstance(activity);
		initViews();
		setupContent();
		show();
	}
	  
	public void show() {
		// Each call builds a new Dialog and replaces the field, so calling show() again does not
		// reuse the earlier window.
		dialog = new Dialog(activity, R.style.CustomProgressDialog);
		dialog.setCanceledOnTouchOutside(true);
		// Setting the minimum width to the screen width makes the sheet span the whole bottom
		// edge.
		contentView.setMinimumWidth(ScreenUtil.getScreenWidth(activity));
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams wl = mWindow.getAttributes();
		wl.x = 0;// 这里定义对话框的显示位置
		wl.y = -1000;
		wl.gravity = Gravity.BOTTOM;  // 定义对话框显示在屏幕底部
		// Applies the edited window attributes (position and bottom gravity) before the content is
		// attached.
		dialog.onWindowAttributesChanged(wl);
		dialog.setContentView(contentView);
		dialog.show();
	}

	/**
	 * Resolves the five icons, the confirm button and the message text from the dialog_share
	 * layout, then starts the icon reveal before setupContent or show run.
	 */
	void initViews() {
		contentView 	= View.inflate(activity, R.layout.dialog_share,null);
		shareIcons[0] 	= ((ImageView) contentView.findViewById(R.id.shareIcon0));
		shareIcons[1] 	= ((ImageView) contentView.findViewById(R.id.shareIcon1));
		shareIcons[2] 	= ((ImageView) contentView.findViewById(R.id.shareIcon2));
		shareIcons[3] 	= ((ImageView) contentView.findViewById(R.id.shareIcon3));
		shareIcons[4] 	= ((ImageView) contentView.findViewById(R.id.shareIcon4));
		confirmButton 	= ((Button) contentView.findViewById(R.id.confirmButton));
		messageText 	= (TextView) contentView.findViewById(R.id.messageText);
		startIconAnimation();
	}

	/**
	 * Hides all five icons and resets the counter, then starts a background thread that receives
	 * this instance; icons only become visible through showNextIcon.
	 */
	private void startIconAnimation() {
		for (int i = 0; i < shareIcons.length; i++) {
			shareIcons[i].setVisibility(View.INVISIBLE);
		}
		animIndex = 0;
		new Thread(new ProgressTickRunnable(this)).start();
	}

	/**
	 * Each call starts the bounce animation on the icon at animIndex, makes it visible and
	 * advances the index. Once all five are shown, further calls do nothing. It touches views, so
	 * it has to run on the main thread.
	 */
	final void showNextIcon() {
		if (animIndex < shareIcons.length) {
			Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bounceishear);
			shareIcons[animIndex].startAnimation(animation);
			shareIcons[animIndex].setVisibility(View.VISIBLE);
			animIndex++;
		}
	}
  	
	void setupContent() {
		//说明文字
		if (shareType == PageTarget.leardboardtab1) {
			// Only the three leaderboard types set a message here; any other page type keeps the
			// text from the layout.
			messageText.setText("分享你的打卡榜，让大家一起来比拼");
		} else if (shareType == PageTarget.leardboardtab2) {
			messageText.setText("分享你的排名，让大家一起来比拼");
		} else if (shareType == PageTarget.leardboardtab3) {
			messageText.setText("分享你的学校榜，让大家一起来比拼");
		}
		//按钮
		if ((shareType == PageTarget.leardboardtab1 || shareType == PageTarget.leardboardtab2) && rank ==0) {
			//隐藏分享按钮
			messageText.setVisibility(View.INVISIBLE);
			// Message-only mode: the icons get no click listener, the line2 divider is removed,
			// layoutOuter is shown and the button reads "好的". The confirm button still gets its
			// listener below in both branches.
			contentView.findViewById(R.id.line2).setVisibility(View.GONE);
			contentView.findViewById(R.id.layoutOuter).setVisibility(View.VISIBLE);
			confirmButton.setText("好的");
		} else {
			// 分享点击事件
			for (int i = 0; i < shareIcons.length; i++) {
				// All five icons share one listener type bound to this instance; onShareIconClick
				// tells them apart by object identity.
				shareIcons[i]
						.setOnClickListener(new ClickDelegateListener(this));
			}
		}
		// 按钮点击事件
		confirmButton.setOnClickListener(new CancelClickListener(this));
	}
	/**
	 * Compares the clicked view by reference against the icon array. A view that matches none
	 * leaves platform null, and a switch on a null enum throws NullPointerException in every page
	 * type that switches on platform.
	 */
	void onShareIconClick(View view) {
		SharePlatform platform = null;
		if (view == shareIcons[0]) {
			platform = SharePlatform.wechat;
		} else if (view == shareIcons[1]) {
			platform = SharePlatform.wechatTimeline;
		} else if (view == shareIcons[2]) {
			platform = SharePlatform.QQ;
		} else if (view == shareIcons[3]) {
			platform = SharePlatform.QZone;
		} else if (view == shareIcons[4]) {
			platform = SharePlatform.weibo;
		}
		// Content must be prepared first, because ShareHelper receives the field values as they
		// stand at this call.
		prepareShareContent(platform);
		new ShareHelper(activity, platform,shareImage,shareImageUrl, shareTitle, shareText, shareUrl);
		dialog.cancel();
	}
	/**
	 * Sets common defaults first (title, link, launcher icon, logo URL). It then builds the list
	 * of books being studied, and lets the page-type switch override fields per platform.
	 */
	private void prepareShareContent(SharePlatform platform) {
		shareTitle = "乐词宝";
		shareUrl = "http://www.studyshare.example/mobile/circle.htm";
		shareImage = BitmapFactory.decodeResource(activity.getResources(),R.drawable.ic_launcher);
		shareImageUrl = "http://www.studyshare.example/mobile/image/share_logo.png";
		// Holds the word book name, the phrase book name, or both joined by "和" (for example
		// "A和B"). It stays empty when neither plan is active.
		StringBuilder bookListText = new StringBuilder();
		if (StudyPlan.isWordLearning(activity)) {
			VocabularyDao db = VocabularyDao.getInstance(activity);
			int url = ViewUtils.mapLegacyId(AppSettings.getWordBookIndex(activity));
			String bookName = db.getWordBookName(url);
			bookListText.append(bookName);
		}
		if (StudyPlan.isPhraseLearning(activity)) {
			if (bookListText.length() > 0)
				bookListText.append("和");
			int code = ViewUtils.mapLegacyId(AppSettings
					.getPhraseBookIndex(activity));
			String name = VocabularyDao.getInstance(activity).getWordBookName(
					code);
			bookListText.append(name);
		}
		// Every field not set by a case keeps the default from above. shareText has no default, so
		// page types without a case keep whatever value the last tap left, or null on the first
		// tap.
		switch (shareType) {
		case mainActivity: {// 主分享
			shareUrl = "http://studyshare.example/mobile/m.circle.partner.php";
			// buildShareUrl also writes shareUrl itself; the assignment here stores the same
			// returned value.
			shareUrl = buildShareUrl(shareUrl);
			shareText = "我正在学习" + bookListText.toString() + "，已学"
					+ getLearnedWordCount() + "个单词，我们一起刷单词吧！";
			// QQ and QZone swap the closing phrase to "等你来挑战"; wechat and wechatTimeline keep the
			// text set above.
			switch (platform) {
			case wechat:
				EventTracker.trackShare(activity, "主页分享--微信");
				break;
			case wechatTimeline:
				EventTracker.trackShare(activity, "主页分享--微信朋友圈");
				break;
			case QQ:
				EventTracker.trackShare(activity, "主页分享--QQ");
				shareText = "我正在学习" + bookListText.toString() + "，已学"
						+ getLearnedWordCount() + "个单词，等你来挑战！";
				break;
			case QZone:
				EventTracker.trackShare(activity, "主页分享--QQ空间");
				shareText = "我正在学习" + bookListText.toString() + "，已学"
						+ getLearnedWordCount() + "个单词，等你来挑战！";
				break;
			case weibo:
				EventTracker.trackShare(activity, "主页分享--微博");
				String fillupwords[] = { "以前我总是记不住单词，绝望是那么的触手可及，但是现在，我是傲视一切的单词小英雄，我感觉人生巅峰已离我不远了。你也想吗，那就一起背单词吧。",
										 "我背单词从来都不是为了炫耀，我只希望自己能徜徉在英文经典的海洋，漫步在异国他乡的街头，让自己的心得到升华。我们一起背单词吧。",
										 "我一直在坚持，只为心中的梦想，I am a slow walker，but I never walk backwards ，fighting! ",
										 "The first step is as good as half over。第一步是最关键的一步，迈出了关键的一步，就已经成功了一半！我们一起背单词吧。" };
				// Math.random() is in [0, 1), so multiplying by 4 and truncating gives 0 to 3 and
				// never goes past the array.
				String body = fillupwords[(int) (Math.random() * fillupwords.length)];
				shareUrl = "http://t.cn/RzZc3Tt";
				shareText = "我正在使用#乐词宝#学习" + bookListText.toString() + "，已学"
						+ getLearnedWordCount() + "个单词。" + body + "@乐词宝官方";
				// For weibo on the main page, the launcher icon is replaced by a generated card
				// bitmap.
				shareImage = new ShareImageCard(activity,
						PunchEntry.forMainActivity).createBitmap();
				break;
			}
			break;
		}
		case slideMenu: {// 【我】分享
			// This page does not call buildShareUrl, so its link carries no user statistics.
			shareUrl = "http://m.studyshare.example/app/appintro.html?type=partner";
			shareText = "乐词宝很好用，背单词轻松高效，很容易坚持，推荐使用。";
			switch (platform) {
			case wechat:
				EventTracker.trackShare(activity, "‘我’分享--微信");
				break;
			case wechatTimeline:
				EventTracker.trackShare(activity, "‘我’分享--微信朋友圈");
				break;
			case QQ:
				EventTracker.trackShare(activity, "‘我’分享--QQ");
				break;
			case QZone:
				EventTracker.trackShare(activity, "‘我’分享--QQ空间");
				// Only QZone replaces the default image URL here.
				shareImageUrl = "http://www.studyshare.example/mobile/image/share_ad_weibo.jpg";
				break;
			case weibo:
				EventTracker.trackShare(activity, "‘我’分享--微博");
				String fillupwords[] = { "以前我总是记不住单词，绝望是那么的触手可及，但是现在，我是傲视一切的单词小英雄，我感觉人生巅峰已离我不远了。你也想吗，那就一起背单词吧。",
						"我背单词从来都不是为了炫耀，我只希望自己能徜徉在英文经典的海洋，漫步在异国他乡的街头，让自己的心得到升华。我们一起背单词吧。",
						"我一直在坚持，只为心中的梦想，I am a slow walker，but I never walk backwards ，fighting! ",
						"The first step is as good as half over。第一步是最关键的一步，迈出了关键的一步，就已经成功了一半！我们一起背单词吧。" };
				String body = fillupwords[(int) (Math.random() * fillupwords.length)];
				shareUrl = "http://t.cn/RzZc3Tt";
				shareText = "我正在使用#乐词宝#，很好用哦，背单词轻松高效，很容易坚持。"+body+"@乐词宝官方";
				shareImage = BitmapFactory.decodeResource(
						activity.getResources(),
						R.drawable.ic_launcher_share);
				break;
			}
			break;
		}
		case leardboardtab1: {// 打卡榜分享
			shareUrl = "http://www.studyshare.example/mobile/share/daka.php";
			shareUrl = buildShareUrl(shareUrl);
			shareTitle = "乐词宝校园排行榜";
			// The text embeds the school name from AppSettings and the rank passed to the
			// constructor.
			shareText = "我在" + AppSettings.getSchoolName(activity) + "的打卡排名第"
					+ rank + "位，我们一起刷单词吧！";
			switch (platform) {
			case wechat:
				EventTracker.trackShare(activity, "排行榜分享_打卡榜--微信");
				break;
			case wechatTimeline:
				EventTracker.trackShare(activity, "排行榜分享_打卡榜--微信朋友圈");
				break;
			case QQ:
				shareText = "我在" + AppSettings.getSchoolName(activity)
						+ "的打卡排名第" + rank + "位，等你来挑战！";
				EventTracker.trackShare(activity, "排行榜分享_打卡榜--QQ");
				break;
			case QZone:
				shareText = "我在" + AppSettings.getSchoolName(activity)
						+ "的打卡排名第" + rank + "位，等你来挑战！";
				shareImageUrl = "http://www.studyshare.example/mobile/image/share_ad_weibo.jpg";
				EventTracker.trackShare(activity, "排行榜分享_打卡榜--QQ空间");
				break;
			case weibo:
				EventTracker.trackShare(activity, "排行榜分享_打卡榜--微博");
				shareUrl = "http://t.cn/RzZc3Tt";
				// Weibo text depends on rank: 1 to 3 gets an invitation, 4 to 10 and 11 or higher
				// each get a different quote. For example, rank 7 takes the middle branch. Rank 0
				// never reaches here, because that mode attaches no icon listeners.
				if (rank < 4) {
					shareText = "我正在使用#乐词宝#学习" + bookListText.toString()
							+ "，今天我在#乐词宝校园排行榜#之#"
							+ AppSettings.getSchoolName(activity) + "#的打卡排名第"
							+ rank + "位，欢迎大家来围观拍砖！@乐词宝官方";
				} else if (rank < 11) {
					shareText = "我正在使用#乐词宝#学习"
							+ bookListText.toString()
							+ "，今天我在#乐词宝校园排行榜#之#"
							+ AppSettings.getSchoolName(activity)
							+ "#的打卡排名第"
							+ rank
							+ "位，Victory won't come to me unless I go to it。胜利是不会向我们走来的，我必须自己走向胜利。@乐词宝官方";
				} else {
					shareText = "我正在使用#乐词宝#学习"
							+ bookListText.toString()
							+ "，今天我在#乐词宝校园排行榜#之#"
							+ AppSettings.getSchoolName(activity)
							+ "#的打卡排名第"
							+ rank
							+ "位，Cease to struggle and you cease to live。生命不止，奋斗不息。@乐词宝官方";
				}
				shareImage = BitmapFactory.decodeResource(
						activity.getResources(),
						R.drawable.ic_launcher_share);
				break;
			}
			break;
		}
		case leardboardtab2: {// 单词学习榜分享
			shareUrl = "http://www.studyshare.example/mobile/share/danci.php";
			shareUrl = buildShareUrl(shareUrl);
			shareTitle = "乐词宝校园排行榜";
			shareText = "我在" + AppSettings.getSchoolName(activity)
					+ "的单词学习排名第" + rank + "位，我们一起刷单词吧！";
			switch (platform) {
			case wechat:
				EventTracker.trackShare(activity, "排行榜分享_单词学习榜--微信");
				break;
			case wechatTimeline:
				EventTracker.trackShare(activity, "排行榜分享_单词学习榜--微信朋友圈");
				break;
			case QQ:
				shareText = "我在" + AppSettings.getSchoolName(activity)
						+ "的单词学习排名第" + rank + "位，等你来挑战！";
				EventTracker.trackShare(activity, "排行榜分享_单词学习榜--QQ");
				break;
			case QZone:
				shareText = "我在" + AppSettings.getSchoolName(activity)
						+ "的单词学习排名第" + rank + "位，等你来挑战！";
				shareImageUrl = "http://www.studyshare.example/mobile/image/share_ad_weibo.jpg";
				EventTracker.trackShare(activity, "排行榜分享_单词学习榜--QQ空间");
				break;
			case weibo:
				EventTracker.trackShare(activity, "排行榜分享_单词学习榜--微博");
				shareUrl = "http://t.cn/RzZc3Tt";
				// Uses the same rank thresholds as the check-in board: below 4, below 11,
				// otherwise.
				if (rank < 4) {
					shareText = "我正在使用#乐词宝#学习" + bookListText.toString()
							+ "，今天我在#乐词宝校园排行榜#之#"
							+ AppSettings.getSchoolName(activity) + "#的打卡排名第"
							+ rank + "位，欢迎大家来围观拍砖！@乐词宝官方";
				} else if (rank < 11) {
					shareText = "我正在使用#乐词宝#学习"
							+ bookListText.toString()
							+ "，今天我在#乐词宝校园排行榜#之#"
							+ AppSettings.getSchoolName(activity)
							+ "#的打卡排名第"
							+ rank
							+ "位，Victory won't come to me unless I go to it。胜利是不会向我们走来的，我必须自己走向胜利。@乐词宝官方";
				} else {
					shareText = "我正在使用#乐词宝#学习"
							+ bookListText.toString()
							+ "，今天我在#乐词宝校园排行榜#之#"
							+ AppSettings.getSchoolName(activity)
							+ "#的打卡排名第"
							+ rank
							+ "位，Cease to struggle and you cease to live。生命不止，奋斗不息。@乐词宝官方";
				}
				shareImage = BitmapFactory.decodeResource(
						activity.getResources(), R.drawable.ic_launcher_share);
				break;
			}
			break;
		}
		// The rank here is the school's place among all schools, not the user's own place.
		case leardboardtab3: {// 学校榜分享
			shareUrl = "http://www.studyshare.example/mobile/share/xuexiao.php";
			shareUrl = buildShareUrl(shareUrl);
			shareTitle = "乐词宝校园排行榜";
			shareText = AppSettings.getSchoolName(activity) + "在所有学校排行中第"
					+ rank + "位，同校的伙伴们，来贡献你的力量吧！";
			switch (platform) {
			case wechat:
				EventTracker.trackShare(activity, "排行榜分享_学校榜--微信");
				break;
			case wechatTimeline:
				EventTracker.trackShare(activity, "排行榜分享_学校榜--微信朋友圈");
				break;
			case QQ:
				EventTracker.trackShare(activity, "排行榜分享_学校榜--QQ");
				break;
			case QZone:
				EventTracker.trackShare(activity, "排行榜分享_学校榜--QQ空间");
				shareImageUrl = "http://www.studyshare.example/mobile/image/share_ad_weibo.jpg";
				break;
			case weibo:
				EventTracker.trackShare(activity, "排行榜分享_学校榜--微博");
				shareUrl = "http://t.cn/RzZc3Tt";
				shareText = "我正在使用#乐词宝#学习" + bookListText.toString()
						+ "，我所在的#" + AppSettings.getSchoolName(activity)
						+ "#在#乐词宝校园排行榜#之中排名第" + rank
						+ "位，同校的小伙伴们，来贡献你的力量吧！@乐词宝官方";
				shareImage = BitmapFactory.decodeResource(
						activity.getResources(), R.drawable.ic_launcher_share);
				break;
			}
			break;
		}
		// Resets every default itself and does not call buildShareUrl; its link is only passed
		// through TextUtil.encodeUrl.
		case dywordfragment: {// 短语主页分享
			shareTitle = "乐词宝";
			shareUrl = "http://www.studyshare.example/";
			shareImage = BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.ic_launcher);
			shareImageUrl = "http://www.studyshare.example/mobile/image/share_logo.png";
			// Each of the five platforms overwrites this empty text below.
			shareText = "";
			shareUrl = TextUtil.encodeUrl(shareUrl);
			switch (platform) {
			case wechat:
				EventTracker.trackShare(activity, "短语主页分享--微信");
				shareText = getPhraseShareText() + "，等你来挑战";
				break;
			case wechatTimeline:
				EventTracker.trackShare(activity, "短语主页分享--微信朋友圈");
				shareText = getPhraseShareText() + "，我们一起学短语吧";
				break;
			case QQ:
				EventTracker.trackShare(activity, "短语主页分享--QQ");
				shareText = getPhraseShareText() + "，等你来挑战";
				break;
			case QZone:
				EventTracker.trackShare(activity, "短语主页分享--QQ空间");
				shareText = getPhraseShareText() + "，我们一起学短语吧";
				break;
			case weibo:
				EventTracker.trackShare(activity, "短语主页分享--微博");
				shareUrl = "http://t.cn/RzZc3Tt";
				shareText = "我正在使用#乐词宝#，很好用哦，背单词轻松高效，很容易坚持。"
						+ "以前我总是记不住单词，绝望是那么的触手可及，但是现在，我是傲视一切的单词小英雄，我感觉人生巅峰已离我不远了。我们一起背单词吧。"
						+ "@乐词宝官方  http://t.cn/RzZc3Tt";
				break;
			}
			break;
		}
		// Only the screenshot from the Bitmap constructor is shared; title, link, image URL and
		// text are all cleared. Only weibo is tracked.
		case statistics: {
			shareTitle = null;
			shareUrl = null;
			shareImage = defaultShareImage;
			shareImageUrl = null;
			shareText = null;
			switch (platform) {
			case weibo:
				EventTracker.trackShare(activity, "短语主页分享--微博");
				break;
			}
			break;
		}
		// Other page types keep the defaults set at the top of the method.
		default:
			break;
		}
	}
	/**
	 * An id of -1 gives the generic phrase text. Otherwise the text names the book and the learned
	 * count, for example "我正在学习《X》已学12个短语".
	 */
	private String getPhraseShareText() {
		int dybookId = AppSettings.getDyBookId(activity);
		if (dybookId == -1) {
			return "我正在学习乐词宝词组";
		} else {
			String dybookName = getPhraseBookName();
			int learnedDyword = getPhraseLearnedCount();
			return "我正在学习《" + dybookName + "》已学" + learnedDyword + "个短语";
		}
	}
	
    private String getPhraseBookName() {
    	int dybookId 	= AppSettings.getDyBookId(activity);
    	return VocabularyDao.getInstance(activity).getDybookName(dybookId);
	}
	/**
	 * Learned count is all words in the phrase book minus the unlearned ones, for example 300 -
	 * 288 = 12.
	 */
	private int getPhraseLearnedCount() {
		int dybookId = AppSettings.getDyBookId(activity);
		VocabularyDao database = VocabularyDao.getInstance(activity);
		return database.countDybookWords(dybookId) - database.countUnlearnedDybookWords(dybookId);
	}
  	
	/**
	 * Writes the shareUrl field as it builds the link and returns the final value. The nickname
	 * falls back to the login id, and "guest" or an empty name becomes "Guest".
	 */
	private String buildShareUrl(String url)
	{
		shareUrl = url;
		String nickName = AppSettings.getNickName(activity);
		if(nickName == null){
			nickName = AppSettings.getLoginId(activity);
		}
		if (nickName.equals("guest") || nickName.equals("")) {
			nickName = "Guest";
		}
		// Counts stay 0 for any plan that is not active, so a words-only learner adds nothing from
		// the phrase book.
		int total1 =0 ,left1 = 0,learnDay1 = 0,total2=0,left2=0,learnDay2=0; 
		if (StudyPlan.isWordLearning(activity)) {
			left1 = database.countUnlearnedByBookType(AppSettings.getWordBookIndex(activity));
			total1 = database.countWordsForLevelCode(AppSettings.getWordBookIndex(activity));
			learnDay1 = DateTimeHelper.calcStudyDays(activity, 1, left1);
		}
		if (StudyPlan.isPhraseLearning(activity)) {
			left2 = database.countUnlearnedByBookType(AppSettings.getPhraseBookIndex(activity));
			total2 = database.countWordsForLevelCode(
					AppSettings.getPhraseBookIndex(activity));
			learnDay2 = DateTimeHelper.calcStudyDays(activity, 2, left2);
		}
		// Integer percent learned across both books, 0 when there are no words. For example,
		// totals 1000 + 500 with 700 + 400 left give 400 * 100 / 1500 = 26, truncated from 26.67.
		int proportion = total1 + total2 == 0 ? 0 : (total1+total2-left1-left2)*100/(total1+total2);
		int middleTotal = 0;
		// Sums the keys from 1 to length-2 of levelThresholds; the first key (0) and the last key
		// (length-1) are read separately below.
		for (int i = 1; i <= VocabularyDao.levelThresholds.length-2; i++) {
			middleTotal = middleTotal + AppSettings.getWordKeyIntB(activity, i);
		}
		int endTotal    = AppSettings.getWordKeyIntB(activity,VocabularyDao.levelThresholds.length-1);
		int startTotal  = AppSettings.getWordKeyIntB(activity,0);
		
		// Fields are joined with %23, the percent-encoded '#', in this fixed order: nickname,
		// study days, percent, middle, end, start, token, rank, school. A trailing flag is 1 when
		// a head portrait exists and 0 when it does not.
		shareUrl = shareUrl + "?str=";
		shareUrl = shareUrl + nickName + "%23"
				+ (learnDay1 + learnDay2) + "%23"
				+ proportion + "%23" + middleTotal + "%23"
				+ endTotal + "%23" + startTotal + "%23"
				+ AppSettings.getToken(activity) + "%23"
				+ rank + "%23"
				+ AppSettings.getSchoolName(activity) + "%23";
		if (AppSettings.getHeadPortraitPic(activity) == null) {
			shareUrl = shareUrl + "0";
		} else {
			shareUrl = shareUrl + "1";// 表示有头像
		}
		// The whole assembled string, including the query, goes through TextUtil.encodeUrl once.
		shareUrl = TextUtil.encodeUrl(shareUrl);
		return shareUrl;
	}

	/**
	 * Sums getWordKeyIntB for keys 6 down to 1 (8 - i for i from 2 to 7), leaving out keys 0 and
	 * 7. For example, i = 2 reads key 6 and i = 7 reads key 1.
	 */
	private int getLearnedWordCount() {
		int count = 0;
		for (int i = 2; i <= 7; i++) {
			count += AppSettings.getWordKeyIntB(activity, 8 - i);
		}
		return count;
	}
}
