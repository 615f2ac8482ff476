/*
 * Shows one small class: its name, size, level, punch figures, ranks, rule badge, up to six member
 * avatars, the latest group chat message, and a join or member-management action that depends on
 * the viewer's role. launch passes the class id. onCreate finds the views, wires the clicks, reads
 * the id and role, shows a loading dialog and starts ChatInitializer with the activity's handler.
 * Class data arrives through requestClassInfo and its Volley listeners into classInfo, which
 * bindClassInfo, updateActionView and refreshLogoAndMembers dereference, so classInfo must be set
 * before they run. Chat state comes from EMChatManager: onResume registers for events and
 * refreshes the latest message, and onPause unregisters.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.MySmallClassInfo;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.MySmallClassInfo.ClassMember;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.MySmallClassInfo.ClassTag;
import com.dalvelix.enterprise.tuniu.chat.activity.ChatActivity;
import com.dalvelix.enterprise.tuniu.chat.utils.ChatInitializer;
import com.dalvelix.enterprise.tuniu.chat.utils.DateFormatter;
import com.dalvelix.enterprise.tuniu.chat.utils.SmileUtils;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.callback2.ImageLoadListener;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.view.CircleImageView;
import com.dalvelix.enterprise.tuniu.ui.view.RoundImageView;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.RequestManager;
import com.dalvelix.enterprise.tuniu.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class MySmallClassActivity extends WordBaseActivity implements View.OnClickListener, EMEventListener {
	/**
	 * Most recently created instance, set in onCreate and returned by getInstance; it is null
	 * until the first onCreate.
	 */
	private static MySmallClassActivity instance;

	/**
	 * Starts the screen for one class. The id travels as a long extra under "classId", which
	 * readIntent reads back with -1 as the default.
	 */
	public static void launch(Context context, long classId) {
		Intent intent = new Intent(context, MySmallClassActivity.class);
		intent.putExtra("classId", classId);
		context.startActivity(intent);
	}

	private RelativeLayout classInfoLayout;
	private RelativeLayout rankLayout;
	private LinearLayout schoolLayout;
	private LinearLayout latestChatLayout;
	private TextView nameText;
	RoundImageView logoImage;
	private TextView memberCountText;
	private TextView levelText;
	/**
	 * Six avatar slots and their role marks, filled in parallel by findViews from avatarIds and
	 * roleIconIds; loadMemberAvatars shows at most this many members.
	 */
	private CircleImageView[] memberAvatars = new CircleImageView[6];
	private ImageView[] memberRoleIcons = new ImageView[6];
	private RelativeLayout ruleLayout;
	private TextView punchRateText;
	private TextView punchCountText;
	private TextView totalRankText;
	private LinearLayout punchLayout;
	ImageView classBackground;
	private TextView schoolRankText;
	private LinearLayout schoolRankLayout;
	private TextView memberPunchRateText;
	private TextView memberContributionText;
	private LinearLayout actionLayout;
	private ImageView joinStatusIcon;
	private TextView actionText;
	private ImageView arrowIcon;
	private ViewFlipper actionFlipper;
	private LinearLayout noticeLayout;
	private TextView tagsText;
	private LinearLayout tagsLayout;
	private TextView descriptionText;
	private LinearLayout descriptionLayout;
	private TextView ruleText;
	private com.android.volley.toolbox.ImageLoader imageLoader;
	private CircleImageView latestAvatar;
	private TextView latestSenderText;
	private TextView latestTimeText;
	private TextView latestMessageText;
	private TextView unreadCountText;
	private ImageView ruleUpdateDot;
	private Button chatButton;
	private long classId;
	/**
	 * Viewer's relation to the class. readIntent sets 1 or 2, and updateActionView, bindClassInfo
	 * and onClick branch on it.
	 */
	int userRole;
	ProgressDialog loadingDialog;
	ProgressDialog applyDialog;
	Bitmap logoBitmap;
	/**
	 * Reused list of conversations that have messages, refilled by refreshLatestMessage in the
	 * order loadConversations returns.
	 */
	private List<EMConversation> conversations = new ArrayList<EMConversation>();
	// 按消息发送者索引的群成员信息
	public Map<String, ClassMember> memberMap = new HashMap<String, ClassMember>();
	private int[] avatarIds = { R.id.avatar1, R.id.avatar2, R.id.avatar3, R.id.avatar4, R.id.avatar5, R.id.avatar6 };
	private int[] roleIconIds = { R.id.rolemark1, R.id.rolemark2, R.id.rolemark3, R.id.rolemark4, R.id.rolemark5, R.id.rolemark6 };
	private ImageView backButton;
	private TextView homeText;
	MySmallClassInfo classInfo;
	/**
	 * Lets onResume skip the logo reload the first time it runs with classInfo already loaded;
	 * later resumes reload it.
	 */
	private boolean firstResume = true;
	/**
	 * Shared across instances. While true, updateRuleDot shows the rule dot whatever the stored
	 * times are; opening the rule screen resets it to false.
	 */
	public static boolean ruleViewed = false;
	ClassMember currentMember;
	/**
	 * Volley callbacks for the class-info request; each is given this activity.
	 */
	private com.android.volley.Response.Listener<String> successListener = new MySmallClassInfoListener(this);
	private com.android.volley.Response.ErrorListener errorListener = new MySmallClassErrorListener(this);
	/**
	 * Handed to ChatInitializer in setListeners.
	 */
	private Handler handler = new MySmallClassHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mysmallclass);
		initBase();
		// Published before the views are found, so getInstance returns this screen from here on.
		MySmallClassActivity.instance = this;
		findViews();
		setListeners();
	}

	public static MySmallClassActivity getInstance() {
		return instance;
	}

	private void initBase() {
		setTitleBarMode(1);
	}

	private void findViews() {
		classInfoLayout = (RelativeLayout) findViewById(R.id.classinfolayout);
		rankLayout = (RelativeLayout) findViewById(R.id.rankinnerlayout);
		schoolLayout = (LinearLayout) findViewById(R.id.schoolhonorlayout);
		latestChatLayout = (LinearLayout) findViewById(R.id.latestchatlayout);
		nameText = (TextView) findViewById(R.id.nametext);
		logoImage = (RoundImageView) findViewById(R.id.logoimageview);
		memberCountText = (TextView) findViewById(R.id.membercounttext);
		levelText = (TextView) findViewById(R.id.leveltext);
		// Walks both six-slot arrays together, so avatarIds and roleIconIds must hold at least as
		// many ids as memberAvatars has slots.
		for (int i = 0; i < memberAvatars.length; i++) {
			memberAvatars[i] = (CircleImageView) findViewById(avatarIds[i]);
			memberRoleIcons[i] = (ImageView) findViewById(roleIconIds[i]);
		}

		ruleLayout = (RelativeLayout) findViewById(R.id.rulelayout);
		punchRateText = (TextView) findViewById(R.id.punchratetext);
		punchCountText = (TextView) findViewById(R.id.accumulationcounttext);
		totalRankText = (TextView) findViewById(R.id.totalranktext);
		punchLayout = (LinearLayout) findViewById(R.id.punchlayout);
		schoolRankText = (TextView) findViewById(R.id.schoolranktext);
		schoolRankLayout = (LinearLayout) findViewById(R.id.schoolranklayout);

		memberPunchRateText = (TextView) findViewById(R.id.memberratetext);
		memberContributionText = (TextView) findViewById(R.id.contributiontext);
		actionLayout = (LinearLayout) findViewById(R.id.actionlayout);
		joinStatusIcon = (ImageView) findViewById(R.id.jointypeimage);
		actionText = (TextView) findViewById(R.id.jointypetext);
		arrowIcon = (ImageView) findViewById(R.id.actionarrow);
		ruleUpdateDot = (ImageView) findViewById(R.id.ruleupdatedot);
		backButton = (ImageView) findViewById(R.id.backbutton);
		homeText = (TextView) findViewById(R.id.hometext);
		actionFlipper = (ViewFlipper) findViewById(R.id.actionflipper);
		noticeLayout = (LinearLayout) findViewById(R.id.noticelayout);
		tagsText = (TextView) findViewById(R.id.tagstext);
		tagsLayout = (LinearLayout) findViewById(R.id.tagslayout);
		descriptionText = (TextView) findViewById(R.id.descriptiontext);
		descriptionLayout = (LinearLayout) findViewById(R.id.descriptionlayout);
		ruleText = (TextView) findViewById(R.id.ruletext);
		classBackground = (ImageView) findViewById(R.id.mysmallclass_activity_layout);

		// 最新聊天对话布局列表
		latestAvatar = (CircleImageView) findViewById(R.id.latestavatar);
		latestSenderText = (TextView) findViewById(R.id.latestsendertext);
		latestTimeText = (TextView) findViewById(R.id.lateststatetext);
		latestMessageText = (TextView) findViewById(R.id.latestmessagetext);
		unreadCountText = (TextView) findViewById(R.id.latestmessagecounttext);
		chatButton = (Button) findViewById(R.id.chatbutton);
	}

	private void setListeners() {
		classInfoLayout.setOnClickListener(this);
		rankLayout.setOnClickListener(this);
		descriptionLayout.setOnClickListener(this);
		ruleLayout.setOnClickListener(this);
		punchRateText.setOnClickListener(this);
		punchCountText.setOnClickListener(this);
		schoolRankLayout.setOnClickListener(this);
		latestChatLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		homeText.setOnClickListener(this);

		actionLayout.setOnClickListener(this);
		chatButton.setOnClickListener(this);
		// Shared Volley image loader, used later by loadLogo, loadMemberAvatars and
		// refreshLatestMessage.
		imageLoader = RequestManager.getInstance(this).getImageLoader();
		setupLogoSize();
		// The class id and role must be set here, before any class-info request builds its
		// parameters from classId.
		readIntent();
		// Shown while the class info is fetched; the reference is kept in loadingDialog.
		loadingDialog = ProgressDialog.show(this, null, "正在获取小班信息");
		new ChatInitializer(this, handler).start();
	}

	private void readIntent() {
		classId = getIntent().getLongExtra("classId", -1);
		// Role 1 needs the stored class id to equal this class id and a non-empty stored token;
		// any other case, including no stored class (-1), gives role 2. Example: stored 42,
		// launched with 42 and a token present gives 1; launched with 7 gives 2.
		userRole = 1;
		if (AppSettings.getSmallClassId(this) == -1 || AppSettings.getSmallClassId(this) != classId || AppSettings.getToken(this).equals("")) {
			userRole = 2;
		}
	}

	/**
	 * Picks the bottom action from userRole. 0 hides it, 1 shows member management on flipper
	 * child 1, and 2 shows apply or pending according to classInfo.member.status; other status
	 * values leave the views as they are. Needs classInfo loaded.
	 */
	final void updateActionView() {
		if (userRole		== 0) {
			actionLayout.setVisibility(View.GONE);
			actionFlipper.setDisplayedChild(1);
		} else if (userRole == 1) {//本班成员
			actionLayout.setVisibility(View.VISIBLE);
			actionText.setText("成员管理");
			actionFlipper.setDisplayedChild(1);
		} else if (userRole == 2) {//非本班成员
			// Without a member list the action stays hidden and no status is checked.
			if (classInfo.members == null) {
				actionLayout.setVisibility(View.GONE);
				return;
			}
			if (classInfo.member.status == 0) {//申请加入
				showApplyView();
			} else if (classInfo.member.status == 1) {//申请中
				showPendingView();
			}
		}
	}

	/**
	 * Shows the apply button only when the viewer has no stored class (-1); a viewer who already
	 * has a stored class gets the action hidden. Both cases show flipper child 0.
	 */
	private void showApplyView() {
		if (AppSettings.getSmallClassId(this) == -1) {
			actionText.setText("申请加入");
			joinStatusIcon.setImageResource(R.drawable.condition_small);
			actionLayout.setBackgroundResource(R.drawable.shape_small_classes);
			arrowIcon.setVisibility(View.GONE);
			actionLayout.setVisibility(View.VISIBLE);
			actionFlipper.setDisplayedChild(0);
			ruleLayout.setVisibility(View.GONE);
			homeText.setVisibility(View.GONE);
		} else {
			actionLayout.setVisibility(View.GONE);
			actionFlipper.setDisplayedChild(0);
		}
	}

	/**
	 * Pending state: the same layout as the apply view, but with the pending background, no status
	 * icon, and the rule section and home link hidden.
	 */
	final void showPendingView() {
		actionText.setText("申请中");
		joinStatusIcon.setVisibility(View.GONE);
		actionLayout.setBackgroundResource(R.drawable.shape_small_classes_pending);
		arrowIcon.setVisibility(View.GONE);
		actionLayout.setVisibility(View.VISIBLE);
		actionFlipper.setDisplayedChild(0);
		ruleLayout.setVisibility(View.GONE);
		homeText.setVisibility(View.GONE);
	}

	/**
	 * 获取我的小班信息
	 */
	public void requestClassInfo() {
		// Sends the stored token as t and the class id as text; the result goes to successListener
		// or errorListener.
		Map<String, String> params = new HashMap<String, String>();
		params.put("t", AppSettings.getToken(this));
		params.put("classId", classId + "");
		AppLogger.logDebug("getMySmallClassInfo:classId=" + classId);
		RequestManager.getInstance(this)
				.createPostRequest("http://203.0.113.10:8080/app/getClassInfo.htm", successListener, errorListener, params);
	}

	/**
	 * 绑定小班信息
	 */
	final void bindClassInfo() {
		// Fills the header and punch figures from classInfo.classinfo, then the rule dot, then the
		// tags for role 2 or the viewer's own stats otherwise.
		nameText.setText(classInfo.classinfo.name);
		memberCountText.setText(classInfo.classinfo.memberCount + "/" + classInfo.classinfo.memberMax);
		levelText.setText("Lv" + classInfo.classinfo.level);
		punchRateText.setText(classInfo.classinfo.punchRate + "%");
		punchCountText.setText(classInfo.classinfo.punchCount + "");
		totalRankText.setText(classInfo.classinfo.totalRank + "");
		// A school rank of -1 is shown as the no-rank text instead of a number.
		if (classInfo.classinfo.schoolRank == -1) {
			schoolRankText.setText("无");
		} else {
			schoolRankText.setText(classInfo.classinfo.schoolRank + "");
		}
		updateRuleDot();
		if (userRole == 2) {//非本班成员
			bindTags();
		} else {
			bindMemberStats();
		}
	}

	/**
	 * 绑定小班标签信息
	 */
	private void bindTags() {
		// Description and rule text are set only when the tag list exists.
		if (classInfo.tags != null) {
			StringBuilder builder = new StringBuilder();
			for (ClassTag tag : classInfo.tags) {
				builder.append(tag.tagName);
				builder.append(" | ");
			}
			// Drops the separator left after the last tag: tags A and B build "A | B | ", and
			// deleting the last three characters leaves "A | B". An empty list leaves the builder
			// empty and skips this step.
			if (builder.length() > 0) {
				builder.delete(builder.length() - " | ".length(), builder.length());
			}
			tagsText.setText(builder.toString());
			descriptionText.setText(classInfo.classinfo.description);
			ruleText.setText(classInfo.classinfo.rule);
		}
	}

	/**
	 * 绑定我的打卡率和贡献值
	 */
	private void bindMemberStats() {
		// Called only for roles other than 2; reads the viewer's own member record.
		memberPunchRateText.setText("打卡率：" + classInfo.member.punchRate + "%");
		memberContributionText.setText("贡献打卡数:" + classInfo.member.inClassPunchCount);
	}

	/**
	 * 刷新群logo和成员头像
	 */
	final void refreshLogoAndMembers() {
		loadLogo();
		loadMemberAvatars();
	}

	/**
	 * 加载群logo
	 */
	private void loadLogo() {
		// The listener is given this activity. A null logo URL starts no request, so the current
		// logo stays.
		ClassLogoImageListener listener = new ClassLogoImageListener(this);
		String logoUrl = classInfo.classinfo.logoUrl;
		AppLogger.logDebug("MySmallClassActivity.logoUrl:" + logoUrl);
		if (logoUrl != null) {
			imageLoader.get(logoUrl, listener);
		}
	}

	/**
	 * 加载群成员头像
	 */
	private void loadMemberAvatars() {
		// All six slots are hidden first, so slots beyond the member count stay hidden after a
		// refresh.
		for (int i = 0; i < memberAvatars.length; i++) {
			memberAvatars[i].setVisibility(View.INVISIBLE);
		}
		if (classInfo.members != null) {
			for (int i = 0; i < classInfo.members.size(); i++) {
				ClassMember member = classInfo.members.get(i);
				// Stops after the sixth member: with eight members, indexes 0 to 5 are shown and
				// the loop returns at 6.
				if (i >= avatarIds.length) {
					return;
				}
				memberAvatars[i].setVisibility(View.VISIBLE);
				// Each avatar request carries its slot, role mark, placeholder, punch flag and
				// role, and its URL is built from the member's t value.
				ImageLoadListener listener = new ImageLoadListener(memberAvatars[i], memberRoleIcons[i],
						R.drawable.load_pic_bg_def, member.isPunch, member.role, this);
				imageLoader.get("http://avatars.example/" + member.t + "_h", listener);
			}
		}
	}

	/**
	 * 适配各种屏幕设备大小，重新设置logoImageView
	 */
	final void setupLogoSize() {
		// Makes the logo a square one fifth of the screen width, so a 1080 px screen gives 216 by
		// 216, and center crop fills it.
		int screenWidth = ScreenUtil.getScreenWidth(this);
		ViewGroup.LayoutParams params = logoImage.getLayoutParams();
		params.width = screenWidth / 5;
		params.height = screenWidth / 5;
		logoImage.setLayoutParams(params);
		logoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	/**
	 * 设置群logo
	 * 
	 * @param bitmap
	 */
	void setLogo(Bitmap bitmap) {
		int screenWidth = ScreenUtil.getScreenWidth(this);
		int desireWidth = screenWidth / 5;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Scales both axes by target width over bitmap width, which keeps the aspect ratio.
		// Example: a 1080 px screen and a 432 by 300 bitmap give a scale of 0.5 and a 216 by 150
		// result.
		float scale = ((float) desireWidth) / width;
		matrix.postScale(scale, scale);
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		logoImage.setImageBitmap(resizedBitmap);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the identity of the clicked view; most branches read classInfo, so they
		// assume it is loaded.
		if (v == classInfoLayout) {
			if (userRole != 2) {//本班成员
				// A member record role of 1 counts as admin for the class data screen.
				boolean isAdmin = classInfo.member.role == 1 ? true : false;
				SmallClassDataActivity.start(this, classInfo, isAdmin, currentMember.uid);//小班资料
			}
		} else if (v == rankLayout) {
			ClassInnerRankActivity.launch(this, classInfo.members);
		} else if (v == ruleLayout) {
			// Clearing the flag and, when the dot is showing, storing this rule's modified time
			// lets updateRuleDot hide the dot on the next resume.
			MySmallClassActivity.ruleViewed = false;
			Intent intent = new Intent(this, SmallClassRuleActivity.class);
			intent.putExtra("rule", classInfo.classinfo.rule);
			startActivity(intent);
			if (ruleUpdateDot.getVisibility() == View.VISIBLE) {
				AppSettings.setLastChangeClassRuleTime(this, classInfo.classinfo.ruleGmtModified);
			}
		} else if (v == schoolRankLayout) {
			// Only classes that have a school rank open the school ranking.
			if (classInfo.classinfo.schoolRank != -1) {
				int schoolId = -1;
				// The last tag with type 2 supplies the school id; with no such tag it stays -1.
				for (ClassTag tag : classInfo.tags) {
					schoolId = tag.type == 2 ? tag.schoolId : schoolId;
				}
				SmallClassSchoolRankActivity.start(this, classInfo.classinfo.name, classId, schoolId);
			}
		} else if (v == latestChatLayout) {
			// Opens the group chat (chatType 2) for the stored chat group id with request code 0;
			// its result comes back through onActivityResult.
			Intent intent = new Intent(this, ChatActivity.class);
			Log.i("group_id", AppSettings.getHxClassId(this));
			intent.putExtra("chatType", 2);
			intent.putExtra("groupId", AppSettings.getHxClassId(this));
			startActivityForResult(intent, 0);
		} else if (v == backButton) {
			finish();
		} else if (v == homeText) {
			SmallClassHomeActivity.start((Context) this);
		} else if (v == actionLayout) {
			if (userRole == 2) {//非本班成员
				applyToJoin();
			} else if (userRole == 1) {//本班成员
				ManageMembersActivity.launch(this);
			}
		} else if (v == this.chatButton) {
			// Same chat launch as the latest-chat row.
			Intent intent = new Intent(this, ChatActivity.class);
			Log.i("group_id", AppSettings.getHxClassId(this));
			intent.putExtra("chatType", 2);
			intent.putExtra("groupId", AppSettings.getHxClassId(this));
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels the requests RequestManager holds for this activity once the screen stops.
		RequestManager.getInstance(this).cancelActivityRequests();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so chat events reach this screen only while it
		// is in the foreground.
		EMChatManager.getInstance().unregisterEventListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listens for new, offline, delivery-ack and read-ack events, though onEvent acts only on
		// new messages.
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage,
						EMNotifierEvent.Event.EventDeliveryAck, EMNotifierEvent.Event.EventReadAck });
		refreshLatestMessage();
		// The rule dot and logo are refreshed only once class info has been loaded.
		if (classInfo != null) {
			updateRuleDot();
			if (firstResume) {
				firstResume = false;
			} else {
				loadLogo();
			}
		}
	}

	/**
	 * 提交加群申请
	 */
	public void applyToJoin() {
		String reason = getResources().getString(R.string.dl_member);
		// The dialog ignores outside touches while the apply request runs; results go to the join
		// listeners under the "addToClass" tag.
		applyDialog = new ProgressDialog(this);
		applyDialog.setMessage(reason);
		applyDialog.setCanceledOnTouchOutside(false);
		applyDialog.show();
		Map<String, String> params = new HashMap<>();
		// Sends the class id from the loaded info and the stored student id.
		params.put("classId", classInfo.classinfo.cid + "");
		params.put("userId", AppSettings.getStudentId(this) + "");
		AppLogger.logInfo(params.toString());
		RequestManager.getInstance(this).createPostRequestWithTag("http://203.0.113.10:8080/app/sendApply.htm", new JoinApplyResponseListener(this),
				new JoinApplyErrorListener(this), params, "addToClass");
	}

	final void refreshLatestMessage() {
		// Rebuilt on every call. The first group-chat conversation in loadConversations order
		// fills the preview row, and the row is hidden when no conversation has messages.
		conversations.clear();
		conversations.addAll(loadConversations());
		if (conversations != null && conversations.size() != 0) {
			latestChatLayout.setVisibility(View.VISIBLE);
			for (EMConversation conversation : conversations) {
				if (conversation.getType() == EMConversationType.GroupChat) {
					EMMessage lastMessage = conversation.getLastMessage();
					String from = lastMessage.getFrom();
					try {
						// A sender missing from memberMap throws here, and the catch then shows
						// the raw sender id instead of a nickname.
						String logo = memberMap.get(from).logo;
						String nickName = memberMap.get(from).nickName;
						latestSenderText.setText(nickName);
						if (logo != null) {
							com.android.volley.toolbox.ImageLoader.ImageListener listener = com.android.volley.toolbox.ImageLoader.getImageListener(latestAvatar, R.drawable.load_pic_bg_def, R.drawable.load_pic_bg_def);
							imageLoader.get(logo, listener);
						}
					} catch (Exception e) {
						e.printStackTrace();
						latestSenderText.setText(lastMessage.getFrom());
					}
					latestTimeText.setText(DateFormatter.format(new Date(lastMessage.getMsgTime())));
					// Image and voice messages show a placeholder label; every other type is cast
					// to a text body and rendered with smileys.
					switch (lastMessage.getType()) {
					case IMAGE:
						latestMessageText.setText("[图片]");
						break;
					case VOICE:
						latestMessageText.setText("[语音]");
						break;
					default:
						Spannable smiledText = SmileUtils.getSmiledText(this, ((TextMessageBody) lastMessage.getBody()).getMessage());
						latestMessageText.setText(smiledText);
						break;
					}
					if (conversation.getUnreadMsgCount() > 0) {
						unreadCountText.setVisibility(View.VISIBLE);
						unreadCountText.setText(conversation.getUnreadMsgCount() + "");
					} else {
						unreadCountText.setVisibility(View.GONE);
					}
					// Only the first group chat is shown.
					break;
				}
			}

		} else {
			latestChatLayout.setVisibility(View.GONE);
		}
	}

	private List<EMConversation> loadConversations() {
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		// Locks the library's conversation table while copying it, keeping only conversations with
		// at least one message, each paired with its last message time.
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				if (conversation.getAllMessages().size() != 0) {
					sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
				}
			}
		}
		try {
			// A failed sort is logged and the unsorted order is kept.
			sortConversations(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);
		}
		return list;
	}

	/**
	 * 根据最后一条消息的时间排序
	 * 
	 * @param conversationList
	 */
	private void sortConversations(List<Pair<Long, EMConversation>> conversationList) {
		// The order comes from ConversationPairComparator applied to the time and conversation
		// pairs.
		Collections.sort(conversationList, new ConversationPairComparator(this));
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		switch (event.getEvent()) {
		case EventNewMessage:
			// The refresh touches views, so it runs on the UI thread through runOnUiThread.
			runOnUiThread(new ClassRefreshRunnable(this));

			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppLogger.logDebug("调用MySmallClassActivity.onActivityResult");
		// Result code 257 refetches the class info behind a new loading dialog. 256 replaces
		// classInfo with the serialized info from the result and rebinds it. Other codes do
		// nothing.
		if (resultCode == 257) {
			loadingDialog = ProgressDialog.show(this, null, "正在获取小班");
			requestClassInfo();
		} else if (resultCode == 256) {
			classInfo = (MySmallClassInfo) data.getSerializableExtra("mySmallClassInfo");
			bindClassInfo();
		}
	}

	/**
	 * 更新小班守则更新红点
	 */
	private void updateRuleDot() {
		// The dot is hidden only when the rule was modified no later than the stored last-seen
		// time and ruleViewed is false. Example: modified 100 with 100 stored hides it; modified
		// 120 with 100 stored shows it.
		if (classInfo.classinfo.ruleGmtModified <= AppSettings.getLastChangeClassRuleTime(this) && !MySmallClassActivity.ruleViewed) {
			ruleUpdateDot.setVisibility(View.GONE);
		} else {
			ruleUpdateDot.setVisibility(View.VISIBLE);
		}
	}

}
