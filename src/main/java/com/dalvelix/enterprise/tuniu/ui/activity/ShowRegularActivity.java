/*
 * Shows one of several explanation screens, chosen by the integer extra "showType" that launch
 * puts on the intent. onCreate binds the views, reads the type, picks the enter transition and
 * calls one show method, which fills the description rows, the level rows or the rule rows. The
 * experience and coin screens also start riseNumView counting up to a stored total. They pass this
 * activity as its SimpleCallback, so onComplete can play a scale animation on the counter. The
 * back key goes through finishWithAnimation, which uses the same type test as onCreate so the exit
 * transition matches the entry.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.callback2.SimpleCallback;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.view.ExperienceNumRegularView;
import com.dalvelix.enterprise.tuniu.ui.view.RiseNumTextView;
import com.dalvelix.enterprise.tuniu.util.LearningMode;

public class ShowRegularActivity extends WordBaseActivity implements
		SimpleCallback {

	/**
	 * Codes for the "showType" extra. LIST is 0, which is also what onCreate gets when the extra
	 * is absent.
	 */
	public static final int LIST = 0; //枚举
	public static final int DAKA = 1;
	public static final int JINGYAN = 2;
	public static final int SCHOOL_LIST = 3;
	public static final int COIN = 4;
	//一波说明
	public static final int ZHUCE = 5;
	public static final int QIUZHU = 6;
	public static final int MINGYONG = 7;
	public static final int QIANDAO = 8;
	public static final int ACCOUNT_MERGE = 9;
	public static final int VERIFY_PHONE = 10;
	public static final int DALIY_QUIZ = 11;
	public static final int MASTERED_WORD_CHECK = 12;
	private LinearLayout ruleRows;
	private LinearLayout expInfoButton;
	private LinearLayout expRules;
	LinearLayout ribbonLayout;
	private LinearLayout levelSection;
	private RelativeLayout backgroundLayout;
	private LinearLayout levelRows;
	RiseNumTextView riseNumView;
	private ExperienceNumRegularView experienceView;
	private int showType;
	private LinearLayout descContainer;
	ScrollView scrollView;
	private TextView titleView;
	private ImageView coinIcon;
	private int expTotal;
	ImageView iconView;
	int displayValue = 0;
	private int coinValue = 0;
	
	/**
	 * The type should be one of the constants above. Any other value matches no switch case, so
	 * the screen keeps the inflated layout and only the title bar mode is set.
	 */
	public static void launch(Context c, int type){
		Intent intent = new Intent(c,ShowRegularActivity.class);
		intent.putExtra("showType", type);
		c.startActivity(intent);
	}
	
	
	/**
	 * new Handler() binds to the calling thread's looper, so the ScrollToBottomTask runs after the
	 * current message finishes rather than inside this call.
	 */
	void postAnimation(final View target,final View viewGroup){
		new Handler().post(new ScrollToBottomTask(this, target, viewGroup));
	}
    
	
	
	/**
	 * levelRanges and levelNames are parallel arrays: index i fills the row labelled "Lv." + i.
	 * showExperience reads indexes 0 to 9, so each array needs at least ten entries.
	 */
	public final String[] levelRanges = {
		"0~5000", "5000","25000","50000","100000","200000","300000","500000","750000","1000000"
	};
	public final String[] levelNames = {
		"布衣","童生","秀才","举人","进士","探花","榜眼","状元","学士","翰林"
	};
	/**
	 * Each transition text is shown next to the fixed value "10". Both loops read indexes 0 to 4.
	 */
	private String[] ruleTexts = {
		"未学-->太简单\n(未学-->已掌握)",
		"未学-->生词-熟悉度1\n(未学-->学习中-熟悉度1)",
		"生词-熟悉度1-->生词-熟悉度2\n(学习中-熟悉度1-->学习中-熟悉度2)",
		"生词-熟悉度2-->生词-熟悉度3\n(学习中-熟悉度2-->学习中-熟悉度3)",
		"生词-熟悉度3-->熟词-熟悉度4\n(学习中-熟悉度3-->学习中-熟悉度4)"
	};
	final int baseValue = 0;
	
	 Handler handler = new  ShowRegularHandler(this);
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regular);
		setTitleBarMode(1);
		scrollView = (ScrollView)findViewById(R.id.scrollView);
		experienceView = (ExperienceNumRegularView)findViewById(R.id.exp_num);
		riseNumView = (RiseNumTextView)findViewById(R.id.num_rise);
		backgroundLayout = (RelativeLayout)findViewById(R.id.layout_exp_background);
		descContainer = (LinearLayout)findViewById(R.id.detail_desc_container);
		levelSection = (LinearLayout)findViewById(R.id.section_levels);
		levelRows = (LinearLayout)findViewById(R.id.levels_container);
		expRules = (LinearLayout)findViewById(R.id.section_rules);
		expInfoButton = (LinearLayout)findViewById(R.id.button_show_exp);
		ribbonLayout = (LinearLayout)findViewById(R.id.layout_check_flex);
		ruleRows = (LinearLayout)findViewById(R.id.layout_exp_rules);
		iconView = (ImageView)findViewById(R.id.icon);
		titleView  = (TextView)findViewById(R.id.title);
		showType = getIntent().getIntExtra("showType", 0);
		// Only the experience and coin screens keep the default transition; every other type
		// slides in from the right.
		if (showType != JINGYAN && showType != COIN) {
			overridePendingTransition(R.anim.act_anim_in_right, 0);
		}
		setBackClickListener(new RegularClickListener2(this));
		// No default branch exists, so an unknown type adds no rows.
		switch (showType) {
		case DAKA:
			showCheckIn();
			break;
		case JINGYAN:
			showExperience();
			break;
		case SCHOOL_LIST:
			showRankRules();
			break;

		case LIST:
			showExperienceIntro();
			break;
		case COIN:
			showCoinInfo();
			break;
			
			
			
		case ZHUCE:
			showInfoPanel(getResources().getString(R.string.word_register_desc));
			break;
		case QIUZHU:
			showInfoPanel(getResources().getString(R.string.word_qiuzhu_info));
			break;
		case MINGYONG:
			showInfoPanel(getResources().getString(R.string.word_mingyong_info));
			break;
		case QIANDAO:
			showInfoPanel(getResources().getString(R.string.word_qiandao_info));
			break;
		case ACCOUNT_MERGE:
			showInfoPanel(getResources().getString(R.string.word_account_merge));
			break;
		case VERIFY_PHONE:
			showInfoPanel(getResources().getString(R.string.word_verify_phone));
			break;
		case DALIY_QUIZ:
			showInfoPanel(getResources().getString(R.string.word_daily_quiz_desc));
			break;
		case MASTERED_WORD_CHECK:
			showInfoPanel(getResources().getString(R.string.word_mastered_word_check_desc));
			break;
		}
	}
	
	
	/**
	 * The content is passed as the title with a null detail, so addDescRow hides the detail view
	 * and shows only this text.
	 */
	private void showInfoPanel(String content){
		setTitleText("词组说明");
		addDescRow(content, null);
		findViewById(2131296441).setVisibility(View.VISIBLE);
	}
	
	
	@SuppressWarnings("deprecation")
	private void showCoinInfo(){
		setTitleText("牛币");
		backgroundLayout.setVisibility(View.VISIBLE);
		// Mode two paints a plain theme colour; otherwise the drawable background is used.
		if(LearningMode.getModeTwoEnabled()){
			backgroundLayout.setBackgroundColor(getResources().getColor(R.color.dy_theme_color_2));
		}else{
			backgroundLayout.setBackgroundResource(R.drawable.bg_show_exp);
		}
		
		// Hiding the icon leaves only the title and the counter in the header.
		coinIcon = (ImageView)findViewById(R.id.icon_exp);
		coinIcon.setVisibility(View.GONE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("牛币");
		// The counter animates up to the coin count read from VocabularyDao; when it finishes it
		// can call back onComplete on this activity.
		coinValue = VocabularyDao.getInstance(this).getZmd();
		riseNumView.setNumber(coinValue, this);
		riseNumView.start();
		addDescRow("什么是牛币？", "牛币是NEC背单词系统内通行的虚拟币，\n可用于兑换英语学习相关的其他增值项目。");
		addDescRow("如何获取牛币？","1.第一次添加头像、昵称信息，每个奖励5牛币。\n2.完成每天的打卡，会奖励10牛币。\n3.每天分享到微信朋友圈，QQ空间，微博，每个每天奖励10牛币。");
		addDescRow("如何兑换牛币？", "可以关注内网”示例之家 › 示例学院 “的帖子《NEC牛币兑换说明》，了解当期具体兑换时间、兑换规则及兑换项目，回帖”兑换+具体项目“，示例学院工作人员会在截止日期后登记所有兑换需求，发放增值项目。");
		// An empty detail string, unlike null, keeps the detail view visible with no text.
		addDescRow("牛币解释权归示例学院所有！" , "");
		addDescRow("牛人一起来比拼", "1、积分比拼：每日打卡、每日分享、完成学习任务都会有相应积分，示例学院会定期奖励积分最高者。\n2、单词比拼：示例学院会定期奖励一定时间段内背单词最多者。\n3、竞赛比拼：示例学院会定期举办单词沙龙等活动，包含部门内比拼，部门间比拼，大区间比拼等等，选取最终优胜者。");
		addDescRow("比拼规则解释权归示例学院所有！", "");
		
		findViewById(2131296441).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_math).setVisibility(View.VISIBLE);
		
	}
	
	private void showRankRules() {
		setTitleText("校园排行榜规则");
		addDescRow(getResources().getString(R.string.rank_hour),
				getResources().getString(R.string.rank_hour_desc));
		addDescRow(getResources().getString(R.string.rank_term),
				getResources().getString(R.string.rank_term_desc));
	}

	
	@SuppressWarnings("deprecation")
	private void showExperience() {
		setTitleText("经验值");
		backgroundLayout.setVisibility(View.VISIBLE);
		if(LearningMode.getModeTwoEnabled()){
			backgroundLayout.setBackgroundColor(getResources().getColor(R.color.dy_theme_color_2));
		}else{
			backgroundLayout.setBackgroundResource(R.drawable.bg_show_exp);
		}
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("经验值");
		this.expInfoButton.setOnClickListener(new RegularExpandClickListener(this));
		ribbonLayout.setVisibility(View.GONE);
		findViewById(R.id.ll_math).setVisibility(View.GONE);
		
		// Existing rows are removed first, so a second call replaces the table instead of
		// appending duplicates.
		levelRows.removeAllViews();
		// For example, i = 0 adds the row "Lv.0" with range "0~5000" and the first name.
		for (int i = 0; i < 10; ++i) {
			addLevelRow("Lv." + i, levelRanges[i], levelNames[i]);
		}
		levelSection.setVisibility(View.VISIBLE);
		
		ruleRows.removeAllViews();
		for (int i = 0; i < 5; ++i) {
			addRuleRow(ruleTexts[i], "10");
		}
		expRules.setVisibility(View.VISIBLE);

		// The stored experience total becomes the counter's target.
		expTotal = AppSettings.getExp(ShowRegularActivity.this);
		riseNumView.setNumber(expTotal, this);
		riseNumView.start();
	}

	/**
	 * Inflating with a null parent ignores the root layout params from the XML, so levelRows gives
	 * each row default params in addView.
	 */
	private void addLevelRow(String cLevel, String cRange, String cName) {
		View row = LayoutInflater.from(ShowRegularActivity.this).inflate(
				R.layout.item_exp_level, null);

		TextView level = (TextView) row.findViewById(R.id.level);
		TextView range = (TextView) row.findViewById(R.id.range);
		TextView name = (TextView) row.findViewById(R.id.name);

		level.setText(cLevel);
		range.setText(cRange);
		name.setText(cName);

		levelRows.addView(row);
	}

	private void addRuleRow(String message, String value) {
		View rule = LayoutInflater.from(ShowRegularActivity.this).inflate(
				R.layout.item_exp_rule, null);
		
		TextView s1 = (TextView)rule.findViewById(R.id.event);
		TextView s2 = (TextView)rule.findViewById(R.id.value);
		
		s1.setText(message);
		s2.setText(value);
		
		ruleRows.addView(rule);
	}

	private void showCheckIn() {
		setTitleText("什么是打卡");
		addDescRow(getResources().getString(R.string.checkin_desc), null);
		findViewById(2131296719).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
	}

	/**
	 * Shows only the rules table, with no counter, level list or expand button.
	 */
	private void showExperienceIntro() {
		setTitleText("什么是经验值");
		expInfoButton.setVisibility(View.GONE);
		findViewById(R.id.ll_math).setVisibility(View.GONE);
		findViewById(2131296715).setVisibility(View.GONE);
		ruleRows.removeAllViews();
		for (int i = 0; i < 5; ++i) {
			addRuleRow(ruleTexts[i], "10");
		}
		expRules.setVisibility(View.VISIBLE);
	}

	/**
	 * overridePendingTransition is called after finish so that it applies to the closing
	 * transition. Experience and coin skip it, matching onCreate.
	 */
	final void finishWithAnimation() {
		finish();
		if (showType != JINGYAN && showType != COIN) {
			overridePendingTransition(0, R.anim.act_anim_out_right);
		}
	}
	
	/**
	 * This returns true for every key, so all key events are consumed, not only back, and non-back
	 * keys do nothing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finishWithAnimation();
			break;
		}
		return true;
	}
	
	
	/**
	 * Clearing first stops any running scale animation before a fresh one is loaded and attached.
	 */
	private void playRiseAnimation(){
		riseNumView.clearAnimation();
		
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.scale_anim);
		
		riseNumView.setAnimation(anim);
		anim.start();
	}


	@Override
	public void onComplete() {
		playRiseAnimation();
	}
	
	/**
	 * A null title or detail hides that TextView, while an empty string keeps it shown. Rows are
	 * appended to descContainer in call order.
	 */
	private void addDescRow(String title ,String detail){
		View row = LayoutInflater.from(this).inflate(R.layout.include_desc_items, null);
		TextView descTitle = (TextView)row.findViewById(R.id.desc_title);
		TextView descDate = (TextView)row.findViewById(R.id.desc_date);
		
		if(title != null){
			descTitle.setText(title);
		}else{
			descTitle.setVisibility(View.GONE);
		}
		
		if(detail != null){
			descDate.setText(detail);
		}else{
			descDate.setVisibility(View.GONE);
		}
		descContainer.addView(row);
	}

}
