/*
 * Entry screen for extra study modes, each showing a live count. All seven clickable views share
 * one ReviewClickListener, which is created at field initialisation and given this activity.
 * refreshCounts reads totals from AppSettings, VocabularyDao and ExamHuanboActivity; it runs from
 * setupClicks during onCreate and again on every onResume, so the counts follow changes made on
 * other screens. showAddWordsDialog and showHelpDialog build a new dialog on each call.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.review.VoiceFiles;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

/**
 * 加量学习
 */
public class ReviewActivity extends WordBaseActivity {
    Button consolidateButton, recentButton, reviewButton;
    Button examButton, moreButton;
    private TextView listenText; // 听音练习
    private TextView consolidateText, recentText, reviewText; // 巩固学习
    Button listenButton;
    ImageView infoIcon;
    private ViewFlipper reviewFlipper;

    /**
     * This holds the latest count from ExamHuanboActivity.countWords, refreshed by each
     * refreshCounts call.
     */
    int lessWordCount = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, ReviewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 为了可以控制音量
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // 初始化
        setTitleBarMode(1);
        setTitleText("加量学习");
        setContentView(R.layout.activity_review);
        findViews();
        setupClicks();
    }

    private void findViews() {
        consolidateButton = (Button) findViewById(R.id.rev_consolidate_button);
        recentButton = (Button) findViewById(R.id.rev_recent_button);
        reviewButton = (Button) findViewById(R.id.rev_review_button);
        examButton = (Button) findViewById(R.id.rev_exam_button);
        moreButton = (Button) findViewById(R.id.rev_more_button);
        listenText = (TextView) findViewById(R.id.rev_listen_text);
        consolidateText = (TextView) findViewById(R.id.rev_consolidate_text);
        recentText = (TextView) findViewById(R.id.rev_recent_text);
        listenButton = (Button) findViewById(R.id.rev_listen_button);
        reviewText = (TextView) findViewById(R.id.rev_review_text);
        infoIcon = (ImageView) findViewById(R.id.rev_info_icon);
        reviewFlipper = (ViewFlipper) findViewById(R.id.rev_review_flipper);
    }

    public void setupClicks() {
        consolidateButton.setOnClickListener(clickListener);
        recentButton.setOnClickListener(clickListener);
        reviewButton.setOnClickListener(clickListener);
        examButton.setOnClickListener(clickListener);
        moreButton.setOnClickListener(clickListener);
        listenButton.setOnClickListener(clickListener);
        infoIcon.setOnClickListener(clickListener);
        // refreshCounts needs findViews to have run first; because onResume follows onCreate, the
        // counts are computed twice at launch.
        refreshCounts();
    }

    /**
     * 刷新巩固学习的单词总数
     */
    void refreshCounts() {
        // The count shown here is read from AppSettings under key 5.
        consolidateText.setText("巩固学习" + AppSettings.getWordKeyIntB(this, 5) + "个熟词");
        recentText.setText("巩固最近学过的"
                + VocabularyDao.getInstance(this).countWordsToRepeat() + "个生词");
        // leftCount sets both the review text and which flipper child is shown: child 0 when it is
        // zero, child 1 otherwise.
        int leftCount = VocabularyDao.getInstance(this).countReviewable(10);
        reviewText.setText("继续复习" + leftCount + "个单词");
        if (leftCount == 0) {
            reviewFlipper.setDisplayedChild(0);
        } else {
            reviewFlipper.setDisplayedChild(1);
        }
        lessWordCount = ExamHuanboActivity.countWords(this);
        // When hasPendingVoicePacks returns true, the listening line shows a warning instead of
        // the word count.
        if (!VoiceFiles.hasPendingVoicePacks(this, true)) {
            listenText.setText("听音、复读、跟读" + lessWordCount + "个较生单词");
        } else {
            listenText.setText("语言包不完整，听音功能无法正常使用");
        }
    }

    // 弹出Dialog对话框
    void showAddWordsDialog(final int wordQuantity) {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_dialog_global, null);
        TextView messageText = (TextView) v.findViewById(R.id.gd_msg_text);
        Button okButton = (Button) v.findViewById(R.id.gd_yes_button);
        Button noButton = (Button) v.findViewById(R.id.gd_no_button);

        // The message and button labels are set in code on the shared global dialog layout.
        messageText.setText("是否加学" + wordQuantity + "个生词？");
        okButton.setText("继续");
        noButton.setText("取消");

        // A new dialog is created on each call; the listeners are attached after show, which is
        // fine because clicks only arrive later.
        final SizedDialog dialog = new SizedDialog(this, v, R.style.CustomDialog, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // 继续按钮的处理
        okButton.setOnClickListener(new ReviewExamDialogListener(ReviewActivity.this, wordQuantity,
                dialog));
        // 取消按钮的处理
        noButton.setOnClickListener(new ReviewDismissClickListener(this, dialog));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // 刷新巩固学习的单词总数
        refreshCounts();
    }

    void showHelpDialog(View anchorView) {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_l015_rule, null);
        TextView ruleText = (TextView) v.findViewById(R.id.l015_rule_text);

        // The rule text comes from a string resource, and its cancel area is a RelativeLayout
        // rather than a button.
        ruleText.setText(getResources().getString(R.string.l015_rule_text));

        RelativeLayout cancelButton = (RelativeLayout) v.findViewById(R.id.l015_cancel_button);
        final SizedDialog dialog = new SizedDialog(this, v, R.style.CustomDialog, false);
        cancelButton.setOnClickListener(new ReviewCancelClickListener(this, dialog));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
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
    }

    View.OnClickListener clickListener = new ReviewClickListener(this);

}
