package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.share.PageTarget;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.download.ListenAppHelper;
import com.dalvelix.enterprise.tuniu.network.AccountManager;
import com.dalvelix.enterprise.tuniu.network.DataSyncManager;
import com.dalvelix.enterprise.tuniu.ui.activity.MainActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.NotifyActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.PersonalAccountActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.RegisterActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.SettingActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.ShowRegularActivity;
import com.dalvelix.enterprise.tuniu.ui.dialog.ShareDialog;
import com.dalvelix.enterprise.tuniu.ui.fragment.base.BaseFragment;
import com.dalvelix.enterprise.tuniu.ui.view.CircleImageView;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.BitmapUtils;
import com.dalvelix.enterprise.tuniu.util.ChannelUtil;
import com.dalvelix.enterprise.tuniu.util.DensityUtil;
import com.dalvelix.enterprise.tuniu.util.EventTracker;
import com.dalvelix.enterprise.tuniu.util.RequestManager;
import com.dalvelix.enterprise.tuniu.util.TextUtil;
import com.dalvelix.enterprise.tuniu.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Holds the thresholds between the ten levels. Entry i is the total experience needed to leave
	 * level i, so there are only nine entries. levelTitles needs one entry per level, which makes
	 * ten.
	 */
	public static final int[] levelExperience = { 5000, 25000, 50000,
			100000, 200000, 300000, 500000, 750000, 1000000 };
	public static final String[] levelTitles={"布衣", "童生", "秀才", "举人", "进士", "探花", "榜眼", "状元", "学士", "翰林"};
	private ImageView blurredBackground;
	private CircleImageView avatarView;
	private TextView nicknameText;
	private TextView studentIdText;
	private TextView levelText;
	private TextView levelTitleText;
	private TextView expText;
	private ProgressBar expProgress;
	private LinearLayout regularLayout;
	private RelativeLayout profileHeader;
	private ImageView settingsIcon;
	private ImageView notifyIcon;
	private ImageView notifyBadgeIcon;
	private GridView menuGrid;
	private MineAdapter menuAdapter;
	private ImageView notifyBadge;
	private LinearLayout backupLayout;
	private LinearLayout slideMenuLayout;
	private LinearLayout rateLayout;
	TextView coinText;
	TextView backupText;
	TextView slideMenuText;
	TextView rateText;
	List<MineItem> menuItems = new ArrayList<MineItem>();
	private int[] menuIcons = new int[] { R.drawable.ic_mine_book,
			R.drawable.ic_mine_phrase_book, R.drawable.ic_mine_statics,
			R.drawable.ic_mine_calendar, R.drawable.ic_mine_custom_book,
			R.drawable.ic_mine_ranking };
	private String[] menuTitles = new String[] { "单词本", "短语本", "学习统计", "打卡日历",
			"自定义词表", "途牛排行榜" };
	public int unreadCount;
	
	
	ProgressDialog rankDialog;
	
	private String messageUrl = "http://m.vocab-app.example/app/message.html";
	private View.OnTouchListener touchListener = new MineTouchListener(this);
	private int storedNotifyCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated without a parent, so the root's layout params from XML are not
		// applied.
		return inflater.inflate(R.layout.mine_ui, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findViews();
		initListeners();
		adjustProfileHeader();
	}

	/**
	 * When setMiuiStatusBarDarkMode returns true, the header is made 260dp tall and the status bar
	 * placeholder is shown.
	 */
	private void adjustProfileHeader() {
		if (ViewUtils.setMiuiStatusBarDarkMode(activity)) {
			ViewGroup.LayoutParams layoutParams = profileHeader.getLayoutParams();
			layoutParams.height = DensityUtil.dip2px(activity, 260.0F);
			profileHeader.setLayoutParams(layoutParams);
			getView().findViewById(R.id.iv_status_placeholder).setVisibility(
					View.VISIBLE);
		}
	}

	private void findViews() {
		avatarView = (CircleImageView) getView()
				.findViewById(R.id.civ_avatar);
		blurredBackground = (ImageView) getView().findViewById(
				R.id.v_blurred_background);
		nicknameText = (TextView) getView().findViewById(
				R.id.mine_header_nickname);
		studentIdText = (TextView) getView().findViewById(R.id.mine_student_id);
		levelText = (TextView) getView().findViewById(R.id.tv_level);
		levelTitleText=(TextView) getView().findViewById(R.id.tv_level_title);
		regularLayout = (LinearLayout) getView().findViewById(R.id.check_point);
		expText = (TextView) getView().findViewById(R.id.experience2);
		expProgress = (ProgressBar) getView().findViewById(
				R.id.experience_progressbar);
		coinText = (TextView) getView().findViewById(R.id.ZMD);
		profileHeader = (RelativeLayout) getView().findViewById(
				R.id.rl_profile_header);
		settingsIcon = (ImageView) getView().findViewById(
				R.id.iv_mine_settings_icon);
		notifyIcon = (ImageView) getView().findViewById(
				R.id.emoji_btn_notify_icon);
		notifyBadgeIcon = (ImageView) getView().findViewById(
				R.id.iv_notify_badge);
		menuGrid = (GridView) getView().findViewById(R.id.bs);
		backupLayout = (LinearLayout) getView().findViewById(
				R.id.switch_good_change);
		slideMenuLayout = (LinearLayout) getView().findViewById(
				R.id.show);
		rateLayout = (LinearLayout) getView().findViewById(R.id.change_good);
		backupText = (TextView) getView().findViewById(R.id.blah);
		slideMenuText = (TextView) getView().findViewById(R.id.slide_menu_text);
		rateText = (TextView) getView().findViewById(R.id.praise);
		notifyBadge = (ImageView) getView().findViewById(
				R.id.iv_notify_badge);
	}
	
	
	private void initListeners() {
		// This channel hides the rating entry. Its listeners are still attached below.
		if (ChannelUtil.getChannel(activity).equals("qudao5")) {
			rateLayout.setVisibility(View.GONE);
		}
		avatarView.setOnClickListener(this);
		regularLayout.setOnClickListener(this);
		coinText.setOnClickListener(this);
		// menuTitles and menuIcons both hold six entries, and each index pairs a title with its
		// icon.
		for (int i = 0; i < 6; i++) {
			MineItem item = new MineItem(this );
			item.setLabel(menuTitles[i]);
			item.setIconRes(menuIcons[i]);
			menuItems.add(item);
		}
		menuAdapter = new MineAdapter(this );
		menuGrid.setAdapter(menuAdapter);
		menuGrid.setOnItemClickListener(new MineItemClickListener(this ));
		// These views get both the shared touch listener and this click listener.
		settingsIcon.setOnTouchListener(touchListener);
		notifyIcon.setOnTouchListener(touchListener);
		backupLayout.setOnTouchListener(touchListener);
		slideMenuLayout.setOnTouchListener(touchListener);
		rateLayout.setOnTouchListener(touchListener);
		settingsIcon.setOnClickListener(this);
		notifyIcon.setOnClickListener(this);
		backupLayout.setOnClickListener(this);
		slideMenuLayout.setOnClickListener(this);
		rateLayout.setOnClickListener(this);
		notifyBadge.setVisibility(View.GONE);
		storedNotifyCount=AppSettings.getNotifyVersion(activity);
		avatarDecodePending = true;
		unreadCount = 0;
	}

	/**
	 * An id of -1 carries no notification and leaves everything unchanged. Any other id becomes
	 * the pending version. It shows the badge only if it differs from the version last saved as
	 * seen.
	 */
	public void updateUnreadCount(int notifyID) {
		if(notifyID!=-1){
			storedNotifyCount=notifyID;
			if ((activity != null)&&(notifyID!=AppSettings.getNotifyVersion(activity))) {
				notifyBadge.setVisibility(View.VISIBLE);
				unreadCount++;
				if (MainActivity.getInstance() != null) {
					MainActivity.getInstance().hideHints();
				}
			}
		}
	}
	
	public void setMessageUrl(String url){
		messageUrl=url;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.civ_avatar:
		case R.id.rl_profile_header:
			// Logged-in users go to their account page. Everyone else goes to registration.
			if (AccountManager.getInstance(activity).isLoggedIn()) {
				PersonalAccountActivity.launch(activity, 1);
			} else {
				RegisterActivity.start(activity, 5);
			}
			break;
		case R.id.ZMD:
			ShowRegularActivity.launch(activity, 4);
			break;
		case R.id.check_point:
			ShowRegularActivity.launch(activity, 2);
			break;
		case R.id.iv_mine_settings_icon:
			SettingActivity.start(activity);
			break;
		case R.id.emoji_btn_notify_icon:
			// The unread count drops only while the pending version is still unseen. Saving it as
			// seen afterwards keeps the badge hidden until a different id arrives.
			if((activity!=null)&&(storedNotifyCount != AppSettings.getNotifyVersion(activity))){
				unreadCount--;
			}
			NotifyActivity.launch(activity, messageUrl);
			AppSettings.setNotifyVersion(activity, storedNotifyCount);
			notifyBadge.setVisibility(View.GONE);
			if (MainActivity.getInstance() != null) {
				MainActivity.getInstance().hideHints();
			}
			break;
		case R.id.switch_good_change:
			ListenAppHelper.openListenApp(activity);
			break;
		case R.id.show:
			new ShareDialog(activity, PageTarget.slideMenu);
			break;
		case R.id.change_good:
			showRatingPrompt();
			break;
		}
	}

	private void showRatingPrompt() {
		ListenAppHelper.openWordsnetMarket(activity);
		EventTracker.trackGivePraise(activity, "在‘我’里面点击 给个好评(不确定是否真的给了好评论)");
	}

	private void refreshUserInfo() {
		String avatarUri = AppSettings.getHeadPortraitPic(activity);
		if (avatarUri != null) {
			Uri uri = Uri.parse(avatarUri);
			// ImageView ignores a Uri equal to the one it already shows. Clearing it first forces
			// a changed image at the same path to load again.
			avatarView.setImageURI(null);
			avatarView.setImageURI(uri);
		} else {
			avatarView
					.setImageResource(R.drawable.ic_default_avatar);
		}
		String nickName = AppSettings.getNickName(activity);
		// A known nickname is cut to 12 characters on one line. Without one, a login prompt is
		// shown and may wrap.
		if (nickName != null) {
			nicknameText.setSingleLine(true);
			nicknameText.setText(TextUtil.truncate(
					nickName, 12));
		} else {
			nicknameText.setSingleLine(false);
			nicknameText.setText("点击登录,可同步记录");
		}
		// The shown student id is the stored id with "11" in front of it.
		studentIdText.setText("学号: 11"
				+ AppSettings.getStudentId(activity));
		if (AccountManager.getInstance(activity).isLoggedIn()) {
			int exp = AppSettings.getExp(activity);
			int level = getLevelForExp(exp);
			levelText.setText("Lv." + level);
			levelTitleText.setText(levelTitles[level]);
			// Below the top level, the bar measures total experience against the next threshold.
			// Level 9 has no threshold, so the bar gets a large maximum (2^28 - 1 = 268435455) and
			// is hidden further down.
			if (level < 9)
				expProgress.setMax(levelExperience[level]);
			else
				expProgress.setMax((int) Math.pow(2, 28) - 1);
			expProgress.setProgress(exp);
			coinText.setText("牛币 "
					+ VocabularyDao.getInstance(activity).getZmd());
			if (level < 9) {
				expText.setText(exp + "/" + expProgress.getMax());
				expProgress.setVisibility(View.VISIBLE);
			} else {
				expText.setText(exp + "");
				expProgress.setVisibility(View.GONE);
			}
			getView().findViewById(R.id.tvNiuIcon).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.level_layout).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.tvClickHint).setVisibility(View.GONE);
		} else {
			levelText.setText("Lv.0");
			levelTitleText.setText("");
			expProgress.setProgress(0);
			coinText.setText("牛币 0");
			expText.setText("经验：0");
			getView().findViewById(R.id.tvNiuIcon).setVisibility(View.GONE);
			getView().findViewById(R.id.level_layout).setVisibility(View.GONE);
			getView().findViewById(R.id.tvClickHint).setVisibility(View.VISIBLE);
		}
		// 设置背景模糊头像
		if (avatarUri != null) {
			// The blur is computed only once per fragment setup. The flag is cleared only after a
			// successful blur. If the drawable is not a BitmapDrawable or the blur throws, the
			// flag stays set and the next refresh tries again.
			if (avatarDecodePending)
				try {
					BitmapDrawable drawable = (BitmapDrawable) avatarView
							.getDrawable();
					Bitmap blur = BitmapUtils.fastBlur(activity,
							drawable.getBitmap(), 80);
					blurredBackground.setImageDrawable(new BitmapDrawable(blur));
					avatarDecodePending = false;
				} catch (Exception e) {
					e.printStackTrace();
				}
		} else {
			blurredBackground
					.setImageResource(R.drawable.pic_default_background);
		}
		// A new loader thread is started on every refresh.
		new MineLoadThread(this).start();
	}

	void registerUpdateHandler() {
		DataSyncManager.getInstance(activity).registerHandler(updateHandler);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshUserInfo();
	}

	Handler updateHandler = new CoinsHandler(this);
	public boolean avatarDecodePending;

	/**
	 * Returns the first level whose threshold the experience has not yet reached, so the result is
	 * 0 to 9. For example, 30000 gives 2 because 25000 <= 30000 < 50000. Anything at or above
	 * 1000000 gives 9.
	 */
	private int getLevelForExp(int exp) {
		int i = 0;
		for (i = 0; i < 9; i++)
			if (exp < levelExperience[i])
				return i;
		return 9;
	}

	final void openRankingList(){
		rankDialog=ProgressDialog.show(activity, null,"正在进入排行榜");
		Map<String, String> params=new HashMap<String, String>();
		String schoolID="1000000";
		params.put("sid",schoolID);
		params.put("t",AppSettings.getToken(activity));
		// the token is kept out of the log
		AppLogger.logInfo("sid=" + schoolID);
		// The request is tagged "setSchool" so that onStop can cancel it.
		RequestManager.getInstance(activity)
				.createPostRequestWithTag(
						"http://203.0.113.10:8080/youqu/setSchoolID.htm",
						new RankSubmitResponseListener(this),
						new RankSubmitErrorListener(this), params, "setSchool");
	}
	@Override
	public void onStop() {
		super.onStop();
		RequestManager.getInstance(activity).cancelRequests("setSchool");
	}
	
	
	/**
	 * The info is refreshed both here, when the page becomes visible, and in onResume.
	 */
	@Override
	public  void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			refreshUserInfo();
		}
	}
}
