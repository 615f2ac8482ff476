/*
 * Card shown after a daily punch-out. On creation it binds its views, shows the count of punch-out
 * log entries, routes the buttons' clicks to one handler and calls WealthRewardDialog.earn for the
 * punch action. Clicks close the exam activity, open the ranking or small-class screens, or share.
 * Sharing builds a description text and a share link carrying the nickname, counts, token and an
 * avatar flag, then hands them with an image to ShareHelper. The weibo case replaces the link,
 * text and image with its own.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.word;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.share.PunchEntry;
import com.dalvelix.enterprise.tuniu.bean.share.SharePlatform;
import com.dalvelix.enterprise.tuniu.bean.share.UserAction;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.network.WealthRewardDialog;
import com.dalvelix.enterprise.tuniu.ui.activity.ExamRunActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.RanksActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.small_classes.MySmallClassActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.small_classes.SmallClassHomeActivity;
import com.dalvelix.enterprise.tuniu.ui.fragment.base.BaseFragment;
import com.dalvelix.enterprise.tuniu.ui.view.RiseNumTextView;
import com.dalvelix.enterprise.tuniu.util.EventTracker;
import com.dalvelix.enterprise.tuniu.util.NetworkState;
import com.dalvelix.enterprise.tuniu.util.ShareImageCard;
import com.dalvelix.enterprise.tuniu.util.TextUtil;
import com.dalvelix.enterprise.tuniu.util.share.ShareHelper;

public class PunchOutFragment extends BaseFragment implements View.OnClickListener {
	private View rootView;
	private RiseNumTextView scoreView;
	private ExamRunActivity examActivity;
	private TextView rankButton;
	private ImageView closeButton, shareIcon, weiboButton, wechatButton, qqButton;
	private int punchDays = 0;
	private LinearLayout shareLayout;
	private TextView smallClassButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the layout's root layout attributes are not resolved
		// against a container.
		rootView = inflater.inflate(R.layout.layout_fragment_card_punch_out, null);
		// The inherited activity must be an ExamRunActivity, or this cast throws. bindViews has to
		// run before loadData, because loadData uses every field it sets.
		examActivity = (ExamRunActivity) activity;
		bindViews();
		loadData();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void loadData() {
		punchDays = VocabularyDao.getInstance(examActivity).countPunchOutLogs();
		// The count is turned into a String, because setText with a bare int would be read as a
		// resource id.
		scoreView.setText(punchDays + "");
		qqButton.setOnClickListener(this);
		wechatButton.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
		rootView.findViewById(R.id.tv_punch_out_share_qzone).setOnClickListener(this);
		rootView.findViewById(R.id.tv_punch_out_share_wechat_timeline).setOnClickListener(this);
		rankButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		smallClassButton.setOnClickListener(this);

		// The punch action id is reported for a reward each time the view is created.
		new WealthRewardDialog().earn(activity, UserAction.punch.id, true);
	}

	private void bindViews() {
		scoreView = (RiseNumTextView) rootView.findViewById(R.id.tv_punch_out_score);
		qqButton = (ImageView) rootView.findViewById(R.id.tv_punch_out_share_qq);
		wechatButton = (ImageView) rootView.findViewById(R.id.tv_punch_out_share_wechat);
		weiboButton = (ImageView) rootView.findViewById(R.id.tv_punch_out_share_weibo);
		shareIcon = (ImageView) rootView.findViewById(R.id.iv_punch_out_share_icon);
		shareLayout = (LinearLayout) rootView.findViewById(R.id.ll_punch_out_share);
		rankButton = (TextView) rootView.findViewById(R.id.tv_punch_out_rank);
		closeButton = (ImageView) rootView.findViewById(R.id.iv_punch_out_close);
		smallClassButton = (TextView) rootView.findViewById(R.id.tv_punch_out_to_smallclass);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_punch_out_close:
			examActivity.finish();
			break;
		case R.id.tv_punch_out_rank:
			RanksActivity.start(examActivity);
			EventTracker.trackToLeaderboard(activity, "打卡完成页-->校园排行榜");
			break;
		case R.id.tv_punch_out_share_wechat:
			share(SharePlatform.wechat);
			break;
		case R.id.tv_punch_out_share_qzone:
			share(SharePlatform.QZone);
			break;
		case R.id.tv_punch_out_share_wechat_timeline:
			share(SharePlatform.wechatTimeline);
			break;
		case R.id.tv_punch_out_share_qq:
			share(SharePlatform.QQ);
			break;
		case R.id.tv_punch_out_share_weibo:
			share(SharePlatform.weibo);
			break;
		case R.id.tv_punch_out_to_smallclass:
			EventTracker.trackToSmallClass(activity, "打卡完成页-->我的小班");
			// A stored id of -1 is treated as having no class, so the home screen opens. Any other
			// id opens that class directly.
			if (AppSettings.getSmallClassId(activity) == -1) {
				SmallClassHomeActivity.start(activity);
			} else {
				MySmallClassActivity.launch(activity, AppSettings.getSmallClassId(activity));
			}
			break;
		case R.id.ranking_wrong:
			// Rankings open only when Wi-Fi or mobile data reports connected; otherwise a short
			// toast asks the user to check the network.
			if (NetworkState.initialize(examActivity).getWifiConnected()
					|| NetworkState.initialize(examActivity).getMobileConnected()) {
				RanksActivity.start(examActivity);
			} else {
				Toast.makeText(examActivity, "请确认网络是否连接", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	private void share(SharePlatform platform) {
		Activity context = activity;
		// The total is read again from the database at share time rather than taken from
		// punchDays.
		int total = VocabularyDao.getInstance(context).countPunchOutLogs();
		int count = AppSettings.getTodayStudyNewWordCount(context) + AppSettings.getTodayReviewWordCount(context);
		// The app logo is the default share image; only the weibo branch swaps it.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.tuniu_logo);
		String description = "第" + total + "天打卡，学习了" + count + "个单词，获得了"
				+ AppSettings.getExp(context) + "经验值，我们一起刷单词吧！";
		String nickname = AppSettings.getNickName(context);
		// A missing nickname falls back to the login id. A value of "guest" or an empty string is
		// then shown as "Guest".
		if (nickname == null) {
			nickname = AppSettings.getLoginId(context);
		}
		if (nickname.equals("guest") || nickname.equals("")) {
			nickname = "Guest";
		}
		// The fields are joined by %23 (an encoded '#') in the order nickname, total, count, token
		// and avatar flag. For example, nickname Ann, total 5, count 30 and token t give
		// str=Ann%235%2330%23t%23 before the flag is appended.
		String uri = "http://www.wordshare.example/mobile/m.share.php" + "?str=" + nickname + "%23"
				+ total + "%23" + count + "%23" + AppSettings.getToken(context) + "%23";
		// The trailing flag is 0 when no head portrait is stored and 1 otherwise, so the example
		// above ends in %231 for a user with a picture.
		if (AppSettings.getHeadPortraitPic(context) == null) {
			uri += 0;
		} else {
			uri += 1;
		}
		// The whole link, flag included, goes through TextUtil.encode. The weibo branch later
		// replaces it with a fixed short link that is not encoded.
		uri = TextUtil.encode(uri);
		String profilePic = "http://images.example/share_logo.png";
		switch (platform) {
		// Both WeChat cases rebuild the same text as the default, so only the tracked event
		// differs from QQ and QZone.
		case wechat:
			EventTracker.trackShare(context, "打卡分享--微信");
			description = "第" + total + "天打卡，学习了" + count + "个单词，获得了"
					+ AppSettings.getExp(context) + "经验值，我们一起刷单词吧！";
			break;
		case wechatTimeline:
			EventTracker.trackShare(context, "打卡分享--微信朋友圈");
			description = "第" + total + "天打卡，学习了" + count + "个单词，获得了"
					+ AppSettings.getExp(context) + "经验值，我们一起刷单词吧！";
			break;
		case QZone:
			EventTracker.trackShare(context, "打卡分享--QQ空间");
			break;
		case QQ:
			EventTracker.trackShare(context, "打卡分享--QQ");
			break;
		case weibo:
			EventTracker.trackShare(context, "打卡分享--微博");
			uri = "http://short.example/punch";
			String[] descArray = new String[] {
					"以前我总是记不住单词，绝望是那么的触手可及，但是现在，我是傲视一切的单词小英雄，我感觉人生巅峰已离我不远了。你也想吗，那就一起背单词吧。",
					"我背单词从来都不是为了炫耀，我只希望自己能徜徉在英文经典的海洋，漫步在异国他乡的街头，让自己的心得到升华。我们一起背单词吧。",
					"我一直在坚持，只为心中的梦想，I am a slow walker，but I never walk backwards ，fighting! ",
					"The first step is as good as half over。第一步是最关键的一步，迈出了关键的一步，就已经成功了一半！我们一起背单词吧。" };
			// Math.random() is in [0, 1), so multiplying by the 4 entries and truncating picks
			// index 0 to 3. For example, 0.8 gives 3.2, which becomes 3.
			description = "我正在使用#每日单词秀#学习，今天是第" + total + "天打卡，学习了" + count
					+ "个单词，获得了" + AppSettings.getExp(context) + "经验值。" + descArray[(int) (Math.random() * descArray.length)]
					+ "@背词乐园";
			// Weibo shares a card image generated from the main-activity entry instead of the
			// logo.
			ShareImageCard card = new ShareImageCard(context, PunchEntry.forMainActivity);
			bitmap = card.createBitmap();
			break;
		default:
			break;
		}
		// Everything is passed to the ShareHelper constructor: platform, image, fixed picture
		// link, title, text and link. No reference to the helper is kept.
		new ShareHelper(context, platform, bitmap, profilePic, "打卡当学霸", description, uri);
	}
}
