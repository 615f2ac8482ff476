/*
 * Builds a shareable card image with the user's photo and name, two or three study counts, a
 * random background and a random quote pair. The constructor gathers data first (initData) and
 * then inflates and fills the view (initView), which reads the fields initData set. createBitmap
 * then renders that view. The PunchEntry mode picks the counts: word-level counts for the main
 * screen, and check-in days and today's words otherwise.
 */
package com.dalvelix.enterprise.tuniu.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.share.PunchEntry;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareImageCard {

	private Activity activity;
	private PunchEntry mode;

	// 每日一言中文
	private String quoteCn;
	// 每日一句英文
	private String quoteEn;
	// 已打卡天数
	private int checkinDays;
	// 今天背单词
	private int wordsToday;
	private String dateText;

	/**
	 * Inflated once in initView and reused by every createBitmap call.
	 */
	private View cardView;

	private int backgroundRes;

	public ShareImageCard(Activity activity, PunchEntry mode) {
		this.activity = activity;
		this.mode = mode;
		initData();
		initView();
	}

	public Bitmap createBitmap() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ScreenUtil.getScreenWidth(activity),
				ScreenUtil.getScreenHeight(activity));
		cardView.setLayoutParams(params);

		// measure(0, 0) passes unspecified specs, so the bitmap takes the view's natural content
		// size before it is laid out and drawn into an ARGB_8888 bitmap.
		cardView.measure(0, 0);

		Bitmap b = Bitmap.createBitmap(cardView.getMeasuredWidth(),
				cardView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		cardView.layout(0, 0, cardView.getMeasuredWidth(),
				cardView.getMeasuredHeight());
		cardView.draw(c);
		return b;
	}

	private void initData() {
		// An index from 0 to 11, one per background drawable.
		int r = (int) (Math.random() * 12);
		int[] backgrounds = { R.drawable.up_1, R.drawable.up_5,
				R.drawable.up_6, R.drawable.up_7, R.drawable.up_8,
				R.drawable.up_9, R.drawable.up_10, R.drawable.up_11,
				R.drawable.up_12, R.drawable.up_2, R.drawable.up_3,
				R.drawable.up_4 };
		backgroundRes = backgrounds[r];
		String[] quotes_en = { "", "", "",
				"Cease to struggle and you cease to live.",
				"I am a slow walker,but I never walk backwards", "There is but one secret to sucess--never give up!",
				"", "" };
		String[] quotes_cn = { "逼格不再是拿着手机到处约，而是用来进化成学霸",
				"你排队发呆的时候，我正掏出手机背单词",
				"一天又要过去了，是不是感觉离梦想又近了一步？", "生命不止，奋斗不息", "我走得很慢，但是我从来不会后退",
				"成功只有一个秘诀——永不放弃！",
				"无论怎样的花朵，总会藏有芬芳，无论是什么季节，都会有阳光",
				"一路沿途的美丽风景参托着所有努力的化身" };
		// One index picks matching English and Chinese entries, so both arrays must keep the same
		// length. An empty entry hides that line in initView.
		r = (int) (Math.random() * quotes_en.length);
		quoteCn = quotes_cn[r];
		quoteEn = quotes_en[r];
		checkinDays = VocabularyDao.getInstance(activity).countPunchOutLogs();
		// Today's count is new words plus reviewed words.
		wordsToday = AppSettings.getTodayStudyNewWordCount(activity)
				+ AppSettings.getTodayReviewWordCount(activity);
		dateText = new SimpleDateFormat("yyyy年MM月dd日")
				.format(new Date(System.currentTimeMillis()));
	}

	private void initView() {
		cardView = activity.getLayoutInflater().inflate(
				R.layout.item_share_toapp, null);
		if (backgroundRes != 0) {
			((RelativeLayout) cardView.findViewById(R.id.share_background))
					.setBackgroundResource(backgroundRes);
		}

		((LinearLayout) cardView.findViewById(R.id.llone)).setLayoutParams(new LinearLayout.LayoutParams(
                ScreenUtil.getScreenWidth(activity),
                LinearLayout.LayoutParams.WRAP_CONTENT));

		String photoPath = AppSettings.getHeadPortraitPic(activity);
		if (photoPath != null) {
            CircleImageView photoView = (CircleImageView) cardView.findViewById(R.id.share_user_photo);
            Uri uri = Uri.parse(photoPath);
            photoView.setImageURI(null);
            photoView.setImageURI(uri);
		}

		String name = AppSettings.getNickName(activity);
		// Falls back to the login id when no nickname is saved.
		if (name == null) {
			name = AppSettings.getLoginId(activity);
		}
		((TextView) cardView.findViewById(R.id.share_user_name)).setText(name);

		TextView numTv_one = (TextView) cardView
				.findViewById(R.id.share_data_one);
		TextView numTv_two = (TextView) cardView
				.findViewById(R.id.share_data_two);
		TextView quoteTv_cn = (TextView) cardView
				.findViewById(R.id.share_quote_cn);
		TextView quoteTv_en = (TextView) cardView
				.findViewById(R.id.share_quote_en);
		TextView dateTv = (TextView) cardView.findViewById(R.id.share_date);

		TextView txOne = (TextView) cardView.findViewById(R.id.share_txOne);
		TextView txTwo = (TextView) cardView.findViewById(R.id.share_txTwo);

		TextView txTh = (TextView) cardView.findViewById(R.id.share_data_three);
		TextView bgTxTh = (TextView) cardView.findViewById(R.id.share_bgTxTh);
		LinearLayout ll_th = (LinearLayout) cardView.findViewById(R.id.llth);

		if (mode == PunchEntry.forMainActivity) {
			txOne.setText("生词");
			txTwo.setText("熟词");
			int familar = 0;
			// Levels 1 to length-2 count as familiar, the last level as mastered and level 0 as
			// not studied. With 5 thresholds, levels 1 to 3 are summed and level 4 is mastered.
			for (int i = 1; i <= VocabularyDao.levelThresholds.length - 2; i++) {
				familar += AppSettings.getWordKeyIntB(activity, i);
			}
			int mastered = AppSettings.getWordKeyIntB(activity,
					VocabularyDao.levelThresholds.length - 1);
			int notstudy = AppSettings.getWordKeyIntB(activity, 0);

			numTv_one.setText(familar + "");
			numTv_two.setText(mastered + "");
			txTh.setText(notstudy + "");

			bgTxTh.setVisibility(View.VISIBLE);
			ll_th.setVisibility(View.VISIBLE);
			// Only the check-in mode shows the date.
			dateTv.setVisibility(View.GONE);
		} else {
			txOne.setText("已打卡天数");
			txTwo.setText("今天学习单词");
			bgTxTh.setVisibility(View.GONE);
			ll_th.setVisibility(View.GONE);

			numTv_one.setText(checkinDays + "");
			numTv_two.setText(wordsToday + "");
			dateTv.setText(dateText);
		}

		if (quoteEn.length() > 0) {
			quoteTv_en.setText(quoteEn);
		} else {
			quoteTv_en.setVisibility(View.GONE);
		}

		if (quoteCn.length() > 0) {
			quoteTv_cn.setText(quoteCn);
		} else {
			quoteTv_cn.setVisibility(View.GONE);
		}

	}
}
