/*
 * Shows the end-of-session summary: new, review and experience counts from the fragment arguments,
 * a help icon, a close button and five share icons. Every clickable view goes to onClick by its
 * id. The share icons call shareResult, which logs a tracking event, builds the summary for the
 * chosen platform from the current book's name and learned count, and passes it all to
 * ShareHelper. The help icon opens ShowRegularActivity, and the close button finishes the hosting
 * activity.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.dyword;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.share.SharePlatform;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.activity.ShowRegularActivity;
import com.dalvelix.enterprise.tuniu.ui.fragment.base.BaseFragment;
import com.dalvelix.enterprise.tuniu.util.EventTracker;
import com.dalvelix.enterprise.tuniu.util.ScreenUtil;
import com.dalvelix.enterprise.tuniu.util.TextUtil;
import com.dalvelix.enterprise.tuniu.util.share.ShareHelper;

public class ExamDYSummaryFagment extends BaseFragment implements View.OnClickListener {

	private ImageView wechatShare;
	private ImageView wechatTimelineShare;
	private ImageView qqShare;
	private ImageView qzoneShare;
	private ImageView weiboShare;
	private ImageView helpIcon;
	private TextView newCountText;
	private TextView reviewCountText;
	private TextView expText;
	private Button closeButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null root, the layout parameters on the layout's root element are not applied
		// from a parent.
		View view = inflater.inflate(2130903143, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		setupViews();
	}

	private void initViews() {
		newCountText = (TextView)getView().findViewById(R.id.tv_exam_dy_summary_new_word_count);
		reviewCountText = (TextView)getView().findViewById(R.id.tv_exam_dy_summary_review_word_count);

		expText = (TextView)getView().findViewById(R.id.tv_exam_dy_summary_exp);
		helpIcon = (ImageView)getView().findViewById(R.id.iv_exam_dy_summary_help);
		closeButton = (Button)getView().findViewById(R.id.btn_fab);
		wechatShare = (ImageView)getView().findViewById(R.id.iv_exam_dy_summary_share_wechat);
		wechatTimelineShare = (ImageView)getView().findViewById(R.id.iv_exam_dy_summary_share_wechatTimeline);
		qzoneShare = (ImageView)getView().findViewById(R.id.iv_exam_dy_summary_share_qzone);
		qqShare = (ImageView)getView().findViewById(R.id.iv_exam_dy_summary_share_qq);
		weiboShare = (ImageView)getView().findViewById(R.id.iv_exam_dy_summary_share_weibo);
	}

	private void setupViews() {
		// One eleventh of the screen height, multiplied first so integer division truncates only
		// once; a 1920-pixel screen gives 1920 / 11 = 174 pixels above and below the result block.
		int margin = ScreenUtil.getScreenHeight(activity) * 1 / (2 + 9);
		getView().findViewById(R.id.ll_exam_dy_summary_result).setPadding(0, margin, 0, margin);

		// The caller must supply arguments, since getArguments() returns null otherwise.
		Bundle extras = getArguments();
		// getInt yields 0 for a missing newCount, while get for the other two returns whatever
		// boxed value is stored, and a missing key concatenates as the text null.
		newCountText.setText("" + extras.getInt("newCount"));
		reviewCountText.setText(""+extras.get("reviewCount"));
		expText.setText("" + extras.get("exp"));
		helpIcon.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		wechatShare.setOnClickListener(this);
		wechatTimelineShare.setOnClickListener(this);
		qzoneShare.setOnClickListener(this);
		qqShare.setOnClickListener(this);
		weiboShare.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Ids not listed here fall through with no action.
		switch (view.getId()) {
		case R.id.iv_exam_dy_summary_share_wechat:
			shareResult(SharePlatform.wechat);
			break;
		case R.id.iv_exam_dy_summary_share_wechatTimeline:
			shareResult(SharePlatform.wechatTimeline);
			break;
		case R.id.iv_exam_dy_summary_share_qzone:
			shareResult(SharePlatform.QZone);
			break;
		case R.id.iv_exam_dy_summary_share_qq:
			shareResult(SharePlatform.QQ);
			break;
		case R.id.iv_exam_dy_summary_share_weibo:
			shareResult(SharePlatform.weibo);
			break;
		case R.id.iv_exam_dy_summary_help:
			ShowRegularActivity.launch(activity, 0);
			break;
		case R.id.btn_fab:
			activity.finish();
			break;
		}
	}

	/**
	 * 分享短语学习进度
	 *
	 */
	private void shareResult(SharePlatform platform) {
		Activity context = ExamDYSummaryFagment.this.activity;
		// Decoded again on each share and handed to ShareHelper together with the remote image
		// path, title, summary and link.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), 2130838144);
		String imagePath = "http://www.wordapp.example/mobile/image/share_logo.png";
		String title = "例词通";
		String summary = "";
		String targetUrl = TextUtil.formatUrl("http://www.wordapp.example/");
		// wechat and QQ use one summary template and wechatTimeline and QZone another, each filled
		// with the book name and learned count. weibo uses fixed text and replaces targetUrl with
		// its own link. Any other platform keeps an empty summary and logs nothing.
		switch (platform) {
		case wechat:
			EventTracker.trackShare(context, "短语打卡分享--微信");
			summary = "我正在学习《" + getBookName() + "》已学" + getLearnedCount() + "个短语，等你来挑战";
			break;
		case wechatTimeline:
			EventTracker.trackShare(context, "短语打卡分享--微信朋友圈");
			summary = "我正在学习《" + getBookName() + "》已学" + getLearnedCount() + "个短语，我们一起学短语吧";
			break;
		case QQ:
			EventTracker.trackShare(context, "短语打卡分享--QQ");
			summary = "我正在学习《" + getBookName() + "》已学" + getLearnedCount() + "个短语，等你来挑战"; 
			break;
		case QZone:
			EventTracker.trackShare(context, "短语打卡分享--QQ空间");
			summary = "我正在学习《" + getBookName() + "》已学" + getLearnedCount() + "个短语，我们一起学短语吧";
			break;
		case weibo:
			EventTracker.trackShare(context, "短语打卡分享--微博");
			targetUrl = "http://short.example/s";
			summary = "我正在使用#例词通#，很好用哦，背单词轻松高效，很容易坚持。以前我总是记不住单词，绝望是那么的触手可及，但是现在，我是傲视一切的单词小英雄，我感觉人生巅峰已离我不远了。我们一起背单词吧。@例词学堂  http://short.example/t";
			break;
		default:
			break;
		}
		// The instance is not kept; only its construction is used here.
		new ShareHelper(context, platform, bitmap, imagePath, title, summary, targetUrl);
	}

	private String getBookName() {
		// Reads the current book id on every call, so the name and count refer to the book
		// selected when the share happens.
		int bookId = AppSettings.getDyBookId(activity);
		return VocabularyDao.getInstance(activity).getDybookName(bookId);
	}

	private int getLearnedCount() {
		int bookId = AppSettings.getDyBookId(activity);
		return VocabularyDao.getInstance(activity).countLearnedDybookWords(bookId);
	}
}
