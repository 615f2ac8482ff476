/*
 * Shows the chosen book with its count of unlearned words and offers two study modes, then passes
 * the resulting StudyPlan on. All input comes from the extras bookIndex, bookClass, bookType and
 * startMode. The two option listeners are built with this activity, and returnPlan is where a
 * finished plan leaves. With startMode 0 the plan goes to SettingPlanActivity. Otherwise it is
 * returned as result 100 with the extra "studyPlan", which SelectBookActivity then forwards to its
 * own caller.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.sync.StudyPlan;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.ViewUtils;

public class SelectStudyModeActivity extends WordBaseActivity {

    private VocabularyDao wordDatabase;

    int wordCount, bookIndex, bookType;
    private String bookClass;

    private LinearLayout firstOption;
    private LinearLayout secondOption;
    private TextView titleText;
    public static SelectStudyModeActivity instance;
    private int startMode;

    /**
     * Sets no startMode extra, so the screen runs in mode 0 and returnPlan opens
     * SettingPlanActivity.
     */
    public static void start(Context context, int bookIndex, String bookClass, int bookType) {
        Intent intent = new Intent(context, SelectStudyModeActivity.class);
        intent.putExtra("bookIndex", bookIndex);
        intent.putExtra("bookClass", bookClass);
        intent.putExtra("bookType", bookType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_mode);
        instance = this;
        findViews();
        initData();
    }

    private void findViews() {
        titleText = (TextView) findViewById(R.id.tv_book_info);
        firstOption = (LinearLayout) findViewById(R.id.llyt_mode1);
        secondOption = (LinearLayout) findViewById(R.id.llyt_mode2);
    }

    private void initData() {
        wordDatabase = VocabularyDao.getInstance(this);
        bookIndex = getIntent().getIntExtra("bookIndex", -1);
        bookClass = getIntent().getStringExtra("bookClass");
        bookType = getIntent().getIntExtra("bookType", 1);
        startMode = getIntent().getIntExtra("startMode", 0);
        // The unlearned count uses bookIndex as given, while the name lookup below first passes it
        // through ViewUtils.mapLegacyId.
        wordCount = wordDatabase.countUnlearnedByBookType(bookIndex);
        setTitleBarMode(1);
        setTitleText("安排学习计划");
        StringBuilder builder = new StringBuilder();
        // A null or empty bookClass drops the prefix. For example, "大学" with 350 unlearned words
        // gives "大学 - " followed by the book name and "(350词)".
        if (bookClass != null && bookClass.length() > 0) {
            builder.append(bookClass).append(" - ");
        }
        builder.append(wordDatabase.getWordBookName(ViewUtils.mapLegacyId(bookIndex))).append("(")
                .append(wordCount).append("词)");
        titleText.setText(builder.toString());

        firstOption.setOnClickListener(new StudyModeOneClickListener(this));
        secondOption.setOnClickListener(new StudyModeTwoClickListener(this));
    }

    public void returnPlan(StudyPlan plan) {
        // Mode 0 starts SettingPlanActivity with the title text and the plan, and this screen
        // stays open.
        if (startMode == 0) {
            SettingPlanActivity.startWithPlan(this, 0, titleText.getText().toString(), plan);
        } else {
            Intent intent = new Intent();
            intent.putExtra("studyPlan", plan);
            AppLogger.logDebug("studyPlan:" + plan.toString());
            // 100 is the result code SelectBookActivity checks for on request code 10.
            setResult(100, intent);
            finish();
        }
    }

    public void close() {
        finish();
        // Clears the static reference after finishing, as SelectBookActivity.finishActivity does.
        instance = null;
    }

}
