/*
 * Builds a settings screen as one ListView of text rows, each inserted at a fixed index constant;
 * empty strings act as spacer rows. Taps are routed by matching the clicked position against those
 * same constants. A tapped row either opens another activity or shows a single-choice dialog and
 * sets pendingRefresh, so the list is redrawn on a later onResume. Each resume also checks
 * feedback state. Account sync goes through a Handler, after an optional hint popup. The stored
 * ringtone URI is resolved to one of four choice indices, and one lazily created MediaPlayer plays
 * previews and is released in onDestroy.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.base.BaseListAdapter;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.download.ListenAppHelper;
import com.dalvelix.enterprise.tuniu.network.AccountManager;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;

import java.io.IOException;

public class SettingActivity extends WordBaseActivity implements
		OnItemClickListener {
	public static boolean initialized = false;
	private ListView listView;

	BaseListAdapter<String> settingsAdapter = new SettingAdapter(this);
	
	/**
	 * These constants are both the insert positions in onCreate and the positions matched in
	 * onItemClick, so adding or moving a row means renumbering every constant after it in both
	 * places.
	 */
	private final int blankItemIndex = 0;
	private final int syncItemIndex = 1;
	private final int wordModeItemIndex = 2;
	private final int voicePackItemIndex = 3;
	private final int autoPronounceItemIndex = 4;
	private final int nightModeItemIndex = 5;
	private final int secondBlankItemIndex = 6;
	private final int wordPlanItemIndex = 7;
	private final int phrasePlanItemIndex = 8;
	
	private final int thirdBlankItemIndex = 9;
	private final int reminderItemIndex = 10; // 学习提醒
	private final int ringtoneItemIndex = 11; // 铃声
	private final int fourthBlankItemIndex = 12;
	private final int lockReviewWordsItemIndex = 13; // 锁屏单词
	private final int lockReviewCountItemIndex = 14; //  锁屏个数
	private final int lockWallpaperItemIndex = 15; //  锁屏壁纸
	private final int fifthBlankItemIndex = 16;
	private final int helpCenterItemIndex = 17; // 帮助中心
	private final int feedbackItemIndex = 18;
	private final int sixthBlankItemIndex = 19;
	private final int aboutItemIndex = 20;
	private final int trailingItemIndex = 21;
	
	
	/**
	 * onActivityResult checks this request code before reading a picked ringtone URI.
	 */
	private final int ringtonePickRequestCode = 111;
	
	
	public static void start(Context context) {
		context.startActivity(new Intent(context, SettingActivity.class));
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		
		setTitleBarMode(1);
		setTitleText("设置");
		setContentView(R.layout.setting_layout);
		ListenAppHelper.loadVersionInfo(this);
		// This view is the parent used to place the sync hint popup in startSyncOrPrompt.
		anchorView = findViewById(R.id.layout_setting);

		listView = (ListView) findViewById(R.id.setting_listview);
		listView.setAdapter(settingsAdapter);
		listView.setOnItemClickListener(this);
		

		settingsAdapter.clearItems();
		// Rows with empty text are spacers: onItemClick has no branch for their positions, so
		// tapping them does nothing.
		settingsAdapter.insertItem(blankItemIndex, "");
		settingsAdapter.insertItem(syncItemIndex, "同步");
		settingsAdapter.insertItem(wordModeItemIndex, "修改熟词巩固模式");
		settingsAdapter.insertItem(voicePackItemIndex, "下载语音包");
		settingsAdapter.insertItem(autoPronounceItemIndex, "学习过程中自动发音");
		settingsAdapter.insertItem(nightModeItemIndex, "夜间模式");
		settingsAdapter.insertItem(secondBlankItemIndex, "");
		settingsAdapter.insertItem(wordPlanItemIndex, "更换单词学习计划");
		settingsAdapter.insertItem(phrasePlanItemIndex, "更换短语学习计划");
		settingsAdapter.insertItem(thirdBlankItemIndex, "");
		settingsAdapter.insertItem(reminderItemIndex, "学习提醒");
		settingsAdapter.insertItem(ringtoneItemIndex, "提醒铃声");
		settingsAdapter.insertItem(fourthBlankItemIndex, "");
		settingsAdapter.insertItem(lockReviewWordsItemIndex, "锁屏复习单词");
		settingsAdapter.insertItem(lockReviewCountItemIndex, "锁屏复习单词个数");
		settingsAdapter.insertItem(lockWallpaperItemIndex, "锁屏壁纸更换");
		settingsAdapter.insertItem(fifthBlankItemIndex, "");
		settingsAdapter.insertItem(helpCenterItemIndex, "帮助中心");
		settingsAdapter.insertItem(feedbackItemIndex, "意见反馈");
		settingsAdapter.insertItem(sixthBlankItemIndex, "");
		settingsAdapter.insertItem(aboutItemIndex, "关于");
		settingsAdapter.insertItem(trailingItemIndex, "");

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The list is only redrawn when a dialog opened from onItemClick marked it stale;
		// refreshList clears the flag again.
		if(pendingRefresh) {
			refreshList();
		}
		refreshFeedback();
	}
	
	/**
	 * If the stored flag already says feedback exists, this marks feedbackReady and redraws the
	 * list at once. Otherwise it asks the feedback SDK to sync the default conversation and leaves
	 * the outcome to SettingFeedbackSyncListener.
	 */
	private void refreshFeedback() {
		if (!AppSettings.hasFeedback(this)) {
            FeedbackAgent agent = new FeedbackAgent(this);
            Conversation defaultConversation = agent.getDefaultConversation();
            defaultConversation.sync(new SettingFeedbackSyncListener(this));
    } else {
        feedbackReady = true;
        settingsAdapter.notifyDataSetChanged();

    }
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mediaPlayer is only created by playRingtone, so it is still null if no preview was ever
		// played.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, View view,
			int position, long id) {
		if (parent.equals(listView)) {
			if (position == wordModeItemIndex) {
				int mode = AppSettings.getConsolidateMode(this);
				// A stored mode of -1 preselects choice 0; any other stored value is used directly
				// as the checked index.
				new AlertDialog.Builder(this)
						.setTitle("修改熟词巩固模式")
						.setSingleChoiceItems(
								new String[] { "选择题模式", "经典认记模式" },
								mode == -1 ? 0 : mode,
								new SyncChoiceClickListener(this)).setNegativeButton("取消",null).show();
				// The flag is set as soon as the dialog opens, whatever the user then picks or
				// cancels.
				pendingRefresh = true;
				
			}
			else if (position == voicePackItemIndex) {
				DownloadVoicePackActivity.start(SettingActivity.this, 0);
			} else if(position == lockReviewCountItemIndex){
				// The checked index is (count - 1) / 2, which maps stored counts 1, 3, 5, 7 and 9
				// to choices 0 to 4; for example, 7 gives (7 - 1) / 2 = 3, the fourth entry.
				new AlertDialog.Builder(this)
				.setTitle("锁屏复习单词个数")
				.setSingleChoiceItems(new String[] { "复习1个单词", "复习3个单词", "复习5个单词", "复习7个单词", "复习9个单词"},
						(AppSettings.getLockScreenWordsNum(this)-1)/2, new IntervalChoiceClickListener(SettingActivity.this)).setNegativeButton("取消", null).show();
				pendingRefresh = true;
			} else if (position == ringtoneItemIndex) {
				// The preselected choice comes from currentRingtoneType. The dismiss listener is
				// attached to the dialog returned by show().
				new AlertDialog.Builder(this)
						.setTitle("设置 提醒铃声")
						.setSingleChoiceItems(new String[] { "静音", "默认铃声", "使用系统默认通知铃声","选取系统铃声" }, currentRingtoneType(), new RingtoneChoiceClickListener(this)).setNegativeButton("确定", null)
						.show().setOnDismissListener(new RingtoneDialogDismissListener(this));
				pendingRefresh = true;
			} else if (position == wordPlanItemIndex) {
				SettingPlanActivity.start(this, 1);
			} else if (position == phrasePlanItemIndex) {
				SettingDYPlanActivity.start(this);
			} else if(position == lockWallpaperItemIndex) {
				LockWallpaperSelectActivity.launch(this);
			} else if (position == helpCenterItemIndex) {
				HelpCenterActivity.start(this);
			}else if (position == feedbackItemIndex) {
				FeedbackAgent agent = new FeedbackAgent(this);
				Intent intent = new Intent();
				intent.setClass(this, FeedBackForUMengActivity.class);
				startActivity(intent);
            } else if (position == aboutItemIndex) {
                startActivity(new Intent(this, AboutUsActivity.class));
            }else if (position == syncItemIndex) {
				// A user who is not logged in is sent to registration (with argument 2) instead of
				// syncing.
				if (!AccountManager.getInstance(this).isLoggedIn()) {
					RegisterActivity.start(this, 2);
				} else {
					startSyncOrPrompt();
				}
			}
		}
	}

	/**
	 * Maps the stored preference to a dialog index: the text "null" gives 0 (silent), the app's
	 * bundled raw resource URI gives 1, and the system default notification URI gives 2. Anything
	 * else gives 3, including a preference that is Java null, since every equals check then fails.
	 * The starting value 2 is always overwritten.
	 */
	private int currentRingtoneType() {
		int ringToneIndex = 2; 

		String prefRingTone = AppSettings.getChooseNotificationRing(this);
		// Built from the package name and the raw resource id, so it equals the android.resource
		// URI string stored when the bundled sound is chosen.
		String localRingTone = "android.resource://" + this.getPackageName() + "/" + R.raw.ding;
		Uri uri =  RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		String defauleRingtone = uri.toString();
		// the text "null" stands for the silent option
		if ("null".equals(prefRingTone)) {
			ringToneIndex = 0;
		} else if (localRingTone.equals(prefRingTone)) {
			ringToneIndex = 1;
		} else if (defauleRingtone.equals(prefRingTone)) {
			ringToneIndex = 2;
		} else {
			ringToneIndex = 3;
		}
		return ringToneIndex;
	}
	/**
	 * Cases 2 and 3 read the preference again and fall back to the default label when it is null.
	 * Otherwise they append the title that RingtoneManager reports for the stored URI.
	 */
	final String currentRingtoneTitle() {
		int ringToneType = currentRingtoneType(); 
		switch (ringToneType) {
		case 0:
			return "静音";
		case 1:
			return "默认铃声";
		case 2: {
			String prefRingTone = AppSettings.getChooseNotificationRing(this);
			if (prefRingTone == null) {
				return "默认铃声";
			} else {
				
				return "系统通知铃声  " + ringtoneTitle(prefRingTone);
			}
		}
		
		case 3: {
			String prefRingTone = AppSettings.getChooseNotificationRing(this);
			if (prefRingTone == null) {
				return "默认铃声";
			} else {
				
				return "自定义铃声  " + ringtoneTitle(prefRingTone);
			}
		}
		default:
			return "默认铃声";
		}
		
	}
	/**
	 * Returns null both for null input and when RingtoneManager cannot give a Ringtone for the
	 * parsed URI.
	 */
	private String ringtoneTitle(String uriString) {
		if (uriString == null) {
			return null;
		}
		Uri uri = Uri.parse(uriString);
		Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
		if (ringtone == null) {
			return null;
		}
		return ringtone.getTitle(this);
	}
	/**
	 * Posts message 0 to uiHandler before starting the sync, and passes the same handler to
	 * AccountManager.sync so SyncHandler receives the sync's messages too.
	 */
	void syncData() {
		uiHandler.sendMessage(uiHandler.obtainMessage(0));
		AccountManager.getInstance(this).sync(uiHandler);
	}
	void startSyncOrPrompt() {
		// When isShowSyncHint is true, sync starts at once; otherwise the hint popup is shown
		// first. The layout is inflated on every call, but it is only used the first time, when
		// popupWindow is created; later calls reuse that popup.
		if (AppSettings.isShowSyncHint(this)) {
			syncData();
		} else {
			View syncHintLayout = View.inflate(this, R.layout.sync_hint_layout,
					null);
			if (null == popupWindow) {
				TextView hint_sure = (TextView) syncHintLayout.findViewById(R.id.hint_sure);
				final CheckBox checkBox = (CheckBox) syncHintLayout.findViewById(R.id.sync_hint_checkbox);
				hint_sure.setOnClickListener(new ConfirmCheckBoxClickListener(SettingActivity.this, checkBox));
				popupWindow = new PopupWindow(syncHintLayout,
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				popupWindow.setFocusable(true);
				popupWindow.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.background_dialog));
				popupWindow.setOnDismissListener(new PopupDismissListener2(SettingActivity.this));
			}
			// The anchor is made visible before showAtLocation, which places the popup in the
			// anchor's window.
			anchorView.setVisibility(View.VISIBLE);
			popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
		}
	}
	View anchorView;

	PopupWindow popupWindow;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are read. String.valueOf stores the text "null" when the picker
		// returns no URI, which currentRingtoneType then reads as the silent choice, index 0.
		if (resultCode == RESULT_OK) {
			if (requestCode == ringtonePickRequestCode) {
				Uri userUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				AppSettings.setChooseNotificationRing(this, String.valueOf(userUri));
			}
		}
	}
	
	boolean feedbackReady = false;

	MediaPlayer mediaPlayer;
	
	Handler uiHandler = new SyncHandler(this);
	/**
	 * Set by onItemClick when it opens a dialog; cleared by refreshList.
	 */
	private boolean pendingRefresh = false;
	
	final void refreshList() {
		settingsAdapter.notifyDataSetChanged();
		pendingRefresh = false;
	}
	
	/**
	 * Reuses one player: it stops any playback still running, then reset returns the player to
	 * idle so setDataSource can be called again. prepare runs synchronously. Any of the caught
	 * exceptions is only printed, and that preview is skipped.
	 */
	void playRingtone(Uri uri) {
		if (null == mediaPlayer) {
			mediaPlayer = new MediaPlayer();
		} else if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			mediaPlayer.stop();
		}
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(this, uri);
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
